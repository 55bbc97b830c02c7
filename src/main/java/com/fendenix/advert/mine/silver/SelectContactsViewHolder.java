/*
 * Caches the three views of one contact row so binding avoids repeated findViewById calls; outer
 * keeps the owning adapter.
 */
package com.fendenix.advert.mine.silver;

import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class SelectContactsViewHolder {
	public RoundedImageView avatar;
	public TextView phoneText;
	public TextView nameText;
	final SelectContactsAdapter outer;
	
	public SelectContactsViewHolder(SelectContactsAdapter listAdapter)
	{
		outer = listAdapter;
	}
}
