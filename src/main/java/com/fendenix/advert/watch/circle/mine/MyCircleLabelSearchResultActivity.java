package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.widget.label.LabelInfoBean;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * The people and organisations carrying one label (the "key_label_bean" extra), with their follow
 * buttons. Rows are drawn in the label style of CircleFollowSearchAdapter (source 2001).
 */
public class MyCircleLabelSearchResultActivity extends BaseActivity {

	private CircleFollowSearchAdapter adapter;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.circle_label_search_result);
		PullToRefreshSwipeListView listView = (PullToRefreshSwipeListView) findViewById(R.id.circle_label_result_list);
		LabelInfoBean label = (LabelInfoBean) getIntent().getSerializableExtra("key_label_bean");
		adapter = new CircleFollowSearchAdapter(this, listView, null, 0, 2);
		adapter.setEmptyMessageRes(R.string.circle_label_no_people);
		listView.setAdapter(adapter);
		if (label == null) {
			adapter.showEmptyView();
			return;
		}
		setTitle(label.LabelName);
		RequestParams params = new RequestParams();
		params.put("pageSize", 20);
		params.put("LabelCode", label.LabelCode);
		params.put("LabelName", label.LabelName);
		adapter.search(label, null, ApiUrls.CIRCLE_LABEL_USER_LIST, params, 2001);
	}

	@OnClick({ R.id.apf })
	private void onClick(View v) {
		finish();
	}

	/** A detail page opened from a row (request 666) returns the row's new follow status. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 666 && resultCode == RESULT_OK && data != null) {
			adapter.updateFollowStatus(data.getIntExtra("follow_status", -1));
		}
	}
}
