/*
 * Caches a date header's text and container views, kept in the header view's tag.
 */
package com.fendenix.advert.mine.gold;

import android.widget.LinearLayout;
import android.widget.TextView;

class ExchangeDateHolder

{
	TextView dateText;
	LinearLayout container;
	final ExchangeConsumeAdapter adapter;

	ExchangeDateHolder(ExchangeConsumeAdapter adapter)
	{
		this.adapter = adapter;
	}
}
