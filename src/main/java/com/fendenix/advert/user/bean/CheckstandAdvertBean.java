/*
 * Holds one advert offered to a ticket checker, with its reward amount, end time and read flag.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*验票广告bean*/
public class CheckstandAdvertBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int AdId;
	public String AdName;
	public String EnterpriseName;
	public String PictureUrl;
	public String EndTime;
	public double MoneyToEarn;
	public boolean IsAlreadyRead;
}
