package com.fendenix.category;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.fendenix.bean.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级分类的多选表格。选中的分类在各一级分类间共用（按 Id 判断），点一项切换选中。
 */
public class SecondCategoryAdapter extends BaseAdapter
{
    private final LayoutInflater mInflater;
    private final List<CategoryBean> mList;
    private final List<CategoryBean> mSelected;

    public SecondCategoryAdapter(Context context, List<CategoryBean> list, List<CategoryBean> selected)
    {
        mInflater = LayoutInflater.from(context);
        mList = list;
        mSelected = selected == null ? new ArrayList<CategoryBean>() : selected;
    }

    /**
     * 切换第 position 项的选中状态
     */
    public void setItemClick(int position)
    {
        CategoryBean bean = mList.get(position);
        int index = indexOfSelected(bean);
        if (index >= 0)
        {
            mSelected.remove(index);
        }
        else
        {
            mSelected.add(bean);
        }
        notifyDataSetChanged();
    }

    public List<CategoryBean> getSelected()
    {
        return mSelected;
    }

    private int indexOfSelected(CategoryBean bean)
    {
        for (int i = 0; i < mSelected.size(); i++)
        {
            if (mSelected.get(i).Id == bean.Id)
            {
                return i;
            }
        }
        return -1;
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
            convertView = mInflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        }
        CheckedTextView view = (CheckedTextView) convertView;
        CategoryBean bean = mList.get(position);
        view.setText(bean.Name);
        view.setChecked(indexOfSelected(bean) >= 0);
        return convertView;
    }
}
