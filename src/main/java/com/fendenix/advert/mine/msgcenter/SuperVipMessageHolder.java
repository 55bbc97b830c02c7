/*
 * Holds the four row views that createHolder looks up once, so bindItem can set them without
 * repeated findViewById calls; the adapter reference is fixed at construction.
 */
package com.fendenix.advert.mine.msgcenter;

import android.widget.TextView;

import com.mz.platform.widget.MultiImageView;
import com.mz.platform.widget.emotion.GifTextView;

public class SuperVipMessageHolder {
	public TextView timeView;
	public GifTextView contentView;
	public MultiImageView picturesView;
	public TextView detailView;
	final SuperVipMessageAdapter adapter;

	public SuperVipMessageHolder(SuperVipMessageAdapter adapter) {
		super();
		this.adapter = adapter;
	}
}
