/*
 * Sectioned list adapter that mixes BrandInfo rows with header rows. Any item that is not a
 * BrandInfo becomes a header, shown through its toString. Each of the two view types inflates its
 * own layout and keeps a ViewHolder in the view's tag. Header rows report as disabled, so only
 * brand rows respond to clicks. addItems appends items and refreshes the list; clear empties the
 * list without notifying.
 */
package com.welrivan.abx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrivan.abx.R;
import com.welrivan.abx.domain.BrandInfo;
import com.welrivan.abx.util.DisplayOptionsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandAdapter extends BaseAdapter
{
    static final int TYPE_ITEM = 1;
    static final int TYPE_TAG = 0;
    private Context context;
    /**
     * Overwritten by both constructors. The second one keeps the caller's list itself, so later
     * changes on either side affect the other.
     */
    private ArrayList<Object> items = new ArrayList();


    public BrandAdapter(Context context)
    {
        this.items = new ArrayList();
        this.context = context;
    }

    public BrandAdapter(Context context, ArrayList<Object> arrayList)
    {
        this.items = arrayList;
        this.context = context;
    }

    public void addItems(List<Object> list)
    {
        this.items.addAll(list);
        notifyDataSetChanged();
    }

    public void clear()
    {
        // No notifyDataSetChanged here, so the list keeps showing old rows until the caller
        // notifies or calls addItems.
        this.items.clear();
    }

    public int getCount()
    {
        return this.items.size();
    }

    public Object getItem(int index)
    {
        return this.items.get(index);
    }

    public long getItemId(int position)
    {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0L;
    }

    public int getItemViewType(int position)
    {
        Object item = getItem(position);
        int type;
        // The type comes from the item's class; for example, a String header gives TYPE_TAG (0)
        // and a BrandInfo gives TYPE_ITEM (1).
        if (item instanceof BrandInfo)
            type = TYPE_ITEM;
        else {
            type = TYPE_TAG;
        }        return type;
    }

    public View getView(int index, View view, ViewGroup parent)
    {
        int itemViewType = getItemViewType(index);
        BrandAdapter.ViewHolder holder;
        // Because getViewTypeCount returns 2, ListView recycles only views of the same type, so a
        // reused holder has the fields this type needs.
        if (view == null)
        {
            holder = new BrandAdapter.ViewHolder();
            switch (itemViewType)
            {

                case TYPE_ITEM:
                    // Inflating with a null parent drops the root layout params declared in the
                    // XML.
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_brand_item, null);
                    holder.logo = (ImageView)view.findViewById(R.id.iv_logo);
                    holder.name = (TextView)view.findViewById(R.id.tv_name);
                    break;
                case TYPE_TAG:
                    view = LayoutInflater.from(this.context).inflate(R.layout.list_brand_tag, null);
                    holder.name = (TextView)view.findViewById(R.id.tv_name);
                    break;
                default:
                    break;
            }
            view.setTag(holder);
        }
        else
        {
            holder = (BrandAdapter.ViewHolder)view.getTag();
        }
            Object item = getItem(index);
            switch (itemViewType)
            {
                case TYPE_TAG:
                    bindTagView(index, item, holder);
                    break;

                case TYPE_ITEM:
                    bindItemView(item, holder);
                    break;

                default:
                    break;
            }
        return view;
    }

    public int getViewTypeCount()
    {
        return 2;
    }

    /**
     * Returning false makes ListView ask isEnabled for each row.
     */
    public boolean areAllItemsEnabled()
    {
        return false;
    }

    public boolean isEnabled(int position)
    {
        return getItemViewType(position) == TYPE_ITEM;
    }

    private void bindTagView(final int position, Object item, final ViewHolder holder)
    {
            holder.name.setText(item.toString());
    }

    private void bindItemView(Object item, ViewHolder holder)
    {
        final BrandInfo info = (BrandInfo)item;
        // displayImage rebinds the logo view, so a recycled row shows the new brand's logo rather
        // than the old one.
        ImageLoader.getInstance().displayImage(info.BrandLogo, holder.logo, DisplayOptionsUtil.getLoadOptions());
        holder.name.setText(info.BrandName);
    }

    final class ViewHolder
    {
        ImageView logo;
        TextView name;

        ViewHolder(){}
    }
}
