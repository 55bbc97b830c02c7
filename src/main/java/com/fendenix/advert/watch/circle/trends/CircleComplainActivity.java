package com.fendenix.advert.watch.circle.trends;

import android.content.Intent;

import com.mz.platform.common.DictApi;
import com.mz.platform.common.activity.CommonComplainActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.api.ApiUrls;

/**
 * 
 * 朋友圈投诉
 * 
 */
public class CircleComplainActivity extends CommonComplainActivity {
	private long productCode;

	@Override
	public void getData() {
		Intent intent = getIntent();
		if (intent != null) {
			// Defaults to 0 when the intent has no product_code; the value is sent as MsgCode on
			// submit.
			productCode = IntentUtils.getLongOrIntExtra(intent, "product_code", 0L);
		}
		// Loads the report reasons; CircleComplainActivity$1 fills the choices from the response.
		showProgress(DictApi.fetchDictionary(this, "MomentsReportReason",
				new CircleComplainActivity$1(this, this)), false);
	}

	@Override
	public void submitData() {
		RequestParams params = new RequestParams();
		params.put("MsgCode", productCode);
		// extraData must hold an integer string, because parseInt throws otherwise.
		params.put("ExposeType", Integer.parseInt(mSelectedItem.extraData));
		params.put("ExposeContent", getInputData());

		showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.EXPOSE_MSG, params,
				new CircleComplainActivity$2(this, this)), true);
	}
}
