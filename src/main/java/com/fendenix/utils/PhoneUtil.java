package com.fendenix.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.text.format.Formatter;

/**
 * 手机与应用信息
 */
public class PhoneUtil
{
    public static String getAppVersionName(Context context)
    {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getVersionCode(Context context)
    {
        PackageInfo info = getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    private static PackageInfo getPackageInfo(Context context)
    {
        try
        {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        }
        catch (PackageManager.NameNotFoundException e)
        {
            return null;
        }
    }

    /**
     * 设备号。没有读电话状态的权限或没有电话模块时，用系统的 ANDROID_ID 代替。
     */
    public static String getIMEI(Context context)
    {
        String id = null;
        try
        {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            id = tm == null ? null : tm.getDeviceId();
        }
        catch (SecurityException e)
        {
            id = null;
        }
        if (TextUtils.isEmpty(id))
        {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id == null ? "" : id;
    }

    /**
     * 手机型号
     */
    public static String getPhoneName()
    {
        return Build.MODEL;
    }

    /**
     * 手机厂商
     */
    public static String getPhoneType()
    {
        return Build.MANUFACTURER;
    }

    /**
     * 系统版本号，如 4.4.2
     */
    public static String getSystemVersion()
    {
        return Build.VERSION.RELEASE;
    }

    /**
     * 系统 API 级别
     */
    public static int getSystemVersionLevel()
    {
        return Build.VERSION.SDK_INT;
    }

    public static boolean isConnectWIFI(Context context)
    {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 可用内存，如 "1.20 GB"
     */
    public static String getAvailMemory(Context context)
    {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        return Formatter.formatFileSize(context, mi.availMem);
    }
}
