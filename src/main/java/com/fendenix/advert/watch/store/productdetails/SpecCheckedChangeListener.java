package com.fendenix.advert.watch.store.productdetails;

import android.widget.RadioGroup;

import com.mz.platform.util.NumberUtil;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

/**
 * A spec picked (the button id is its index in Specifications): price, stock and the quantity
 * limit follow that spec.
 */
class SpecCheckedChangeListener implements RadioGroup.OnCheckedChangeListener {
	final GoldProductDetailActivity activity;

	SpecCheckedChangeListener(GoldProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		GoldProductDetailBean detail = activity.detailBean;
		if (detail == null || detail.Specifications == null || checkedId < 0
				|| checkedId >= detail.Specifications.size()) {
			return;
		}
		GoldProductSpecsBean spec = detail.Specifications.get(checkedId);
		activity.mProductPrice.setText(NumberUtil.format(spec.Price, 2));
		activity.mProductNum.setText(ResourceUtil.formatString(R.string.gold_mall_good_manage_good_num, spec.Remains));
		activity.mPlusAdd.setMaxValue(spec.Remains);
	}
}
