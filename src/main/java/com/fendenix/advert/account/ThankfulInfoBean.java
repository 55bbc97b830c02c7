/*
 * Plain data holder for a user's card record, with public fields for id, name, photo, phone,
 * company, job and creation time.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;

public class ThankfulInfoBean extends BaseBean
{
	/**
	 *  用户卡片详情ID
	 */
	public int CardId;
	/**
	 *  姓名
	 */
	public String CardUserName;
	/**
	 *  照片
	 */
	public String CardImage;
	/**
	 *  手机号码
	 */
	public String CardPhone;
	/**
	 *  公司名
	 */
	public String CardCompany;
	/**
	 *  职位
	 */
	public String CardJob;
	/**
	 *  创建时间
	 */
	public String CreateDate;
}
