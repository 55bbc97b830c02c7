/*
 * Shows a per-year summary of consumption records: addViewIntoContent adds the layout and requests
 * the summary, and the parsed list, stored in records, feeds a ConsumeRecordYearAdapter on a
 * sticky-header list. An empty result shows the empty layout instead, and a failure shows a retry
 * view that repeats the request.
 */
package com.fendenix.advert.watch.consumerbank;

import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

public class ConsumeRecordListActivity extends BaseActivity {

	List<ConsumeRecordlistBean> records;
	private ConsumeRecordYearAdapter adapter;
	@ViewInject(R.id.ap7)
	LinearLayout mConsumerBankEmpty;
	@ViewInject(R.id.ap6)
	StickyListHeadersListView mListView;

	@OnClick(R.id.apf)
	public void onClick(View view) {
		switch (view.getId()) {
		// 返回
		case R.id.apf:
			finish();
			break;
		}
	}

	final void requestConsumeRecords() {
		showProgress(ConsumeBankApi.getConsumeBankSummary(this,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String msg) {
						closeProgress();
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								// Retry reruns the whole request, progress indicator included.
								requestConsumeRecords();
							}
						});
					}

					@Override
					public void onSuccess(JSONObject json) {
						closeProgress();
						records = ConsumeBankApi
								.parseConsumeRecordList(json.toString());
						// Null and empty lists are treated the same: the empty view is shown and
						// the list hidden.
						if (records == null || records.size() == 0) {
							mConsumerBankEmpty.setVisibility(View.VISIBLE);
							mListView.setVisibility(View.GONE);
						} else {
							showRecordList();
						}
					}
				}), false);
	}

	final void showRecordList() {
		// A new adapter is built from records on each call, so this must run after records is set.
		adapter = new ConsumeRecordYearAdapter(this, records);
		mListView.setAdapter(adapter);
	}

	@Override
	public void addViewIntoContent() {
		setTitle(R.string.b7y);
		addView(R.layout.gd);
		requestConsumeRecords();
	}
}
