/*
 * Acts as the OneKeyShare customizer that records a share attempt with the server. When handed a
 * platform's params, customizeShareParams clears the image for one platform id. submitShare then
 * stamps the ShareDataBean with the platform's sort id and status 1 and posts it as JSON to the
 * save-share API. A successful reply calls the optional ShareCallback's onComplete.
 */
package com.mz.platform.util.sharesdk;

import share.onekey.core.ShareParamsCustomizer;

import android.content.Context;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.Platform.ShareParams;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.ShareCallback;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

public class ShareHelper implements ShareParamsCustomizer {
	private Context context;
	private ShareDataBean shareData;

	ShareCallback resultCallback;
	public ShareHelper(Context context, ShareDataBean shareData) {
		this.context = context;
		this.shareData = shareData;
	}

	public ShareHelper(Context context, ShareDataBean shareData,
			ShareCallback resultCallback) {
		this.context = context;
		this.shareData = shareData;
		this.resultCallback = resultCallback;
	}

	/**
	 * Mutates the bean passed to the constructor, so the caller sees Platform and ShareStatus
	 * change. A null bean makes this a no-op.
	 */
	private void submitShare(int platform) {
		if (this.shareData != null) {
			this.shareData.Platform = platform;
			this.shareData.ShareStatus = 1;

			RequestParams params = new RequestParams();
			Gson gson = new Gson();
			params.addJsonBody((Object) gson.toJson(this.shareData,
					new TypeToken<ShareDataBean>() {
					}.getType()));

			// The context must be a BaseActivity, since the returned request key is registered
			// with it by cast right after posting.
			String requestKey = RequestManager.getInstance(this.context).postJson(ApiUrls.SAVE_SHARE, params,
					new ApiCallback<JSONObject>(this) {
						@Override
						public void onSuccess(JSONObject t) {
							if (resultCallback!= null) {
								resultCallback.onComplete();
							}
						}
						@Override
						public void onError(int code, String msg) {
						}

					});
			((BaseActivity) this.context).addRequestKey(requestKey);
		}
	}

	@Override
	public void customizeShareParams(Platform platform,
			ShareParams shareParams) {
		switch (platform.getId()) {
		case 9:
			// 该平台分享时不带图片
			shareParams.setImageUrl(null);
			shareParams.setImagePath(null);
			break;
		default:
			break;
		}
		// Runs for every platform, after any image clearing, so status 1 is posted whatever the
		// share's later outcome.
		submitShare(platform.getSortId());
	}

}
