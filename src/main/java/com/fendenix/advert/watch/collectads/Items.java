/*
 * Bean holding one item's numeric code and its integer type.
 */
package com.fendenix.advert.watch.collectads;

import com.mz.platform.base.BaseBean;

public class Items extends BaseBean {

	private static final long serialVersionUID = 1L;

	public long Code;

	public int Type;
}
