package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

/**
 * After-sales orders of the gold mall (the dashboard's rejected tile): orders whose customer
 * asked for a return, searchable by keyword. A tap opens the order's return process.
 */
public class GoldGoodCustomerServiceActivity extends BaseActivity {

	@ViewInject(R.id.search_edit_text)
	private EditTextDel mSearchEditText;
	@ViewInject(R.id.pull_to_refresh_list)
	private PullToRefreshSwipeListView mListView;

	private GoldGoodCustomerServiceList listAdapter;

	private RequestParams buildRequestParams(String keyword) {
		RequestParams params = new RequestParams();
		params.put("EnterpriseId", AppConfig.UserSession.EnterpriseId);
		params.put("OrderStatus", GoldTransactionConmmonActivity.TYPE_GOLD_REJECT);
		params.put("Keyword", keyword);
		params.put("pageSize", 30);
		return params;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_exchange_order_list);
		setTitle(R.string.return_good_common_title);
		listAdapter = new GoldGoodCustomerServiceList(this, mListView, ApiUrls.GOLD_ORDER_LIST, buildRequestParams(""));
		listAdapter.setEmptyText(R.string.post_exchange_no_order);
		listAdapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
		mListView.setAdapter(listAdapter);
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					listAdapter.reload(buildRequestParams(v.getText().toString()));
					return true;
				}
				return false;
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			listAdapter.refresh();
		}
	}

	@OnClick({R.id.left_view})
	private void onClick(View v) {
		finish();
	}
}
