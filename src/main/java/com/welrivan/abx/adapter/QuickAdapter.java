package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base adapter over a list of items. Rows are built through BaseAdapterHelper from one layout;
 * subclasses bind a row in convert or in bindItem (convert calls bindItem unless it is
 * overridden).
 */
public abstract class QuickAdapter<T> extends BaseAdapter {

    protected final Context context;

    private final int layoutResId;

    /**
     * Owned by the adapter; addAll copies the elements in, so the caller's list can change
     * afterwards without effect.
     */
    private final List<T> data = new ArrayList<T>();

    public QuickAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The recycled row goes to BaseAdapterHelper, and the row's item comes from getItem.
        BaseAdapterHelper helper = BaseAdapterHelper.get(context, convertView, parent, layoutResId);
        convert(position, helper, getItem(position));
        return helper.getConvertView();
    }

    /**
     * Binds one row. The default hands the row to bindItem.
     */
    protected void convert(int position, BaseAdapterHelper helper, T item) {
        // A subclass that overrides convert bypasses bindItem entirely, so it uses one or the
        // other.
        bindItem(position, helper, item);
    }

    /**
     * Binds one row for subclasses that do not override convert.
     */
    protected void bindItem(int position, BaseAdapterHelper helper, T item) {
    }

    /**
     * Appends; call clear first to replace the contents.
     */
    public void addAll(List<T> items) {
        data.addAll(items);
        notifyDataSetChanged();
    }

    public void clear() {
        data.clear();
        notifyDataSetChanged();
    }
}
