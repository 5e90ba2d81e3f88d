/*
 * Backs a BaseAdapter's count, item and id queries with a stored list, and subclasses supply
 * getView using the kept context and inflater. setItems swaps the list and notifies the attached
 * view to redraw.
 */
package com.tencent.qcloud.tuikit.timcommon.component.action;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A ListView adapter over a list of items; subclasses only build the rows.
 */
public abstract class BaseListItemAdapter<E> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected List<E> items;

    public BaseListItemAdapter(Context context, List<E> items) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // A null list becomes an empty one, so getCount answers 0 instead of failing; a given list
        // is kept by reference, not copied.
        this.items = items == null ? new ArrayList<E>() : items;
    }

    public void setItems(List<E> items) {
        this.items = items == null ? new ArrayList<E>() : items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public E getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when items before it are added or
        // removed.
        return position;
    }
}
