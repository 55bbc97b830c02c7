/*
 * Data bean holding HasFoundDynamic, which DiscoveryFragment reads to show or hide its new-content
 * marker.
 */
package com.fendenix.advert.main.mine;

import com.mz.platform.base.BaseBean;

public class HomeFlagBean extends BaseBean {
	private static final long serialVersionUID = 3194460731428253013L;

	public boolean HasFoundDynamic;
	
}
