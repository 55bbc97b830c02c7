/*
 * Follow status of one circle user, with identifiers, name and logo; Status uses the same 0 to 3
 * codes.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleContactStatusBean extends BaseBean {
	private static final long serialVersionUID = 9061698496112669674L;
	
	public long UserCode;

	/**名称**/
	public String UserName;
	
	public String UserAccount;
	
	public String LogoUrl;
	
	/**关注状态0:没有关注，1已关注单个好友，2:已关注单个商家，3:商家好友同时关注**/
	public int Status;

}
