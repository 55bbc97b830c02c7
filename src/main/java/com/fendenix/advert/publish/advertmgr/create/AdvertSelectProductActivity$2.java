package com.fendenix.advert.publish.advertmgr.create;

import com.fendenix.advert.watch.adverttemplate.PrdouctListBean;

import java.util.Iterator;

class AdvertSelectProductActivity$2 implements SelectionValidator {
	AdvertSelectProductActivity$2(AdvertSelectProductActivity activity) {
		this.activity = activity;
	}
	@Override
	public boolean canSelect(PrdouctListBean product)
	{
		// isChecked is the requested state. Returning false refuses a new check when the limit is
		// reached.
		boolean bool = false;
		if (product.isChecked)
		{
			if (this.activity.isSelectionFull()) {
				bool = false;
			} else {
				// Adding enables the confirm button.
				this.activity.selectedProducts.add(product);
				this.activity.mBtnSelectOK.setEnabled(true);
				bool = true;
			}
		}
		else
		{
			// Unchecking removes every entry with a matching ProductCode, so duplicates go too,
			// and it is always allowed.
			Iterator<PrdouctListBean> iterator = this.activity.selectedProducts.iterator();
			while (true)
			{
				if (!iterator.hasNext()) {
					bool = true;
					break;
				}
				PrdouctListBean selected = iterator.next();
				if (selected.ProductCode != product.ProductCode) {
					continue;
				}

				iterator.remove();
			}
		}
		return bool;
	}

	final AdvertSelectProductActivity activity;
}
