/*
 * Lets a tap anywhere on a product row toggle its checkbox, which in turn runs
 * ProductCheckListener and the check filter.
 */
package com.fendenix.advert.watch.circle.trends;

import android.view.View;

class ProductClickListener implements View.OnClickListener {
	final ProductSelectAdapter owner;
	final ProductItemHolder holder;
	ProductClickListener(ProductSelectAdapter owner, ProductItemHolder holder) {
		this.owner = owner;
		this.holder = holder;
	}
	@Override
	public void onClick(View v) {
		holder.checkBox.setChecked(!holder.checkBox.isChecked());
	}
}
