/*
 * Fetches and shows a server list from CIRCLE_NEAR_LIST, with two list modes (nearType 0 and 1)
 * and a single-choice gender filter dialog. Startup reads the mode and gender from the Intent,
 * shows progress and starts location with the handler. When the handler gets message 10909, it
 * calls loadNearList, which sends Type and Gender. The dialog edits filterList and keeps
 * savedFilterList plus the filterChanged and filterConfirmed flags, so an unconfirmed change is
 * rolled back when the dialog closes.
 */
package com.fendenix.advert.watch.circle.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.dialog.DismissCallback;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.mz.platform.widget.ViewHolder;
import com.mz.platform.widget.ViewHolderAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.CheckChangeListener;
import com.fendenix.advert.mine.money.CommonCheckBox;

import java.util.ArrayList;

public class CircleNearActivity extends BaseActivity {

	private AdapterGirdView gridView;

	ContentDialog filterDialog;
	ViewHolderAdapter<CircleNearFilterBean> filterAdapter;
	ArrayList<CircleNearFilterBean> filterList;
	/**
	 * Copy of filterList taken just before each check change in the dialog. It is restored on
	 * dismiss when the change was not confirmed.
	 */
	ArrayList<CircleNearFilterBean> savedFilterList;
	/**
	 * Mode 0 or 1. It picks the title, the footer texts and the Type request parameter.
	 */
	int nearType;
	/**
	 * Sent as the Gender parameter. It is reset to 0 on a mode toggle and set from the checked
	 * filter on confirm.
	 */
	int gender;
	@ViewInject(R.id.p7)
	private PullToRefreshSwipeListView mListView;
	
