/*
 * Lists silver-exchange orders of one status for one enterprise, with keyword search.
 * addViewIntoContent reads the status and enterprise from the Intent. initList then sets the title
 * and binds an ExchangeOrderListAdapter that requests 30 orders per page. The search box reloads
 * that adapter through loadOrders. A successful return from an order's detail screen refreshes the
 * list.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class PostExchangeOrderListActivity extends BaseActivity{

	public static final String POST_EXCHANGE_ORDER_TYPE = "post_exchange_order_type";
	
	// 0：待发货
	public static final int TYPE_WAITING_POST = 0;
	
	// 2:换货成功 
	public static final int TYPE_SUCCESS = 2;
	
	// 3:已关闭
	public static final int TYPE_CLOSE = 3;
	
	/**
	 * No-status default; initList leaves the title unchanged for it and still sends -1 as
	 * OrderStatus.
	 */
	public static final int TYPE_WAITING_PAY = -1;
	
	// 99:换货待付款
	public static final int TYPE_WAITING_PAYMENT = 99;
	@ViewInject(R.id.pull_to_refresh_list)
	public PullToRefreshSwipeListView mListView;
	
	@ViewInject(R.id.search_edit_text)
	private EditText mSearchEditText;
	
	/**
	 * Status code sent as OrderStatus; it is -1 until addViewIntoContent reads the Intent extra.
	 */
	private int orderType = -1;
	/**
	 * Read from the session when the activity is constructed, then replaced by the Intent extra
	 * when one is present.
	 */
	private int enterpriseId = (int) AppConfig.UserSession.EnterpriseId;
	private ExchangeOrderListAdapter listAdapter;
	
	private TextWatcher searchWatcher;
	/**
	 * The IME search action reloads with a progress dialog using the typed keyword. Clearing the
	 * box reloads quietly with an empty keyword, so the unfiltered list returns. Typing without
	 * submitting triggers nothing.
	 */
	private void bindSearchListeners() {
		
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					loadOrders(view.getText().toString(), true);
					return true;
				}
				return false;
			}
		});

		searchWatcher = new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() == 0) {
					loadOrders("", false);
				}
			}
		};
		mSearchEditText.addTextChangedListener(searchWatcher);
	}
	
	/**
	 * Builds the same parameters as initList but with the given keyword. It creates the adapter if
	 * initList has not, otherwise reloads it with or without a progress dialog.
	 */
	final void loadOrders(String nameOrId, boolean showDialog) {
		RequestParams params = new RequestParams();
		params.put("ExchangeType", 0);
		params.put("OrderStatus", orderType);
		params.put("EnterpriseId", enterpriseId);
		params.put("KeyWord", nameOrId);
		params.put("pageSize", 30);
		
		if (listAdapter == null) {
			listAdapter = new ExchangeOrderListAdapter(this, mListView, ApiUrls.EXCHANGE_ORDER_LIST, params, orderType);
		} else {
			if (showDialog) {
				listAdapter.reloadWithProgress(ApiUrls.EXCHANGE_ORDER_LIST, params);
			} else {
				listAdapter.reload(ApiUrls.EXCHANGE_ORDER_LIST, params);
			}
		}
	}
	
	/**
	 * Must run after orderType and enterpriseId are read from the Intent, because the adapter is
	 * constructed with them.
	 */
	private void initList() {
		int resId = 0;
		
		switch (orderType) {
			case TYPE_WAITING_PAY:
				break;
				
			case TYPE_WAITING_PAYMENT:
				resId = R.string.post_exchange_order_waiting_pay;
				break;
				
			case TYPE_WAITING_POST:// 待发货
				resId = R.string.post_exchange_order_waiting_post;
				break;
				
			case TYPE_SUCCESS:// 换货成功
				resId = R.string.translation_success;
				break;
				
			case TYPE_CLOSE:// 已关闭
				resId = R.string.status_close;
				break;
				
		}

		if (resId != 0) {
			setTitle(resId);
		}
		
		RequestParams params = new RequestParams();
		params.put("ExchangeType", 0);
		params.put("OrderStatus", orderType);
		params.put("EnterpriseId", enterpriseId);
		params.put("KeyWord", "");
		params.put("pageSize", 30);
		
		if (listAdapter == null) {
			listAdapter = new ExchangeOrderListAdapter(this, mListView, ApiUrls.EXCHANGE_ORDER_LIST, params, orderType);
		} 
		
		mListView.setAdapter(listAdapter);

		listAdapter.setEmptyText(R.string.temporary_no_order);
		listAdapter.setEmptyStyle(-1);
		listAdapter.setEmptyIcon(R.drawable.merchant_no_consult_list_icon);
		
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_exchange_order_list);
		
		Intent intent = getIntent();

		if (intent != null) {
			orderType = intent.getIntExtra(POST_EXCHANGE_ORDER_TYPE, -1);
			enterpriseId = intent.getIntExtra("enterpriseId" , (int) AppConfig.UserSession.EnterpriseId);
		}
		
		initList();
		bindSearchListeners();	
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The detail screen returns a non-null empty Intent on success, so this check passes and
		// the current query is refreshed.
		if (requestCode == PostExchangeOrderDetailActivity.ORDERDETAIL && Activity.RESULT_OK == resultCode && data != null) {
			listAdapter.refresh();
		}
	}
	
	@OnClick({R.id.left_view})
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.left_view:
			finish();
			break;
		}

	}
}
