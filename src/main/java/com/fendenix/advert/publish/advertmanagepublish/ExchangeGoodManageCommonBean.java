/*
 * Data row for the exchange-goods management lists: id, unit points, total, status, name, picture
 * URL and four time fields held as strings.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import com.mz.platform.base.BaseBean;

public class ExchangeGoodManageCommonBean extends BaseBean {

	private static final long serialVersionUID = 1178437662749480472L;
	
	public long Id;
	public long UnitIntegral;
	public int Total;
	public int ProductStatus;
	public String Name;
	public String PictureUrl;
	public String AddTime;
	public String VerifyTime;
	public String UpdatedTime;
	public String SubmitVerifyTime;
	
	
}
