/*
 * Shows one of four filtered exchange-goods lists, chosen by the int extra under TYPE_NAME.
 * addViewIntoContent inflates the layout, reads the type and calls initGoodList, which sets the
 * title, builds request params (QueryType, pageSize, EnterpriseId), creates a paging adapter on
 * the pull-to-refresh list and sets a per-type empty message. A result with request code
 * EXCHANGE_GOOD_COMMON_LIST and RESULT_OK rebuilds the list the same way.
 */
package com.fendenix.advert.publish.advertmanagepublish;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;

public class ExchangeGoodManageCommonListActivity extends BaseActivity {
	public static final String TYPE_NAME = "typeName";
	public static final int TYPE_DRAFT_BOX = 1;//草稿箱
	public static final int TYPE_EXAMING_SILVER_EXCHANGE_GOOD = 2;//待审核
	public static final int TYPE_FAIL_SILVER_EXCHANGE_GOOD = 3;//已失败
	public static final int TYPE_BINDED_SILVER_EXCHANGE_GOOD = 4;//已上架
	/**
	 * 0 matches no type, so without a TYPE_NAME extra initGoodList builds no params and no adapter
	 * is attached.
	 */
	private int queryType = 0;
	private final int pageSize = 30;
	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView listView;
	private ExchangeGoodManageAdapter adapter;
	/**
	 * Request code matched in onActivityResult; only RESULT_OK with this code triggers a reload.
	 */
	public static final int EXCHANGE_GOOD_COMMON_LIST = 1999;

	private void initGoodList() {
		RequestParams params = null;
		int defaultEmptyMessageRes=0;
		// Only the draft box and failed lists enable row swiping.
		if (queryType == TYPE_DRAFT_BOX) {
			setTitle(R.string.a8b);
			listView.setSwipeEnabled(true);
			params = new RequestParams();
			params.put("QueryType", TYPE_DRAFT_BOX);
			defaultEmptyMessageRes=R.string.a8d;
		} else if (queryType == TYPE_BINDED_SILVER_EXCHANGE_GOOD) {
			setTitle(R.string.gh);
			params = new RequestParams();
			params.put("QueryType", TYPE_BINDED_SILVER_EXCHANGE_GOOD);
			defaultEmptyMessageRes=R.string.a0b;
		} else if (queryType == TYPE_EXAMING_SILVER_EXCHANGE_GOOD) {
			setTitle(R.string.gi);
			params = new RequestParams();
			params.put("QueryType", TYPE_EXAMING_SILVER_EXCHANGE_GOOD);
			defaultEmptyMessageRes=R.string.a0d;
		} else if (queryType == TYPE_FAIL_SILVER_EXCHANGE_GOOD) {
			setTitle(R.string.gj);
			listView.setSwipeEnabled(true);
			defaultEmptyMessageRes=R.string.a0c;
			params = new RequestParams();
			params.put("QueryType", TYPE_FAIL_SILVER_EXCHANGE_GOOD);
		}
		// params stays null for an unknown type, so nothing is requested and the title is
		// unchanged.
		if (params != null) {
			params.put("pageSize", pageSize);
			// Requires a logged-in session: AppConfig.currentLogin must be non-null here.
			params.put("EnterpriseId", AppConfig.currentLogin.EnterpriseId);
			adapter = new ExchangeGoodManageAdapter(this, listView,ApiUrls.EXCHANGE_GOOD_MANAGE_LIST, params, queryType);
			// Every known type sets a nonzero message, so this runs whenever params exist.
			if (defaultEmptyMessageRes!=0) {
				adapter.setEmptyTextRes(-1);
				adapter.setEmptyMessageRes(defaultEmptyMessageRes);
			}
			
			listView.setAdapter(adapter);
		}
	}

	@OnClick(R.id.apf)
	private void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.apf:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ct);

		// Falls back to the current value, 0, when the extra is missing.
		queryType = getIntent().getIntExtra(TYPE_NAME, queryType);

		initGoodList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Builds a new adapter with fresh params, replacing the one currently on the list.
		if (requestCode==EXCHANGE_GOOD_COMMON_LIST &&resultCode==RESULT_OK) {
			initGoodList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
