/*
 * Builds a three-tab container for one order: appeal progress, order process and logistics. The
 * order code and appeal type are copied from the hosting MailOrderSendAppealActivity, so it must
 * be hosted by that activity or the cast fails. Fragment classes, titles and parameter maps are
 * matched by index 0 to 2. Only tab 0 also receives the appeal type. refreshAppealProgress reloads
 * tab 0 by calling its initData.
 */
package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MailOrderAddAppealSpecFragment extends BaseTabFragment
{
	/** 申诉类型 */
	private long mSendAppealType;
	/**订单代码*/
	private long mOrderCode;
	
	@Override
	public void init()
	{
		mOrderCode = ((MailOrderSendAppealActivity) mActivity).mOrderCode;
		mSendAppealType = ((MailOrderSendAppealActivity) mActivity).sendAppealType;
		List fragments = new ArrayList();
		fragments.add(MailOrderDetailAppealProcessFragment.class);
		fragments.add(MailOrderDetailProcessFragment.class);
		fragments.add(MailOrderDetailLogisticsFragment.class);
		String[] mTab = {ResourceUtil.getString(R.string.mail_order_detail_appeal_process),
					ResourceUtil.getString(R.string.mail_order_detail_order_process),
					ResourceUtil.getString(R.string.mail_order_detail_look_logistics)};
		
		//设置fragment的参数
		HashMap fragmentParams = new HashMap();
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("setOrderCode", mOrderCode);
		params.put("setSendAppealType", mSendAppealType);
		// Keys are tab indexes, so entry 0 must stay aligned with the first class in fragments and
		// the first title in mTab.
		fragmentParams.put(0, params);
		
		Map<String, Object> params1 = new HashMap<String, Object>();
		params1.put("setOrderCode", mOrderCode);
		fragmentParams.put(1, params1);
		
		Map<String, Object> params2 = new HashMap<String, Object>();
		params2.put("setOrderCode", mOrderCode);
		fragmentParams.put(2, params2);
		
		try
		{
			// Any exception while adding the tabs is printed and swallowed, and the remaining
			// setup still runs.
			addViews(mTab, fragments, fragmentParams);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		setNeedWrapContent(true);
		setNeedCache(true);
		
		tabContainer.setBackgroundColor(ResourceUtil.getColor(R.color.common_white_bg_color));
	}
	
	public void refreshAppealProgress()
	{
		// Index 0 is the appeal-progress tab registered first in init. Its cast depends on that
		// ordering.
		MailOrderDetailAppealProcessFragment fr1 = (MailOrderDetailAppealProcessFragment)getFragment(0);
		fr1.initData();
	}
}
