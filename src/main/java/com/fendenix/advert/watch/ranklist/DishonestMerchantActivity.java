/*
 * Lists publicly posted dishonest merchants in a pull-to-refresh list loaded by a RanklistAdapter,
 * which is built from the Intent's type and title. The header buttons either open a linked page or
 * close the screen.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.LinkUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 老赖公示
 */
public class DishonestMerchantActivity extends BaseActivity {
	
	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;
	
	private RanklistAdapter rankLoader;
	
	@Override
	public void addViewIntoContent() {
		// The layout is added before initRankList, which sets up mListView from it.
		addView(R.layout.f5);
		
		initRankList();
	}
	
	private void initRankList() {
		Intent it = getIntent();
		String title = "";
		// Stays 0 when there is no Intent; with an Intent that lacks the extra it becomes -1.
		int type = 0;
		if (it != null) {
			title = it.getStringExtra(AdvertUserRanklistDetailActivity.RANKLIST_TITLE_NAME);
			type = it.getIntExtra(AdvertUserRanklistDetailActivity.RANKLIST_TYPE_NAME, -1);
		}
		
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		}
		
		RequestParams params = new RequestParams();
		params.put("Type", type);
		// Fixed query: period 1, an empty date and pages of 50 rows, handed to the adapter
		// together with the list URL and type.
		params.put("period", 1);
		params.put("date", "");
		params.put("pageSize", 50);
		rankLoader = new RanklistAdapter(this, mListView, ApiUrls.DISHONEST_MERCHANT_LIST, params, type);
		mListView.setAdapter(rankLoader);
	}
	
	@OnClick({ R.id.apf, R.id.ago })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ago: // 老赖曝光
			// The link target is read from the string resource rq.
			LinkUtil.launch(this, ResourceUtil.getString(R.string.rq), -1); // 老赖曝光
			break;
		case R.id.apf://返回
			finish();
			break;
		default:
			break;
		}
	}
	
}
