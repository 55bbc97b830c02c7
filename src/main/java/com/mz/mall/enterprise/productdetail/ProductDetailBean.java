/*
 * Holds a product's detail and is passed between screens as a serializable extra: name, price
 * range, exchange way, quantity, organization, pictures, pick-up addresses and specs.
 */
package com.mz.mall.enterprise.productdetail;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;

import java.util.List;

/**
 * 产品详情Bean
 * 
 */
public class ProductDetailBean extends BaseBean {

    private static final long serialVersionUID = 1L;
    public long ProductCode;
    public String ProductName;
    public String Feature;
    public double MinPrice;
    public double MaxPrice;
    /**
     * Compared with ExchangeWayConsts.DELIVERY and POINT to choose the order flow.
     */
    public int ExchangeWays;
    /**
     * The quantity that is multiplied by the checked spec's UnitPrice to get the order total.
     */
    public int BuyNum;
    public int PostFlag;
    public int LocaleFlag;
    public boolean IsCollect;
    public OrgBean Org;
    public String Protocol;
    public String Intro;
    public List<PictureBean> Pictures;
    public List<PictureBean> IntroPics;
    public List<ExchangeAddrBean> ExchAddrs;
    public List<SpecsBean> Specs;
}
