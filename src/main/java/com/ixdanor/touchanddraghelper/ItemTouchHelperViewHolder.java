/*
 * Callbacks a view holder implements for being selected and later cleared.
 */
package com.ixdanor.touchanddraghelper;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();
    void onItemClear();
}
