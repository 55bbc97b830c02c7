/*
 * Carries two option lists: validity periods as BlessValidityPeriodBean and start-minute choices
 * as MinuteRangeBean, the type the step-two start picker lists.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;

import java.util.ArrayList;

public class BlessTimeDictionaryBean extends BaseBean {
	private static final long serialVersionUID = 6834464650215784305L;
	
	public ArrayList<BlessValidityPeriodBean> TimeRangeList;
	public ArrayList<MinuteRangeBean> RedbagMinuteRangeList;
}
