/*
 * One gift record: a title, a time and an amount stored as a String.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*礼赠记录bean*/
public class PresentBean extends BaseBean {

	public String Title;
	public String Time;
	public String Amount; //金额
}
