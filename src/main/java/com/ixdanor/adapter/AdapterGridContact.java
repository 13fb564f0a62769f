/*
 * Adapter for a drag-reorderable contact grid built on AbstractDynamicGridAdapter. It shares the
 * caller's ArrayList, registers a stable id for every contact at construction, and keeps ids and
 * list in step on delete and add. Cell sizes are computed once from the screen width and column
 * count. ViewHolder.build then applies them to each cell together with the name, photo, action
 * icon and delete overlay. Delete mode and the circle/corner shape are adapter-wide flags read on
 * every bind.
 */
package com.ixdanor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixdanor.R;
import com.ixdanor.model.Contact;
import com.ixdanor.utility.RoundedTransformation;
import com.ixdanor.utility.Utility;

import java.util.ArrayList;

import org.askerov.dynamicgrid.AbstractDynamicGridAdapter;

public class AdapterGridContact extends AbstractDynamicGridAdapter {
    /**
     * These values are also what getViewTypeCount returns, so the view type count tells circle
     * mode from corner-round mode.
     */
    private final static int VIEW_TYPE_CIRCLE = 1;
    private final static int VIEW_TYPE_CORNER_ROUND = 2;
    private int columnCount;
    private Context context;
    private ArrayList<Contact> list;
    private RoundedTransformation roundedTransformation;
    private int iImageWidth;
    private boolean isDeleteMode = false;
    private boolean isCircle = true;

    private int paddingActionImagePx = 0;
    private int paddingContainerPx = 0;
    int actionImageHeight;

