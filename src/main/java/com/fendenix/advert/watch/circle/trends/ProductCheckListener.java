/*
 * Checkbox listener for one product row. It writes the new state onto the row's bean, then asks
 * the adapter's filter, and rolls back both the bean and the checkbox if the filter refuses.
 */
package com.fendenix.advert.watch.circle.trends;

import android.widget.CompoundButton;

class ProductCheckListener implements CompoundButton.OnCheckedChangeListener {
	final ProductSelectAdapter owner;
	final int position;
	final ProductItemHolder holder;
	ProductCheckListener(ProductSelectAdapter owner, int position, ProductItemHolder holder) {
		this.owner = owner;
		this.position = position;
		this.holder = holder;
	}
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		ProductsForMomentsBean bean = (ProductsForMomentsBean) owner.items.get(position);
		// Set before the filter runs so that the cap in setMaxSelection counts this row.
		bean.isChecked=isChecked;
		if (!owner.checkFilter.acceptCheck(bean)) {
			bean.isChecked = !isChecked;
			// This setChecked fires this listener again with the restored state, so the filter
			// runs once more.
			holder.checkBox.setChecked(bean.isChecked);
		}				
	}
	
}
