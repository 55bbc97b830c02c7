/*
 * Drives WeChat login in two steps. startWxLogin stores the caller's AuthCallback in static state
 * and sends an auth request; onWxAuthResponse later maps the response code onto that callback.
 * Only one login's callback is held at a time, since each new start replaces it.
 */
package com.fendenix.advert.sso;

import android.content.Context;

import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;

/**
 * 微信登录管理类
 */
public class WxLoginHelper {

    public static String WX_SCOPE = "snsapi_userinfo";

    private static AuthCallback callback;
    private static String state = "";

    /**
     * The state is the current time in milliseconds; it is stored in the static field as well as
     * sent with the request.
     */
    public static void startWxLogin(Context context, AuthCallback outerCallback) {
        callback = outerCallback;
        SendAuth.Req req = new SendAuth.Req();
        state = String.valueOf(System.currentTimeMillis());
        req.scope = WX_SCOPE;
        req.state = state;

        IWXAPI api = WxApiHolder.getWxApi(context);
        api.sendReq(req);
    }

    /**
     * Denial calls onError with stage 1000, success passes the authorization code to onSuccess,
     * and a user cancel calls onCancel. Other error codes, or no stored callback, produce no call.
     * The callback is kept after use.
     */
    public static void onWxAuthResponse(SendAuth.Resp resp) {
        String code = resp.code;
        if (callback != null) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    callback.onError(1000, new Exception("BaseResp.ErrCode.ERR_AUTH_DENIED"));
                    break;
                case BaseResp.ErrCode.ERR_OK:
                    callback.onSuccess(code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    callback.onCancel();
                    break;
            }
        }
    }

}
