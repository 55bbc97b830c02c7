package com.mz.platform.common.area;

import com.mz.platform.base.BaseBean;

/**
 * 区域
 */
public class AreaBean extends BaseBean
{

    private static final long serialVersionUID = 1L;
    public String City;//投放城市名
    public String DetailAddress;//详细地址
    public int Id;//记录主键Id
    public double Lat;//纬度
    public double Lng;//经度
    public int LocationType;//位置类型
    public String Province;//投放省份名
    public String District;//投放区域名
    public int OrderId;//订单主键Id
    public int ProvinceId;//投放省份主键ID
    public int CityId;//投放城市主键ID
    public int DistrictId;//投放区域主键ID
    /**
     * AreaSelectActivity treats 3, 4 and 5 as keying the area by ProvinceId, CityId or DistrictId.
     */
    public int PutRegionalType;//投放区域类型
    public int Range;//范围
}
