/*
 * Groups a list of delivery regions with a ThrowUserBean of user criteria into one target
 * description.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.advertmgr.ThrowUserBean;

import java.util.List;

public class BlessThrowTargetBean extends BaseBean {
	private static final long serialVersionUID = 3559500751266551998L;
	   public List<BlessThrowRegionBean> ThrowRegion;
	   public ThrowUserBean ThrowUser;
}
