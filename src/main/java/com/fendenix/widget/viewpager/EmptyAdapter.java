package com.fendenix.widget.viewpager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 没有条目的适配器：只显示头部、尾部的列表用它
 */
public class EmptyAdapter extends BaseAdapter
{
    private final Context mContext;

    public EmptyAdapter(Context context)
    {
        mContext = context;
    }

    @Override
    public int getCount()
    {
        return 0;
    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        return convertView != null ? convertView : new View(mContext);
    }
}
