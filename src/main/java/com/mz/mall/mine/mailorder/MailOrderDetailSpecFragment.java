/*
 * Builds the two tabs of the order detail page, progress and logistics, and passes both the host's
 * order code. The host must be MailOrderDetailActivity, and its mOrderCode is read once when init
 * runs, so it has to be set before this fragment is added.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailOrderDetailSpecFragment extends BaseTabFragment {
	
	private long orderCode;
	
	@Override
	public void init() {
		orderCode = ((MailOrderDetailActivity) mActivity).mOrderCode;		
		
		// The class order matches tabLabels and the page indexes 0 and 1 used in pageParams.
		List tabfragments = new ArrayList();		
		tabfragments.add(MailOrderDetailProcessFragment.class);
		tabfragments.add(MailOrderDetailLogisticsFragment.class);
		
		String[] tabLabels = new String[] {
				ResourceUtil.getString(R.string.mail_order_detail_order_process),
		        ResourceUtil.getString(R.string.mail_order_detail_look_logistics)
			};

		// Keyed by page index; each inner map names the page setter setOrderCode with the order
		// code as its value.
		HashMap pageParams = new HashMap();
		
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("setOrderCode", orderCode);
		pageParams.put(0, params);
		
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("setOrderCode", orderCode);
		pageParams.put(1, params1);
		
		// Any exception from addViews is printed and swallowed, and init still goes on to style
		// the tab container.
		try {
			addViews(tabLabels, tabfragments, pageParams);
		} catch (Exception e) {
			e.printStackTrace();
		}

		setNeedWrapContent(true);
		tabContainer.setBackgroundColor(ResourceUtil.getColor(R.color.common_white_bg_color));
	}

}
