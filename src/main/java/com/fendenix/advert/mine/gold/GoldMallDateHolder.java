package com.fendenix.advert.mine.gold;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of one date header row, kept in the header view's tag.
 */
class GoldMallDateHolder
{
	TextView dateText;
	LinearLayout container;
	final GoldMallAdapter adapter;

	GoldMallDateHolder(GoldMallAdapter adapter)
	{
		this.adapter = adapter;
	}
}
