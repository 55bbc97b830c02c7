/*
 * Holds one category row's widgets; CategoryInfoListAdapter.newViewHolder fills it once, and
 * bindViewHolder refills the same holder whenever the row is recycled.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

class CategoryInfoViewHolder {
    public ImageView image;
	public TextView title;
	public TextView refreshTimeView;
	public TextView expirationTimeView;
	public TextView typeView;
	public TextView subtitleView;
	public Button firstButton;
	public Button secondButton;
	public Button thirdButton;
    final CategoryInfoListAdapter owner;

    CategoryInfoViewHolder(CategoryInfoListAdapter adapter)
    {
        this.owner = adapter;
    }
}
