/*
 * Describes one delivery region: province, city and district names with their ids, coordinates,
 * address, range and region type, all as public fields.
 */
package com.fendenix.advert.mine.blesspacket;

import com.mz.platform.base.BaseBean;

public class BlessThrowRegionBean extends BaseBean {
    private static final long serialVersionUID = -7938388749970088271L;

    public String City;
    public int CityId;
    public String District;
    public int DistrictId;
    public double Lat;
    public double Lng;
    public String Address;
    public int Range;
    public int RegionType;
    public String Province;
    public int ProvinceId;
}
