/*
 * Holds one product's detail: id, name, pictures, price range, free-shipping and favourite flags,
 * specifications, introduction text and images, merchant, and protocols. The activity, the
 * introduction tab and the service-term tab each read the parts they show from it.
 */
package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseBean;
import com.fendenix.advert.publish.silvermanage.PictureBean;

import java.util.List;

public class GoldProductDetailBean extends BaseBean {
    public int ProductId;
    public String ProductName;
    public List<PictureBean> Pictures;
    /**
     * 特性
     */
    public String Feature;
    /**
     * When the two prices are within 0.001 of each other, the activity shows a single price
     * instead of a range.
     */
    public double PriceMax;
    public double PriceMin;
    /**
     * 是否包邮
     */
    public boolean IsFreeShipping;
    /**
     * 产品规格
     */
    public List<GoldProductSpecsBean> Specifications;
    /**
     * 是否收藏
     */
    public boolean IsFavorite;
    /**
     * 产品介绍
     */
    public String Introduction;
    /**
     * 介绍图片
     */
    public String[] IntroductionPictureUrls;
    /**
     * 商家
     */
    public GoldEnterpriseBean Enterprise;
    /**
     * 商家服务条款
     */
    public String EnterpriseProtocol;
    public String ZDitProtocol;
}
