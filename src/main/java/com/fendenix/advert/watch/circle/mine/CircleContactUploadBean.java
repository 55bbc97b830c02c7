/*
 * Serializable bean holding one contact's name and phone number.
 */
package com.fendenix.advert.watch.circle.mine;

import com.mz.platform.base.BaseBean;

public class CircleContactUploadBean extends BaseBean {
	private static final long serialVersionUID = -392582481537197662L;
	
	/**姓名**/
	public String UserName;
	
	public String PhoneNumber;

}
