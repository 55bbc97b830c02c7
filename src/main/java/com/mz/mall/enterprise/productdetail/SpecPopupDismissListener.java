package com.mz.mall.enterprise.productdetail;

import android.content.DialogInterface;

/**
 * Spec popup closed: the product page shows the spec, quantity and exchange way chosen in it.
 */
class SpecPopupDismissListener implements DialogInterface.OnDismissListener {

	private final ProductFragment fragment;

	SpecPopupDismissListener(ProductFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.refreshSelectedInfo();
	}
}
