/*
 * Shows one month of withdrawal records inside the shared account list screen. The first start and
 * every month change from the top bar call loadRecords. It fetches that month, shows the total and
 * passes the detail list to showRecords, which either installs a new adapter or shows an empty
 * view. Status filtering happens on the device: the dialog stores a choice in filterStatus,
 * filterByStatus narrows the last loaded recordBean, and hasError picks which empty message
 * appears.
 */
package com.fendenix.advert.mine.money;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/***
 * 账户管理中的提现记录
 * 
 */
public class WithdrawCashRecordActivity extends AccountCommonListActivity {

	public static final int UTILING = 0;// 未处理
	public static final int UTILSUCCESS = 1;// 成功
	public static final int UTILFAIL = 2;// 失败
	public static final int ALL = 3;// 全部

	WithdrawCashRecordBean recordBean;
	WithdrawRecordAdapter listAdapter = null;
	/**
	 * Status last chosen in the filter dialog; it persists across openings of the dialog and is
	 * read only when the dialog is confirmed.
	 */
	int filterStatus = ALL;
	
	boolean hasError = false;// 筛选后无记录与加载后无记录显示的内容不同，需要区分

	@Override
	public void setInitDataView() {
		setTitle(R.string.k4);
		// 设置日期选择界面的回调
		setConditonChangeListener(new ConditionChangeListener() {
			@Override
			public void onConditionChanged(boolean autoLoad, String month) {
				// Clearing the old list and resetting hasError before loading means an empty new
				// month shows the plain no-record message, not the filter prompt.
				if (listAdapter != null) {
					listAdapter.clear();
				}
				hasError = false;
				loadRecords(month);
			}
		});
		// 设置筛选按钮的回调
		setFilterListener(new FilterListener() {
			@Override
			public void onFilter() {
				showStatusFilterDialog();
			}
		});
		// 第一次默认加载
		loadRecords(getParamSearchValue());
	}
	
	/***
	 * 根据状态查询列表 前台按照状态进行过滤
	 */
	private  void filterByStatus(int status) {
		// Before any successful load there is nothing to filter, so the call is ignored.
		if (recordBean == null) {
			return;
		}
		reSetVisibility();
		// ALL reuses the current adapter when one exists. Any other status copies the matching
		// rows into a new list and shows it through showRecords. For example, states 0, 1, 1, 2
		// filtered by 1 give two rows.
		if (status == ALL) {
			if (listAdapter != null) {
				listAdapter.setRecords(recordBean.Details);
			} else {
				showRecords(recordBean.Details);
			}
		} else {
			List<WithdrawCashRecordDetailBean> temp = new ArrayList<WithdrawCashRecordDetailBean>();
			for (int i = 0; i < recordBean.Details.size(); i++) {
				WithdrawCashRecordDetailBean item = recordBean.Details.get(i);
				if (item.State == status) {
					temp.add(item);
				}
			}
			showRecords(temp);
		}
	}

	private void loadRecords(String time) {
		RequestParams params = new RequestParams();
		// The month string goes to the server as searchMonth.
		params.put("searchMonth", time);
		showProgress(MyMoneyRequests.requestWithParams(this,params,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String message) {
						// An error only closes the progress and shows the parsed message; the
						// previous recordBean and list stay as they were.
						closeProgress();
						ToastUtil.showText(WithdrawCashRecordActivity.this, BaseApiHelper.parseErrorMessage(message));
					}

					@Override
					public void onSuccess(JSONObject responseObject) {
						closeProgress();
						// The new response replaces recordBean, so later filtering works on this
						// month's rows.
						recordBean = MyMoneyRequests.parseWithdrawCashRecord(responseObject.toString());
						// 设置总计
						setTopKeyValue(R.string.kj, ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(recordBean.Total, 2, false)));
						showRecords(recordBean.Details);
					}
				}), false);
	}

	private void showRecords(List<WithdrawCashRecordDetailBean> records) {
		// Null and empty lists both show the empty view. With hasError set, which happens after a
		// confirmed filter, it shows another message and a visible button that reopens the filter
		// dialog.
		if (records == null || records.size() == 0) {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View contentView = inflater.inflate(R.layout.nx, null);
			if (hasError) {
				((TextView) contentView.findViewById(R.id.ban)).setText(R.string.oz);
				contentView.findViewById(R.id.b6a).setVisibility(View.VISIBLE);
				contentView.findViewById(R.id.b6a).setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						showStatusFilterDialog();
					}
				});
				showNoDataView(contentView);
			} else {
				((TextView) contentView.findViewById(R.id.ban)).setText(R.string.km);
				contentView.findViewById(R.id.b6a).setVisibility(View.GONE);
				showNoDataView(contentView);
			}
		} else {
			// Each non-empty result gets a fresh adapter on the list.
			listAdapter = new WithdrawRecordAdapter(this,records);
			pullToRefreshListView.setAdapter(listAdapter);
			// 加载完成之后不再加载
			pullToRefreshListView.setMode(RefreshMode.DISABLED);
		}
	}

	@OnClick(R.id.apf)
	private void onClick(View view) {
		// Only the back button is handled, and it closes the screen.
		switch (view.getId()) {
		case R.id.apf: {// 返回按钮
			finish();
		}
			break;
		}
	}

	/**
	 * 弹出按状态筛选的对话框
	 */
	final void showStatusFilterDialog() {
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView = inflater.inflate(R.layout.nv, null);
		final CommonCheckBox unUtilCheck = (CommonCheckBox) contentView.findViewById(R.id.bi_);
		final CommonCheckBox utilTrue = (CommonCheckBox) contentView.findViewById(R.id.bia);
		final CommonCheckBox utilFail = (CommonCheckBox) contentView.findViewById(R.id.bib);
		final CommonCheckBox utilAll = (CommonCheckBox) contentView.findViewById(R.id.bic);
		// The four boxes act as one radio group: each listener, when its box becomes checked,
		// unchecks the other three and stores a status in filterStatus.
		unUtilCheck.setCheckText(R.string.ru, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean check) {
				if (check) {
					utilTrue.setChecked(false);
					utilFail.setChecked(false);
					utilAll.setChecked(false);
					filterStatus = ALL;
				}
			}
		});
		utilTrue.setCheckText(R.string.ko, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean check) {
				if (check) {
					unUtilCheck.setChecked(false);
					utilFail.setChecked(false);
					utilAll.setChecked(false);
					filterStatus = UTILING;
				}
			}
		});
		utilFail.setCheckText(R.string.kq, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean check) {
				if (check) {
					unUtilCheck.setChecked(false);
					utilTrue.setChecked(false);
					utilAll.setChecked(false);
					filterStatus = UTILSUCCESS;
				}
			}
		});
		utilAll.setCheckText(R.string.kr, new CheckChangeListener() {

			@Override
			public void onCheckChanged(boolean check) {
				if (check) {
					unUtilCheck.setChecked(false);
					utilTrue.setChecked(false);
					utilFail.setChecked(false);
					filterStatus = UTILFAIL;
				}
			}
		});
		// The first box starts checked each time the dialog opens.
		unUtilCheck.setChecked(true);
		final ContentDialog dialog = new ContentDialog(contentView);
		dialog.setTitle(R.string.rs);
		dialog.setConfirmListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Setting hasError before filtering makes an empty filtered result show the
				// message and button that lead back to this dialog.
				hasError = true;
				filterByStatus(filterStatus);
				dialog.dismiss();
			}
		});
		dialog.setCancelListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cancel only closes the dialog; a status stored by a box clicked before
				// cancelling remains in filterStatus.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
