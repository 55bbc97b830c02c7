package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

/**
 * 公告板 - 优惠详情实体
 * 
 * com.fendenix.advert.watch.postboard.details.DiscountDetailBean
 */
public class DiscountDetailBean extends BaseBean
{

	/**
	 * 优惠信息
	 */
	public DiscountInfoBean DiscountInfo;

	/**
	 * 企业信息
	 */
	public PostBoardEnterpriseInfoBean EnterpriseInfo;

}
