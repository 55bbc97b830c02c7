package com.mz.mall.enterprise.productdetail;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mz.platform.common.consts.ExchangeWayConsts;

/**
 * On-site exchange box of the spec popup: checking it chooses an exchange point and unchecks mail
 * exchange; unchecking it with nothing else checked leaves no way chosen.
 */
class SceneExchangeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final ProductFragment fragment;
	private final CheckBox mailCheckBox;

	SceneExchangeCheckedListener(ProductFragment fragment, CheckBox mailCheckBox) {
		this.fragment = fragment;
		this.mailCheckBox = mailCheckBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.exchangeWay = ExchangeWayConsts.POINT;
			mailCheckBox.setChecked(false);
		} else if (!mailCheckBox.isChecked()) {
			fragment.exchangeWay = -1;
		}
		fragment.refreshSpecInfo();
	}
}
