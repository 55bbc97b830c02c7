/*
 * Shows a two-tab preview of an investment posting, with the detail in the first tab and the
 * enterprise description in the second. init reads a detail bean, a mode, an id and a publish
 * config from the launching Intent. It then adapts the page to the mode: 1 adds a share icon, 2
 * adds a bottom publish button, and 99 adds an audit-reason header. After building the tabs it
 * loads dictionary data if a bean was passed in, or otherwise requests the detail by id. The
 * callback objects receive this activity, and refreshDetailView pushes detailBean into the first
 * tab.
 */
package com.fendenix.advert.publish.postboard.investment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布预览页
 * 
 */
public class PublicizePreviewActivity extends BaseTabActivity {

	InvestmentInfoBean publishConfig;
	public static final String DETAIL_BEAN = "detail_bean";
	private LinearLayout bottomContent;
	/**
	 * 页面的状态即是，通过点击查看详情出来的，还是点击发布按钮出来的
	 */
	private int type = -1;
	InvestmentDetailInfoBean detailBean = null;
	private TextView reasonText;
	private String investmentId = "";
	private LinearLayout reasonContainer;
	private boolean hasDetailBean = false;

	/**
	 * showReasonIfNeeded runs before the tabs are added, relying on init having already created
	 * reasonContainer in mode 99. getFragment(0) depends on ShowDetailFragment being added first.
	 * Any exception from addViews is printed and swallowed, leaving the page without tabs.
	 */
	private void initTabs() {
		showReasonIfNeeded();
		try {
			List<Class<?>> fragments = new ArrayList<Class<?>>();
			fragments.add(ShowDetailFragment.class);
			fragments.add(EnterpriseDescreptionFragment.class);
			addViews(new String[] {
					ResourceUtil.getString(R.string.show_detail),
					ResourceUtil
							.getString(R.string.enterprise_descreption) },
					fragments);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 刷新发布的内容 */
	final void refreshDetailView() {
		// The instanceof test also fails when no fragment exists at index 0, so a call before the
		// tabs are built does nothing.
		if (getFragment(0) instanceof ShowDetailFragment) {
			((ShowDetailFragment) getFragment(0)).setMyView(detailBean);
		}
	}

	/**
	 * investmentId comes from the Intent and is sent as given, even if the extra was missing. The
	 * request handle goes to showProgressDialog with false.
	 */
	final void requestDetail() {
		RequestParams requestParams = new RequestParams();
		requestParams.put("Id", investmentId);
		showProgressDialog(RequestManager.getInstance(this).request(
				AdvertApiUrls.INVESTMENT_DETAIL, requestParams,
				new InvestmentRequester(this, this)), false);
	}

	final void showReasonIfNeeded() {
		// reasonContainer is created only in init's 99 branch, so this guard keeps other modes
		// from touching a null container. For example, in mode 99 with an empty AuditInfo the
		// header is hidden.
		if (type == 99) { // 未通过审核
			if (detailBean != null
					&& !TextUtils.isEmpty(detailBean.AuditInfo)) {
				showAuditInfo(detailBean.AuditInfo);
			} else {
				reasonContainer.setVisibility(View.GONE);
			}
		}
	}

	private void showAuditInfo(String info) {
		reasonContainer.setVisibility(View.VISIBLE);
		// The container is shown even if reasonText was not found; only the text is skipped.
		if (reasonText != null) {
			reasonText.setText(info);
		}
	}

	public int getType() {
		return type;
	}

	@Override
	public void init() {

		setTitle(R.string.post_board_invertment_title);
		ViewUtils.inject(this);
		Intent intent = getIntent();
		if (intent != null) {
			detailBean = (InvestmentDetailInfoBean) intent
					.getSerializableExtra(DETAIL_BEAN);
			type = intent.getIntExtra("which_type", -1);
			investmentId = intent.getStringExtra("investment_id");
			publishConfig = (InvestmentInfoBean) intent
					.getSerializableExtra("publish_config");
		}
		// Any other value, including the default -1 when the extra is missing, leaves the title
		// bar and bottom area unchanged.
		switch (type) {
		case 1:
			setRightDrawable(R.drawable.share_selector);
			break;

		case 2:
			bottomContent = (LinearLayout) findViewById(R.id.buttom_content);
			bottomContent.setVisibility(View.VISIBLE);
			bottomContent.removeAllViews();
			View goToPublish = View.inflate(this, R.layout.button_go_publish,
					null);
			goToPublish.findViewById(R.id.bottom_btn).setOnClickListener(
					new PublishButtonClickListener(this));
			bottomContent.addView(goToPublish);
			break;
		case 99:
			View header = View.inflate(this, R.layout.view_tab_head_reason,
					null);
			reasonContainer = getHeaderContainer();
			reasonContainer.addView(header);
			reasonContainer.setVisibility(View.VISIBLE);
			reasonText = (TextView) header.findViewById(R.id.head_reason_text);
			break;
		}
		// hasDetailBean records only whether the bean arrived through the Intent. It picks the
		// load path below, and onClick later checks it.
		if (detailBean != null) {
			hasDetailBean = true;
		}
		initTabs();
		if (hasDetailBean) {
			requestPreview();
		} else {
			requestDetail();
		}
	}

	final void requestPreview() {
		showProgressDialog(DictionaryLoader.loadDictionary(this,
				new DetailLoadCallback2(this, this)), false);
	}

	/**
	 * Any RESULT_OK from a started activity closes this page. The returned data becomes this
	 * page's result only when it carries publish_info_succed set to true. Other result codes keep
	 * the page open.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (data.getBooleanExtra("publish_info_succed", false)) {
					setResult(RESULT_OK, data);
				}
			}
			finish();
		}
	}

	@OnClick({ R.id.left_view, R.id.right_image })
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.right_image:
			// When no bean came through the Intent but detailBean has since been set, its Id
			// replaces the Intent id. The share request is sent only for a non-empty id.
			if (!hasDetailBean && detailBean != null) {
				investmentId = detailBean.Id;
			}
			if (!TextUtils.isEmpty(investmentId)) {
				ShareRequestParamsBean shareParams = new ShareRequestParamsBean();
				shareParams.postboard_id = investmentId;
				BaseApiHelper.submitShareRequest(this, BaseApiHelper.TYPE_INVESTMENT,
						1006, shareParams);
			}
			break;
		}
	}
}
