/*
 * Caches the child views of one advert list row so that AdvertListAdapter.createHolder looks each
 * one up once and bindItem can then set text, visibility and click listeners directly. The holder
 * also keeps the adapter that built it.
 */
package com.fendenix.advert.publish.advertmgr;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class AdvertItemHolder {
	public LinearLayout userLayout;
	public RoundedImageView pictureView;
	public ImageView pictureIcon;
	public TextView nameView;
	public TextView statusView;
	public TextView throwTimeView;
	public TextView throwTimeLabelView;
	public TextView advertTimeView;
	public LinearLayout timeLayout;
	public LinearLayout buttonLayout;
	public TextView countView;
	public TextView countLabelView;
	public Button deleteButton;
	public Button actionButton;
	public Button editButton;
	public TextView playingView;

	final AdvertListAdapter owner;

	AdvertItemHolder(AdvertListAdapter owner) {
		this.owner = owner;
	}
}
