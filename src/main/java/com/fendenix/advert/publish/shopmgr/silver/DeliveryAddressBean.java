/*
 * Holds a delivery contact and address, and renders them as one display line.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.text.TextUtils;

import com.mz.platform.base.BaseBean;

/**
 * 送货地址和电话
 */
public class DeliveryAddressBean extends BaseBean {

	private static final long serialVersionUID = 1L;
	// 收件人
	public String ContactName;
	// 电话
	public String ContactPhone;
	// 省份
	public String Province;
	// 市地址
	public String City;
	// 区地址
	public String District;
	// 送货地址
	public String Address;

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		// Name and phone are followed by spaces, and null fields are appended as "null". Empty
		// province, city or district parts are skipped with no separator, e.g. "N P " + "" + "C" +
		// "" + "Road 1" gives "N P CRoad 1".
		sb.append(ContactName).append(" ").append(ContactPhone).append(" ");
		sb.append(TextUtils.isEmpty(Province) ? "" : Province);
		sb.append(TextUtils.isEmpty(City) ? "" : City);
		sb.append(TextUtils.isEmpty(District) ? "" : District).append(Address);

		return sb.toString();
	}
}
