/*
 * One product line of a mail order as filled from JSON: name, picture URL, code, spec, cash unit
 * price and quantity.
 */
package com.fendenix.advert.mine.order.postorder;

import com.mz.platform.base.BaseBean;

/** 订单商品 **/
public class MyMailOrderDetailOrgProductBean extends BaseBean
{

    private static final long serialVersionUID = -5832709156883518036L;
    public String ProductName; // 商品标题
    public String PicUrl; // 商品图片
    public int ProductCode;
    public String ProductSpec;
    public double UnitPrice; // 单价（现金）
    public int TransQty; // 数量
}
