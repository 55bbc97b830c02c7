package com.fendenix.advert.watch.redpacket;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

/**
 * Reply to an answer sent from FavouriteDetailSetActivity. On success the change is noted and the
 * screen closes with RESULT_OK or moves to the next question; on error the right button is
 * enabled again so the answer can be sent once more.
 */
class AnswerSubmitCallback extends ApiCallback<JSONObject> {
	final FavouriteDetailSetActivity activity;
	final boolean finish;

	AnswerSubmitCallback(FavouriteDetailSetActivity activity, Object tag, boolean finish) {
		super(tag);
		this.activity = activity;
		this.finish = finish;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		activity.setRightTxtEnable(true);
		activity.optionChanged = true;
		if (finish) {
			activity.setResult(android.app.Activity.RESULT_OK);
			activity.finish();
		} else {
			activity.nextQuestion();
		}
	}

	@Override
	public void onError(int errorCode, String message) {
		activity.closeProgress();
		activity.setRightTxtEnable(true);
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(message));
	}
}
