/*
 * Reports the outcome of a ShareSDK share. Each callback makes sure the thread has a Looper, then
 * posts the ShareDataBean to the save-share API with the platform's sort id and a status: 2 on
 * completion, 3 on cancel or error. It then drops the platform's account if valid and optionally
 * shows a toast. The context must be a BaseActivity, because the request key is registered with it
 * by cast.
 */
package com.mz.platform.util.sharesdk;

import android.content.Context;
import android.os.Looper;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.HashMap;

public class ShareResultListener implements PlatformActionListener {
	private Context context;
	private ShareDataBean shareData;
	/**
	 * When false, the callbacks still record the status and drop the account but show no toast.
	 */
	private boolean showToast = true;

	public ShareResultListener(Context context, ShareDataBean shareData,
			boolean showToast) {
		this.context = context;
		this.shareData = shareData;
		this.showToast = showToast;
	}

	private void saveShareStatus(int platform, int status) {
		if (this.shareData != null) {
			this.shareData.Platform = platform;
			this.shareData.ShareStatus = status;
			RequestParams params = new RequestParams();
			Gson gson = new Gson();
			params.addJsonBody((Object) gson.toJson(this.shareData,
					new TypeToken<ShareDataBean>() {
					}.getType()));
			String requestKey = RequestManager.getInstance(this.context).postJson(ApiUrls.SAVE_SHARE, params,
					new ApiCallback<JSONObject>(this) {

						@Override
						public void onSuccess(JSONObject t) {
						}

						@Override
						public void onError(int code, String msg) {
						}

					});
			((BaseActivity) this.context).addRequestKey(requestKey);
		}
	}

	@Override
	public void onCancel(Platform platform, int action) {
		// The callback may run on a thread without a Looper, so one is prepared for the request
		// and toast code that follows. The check is needed because Looper.prepare throws when the
		// thread already has one.
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		saveShareStatus(platform.getSortId(), 3);
		// The account is removed after every outcome, success included, not only after failures.
		if (platform.isValid()) {
			platform.removeAccount();
		}

		// Each outcome shows its own string resource, loaded through the application context
		// rather than the activity.
		if (this.showToast == true) {
			ToastUtil.showStringResource( context
					.getApplicationContext(), R.string.ea);
		}
	}

	@Override
	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		saveShareStatus(platform.getSortId(), 2);
		if (platform.isValid()) {
			platform.removeAccount();
		}

		if (this.showToast == true) {
			ToastUtil.showStringResource( context
					.getApplicationContext(), R.string.e_);
		}

	}

	@Override
	public void onError(Platform platform, int action, Throwable t) {
		if (Looper.myLooper() == null) {
			Looper.prepare();
		}
		saveShareStatus(platform.getSortId(), 3);
		if (platform.isValid()) {
			platform.removeAccount();
		}
		if (this.showToast == true) {
			ToastUtil.showStringResource(context
					.getApplicationContext(), R.string.eb);
		}
	}

}
