package com.fendenix.advert.watch.store.productdetails;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to the favorite toggle: on success the state flips and the button shows it; either way the
 * button is enabled again.
 */
class FavoriteResponseHandler extends ApiCallback<JSONObject> {
	final GoldProductDetailActivity activity;

	FavoriteResponseHandler(GoldProductDetailActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.isFavorite = !activity.isFavorite;
		activity.updateFavoriteButton();
		activity.mFavoriteBtn.setEnabled(true);
		ToastUtil.showStringResource(activity, activity.isFavorite ? R.string.aat : R.string.aau);
	}

	@Override
	public void onError(int errorCode, String data) {
		activity.mFavoriteBtn.setEnabled(true);
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
	}
}
