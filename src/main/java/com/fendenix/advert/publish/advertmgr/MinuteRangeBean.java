/*
 * Data holder for one time option: a minute count with its description and range text.
 */
package com.fendenix.advert.publish.advertmgr;

import com.mz.platform.base.BaseBean;

/**
 * 时间信息
 * 
 */
public class MinuteRangeBean extends BaseBean {
	private static final long serialVersionUID = -9121549295222510519L;
	public int Minute;
	public String MinuteDesc;
	public String MinuteRanage;
}
