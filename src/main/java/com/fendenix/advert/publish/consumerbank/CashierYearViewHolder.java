/*
 * Holds the header year view and the row amount view, which CashierYearListAdapter sets directly.
 */
package com.fendenix.advert.publish.consumerbank;

import android.widget.TextView;

public class CashierYearViewHolder
{
	final CashierYearListAdapter adapter;
	
	TextView yearText;
	
	TextView amountText;
	
	public CashierYearViewHolder(CashierYearListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
