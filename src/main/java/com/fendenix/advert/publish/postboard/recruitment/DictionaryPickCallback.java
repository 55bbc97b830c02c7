package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;
import com.fendenix.advert.publish.postboard.investment.DictionaryLoader;

import java.util.List;

import org.json.JSONObject;

/**
 * Loads one dictionary and lets the user pick an entry from it; the entry with the current code
 * is preselected. Subclasses store the pick.
 */
abstract class DictionaryPickCallback extends ApiCallback<JSONObject> {

	private final Activity activity;

	DictionaryPickCallback(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/** code of the entry chosen so far, or null */
	abstract String getCurrentCode();

	abstract void onPicked(DictionaryBean item);

	@Override
	public void onSuccess(JSONObject response) {
		final List<DictionaryBean> items = DictionaryLoader.parseDictionary(response.toString());
		if (items == null || items.isEmpty()) {
			return;
		}
		String[] texts = new String[items.size()];
		int selected = 0;
		for (int i = 0; i < items.size(); i++) {
			texts[i] = items.get(i).Text;
			if (items.get(i).ItemCode != null && items.get(i).ItemCode.equals(getCurrentCode())) {
				selected = i;
			}
		}
		DataPickerDialog.showCustomPicker(activity, texts, selected, null, -1, "", "", new OnSingleDataPickedListener() {
			@Override
			public void onSinglePicked(int index1, String text1, int index2, String text2) {
				onPicked(items.get(index1));
			}
		});
	}

	@Override
	public void onError(int errorCode, String errorMsg) {
		ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
	}
}
