/*
 * Stand-in for the WeChat SDK's factory of IWXAPI. WeChat is not installed on this machine, so the
 * API it makes registers nothing, reports support level 0 and sends no request (no login, no
 * payment is done).
 * handleIntent answers only a reply that the intent itself carries, which only a test's own
 * intent does: extras "wxapi_type" (1 login, 2 share, 5 payment), "wxapi_errcode" (default
 * ERR_USER_CANCEL) and "wxapi_code" (the login code).
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId) {
		return new NoWeChat();
	}

	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		return new NoWeChat();
	}

	private static class NoWeChat implements IWXAPI {
		@Override
		public boolean registerApp(String appId) {
			return false;
		}

		@Override
		public int getWXAppSupportAPI() {
			return 0;
		}

		@Override
		public boolean sendReq(BaseReq req) {
			return false;
		}

		@Override
		public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
			if (intent == null || !intent.hasExtra("wxapi_type")) {
				return false;
			}
			final int type = intent.getIntExtra("wxapi_type", 0);
			BaseResp resp;
			if (type == 1) {
				resp = new SendAuth.Resp();
				((SendAuth.Resp) resp).code = intent.getStringExtra("wxapi_code");
			} else if (type == 2) {
				resp = new SendMessageToWX.Resp();
			} else {
				resp = new BaseResp() {
					@Override
					public int getType() {
						return type;
					}
				};
			}
			resp.errCode = intent.getIntExtra("wxapi_errcode", BaseResp.ErrCode.ERR_USER_CANCEL);
			handler.onResp(resp);
			return true;
		}
	}
}
