/*
 * Builds a two-tab product detail view, with a text description tab and an exchange promise tab,
 * and passes one product bean to both fragments.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情(文字详情 兑换承诺)
 */
public class SilverDesTabFragment extends BaseTabFragment {

	/**
	 * The order of the classes fixes the indices: 0 is the text description and 1 is the exchange
	 * promise, which setDetailInfo relies on.
	 */
	@Override
	public void init() {
		List<Class<?>> listClass = new ArrayList<Class<?>>();
		listClass.add(SilverTextDesFragment.class);
		listClass.add(SilverExchangePromiseFragment.class);
		try {
			addViews(new String[] { ResourceUtil.getString(R.string.gp), ResourceUtil.getString(R.string.zr)}, listClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		setNeedWrapContent(true);
		tabContainer.setBackgroundColor(ResourceUtil.getColor(R.color.ad));
	}
	/**
	 * Casts the fragments by the indices set in init and hands each one the same bean.
	 */
	public void setDetailInfo(SilverProductDetailBean detailInfo) {
		((SilverTextDesFragment)getFragment(0)).setDetailInfo(detailInfo);
		((SilverExchangePromiseFragment)getFragment(1)).setDetailInfo(detailInfo);
	}

}