	private CircleFollowSearchAdapter adapter;
	

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 10909:
					// The progress from initAndLocate is closed first, then the first
					// list request is made.
					closeProgress();
					loadNearList();
				break;
			}
		}
	};

	/**
	 * 复制过滤器
	 */
	private ArrayList<CircleNearFilterBean> copyFilters(ArrayList<CircleNearFilterBean> filterList) {
		// New beans are built so that later isChecked edits on filterList leave the snapshot
		// unchanged.
		ArrayList<CircleNearFilterBean> list = new ArrayList<CircleNearFilterBean>();
		for (int i = 0; i < filterList.size(); i++) {
			CircleNearFilterBean filter = filterList.get(i);
			CircleNearFilterBean newFilter = new CircleNearFilterBean(filter.titleId, filter.gender, filter.isChecked);
			list.add(newFilter);
		}
		return list;
	}
	
	private View filterView;
	/**
	 * The footer texts follow the nearType field at call time. The button toggles mode 0 and 1,
	 * resets gender to 0, rebuilds the filter list with "all" checked and reloads the list.
	 */
	private View buildFooter(int type){
		View view = inflateFooterView();
		TextView tv = (TextView) view.findViewById(R.id.d8);
		Button btn= (Button) view.findViewById(R.id.p8);
		switch (nearType) {
		case 0:
			tv.setText(ResourceUtil.getString(R.string.b2k));
			btn.setText(ResourceUtil.getString(R.string.b2l));
			break;
		case 1:
			tv.setText(ResourceUtil.getString(R.string.b2m));
			btn.setText(ResourceUtil.getString(R.string.b2n));
			break;
		}
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				switch (CircleNearActivity.this.nearType) {
				case 0:
					CircleNearActivity.this.nearType = 1;
					break;
				case 1:
					CircleNearActivity.this.nearType = 0;
					break;
					
				}
				CircleNearActivity.this.gender = 0;
				initFilterList();
				// filterAdapter stays null until the filter dialog is first opened.
				if (filterAdapter != null) {
					filterAdapter.setItems(filterList);
				}
				loadNearList();
			}
		});
		return view;
	}
	

	private void initAndLocate(){
		nearType = getIntent().getIntExtra("type_near", 0);
		gender = getIntent().getIntExtra("gender", 0);
		switch (nearType) {
		case 0:
			setTitle(R.string.b2d);
			setRightTxt(R.string.b2f);
			setRightVisibility(View.VISIBLE);
			break;
		case 1:
			setTitle(R.string.b2e);
			setRightVisibility(View.INVISIBLE);
			break;
		}
		// This progress is closed by the handler once location reports back.
		showProgress(null, false);
		BaseApiHelper.startLocation(this, handler);
		
	}
	
	/**
	 * The first call creates the adapter, with load-more disabled and the footer as its empty
	 * view. Later calls reuse that adapter with new params.
	 */
	final void loadNearList(){
		RequestParams params = new RequestParams();
		params.put("Type", nearType);
		params.put("Gender", gender);
		if (adapter == null) {
			adapter = new CircleFollowSearchAdapter(this, mListView, ApiUrls.CIRCLE_NEAR_LIST, params, null, nearType);
			adapter.setLoadMoreEnabled(false);
			adapter.setEmptyView(buildFooter(nearType));
			mListView.setAdapter(adapter);
		}else {
			adapter.loadWithFilter(params, nearType);
		}
	}
	
	/**
	 * Inflated once and reused, so every buildFooter call relabels the same view.
	 */
	private View inflateFooterView() {
		if (filterView == null) {
			filterView = View.inflate(this, R.layout.bg, null);
		}
		return filterView;
	}
	
	/**
	 * The dialog and its adapter are built only on the first call. Later calls just show it again
	 * with the current filterList.
	 */
	private void showFilterDialog(){
		if(filterDialog == null){
			View view = View.inflate(this, R.layout.j6, null);
			gridView = (AdapterGirdView) view.findViewById(R.id.b1e);

			initFilterList();

			filterAdapter = new ViewHolderAdapter<CircleNearFilterBean>(this, filterList, R.layout.j7) {
				@Override
				public void bindView(View v, ViewHolder holder, final int position, final CircleNearFilterBean bean) {
					CommonCheckBox checkBox = (CommonCheckBox) holder.findView(R.id.b1f);
					// The flag makes the listener ignore the check change caused by rebinding a
					// row.
					suppressListener = true;
					checkBox.setChecked(bean.isChecked);
					suppressListener = false;
					checkBox.setCheckText(bean.titleId, new CheckChangeListener() {
						@Override
						public void onCheckChanged(boolean isChecked) {
							if (suppressListener)
								return;

							//记录改变前的状态，方便取消对话框时恢复
							savedFilterList = copyFilters(filterList);

							// Only the tapped row stays checked. For example, checking index 2
							// unchecks indexes 0 and 1. Unchecking changes nothing but still
							// refreshes the grid.
							if (isChecked) {
								for (int i = 0; i < filterList.size(); i++) {
									CircleNearFilterBean filter = filterList.get(i);
									if (i == position) {
										bean.isChecked = true;
										filterChanged = true;
									}else {
										filter.isChecked = false;
									}
									filterList.set(i, filter);
								}
							}
							filterAdapter.setItems(filterList);
						}
					});
				}
			};
			gridView.setAdapter(filterAdapter);

			filterDialog = new ContentDialog(view);
			filterDialog.setTitle(R.string.b2f);
			filterDialog.setConfirmListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flag is set before dismiss so the dismiss callback keeps the new
					// selection.
					filterConfirmed = true;

					filterDialog.dismiss();
					// The first checked filter forces mode 0 and sets its gender, for example 1
					// for the second row. If nothing is checked, no reload happens.
					for (int i = 0; i < filterList.size(); i++) {
						CircleNearFilterBean filter = filterList.get(i);
							if (filter.isChecked) {
								nearType = 0;
								gender = filter.gender;
								loadNearList();
								break;
							}
					}
				}
			});
			filterDialog.setCancelListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					filterDialog.dismiss();
				}
			});
			filterDialog.setDismissListener(new DismissCallback() {
				@Override
				public void onDialogClosed() {
					//filter发生了变化但是没有点确定按钮时，还原原来状态
					if(filterChanged && !filterConfirmed){
						filterList = copyFilters(savedFilterList);
						savedFilterList = null;

						filterAdapter.setItems(filterList);
					}
					// Both flags are cleared so the next opening of the dialog starts fresh.
					filterChanged = false;
					filterConfirmed = false;
				}
			});
		}
		filterDialog.show();
	}
	
	boolean filterChanged;
	boolean filterConfirmed;
	boolean suppressListener;
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.bf);
		// The content layout is added before locating starts.
		initAndLocate();
	}
	
	@Override
	protected boolean needsMineListener() {
		return true;
	}
	
	@Override
	protected void refreshOnResume() {
		// The adapter is null until the first location callback has triggered loadNearList.
		if (adapter != null) {
			adapter.startRefresh();
		}
	}
	
	/**
	 * Replaces filterList with three fresh options with gender 0, 1 and 2, where only the first is
	 * checked. Holders of the old list need setItems.
	 */
	final ArrayList<CircleNearFilterBean> initFilterList() {
		filterList = new ArrayList<CircleNearFilterBean>();

		CircleNearFilterBean all = new CircleNearFilterBean(R.string.b2h, 0, true);
		CircleNearFilterBean male = new CircleNearFilterBean(R.string.b2i, 1, false);
		CircleNearFilterBean female = new CircleNearFilterBean(R.string.b2j, 2, false);

		filterList.add(all);
		filterList.add(male);
		filterList.add(female);
		return filterList;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// A result for request 666 passes follow_status (default 0) to the adapter when the result
		// is RESULT_OK.
		case 666:
			switch (resultCode) {
			case RESULT_OK:
				if (adapter != null) {
					int isFollow = data.getIntExtra("follow_status", 0);
					adapter.updateFollowStatus(isFollow);
				}
				break;

			default:
				break;
			}
			break;
		}
	}
	
	/**
	 * apf closes the screen. apk opens the gender filter dialog.
	 */
	@OnClick({R.id.apf, R.id.apk})
	private void onClick(View v){
		switch (v.getId()) {
		
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			showFilterDialog();
			break;
		}
	}
	
}
