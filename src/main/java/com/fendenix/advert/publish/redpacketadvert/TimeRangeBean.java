/*
 * Data holder pairing an integer ValidPeriod with a TimeDesc string.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class TimeRangeBean extends BaseBean {
	private static final long serialVersionUID = 674677766854554076L;
	public int ValidPeriod;
	public String TimeDesc;
}
