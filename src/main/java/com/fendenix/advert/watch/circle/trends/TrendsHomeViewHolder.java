/*
 * Caches the views of one home-list row so TrendsHomeAdapter can bind them through the row's tag.
 * Every bound holder also stays in the adapter's set for pausing animations.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;
import com.fendenix.advert.watch.circle.view.CircleOperationView;
import com.fendenix.advert.watch.circle.view.TrendsForwardView;

/**
 * 动态列表的ViewHolder
 */
class TrendsHomeViewHolder {
	/**
	 * Shows the publish time string, not the message text.
	 */
	public TextView content;
	public GifTextView contentText;
	public MultiImageView pictures;
	public CanInScrollviewListView products;
	public CircleOperationView operationView;
	public View topDivider;
	public TextView commentEntry;
	public TrendsForwardView forwardView;
	public View mineBar;
}
