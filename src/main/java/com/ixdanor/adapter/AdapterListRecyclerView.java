/*
 * RecyclerView adapter for the contact list that supports drag reordering, swipe dismissal and
 * per-row action changes. Rows are bound from the shared list. Drag moves swap entries in that
 * list directly, while dismissals and clicks are only forwarded to the listeners the owner sets.
 * Delete mode shows an overlay on each row and turns off long-press dragging through the
 * SimpleItemTouchHelperCallback, which must be supplied before setDeleteMode is called. Choosing a
 * new action from a row's dialog updates the contact, stores it through DataBaseHandler and calls
 * Utility.notifyWidget.
 */
package com.ixdanor.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ixdanor.R;
import com.ixdanor.model.Contact;
import com.ixdanor.model.ModelActions;
import com.ixdanor.touchanddraghelper.ItemTouchHelperAdapter;
import com.ixdanor.touchanddraghelper.ItemTouchHelperViewHolder;
import com.ixdanor.touchanddraghelper.SimpleItemTouchHelperCallback;
import com.ixdanor.utility.DataBaseHandler;
import com.ixdanor.utility.Utility;

import java.util.ArrayList;
import java.util.Collections;

public class AdapterListRecyclerView extends RecyclerView.Adapter<AdapterListRecyclerView.ItemViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Hooks for the owner, one for a swiped-away row and one for the end of a drag or swipe
     * gesture.
     */
    public interface OnItemMoveListner {
        void onDismiss(int pos);

        void onItemClear();
    }

    public interface OnItemClickListener {
        void onItemClicked(int position);
    }

    OnItemClickListener onItemClickListener;


    OnItemMoveListner onItemMoveListner;

    private SimpleItemTouchHelperCallback callBack;
    private boolean isDeleteMode = false;
    private Context context;
    private ArrayList<Contact> list;
    private DataBaseHandler db;

    public AdapterListRecyclerView(Context cx, ArrayList<Contact> items) {

        this.context = cx;
        this.list = items;

        db = new DataBaseHandler(context);
    }

    /**
     * Only swaps the reference; the caller must notify the adapter so that rows rebind against the
     * new list.
     */
    public void setNewList(ArrayList<Contact> items) {
        this.list = items;
    }


    public void setSimpleItemTouchHelperCallback(SimpleItemTouchHelperCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_recycler, parent, false);

        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public Object getItem(int pos) {
        return list.get(pos);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Swapping two positions equals a move when they are adjacent, as in a one-row drag step:
        // [A,B,C] moving 0 to 1 gives [B,A,C]. Returning true reports the move as accepted.
        Collections.swap(list, fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    /**
     * Dragging is disabled while rows show the delete overlay and enabled again afterwards; the
     * full rebind toggles the overlay on every row. callBack is dereferenced, so it must be set
     * first.
     */
    public void setDeleteMode(boolean isDeleteMode) {
        this.isDeleteMode = isDeleteMode;
        if (isDeleteMode) {
            callBack.setLongPressDragEnabled(false);
        } else {
            callBack.setLongPressDragEnabled(true);
        }
        notifyDataSetChanged();
    }

    public boolean isDeleteMode() {
        return isDeleteMode;
    }

    @Override
    public void onItemDismiss(RecyclerView.ViewHolder viewHolder, int position) {
        if (onItemMoveListner != null) {
            onItemMoveListner.onDismiss(position);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {

        View layoutRecyclerItemBg;
        ImageView imgProfileMain;
        ImageView imgAction;
        TextView txtNameMain;
        View layoutActionRecycler;
        View layoutDeleteModeRecycler;

        public ItemViewHolder(View view) {
            super(view);
            layoutRecyclerItemBg = view.findViewById(R.id.layoutRecyclerItemBg);
            imgProfileMain = (ImageView) view.findViewById(R.id.imgProfileMainRecycler);
            imgAction = (ImageView) view.findViewById(R.id.imgActionRecycler);
            txtNameMain = (TextView) view.findViewById(R.id.txtNameMainRecycler);
            layoutActionRecycler = view.findViewById(R.id.layoutActionRecycler);
            layoutDeleteModeRecycler = view.findViewById(R.id.layoutDeleteModeRecycler);

            layoutRecyclerItemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the
                        // adapter has pending changes, so the listener may receive -1.
                        onItemClickListener.onItemClicked(getAdapterPosition());
                    }
                }
            });
        }

        private void bind(int position) {
            // Final so that the dialog callback below edits the contact this row was bound to at
            // the time, even if the row is rebound later.
            final Contact contact = list.get(position);
            txtNameMain.setText(contact.getName());

            if (contact.getBitmap() != null) {
                imgProfileMain.setImageBitmap(contact.getBitmap());
            } else {
                imgProfileMain.setImageResource(R.mipmap.launcher_ic);
            }

            imgAction.setImageBitmap(contact.getActionBitmap());
            layoutActionRecycler.setBackgroundResource(Utility.getClickableBGBorderLess(context));

            layoutActionRecycler.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each bind installs a new listener, replacing the one set for the row's
                    // previous contact.
                    Utility.showActionDialog(context, -1, false, new Utility.OnActionClickListner() {
                        @Override
                        public void onActionClicked(ModelActions model) {
                            // A null model leaves everything unchanged. Otherwise the action is
                            // set before updateContact so the stored contact carries it, then the
                            // row icon and the contact's action bitmap are updated and
                            // Utility.notifyWidget is called.
                            if (model != null) {
                                contact.setSingleClickAction(model.action);
                                db.updateContact(contact);
                                imgAction.setImageBitmap(model.iconBitmap);
                                contact.setActionBitmap(model.iconBitmap);
                                Utility.notifyWidget(context);
                                Toast.makeText(context, "Action changed", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            });

            if (isDeleteMode) {
                layoutDeleteModeRecycler.setVisibility(View.VISIBLE);
            } else {
                layoutDeleteModeRecycler.setVisibility(View.GONE);
            }

        }


        @Override
        public void onItemSelected() {
            // Highlights the row while it is dragged or swiped; onItemClear restores the clickable
            // background afterwards.
            layoutRecyclerItemBg.setBackgroundColor(ContextCompat.getColor(context, R.color.inactive));
        }

        @Override
        public void onItemClear() {
            if (onItemMoveListner != null) {
                onItemMoveListner.onItemClear();
            }
            layoutRecyclerItemBg.setBackgroundResource(Utility.getClickableBG(context));
        }
    }

    public void setOnItemMoveListner(OnItemMoveListner onItemMoveListner) {
        this.onItemMoveListner = onItemMoveListner;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
