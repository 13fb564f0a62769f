/*
 * Stand-in for the dynamicgrid library's adapter (no registry here serves it), written from its
 * callers: a BaseAdapter that gives each item a stable id while the grid reorders them.
 */
package org.askerov.dynamicgrid;

import android.widget.BaseAdapter;

import java.util.HashMap;
import java.util.List;

public abstract class AbstractDynamicGridAdapter extends BaseAdapter {
    private final HashMap<Object, Integer> idMap = new HashMap<>();
    private int nextStableId = 0;

    protected void addStableId(Object item) {
        idMap.put(item, nextStableId++);
    }

    protected void addAllStableId(List<?> items) {
        for (Object item : items) {
            addStableId(item);
        }
    }

    protected void removeStableID(Object item) {
        idMap.remove(item);
    }

    @Override
    public long getItemId(int position) {
        Integer id = idMap.get(getItem(position));
        return id == null ? -1 : id;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    public abstract int getColumnCount();

    public abstract void reorderItems(int originalPosition, int newPosition);

    public abstract boolean canReorder(int position);
}
