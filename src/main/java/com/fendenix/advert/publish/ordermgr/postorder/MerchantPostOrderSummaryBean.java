/*
 * One status with its order count, filled by Gson from matching JSON keys in parseSummaryList.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;

/**
 * 商家订单统计
 */

public class MerchantPostOrderSummaryBean extends BaseBean{

	private static final long serialVersionUID = -2209475660416375946L;

	public int Status;

	public int Count;

}
