/*
 * Plain data holder pairing an org code and a user code with a photo URL.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleRecommedUserBean extends BaseBean {

	private static final long serialVersionUID = -4741990889765365824L;

	public long OrgCode;

	public String PhotoUrl;

	public long UserCode;

}
