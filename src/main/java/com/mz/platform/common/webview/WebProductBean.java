/*
 * Plain data holder: ids, a type and a readonly flag kept as an int.
 */
package com.mz.platform.common.webview;

import com.mz.platform.base.BaseBean;

public class WebProductBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	public long id;
	public int type;
	public long advertId;
	public int readonly;
}
