/*
 * One entry in the my-fans list: name, picture, company, phone, verified flag, and counts of
 * verified and unverified fans.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/**
 * 我的粉丝数据对象
 */
public class FansBean extends BaseBean {

	private static final long serialVersionUID = 1L;

	public String Name;
	public String PictureUrl;
	public String CompanyName;
	public String PhoneNumber;
	public int VerifiedFans;
	public int UnverifiedFans;
	public boolean IsVerified;
}
