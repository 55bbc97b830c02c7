package com.fendenix.bean;

import com.fendenix.base.BaseBean;

/**
 * 启动广告 Json Bean
 * 
 * 
 */
public class SplashScreenBean extends BaseBean {

	private static final long serialVersionUID = 1L;

    /** 图片地址  */
    public String PictureUrl;
    /** 跳转链接  */
    public String Link;
    /** 开始时间  */
    public String StartTime;
    /** 结束时间  */
    public String EndTime;
}
