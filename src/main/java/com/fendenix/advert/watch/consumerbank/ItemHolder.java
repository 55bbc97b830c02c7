/*
 * Caches the avatar, name, account and amount views of one reward-record row, so binding a
 * recycled row needs no new view lookups.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 奖励记录-记录项布局缓存
 */
class ItemHolder {
	final RewardRecordAdapter adapter;
	ItemHolder(RewardRecordAdapter _adapter){
		adapter = _adapter;
	}
	
	RoundedImageView avatarView;
	TextView nameText,accountText,amountText;
}
