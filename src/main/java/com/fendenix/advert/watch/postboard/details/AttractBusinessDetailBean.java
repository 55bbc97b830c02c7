package com.fendenix.advert.watch.postboard.details;

import com.mz.platform.base.BaseBean;

/**
 * 公告板 - 招商详情实体
 * 
 * com.fendenix.advert.watch.postboard.details.AttractBusinessDetailBean
 */
public class AttractBusinessDetailBean extends BaseBean
{

	/**
	 * 招商信息
	 */
	public AttractBusinessInfoBean AttractBusinessInfo;

	/**
	 * 企业信息
	 */
	public PostBoardEnterpriseInfoBean EnterpriseInfo;

}
