/*
 * Holds one specification's price, remaining stock, sales count and display name.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;

public class GoldProductSpecsBean extends BaseBean {

    public double Price;
    public int Remains;
    public int Sells;
    public String SpecificationName;
}
