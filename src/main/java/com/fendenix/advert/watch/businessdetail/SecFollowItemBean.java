/*
 * Bean pairing a long UserCode with an int FollowingType.
 */
package com.fendenix.advert.watch.businessdetail;

import com.mz.platform.base.BaseBean;

public class SecFollowItemBean extends BaseBean {

	private static final long serialVersionUID = -9096815881126150086L;
	public long UserCode;
	public int FollowingType;
}
