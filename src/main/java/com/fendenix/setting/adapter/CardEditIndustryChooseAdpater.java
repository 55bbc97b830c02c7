package com.fendenix.setting.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 名片编辑里选择行业的列表
 */
public class CardEditIndustryChooseAdpater extends BaseAdapter
{
    private final LayoutInflater mInflater;
    private final List<String> mList;

    public CardEditIndustryChooseAdpater(Context context, List<String> list)
    {
        mInflater = LayoutInflater.from(context);
        mList = list == null ? new ArrayList<String>() : list;
    }

    public List<String> getList()
    {
        return mList;
    }

    @Override
    public int getCount()
    {
        return mList.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            convertView = mInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(mList.get(position));
        return convertView;
    }
}
