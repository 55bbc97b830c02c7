/*
 * Caches the six views of one consume-record row, so bindItem can refill a recycled row without
 * searching the layout again.
 */
package com.fendenix.advert.watch.consumerbank;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class ConsumeRecordItemHolder {
	final ConsumeRecordListAdapter adapter;
	
	RoundedImageView logoView;//机构logo
	TextView productNameView;//产品名称
	TextView payAmountView;//消费金额
	TextView statusView;//订单状态
	TextView integralView;//赚取积分
	TextView orgNameView;//所属机构
	
	public ConsumeRecordItemHolder(ConsumeRecordListAdapter adapter) {
		this.adapter = adapter;
	}
	
	
}
