/*
 * One minute option in the time dictionary list that RedPacketAdvertAddActivity exposes through
 * getMinuteRangeList.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class MinuteRangeBean extends BaseBean {

	private static final long serialVersionUID = -9121549295222510519L;

	public int Minute;
	public String MinuteRanage;
	public String TimeDesc;

}
