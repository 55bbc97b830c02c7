/*
 * A serializable bean describing one placement duration option, with its description, length and
 * validity period.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

//投放时长
public class TimeRangeBean extends BaseBean {
	
	private static final long serialVersionUID = 674677766854554076L;

	//日期描述
	public String TimeDesc;
	//投放时长
	public int Time;
	//有效期
	public int ValidPeriod;
}
