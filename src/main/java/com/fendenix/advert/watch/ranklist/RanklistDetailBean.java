/*
 * Public-field data holder for one ranked entry, with its display text, picture, rank, enterprise
 * id and VIP levels.
 */
package com.fendenix.advert.watch.ranklist;

import com.mz.platform.base.BaseBean;

/**
 * 排行榜详情
 * 
 * 
 */
public class RanklistDetailBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String Title;
	public String PictureUrl;
	public String Phone;
	public String Value;
	public int Rank;
	public long EnterpriseId;
	public boolean IsCb;
	
	
	public int OrgVipLevel;//机构VIP等级
	
	public int VipLevel;   //VIP等级
}
