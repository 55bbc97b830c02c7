/*
 * Caches a date header's text and container views, kept in the header view's tag.
 */
package com.fendenix.advert.mine.gold;

import android.widget.LinearLayout;
import android.widget.TextView;

class SendAdvertDateHolder

{
	TextView dateText;
	LinearLayout container;
	final SendAdvertConsumeAdapter adapter;

	SendAdvertDateHolder(SendAdvertConsumeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
