/*
 * Shows the user's collected consult messages from FAVORITE_CONSULT_LIST, filtered by a category
 * id, and lets the user select items to delete them or pass them to a table-setting screen.
 * addViewIntoContent adds the layout, sets categoryId to 0 and builds the ConsultListAdapter. A
 * drop-down menu under mRightView either opens the category dialog, which refreshes the adapter
 * with the new CategoryId, or enters edit mode, which shows the bottom bar holding the delete and
 * table buttons. onSelectNumChanged enables those buttons only while at least one item is
 * selected. In select mode, back leaves edit mode instead of closing the activity.
 */
package com.fendenix.advert.publish.consult;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 商家广召集消息
 * 
 */
public class CollectConsultActivity extends BaseActivity implements View.OnClickListener, DataEmptyListener, ConsultSelectionListener {
	private View emptyView;
	ConsultListAdapter consultAdapter;
	int categoryId;
	/**
	 * Request code for the table-setting screen; a RESULT_OK from it leaves edit mode and then
	 * reloads the list.
	 */
	private static final int settingRequestCode = 24;
	/**
	 * Public request code; a RESULT_OK returned under it reloads the list without touching edit
	 * mode.
	 */
	public static final int GOTODETAILCODE = 10;
	private ConsultSortDialog categoryPicker;

