/*
 * Pairs an exchange point's numeric code with its display name as a plain data bean.
 */
package com.mz.mall.enterprise.exchangeorder;

import com.mz.platform.base.BaseBean;

public class ExchangeAddressBean extends BaseBean {
	private static final long serialVersionUID = 1784597562627281068L;
	public long AddrCode;
	public String AddrName;
}
