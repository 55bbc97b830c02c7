package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseBean;

/*
 * 用户招商广告信息列表
 * 
 */
public class InvestmentInfoListBean extends BaseBean {
	/**
	 * Fixed serial version keeps serialized list items compatible across builds.
	 */
	private static final long serialVersionUID = 1L;
	// 编码
	public String Id;
	// 标题
	public String Title;
	// 已推广, 已下架，待推广 ,已审，未审核
	public String TimeDesc;
	// 是否已刷新
	public boolean IsRefreshed;
	// 是否被选中
	public boolean isCheck;

}
