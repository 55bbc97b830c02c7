/*
 * Holds the views of one advert row, found once in AdvertManageAdapter.createHolder and then
 * filled and wired by bindItem without repeating the lookups.
 */
package com.fendenix.advert.publish.advertmgr;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class AdvertItemHolder2 {

	final AdvertManageAdapter owner;
	public RoundedImageView pictureView;
	public TextView nameText;
	public TextView dateLabel;
	public TextView timeText;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
	public LinearLayout extraLayout;
	public LinearLayout detailLayout;

	AdvertItemHolder2(AdvertManageAdapter owner) {
		this.owner = owner;
	}

}
