/*
 * One ad placement area as passed between the area screens in intent extras: region names and ids,
 * map coordinates, and PutRegionalType, which tells the entry's kind.
 */
package com.fendenix.advert.common.area;

import com.fendenix.advert.base.BaseBean;

public class AreaBean
  extends BaseBean
{
  private static final long serialVersionUID = 1L;
  public String City;
  public int CityId;
  public String DetailAddress;
  public String District;
  public int DistrictId;
  public int Id;
  public double Lat;
  public double Lng;
  public int LocationType;
  public int OrderId;
  public String Province;
  public int ProvinceId;
  public int PutRegionalType;
}
