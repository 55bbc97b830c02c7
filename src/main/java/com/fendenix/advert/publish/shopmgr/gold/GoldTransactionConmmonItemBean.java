/*
 * Holds one product line of an order: product, picture, name, spec, unit, two unit prices,
 * quantity, and the OrderId of its order.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import com.mz.platform.base.BaseBean;

public class GoldTransactionConmmonItemBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public int LineId;
    public int ProductId;
    public String PictureUrl;
    public String ProductName;
    public String ProdutSpce;
    public String Uom;
    public double UnitPrice;
    public double SecondUnitPrice;
    public int Qty;
    public int OrderId;
}
