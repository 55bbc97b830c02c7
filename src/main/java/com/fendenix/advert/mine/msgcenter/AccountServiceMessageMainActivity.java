/*
 * Full-screen list of service messages, loaded from SERVICE_MSG_LIST with Type 311. This is the
 * same code AccountMessageFragment puts in this row's typeList. init injects views and the click
 * handler before it builds the list. The back view finishes with RESULT_OK.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseListActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

public class AccountServiceMessageMainActivity extends BaseListActivity
		implements View.OnClickListener {

	private PhoneVerifyMessageListAdapter adapter;

	@Override
	public void init() {
		ViewUtils.inject(this);
		initMessageList();
	}

	@Override
	@OnClick({ R.id.left_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}

	private void initMessageList() {
		setTitle(R.string.AccountMessageFragment_item2);
		
		RequestParams params = new RequestParams();
		params.put("Type", Integer.valueOf(311));
		// The phone verify adapter class is reused here, with 311 given both as the request Type
		// and as the adapter's last argument.
		adapter = new PhoneVerifyMessageListAdapter(this, mListView,
				ApiUrls.SERVICE_MSG_LIST, params, 311);
		adapter.setAutoPaging(false);
		adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
		mListView.setAdapter(adapter);
	}

}
