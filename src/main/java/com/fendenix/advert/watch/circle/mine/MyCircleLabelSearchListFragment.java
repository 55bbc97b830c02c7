/*
 * Lists labels in a ListView through LabelAdapter. A tap saves the label as recent in
 * LabelRecordCache and opens MyCircleLabelSearchResultActivity with it under key_label_bean.
 * Labels arrive either through setDatas, held until onResume, or through updateDatas, which
 * applies them at once.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;

import java.util.List;

/**
 * ListView搜索结果页面
 *
 */
public class MyCircleLabelSearchListFragment extends BaseFragment {
	@ViewInject(R.id.b0v)
	private ListView mLabelList;
	private List<LabelInfoBean> labels;
	LabelAdapter adapter;

	private void bindList() {
		mLabelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LabelInfoBean item = (LabelInfoBean) adapter.getItem(position);
				LabelRecordCache.getInstance().saveRecentLabel(item);

				Intent intent = new Intent();
				intent.setClass(activity, MyCircleLabelSearchResultActivity.class);
				intent.putExtra("key_label_bean", item);
				activity.startActivity(intent);
			}
		});

		// The listener above reads from this adapter, which is created here after the listener is
		// set.
		adapter = new LabelAdapter(activity, mLabelList);
		mLabelList.setAdapter(adapter);
	}

	@Override
	public View getContainerView() {
		View rootView = LayoutInflater.from(activity).inflate(R.layout.j3, null);
		ViewUtils.inject(this, rootView);
		return rootView;
	}

	@Override
	public void initData() {
		bindList();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Labels given to setDatas before the adapter existed are applied here. A null or empty
		// list leaves the adapter as it is.
		if (adapter != null && (labels != null && !labels.isEmpty())) {
			adapter.setLabels(labels);
		}
	}

	public void setDatas(List<LabelInfoBean> result) {
		this.labels = result;
	}

	public void updateDatas(List<LabelInfoBean> labels) {
		// Requires initData to have run first, because the adapter is created in bindList.
		adapter.setLabels(labels);
	}
}
