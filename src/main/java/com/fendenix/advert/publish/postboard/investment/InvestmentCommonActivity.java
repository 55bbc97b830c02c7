/*
 * Lists the user's investment ads for one status (draft, published, unshelved or force-unshelved),
 * chosen by the WHICH_TYPE extra. The optional "publish_config" extra supplies the refresh tip and
 * the per-item gold cost. addViewIntoContent inflates the layout and then initList builds an
 * InvestmentListAdapter that requests that status. On the published list, the right title button
 * toggles an edit mode with a bottom bar; its refresh and unshelve buttons act on the checked ids,
 * after a confirmation dialog whose listener classes receive this activity. publishSucceeded
 * records a successful publish from a child screen, so that leaving returns RESULT_OK to the
 * caller.
 */
package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;

import java.util.List;

import org.json.JSONArray;

/**
 * 招商管理公共页
 */
public class InvestmentCommonActivity extends BaseActivity {
	// 传递过来的类型
	public static final String WHICH_TYPE = "which_type";
	public static final String INVESTMENT_ID = "investment_id";
	/**
	 * These values are sent as the "Status" request parameter and are used as WHICH_TYPE values by
	 * InvestmentInfoActivity.
	 */
	public static final int UNCOMMITTED = 0;
	public static final int PLAYING = 1;
	public static final int PLAY_OVER = 2;
	public static final int FORCE_UNSHELVE = 99;
	/**
	 * Stays -1 when the intent or extra is missing; that case falls to default, leaving the title
	 * and empty tip at -1.
	 */
	private int listType = -1;
	/**
	 * While true, the left button and the back key only leave edit mode instead of closing the
	 * screen.
	 */
	boolean editMode = false;
	@ViewInject(R.id.investment_refresh_list)
	private PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.investment_publish_order_bottom)
	LinearLayout mOperatorLayout;
	@ViewInject(R.id.investment_refresh)
	private Button mRefreshBtn;
	@ViewInject(R.id.investment_unshelve)
	private Button mUnshelveBtn;
	InvestmentListAdapter adapter;
	// 是否有发布是要更新列表
	boolean publishSucceeded = false;
	private InvestmentInfoBean infoBean;

	private String refreshTip;
	/**
	 * Cost per refreshed item; stays 0 when no DefaultConfig was passed in.
	 */
	private int refreshGoldCount = 0;

	private void initList() {
		int title = -1;
		int emptyTip = -1;

		Intent intent = getIntent();
		if (null != intent) {
			listType = intent.getIntExtra(WHICH_TYPE, -1);
			infoBean = (InvestmentInfoBean) intent.getSerializableExtra("publish_config");
			if(infoBean!=null&&infoBean.DefaultConfig!=null){
				refreshTip = infoBean.DefaultConfig.RefreshTip;
				refreshGoldCount = infoBean.DefaultConfig.RefreshGoldCount; 
				
			}
		}
		switch (listType) {
			case UNCOMMITTED:
				title = R.string.direct_advert_draft_title;
				emptyTip = R.string.no_investment_draftbox;
				break;
			case PLAYING:
				title = R.string.published_investment_info;
				// Only the published list shows the right-hand edit toggle, and it starts with the
				// refresh and unshelve buttons disabled.
				setRightVisibility(View.VISIBLE);
				setRightTxt(R.string.myhot_item_update);
				setEnable(false);
				emptyTip = R.string.no_investment_publish;
				break;
			case PLAY_OVER:
				title = R.string.unshelve_investment_info;
				emptyTip = R.string.no_investment_unshelve;
				break;
			case FORCE_UNSHELVE:
				title = R.string.force_unshelve_investment_info;
				emptyTip = R.string.no_investment_force_unshelve;
				break;
			default:
				break;
		}
		setTitle(title);
		RequestParams prams = new RequestParams();
		prams.put("Status", Integer.valueOf(listType));
		// Swipe is turned on only for the published list.
		if (listType != PLAYING) {
			mListView.setSwipeEnabled(false);
		}
		adapter = new InvestmentListAdapter(this, mListView, AdvertApiUrls.INVESTMENT_INFO_LIST, prams, listType, infoBean);
		// Published items get PublishedItemListener; every other status gets
		// UnpublishedItemListener.
		if (listType == PLAYING) {
			adapter.setItemListener(new PublishedItemListener(this));
		}
		mListView.setAdapter(adapter);
		if (listType != PLAYING) {
			adapter.setItemListener(new UnpublishedItemListener(this));
		}
		adapter.setEmptyTip(emptyTip);
	}

	/**
	 * Posts the checked ids as a JSON array under "Ids" to the given api, and hands the finished
	 * flag on to SubmitCallback.
	 */
	final void submitOperation(final String api, final boolean finished) {
		RequestParams p = new RequestParams();
		JSONArray array = buildCheckedIds();
		p.put("Ids", array);
		showProgress(RequestManager.getInstance(InvestmentCommonActivity.this).post(api, p, new SubmitCallback(this, this, finished)), false);
	}

	private void confirmRefresh() {
		// 判断如果是商家刷新，且选中的条目为空不弹出
		List<String> lists = adapter.getCheckedIds();
		// The cost is the checked count times refreshGoldCount: 3 items at 5 gold format 15 into
		// the message, and refreshTip plus a newline goes in front when it is set. Concatenating
		// with a String turns the Html.fromHtml result into plain text. An empty selection shows
		// no dialog and just re-enables the refresh button.
		if (lists != null && lists.size() > 0) {
			String content = "";
			if(TextUtils.isEmpty(refreshTip)){
				content = "" + Html.fromHtml(String.format(getString(R.string.confirm_refresh_content),lists.size() * refreshGoldCount));
			}else{
				content = refreshTip + "\n" + Html.fromHtml(String.format(getString(R.string.confirm_refresh_content),lists.size() * refreshGoldCount));
			}
			showRefreshDialog(content);
		} else
			mRefreshBtn.setEnabled(true);
	}

	/**
	 * Index must be valid in the adapter; the item's Id is posted with a fixed pageSize of 30, and
	 * RefreshCallback gets the index back.
	 */
	void refreshItem(final int index) {
		InvestmentInfoListBean bean = adapter.getItem(index);
		RequestParams prams = new RequestParams();
		prams.put("Id", bean.Id);
		int pageSize = 30;
		prams.put("pageSize", Integer.valueOf(pageSize));
		RequestManager.getInstance(this).post(AdvertApiUrls.INVESTMENT_ITEM_REFRESH, prams, new RefreshCallback(this, this, index));
	}

	private void showRefreshDialog(final String content) {
		final OptionDialog dialog = new OptionDialog(this, content, R.string.confirm_refresh);
		dialog.setPositiveButton(R.string.confirmation, new ConfirmRefreshListener(this, dialog));
		dialog.setNegativeButton(R.string.cancel, new CancelRefreshListener(this, dialog));
		dialog.show();
	}

	final void showBuyMoreDialog(final String content) {
		final OptionDialog dialog = new OptionDialog(this, content, R.string.activityprivilegelist_tip15);
		dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
		dialog.setPositiveButton(R.string.buy_more_number_pop_doplay, new BuyMoreConfirmListener(this, dialog));
		dialog.show();
	}

	final void showMessage(final String content) {
		showMsg(content, R.string.activityprivilegelist_tip16);
	}

	private void showUnshelveDialog() {
		final OptionDialog dialog = new OptionDialog(this, R.string.unshelve_item_tip,
				R.string.unshelve_info);
		dialog.setPositiveButton(R.string.sure, new UnshelveConfirmListener(this, dialog));
		dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
		dialog.show();
	}

	/**
	 * A null or empty checked list gives an empty array.
	 */
	private JSONArray buildCheckedIds() {
		JSONArray array = new JSONArray();
		List<String> lists = adapter.getCheckedIds();
		if (null != lists && lists.size() > 0)
			for (int index = 0; index < lists.size(); ++index)
				array.put(lists.get(index));
		return array;
	}

	final void openVipCenter() {
		Intent intent = new Intent(this, MerchantVipMainActivity.class);
		startActivity(intent);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.investment_list);
		initList();
	}

	@Override
	protected void onActivityResult(final int statusCode, final int resultCode, final Intent intent) {
		// On request 24 with RESULT_OK (-1), the draft list reloads; each such result replaces
		// publishSucceeded, and a missing extra sets it to false.
		if (statusCode == 24 && resultCode == -1) {
			// 如果草稿箱有发布成功的，更新列表
			if (null != adapter && listType == UNCOMMITTED) {
				adapter.reload();
			}
			if (null != intent) {
				publishSucceeded = intent.getBooleanExtra("publish_info_succed", false);
			}
		}
	}

	@OnClick({R.id.right_view, R.id.left_view, R.id.investment_refresh, R.id.investment_unshelve})
	public void onClick(final View view) {
		switch (view.getId()) {
			case R.id.investment_refresh:
				// 刷新
				confirmRefresh();
				break;
			case R.id.left_view:
				// In edit mode the left button does nothing, since it is also hidden.
				if (!editMode) {
					if (publishSucceeded) {
						setResult(-1);
					}
					finish();
				}
				break;
			case R.id.investment_unshelve:
				// 提前下架
				showUnshelveDialog();
				break;
			case R.id.right_view:
				// Leaving edit mode hides the bar and restores the left button; entering it clears
				// the checks, disables both actions and hides the left button.
				if (editMode) {
					adapter.setEditMode(false);
					mOperatorLayout.setVisibility(View.GONE);
					editMode = false;
					setRightTxt(R.string.myhot_item_update);
					setLeftVisibility(View.VISIBLE);
				} else {
					adapter.setEditMode(true);
					mOperatorLayout.setVisibility(View.VISIBLE);
					editMode = true;
					setRightTxt(R.string.cancel);
					adapter.clearChecked();
					setEnable(false);
					setLeftVisibility(View.INVISIBLE);
				}
				break;
		}
	}

	@Override
	public boolean onKeyDown(final int keyCode, final KeyEvent event) {
		// Key code 4 is the back key: it leaves edit mode first, otherwise it finishes with
		// RESULT_OK after a publish, and otherwise it falls to the default handling.
		if (keyCode == 4) {
			if (editMode) {
				adapter.setEditMode(false);
				mOperatorLayout.setVisibility(View.GONE);
				editMode = false;
				setRightTxt(R.string.myhot_item_update);
				setLeftVisibility(View.VISIBLE);
				return true;
			}
			if (publishSucceeded) {
				setResult(RESULT_OK);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	public void setEnable(final boolean enable) {
		this.mRefreshBtn.setEnabled(enable);
		this.mUnshelveBtn.setEnabled(enable);
	}
}