	// views
	@ViewInject(R.id.q6)
	private RelativeLayout mBottomView;
	@ViewInject(R.id.q7)
	private Button mDelCollectBtn;
	@ViewInject(R.id.k3)
	private PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.apj)
	private ImageView mRightView;
	@ViewInject(R.id.q8)
	private Button mSetTabelBtn;
	private ListPopup moreMenu;

	/**
	 * Keeps the CounselId of each item whose isSelect flag is set, in list order; an empty input
	 * or no selected items gives an empty list. Example: items with ids 3, 5 and 8 where only 5
	 * and 8 are selected yield [5, 8].
	 */
	private ArrayList<Long> collectSelectedIds(ArrayList<MerchantFavoriteConsultBean> collectSelectedIdLists) {
		ArrayList<Long> selected = new ArrayList<Long>();
		for (MerchantFavoriteConsultBean counult : collectSelectedIdLists) {
			if (counult.isSelect) {
				selected.add(counult.CounselId);
			}
		}
		return selected;
	}

	private void resetCategory() {
		categoryId = 0;
	}

	/**
	 * The empty-message resources are set before the adapter is attached to the list. The first
	 * request carries CategoryId and a page size of 50, while later category refreshes send
	 * CategoryId only.
	 */
	private void initConsultList() {
		setRightDrawable(R.drawable.e7);
		setTitle(R.string.a3a);
		RequestParams params = new RequestParams();
		params.put("CategoryId", categoryId);
		params.put("pageSize", 50);
		consultAdapter = new ConsultListAdapter(this, mListView, ApiUrls.FAVORITE_CONSULT_LIST, params);
		// 设置提示语
		setNormalEmptyView();
		mListView.setAdapter(consultAdapter);
	}

	private void reloadConsults() {
		consultAdapter.startRefresh();
	}

	/**
	 * Turns off the adapter's select mode and restores the title and bottom bars before the
	 * refresh starts.
	 */
	private void exitEditAndReload() {
		exitEditMode();
		consultAdapter.startRefresh();
	}

	/**
	 * 设置表格
	 */
	private void openTableSetting() {
		if (consultAdapter != null) {
			// The toast shows only when the adapter returns a list with no items; otherwise the
			// selected items go to the setting screen as the consults_key extra.
			if (consultAdapter.getSelectedItems() != null && consultAdapter.getSelectedItems().size() <= 0) {
				ToastUtil.showIconToast(this, -1, getString(R.string.a3t), 0);
			} else {
				startActivityForResult(
						new Intent(this, MerchantConsultTabelSettingActivity.class).putExtra("consults_key",
								consultAdapter.getSelectedItems()), settingRequestCode);
			}
		}
	}

	/**
	 * 删除收集
	 */
	private void deleteSelected() {
		if (consultAdapter != null) {
			// Same empty-selection check as openTableSetting. The request is built from the
			// selected CounselIds and runs under a progress dialog, which both callbacks close
			// first.
			if (consultAdapter.getSelectedItems() != null && consultAdapter.getSelectedItems().size() <= 0) {
				ToastUtil.showIconToast(this, -1, getString(R.string.a3t), 0);
			} else {
				// 调用API
				showProgressDialog(MerchantConsultApi.requestConsultsByIds(this,
						collectSelectedIds(consultAdapter.getSelectedItems()), new ApiCallback<JSONObject>(
								CollectConsultActivity.this) {

							@Override
							public void onError(int errorCode, String response) {
								closeProgressDialog();
								ToastUtil.showIconToast(CollectConsultActivity.this, -1,
										BaseApiHelper.parseErrorMessage(response), 0);
							}

							@Override
							public void onSuccess(JSONObject t) {
								closeProgressDialog();
								ToastUtil.showIconToast(CollectConsultActivity.this, -1,
										getString(R.string.a3j), 0);
								// On success the selected items are dropped from the adapter
								// directly, with no reload from the server.
								consultAdapter.removeSelectedItems();
							}
						}), false);
			}
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.bl);
		resetCategory();
		initConsultList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results are routed by request code, and any code other than these two goes to the base
		// class.
		if (requestCode == settingRequestCode) {
			if (resultCode == RESULT_OK) {
				exitEditAndReload();
			}
		} else if (requestCode == GOTODETAILCODE) {
			if (resultCode == RESULT_OK) {
				reloadConsults();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// While select mode is on, back only leaves edit mode and the activity stays open.
		if (consultAdapter.isSelectMode()) {
			exitEditMode();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	@OnClick(value = { R.id.apf, R.id.apj, R.id.aph, R.id.q7, R.id.q8 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apj:
			showMoreMenu();
			break;
		case R.id.aph:
			exitEditMode();
			break;
		case R.id.q7:
			deleteSelected();
			break;
		case R.id.q8:
			openTableSetting();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDataEmpty(boolean isDataEmpty) {
	}

	/**
	 * 设置正常无消息提醒
	 */
	public void setNormalEmptyView() {
		if (null != emptyView)
			mListView.hideStateView(emptyView);
		consultAdapter.setEmptyImageRes(R.drawable.w0);
		consultAdapter.setEmptyMessageRes(R.string.a3u);
		consultAdapter.setEmptyTextRes(-1);
		consultAdapter.setEmptyView(null);
	}

	/**
	 * 选择变化
	 */
	@Override
	public void onSelectNumChanged(int num) {
		// Both buttons follow the selection count, so with a count of 0 neither delete nor table
		// setting can be pressed.
		if (num > 0) {
			mDelCollectBtn.setEnabled(true);
			mSetTabelBtn.setEnabled(true);
		} else {
			mDelCollectBtn.setEnabled(false);
			mSetTabelBtn.setEnabled(false);
		}
	}

	/**
	 * 切换分类
	 */
	final void showCategoryPicker() {
		// Created once and reused; it is seeded with the current categoryId and gets a new
		// callback on each show.
		if (categoryPicker == null) {
			categoryPicker = new ConsultSortDialog(this);
		}
		categoryPicker.setSelectedType(categoryId);
		categoryPicker.setCallback(new ConsultSortCallback() {

			@Override
			public void onOptionSelected(int selectedIndex) {
				// The selected index is used directly as the CategoryId, and the refresh sends
				// only that parameter.
				categoryId = selectedIndex;
				if (consultAdapter != null) {
					RequestParams params = new RequestParams();
					params.put("CategoryId", categoryId);
					consultAdapter.refresh(params);
				}
			}
		});
		categoryPicker.show();
		// 设置提示语
		showEmptyView();
	}

	/**
	 * 切换菜单
	 */
	private void showMoreMenu() {
		if (moreMenu == null) {
			moreMenu = new ListPopup(this);
			// Icons and labels line up by position: position 0 opens the category dialog and
			// position 1 enters edit mode, as the click listener checks.
			moreMenu.addItemIds(new Integer[] { R.drawable.vl, R.drawable.vk });
			moreMenu.addItems(new String[] { getString(R.string.rs), getString(R.string.a3s) });
			moreMenu.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					if (position == 0) {
						// 切换分类
						showCategoryPicker();
					} else if (position == 1) {
						// 编辑消息
						enterEditMode();
					}
				}
			});
		}
		moreMenu.showAsDropDown(mRightView);
	}

	/**
	 * 进入编辑模式
	 */
	final void enterEditMode() {
		// Shows the bottom bar and hides the right-hand view so the menu can't be reopened while
		// editing; exitEditMode reverses the title and bottom bar changes.
		if (consultAdapter != null)
			consultAdapter.showLoadMoreView();
		setLeftText(R.string.a3r);
		setRightVisibility(View.INVISIBLE);
		mBottomView.setVisibility(View.VISIBLE);
	}

	/**
	 * 退出编辑模式
	 */
	private void exitEditMode() {
		if (consultAdapter != null)
			consultAdapter.disableSelectMode();
		setLeftDrawable(R.drawable.m);
		setRightVisibility(View.VISIBLE);
		mBottomView.setVisibility(View.GONE);
	}

	/**
	 * Inflated once and reused; its link reopens the category dialog, and setNormalEmptyView hides
	 * it from the list again.
	 */
	private void showEmptyView() {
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
				showCategoryPicker();
			}
		});
		consultAdapter.setEmptyView(emptyView);
	}
}
