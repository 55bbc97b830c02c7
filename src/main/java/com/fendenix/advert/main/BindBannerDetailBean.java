/*
 * Holds the detail data of a bound banner: head and end pictures, text and contact fields, a link,
 * the enterprise, advert and bidding ids, and three product lists, each with a boolean flag beside
 * it saying whether that kind of product is present. It has no logic; callers read and write the
 * public fields of this BaseBean subclass directly.
 */
package com.fendenix.advert.main;

import com.mz.platform.base.BaseBean;
import com.mz.platform.common.consts.PictureBean;
import com.fendenix.advert.watch.redpacket.MiaoduiProductsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 绑定Banner详情
 */
public class BindBannerDetailBean extends BaseBean {

    /**
     * Fixed serial id, so serialized instances stay readable while the field set is unchanged.
     */
    private static final long serialVersionUID = 2011045465133785147L;

    /**
     * 绑定头部图片
     */
    public List<PictureBean> HeadPictures;

    /**
     * 绑定尾部图片
     */
    public List<PictureBean> EndPictures;

    /**
     * 标题
     */
    public String Title;

    /**
     * 内容
     */
    public String Content;

    /**
     * 手机
     */
    public String Phone;

    /**
     * 地址
     */
    public String Address;

    /**
     * 跳转网页地址
     */
    public String LinkUrl;

    /**
     * 企业Id
     */
    public long EnterpriseId;

    /**
     * 是否有以物换物的商品
     */
    public boolean HasBarterProduct;

    /**
     * 是否有秒兑类商品
     */
    public boolean HasMiaoduiProduct;

    /**
     * 是否有银币类商品
     */
    public boolean HasSilverProduct;

    /**
     * 活动Id
     */
    public long AdvertId;

    /**
     * 活动竞拍Id
     */
    public long BiddingId;

    /**
     * 以物换物商品
     */
    public ArrayList<MiaoduiProductsBean> BarterProducts;

    /**
     * 秒兑类商品
     */
    public ArrayList<MiaoduiProductsBean> MiaoduiProducts;

    /**
     * 银币类商品
     */
    public ArrayList<MiaoduiProductsBean> SilverProducts;
}
