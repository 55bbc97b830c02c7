/*
 * Full-screen list of currency trade messages, loaded from CURRENCY_TRADE_MSG_LIST with Type 301,
 * the code AccountMessageFragment puts in this row's typeList. init injects views before it builds
 * the list. The back view finishes with RESULT_OK.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseListActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

public class CurrencyTradeMessageMainActivity extends BaseListActivity
		implements View.OnClickListener {

	private CurrencyTradeMsgListAdapter adapter;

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
		setTitle(R.string.AccountMessageFragment_item1);
		
		RequestParams params = new RequestParams();
		params.put("Type", Integer.valueOf(301));
		adapter = new CurrencyTradeMsgListAdapter(this, mListView,
				ApiUrls.CURRENCY_TRADE_MSG_LIST, params, 301);
		adapter.setAutoPaging(false);
		adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
		mListView.setAdapter(adapter);
	}

}
