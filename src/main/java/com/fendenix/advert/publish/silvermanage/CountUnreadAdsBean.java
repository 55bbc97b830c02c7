package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

/**
 * Unread counts per review state. Fields the response leaves unset stay 0, false or null.
 */
public class CountUnreadAdsBean extends BaseBean {
	private static final long serialVersionUID = -6700410483416373187L;

	/**
	 * 未读 审核中 记录数
	 */
	public int AuditingCount;
	
	/**
	 * 未读 已审核 记录数 
	 */
	public int AuditSucceedCount;
	
	/**
	 * 未读 审核未通过 记录数
	 */
	public int AuditFailedCount;
	
	/**
	 * 未读 返回广告草稿 记录数
	 */
	public int DraftCount;
	
	/**
	 * 是否需要显示提示文字
	 */
	public boolean IsShowTips;
	
	/**
	 * 是否已绑定产品
	 */
	public boolean HasBindingProduct;
	
	/**
	 * 提示语
	 */
	public String Message;
	
	/**
	 * 广告图 
	 */
	public String Picture;
}
