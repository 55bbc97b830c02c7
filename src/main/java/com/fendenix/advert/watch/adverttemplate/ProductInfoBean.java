/*
 * Groups a list of PrdouctListBean entries with a ShowCount integer.
 */
package com.fendenix.advert.watch.adverttemplate;

import com.mz.platform.base.BaseBean;

import java.util.ArrayList;

/**
 * 广告商品信息bean
 * 
 */
public class ProductInfoBean extends BaseBean {

    private static final long serialVersionUID = 2646798892268996331L;
    public ArrayList<PrdouctListBean> ProductList;
    public int ShowCount;

}
