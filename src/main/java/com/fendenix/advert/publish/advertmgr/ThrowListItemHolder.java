/*
 * Carries the views of one thrown-advert row, found once in ThrowListAdapter.createHolder.
 * bindItem then shows, hides and fills them according to the adapter's mode, so different modes
 * use different subsets of these fields.
 */
package com.fendenix.advert.publish.advertmgr;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class ThrowListItemHolder {

	/**
	 * Set once in the constructor to the adapter that built this holder.
	 */
	final ThrowListAdapter owner;
	public LinearLayout container;
	public RoundedImageView pictureView;
	public ImageView stateIcon;
	public TextView titleText;
	public TextView throwLabel;
	public TextView throwCountText;
	public TextView openLabel;
	public TextView openCountText;
	public LinearLayout openContainer;
	public TextView timeLabel;
	public TextView timeText;
	public LinearLayout timeContainer;
	public LinearLayout actionsContainer;
	public TextView hintLabel;
	public TextView hintText;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	public TextView rateText;

	ThrowListItemHolder(ThrowListAdapter owner) {
		this.owner = owner;
	}

}
