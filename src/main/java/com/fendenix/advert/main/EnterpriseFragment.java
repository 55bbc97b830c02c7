/*
 * Shows the enterprise area, and its whole layout depends on
 * AppConfig.UserSession.EnterpriseStatus. Status 0 shows a registration prompt with an agreement
 * checkbox, 1 an under-review notice, 2 a rejected notice, and 4 the full enterprise home with
 * logo, badges, play counts and a grid of features. createStatusView records the status it built
 * for in currentStatus. resetViewByStatus rebuilds the view and reruns initData only when the
 * session status differs from that value, so refreshView can be called repeatedly while the status
 * is unchanged. applyMainBean, setupBanner and checkVerify are package-visible and are not called
 * inside this class.
 */
package com.fendenix.advert.main;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.enterprise.SelectAdapter;
import com.fendenix.advert.main.enterprise.SelectBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.fendenix.advert.mine.gold.OfficeBuyActivity;
import com.fendenix.advert.publish.advertmanagepublish.SilverAdvertPublishAndManageHomeActivity;
import com.fendenix.advert.publish.bidding.BiddingManageActivity;
import com.fendenix.advert.publish.bidding.MyBiddingActivity;
import com.fendenix.advert.publish.consult.MerchantConsultMainActiviy;
import com.fendenix.advert.publish.dataanalysis.DataAnalysisHomeActivity;
import com.fendenix.advert.publish.deposit.DepositMainActivity;
import com.fendenix.advert.publish.exchangeplace.ExchangeManagerAddActivity;
import com.fendenix.advert.publish.merchantsinfo.EnterpriseInfoActivity;
import com.fendenix.advert.publish.merchantvip.MerchantVipMainActivity;
import com.fendenix.advert.publish.postboard.recruitment.PostboardPublishMainActivity;
import com.fendenix.advert.publish.redpacketadvert.RedPacketAdvertMainActivity;
import com.fendenix.advert.publish.redpacketadvert.mine.RedPacketAdvertMyAdvertActivity;
import com.fendenix.advert.publish.shopmgr.ShopMgrActivity;
import com.fendenix.advert.publish.silvermanage.CheckSucessAdActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.PointIndicateView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.ScrollerViewPager;

import java.util.ArrayList;
import java.util.List;

public class EnterpriseFragment extends BaseFragment {
	/**
	 * Starts at -1, so the first resetViewByStatus rebuilds unless the session status is also -1.
	 */
	private int currentStatus = -1;
	private SelectAdapter selectAdapter;
	/**
	 * Grid positions used by onItemClick. They must follow the order of the icon array in
	 * buildSelectList and of the enterprise_select_names array, because a tapped position is
	 * mapped through them.
	 */
	private final int silverAdvertIndex = 0;
	private final int directAdvertIndex = 1;
	private final int biddingAdvertIndex = 2;
	private final int shopMgrIndex = 3;
	private final int postboardIndex = 4;
	private final int depositIndex = 5;
	private final int merchantVipIndex = 6;
	private final int consultIndex = 7;
	private final int dataAnalysisIndex = 8;
	private final int exchangeIndex = 9;
	private final int officeBuyIndex = 10;
	/**
	 * Filled by ViewUtils.inject from whichever layout createStatusView returned. initSelectGrid
	 * and showEnterpriseInfo, which use these views, run only for status 4.
	 */
	@ViewInject(R.id.enterprise_select_normal)
	private GridView mEnterpriseSelect;
	@ViewInject(R.id.enterprise_logo)
	private RoundedImageView mLogo;
	@ViewInject(R.id.enterprise_name)
	private TextView mName;
	@ViewInject(R.id.user_banner)
	ScrollerViewPager mBottomBanner;
	@ViewInject(R.id.user_banner_point)
	PointIndicateView mBottomIndicate;
	@ViewInject(R.id.enterprise_vip)
	private ImageView mIvVip;
	@ViewInject(R.id.enterprise_gold)
	private ImageView mIvGold;
	@ViewInject(R.id.enterprise_silver)
	private ImageView mIvSilver;
	@ViewInject(R.id.enterprise_pkg_ad_count)
	private TextView mPkgAdCount;
	@ViewInject(R.id.enterprise_price_ad_count)
	private TextView mPriceAdCount;
	@ViewInject(R.id.enterprise_silver_ad_count)
	private TextView mSilverAdCount;

	/**
	 * Inflates the layout for the current status and injects the annotated fields and handlers
	 * into it. It runs again on every status change, so the fields follow the newest layout.
	 */
	@Override
	public View getContainerView() {
		View containerView = createStatusView();
		if (containerView != null) {
			ViewUtils.inject(this, containerView);
		}
		return containerView;
	}

