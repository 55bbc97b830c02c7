/*
 * Caches the three text views and divider of one operator row, stored in its tag.
 */
package com.fendenix.advert.mine.gold;

import android.view.View;
import android.widget.TextView;

public class OperatorInfoHolder
{
	TextView agentNameView, nameView, phoneView;
	View dividerView;
	final OperatorInfoAdapter adapter;

	public OperatorInfoHolder(OperatorInfoAdapter adapter)
	{
		this.adapter = adapter;
	}
	

}
