/*
 * Lists monthly consumption records for a source picked by the launching intent's where_from
 * extra, using a SendAdvertConsumerAdapter in the inherited pull-to-refresh list. initData reads
 * the source, sets the title and header, registers a month-change listener, then loads the current
 * month. Month changes refresh the existing adapter with new parameters.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

public class CategoryInfoConsumerActivity extends AccountCommonListActivity {

	SendAdvertConsumerAdapter consumeLoader;
	
	/**
	 * Only 13 selects a URL and title; any other value, including the -1 default, leaves the URL
	 * empty and passes -1 to setTitle.
	 */
	private int fromSource = -1;
	
	private void loadList(String searchMonth) {
		RequestParams params = new RequestParams();
		// The key is SearchMonth with a capital S, and the refresh in initData uses the same key.
		params.put("SearchMonth", searchMonth);
		params.put("pageSize", Integer.valueOf(50));
		String url = "";
		switch(fromSource) {
		case 13:
			url = ApiUrls.CATEGORY_INFO_CONSUME;
			break;
		}
		consumeLoader = new SendAdvertConsumerAdapter(this, pullToRefreshListView, url, params);
		View emptyView = LayoutInflater.from(this).inflate(R.layout.mm, null);
		((TextView)emptyView.findViewById(R.id.ho)).setText(R.string.p1);
		consumeLoader.setEmptyView(emptyView);
		pullToRefreshListView.setAdapter(consumeLoader);
	}
	
	private void initData() {
		Intent intent = getIntent();
		if (intent != null) {
			fromSource = intent.getIntExtra("where_from", -1);
		}
		int titleId = -1;
		switch(fromSource) {
		case 13:
			titleId = R.string.p0;
			break;
		}
		setTitle(titleId);
		setTopKeyValue(R.string.ob, "0.00" + getString(R.string.o0));
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean includeTime, String value) {
				RequestParams params = new RequestParams();
				params.put("SearchMonth", value);
				params.put("pageSize", Integer.valueOf(50));
				consumeLoader.refresh(params);
			}
		});
		loadList(getParamSearchValue());
	}

	@OnClick({ R.id.apf })
	public void onClick(View view) {
		switch (view.getId()) {
		// Only apf finishes the activity; any other id does nothing.
		default:
			break;
		case R.id.apf:
			finish();
		}
	}

	@Override
	public void setInitDataView() {
		initData();
	}
}
