/*
 * Shows the gold-mall goods of one status tab, with a count per tab, a name search and a paged
 * list. addViewIntoContent reads the starting status, builds the tab view map, paints that tab,
 * asks the server for the five counts and creates the list adapter. goodType and searchKeyword are
 * the shared state: buildRequestParams turns them into the list request, so every tab tap, search
 * action or back press changes one of them and then reloads the adapter. Tab taps also clear the
 * search.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.base.TraceAjaxCallBack;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.common.WebViewActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

import java.util.HashMap;
import java.util.Map;

public class GoldMallGoodManageActivity extends BaseActivity {

	/**
	 * Keyed by status code 1 to 5 and filled by initTopBeans; selectTab reads both the old and the
	 * new tab's view ids from here.
	 */
	private Map<Integer, GoldMallGoodManageTopBean> topBeans;
	@ViewInject(R.id.gold_good_selling_num)
	private TextView mTvSellingNum;
	@ViewInject(R.id.gold_good_wait_sell_num)
	private TextView mTvWaitSellNum;
	@ViewInject(R.id.gold_good_not_sell_num)
	private TextView mTvNotSellNum;
	@ViewInject(R.id.gold_good_audit_num)
	private TextView mTvAuditNum;
	@ViewInject(R.id.gold_good_audit_fail_num)
	private TextView mTvAuditFailNum;

	@ViewInject(R.id.gold_good_search_edittext)
	private EditText mSearchEditText;

	@ViewInject(R.id.gold_good_list)
	private PullToRefreshSwipeListView mListView;

	/**
	 * The selected status tab, sent to the server as StatusId. It starts from the intent extra, or
	 * 4 (SELLING) when the extra is missing or 0.
	 */
	private int goodType;

	/**
	 * These codes are both the keys of topBeans and the StatusId values sent to the server;
	 * together they cover exactly 1 to 5.
	 */
	public static final int SELLING = 4;
	public static final int WAIT_SELL = 3;
	public static final int NOT_SELL = 5;

	public static final int AUDIT = 1;
	public static final int AUDIT_FAIL = 2;

	public static final String GOLD_GOOD_TYPE = "gold_good_type";

	/**
	 * The only request code onActivityResult reacts to.
	 */
	public static final int GOLD_MALL_GOOD_MANAGE_ACT = 1001;
	/**
	 * Mirrors the search box on every edit, but only reaches the server on the next reload.
	 */
	String searchKeyword;
	private final int pageSize = 30;

	/**
	 * Puts each server count on its tab: OnOfferCount on selling, OnlineCount on wait-sell,
	 * OfflineCount on not-sell, InTheReviewCount on audit and AuditFailureCount on audit-fail.
	 */
	private void updateCounts(GoldMallGoodManageTopNumBean pBean) {
		mTvSellingNum.setText(pBean.OnOfferCount + "");
		mTvWaitSellNum.setText(pBean.OnlineCount + "");
		mTvNotSellNum.setText(pBean.OfflineCount + "");
		mTvAuditNum.setText(pBean.InTheReviewCount + "");
		mTvAuditFailNum.setText(pBean.AuditFailureCount + "");
	}

	private void selectTab(int pStatus) {
		// Only codes 1 to 5 are accepted; any other value leaves the tab, keyword and list
		// unchanged.
		if (pStatus < 6 && pStatus > 0) {
			// The old tab is reset to black first. When pStatus equals goodType, the same tab is
			// reset and then painted red, so it still ends up selected.
			GoldMallGoodManageTopBean bean = topBeans.get(goodType);
			((TextView) findViewById(bean.resNumId)).setTextColor(ResourceUtil
					.getColor(R.color.black_font));
			((TextView) findViewById(bean.resTextId)).setTextColor(ResourceUtil
					.getColor(R.color.black_font));
			findViewById(bean.resDividerId).setVisibility(View.INVISIBLE);
			GoldMallGoodManageTopBean selectBean = topBeans.get(pStatus);
			((TextView) findViewById(selectBean.resNumId))
					.setTextColor(ResourceUtil
							.getColor(R.color.layout_red_main));
			((TextView) findViewById(selectBean.resTextId))
					.setTextColor(ResourceUtil
							.getColor(R.color.layout_red_main));
			findViewById(selectBean.resDividerId).setVisibility(View.VISIBLE);
			goodType = pStatus;
			// A tab change always starts unfiltered. setText fires afterTextChanged, which writes
			// the same empty string back.
			searchKeyword = "";
			mSearchEditText.setText(searchKeyword);
			// The first call comes from initSearchAndTab before initListView, so the
			// adapter is still null and only the tab is painted.
			if (listAdapter != null)
				listAdapter.reload(buildRequestParams());
		}
	}

	private void initSearchAndTab() {
		mSearchEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only records the text; typing alone sends no request.
				searchKeyword = s.toString();
			}
		});
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Returning true consumes the search key; any other editor action is left to the
				// default handling.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					if (listAdapter != null)
						listAdapter.reload(buildRequestParams());
					return true;
				}
				return false;
			}
		});
		selectTab(goodType);
	}

	GoldMallGoodListAdapter listAdapter;

	final void loadTopNumbers() {
		// The counts arrive asynchronously, after initListView has already built the list.
		CompanyManager.loadGoodTopCounts(
				this,
				new TraceAjaxCallBack<GoldMallGoodManageTopNumBean>(this) {
					@Override
					protected void onResponse(GoldMallGoodManageTopNumBean pBean) {
						super.onResponse(pBean);
						updateCounts(pBean);
					}

				});
	}

	private void initTopBeans() {
		topBeans = new HashMap<Integer, GoldMallGoodManageTopBean>();
		// The five constants cover 1 to 5, so every key gets a bean with its view ids filled in.
		for (int i = 1; i < 6; i++) {
			GoldMallGoodManageTopBean tempBean = new GoldMallGoodManageTopBean();
			if (i == SELLING) {
				tempBean.resNumId = R.id.gold_good_selling_num;
				tempBean.resTextId = R.id.gold_good_selling;
				tempBean.resDividerId = R.id.gold_good_selling_bottom;
			} else if (i == WAIT_SELL) {
				tempBean.resNumId = R.id.gold_good_wait_sell_num;
				tempBean.resTextId = R.id.gold_good_wait_sell;
				tempBean.resDividerId = R.id.gold_good_wait_sell_bottom;
			} else if (i == NOT_SELL) {
				tempBean.resNumId = R.id.gold_good_not_sell_num;
				tempBean.resTextId = R.id.gold_good_not_sell;
				tempBean.resDividerId = R.id.gold_good_not_sell_bottom;
			} else if (i == AUDIT) {
				tempBean.resNumId = R.id.gold_good_audit_num;
				tempBean.resTextId = R.id.gold_good_audit;
				tempBean.resDividerId = R.id.gold_good_audit_bottom;
			} else if (i == AUDIT_FAIL) {
				tempBean.resNumId = R.id.gold_good_audit_fail_num;
				tempBean.resTextId = R.id.gold_good_audit_fail;
				tempBean.resDividerId = R.id.gold_good_audit_fail_bottom;
			}
			topBeans.put(i, tempBean);
		}
	}

	private void initListView() {
		// The adapter starts with the params in force now; later changes reach it only through
		// reload.
		listAdapter = new GoldMallGoodListAdapter(this, mListView,
				ApiUrls.GOLD_GOOD_LIST, buildRequestParams());
		mListView.setAdapter(listAdapter);
	}

	/**
	 * Example: on the wait-sell tab with "tea" typed, the request is pageSize=30, StatusId=3,
	 * ProductName=tea. With an empty keyword, ProductName is left out.
	 */
	final RequestParams buildRequestParams() {
		RequestParams rs = new RequestParams();
		rs.put("pageSize", pageSize);
		rs.put("StatusId", goodType);
		if (!TextUtils.isEmpty(searchKeyword))
			rs.put("ProductName", searchKeyword);
		return rs;
	}

	private void handleBack() {
		// The on-screen back button first undoes an active search, reloading the unfiltered list;
		// it closes the screen only when no keyword is set.
		if (TextUtils.isEmpty(searchKeyword))
			finish();
		else {
			searchKeyword = "";
			mSearchEditText.setText(searchKeyword);
			listAdapter.reload(buildRequestParams());
		}
	}

	@OnClick({ R.id.gold_good_selling_layout, R.id.gold_good_wait_sell_layout,
			R.id.gold_good_not_sell_layout, R.id.gold_good_audit_layout,
			R.id.gold_good_audit_fail_layout, R.id.left_view, R.id.right_view })
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_view:
				handleBack();
				break;
			case R.id.gold_good_selling_layout:
				selectTab(SELLING);
				break;
			case R.id.gold_good_wait_sell_layout:
				selectTab(WAIT_SELL);
				break;
			case R.id.gold_good_not_sell_layout:
				selectTab(NOT_SELL);
				break;
			case R.id.gold_good_audit_layout:
				selectTab(AUDIT);
				break;
			case R.id.gold_good_audit_fail_layout:
				selectTab(AUDIT_FAIL);
				break;
			case R.id.right_view:
				// Opens the add-goods web page in WebViewActivity.
				Intent intent = new Intent(this, WebViewActivity.class);
				intent.putExtra(WebViewActivity.WEB_TYPE_KEY,
						ApiUrls.GOLD_GOOD_ADD_PAGE);
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_gold_mall_good_manage);
		setRightTxt(R.string.new_add);
		setTitle(R.string.gold_mall_good_manage_title);

		Intent intent = getIntent();
		// Missing and 0 both fall back to SELLING.
		goodType = intent.getIntExtra(GOLD_GOOD_TYPE, 0);
		if (goodType == 0)
			goodType = 4;

		// Order matters: topBeans must exist before initSearchAndTab calls selectTab, and
		// that call must come before initListView so the first paint does not reload.
		initTopBeans();
		initSearchAndTab();
		loadTopNumbers();
		initListView();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Rebuilds the tab map and refreshes the list, but only for GOLD_MALL_GOOD_MANAGE_ACT with
		// RESULT_OK.
		if (requestCode == GOLD_MALL_GOOD_MANAGE_ACT
				&& resultCode == RESULT_OK) {
			initTopBeans();
			listAdapter.refresh();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key closes the screen at once, even with a search active, unlike the
		// on-screen back button in handleBack.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
