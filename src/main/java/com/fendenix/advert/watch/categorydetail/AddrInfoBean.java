/*
 * Plain data holder for one address: map and detail text, province, city and district names with
 * integer codes, and latitude/longitude.
 */
package com.fendenix.advert.watch.categorydetail;

import com.mz.platform.base.BaseBean;

public class AddrInfoBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String MapAddress;
    public String DetailAddress;
    public String Province;
    public int ProvinceCode;
    public String City;
    public int CityCode;
    public String District;
    public int DistrictCode;
    public double Lat;
    public double Lng;
}
