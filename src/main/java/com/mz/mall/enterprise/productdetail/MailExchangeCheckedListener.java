package com.mz.mall.enterprise.productdetail;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.mz.platform.common.consts.ExchangeWayConsts;

/**
 * Mail exchange box of the spec popup: checking it chooses delivery by mail and unchecks on-site
 * exchange; unchecking it with nothing else checked leaves no way chosen.
 */
class MailExchangeCheckedListener implements CompoundButton.OnCheckedChangeListener {

	private final ProductFragment fragment;
	private final CheckBox sceneCheckBox;

	MailExchangeCheckedListener(ProductFragment fragment, CheckBox sceneCheckBox) {
		this.fragment = fragment;
		this.sceneCheckBox = sceneCheckBox;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			fragment.exchangeWay = ExchangeWayConsts.DELIVERY;
			sceneCheckBox.setChecked(false);
		} else if (!sceneCheckBox.isChecked()) {
			fragment.exchangeWay = -1;
		}
		fragment.refreshSpecInfo();
	}
}
