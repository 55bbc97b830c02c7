package com.fendenix.advert.publish.postboard.investment;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.text.MessageFormat;

/**
 * 发布结果：显示奖金池金币与剩余金币，确认后带着发布成功退出（DialogConfirmListener 的 6006）
 */
class PublishCallback extends ApiCallback<JSONObject> {

	/** the activity's sureCode */
	static final int SURE_CODE = 6006;

	final PublicizeInvestmentInfoActivity activity;

	PublishCallback(PublicizeInvestmentInfoActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject response) {
		activity.closeProgressDialog();
		activity.publishSucceeded = true;
		PublishBean result = DictionaryLoader.parsePublish(response.toString());
		String content = result == null ? BaseApiHelper.parseErrorMessage(response)
				: MessageFormat.format(ResourceUtil.getString(R.string.activitypublishprivilegeinfo_tip3), result.PublishGoldCount) + "\n"
						+ MessageFormat.format(ResourceUtil.getString(R.string.activitypublishprivilegeinfo_tip4), result.RemainGoldCount);
		activity.showOptionDialog(content, R.string.sure, -1, SURE_CODE);
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgressDialog();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
