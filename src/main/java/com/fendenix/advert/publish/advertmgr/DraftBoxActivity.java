/*
 * The draft box screen: a single pull-to-refresh list of adverts requested with Status 0. When the
 * list is empty, its view offers a button that opens the add screen for a result. Any RESULT_OK
 * coming back reloads the list through the adapter built in initDraftList.
 */
package com.fendenix.advert.publish.advertmgr;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

public class DraftBoxActivity extends BaseActivity {

	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	private AdvertManageAdapter adapter;

	@SuppressLint("InflateParams")
	private void initDraftList() {
		RequestParams params = new RequestParams();
		// Status 0 is the draft filter for this screen, which shares the ADVERT_LIST endpoint with
		// the tabbed list.
		params.put("Status", 0);

		View empty = LayoutInflater.from(this).inflate(R.layout.mm, null);
		((ImageView) empty.findViewById(R.id.hn)).setImageDrawable(getResources().getDrawable(R.drawable.ww));
		((TextView) empty.findViewById(R.id.ho)).setText(R.string.acm);
		Button jump_btn = ((Button) empty.findViewById(R.id.bdz));
		jump_btn.setText(R.string.acn);
		jump_btn.setVisibility(View.VISIBLE);
		jump_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(DraftBoxActivity.this, AdvertAddActivity.class);
				intent.putExtra("add_type", 0);
				intent.putExtra("throw_type", 100);
				// Request code 1001 brings the result back to onActivityResult so the drafts
				// reload after an add.
				startActivityForResult(intent, 1001);
			}
		});

		// Unlike AdvertListFragment, the adapter is built on every call, and addViewIntoContent
		// makes that call.
		adapter = new AdvertManageAdapter(this, mListView, ApiUrls.ADVERT_LIST, params);
		adapter.setEmptyView(empty);
		mListView.setAdapter(adapter);
		// The list is initialised before it is put into the refreshing state, which starts the
		// first load.
		mListView.initListView();
		mListView.setRefreshing();
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.e4);
		setTitle(R.string.a8b);

		initDraftList();
	}

	@OnClick({ R.id.apf, R.id.apj })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any OK result refreshes. The adapter already exists,
		// because addViewIntoContent builds it.
		if (resultCode == RESULT_OK) {
			adapter.startRefresh();
		}
	}
}
