/*
 * Holds the views of one month-list row or header, which CashierMonthListAdapter sets directly
 * through the package-visible fields.
 */
package com.fendenix.advert.publish.consumerbank;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class CashierMonthViewHolder
{
	final CashierMonthListAdapter adapter;
	
	RoundedImageView logoView;
	
	TextView productNameView;
	
	TextView shopNameView;
	
	TextView amountView;
	
	TextView statusView;
	
	TextView dateView;
	
	public CashierMonthViewHolder(CashierMonthListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
