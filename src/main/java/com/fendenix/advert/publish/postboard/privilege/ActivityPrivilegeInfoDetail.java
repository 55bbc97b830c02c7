/*
 * Privilege detail screen whose layout depends on the page type from the Intent: preview,
 * published, offline or force-offline. readIntent must run before setupFragment. setupFragment
 * creates FragmentPrivilegeInfoDetail with the type, plus the data for preview, and adds it to a
 * container. For every type except preview it also requests the detail by id. DetailInfoCallback
 * receives this activity, and updateDetailUI pushes privilegeInfo into the fragment.
 */
package com.fendenix.advert.publish.postboard.privilege;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

public class ActivityPrivilegeInfoDetail extends BaseActivity implements
		View.OnClickListener {

	public static final String TYPE = "type";
	public static final String PRIVILEGEINFO = "privilegeinfo";
	public static final String ID = "id";

	@ViewInject(R.id.wrong_reason_view)
	private View mWrongReasonView;
	@ViewInject(R.id.bottom_func_rl)
	private View mBottomFuncRl;

	@ViewInject(R.id.force_offline_layout)
	private View mForceOfflineLayout;
	@ViewInject(R.id.but_force_offline_layout)
	private View mButForceOfflineLayout;

	private FragmentPrivilegeInfoDetail detailFragment;

	private int pageType = TYPE_NO;
	BeanPrivilegeInfo privilegeInfo = null;

	/**
	 * Page types read from the Intent's TYPE extra; TYPE_NO also serves as the default when the
	 * extra is missing.
	 */
	public static final int TYPE_NO = 0;
	public static final int TYPE_PREVIEW = 1;
	public static final int TYPE_PUBLICED = 2;
	public static final int TYPE_OFFLINE = 3;
	public static final int TYPE_OFFLINE_FORCE = 99;

	private String infoId;

	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			pageType = intent.getIntExtra(TYPE, TYPE_NO);
			infoId = intent.getStringExtra(ID);
			privilegeInfo = (BeanPrivilegeInfo) intent
					.getSerializableExtra(PRIVILEGEINFO);
		}
		// finish does not stop addViewIntoContent, so setupFragment still runs. With TYPE_NO no
		// case matches and nothing is added.
		if (intent == null || pageType == TYPE_NO) {
			ToastUtil.show(this, R.string.activityprivilegeinfodetail_tip);
			finish();
		}
	}

	private void setupFragment() {
		setTitle(R.string.activityprivilegeinfodetail_title);
		Bundle bundle = new Bundle();
		switch (pageType) {
		// Preview sends no request; it shows only the info passed in the Intent, under the bundle
		// key "data".
		case TYPE_PREVIEW:
			mButForceOfflineLayout.setVisibility(View.VISIBLE);
			bundle.putSerializable("data", privilegeInfo);
			bundle.putInt(TYPE, TYPE_PREVIEW);
			detailFragment = (FragmentPrivilegeInfoDetail) Fragment
					.instantiate(
							this,
							"com.fendenix.advert.publish.postboard.privilege.FragmentPrivilegeInfoDetail",
							bundle);
			// The fragment goes on the back stack, but onBackPressed is overridden to finish, so
			// back closes the screen rather than leaving an empty container.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.tab_fragment_fl2, detailFragment).addToBackStack(null)
					.commit();
			break;
		case TYPE_PUBLICED:
			mButForceOfflineLayout.setVisibility(View.VISIBLE);
			setRightDrawable(R.drawable.share_selector);
			bundle.putInt(TYPE, TYPE_PUBLICED);
			detailFragment = (FragmentPrivilegeInfoDetail) Fragment
					.instantiate(
							this,
							"com.fendenix.advert.publish.postboard.privilege.FragmentPrivilegeInfoDetail",
							bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.tab_fragment_fl2, detailFragment).addToBackStack(null)
					.commit();
			requestInfo();
			break;
		case TYPE_OFFLINE:
			mButForceOfflineLayout.setVisibility(View.VISIBLE);
			mBottomFuncRl.setVisibility(View.VISIBLE);
			bundle.putInt(TYPE, TYPE_OFFLINE);
			detailFragment = (FragmentPrivilegeInfoDetail) Fragment
					.instantiate(
							this,
							"com.fendenix.advert.publish.postboard.privilege.FragmentPrivilegeInfoDetail",
							bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.tab_fragment_fl2, detailFragment).addToBackStack(null)
					.commit();
			requestInfo();
			break;
		// Force-offline uses a different container, tab_fragment_fl, and shows mForceOfflineLayout
		// instead of mButForceOfflineLayout.
		case TYPE_OFFLINE_FORCE:
			mForceOfflineLayout.setVisibility(View.VISIBLE);
			bundle.putInt(TYPE, TYPE_OFFLINE_FORCE);
			detailFragment = (FragmentPrivilegeInfoDetail) Fragment
					.instantiate(
							this,
							"com.fendenix.advert.publish.postboard.privilege.FragmentPrivilegeInfoDetail",
							bundle);
			getSupportFragmentManager().beginTransaction()
					.add(R.id.tab_fragment_fl, detailFragment).addToBackStack(null)
					.commit();
			requestInfo();
			break;
		}
	}

	/**
	 * Uses infoId from the Intent; a missing id is sent as given.
	 */
	final void requestInfo() {
		showProgress(
				PrivilegeOperations.requestInfoDetail(this,
						infoId,
						new DetailInfoCallback(this, this)),
				false);
	}

	final void updateDetailUI() {
		// privilegeInfo must be set before this runs. The reason view appears only for
		// force-offline with a non-empty AuditInfo; otherwise it keeps its layout visibility.
		if (pageType == TYPE_OFFLINE_FORCE
				&& !TextUtils.isEmpty(privilegeInfo.AuditInfo)) {
			mWrongReasonView.setVisibility(View.VISIBLE);
			((TextView) mWrongReasonView.findViewById(R.id.head_reason_text))
					.setText(privilegeInfo.AuditInfo);
		}
		// detailFragment exists only if setupFragment matched one of the four types.
		detailFragment.updateSubFragments(privilegeInfo);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_privilege_info_detail);
		readIntent();
		setupFragment();
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	@OnClick({ R.id.left_view, R.id.right_image, R.id.go_on_publish_btn })
	public void onClick(View v) {
		switch (v.getId()) {
		// 特权详情返回按钮
		case R.id.left_view:
			finish();
			break;
		// 特权详情分享按钮
		case R.id.right_image:
			ShareRequestParamsBean shareRequestParamsBean = new ShareRequestParamsBean();
			// privilegeInfo must already be loaded. The share button is shown only for the
			// published type.
			shareRequestParamsBean.postboard_id = privilegeInfo.Id;
			BaseApiHelper.submitShareRequest(this,
					BaseApiHelper.TYPE_PRIVILEGE,
					1006,
					shareRequestParamsBean);
			break;
		// 特权详情：重新发布
		case R.id.go_on_publish_btn:
			// The Id is cleared on this screen's own object, so the publish screen receives the
			// info without an Id, with type 3. This screen then closes.
			privilegeInfo.Id = "";
			startActivity(new Intent(this, ActivityPublishPrivilegeInfo.class)
					.putExtra(TYPE, 3)
					.putExtra("data", privilegeInfo));
			finish();
			break;
		}
	}
}
