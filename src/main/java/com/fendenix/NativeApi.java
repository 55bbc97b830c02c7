/*
 * Loads the native library named NativeApi when the class is first used, and declares native
 * methods that return strings computed from a Context. getInstance builds a new instance on each
 * call.
 */
package com.fendenix;

import android.content.Context;

public class NativeApi {
    private static NativeApi nativapi;
    
    /*获取签名*/
    public native String getSign(Context context,String str);
    
    /*获取登陆用的imei*/
    public native String getIMEI(Context context);
    
    static {
        System.loadLibrary("NativeApi");
    }
    
    public static NativeApi getInstance(){
        nativapi = new NativeApi();
        return nativapi;
        
    }

}
