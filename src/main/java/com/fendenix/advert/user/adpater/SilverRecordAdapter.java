/*
 * Shows a paged list of amount records with a signed amount, a formatted time and a title; the
 * sign depends on the type fixed at construction.
 */
package com.fendenix.advert.user.adpater;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.PresentBean;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.RequestParams;

public class SilverRecordAdapter extends
		AbsBaseAdapter<PresentBean, SilverRecordAdapter.Holder> {

	/**
	 * Set once in the constructor; it only decides the sign shown before each amount.
	 */
	private int mType;

	public SilverRecordAdapter(Context context,
			PullToRefreshListView refreshListView, String url,
			RequestParams param, int type) {
		super(context, refreshListView, url, param);

		mType = type;
	}

	@Override
	protected void setViewContent(Holder mHolder, PresentBean t, int pPosition) {
		// type 101 lists outgoing amounts
		if (mType == 101)
			mHolder.mTvSilverCount.setText("-" + t.Amount);
		else
			mHolder.mTvSilverCount.setText("+" + t.Amount);
		// The time is rendered as year-month-day with a 24-hour clock, down to seconds.
		mHolder.mTvTime.setText(TimeUtil.formatDate(t.Time,
				"yyyy-MM-dd HH:mm:ss"));
		mHolder.mTvTitle.setText(t.Title + "");
	}

	@Override
	protected View createItem() {

		// Uses the inflater held by the base adapter; this class keeps no context of its own.
		View view = mInflater.inflate(R.layout.layout_present_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View pView) {
		Holder holder = new Holder();
		holder.mTvSilverCount = (TextView) pView
				.findViewById(R.id.score_total_count);
		holder.mTvTime = (TextView) pView.findViewById(R.id.score_time);
		holder.mTvTitle = (TextView) pView.findViewById(R.id.score_title);
		return holder;
	}

	class Holder {
		TextView mTvSilverCount, mTvTitle, mTvTime;
	}

	@Override
	protected void onSuccess(String pResult) {
		{
			try {
				PagesBean<PresentBean> beans = new Gson().fromJson(
						pResult, new TypeToken<PagesBean<PresentBean>>() {
						}.getType());

				// The page is final when PageIndex equals TotalPages minus one. A null or
				// unparsable body is treated as an empty final page.
				if (beans != null) {
					addListData(beans.Value, beans.TotalPages - 1 == beans.PageIndex);
				} else {
					addListData(null, true);
				}
			} catch (Exception e) {
				addListData(null, true);
			}
		}
	}
}
