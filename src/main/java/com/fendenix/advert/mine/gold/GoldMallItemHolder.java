package com.fendenix.advert.mine.gold;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * Views of one gold mall row, looked up once and reused.
 */
public class GoldMallItemHolder
{
	TextView nameText, userNameText, timeText, goldText, orderNumberText;
	RoundedImageView pictureView;
	
	final GoldMallAdapter adapter;

	public GoldMallItemHolder(GoldMallAdapter adapter)
	{
		this.adapter = adapter;
	}
}
