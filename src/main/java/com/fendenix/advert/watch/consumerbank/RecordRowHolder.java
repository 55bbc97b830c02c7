/*
 * Caches the date text view of one reward-record header row; the holder is stored as that header
 * view's tag.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

/**
 * 奖励记录-头行视图布局缓存
 */
class RecordRowHolder {
	final RewardRecordAdapter adapter;
	RecordRowHolder(RewardRecordAdapter _adapter){
		adapter = _adapter;
	}
	
	TextView dateText;
}
