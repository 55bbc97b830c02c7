/*
 * Carries a single security code string as its only field.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

/**
 * 安全码
 */
public class PhoneBindSetPwdBean extends BaseBean {

	private static final long serialVersionUID = -6090846668469460170L;

	/** 安全码 */
	public String SecurityCode;

}
