/*
 * One validity period option: its display text and an integer PersonalRedbagTimes value.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class BlessValidityPeriodBean extends BaseBean {
	private static final long serialVersionUID = 5669158179618639030L;
	
	public String TimeDesc;
	public int PersonalRedbagTimes;
}
