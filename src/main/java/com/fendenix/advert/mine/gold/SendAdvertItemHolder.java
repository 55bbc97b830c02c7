/*
 * Caches the five text views of one record row so bindItem can fill them.
 */
package com.fendenix.advert.mine.gold;

import android.widget.TextView;

public class SendAdvertItemHolder
{
	TextView typeText, boardText, nameText, timeText, goldText;
	final SendAdvertConsumeAdapter adapter;

	public SendAdvertItemHolder(SendAdvertConsumeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
