package com.mz.mall.enterprise.productdetail;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.dialog.MarginDialog;
import com.mz.platform.util.ToastUtil;
import com.fendenix.advert.R;

/**
 * Exchange button of the spec popup: with a spec, an exchange way and a quantity within stock
 * chosen, the popup closes and the order is confirmed on ConfirmOrderActivity.
 */
class SpecConfirmClickListener implements View.OnClickListener {

	/** Request code; ProductDetailActivity reloads the product unless the order screen says OK. */
	static final int REQUEST_CONFIRM_ORDER = 1001;

	private final ProductFragment fragment;
	private final MarginDialog popup;

	SpecConfirmClickListener(ProductFragment fragment, MarginDialog popup) {
		this.fragment = fragment;
		this.popup = popup;
	}

	@Override
	public void onClick(View v) {
		if (TextUtils.isEmpty(fragment.specName)) {
			ToastUtil.show(fragment.getActivity(), R.string.product_detail_choose_spec);
			return;
		}
		if (fragment.exchangeWay < 0) {
			ToastUtil.show(fragment.getActivity(), R.string.not_selected);
			return;
		}
		if (fragment.selectedNum > fragment.stock) {
			ToastUtil.showText(fragment.getActivity(),
					fragment.getString(R.string.stock_is_not_enougth, "" + fragment.stock));
			return;
		}
		popup.dismiss();
		ProductDetailBean detail = fragment.productDetail;
		detail.BuyNum = fragment.selectedNum;
		detail.ExchangeWays = fragment.exchangeWay;
		Intent intent = new Intent(fragment.getActivity(), ConfirmOrderActivity.class);
		intent.putExtra("product_detail_bean", detail);
		fragment.getActivity().startActivityForResult(intent, REQUEST_CONFIRM_ORDER);
	}
}
