/*
 * Keeps a row's name TextView for CityAdapter's view recycling.
 */
package com.mz.platform.common.activity;

import android.widget.TextView;

class CityViewHolder
{
	final CityAdapter adapter;
	TextView nameView = null;

	CityViewHolder(CityAdapter adapter)
	{
		this.adapter=adapter;
	}

}
