/*
 * View references for one receiver row, assigned in BlessRedPacketReceiveAdapter.createHolder and
 * written by its bindItem.
 */
package com.fendenix.advert.mine.blesspacket;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class BlessRedPacketReceiveHolder {
	RoundedImageView avatar;
	TextView nameText;
	TextView timeText;
	TextView amountText;
	final BlessRedPacketReceiveAdapter adapter;
	
	public BlessRedPacketReceiveHolder(BlessRedPacketReceiveAdapter adapter) {
		this.adapter = adapter;
	}
}
