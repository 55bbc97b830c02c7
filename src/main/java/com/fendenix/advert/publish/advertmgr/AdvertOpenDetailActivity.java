/*
 * Lists who opened a red-packet throw. The throw code is read from the launching intent, and a
 * paging list adapter is created against the open-detail endpoint with that code as
 * RedbagThrowCode.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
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
 * 广告打开者详细信息
 * 
 */
public class AdvertOpenDetailActivity extends BaseActivity {

	@ViewInject(R.id.d4)
	private PullToRefreshSwipeListView mListView;

	private RedPacketOpenDetailAdapter adapter;

	/**
	 * The value is -1 when the launching intent lacks throw_code.
	 */
	private long throwCode;

	private void loadOpenDetails() {
		RequestParams params = new RequestParams();
		params.put("RedbagThrowCode", throwCode);

		// The first call creates and attaches the adapter. Later calls only refresh it with its
		// original params.
		if (adapter == null) {
			adapter = new RedPacketOpenDetailAdapter(this, mListView, ApiUrls.REDBAG_OPEN_DETAIL, params);
			mListView.setAdapter(adapter);
		} else {
			adapter.startRefresh();
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.l);
		setTitle(R.string.a8_);

		Intent intent = getIntent();
		if (intent != null) {
			throwCode = IntentUtils.getLongOrIntExtra(intent, "throw_code", -1L);
		}

		loadOpenDetails();
	}

	@OnClick({ R.id.apf })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf: {
			finish();
			break;
		}
		}
	}

}
