/*
 * Carries a Text string plus integer Type and Default fields, with no behaviour.
 */
package com.fendenix.advert.account;

import com.mz.platform.base.BaseBean;

public class PhoneVerifiyBean extends BaseBean
{
	private static final long serialVersionUID = 1L;

	public String Text;
	public int Type;
	public int Default;

}
