package com.fendenix.advert.publish.advertmgr.create;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

/**
 * Dictionary callback, first in the loading chain. The progress shown by loadDictionaries stays
 * open until the template or throw-detail callback closes it.
 */
class AdvertAddActivity$9 extends ApiCallback<JSONObject> {
	final AdvertAddActivity activity;

	AdvertAddActivity$9(AdvertAddActivity advertaddactivity, Object obj) {
		super(obj);
		activity = advertaddactivity;
	}

	@Override
	public void onError(int i, String s) {
		activity.closeProgress();
		ToastUtil
				.showText(activity, BaseApiHelper.parseErrorMessage(s));
		activity.exitWithoutResult();
	}

	@Override
	public void onSuccess(JSONObject jsonobject) {
		List<DictBean> list = DictApi.parseDictList(jsonobject
				.toString());
		if (list != null && !list.isEmpty()) {
			for (int i = 0; i < list.size(); i++) {
				DictBean dictbean = list.get(i);
				if (dictbean != null) {
					if (TextUtils.equals(dictbean.DictionaryCode,
							"RedbagTimes")) {
						activity.timeRangeList = AdvertCreateHelper
								.toTimeRanges(dictbean.Items);
					} else if (TextUtils.equals(dictbean.DictionaryCode,
							"RedbagMinuteRange")) {
						activity.minuteRangeList = AdvertCreateHelper
								.toMinuteRanges(dictbean.Items);
					} else if (TextUtils.equals(dictbean.DictionaryCode,
							"AdvertThrowConfig")) {
						activity.handleThrowConfig(dictbean.Items);
					}
				}
			}
		}
		// Runs even when the list is empty or missing. In that case the range lists stay null and
		// throwStatus stays 0.
		activity.registerMineListener();
	}
}
