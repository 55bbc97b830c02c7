/*
 * Caches one product row's image and text views so ProductListAdapter finds them once per inflated
 * row; it also keeps its creating adapter.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {
	public ImageView productPic;
	public ImageView tagIcon;
	
	public TextView nameView;
	public TextView priceView;
	public TextView silverPriceView;
	public TextView exchangeView;
	
	final ProductListAdapter adapter;
	
	ProductViewHolder(ProductListAdapter adapter) {
		this.adapter = adapter;
	}
}
