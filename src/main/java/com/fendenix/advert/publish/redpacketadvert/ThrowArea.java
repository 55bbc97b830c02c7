/*
 * One targeting area: a ThrowType code, province, city and district ids and names, coordinates and
 * a location name.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

public class ThrowArea extends BaseBean {
	private static final long serialVersionUID = 1716789391133690379L;
	public int ThrowType;
	public int ProvinceId;
	public String Province;
	public int CityId;
	public String City;
	public int DistrictId;
	public String District;
	public double Lat;
	public double Lng;
	public String LocationName;
}
