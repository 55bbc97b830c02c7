/*
 * Caches the views of one product row so that binding needs no repeated lookups;
 * ProductSelectAdapter.createHolder fills the fields and bindItem writes to them.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

/**
 * 产品列表Holder类
 *
 */
public class ProductItemHolder {
	public View root;
	public CheckBox checkBox;
	public RoundedImageView picture;
	public TextView nameText;
	public TextView priceText;
	final ProductSelectAdapter owner;
	public ProductItemHolder(ProductSelectAdapter owner) {
		this.owner = owner;
	}
}
