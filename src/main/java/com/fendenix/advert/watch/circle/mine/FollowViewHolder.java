/*
 * Caches one follow row's views, looked up once in MyCircleFollowAdapter.newViewHolder and
 * refilled by bindHolder each time the row is reused.
 */
package com.fendenix.advert.watch.circle.mine;

import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.IconTextView;

class FollowViewHolder{

    public ImageView photo;

    public TextView orgName;

    public ImageView followButton;

    public IconTextView nameView; // Username

    final MyCircleFollowAdapter adapter;

    FollowViewHolder(MyCircleFollowAdapter adapter) {
        this.adapter = adapter;
    }
}
