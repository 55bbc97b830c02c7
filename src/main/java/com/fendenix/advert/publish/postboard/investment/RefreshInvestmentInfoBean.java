/*
 * Result of refreshing an investment posting: its Id and a time description text.
 */
package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

/**
 * 刷新投资信息返回的实体类
 * 
 */
public class RefreshInvestmentInfoBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String Id;

	public String TimeDesc;

}
