package com.fendenix.widget.stickylistheaders;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * A list adapter that also gives a header id and a header view for each row position.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * 获取序列号
     * @param position
     * @return
     */
    public long getHeaderId(int position);

    /**
     * 获取字母头
     * @param position
     * @param convertView
     * @param parent
     * @return
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

}
