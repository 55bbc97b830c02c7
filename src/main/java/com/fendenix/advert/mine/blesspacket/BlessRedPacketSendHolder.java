/*
 * View references for one sent-packet row, assigned in BlessRedPacketSendAdapter.createHolder and
 * written by its bindItem and bindPayType.
 */
package com.fendenix.advert.mine.blesspacket;

import android.widget.LinearLayout;
import android.widget.TextView;

class BlessRedPacketSendHolder {
	LinearLayout container;
	TextView titleText; 
	TextView payAmountText;
	TextView payTypeText;
	TextView refundText;
	TextView timeText;
	TextView countText;
	
	final BlessRedPacketSendAdapter adapter;
	
	BlessRedPacketSendHolder(BlessRedPacketSendAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
