/*
 * Holds one bet row's views, looked up once when the row is inflated, plus the adapter that
 * created it.
 */
package com.fendenix.advert.watch.lottery;

import android.widget.ImageView;
import android.widget.TextView;

class BetViewHolder {
	TextView firstNumber;
	TextView secondNumber;
	TextView thirdNumber;
	TextView totalView;
	ImageView removeButton;

	final BetListAdapter adapter;

	BetViewHolder(
            BetListAdapter adapter) {
		super();
		this.adapter = adapter;
	}

}
