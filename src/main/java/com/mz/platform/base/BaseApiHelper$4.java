package com.mz.platform.base;

import android.content.Context;

import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.sharesdk.ShareHelper;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Share callback: on success it turns the server response into a PropertyBean and opens the share
 * dispatcher.
 */
final class BaseApiHelper$4 extends ApiCallback<JSONObject> {
	final Context context2;
	final String key;
	final ShareRequestParamsBean shareParams;

	BaseApiHelper$4(Object requestTag, Context context, String key, ShareRequestParamsBean shareParams) {
		super(requestTag);
		this.context2 = context;
		this.key = key;
		this.shareParams = shareParams;
	}

	@Override
	public void onError(int paramInt, String paramString) {
		((BaseActivity) this.context2).closeProgressDialog();
		ToastUtil.showText(this.context2, BaseApiHelper.parseErrorMessage(paramString));
	}

	@Override
	public void onSuccess(JSONObject paramJSONObject) {
		((BaseActivity) this.context2).closeProgressDialog();
		PropertyBean localPropertyBean = BaseApiHelper.parsePropertyBean(paramJSONObject.toString());
		if (localPropertyBean == null)
			return;
		localPropertyBean.siteUrl = localPropertyBean.ClickUrl;
		localPropertyBean.titleUrl = localPropertyBean.ClickUrl;
		localPropertyBean.PictureUrl = localPropertyBean.PictureUrl;
		localPropertyBean.site = this.context2.getString(R.string.m);
		ShareDataBean localShareDataBean = new ShareDataBean();
		localShareDataBean.Key = this.key;
		localShareDataBean.RefCode = localPropertyBean.RefCode;
		localShareDataBean.RefType = localPropertyBean.RefType;
		localShareDataBean.RefId = localPropertyBean.RefId;
		localShareDataBean.RefName = localPropertyBean.RefName;
		localShareDataBean.ShareId = localPropertyBean.ShareId;
		// The result listener gets the same share data, so share outcomes are reported with the
		// server's Ref and Share ids.
		localPropertyBean.callbackResult = new ShareResultListener(this.context2, localShareDataBean, true);
		localPropertyBean.customItem = this.shareParams.customItem;
		// Compared by reference: only the very defaultKey instance skips the ShareHelper, and an
		// equal but distinct string still gets one.
		if (this.key != BaseApiHelper.defaultKey)
			localPropertyBean.callback = new ShareHelper(this.context2, localShareDataBean, BaseApiHelper.shareCallback);
		ShareDispatcher.share(this.context2, localPropertyBean);
	}
}
