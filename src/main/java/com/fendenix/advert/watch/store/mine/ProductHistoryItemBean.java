package com.fendenix.advert.watch.store.mine;

/**
 * Description: 商品浏览记录Bean
 */
public class ProductHistoryItemBean {
    //名称
    public String ProductName;
    //图片路径
    public String PictureUrl;
    //商品ID
    public long ProductId;
    /**
     * Saved and reloaded by ProductHistoryDao together with the product key.
     */
    public long AdvertId;
    //商品类型 1=银条 2=金条 3=纸银
    public int ProductType;
    //添加或者最后一次更新时候
    public long Time;
}
