/*
 * Complaint reason entry pairing a string ReasonCode with its Reason text.
 */
package com.fendenix.advert.watch.categorydetail;

import com.mz.platform.base.BaseBean;

/**
 * 投诉原因
 *
 */
public class ReasonItemBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public String ReasonCode;
	public String Reason;
}
