/*
 * Shows privilege entries of one status, chosen by the launching Intent, in a paged list whose
 * adapter queries the privilege list URL. addViewIntoContent inflates the layout, reads the
 * status, then builds the adapter and sets the title, empty tip and swipe for that status. The
 * right header button toggles a select mode that shows a bottom bar of refresh and offline
 * buttons. The adapter reports the selection count through onSelectNumChanged, which enables those
 * buttons. Each opens a confirmation dialog before the batch operation runs under a progress
 * dialog.
 */
package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.text.MessageFormat;

/**
 * 特权信息列表界面（草稿箱、已发布、已下线、违规下线）
 */

public class ActivityPrivilegeList extends BaseActivity implements
		View.OnClickListener, EmptyDataListener, SelectNumListener {

	/** 启动子界面的请求码，返回成功后刷新列表 */
	public static final int REQUEST_CODE = 10;
	/**
	 * Intent extra key holding one of the TYPE_ constants below; without it the draft box is
	 * shown.
	 */
	public static final String TYPE = "type";

	/** 草稿箱 */
	public static final int TYPE_DRAFTBOX = 0;
	/** 已发布 */
	public static final int TYPE_PUBLICED = 1;
	/** 下线 */
	public static final int TYPE_OFFLINE = 2;
	/** 已下线，违规下线 */
	public static final int TYPE_OFFLINE_FORCE = 99;

	@ViewInject(R.id.list)
	private PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.refresh_btn)
	private Button mRefreshBtn;
	@ViewInject(R.id.offline_btn)
	private Button mOfflineBtn;
	@ViewInject(R.id.bottom_func_rl)
	private RelativeLayout mBottomView;

	PrivilegeListAdapter adapter;
	/**
	 * Stays at the draft box when there is no Intent or no extra.
	 */
	private int type = TYPE_DRAFTBOX;

	private void loadType() {
		Intent intent = getIntent();
		if (intent != null) {
			type = intent.getIntExtra(TYPE, TYPE_DRAFTBOX);
		}
	}

	private void setupList() {
		// The right button's text is set here, but it stays hidden until onEmptyDataListener
		// reports data.
		if (type == TYPE_PUBLICED) {
			setRightTxt(R.string.activityprivilegelist_right);
			setRightVisibility(View.INVISIBLE);
		}

		// The request filters by the status value and asks for pages of 30 entries.
		RequestParams for1List = new RequestParams();
		for1List
				.put("Status", type);
		for1List
				.put("pageSize", 30);

		adapter = new PrivilegeListAdapter(ActivityPrivilegeList.this, mListView,
				ApiUrls.PRIVILEGE_LIST_URL, for1List, type);

		mListView.setAdapter(adapter);

		adapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyTextColor(-1);
		adapter.setOnEmptyClickListener(null);

		// Only the published list turns swipe off; an unknown type gets no title or empty tip.
		switch (type) {
		case TYPE_DRAFTBOX:
			mListView.setSwipeEnabled(true);
			setTitle(R.string.activitymerchantprivilegemain_info2);
			adapter.setEmptyTip(R.string.activityprivilegelist_tip_draftbox);
			break;
		case TYPE_PUBLICED:
			mListView.setSwipeEnabled(false);
			setTitle(R.string.activitymerchantprivilegemain_info3);
			adapter.setEmptyTip(R.string.activityprivilegelist_tip_publiced);
			break;
		case TYPE_OFFLINE:
			mListView.setSwipeEnabled(true);
			setTitle(R.string.activitymerchantprivilegemain_info4);
			adapter.setEmptyTip(R.string.activityprivilegelist_tip_offline);
			break;
		case TYPE_OFFLINE_FORCE:
			mListView.setSwipeEnabled(true);
			setTitle(R.string.activitymerchantprivilegemain_info5);
			adapter.setEmptyTip(R.string.activityprivilegelist_tip_offline_force);
			break;

		default:
			break;
		}

	}

	/**
	 * Both action buttons start disabled and are enabled only once onSelectNumChanged reports a
	 * selection; the back arrow is hidden while selecting.
	 */
	private void enterSelectMode() {
		mRefreshBtn.setEnabled(false);
		mOfflineBtn.setEnabled(false);

		if (adapter != null)
			adapter.startSelectMode();
		setLeftVisibility(View.INVISIBLE);
		setRightTxt(R.string.activityprivilegelist_right2);
		mBottomView.setVisibility(View.VISIBLE);
	}

	/**
	 * Turns the action buttons off again, restores the back arrow and collapses the bottom bar.
	 */
	final void exitSelectMode() {
		mRefreshBtn.setEnabled(false);
		mOfflineBtn.setEnabled(false);

		if (adapter != null)
			adapter.stopSelectMode();
		setLeftVisibility(View.VISIBLE);
		setRightTxt(R.string.activityprivilegelist_right);
		mBottomView.setVisibility(View.GONE);
	}

	private void confirmOffline() {
		if (adapter != null) {
			// The toast shows only when the selection list exists and is empty; a null list goes
			// straight to the dialog.
			if (adapter.getSelectedItems() != null && adapter.getSelectedItems().size() <= 0) {
				ToastUtil.showWithIcon(this, -1, getString(R.string.activityprivilegelist_tip10), 0);
				return;
			}

			OptionDialog dialog = new OptionDialog(
					ActivityPrivilegeList.this,
					getString(R.string.activityprivilegelist_tip14),
					R.string.activityprivilegelist_tip13);
			dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
			dialog.setPositiveButton(R.string.ok, new OfflineConfirmListener(this, dialog));
			dialog.show();
		}
	}

	/**
	 * Nothing happens without a selection; the button is normally disabled in that case anyway.
	 */
	private void confirmRefresh() {
		if (adapter != null && adapter.getSelectedItems() != null
				&& adapter.getSelectedItems().size() > 0) {
			// The cast applies only to RefreshGoldCount, which is then multiplied by the selection
			// size; a cost of 5 with 3 selected puts 15 in the message.
			String message = MessageFormat.format(
					ResourceUtil.getString(R.string.activityprivilegelist_tip16),
					CommonData.mBeanPrivilegeMainInfo.DefaultConfig.RefreshTip,
					(int) CommonData.mBeanPrivilegeMainInfo.DefaultConfig.RefreshGoldCount
							* adapter.getSelectedItems().size());

			OptionDialog dialog = new OptionDialog(
					ActivityPrivilegeList.this,
					message, R.string.activityprivilegelist_tip15);
			dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
			dialog.setPositiveButton(R.string.sure, new RefreshConfirmListener(this, dialog));
			dialog.show();
		}
	}

	final void offlineSelected() {
		if (adapter != null) {
			if (adapter.getSelectedItems() != null && adapter.getSelectedItems().size() <= 0) {
				ToastUtil.showText(ActivityPrivilegeList.this,
						getString(R.string.activityprivilegelist_tip10));
				return;
			}

			// The operation started by PrivilegeOperations is handed to showProgressDialog, and
			// SelectedItemsCallback receives this activity in both parameters.
			showProgressDialog(
					PrivilegeOperations.offlinePrivileges(
							this,
							adapter.getSelectedItems(),
							new SelectedItemsCallback(this, this)),
					false);
		}
	}

	final void submitRefresh() {
		// Unlike offlineSelected, this neither checks for a missing adapter nor for an empty
		// selection.
		showProgressDialog(PrivilegeOperations.refreshPrivileges(this, adapter.getSelectedItems(),
				new SelectedItemsCallback(this, this)), false);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_privilege_list);

		// The type must be loaded first, because setupList reads it for the request and the
		// per-status setup.
		loadType();
		setupList();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only results for REQUEST_CODE are handled here; any other request code goes to the base
		// class.
		if (requestCode == REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				// 返回成功，刷新列表
				adapter.reload();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// In select mode Back only leaves the mode and keeps the screen open.
		if (adapter.isSelectMode()) {
			exitSelectMode();
			return;
		}

		super.onBackPressed();
	}

	@Override
	@OnClick({ R.id.refresh_btn, R.id.offline_btn, R.id.left_view,
			R.id.right_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.refresh_btn:
			confirmRefresh();
			break;

		case R.id.offline_btn:
			confirmOffline();
			break;
		case R.id.left_view:
			// Outside select mode this closes the screen; in select mode the click does nothing.
			if (!adapter.isSelectMode())
				finish();
			break;
		case R.id.right_view:
			if (adapter != null && adapter.isSelectMode()) {
				exitSelectMode();
			} else if (adapter != null && !adapter.isSelectMode()) {
				// An empty list cannot enter select mode, so a toast is shown instead.
				if (!adapter.isEmpty()) {
					enterSelectMode();
				} else {
					// 空列表
					ToastUtil.showRes(ActivityPrivilegeList.this,
							R.string.activityprivilegelist_tip17);
				}
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onEmptyDataListener(boolean isEmpty) {
		// The right header button is hidden whenever the adapter reports no data.
		setRightVisibility(isEmpty ? View.INVISIBLE : View.VISIBLE);
	}

	@Override
	public void onSelectNumChanged(int num) {
		// A count of zero or less disables both actions.
		if (num > 0) {
			mRefreshBtn.setEnabled(true);
			mOfflineBtn.setEnabled(true);
		} else {
			mRefreshBtn.setEnabled(false);
			mOfflineBtn.setEnabled(false);
		}
	}

}
