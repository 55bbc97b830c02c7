/*
 * Holds one product row's views, filled in by SelectProductAdapter.buildViewHolder, with a back
 * reference to that adapter.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fendenix.advert.widget.RoundedImageView;

public class ProductViewHolder2 {
	final SelectProductAdapter adapter;
	public View itemView;
	public RoundedImageView coverImage;
	public TextView nameText;
	public TextView silverPriceText;
	public TextView originalPriceText;
	public CheckBox checkBox;
	public ProductViewHolder2(SelectProductAdapter adapter){
		this.adapter = adapter;
	}
}
