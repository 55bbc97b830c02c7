/*
 * Feeds a list with one row per ClassifyInfoBean, showing only its title. Each row is inflated
 * from R.layout.gk once and then recycled. The ClassifyViewHolder stored as the row's tag keeps
 * the title TextView, so later binds of the same row skip findViewById.
 */
package com.mz.platform.widget.classify;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.util.ArrayList;

public class ClassifyAdapter extends BaseAdapter {
    private ArrayList<ClassifyInfoBean> items = null;
    private Context context;

    /**
     * A null list is swapped for an empty one so that getCount never has to deal with null. A
     * non-null list is kept as the same object.
     */
    public ClassifyAdapter(Context context, ArrayList<ClassifyInfoBean> items) {
        this.context = context;
        if (items == null) {
            this.items = new ArrayList<ClassifyInfoBean>();
        } else {
            this.items = items;
        }
    }

    /**
     * Unlike the constructor, this has no null check. Items must not be null, because getCount
     * calls size() on it directly.
     */
    public void setItems(ArrayList<ClassifyInfoBean> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes whenever items before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ClassifyViewHolder viewHolder = null;
        // A null convertView means there is no row to recycle, so one is built and tagged.
        // Otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            convertView = inflater.inflate(R.layout.gk, null);
            viewHolder = new ClassifyViewHolder(this);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.aps);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ClassifyViewHolder) convertView.getTag();
        }

        viewHolder.titleView.setText(items.get(position).title);

        return convertView;
    }

}
