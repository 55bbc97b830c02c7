/*
 * Holds one person's business card: card id, photo, name, company, job, phone and a member flag
 * that is 1 for members and 0 otherwise.
 */
package com.fendenix.advert.enterprise.bean;

import com.fendenix.base.BaseBean;

public class PeopleBusinessCardBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int BusinessCardId;
	/**
	 * 头像图片地址
	 */
	public String PhotoUrl;
	/**
	 * 名字
	 */
	public String TrueName;
	/**
	 * 公司
	 */
	public String Company;
	/**
	 * 职位
	 */
	public String Job;
	/**
	 * 电话
	 */
	public String Phone;
	
	/**
	 * 是否为会员 0.不是 1.是
	 */
	public int IsMember;

}
