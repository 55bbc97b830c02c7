/*
 * Basic account info holding only the user's name and phone number.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*用户基本账户信息*/
public class UserInfoBean extends BaseBean{

	private static final long serialVersionUID = 1L;
	
	public String Name;
	public String Phone;
}
