/*
 * Keeps process-wide settings in mutable static fields: environment type, debug flag, OS and SDK
 * versions, a device token, push, sound and location switches, coordinates, and the current login
 * beans. Nothing here synchronises access, and every value except sdkVersion can be reassigned by
 * any caller.
 */
package com.fendenix.advert.api;

import android.os.Build;

import com.fendenix.advert.account.LoginBean;

public class AppConfig
{
    public static int envType = 4;
    public static boolean debugMode = false;

    public static String osVersion = "4.4.2";
    /**
     * Read from the running device when the class loads; osVersion, by contrast, starts as a fixed
     * string.
     */
    public static final int sdkVersion = Build.VERSION.SDK_INT;
    public static String deviceToken = "";

    public static boolean pushEnabled = true;
    public static boolean soundEnabled = true;
    public static boolean locationEnabled = false;

    /**
     * Both default to 0.0 until something assigns them.
     */
    public static double longitude;
    public static double latitude;

    public static LoginBean currentLogin;

    /**
     * Other names of the logged-in user, set together with currentLogin.
     */
    public static LoginBean CustomerInfo;
    public static LoginBean customerInfo;
    public static LoginBean UserSession;
    public static LoginBean userSession;

    /**
     * Set by the application when it starts.
     */
    public static Object deviceInfo;
    public static Object appInfo;

}
