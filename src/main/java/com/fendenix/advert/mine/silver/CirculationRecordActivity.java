/*
 * Shows one month of circulation records in a paged list fed by CirculationRecordAdapter, with the
 * endpoint chosen by the "where_from" intent extra. setInitDataView reads that extra, fills the
 * top labels, and registers a month-change listener and a filter listener. It then builds the
 * adapter through requestRecords. Later month changes and filter-dialog confirmations each call
 * recordAdapter.refresh with new parameters, sharing the searchMonth_ and advertType_ fields. Two
 * lazily inflated empty views are swapped in: the plain one for unfiltered loads, and the one with
 * a filter button after a filtered load.
 */
package com.fendenix.advert.mine.silver;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.CheckChangeListener;
import com.fendenix.advert.mine.money.CommonCheckBox;
import com.fendenix.advert.mine.money.ConditionChangeListener;
import com.fendenix.advert.mine.money.FilterListener;

/**
 * 
 * 功能：流转记录
 */
public class CirculationRecordActivity extends AccountCommonListActivity {
	/**
	 * Inflated on first use by setRecordsEmptyView and reused afterwards.
	 */
	private View emptyView;
	/**
	 * Lazily inflated like emptyView, but shown after a filtered search; its button reopens the
	 * filter dialog.
	 */
	private View emptyButtonView;
	/**
	 * Stays -1 when there is no intent or no extra. Only 1 selects silverRecordUrl and the
	 * alternate top labels; any other value uses silverRecordUrlAlt.
	 */
	private int whereFrom = -1;

