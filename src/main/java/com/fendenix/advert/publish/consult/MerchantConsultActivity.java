/*
 * Lists consult messages from MERCHANT_CONSULT_LIST and lets the user pick a type from a filter
 * view with its date layout and tip hidden. init injects the views, clears the date fields and
 * builds ConsultListAdapter2 with a first request of empty dates and a page size of 20. Confirming
 * the filter stores the chosen type and dates and refreshes the adapter with StartTime, EndTime
 * and Type. The empty prompt changes from resources on the adapter to an inflated view whose link
 * reopens the filter. Exit by the apf click or back returns RESULT_OK with looked_consult_num at
 * 0.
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
 * 商家商圈图文消息
 * 
 */
public class MerchantConsultActivity extends BaseListActivity implements View.OnClickListener, DataEmptyListener {
	private View emptyView;
	/**
	 * startTime, endTime and consultType are the filter state shared between the first request,
	 * the filter view and its listener.
	 */
	ConsultListAdapter2 consultAdapter;
	String startTime;
	String endTime;
	int consultType;
	/**
	 * Created lazily and reused; its listener is replaced on each show.
	 */
	private ConsultFilterView filterLoader;

	/**
	 * consultType is not reset here. It keeps its field default until a filter is confirmed, and
	 * only filtered requests send it.
	 */
	private void resetFilterDates() {
		startTime = "";
		endTime = "";
	}

	/**
	 * Must follow resetFilterDates, since the dates are read here; this first request carries
	 * pageSize 20 and no Type.
	 */
	private void initConsultList() {
		mListView.initListView();
		setTitle(R.string.a3e);
		setRightTxt(R.string.rs);
		RequestParams params = new RequestParams();
		params.put("StartTime", startTime);
		params.put("EndTime", endTime);
		params.put("pageSize", 20);
		consultAdapter = new ConsultListAdapter2(this, mListView, ApiUrls.MERCHANT_CONSULT_LIST, params);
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
			filterLoader = new ConsultFilterView(this);
		}
		// The date layout and tip are hidden on every show, so in this list the user picks only a
		// type, while the stored dates are still passed back through the listener.
		filterLoader.setDateLayoutVisibility(View.GONE);
		filterLoader.setTipVisibility(View.GONE);
		filterLoader.setSelection(consultType, startTime, endTime);
		filterLoader.setListener(new ConsultFilterListener() {

			@Override
			public void onFilterConfirmed(int type, String _startTime, String _endTime) {
				// Stored before the refresh so reopening the filter shows this choice; without an
				// adapter nothing is requested.
				startTime = _startTime;
				endTime = _endTime;
				consultType = type;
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
		// Inflated once; later calls only set its image, texts and link again before giving it to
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
		resetFilterDates();
		initConsultList();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sets the same result as the apf click and finishes; other keys pass straight to the
		// base class.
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
		// Takes the filtered prompt off the list, then sets the adapter's image and message
		// resources, -1 as the text resource and a null empty view.
		if (null != emptyView)
			mListView.hideStateView(emptyView);
		consultAdapter.setEmptyImageRes(R.drawable.w0);
		consultAdapter.setEmptyMessageRes(R.string.a3p);
		consultAdapter.setEmptyTextRes(-1);
		consultAdapter.setEmptyView(null);
	}
}
