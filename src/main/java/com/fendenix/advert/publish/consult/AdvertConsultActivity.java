/*
 * Shows a paged list of consult messages from ADVERT_CONSULT_LIST and lets the user narrow it by
 * type and by start and end date. init injects the views, resets the filter fields and then builds
 * the MerchantConsultAdapter from them. The filter dialog writes the user's choice back into the
 * same fields and refreshes the adapter with new parameters. The empty-list prompt switches
 * between resources set on the adapter and an inflated view whose link reopens the filter. Leaving
 * by the apf click or the back key returns RESULT_OK with looked_consult_num set to 0.
 */
package com.fendenix.advert.publish.consult;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 商家广告图文消息
 * 
 */
public class AdvertConsultActivity extends BaseListActivity implements View.OnClickListener, DataEmptyListener {
	/**
	 * Inflated on the first filter and reused after that; setNormalEmptyView removes it from the
	 * list when it exists.
	 */
	private View emptyView;
	MerchantConsultAdapter consultAdapter;
	/**
	 * startTime, endTime and consultType hold the current filter, and the dialog is seeded from
	 * them on each show, so reopening it shows the last confirmed choice.
	 */
	String startTime;
	String endTime;
	int consultType;
	/**
	 * Created lazily and kept, so its callback is replaced each time the filter is shown.
	 */
	private ConsultTypeDialog filterLoader;

	/**
	 * Resets the filter to its defaults: empty start and end dates and type 0. init calls this
	 * before initConsultList, so the first request sends these values.
	 */
	private void resetFilter() {
		startTime = "";
		endTime = "";
		consultType = 0;
	}

	/**
	 * Must run after resetFilter, because the filter fields are read into the request parameters
	 * here; the page size of 50 is sent only with this first request.
	 */
	private void initConsultList() {
		mListView.initListView();
		setRightTxt(R.string.rs);
		setTitle(R.string.a39);
		RequestParams params = new RequestParams();
		params.put("StartTime", startTime);
		params.put("EndTime", endTime);
		params.put("Type", consultType);
		params.put("pageSize", 50);
		consultAdapter = new MerchantConsultAdapter(this, mListView, ApiUrls.ADVERT_CONSULT_LIST, params);
		mListView.setAdapter(consultAdapter);
		// 设置提示语
		setNormalEmptyView();
	}

	@Override
	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			setResult(RESULT_OK, new Intent().putExtra("looked_consult_num", 0));
			finish();
			break;
		case R.id.apk:
			showConsultFilter();
			break;

		default:
			break;
		}
	}

	/**
	 * 筛选
	 */
	final void showConsultFilter() {
		if (filterLoader == null) {
			filterLoader = new ConsultTypeDialog(this);
		}
		filterLoader.setConsultState(consultType, startTime, endTime);
		filterLoader.setCallback(new ConsultTypeCallback() {

			@Override
			public void onConsultSelected(int _consultType, String _startTime, String _endTime) {
				// The choice is stored before the refresh so the next showConsultFilter reopens
				// with it; if there is no adapter yet, the fields still change but no request is
				// sent.
				startTime = _startTime;
				endTime = _endTime;
				consultType = _consultType;
				if (consultAdapter != null) {
					RequestParams params = new RequestParams();
					params.put("StartTime", startTime);
					params.put("EndTime", endTime);
					params.put("Type", consultType);
					consultAdapter.refresh(params);
				}
			}
		});
		filterLoader.show();
		// 设置提示语
		setFilteredEmptyView();
	}

	/**
	 * 设置筛选后的空数据提示
	 */
	private void setFilteredEmptyView() {
		// Built once; later calls only set its image, texts and link again before handing it to
		// the adapter.
		if (emptyView == null) {
			emptyView = View.inflate(this, R.layout.mw, null);
		}
		((ImageView) emptyView.findViewById(R.id.bf4)).setImageResource(R.drawable.w0);
		((TextView) emptyView.findViewById(R.id.cd)).setVisibility(View.GONE);
		((TextView) emptyView.findViewById(R.id.bf5)).setText(R.string.em);
		TextView kwTv = (TextView) emptyView.findViewById(R.id.bf6);
		kwTv.setText(R.string.rz);
		kwTv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showConsultFilter();
			}
		});
		consultAdapter.setEmptyView(emptyView);
	}

	@Override
	public void init() {
		ViewUtils.inject(this);
		resetFilter();
		initConsultList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same result as the apf click before finishing; every other key goes
		// straight to the base class.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK, new Intent().putExtra("looked_consult_num", 0));
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDataEmpty(boolean isDataEmpty) {
	}

	/**
	 * 设置正常无消息提醒
	 */
	public void setNormalEmptyView() {
		// Takes the filtered prompt off the list, then gives the adapter image and message
		// resources, -1 as the text resource and a null empty view.
		if (null != emptyView)
			mListView.hideStateView(emptyView);
		consultAdapter.setEmptyImageRes(R.drawable.w0);
		consultAdapter.setEmptyMessageRes(R.string.a3n);
		consultAdapter.setEmptyTextRes(-1);
		consultAdapter.setEmptyView(null);
	}
}
