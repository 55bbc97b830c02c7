/*
 * Caches the three text views of one open-record row for bindOpenDetail, and keeps its adapter.
 */
package com.fendenix.advert.publish.advertmgr;

import android.widget.TextView;

class RedPacketOpenDetailHolder {
	TextView userNameView;
	TextView openTimeView;
	TextView openCountView;

	final RedPacketOpenDetailAdapter owner;

	RedPacketOpenDetailHolder(RedPacketOpenDetailAdapter owner) {
		this.owner = owner;
	}
}
