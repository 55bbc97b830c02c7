/*
 * Caches one draw row's views: text views for the code, date and weekday, and six RoundedCountView
 * digits (a tens view and a ones view for each of the three numbers), plus the owning adapter.
 */
package com.fendenix.advert.watch.lottery;

import android.widget.TextView;

import com.mz.platform.widget.RoundedCountView;

public class LotteryNumberViewHolder {
	TextView        lotteryCodeView;
	TextView        dateView;
	TextView        weekdayView;
	RoundedCountView digit1TensView;
	RoundedCountView digit1OnesView;
	RoundedCountView digit2TensView;
	RoundedCountView digit2OnesView;
	RoundedCountView digit3TensView;
	RoundedCountView digit3OnesView;

	final LotteryNumberListAdapter adapter;

	public LotteryNumberViewHolder( LotteryNumberListAdapter adapter ) {
		super();
		this.adapter = adapter;
	}
}
