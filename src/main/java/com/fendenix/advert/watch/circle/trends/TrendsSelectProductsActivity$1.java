package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

import java.util.Iterator;

class TrendsSelectProductsActivity$1 implements ProductCheckCallback {

	final TrendsSelectProductsActivity activity;

	TrendsSelectProductsActivity$1(
			TrendsSelectProductsActivity activity) {

		this.activity = activity;
	}

	@Override
	public boolean acceptCheck(ProductsForMomentsBean productItem) {

		boolean acceptBoolean = false;

		if (productItem.isChecked) {
			if (activity.selectedProducts.size() >= 3) {
				ToastUtil.showText(
						this.activity,
						ResourceUtil.getFormattedString(R.string.b2c, new Object[] { Integer
								.valueOf(3) }));
				acceptBoolean = false;
			} else {
				activity.selectedProducts.add(productItem);
				activity.mBtnSelectOK.setEnabled(true);
				acceptBoolean = true;
			}
		} else {
			// Matches by code rather than identity, because seeded beans are separate objects;
			// every entry with that code is removed.
			Iterator iterator = activity.selectedProducts.iterator();
			while (iterator.hasNext()) {
				ProductsForMomentsBean singleItem = (ProductsForMomentsBean) iterator.next();
				if (singleItem.ProductCode == productItem.ProductCode)
					iterator.remove();
			}
			// An empty selection disables OK again.
			if (activity.selectedProducts.isEmpty())
				activity.mBtnSelectOK.setEnabled(false);
			acceptBoolean = true;
		}
		// Runs on refusal too, so the array always mirrors the list.
		this.activity.unregisterMineListener();
		return acceptBoolean;
	}
}
