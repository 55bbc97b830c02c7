/*
 * One row of a detailed ranking: rank, avatar, name and score string, plus the phone and
 * enterprise id that receive business cards.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*个人中心-首页-详细排行榜*/
public class RanklistDetailBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public int Rank;
	public String PictureUrl;	//头像
	public String Title;		//人名
	public String Value;        //分值
	
	public String Phone;		//名片接收的是手机
	public int EnterpriseId;	//名片接收的是企业Id
}
