/*
 * Bean carrying one post board listing's display fields as strings, plus a numeric distance and an
 * integer type.
 */
package com.fendenix.advert.watch.postboard;

import com.mz.platform.base.BaseBean;

public class PostBoardItemBean extends BaseBean {
	public String Id;

	public String Title;

	public String LogoUrl;

	public String EnterpriseName;

	public String Industry;

	public String Region;

	public String PublishTime;

	public String RefreshTime;

	public String KeyWord;

	public double Distance;

	public int Type;
}