	@Override
	public void setInitDataView() {
		setTitle(R.string.om);

		Intent intent = getIntent();
		if (intent != null) {
			whereFrom = intent.getIntExtra("where_from", -1);
		}

		// Both top values get the same text: two concatenated strings for whereFrom 1, otherwise
		// "0" followed by a unit string.
		if (whereFrom == 1) {
			setTopKeyValue(R.string.o_, getString(R.string.p_) + getString(R.string.o0));

			setTopRightKeyValue(R.string.o8, getString(R.string.p_) + getString(R.string.o0));
		} else {
			setTopKeyValue(R.string.o_, "0" + getString(R.string.or));

			setTopRightKeyValue(R.string.o8, "0" + getString(R.string.or));
		}

		// A month change always sends Type 0 and no AdvertType, and restores the plain empty view.
		// advertType_ itself keeps the last filter choice.
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean advanced, String searchMonth) {
				RequestParams params = new RequestParams();
				// Stored so that a later filter confirmation queries the same month.
				searchMonth_ = searchMonth;
				params.put("Type", 0);
				params.put("SearchMonth", searchMonth);
				params.put("pageSize", 50);
				setRecordsEmptyView(false);
				recordAdapter.refresh(params);
			}
		});

		setFilterListener(new FilterListener() {
			@Override
			public void onFilter() {
				showTypeFilterDialog();

			}
		});

		// The base class supplies the initial month, which is stored before the first request so
		// the filter dialog can reuse it.
		searchMonth_ = getParamSearchValue();
		requestRecords(searchMonth_);
	}

	/**
	 * Set by the filter dialog: 0 from allCheck, 2 from personCheck, 1 from companyCheck. It is
	 * sent as both AdvertType and Type.
	 */
	int advertType_ = 0;
	String searchMonth_ = "";

	CirculationRecordAdapter recordAdapter;

	/**
	 * Replaces recordAdapter with a new instance on each call, starting with Type 0 and a page
	 * size of 50.
	 */
	private void requestRecords(String searchMonth) {
		RequestParams params = new RequestParams();
		params.put("SearchMonth", searchMonth);
		params.put("Type", 0);
		params.put("pageSize", 50);
		if (whereFrom == 1) {
			recordAdapter = new CirculationRecordAdapter(this, pullToRefreshListView, ApiUrls.silverRecordUrl, params,
					whereFrom);
		} else {
			recordAdapter = new CirculationRecordAdapter(this, pullToRefreshListView, ApiUrls.silverRecordUrlAlt,
					params, whereFrom);
		}
		// Must come after recordAdapter is assigned, because setRecordsEmptyView calls it.
		setRecordsEmptyView(false);
		pullToRefreshListView.setAdapter(recordAdapter);
	}

	/**
	 * 弹出筛选对话框
	 */
	final void showTypeFilterDialog() {
		// A fresh dialog view is inflated on every call, so no checkbox state carries over between
		// openings.
		View view = android.view.View.inflate(this, R.layout.p7, null);
		final CommonCheckBox allCheck = (CommonCheckBox) view.findViewById(R.id.bo_);
		final CommonCheckBox personCheck = (CommonCheckBox) view.findViewById(R.id.boa);
		final CommonCheckBox companyCheck = (CommonCheckBox) view.findViewById(R.id.bob);

		// The three boxes behave like a radio group: checking one unchecks the other two and sets
		// advertType_. Unchecking does nothing, so checking personCheck and then unchecking it
		// leaves advertType_ at 2.
		allCheck.setCheckText(R.string.ru, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					personCheck.setChecked(false);
					companyCheck.setChecked(false);
					advertType_ = 0;
				}
			}
		});

		personCheck.setCheckText(R.string.o8, new CheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					allCheck.setChecked(false);
					companyCheck.setChecked(false);
					advertType_ = 2;
				}
			}
		});

		companyCheck.setCheckText(R.string.o9, new CheckChangeListener() {
			@Override
			public void onCheckChanged(boolean isChecked) {
				if (isChecked) {
					allCheck.setChecked(false);
					personCheck.setChecked(false);
					advertType_ = 1;
				}
			}
		});

		// Each new dialog opens with allCheck checked, whatever was chosen last time.
		allCheck.setChecked(true);

		final ContentDialog contentDialog = new ContentDialog(view);
		contentDialog.setTitle(R.string.rs);
		contentDialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Dismissed before the request is built; cancel only dismisses and leaves the list
				// unchanged.
				contentDialog.dismiss();

				RequestParams params = new RequestParams();
				params.put("SearchMonth", searchMonth_);
				params.put("AdvertType", advertType_);
				params.put("Type", advertType_);
				params.put("pageSize", 50);
				// The filtered variant makes an empty result offer the filter dialog again.
				setRecordsEmptyView(true);
				recordAdapter.refresh(params);
			}
		});

		contentDialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				contentDialog.dismiss();
			}
		});
		contentDialog.show();
	}

	@SuppressLint("InflateParams")
	/*
	 * isRed 为 true 时显示带筛选按钮的空视图，否则显示默认空视图
	 */
	private void setRecordsEmptyView(boolean isRed) {
		// Whichever cached view is chosen is handed to the adapter; each variant is inflated at
		// most once per activity.
		View theView;
		if (isRed) {
			if (null == emptyButtonView) {
				emptyButtonView = LayoutInflater.from(this).inflate(R.layout.kl, null);
				((TextView) emptyButtonView.findViewById(R.id.b6_)).setText(R.string.oz);

				((Button) emptyButtonView.findViewById(R.id.b6a)).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						showTypeFilterDialog();
					}
				});
			}
			theView = emptyButtonView;
		} else {
			if (null == emptyView) {
				emptyView = LayoutInflater.from(this).inflate(R.layout.mm, null);
				((TextView) emptyView.findViewById(R.id.ho)).setText(R.string.oy);

				((ImageView) emptyView.findViewById(R.id.hn)).setImageDrawable(ResourceUtil
						.getDrawable(R.drawable.w0));

			}
			theView = emptyView;
		}

		// Needs recordAdapter to be non-null.
		recordAdapter.setEmptyView(theView);
	}

	/**
	 * The back control closes the screen.
	 */
	@OnClick({ R.id.apf })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.apf:
			finish();
			break;
		default:
			break;
		}
	}
}
