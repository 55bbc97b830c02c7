package com.fendenix.advert.watch.redpacket;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the favourite questions into RedPacketFavouriteSetActivity: one row per question, titled
 * with the question. A reply without questions shows an empty list.
 */
class QuestionListRequest extends ApiCallback<JSONObject> {
	final RedPacketFavouriteSetActivity activity;

	QuestionListRequest(RedPacketFavouriteSetActivity activity, Object tag) {
		super(tag);
		this.activity = activity;
	}

	@Override
	public void onSuccess(JSONObject result) {
		activity.closeProgress();
		TrueFavouriteSetBean data = null;
		try {
			BaseResponseBean<TrueFavouriteSetBean> response = new Gson().fromJson(result.toString(),
					new TypeToken<BaseResponseBean<TrueFavouriteSetBean>>() {
					}.getType());
			data = response == null ? null : response.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.questions = data == null || data.Questions == null ? new ArrayList<QuestionBean>() : data.Questions;

		List<ChooseItemBean> rows = new ArrayList<ChooseItemBean>();
		for (QuestionBean question : activity.questions) {
			ChooseItemBean row = new ChooseItemBean();
			row.id = question.Id;
			row.name = question.Title;
			row.isCheck = question.IsSelected;
			rows.add(row);
		}
		// Mode 2 draws titles only and leaves taps to the activity's item click handler.
		activity.mList.setAdapter(new ChooseItemAdapter(activity, 2, rows, 0, null));
	}

	@Override
	public void onError(int errorCode, String message) {
		activity.closeProgress();
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(message));
	}
}
