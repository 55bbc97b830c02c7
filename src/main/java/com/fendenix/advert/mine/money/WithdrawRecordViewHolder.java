package com.fendenix.advert.mine.money;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Stored in the view tag of a withdrawal row or of its date header, so recycled views skip
 * findViewById. A header fills only dateHeaderView.
 */
class WithdrawRecordViewHolder {
	public TextView dateHeaderView;
	public View container;
	public TextView titleView;
	public ImageView bankIconView;
	public TextView bankNameView;
	public TextView accountNumberView;
	public TextView accountNameView;
	public TextView timeView;
	public TextView orderNumberView;
	public TextView amountView;
	public TextView stateView;
	final WithdrawRecordAdapter adapter;

	WithdrawRecordViewHolder(WithdrawRecordAdapter adapter) {
		this.adapter = adapter;
	}
}
