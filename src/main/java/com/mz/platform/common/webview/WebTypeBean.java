/*
 * Content payload from Gson: ContentType selects rendering, ContentText holds the body.
 */
package com.mz.platform.common.webview;

import com.mz.platform.base.BaseBean;

public class WebTypeBean extends BaseBean {
	private static final long serialVersionUID = -2114450960015338254L;
	public int ContentType;
	public String ContentText;
}
