/*
 * Follower and following counts plus a flag for new followers.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleFollowStatusBean extends BaseBean {
	private static final long serialVersionUID = 6736640442194440103L;

	public long FollowerCount;
	
	public long FollowingCount;
	
	public boolean HasNewFollower;
	
}
