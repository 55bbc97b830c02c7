/*
 * Holds the step-two results that CheckDataOver writes: target, recipient count, start and end
 * time text, follower flag and the completion flag.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;

public class BlessThrowInfoBean extends BaseBean {
	private static final long serialVersionUID = 2259840436367514943L;
	
	public boolean isStepTwoComplete;
	public ThrowTargetBean ThrowTarget;
	public int ThrowQty;
	public String StartTime;
	public String EndTime;
	public boolean IsThrowFollower;
}
