/*
 * Merchant privilege home screen: its rows open the publish screen or privilege lists filtered by
 * type, and two badges show the offline and forced-offline counts. Counts are requested through
 * PrivilegeOperations with a CountLoadCallback, and refreshCounts reads them from
 * CommonData.mBeanPrivilegeMainInfo. The first load runs from addViewIntoContent with a progress
 * dialog and enterprise info. Later resumes redraw first, then reload silently. onDestroy clears
 * the shared CommonData fields.
 */
package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.postboard.investment.PostboardEnterpriseInfoBean;

/**
 * 商家特权主页界面
 * 
 */
public class ActivityMerchantPrivilegeMain extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(R.id.publish_privilege_info_ll)
	private View mPublishPrivilegeInfoLl;
	@ViewInject(R.id.draft_box_ll)
	private View mDraftBoxLl;
	@ViewInject(R.id.already_publish_privilege_info_ll)
	private View mAlreadyPublishPrivilegeInfoLl;
	@ViewInject(R.id.godown_privilege_info_ll)
	private View mGodownPrivilegeInfoLl;
	@ViewInject(R.id.force_godown_privilege_info_ll)
	private View mForceGodownPrivilegeInfoLl;
	@ViewInject(R.id.godown_privilege_info_num_tv)
	private TextView mGodownPrivilegeInfoNumTv;
	@ViewInject(R.id.force_godown_privilege_info_num_tv)
	private TextView mForceGodownPrivilegeInfoNumTv;
	/**
	 * Handle of the latest counts request; each call overwrites it before it goes to showProgress
	 * or addRequestKey.
	 */
	private String requestKey;

	/**
	 * Stays true until the first onResume after creation, so that resume does not repeat the load
	 * addViewIntoContent already started.
	 */
	private boolean firstLoad = true;

	PostboardEnterpriseInfoBean enterpriseInfo;

	final void requestMainInfo() {
		addRequestKey(PrivilegeOperations.requestMainInfo(this, new MainInfoCallback(
				this, this)));
	}

	/**
	 * Counts up to 99 are shown centered. For 100 or more, three dots appear aligned to the top.
	 * For example, 7 shows "7" and 150 shows the dots.
	 */
	private void setCountText(TextView textView, int count) {
		if (count < 100) {
			textView.setText(count + "");
			textView.setGravity(Gravity.CENTER);
		} else {
			textView.setText("···");
			textView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
		}
	}

	/**
	 * 下架数量
	 */
	private void loadMainInfo(final boolean showEnterpriseInfo,
			final boolean showProgress) {
		// With showProgress the request is tied to a progress dialog; otherwise it is only
		// registered by its key.
		requestKey = PrivilegeOperations.requestCounts(this,
				new CountLoadCallback(this, this, showEnterpriseInfo,
						showProgress));
		if (showProgress) {
			showProgress(requestKey, false);
		} else {
			addRequestKey(requestKey);
		}
	}

	final void refreshCounts() {
		// CommonData.mBeanPrivilegeMainInfo is read without a null check, so this must run only
		// after it has been set. A count of zero or below hides the badge.
		if (CommonData.mBeanPrivilegeMainInfo.OfflineCount <= 0) {
			mGodownPrivilegeInfoNumTv.setVisibility(View.GONE);
		} else {
			setCountText(mGodownPrivilegeInfoNumTv,
					CommonData.mBeanPrivilegeMainInfo.OfflineCount);
			mGodownPrivilegeInfoNumTv.setVisibility(View.VISIBLE);
		}
		if (CommonData.mBeanPrivilegeMainInfo.ForceOfflineCount <= 0) {
			mForceGodownPrivilegeInfoNumTv.setVisibility(View.GONE);
		} else {
			setCountText(mForceGodownPrivilegeInfoNumTv,
					CommonData.mBeanPrivilegeMainInfo.ForceOfflineCount);
			mForceGodownPrivilegeInfoNumTv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_merchant_privilege_main);
		setTitle(R.string.activitymerchantprivilegemain_title);
		setRightTxt(R.string.activitymerchantprivilegemain_info7);
		loadMainInfo(true, true);
	}

	@Override
	@OnClick({ R.id.publish_privilege_info_ll, R.id.already_publish_privilege_info_ll,
			R.id.draft_box_ll, R.id.godown_privilege_info_ll,
			R.id.force_godown_privilege_info_ll, R.id.left_view,
			R.id.right_view })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.publish_privilege_info_ll:
			startActivity(new Intent(this, ActivityPublishPrivilegeInfo.class));
			break;
		case R.id.draft_box_ll:
			startActivity(new Intent(this, ActivityPrivilegeList.class));
			break;
		case R.id.already_publish_privilege_info_ll:
			// The list screen gets no type for drafts, and 1, 2 or 99 for the other rows; these
			// values must match what ActivityPrivilegeList reads.
			startActivity(new Intent(this, ActivityPrivilegeList.class)
					.putExtra("type", 1));
			break;
		case R.id.godown_privilege_info_ll:
			startActivity(new Intent(this, ActivityPrivilegeList.class)
					.putExtra("type", 2));
			break;
		case R.id.force_godown_privilege_info_ll:
			startActivity(new Intent(this, ActivityPrivilegeList.class)
					.putExtra("type", 99));
			break;
		case R.id.left_view:
			finish();
			break;
		case R.id.right_view:
			startActivity(new Intent(this, WebViewActivity.class).putExtra(
					WebViewActivity.WEB_TYPE_KEY, WebKeys.MERCHANT_PRIVILEGE_HELP));
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The shared CommonData fields are cleared here so a later instance of this screen does
		// not start from this one's data.
		firstLoad = true;
		CommonData.mBeanPrivilegeMainInfo = null;
		CommonData.mPostboardEnterpriseInfoBean = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Later resumes redraw the badges from the data already held, then reload without
		// enterprise info or a progress dialog.
		if (!firstLoad) {
			refreshCounts();
			loadMainInfo(false, false);
		}
		firstLoad = false;
	}
}
