package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Handles the reason dictionary response; the progress indicator is closed on both success and
 * error.
 */
class CircleComplainActivity$1 extends ApiCallback<JSONObject> {
CircleComplainActivity$1(CircleComplainActivity arg0, Object arg1) {
  super(arg1);
  this.activity=arg0;
 }


final CircleComplainActivity activity;

 @Override
	public void onSuccess(JSONObject obj) {
		activity.closeProgress();
		List<DictionaryBean> list = DictApi.parseDictionaryItems(obj.toString());
		// A null or empty list leaves the reason choices untouched.
		if (list != null && list.size() > 0) {
			activity.initDictionaryReasonData(list);
		}
	}


	@Override
	public void onError(int errorCode, String errorMessage) {
		activity.closeProgress();
	}


}
