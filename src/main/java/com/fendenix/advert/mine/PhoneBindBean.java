/*
 * Holds the token with phone and identity status values returned by phone binding.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

public class PhoneBindBean extends BaseBean {

	private static final long serialVersionUID = -3604138534989656371L;

	/** Token */
	public String Token;

	/** 手机认证状态 */
	public int PhoneStatus;

	/** 实名认证状态 */
	public int IdentityStatus;

}
