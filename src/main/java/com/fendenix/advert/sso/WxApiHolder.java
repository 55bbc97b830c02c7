/*
 * Creates one WeChat IWXAPI on first use, registers the app id with it, and hands that same
 * instance to every later caller.
 */
package com.fendenix.advert.sso;

import android.content.Context;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WxApiHolder {

    private static IWXAPI wxApi;


    /**
     * Only the first ctx is used; later calls return the cached instance whatever context they
     * pass.
     */
    public static IWXAPI getWxApi(Context ctx) {
        if (wxApi == null) {
        	String APPID = "YOUR_WX_APP_ID";
            wxApi = WXAPIFactory.createWXAPI(ctx, APPID, true);
            wxApi.registerApp(APPID);
        }
        return wxApi;
    }

}
