/*
 * Holds one product entry with name, picture, prices, and throw and exchange counts; the lowercase
 * isChecked holds the entry's selected state.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

/**
 * 商品列表
 */
public class PrdouctListBean extends BaseBean {

    private static final long serialVersionUID = 1460899249362681062L;

    public long ProductCode;
    public String ProductName;
    public String ProductPicUrl;
    public double UnitPrice;
    public double CashPrice;
    public double SilverPrice;
    // 投放数量
    public int ThrowCount;
    // 总兑换数量
    public int ExchangeCount;
    // 产品分类
    public int ProductCategory;

    // 选中
    public boolean isChecked;

}
