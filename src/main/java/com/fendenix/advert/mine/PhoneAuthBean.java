/*
 * Holds one verification-code option: display text, a type and a default marker.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

/**
 * 手机验证码
 */
public class PhoneAuthBean extends BaseBean {

	private static final long serialVersionUID = -8929343644656775042L;

	public String Text;

	/** 验证码类型 */
	public String Type;

	/** 默认的类型 */
	public int Default;

}
