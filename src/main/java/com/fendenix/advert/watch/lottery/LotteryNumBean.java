/*
 * Holds one draw's code, display code, weekday, date and three drawn numbers as public fields,
 * with no behaviour.
 */
package com.fendenix.advert.watch.lottery;

import com.mz.platform.base.BaseBean;

public class LotteryNumBean extends BaseBean {

	private static final long serialVersionUID = 3266790869146974572L;
	public long LotteryCode;
	public String LotteryCodeView;
	public int DrawWeekDay;
	public String DrawDate;
	public String LotteryNumber1;
	public String LotteryNumber2;
	public String LotteryNumber3;

}
