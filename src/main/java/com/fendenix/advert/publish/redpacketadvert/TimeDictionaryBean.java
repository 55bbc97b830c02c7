/*
 * Data holder grouping a list of TimeRangeBean entries and a list of MinuteRangeBean entries as
 * public fields.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

public class TimeDictionaryBean extends BaseBean {
	private static final long serialVersionUID = -1905934715219547121L;
	public ArrayList<TimeRangeBean> TimeRangeList;
	public ArrayList<MinuteRangeBean> RedbagMinuteRangeList;
}
