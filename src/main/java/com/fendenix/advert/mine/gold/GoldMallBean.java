/*
 * Plain field holder for one merchant order row: amount, monthly total, names, order number,
 * picture URL and time.
 */
package com.fendenix.advert.mine.gold;

import com.mz.platform.base.BaseBean;

public class GoldMallBean extends BaseBean {
	private static final long serialVersionUID = 1L;

	public double GoldNumber;
	public double MonthTotalGold;
	public String Name;
	public String OrderNumber;
	public String PictureUrl;
	public String RecordTime;
	public String UserName;

}
