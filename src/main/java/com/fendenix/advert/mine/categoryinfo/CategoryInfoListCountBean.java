/*
 * Carries the auto-offline, forced-offline and draft counts that
 * CategoryInfoListHomeActivity.updateCounts shows as tab badges.
 */
package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseBean;

public class CategoryInfoListCountBean extends BaseBean{

	private static final long serialVersionUID = 1275376952508308731L;
	public int AutoOffCount;
	public int ForceOffCount;
	public int DraftCount;
}
