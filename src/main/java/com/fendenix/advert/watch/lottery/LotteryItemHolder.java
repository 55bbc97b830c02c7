/*
 * Holds the five views of one ticket row, filled by LotteryAdapter.createItemHolder and written by
 * bindItemView, plus the owning adapter.
 */
package com.fendenix.advert.watch.lottery;

import android.widget.ImageView;
import android.widget.TextView;

public class LotteryItemHolder {
	final LotteryAdapter adapter;
	
	public ImageView statusIcon;
	public TextView codeText;
	public TextView timeText;
	public TextView amountText;
	public TextView statusText;
	
	public LotteryItemHolder(LotteryAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
