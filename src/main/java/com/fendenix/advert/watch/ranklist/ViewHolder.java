/*
 * Holds the row widgets that RanklistAdapter looks up once per row and fills in bindItem, plus a
 * reference to the owning adapter.
 */
package com.fendenix.advert.watch.ranklist;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.widget.IconTextView;

class ViewHolder {
    public ImageView picture;
    public IconTextView title;
    public TextView rank;
    public TextView value;
    public ImageView icon;
    public LinearLayout container;
    final RanklistAdapter adapter;
    ViewHolder(RanklistAdapter adapter)
    {
        this.adapter = adapter;
    }
}
