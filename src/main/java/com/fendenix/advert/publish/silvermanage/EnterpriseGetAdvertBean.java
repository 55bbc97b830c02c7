/*
 * One row of the advert lists. CommonAdActivity and DraftBoxActivity read it from their adapters,
 * and their delete requests send its Id as AdvertId, with CommonAdActivity also sending its
 * EnterpriseId.
 */
package com.fendenix.advert.publish.silvermanage;

import com.mz.platform.base.BaseBean;

public class EnterpriseGetAdvertBean extends BaseBean {

	private static final long serialVersionUID = 5772642581528551956L;

	public long EnterpriseId;
	
	public long Id;
	
	public String Title;
	
	public String PictureUrl;
	
	public int Type;
	
	public int ReadCount;

	public int PlayCount;
	
	public String AuditFalse;// 返回广告时的原因
	
	/**
	 * 最近一次审核时间
	 */
	public String VerifyTime;
	
	/**
	 * All time fields are kept as raw strings, and nothing here parses them.
	 */
	public String AddTime;
	
	public String UpdatedTime;
	
	public String StartTime;
	
	public String EndTime;
	
	public String AuditTime;
	
	public String SubmitVerifyTime;
	
	public String FinishTime;
		
	public String LastUpdateTime;
}
