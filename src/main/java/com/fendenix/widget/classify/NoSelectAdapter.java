package com.fendenix.widget.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 未选分类的表格：只显示标题，点一项由 ClassifyView 把它移到已选
 */
public class NoSelectAdapter extends BaseAdapter
{
    private final Context mContext;
    private ArrayList<ClassifyInfoBean> mData;

    public NoSelectAdapter(Context context, ArrayList<ClassifyInfoBean> data)
    {
        mContext = context;
        mData = data == null ? new ArrayList<ClassifyInfoBean>() : data;
    }

    public void setData(ArrayList<ClassifyInfoBean> data)
    {
        mData = data == null ? new ArrayList<ClassifyInfoBean>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        return mData.size();
    }

    @Override
    public Object getItem(int position)
    {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View view = convertView;
        if (view == null)
        {
            view = LayoutInflater.from(mContext).inflate(R.layout.classify_gridview_item, null);
            view.findViewById(R.id.delete_img).setVisibility(View.INVISIBLE);
        }
        TextView title = (TextView) view.findViewById(R.id.title_tv);
        title.setTextColor(mContext.getResources().getColor(R.color.common_black_word));
        title.setText(mData.get(position).title);
        return view;
    }
}
