/*
 * Shows two sets of labels and opens MyCircleLabelSearchResultActivity for a tapped label.
 * initData shows a progress dialog and starts two loads. One puts recent labels from
 * LabelRecordCache into mSearchRecordsLabel; the other puts the CircleApi.requestRecord result
 * into mSearchHotLabel. Each load reports to onRequestDone, which closes the dialog once both have
 * finished.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.label.ClickListener;
import com.mz.platform.widget.label.FlowListView;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class MyCircleLabelSearchFragment extends BaseFragment {
	@ViewInject(R.id.b1_)
	TextView mLabelNotRecords;
	@ViewInject(R.id.b1b)
	FlowListView mSearchHotLabel;
	@ViewInject(R.id.b19)
	FlowListView mSearchRecordsLabel;
	/**
	 * Counts loads still outstanding; initData resets it to 2 before starting both.
	 */
	private int pendingRequests = 2;// 请求的个数

	private void openResult(LabelInfoBean bean) {
		Intent intent = new Intent();
		intent.setClass(activity, MyCircleLabelSearchResultActivity.class);
		intent.putExtra("key_label_bean", bean);
		activity.startActivity(intent);
	}

	/**
	 * 显示文字加载框
	 * 
	 */
	private void showLoading(String loadingId) {
		if (activity instanceof BaseActivity) {
			((BaseActivity) activity).showProgress(loadingId, false);
		}
	}

	private void loadHotLabels() {
		LabelRecordCache.getInstance().loadRecentLabels(10, new LabelRecordCallback() {
			@Override
			public void onLabelsLoaded(final List<LabelInfoBean> list) {
				onRequestDone();
				// A null or empty list shows mLabelNotRecords in place of the label view.
				if (list == null || list.isEmpty()) {
					mLabelNotRecords.setVisibility(View.VISIBLE);
					mSearchRecordsLabel.setVisibility(View.GONE);
				} else {
					mLabelNotRecords.setVisibility(View.GONE);
					mSearchRecordsLabel.setVisibility(View.VISIBLE);
					mSearchRecordsLabel.setLabels(list);
				}

				// The click listener is set in both branches and reads the list captured by this
				// callback.
				mSearchRecordsLabel.setClickListener(new ClickListener() {
					@Override
					public void onItemClick(int pos) {
						openResult(list.get(pos));
					}
				});
			}
		});
	}

	private void clearRecords() {
		// Saving null is how the stored records are cleared here. The empty state is shown at
		// once, without reloading.
		LabelRecordCache.getInstance().saveRecentLabel(null);
		mLabelNotRecords.setVisibility(View.VISIBLE);
		mSearchRecordsLabel.setVisibility(View.GONE);
	}

	private void loadRecords() {
		CircleApi.requestRecord(activity, new ApiCallback<JSONObject>(activity) {
			@Override
			public void onError(int errorCode, String errorMsg) {
				// An error still counts toward closing the dialog, and mSearchHotLabel is left
				// unchanged.
				onRequestDone();
			}

			@Override
			public void onSuccess(JSONObject t) {
				onRequestDone();
				try {
					Object data = t.opt("Data");
					// The Data field is parsed as a JSON array of LabelInfoBean; a parse failure
					// is caught below, after the counter has already been decremented.
					final List<LabelInfoBean> list = new Gson().fromJson(data.toString(), new TypeToken<List<LabelInfoBean>>() {
					}.getType());
					if (list != null) {
						mSearchHotLabel.setClickListener(new ClickListener() {
							@Override
							public void onItemClick(int pos) {
								LabelInfoBean bean = list.get(pos);
								openResult(bean);
								// Tapping a label in this set also saves it as a recent label.
								LabelRecordCache.getInstance().saveRecentLabel(bean);
							}
						});
						mSearchHotLabel.setHighlightedLabels(list, false, true, "", R.color.c_);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * Synchronized because both load callbacks decrement this shared counter. The dialog closes
	 * only when the count reaches exactly zero.
	 */
	final synchronized void onRequestDone() {
		pendingRequests--;
		if (activity instanceof BaseActivity && pendingRequests == 0) {
			((BaseActivity) activity).closeProgress();
		}
	}

	@OnClick({ R.id.b18 })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.b18:
			clearRecords();
			break;
		}
	}

	@Override
	public View getContainerView() {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.j1, null);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initData() {
		pendingRequests = 2;
		showLoading(UUID.randomUUID().toString());
		loadHotLabels();
		loadRecords();
	}

	public void onLabelCached(boolean success, String name) {
		// On success the recent-label view is reloaded from the cache.
		if (success) {
			loadHotLabels();
		}
	}
}