	@Override
	public void initData() {
		if (AppConfig.UserSession.EnterpriseStatus == 4) {
			initSelectGrid();
			showEnterpriseInfo();
		}
	}

	/**
	 * Shows the three play counts as text and passes the silver-advert and consultation unread
	 * counts to the grid badges; a null bean changes nothing. initSelectGrid must have run first,
	 * because selectAdapter is created there.
	 */
	void applyMainBean(EnterpriseMainBean mainBean) {
		if (mainBean != null) {
			mSilverAdCount.setText("" + mainBean.SilverAdvertPlay);
			mPkgAdCount.setText("" + mainBean.DirectAdvertPlay);
			mPriceAdCount.setText("" + mainBean.BiddingAdvertPlay);
			selectAdapter.updateMsgCounts(mainBean.SilverAdvertUnread,
					mainBean.CounselUnreadCount);
		}
	}

	/**
	 * Binds the banner list to the pager with type 3001 and gives the indicator one dot per item,
	 * starting at position 0, then starts auto-play.
	 */
	final void setupBanner(ScrollerViewPager scrollerViewPager,
			PointIndicateView pointIndicateView,
			List<CommonBannerBean> bannerList) {
		CommonBannerAdapter adapter = new CommonBannerAdapter(getActivity(), bannerList,
				3001);
		scrollerViewPager.setAdapter(adapter);
		pointIndicateView.setupWithViewPager(scrollerViewPager,
				bannerList.size(), 0, true, new ViewPager.SimpleOnPageChangeListener());
		scrollerViewPager.startAutoPlay();
	}

