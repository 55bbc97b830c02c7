package com.mz.platform.base;

import android.content.Context;

import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.mz.platform.util.sharesdk.ShareDispatcher;
import com.mz.platform.util.sharesdk.ShareHelper;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.fendenix.advert.R;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Same as the other share callback, but it can restrict sharing to the given platform list.
 */
final class BaseApiHelper$5 extends ApiCallback<JSONObject> {
	final Context context3;
	final String key;
	final share.onekey.core.CustomItem customItem;
	final ArrayList shareList;

	BaseApiHelper$5(Object requestTag, Context context, String key, share.onekey.core.CustomItem customItem, ArrayList shareList) {
		super(requestTag);
		this.context3 = context;
		this.key = key;
		this.customItem = customItem;
		this.shareList = shareList;
	}

	@Override
	public void onError(int paramInt, String paramString) {
		((BaseActivity) this.context3).closeProgressDialog();
		ToastUtil.showText(this.context3, BaseApiHelper.parseErrorMessage(paramString));
	}

	@Override
	public void onSuccess(JSONObject paramJSONObject) {
		((BaseActivity) this.context3).closeProgressDialog();
		PropertyBean localPropertyBean = BaseApiHelper.parsePropertyBean(paramJSONObject.toString());
		if (localPropertyBean == null)
			return;
		localPropertyBean.siteUrl = localPropertyBean.ClickUrl;
		localPropertyBean.titleUrl = localPropertyBean.ClickUrl;
		localPropertyBean.PictureUrl = localPropertyBean.PictureUrl;
		localPropertyBean.site = this.context3.getString(R.string.m);
		ShareDataBean localShareDataBean = new ShareDataBean();
		localShareDataBean.Key = this.key;
		localShareDataBean.RefCode = localPropertyBean.RefCode;
		localShareDataBean.RefType = localPropertyBean.RefType;
		localShareDataBean.RefId = localPropertyBean.RefId;
		localShareDataBean.RefName = localPropertyBean.RefName;
		localShareDataBean.ShareId = localPropertyBean.ShareId;
		localPropertyBean.callbackResult = new ShareResultListener(this.context3, localShareDataBean, true);
		localPropertyBean.customItem = this.customItem;
		// Compared by reference: only the exact defaultKey instance goes without a ShareHelper.
		if (this.key != BaseApiHelper.defaultKey)
			localPropertyBean.callback = new ShareHelper(this.context3, localShareDataBean);
		// A null or empty list falls back to the general share; otherwise only the listed
		// platforms are offered.
		if ((this.shareList == null) || (this.shareList.size() == 0))
			ShareDispatcher.share(this.context3, localPropertyBean);
		else
			ShareDispatcher.shareToPlatforms(this.context3, localPropertyBean, this.shareList);
	}
}
