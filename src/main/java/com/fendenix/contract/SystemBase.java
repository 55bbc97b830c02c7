package com.fendenix.contract;

import android.os.Environment;

/**
 * 全局共享的值：登录用户的信息、定位结果、缓存目录和服务器地址。
 * 缓存目录由 ZditApplication.getSdcardpath 按当前存储卡重新设置。
 */
public class SystemBase
{
    /**
     * 服务器主机。来自设置"advert.api.host"（系统属性），默认为本机 http://127.0.0.1:端口
     * （端口来自设置"advert.api.port"，默认8765）。
     */
    public static String SERVER = System.getProperty("advert.api.host",
            "http://127.0.0.1:" + System.getProperty("advert.api.port", "8765"));

    // 服务器返回的令牌，请求时放在"ToKen"头里
    public static String token = "";

    // 登录用户
    public static int customerId = 0;
    public static int enterpriseId = 0;
    public static int businessId = 0;
    // 与企业的关系：1 企业管理员，0 无企业，-1 未登录
    public static int relation = -1;
    public static int grade = 0;

    // 认证状态：0 未认证，1 已认证
    public static int phoneCheckState = 0;
    public static int nameCheckState = 0;

    // 定位结果，0 表示还未定位
    public static double Latitude = 0;
    public static double Longitude = 0;

    // 密码最短长度
    public static final int MIX_PWD_LENGTH = 6;
    // 本地缓存数据的有效时间（毫秒）
    public static final long UPDATE_TIME_INTERVAL = 30 * 60 * 1000L;
    // 自动清理缓存文件的时间（毫秒），超过的文件被删除
    public static final long CLEAR_CACHE_INTERVAL_TIME = 7 * 24 * 60 * 60 * 1000L;

    // 存储卡根目录与缓存目录
    public static String SDCARDPATH;
    public static String APP_CACHE_PATH;
    public static String DATA_CACHE_PATH;
    public static String IMAGE_CACHE_PATH;
    public static String CRASH_CACHE_PATH;
    public static String DOWNLOAD_CACHE_PATH;

    static
    {
        setCachePaths(Environment.getExternalStorageDirectory().getAbsolutePath());
    }

    /**
     * 以 sdcardPath 为根设置全部缓存目录。
     */
    public static void setCachePaths(String sdcardPath)
    {
        SDCARDPATH = sdcardPath;
        APP_CACHE_PATH = sdcardPath + "/zdit/cache";
        DATA_CACHE_PATH = APP_CACHE_PATH + "/data/";
        IMAGE_CACHE_PATH = APP_CACHE_PATH + "/image";
        CRASH_CACHE_PATH = sdcardPath + "/zdit/crash";
        DOWNLOAD_CACHE_PATH = sdcardPath + "/zdit/download";
    }

    /**
     * 代码里写的服务器地址都在保留域名 .example 下，不可解析；这些地址改由 SERVER 指向的主机应答，
     * 路径和参数不变。其它地址原样返回。
     */
    public static String toServerUrl(String url)
    {
        int hostStart = url == null ? -1 : url.indexOf("://");
        if (hostStart < 0)
        {
            return url;
        }
        hostStart += 3;
        int hostEnd = hostStart;
        while (hostEnd < url.length() && "/?#".indexOf(url.charAt(hostEnd)) < 0)
        {
            hostEnd++;
        }
        String host = url.substring(hostStart, hostEnd);
        int port = host.lastIndexOf(':');
        if (port >= 0)
        {
            host = host.substring(0, port);
        }
        if (host.endsWith(".example"))
        {
            return SERVER + url.substring(hostEnd);
        }
        return url;
    }
}
