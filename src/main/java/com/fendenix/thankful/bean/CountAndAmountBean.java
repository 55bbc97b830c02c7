/*
 * Plain data holder pairing a phone number with five integer totals for counts and amounts.
 */
package com.fendenix.thankful.bean;

import com.fendenix.base.BaseBean;

public class CountAndAmountBean extends BaseBean {
	public String Phone;
	public int AllCount;
	public int ValidatePhoneCount;
	public int NotValidatePhoneCount;
	public int BonusAmount;
	public int PhoneCharges;
}
