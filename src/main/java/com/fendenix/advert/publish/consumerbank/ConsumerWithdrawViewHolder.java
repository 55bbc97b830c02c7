package com.fendenix.advert.publish.consumerbank;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shared by headers, which use only headerText, and by rows, which use the other views.
 */
public class ConsumerWithdrawViewHolder
{
	final ConsumerWithdrawListAdapter adapter;
	
	TextView headerText;
	
	View container;
	
	TextView dayView;
	
	ImageView iconView;
	
	TextView accountNoView;
	
	TextView accountNameView;
	
	TextView timeView;
	
	TextView amountView;
	
	TextView statusView;
	
	public ConsumerWithdrawViewHolder(ConsumerWithdrawListAdapter adapter)
	{
		this.adapter = adapter;
	}
}
