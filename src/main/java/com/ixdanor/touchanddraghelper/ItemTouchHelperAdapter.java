/*
 * Callbacks an adapter implements to apply a moved item or a dismissed item to its list.
 */
package com.ixdanor.touchanddraghelper;

import android.support.v7.widget.RecyclerView;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(RecyclerView.ViewHolder viewHolder, int position);
}
