/*
 * Holds a user's details as public fields: province, city and district, code, gender, name, photo,
 * VIP level, identity and phone verification flags, and a RedIndex array. ProfilePageBean embeds
 * it as PersonInfo.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

/**
 * 个人信息
 */
public class PersonInfoBean extends BaseBean{

	private static final long serialVersionUID = -8385103686625214978L;

	/**
	 * 所在城市
	 */
	public String City;

	/**
	 * 所在地区
	 */
	public String District;

	/**
	 * 用户编号
	 */
	public long UserCode;

	/**
	 * 用户性别
	 */
	public int Gender;

	/**
	 * 用户姓名
	 */
	public String UserName;

	/**
	 * 用户头像
	 */
	public String PhotoUrl;

	/**
	 * 所在省
	 */
	public String Province;

	/**
	 * vip等级
	 */
	public int VipLevel;

	/**
	 * 是否已实名认证
	 */
	public boolean IsIdentityVerified;

	/**
	 * 是否已验证手机号码
	 */
	public boolean IsPhoneVerified;

	public int[] RedIndex;
}
