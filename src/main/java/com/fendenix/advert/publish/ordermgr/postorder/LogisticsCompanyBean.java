/*
 * Holds one logistics company entry: its numeric code and display name.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import com.mz.platform.base.BaseBean;

public class LogisticsCompanyBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public int Code;
	public String Name;

}