	/**
	 * Each grid position opens its screen; a position past officeBuyIndex leaves intent null and
	 * nothing starts. Example: tapping the fourth cell, position 3, opens ShopMgrActivity.
	 */
	@OnItemClick(R.id.enterprise_select_normal)
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = null;
		switch (position) {
		case silverAdvertIndex:
			intent = new Intent(context,
					SilverAdvertPublishAndManageHomeActivity.class);
			break;
		case directAdvertIndex:
			intent = new Intent(context, RedPacketAdvertMainActivity.class);
			break;
		case biddingAdvertIndex:
			intent = new Intent(context, BiddingManageActivity.class);
			break;
		case shopMgrIndex:
			intent = new Intent(context, ShopMgrActivity.class);
			break;
		case postboardIndex:
			intent = new Intent(context, PostboardPublishMainActivity.class);
			break;
		case depositIndex:
			intent = new Intent(context, DepositMainActivity.class);
			break;
		case merchantVipIndex:
			intent = new Intent(context, MerchantVipMainActivity.class);
			break;
		case consultIndex:
			intent = new Intent(context, MerchantConsultMainActiviy.class);
			break;
		case dataAnalysisIndex:
			intent = new Intent(context, DataAnalysisHomeActivity.class);
			break;
		case exchangeIndex:
			intent = new Intent(context, ExchangeManagerAddActivity.class);
			break;
		case officeBuyIndex:
			intent = new Intent(context, OfficeBuyActivity.class);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	@OnClick({ R.id.enterprise_icon_layout, R.id.enterprise_info, R.id.home_page_direct_advert,
			R.id.home_page_bidding_advert })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.enterprise_icon_layout:
			// For a non-VIP enterprise the privilege dialog opens, and the break inside the if
			// stops the fall-through into the next case.
			if (!AppConfig.UserSession.IsEnterpriseVip) {
				showPrivilegeDialog();
				break;
			}
			// 会员：与企业信息相同处理
		case R.id.enterprise_info:
			startActivity(new Intent(context, EnterpriseInfoActivity.class));
			break;
		case R.id.home_page_direct_advert:
			startActivity(new Intent(context,
					RedPacketAdvertMyAdvertActivity.class));
			break;
		case R.id.home_page_bidding_advert:
			// VIP enterprises go to their own bidding list; others go to bidding management.
			if (AppConfig.UserSession.IsEnterpriseVip) {
				startActivity(new Intent(context, MyBiddingActivity.class));
			} else {
				startActivity(new Intent(context, BiddingManageActivity.class));
			}
			break;
		default:
			startActivity(new Intent(context,
					CheckSucessAdActivity.class));
			break;
		}
	}

	/**
	 * Rebuilds the view if the status changed, then loads data. Status 4 fetches the main data.
	 * For other nonzero statuses the unread count is fetched only when tag is true. Status 0 loads
	 * nothing.
	 */
	public void refreshView(boolean tag) {
		resetViewByStatus();
		if (AppConfig.UserSession.EnterpriseStatus == 4) {
			loadMainData();
		} else if (tag
				&& AppConfig.UserSession.EnterpriseStatus != 0) {
			loadUnreadCount();
		}
	}

	/**
	 * Auto-play stops while paused and restarts in onResume; both steps are skipped when no banner
	 * view was injected.
	 */
	@Override
	public void onPause() {
		super.onPause();
		if (mBottomBanner != null) {
			mBottomBanner.stopAutoPlay();
		}
	}

	/**
	 * Re-applies the VIP icon. Logo, name and badges are refreshed only when the view on screen
	 * was built for status 4 and the session is still at 4; a status change is left to
	 * resetViewByStatus.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (AppConfig.UserSession.IsEnterpriseVip && mIvVip != null) {
			mIvVip.setImageResource(R.drawable.watch_vip_h);
		}
		if (AppConfig.UserSession.EnterpriseStatus == 4 && currentStatus == 4) {
			showEnterpriseInfo();
		}
		if (mBottomBanner != null) {
			mBottomBanner.startAutoPlay();
		}
	}

	/**
	 * Compares the session status with the status used for the last build. An equal status keeps
	 * the existing view and data.
	 */
	public void resetViewByStatus() {
		if (currentStatus != AppConfig.UserSession.EnterpriseStatus) {
			addContainerView(getContainerView());
			initData();
		}
	}

	/**
	 * Inflates the generic status layout and fills it for the current status. Example: status 2
	 * shows the failed icon and an edit button. Any unlisted status returns the generic layout
	 * with nothing set.
	 */
	private View createStatusView() {
		View containerView;
		ImageView statusImage;
		TextView statusDes;
		TextView statusTip;
		Button statusOption;
		Button statusDialog;
		containerView = View.inflate(context,
				R.layout.layout_enterprise_status, null);
		statusImage = (ImageView) containerView
				.findViewById(R.id.enterprise_status_image);
		statusTip = (TextView) containerView
				.findViewById(R.id.enterprise_status_tip);
		statusDes = (TextView) containerView
				.findViewById(R.id.enterprise_status_des);
		statusOption = (Button) containerView
				.findViewById(R.id.enterprise_status_option);
		statusDialog = (Button) containerView
				.findViewById(R.id.enterprise_status_dialog);
		View mAgreementLayout = containerView.findViewById(R.id.enterprise_status_agreement);
		CheckBox mAgreementCb = (CheckBox) containerView.findViewById(R.id.agreement_check);
		TextView mAgreementTv = (TextView) containerView.findViewById(R.id.agreement_check_text);
		// Recorded before the switch, so resetViewByStatus treats this build as current whichever
		// branch runs.
		currentStatus = AppConfig.UserSession.EnterpriseStatus;
		switch (AppConfig.UserSession.EnterpriseStatus) {
		case 0:// 未创建企业
			mAgreementLayout.setVisibility(View.VISIBLE);
			// 同意商家注册协议
			mAgreementCb.setOnCheckedChangeListener(new AgreementCheckListener(this, statusOption));
			SpannableString agreementText = new SpannableString(
					getString(R.string.enterprise_agreement));
			// The link span covers the agreement string from character 3 to its end, so the first
			// three characters stay plain. LinkMovementMethod makes the span respond to taps.
			agreementText.setSpan(new AgreementSpan(this),
					3, agreementText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mAgreementTv.setText(agreementText);
			mAgreementTv.setMovementMethod(LinkMovementMethod.getInstance());
			statusImage.setImageResource(R.drawable.icon_enterprise_not);
			statusTip.setText(R.string.not_enterprise);
			statusDes.setText(R.string.not_enterprise_des);
			statusOption.setText(R.string.enterprise_apply);
			statusOption.setOnClickListener(new ApplyClickListener(this));
			break;
		case 4:// 创建企业成功
			// The home layout replaces the status layout just inflated, so the status views found
			// above are not part of the returned view. The ENTERPRISE_MAIN request's code is
			// registered through addRequestCode.
			containerView = View.inflate(context, R.layout.layout_fragment_enterprise, null);
			addRequestCode(RequestManager.getInstance(getActivity()).getJson(ApiUrls.ENTERPRISE_MAIN,
					new EnterpriseMainCallback(this, this)));
			break;
		case 1:// 审核中
			statusImage.setImageResource(R.drawable.icon_enterprise_examine);
			statusTip.setText(R.string.enterprise_examine);
			statusDes.setText(R.string.enterprise_examine_des);
			statusDialog.setVisibility(View.VISIBLE);
			statusOption.setText(R.string.enterprise_publishnow);
			statusOption.setOnClickListener(new PublishClickListener(this));
			statusDialog.setOnClickListener(new PublishDialogListener(this));
			break;
		case 2:// 审核未通过
			statusImage.setImageResource(R.drawable.icon_enterprise_failed);
			statusTip.setText(R.string.enterprise_failed);
			statusDes.setText(R.string.enterprise_failed_des);
			statusOption.setText(R.string.enterprise_edit);
			statusOption.setOnClickListener(new EditClickListener(this));
			break;
		default:
			break;
		}
		return containerView;
	}

	/**
	 * With a verified phone the status request runs at once. Otherwise a dialog offers to verify
	 * now or later, and its negative button only dismisses it.
	 */
	final void checkVerify() {
		if (AppConfig.UserSession.IsPhoneVerified) {
			loadEnterpriseMain();
		} else {
			final OptionDialog confirmDialog = new OptionDialog(
					getActivity(), R.string.create_enterprise_verfy_tip, "");
			confirmDialog.setPositiveButton(R.string.immediate_verify, new VerifyConfirmListener(this, confirmDialog));
			confirmDialog.setNegativeButton(R.string.later_verify, new DismissButtonListener(confirmDialog));
			confirmDialog.show();
		}
	}

	/**
	 * The request code goes to showProgress, unlike loadMainData and loadUnreadCount, which only
	 * register theirs with addRequestCode.
	 */
	private void loadEnterpriseMain() {
		showProgress(RequestManager.getInstance(context).request(
				ApiUrls.ENTERPRISE_STATUS_URL, new EnterpriseStatusCallback(this, this)), false);
	}
	
	private void loadMainData() {
		addRequestCode(RequestManager.getInstance(context).request(
				ApiUrls.ENTERPRISE_MAIN_URL, new MainDataCallback(this, this)));
	}

	private void loadUnreadCount() {
		addRequestCode(RequestManager.getInstance(context).request(
				ApiUrls.UNREAD_COUNT_URL, new UnreadCountCallback2(this, this)));
	}

	/**
	 * Creates selectAdapter, which applyMainBean needs for the unread badges.
	 */
	private void initSelectGrid() {
		selectAdapter = new SelectAdapter(context, buildSelectList());
		mEnterpriseSelect.setAdapter(selectAdapter);
	}

	/**
	 * Badge icons are set only when a flag is true and are never reset here, so a lit badge stays
	 * lit until the view is rebuilt.
	 */
	private void showEnterpriseInfo() {
		mLogo.setBorderWidth(0.0F);
		ImageLoader.getInstance(context).displayImage(AppConfig.UserSession.EnterpriseLogoUrl,
				mLogo, BitmapUtils.createOptionsForType(3008));
		mName.setText(AppConfig.UserSession.EnterpriseName);
		if (AppConfig.UserSession.IsEnterpriseVip) {
			mIvVip.setImageResource(R.drawable.watch_vip_h);
		}
		if (AppConfig.UserSession.IsGold) {
			mIvGold.setImageResource(R.drawable.watch_jin_h);
		}
		if (AppConfig.UserSession.IsSilver) {
			mIvSilver.setImageResource(R.drawable.watch_yin_h);
		}
	}

	/**
	 * Pairs each icon with a name by index and stops at the shorter array: eleven icons with nine
	 * names would give nine cells. Only indices 0 and 7, silver advert and consultation, get
	 * hasMsg, matching the two unread counts passed in applyMainBean.
	 */
	private List<SelectBean> buildSelectList() {
		int[] resId = { R.drawable.icon_silver_ad, R.drawable.icon_drect_ad,
				R.drawable.icon_price_ad, R.drawable.icon_shop_mgr,
				R.drawable.icon_enterprise_info_publish, R.drawable.icon_enterprise_margin,
				R.drawable.icon_enterprise_liberty,
				R.drawable.icon_enterprise_ask, R.drawable.icon_enterprise_data,
				R.drawable.icon_my_mgrs, R.drawable.icon_buy_gold };
		String[] selectNames = getResources().getStringArray(
				R.array.enterprise_select_names);
		int count = resId.length > selectNames.length ? selectNames.length
				: resId.length;
		List<SelectBean> selects = new ArrayList<SelectBean>();
		for (int i = 0; i < count; i++) {
			SelectBean selectBean = new SelectBean();
			selectBean.resId = resId[i];
			selectBean.selectName = selectNames[i];
			if (i == silverAdvertIndex || i == consultIndex) {
				selectBean.hasMsg = true;
			} else {
				selectBean.hasMsg = false;
			}
			selects.add(selectBean);
		}
		return selects;
	}

	/**
	 * Offers the VIP purchase. The positive button goes to PrivilegeSureListener and the negative
	 * button only dismisses the dialog.
	 */
	private void showPrivilegeDialog() {
		final OptionDialog confirmDialog = new OptionDialog(getActivity(),
				R.string.get_enterprise_privilege, R.string.purchase_now_vip);
		confirmDialog.setPositiveButton(R.string.sure, new PrivilegeSureListener(this, confirmDialog));
		confirmDialog.setNegativeButton(R.string.cancel, new DismissButtonListener(confirmDialog));
		confirmDialog.show();
	}
}
