package com.mz.mall.mine.mailorder;

import com.mz.platform.base.BaseBean;

/**
 * 功 能：我的信息实体
 */
public class MineInfoBean extends BaseBean {

	/**
	 * A fixed serialVersionUID keeps serialized instances readable while the field layout stays
	 * compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * UserCode : 用户编码
	 */
	public long UserCode;

	/**
	 * BarterCode : 小物币余额
	 */
	public double BarterCode;

	/**
	 * CollectCount : 我的收藏数量
	 */
	public int CollectCount;

	/**
	 * SetPayPwdStatus : 支付密码状态
	 */
	public int SetPayPwdStatus;

	/**
	 * UserName : 用户名称
	 */
	public String UserName;

	/**
	 * UserAccount : 用户账号（会员号）
	 */
	public String UserAccount;

	/**
	 * PhotoUrl : 用户头像Url
	 */
	public String PhotoUrl;

	/**
	 * IsPhoneVerified : 手机号是否验证
	 */
	public boolean IsPhoneVerified;

}
