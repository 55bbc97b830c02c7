/*
 * Plain BaseBean data holder with two integer codes, Type and SubType, and a Text string.
 */
package com.fendenix.advert.mine;

import com.mz.platform.base.BaseBean;

public class PermissionLackBean extends BaseBean{
	private static final long serialVersionUID = -7394860258238483930L;
	public int Type;
	public int SubType;
	public String Text;
}
