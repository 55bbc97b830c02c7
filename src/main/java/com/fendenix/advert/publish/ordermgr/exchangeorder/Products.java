/*
 * Data bean for one product in an exchange order, held in MerchantExchangeOrderItem.Products. It
 * holds the code, name, spec, picture address, cash and silver prices, and quantity.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import com.mz.platform.base.BaseBean;

/**
 * 商品列表
 */
public class Products extends BaseBean {

    private static final long serialVersionUID = 297906941572944013L;

    /**
     * 产品编号
     */
    public long ProductCode;

    /**
     * 产品名称
     */
    public String ProductName;

    /**
     * 产品规格
     */
    public String ProductSpec;

    /**
     * 产品图片地址
     */
    public String PictureUrl;

    /**
     * 余额价格
     */
    public double CashPrice;

    /**
     * 银币价格
     */
    public double SilverPrice;

    /**
     * 订单商品数量
     */
    public int TransQty;
}
