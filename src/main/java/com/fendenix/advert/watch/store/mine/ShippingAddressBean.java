package com.fendenix.advert.watch.store.mine;

import com.mz.platform.base.BaseBean;

/**
 * Description: 收货地址Bean
 */
public class ShippingAddressBean extends BaseBean {
    //市地级代码
    public int CityCode;
    //联系人姓名
    public String ContactName;
    //联系人电话
    public String ContactTel;
    //详细地址
    public String Address;
    //是否默认地址
    public boolean IsDefault;
    //地址标识
    public long AddressCode;
    //省份名称
    public String Province;
    //省份Code
    public int ProvinceCode;
    //市地级
    public String City;
    //县级名称
    public String District;
    //区县级代码
    public int DistrictCode;

    /**
     * Fixed serial version, because the bean travels as an Intent extra under
     * delivery_address_key.
     */
    private static final long serialVersionUID = 1L;
}
