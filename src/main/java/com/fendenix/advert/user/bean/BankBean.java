/*
 * Describes one bank branch in a bank list: id, name, province, city, address and phone.
 */
package com.fendenix.advert.user.bean;

import com.fendenix.base.BaseBean;

/*银行列表*/
public class BankBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	
	public int Id;
	public String Name;
	public String Province;
	public String City;
	public String Address;
	public String Phone;
}
