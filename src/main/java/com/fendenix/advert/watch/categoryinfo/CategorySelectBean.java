/*
 * A first-level category from the server list: Code selects it, and Name is shown in the dropdown.
 */
package com.fendenix.advert.watch.categoryinfo;

import com.mz.platform.base.BaseBean;

public class CategorySelectBean extends BaseBean {
	private static final long serialVersionUID = -6752271597526069217L;

	public int Code;
	public String ImageUrl;
	public String Name;
}
