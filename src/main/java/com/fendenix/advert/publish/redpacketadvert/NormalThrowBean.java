/*
 * Plain data holder for a region-targeted throw setting. It has province, city and district ids
 * and names, a location with Lng and Lat, income and age ranges, a Gander value, ThrowArea
 * entries, quantity, start time and validity period.
 */
package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseBean;

import java.util.List;

public class NormalThrowBean extends BaseBean {

	private static final long serialVersionUID = -7669216573055356269L;

	public int ThrowType;
	public int ProvinceId;
	public String Province;
	public int CityId;
	public String City;
	public int DistrictId;
	public String District;
	public String LocationName;
	public double Lng;
	public double Lat;
	public int YearlyIncomeMin;
	public int YearlyIncomeMax;
	public int Gander;
	public int AgeMin;
	public int AgeMax;
	public List<ThrowArea> ThrowAreas;
	public int ThrowQty;
	public String StartTime;
	public String TimeDesc;
	public String StartMinute;
	public int ValidPeriod;

}
