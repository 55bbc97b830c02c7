/*
 * Holds the views of one comment row; TrendsCommentAdapter fills it and reuses it through the row
 * view's tag.
 */
package com.fendenix.advert.watch.circle.trends;

import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.widget.emotion.GifTextView;

/**
 * 动态评论的ViewHolder
 */
class TrendsCommentViewHolder {
	public ImageView avatar;
	public TextView nameText;
	public TextView timeText;
	public GifTextView contentText;
	public ImageView extraImage;
}