    /**
     * Sizes follow from the screen width: with 1080 px and 4 columns a cell is 1080 / 4 = 270 px
     * square, the action icon is (int)(270 / 3.5) = 77 px tall and the delete overlay is 135 px.
     * Paddings are set only for 3 to 6 columns; any other count leaves both at 0. A columnCount of
     * 0 throws ArithmeticException on the division.
     */
    public AdapterGridContact(Context cx, ArrayList<Contact> items, int columnCount, boolean isCircle) {
        this.context = cx;
        this.list = items;
        this.columnCount = columnCount;
        this.isCircle = isCircle;
        int displayWidth = cx.getResources()
                .getDisplayMetrics().widthPixels;
        iImageWidth = (displayWidth / columnCount);
        actionImageHeight = (int) (iImageWidth / 3.5);

        if (columnCount == 3) {
            paddingActionImagePx = Utility.convertDpToPixel(8f, context);
            paddingContainerPx = Utility.convertDpToPixel((isCircle ? 10 : 5), context);
        } else if (columnCount == 4) {
            paddingActionImagePx = Utility.convertDpToPixel(6f, context);
            paddingContainerPx = Utility.convertDpToPixel((isCircle ? 7 : 4), context);
        } else if (columnCount == 5) {
            paddingActionImagePx = Utility.convertDpToPixel(5f, context);
            paddingContainerPx = Utility.convertDpToPixel((isCircle ? 6 : 3), context);
        } else if (columnCount == 6) {
            paddingActionImagePx = Utility.convertDpToPixel(4f, context);
            paddingContainerPx = Utility.convertDpToPixel((isCircle ? 5 : 2), context);
        }


        // Must run after list is assigned, since it registers a stable id for every contact
        // already in it.
        init();
    }

    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return this.isDeleteMode;
    }

    /**
     * The stable id is dropped while the contact is still reachable at position; then the contact
     * leaves the shared list and the grid redraws.
     */
    public void deleteItem(int position) {
        Contact contact = list.get(position);
        removeStableID(contact);
        list.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public void reorderItems(int originalPosition, int newPosition) {
        // A target at or past the end is ignored. Otherwise the item is taken out and reinserted,
        // shifting the items between: moving 0 to 2 in [A,B,C] gives [B,C,A].
        if (newPosition < getCount()) {
            Contact selectedItem = list.remove(originalPosition);
            list.add(newPosition, selectedItem);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getColumnCount() {
        return columnCount;
    }

    @Override
    public boolean canReorder(int i) {
        return true;
    }

    /**
     * Only registers the id and redraws; the caller is responsible for putting the contact itself
     * in the shared list.
     */
    public void addStableIdBase(Contact c) {
        addStableId(c);
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    private void init() {
        addAllStableId(list);
    }

    /**
     * Changing the shape does not notify. Existing cells keep their old layout until getView
     * is called again, which inflates the new one in place of a cell of the other shape.
     */
    public void setCircle(boolean circle) {
        isCircle = circle;
    }

    public boolean isCircle() {
        return isCircle;
    }

    @Override
    public int getViewTypeCount() {
        return isCircle ? VIEW_TYPE_CIRCLE : VIEW_TYPE_CORNER_ROUND;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        ViewHolder holder;
        // The holder's circle value was captured when the cell was inflated, so comparing it with
        // isCircle finds a recycled cell of the other shape and inflates a new one instead.
        if (v == null || ((ViewHolder) v.getTag()).circle != isCircle) {
            // getViewTypeCount yields VIEW_TYPE_CORNER_ROUND exactly when isCircle is false, so
            // this picks the corner-round layout.
            if (getViewTypeCount() == VIEW_TYPE_CORNER_ROUND) {
                v = LayoutInflater.from(context).inflate(R.layout.grid_item_dynamic, parent, false);
            } else {
                v = LayoutInflater.from(context).inflate(R.layout.grid_item_dynamic_circle, parent, false);
            }
            holder = new ViewHolder(v);
            v.setTag(holder);
        } else {
            holder = (ViewHolder) v.getTag();
        }
        holder.build(position);
        return v;
    }

    private class ViewHolder {
        ImageView imgAction;
        TextView txtNameMain;
        ImageView imgProfileMain;
        View layoutContainer;
        View layoutDeleteMode;
        /**
         * Captured from the adapter's isCircle when the holder is created and never changed
         * afterwards, recording which layout this holder's views come from.
         */
        final boolean circle = isCircle;

        ViewHolder(View view) {
            imgProfileMain = (ImageView) view.findViewById(R.id.imgProfileMain);
            txtNameMain = (TextView) view.findViewById(R.id.txtNameMain);
            layoutContainer = view.findViewById(R.id.layoutContainer);
            imgAction = (ImageView) view.findViewById(R.id.imgAction);
            layoutDeleteMode = view.findViewById(R.id.layoutDeleteMode);
        }

        void build(int position) {

            Contact contactPos = list.get(position);

            txtNameMain.setText(contactPos.getName());
            // The container's existing LinearLayout params are resized in place to make the cell
            // iImageWidth square; the cast needs the container's parent to be a LinearLayout in
            // both layouts.
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutContainer.getLayoutParams();
            params.height = iImageWidth;
            params.width = iImageWidth;


            layoutContainer.setPadding(paddingContainerPx, paddingContainerPx, paddingContainerPx, paddingContainerPx);


            FrameLayout.LayoutParams layoutParamsImgAction = (FrameLayout.LayoutParams) imgAction.getLayoutParams();
            layoutParamsImgAction.height = actionImageHeight;
            layoutParamsImgAction.width = FrameLayout.LayoutParams.WRAP_CONTENT;

            imgAction.setLayoutParams(layoutParamsImgAction);
            imgAction.setPadding(paddingActionImagePx, paddingActionImagePx, paddingActionImagePx, paddingActionImagePx);

            imgAction.setImageBitmap(contactPos.getActionBitmap());


            // Contacts without a photo fall back to the launcher icon, which also clears a bitmap
            // left over from the cell's previous contact.
            if (contactPos.getBitmap() != null) {
                imgProfileMain.setImageBitmap(contactPos.getBitmap());
            } else {
                imgProfileMain.setImageResource(R.mipmap.launcher_ic);
            }

            // Circle cells show the photo edge to edge; corner-round cells inset it by the action
            // padding.
            if (isCircle) {
                imgProfileMain.setPadding(0, 0, 0, 0);
            } else {
                imgProfileMain.setPadding(paddingActionImagePx, paddingActionImagePx, paddingActionImagePx, paddingActionImagePx);
            }


            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) layoutDeleteMode.getLayoutParams();
            layoutParams.height = iImageWidth / 2;
            layoutParams.width = iImageWidth / 2;


            if (isDeleteMode()) {
                layoutDeleteMode.setVisibility(View.VISIBLE);
            } else {
                layoutDeleteMode.setVisibility(View.GONE);
            }
        }
    }
}
