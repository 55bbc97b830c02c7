/*
 * Receives callbacks from the WeChat client: each incoming intent, at creation or on reuse, goes
 * to the shared API from WxApiHolder, which calls back onResp; login responses go to
 * WxLoginHelper, share responses are ignored, and the activity then closes.
 */
package com.fendenix.advert.wxapi;

import android.content.Intent;
import android.os.Bundle;

import cn.sharesdk.wechat.utils.WXMediaMessage;
import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.fendenix.advert.sso.WxApiHolder;
import com.fendenix.advert.sso.WxLoginHelper;

/**
 * 微信客户端回调activity
 */
public class WXEntryActivity extends WechatHandlerActivity implements IWXAPIEventHandler{

    /**
     * 处理微信发出的向第三方应用请求app message
     */
    @Override
    public void onGetMessageFromWXReq(WXMediaMessage msg) {

    }

    /**
     * 处理微信向第三方应用发起的消息
     */
    @Override
    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }

    @Override
    public void onReq(BaseReq req) {
    }

	@Override
	public void onResp(BaseResp resp) {
		if(resp instanceof SendAuth.Resp){
			//登录
			WxLoginHelper.onWxAuthResponse((SendAuth.Resp) resp);
		}
		else if(resp instanceof SendMessageToWX.Resp){
			//分享
		}
		// Finishes after any response type, so the screen does not stay open once a result is
		// handled.
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		handleWxIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		// Replaces the stored intent so later getIntent calls see the newest callback instead of
		// the one that created the activity.
		setIntent(intent);
		handleWxIntent(intent);
	}

	private void handleWxIntent(Intent intent){
		IWXAPI api = WxApiHolder.getWxApi(this);
		// With no API the intent is dropped, onResp never runs and the activity is not finished
		// here.
		if(api != null){
			api.handleIntent(intent, this);
		}
	}
}
