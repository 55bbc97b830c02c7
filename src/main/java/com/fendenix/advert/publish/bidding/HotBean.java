/*
 * One ranked bid row that Gson fills by field name from the hot bidding list: id, enterprise,
 * region and price.
 */
package com.fendenix.advert.publish.bidding;

import com.mz.platform.base.BaseBean;

public class HotBean extends BaseBean {
	private static final long serialVersionUID = -8814739703377170922L;
	/**
	 * 编号
	 */
	public long BiddingId;
	
	/**
	 * 企业名
	 */
	public String EnterpriseName;
	
	/**
	 * 指定地区
	 */
	public String Region;
	
	/**
	 * 竞价金额
	 */
	public double Price;
	
}
