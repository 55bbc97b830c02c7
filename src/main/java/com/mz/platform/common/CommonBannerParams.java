/*
 * Public-field holder for banner-related ids and flags. It declares no serialVersionUID of its own
 * and holds no logic.
 */
package com.mz.platform.common;

import com.mz.platform.base.BaseBean;

/**
 * Description 公共参数配置
 */
public class CommonBannerParams extends BaseBean {

    /**
     * Id:轮播图的id
     * Type:轮播图的类型
     * AdvertId:广告模块商品的id
     * Code:钻石商品的id
     * Readonly:限购模块的零收藏开启禁用
     */
    public long Id;
    public int Type;
    public long AdvertId;
    public String Code;
    public int Readonly;

}
