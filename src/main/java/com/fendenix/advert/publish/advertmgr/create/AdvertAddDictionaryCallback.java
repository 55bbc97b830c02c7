/*
 * Handles the reply to the dictionary fetch started by loadDictionaries. Each dictionary is routed
 * by its code into the time-range list, the minute-range list or handleThrowConfig. On failure it
 * closes the progress, shows the parsed message and leaves the screen.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class AdvertAddDictionaryCallback extends ApiCallback<JSONObject> {
	final AdvertAddActivity activity;

	AdvertAddDictionaryCallback(AdvertAddActivity activity, Object context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		activity.closeProgress();
		ToastUtil
				.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
		activity.exitWithoutResult();
	}

	@Override
	public void onSuccess(JSONObject response) {
		List<DictBean> list = DictApi.parseDictList(response
				.toString());
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				DictBean dict = list.get(i);
				if (dict != null) {
					if (TextUtils.equals(dict.DictionaryCode,
							"RedbagTimes")) {
						activity.timeRangeList = AdvertCreateHelper
								.toTimeRanges(dict.Items);
					} else if (TextUtils.equals(dict.DictionaryCode,
							"RedbagMinuteRange")) {
						activity.minuteRangeList = AdvertCreateHelper
								.toMinuteRanges(dict.Items);
					} else if (TextUtils.equals(dict.DictionaryCode,
							"AdvertThrowConfig")) {
						activity.handleThrowConfig(dict.Items);
					}
				}
			}
		}
		// Runs even when the parsed list is null or empty, so missing dictionaries do not stop the
		// start-up chain.
		activity.requestSettings();
	}
}
