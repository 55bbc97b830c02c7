/*
 * Plain data of user code, photo URL, org code and user type.
 */
package com.fendenix.advert.watch.circle.trends;

public class RecommendTrendsBean {
	public long UserCode;
	public String PhotoUrl;
	public long OrgCode;
	public int UserType;
}
