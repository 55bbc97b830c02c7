package com.fendenix.advert.publish.postboard.privilege;

import android.view.View;

import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * 特权主页信息：存入 CommonData 并刷新角标；首次加载时接着取企业资料。
 * 只有带进度加载时，失败才显示可重试的失败页。
 */
class CountLoadCallback extends ApiCallback<JSONObject> {

	final ActivityMerchantPrivilegeMain activity;
	private final boolean showEnterpriseInfo;
	private final boolean showProgress;

	CountLoadCallback(ActivityMerchantPrivilegeMain activity, Object context, boolean showEnterpriseInfo,
			boolean showProgress) {
		super(context);
		this.activity = activity;
		this.showEnterpriseInfo = showEnterpriseInfo;
		this.showProgress = showProgress;
	}

	@Override
	public void onSuccess(JSONObject response) {
		if (showProgress) {
			activity.closeProgress();
		}
		BeanPrivilegeMainInfo info = PrivilegeOperations.parseMainInfo(response.toString());
		if (info != null) {
			CommonData.mBeanPrivilegeMainInfo = info;
			activity.refreshCounts();
		}
		if (showEnterpriseInfo) {
			activity.requestMainInfo();
		}
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		if (showProgress) {
			activity.closeProgress();
			activity.showFailedView(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					activity.showProgress(PrivilegeOperations.requestCounts(activity,
							new CountLoadCallback(activity, activity, showEnterpriseInfo, true)), false);
				}
			});
		}
	}
}
