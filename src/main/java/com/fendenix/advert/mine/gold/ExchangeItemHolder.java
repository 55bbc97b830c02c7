/*
 * Holds the child views of one point record row, looked up once by createHolder and reused on
 * later binds.
 */
package com.fendenix.advert.mine.gold;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class ExchangeItemHolder
{
	TextView typeLabel, nameText, timeText, integralText;
	RoundedImageView pictureView;
	
	final ExchangeConsumeAdapter adapter;

	public ExchangeItemHolder(ExchangeConsumeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
