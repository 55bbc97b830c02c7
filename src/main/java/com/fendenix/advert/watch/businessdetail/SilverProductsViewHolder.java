/*
 * Caches the views of one product row, looked up once in SilverProductsAdapter.getView and kept as
 * the row's tag. Reused rows skip findViewById.
 */
package com.fendenix.advert.watch.businessdetail;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

class SilverProductsViewHolder {
	public RoundedImageView productImage;
	public TextView nameText;
	public TextView unitPriceText;
	public TextView marketPriceText; // 市场价
	public LinearLayout container;
	public ImageView badgeImage;
	public TextView extraText;
	
	final SilverProductsAdapter adapter;
	
	SilverProductsViewHolder(SilverProductsAdapter adapter) {
		this.adapter = adapter;
	}
}
