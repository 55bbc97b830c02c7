/*
 * Static helpers that read device and platform facts from Build and from Android system services,
 * plus helpers for the soft keyboard, the status bar and device ids. The static block classifies
 * the device once, when the class loads, setting at most one of the public flags. getUuid keeps a
 * per-install id in Preferences, and getImei and getDeviceId read the telephony id. getDeviceInfo
 * joins brand, model and versions into one line.
 */
package com.mz.platform.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.util.UUID;

/**
 * 获取系统信息的工具类
 */
public class DeviceUtils {
    /**
     * 型号为 m353 或设备为 mx3 的机型
     */
    public static boolean isSpecialModel = false;
    /**
     * Each flag defaults to false and can only be set to true by the static block.
     */
    public static boolean isXiaomi = false;
    public static boolean isSamsung = false;
    public static boolean isSony = false;
    public static boolean isHtc = false;
    public static boolean isLg = false;
    public static boolean isHuawei = false;

    static {
        String brand = Build.MODEL;
        // This test runs first, so a matching model or device sets only isSpecialModel and none of
        // the brand flags.
        if (brand.trim().toLowerCase().equalsIgnoreCase("m353") || Build.DEVICE.equalsIgnoreCase("mx3")) {
            isSpecialModel = true;
        } else {
            // The manufacturer tests run in order and stop at the first match, so at most one flag
            // is true. Each test needs an exact case-insensitive match except Sony, where a
            // substring is enough: "Sony Mobile" sets isSony.
            if (Build.MANUFACTURER.equalsIgnoreCase("Xiaomi")) {
                isXiaomi = true;
            } else {
                if (Build.MANUFACTURER.equalsIgnoreCase("samsung")) {
                    isSamsung = true;
                } else {
                    if (Build.MANUFACTURER.toLowerCase().contains("sony")) {
                        isSony = true;
                    } else {
                        if (Build.MANUFACTURER.equalsIgnoreCase("htc")) {
                            isHtc = true;
                        } else {
                            if (Build.MANUFACTURER.equalsIgnoreCase("lg")) {
                                isLg = true;
                            } else {
                                if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI")) {
                                    isHuawei = true;
                                }
                            }
                        }
                    }
                }

            }
        }
    }

    /**
     * 获取当前 sdk 版本，如 4， 8
     *
     * @return
     */
    public static int getSdkInt() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取系统版本，如 4.03,2.2
     *
     * @return
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 获取设备机型 如 Samsung 或者 n95
     */
    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * 获取设备品牌，如HTC
     *
     * @return
     */
    public static String getBrand() {
        return Build.BRAND;
    }

    /**
     * 获取设备可用内存大小
     *
     * @param ctx
     * @return
     */
    public static String getAvailableMemory(Context ctx) {

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        // Formatter scales the byte count to a readable string with a unit, so the result is text
        // for display or logs, not a number.
        return Formatter.formatFileSize(ctx, mi.availMem);
    }

    /**
     * 判断是否模拟器，依据 Build.MODEL 是否为 sdk 或 google_sdk
     *
     * @return true 是模拟器运行环境，否则不是
     */
    public static boolean isEmulator(Context ctx) {
        try {
            // A null context returns false without checking the model.
            if (null != ctx) {
                if (Build.MODEL.equals("sdk") || Build.MODEL.equals("google_sdk")) {
                    return true;
                }
            }
            return false;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取设备ID
     *
     * @param context
     * @return 设备ID，不存在或不是纯数字时返回空字符串
     */
    public static String getDeviceId(Context context) {

        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();
        // Only all-digit ids are kept: "12345" is returned, while null or any id containing
        // letters yields "".
        return deviceId == null ? "" : deviceId.matches("[0-9]+") ? deviceId : "";
    }

    /**
     * @param context
     * @param binder  窗口 token
     */
    public static void hideSoftInput(Context context, IBinder binder) {
        InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags of 0 ask for no special hide behaviour; binder is the window token of the view
        // that has focus.
        inputManager.hideSoftInputFromWindow(binder, 0);
    }

    /**
     * showSoftInput
     *
     * @param context
     * @param et
     */
    public static void showSoftInput(Context context, View et) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, 2);
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public static int getStatusBarHeight(Activity activity) {
        Rect frame = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // frame.top is the top of the visible window area, which is the status bar height when the
        // bar is shown.
        int statusHeight = frame.top;
        // When frame.top is 0, the id of the internal status_bar_height dimension is read by
        // reflection and resolved to pixels. Any failure leaves the result at 0.
        if (statusHeight == 0) {
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusHeight = activity.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusHeight;
    }

    public static String getImei(Context context) {
        return getDeviceId(context);
    }

    /**
     * An id made once per installation and kept in the preferences.
     */
    public static String getUuid(Context context) {
        Preferences prefs = Preferences.getInstance(context);
        String uuid = prefs.getString("device_uuid", "");
        // An empty stored value means no id exists yet. A new random UUID is then saved with
        // commitString, so later calls return the same value.
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
            prefs.commitString("device_uuid", uuid);
        }
        return uuid;
    }

    /**
     * "brand model; Android release; sdk n", e.g. "Xiaomi MI 4; Android 4.4.2; sdk 19".
     */
    public static String getDeviceInfo(Context context) {
        return getBrand() + " " + getModel() + "; Android " + getOsVersion() + "; sdk " + getSdkInt();
    }
}
