/*
 * Holds only the integer MsgId of a pushed message, with a fixed serialVersionUID.
 */
package com.fendenix.advert.push;

import com.mz.platform.base.BaseBean;

public class PushCustomerBean extends BaseBean {
	private static final long serialVersionUID = 167050375840592532L;
	
	public int MsgId;
}
