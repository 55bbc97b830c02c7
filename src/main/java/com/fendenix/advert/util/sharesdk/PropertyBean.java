/*
 * Bundles the content and options for one share through ShareSDK's one-key share. It holds the
 * text and links, image and file paths, place and location details, a silent flag, a platform name
 * and two callbacks. All fields are public and set directly. Most default to null; notifyIconResId
 * defaults to -1, the coordinates to 0, address to an empty string and slient to true.
 */
package com.fendenix.advert.util.sharesdk;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.ShareContentCustomizeCallback;

import com.mz.platform.base.BaseBean;

/** 分享参数 **/
public class PropertyBean extends BaseBean {
    private static final long serialVersionUID = 1L;

    /** 在通知栏上显示的图标和标题 */
    public int notifyIconResId = -1;
    public String notifyTitle = null;
    /**
     * Unlike the other strings it starts as an empty string, not null, so a null check never finds
     * it unset.
     */
    public String address = "";

    /** 标题 */
    public String Title = null;
    /** 标题的链接 */
    public String titleUrl = null;

    /** 文本内容 */
    public String Content = null;

    /** ShareSDK：imagePath是本地的图片路径 */
    public String imagePath = null;
    /** 图片的网络路径 */
    public String PictureUrl = null;
    /** 用户点击内容时打开的网页 */
    public String ClickUrl = null;


    /** ShareSDK：filePath是待分享文件的本地路径 */
    public String filePath = null;

    /** ShareSDK：comment我对这条分享的评论 */
    public String comment = null;

    /** ShareSDK：site是分享此内容的网站名称 */
    public String site = null;

    /** ShareSDK：siteUrl是分享此内容的网站地址 */
    public String siteUrl = null;

    /** ShareSDK：venueName是分享此内容的场地名称 */
    public String venueName = null;

    /** ShareSDK：venueDescription是分享此内容的场地描述 */
    public String venueDescription = null;

    /** ShareSDK：latitude是纬度数据 */
    public float latitude = 0;

    /** ShareSDK：longitude是经度数据 */
    public float longitude = 0;

    /** ShareSDK：silent是否直接分享 */
    public boolean slient = true;

    /**
     * Null by default; nothing in this class sets it.
     */
    public String platform = null;

    /**
     * ShareSDK's one-key share calls this hook so the content can be adjusted for each platform;
     * null means no hook is set.
     */
    public ShareContentCustomizeCallback callback = null;

    /**
     * Gets ShareSDK's completion, error and cancel events for the platform action; null means no
     * listener is set.
     */
    public PlatformActionListener callbackResult = null;
}
