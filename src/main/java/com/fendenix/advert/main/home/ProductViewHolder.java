package com.fendenix.advert.main.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of a GoodsGridAdapter cell and is stored as the cell's tag.
 */
class ProductViewHolder {
	final GoodsGridAdapter adapter;

	ProductViewHolder(GoodsGridAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView recommendTag;
	public ImageView image;
	public TextView name;
	public TextView label;
	public TextView price;
	public TextView unit;
	public TextView value;
	public View divider;
}
