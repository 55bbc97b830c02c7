/*
 * Plain holder for the views of one circle feed row: author name, time, text content, image grid,
 * forwarded post, labels, comments, avatar, VIP and gender marks, location, the like/comment/share
 * bar, and two separator views.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;
import com.mz.platform.widget.label.FlowListView;
import com.fendenix.advert.watch.circle.view.CircleOperationView;
import com.fendenix.advert.watch.circle.view.TrendsForwardView;

/**
 * 圈子列表视图Holder
 *
 */
class TrendsItemHolder {
    public TextView nicknameText;
    public TextView timeText;
    public GifTextView contentText;
    public MultiImageView imageGrid;
    public TrendsForwardView forwardView;
    public FlowListView labelList;
    public CanInScrollviewListView commentList;
    public ImageView headImage;
    public ImageView vipImage;
    public ImageView genderImage;
    public IconTextView locationText;
    public CircleOperationView operationView;
    public View divider;
    public View bottomLine;
	/**
	 * The adapter that created this holder; it is set only by the constructor.
	 */
	final TrendsHomeAdapter2 owner;
	TrendsItemHolder(TrendsHomeAdapter2 owner) {
		this.owner = owner;
	}
}
