/*
 * Shows a paged user list for one advert, picking the title and request URL from the integer extra
 * "typeFromWhere" and sending the ThrowCode extra with a page size of 50 to the list adapter.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 数据分析用户列表
 */

public class DataAnalysisCommonUserListActivity extends BaseActivity {

	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;

	public static final String THROW_CODE = "throw_code";

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ct);
        
        // Runs after the layout is added, because mListView is looked up from it.
        initUserList();
    }
	private final int pageSize = 50;

	// 初始化
	private void initUserList() {

		DataAnalysisUserAdapter adapter = null;
		int typeFromWhere = getIntent().getIntExtra("typeFromWhere", 0);
		// Defaults to 0 when the extra is absent.
		long throwCode = IntentUtils.getLongOrIntExtra(getIntent(), THROW_CODE, 0L);

		RequestParams params = new RequestParams();
		params.put("pageSize", pageSize);

		// Types 11 and 13 share one title and differ only in the endpoint; any other type leaves
		// the list with no adapter.
		if (typeFromWhere == 12) {
			setTitle(R.string.jm);

			params.put("ThrowCode", throwCode);
			adapter = new DataAnalysisUserAdapter(this, mListView,
					ApiUrls.DIRECT_ADVERT_USER_LIST, params);

		} else if (typeFromWhere == 11) {
			setTitle(R.string.jl);

			params.put("ThrowCode", throwCode);
			adapter = new DataAnalysisUserAdapter(this, mListView,
					ApiUrls.SILVER_ADVERT_USER_LIST, params);

		} else if (typeFromWhere == 13) {

			setTitle(R.string.jl);

			params.put("ThrowCode", throwCode);
			adapter = new DataAnalysisUserAdapter(this, mListView,
					ApiUrls.MIAODUI_ADVERT_USER_LIST, params);

		}

		if (adapter != null) {
			mListView.setAdapter(adapter);
		}

	}

	@OnClick(R.id.apf)
	private void onCiclk(View v) {
		switch (v.getId()) {
		case R.id.apf: // 返回
			finish();
			break;
		default:
			break;
		}
	}
}
