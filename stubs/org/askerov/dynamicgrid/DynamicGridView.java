/*
 * Stand-in for the dynamicgrid library's grid (no registry here serves it), written from its
 * callers: in edit mode the dragged cell moves through the adapter's reorderItems as the finger
 * passes other cells, and lifting the finger reports the drop.
 */
package org.askerov.dynamicgrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

public class DynamicGridView extends GridView {

    public interface OnDropListener {
        void onActionDrop();
    }

    private boolean editMode = false;
    private int dragPosition = INVALID_POSITION;
    private OnDropListener onDropListener;

    public DynamicGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnDropListener(OnDropListener listener) {
        onDropListener = listener;
    }

    public void startEditMode(int position) {
        editMode = true;
        dragPosition = position;
    }

    public void stopEditMode() {
        editMode = false;
        dragPosition = INVALID_POSITION;
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!editMode) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                int target = pointToPosition((int) event.getX(), (int) event.getY());
                AbstractDynamicGridAdapter adapter = (AbstractDynamicGridAdapter) getAdapter();
                if (target != INVALID_POSITION && target != dragPosition && adapter.canReorder(target)) {
                    adapter.reorderItems(dragPosition, target);
                    dragPosition = target;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onDropListener != null) {
                    onDropListener.onActionDrop();
                }
                break;
        }
        return true;
    }
}
