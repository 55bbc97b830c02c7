package com.fendenix.advert.publish.redpacketadvert;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 最近投放的广告：成功时写入缓存并刷新列表；失败时提示，列表保持缓存中的内容
 */
class RecentCallback extends ApiCallback<JSONObject> {

	final RedPacketAdvertAddMainActivity activity;

	RecentCallback(RedPacketAdvertAddMainActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgress();
		AppStorage.write(response.toString(), activity.cacheKey);
		activity.recentList = RedPacketAdvertService.parseRecentList(response.toString());
		activity.showRecent();
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil.show(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.showRecent();
	}
}
