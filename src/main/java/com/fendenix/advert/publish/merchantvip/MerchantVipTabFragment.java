/*
 * Builds two tabs that both host MerchantVipFragment, titled for level 1 and level 3, and keeps
 * them supplied with the VIP bean. The activity calls refreshData after each successful load.
 * refreshData stamps position 1 or 3 on the bean according to the current tab and pushes it into
 * that tab's fragment. Page scrolls repeat this with the cached bean.
 */
package com.fendenix.advert.publish.merchantvip;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VIP列表
 */
public class MerchantVipTabFragment extends BaseTabFragment {

	/** VIP商户等级数据 */
	private MerchantVipMainBean vipBean;

	@Override
	public void init() {
		setNeedWrapContent(true);
		// A placeholder bean is placed in the tab args under the key setVipBean before any real
		// data arrives.
		MerchantVipMainBean bean = new MerchantVipMainBean();
		List<Class<? extends BaseFragment>> fragments = new ArrayList<Class<? extends BaseFragment>>();
		fragments.add(MerchantVipFragment.class);
		fragments.add(MerchantVipFragment.class);

		String[] titles = new String[] { ResourceUtil.getString(R.string.a4b),
				ResourceUtil.getString(R.string.a4c) };

		HashMap<Integer, Map<String, Object>> args = new HashMap<Integer, Map<String, Object>>();
		Map<String, Object> firstTabArgs = new HashMap<String, Object>();
		
		bean.position = 1;
		firstTabArgs.put("setVipBean", bean);
		
		args.put(0, firstTabArgs);
		Map<String, Object> secondTabArgs = new HashMap<String, Object>();
		 bean.position = 3;
		 secondTabArgs.put("setVipBean", bean);
			
		args.put(1, secondTabArgs);

		try {
			addViews(titles, fragments, args);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScroll(int pos) {
		// Before the first load, nothing is pushed.
		if (vipBean != null)
			refreshData(vipBean);
		super.onPageScroll(pos);
	}

	/**
	 * 刷新数据
	 * 
	 * @param vipBean
	 */
	public void refreshData(MerchantVipMainBean vipBean) {
		this.vipBean = vipBean;
		// The same bean object is reused, so its position reflects whichever tab was refreshed
		// most recently.
		MerchantVipFragment fragment = (MerchantVipFragment) getFragment(getCurrentPosition());
		if (getCurrentPosition() == 0) {
			vipBean.position = 1;
		} else {
			vipBean.position = 3;
		}
		if (fragment != null) {
			fragment.setVipBean(vipBean);
			fragment.initData();
		}
	}
	 
}
