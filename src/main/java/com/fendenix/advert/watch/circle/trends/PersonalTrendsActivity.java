/*
 * Shows the trend feed and profile header of either the logged-in account or another user, with a
 * person tab and, when an organization applies, an organization tab. addViewIntoContent reads ids
 * from the launching intent, then setupContent builds a TrendsHomeAdapter per tab and fires
 * profile requests. Their callbacks store personBean or merchantBean and bind the header.
 * currentTab picks which bean and adapter later follow changes, label results and broadcasts act
 * on. Back, the apf button and a successful publish all leave through finishWithResult, which
 * packs the collected state into a TrendsReturnBean for the caller.
 */
package com.fendenix.advert.watch.circle.trends;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.activity.BaseHaveTabListActivity;
import com.mz.platform.common.activity.OnSelectListener;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.CustomerInfoView;
import com.mz.platform.widget.OnCloseListener;
import com.mz.platform.widget.OnConfirmListener;
import com.mz.platform.widget.OnLoadMoreListener;
import com.mz.platform.widget.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.label.SelectLabelActivity;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.mine.CircleDetailsActivity;

import org.json.JSONObject;

import java.util.ArrayList;

public class PersonalTrendsActivity extends BaseHaveTabListActivity implements OnSelectListener, TrendsReceiveListener {
	/**
	 * The same list URL is handed to every tab's adapter.
	 */
	private final String listTag = ApiUrls.PERSONAL_TRENDS_URL;
	/**
	 * A result for this code carries the follow state plus the item's deleted flag and its digg,
	 * comment and share counts.
	 */
	private static final int REQUEST_TRENDS_ITEM_DETAILS = 3;
	/**
	 * Request code of the label pickers PersonLabelPickListener and OrgLabelPickListener.
	 */
	private static final int REQUEST_SELECT_PERSONAL_LABELS = 5;
	/**
	 * Started by the apk button; a successful result ends this screen at once with publishSuccess
	 * set.
	 */
	private static final int REQUEST_PUBLISH_TRENDS = 7;
	/**
	 * Shared by the business detail and circle details screens; their result's int follow_status
	 * drives updateFollowState.
	 */
	private static final int REQUEST_USER_ATTENTION = 8;

	@ViewInject(R.id.kb)
	private PullToRefreshScrollView mListView;
	@ViewInject(R.id.ph)
	CustomerInfoView mInfoView;
	@ViewInject(R.id.pi)
	private LinearLayout mTabView;

	/**
	 * Reported to the caller by finishWithResult, which copies these counts only while
	 * isStateChanged is true; -1 is their starting value.
	 */
	private int diggNum = -1;
	private int commentNum = -1;
	private int shareNum = -1;

	/**
	 * tabNames, tabLabels and tabAdapters run in parallel: index 0 is the person tab and index 1
	 * the organization tab when there are two, so currentTab indexes all three.
	 */
	private ArrayList<String> tabNames;
	private ArrayList<String> tabLabels;
	private ArrayList<TrendsHomeAdapter> tabAdapters;

	/**
	 * Read only in finishWithResult, where they decide which fields of the returned bean are
	 * filled.
	 */
	private boolean isStateChanged;
	private boolean isDeleted;
	private boolean isPublished;
	private boolean isDigged;
	/**
	 * Taken from tag_position_in_list (default 0) and echoed back so the caller can find its own
	 * row.
	 */
	private int itemPosition;
	/**
	 * From tag_user_id, -1 when absent; equal to the logged-in CustomerId means this is the user's
	 * own page.
	 */
	private long userId;
	private long msgCode;
	/**
	 * From tag_org_code, -1 when absent; a value above 0 gives another user's page both tabs and
	 * both profile requests.
	 */
	private long orgCode;
	private boolean isSelf;
	/**
	 * Chooses the organization header and a starting tab of 1; bindUserInfo overwrites it on every
	 * call.
	 */
	boolean isFromMerchant;
	private int currentTab;
	/**
	 * Sent back as follow_status and, for another user's page, as focusState.
	 */
	boolean isFollowing;

	/**
	 * Null until the matching profile callback succeeds, so early bindUserInfo calls with them
	 * return without touching the header.
	 */
	PersonTrendsBean personBean;
	PersonTrendsBean merchantBean;

	/**
	 * Registered in addViewIntoContent and unregistered in onDestroy.
	 */
	private TrendsReceive trendsReceiver;

	/**
	 * Confirming the action icon sends a follow request with no verify code for the bean bound at
	 * this moment.
	 */
	private void setupFollowButton(final PersonTrendsBean bean) {
		mInfoView.setActionIcon(R.drawable.dt);
		mInfoView.setOnConfirmListener(new FollowConfirmListener(this, bean));
	}

	/**
	 * FollowingType is 1 in person mode and 2 in organization mode. verifyCode is null on the
	 * first try and carries the typed code when PersonalTrendsFollowCallback retries after error
	 * 4004.
	 */
	void sendFollowRequest(final PersonTrendsBean bean, final String verifyCode) {
		int userType = 1;
		if (isFromMerchant) {
			userType = 2;
		}

		SecFollowItemBean followItem = new SecFollowItemBean();
		followItem.FollowingType = userType;
		followItem.UserCode = bean.UserInfo.UserCode;

		ApiCallback<JSONObject> followCallback = new PersonalTrendsFollowCallback(this, this, bean);
		showProgress(CircleApi.followSingleContact(this, followItem, verifyCode, followCallback), false);
	}

	/**
	 * isFromMerchant is set before the null check, so even a missing bean switches the mode. In
	 * organization mode the header's load-more and close open the business detail; in person mode
	 * they open circle details.
	 */
	void bindUserInfo(PersonTrendsBean bean, boolean fromMerchant) {
		isFromMerchant = fromMerchant;
		if (bean == null || bean.UserInfo == null) {
			return;
		}

		if (fromMerchant) {
			mInfoView.setHeaderBackground(ResourceUtil.getDrawable(R.drawable.jc));
			mInfoView.setName(bean.UserInfo.ShowName, 2, bean.UserInfo.Gender);
			mInfoView.setOnLoadMoreListener(new OrgDetailLoadMoreListener(this));
			mInfoView.setOnCloseListener(new OrgDetailCloseListener(this));
		} else {
			mInfoView.setInfoBackgroundColor(R.color.c_);
			mInfoView.setName(bean.UserInfo.ShowName, 1, bean.UserInfo.Gender);
			mInfoView.setOnLoadMoreListener(new PersonDetailLoadMoreListener(this));
			mInfoView.setOnCloseListener(new PersonDetailCloseListener(this));
		}

		// The follow button shows only on another user's page when that user is not yet followed;
		// isFollowing is synced from the bean here.
		if (!isSelf) {
			isFollowing = bean.IsFollowing;
			if (!bean.IsFollowing) {
				setupFollowButton(bean);
			} else {
				mInfoView.setActionVisible(false);
			}
		} else {
			mInfoView.setActionVisible(false);
		}

		if (fromMerchant) {
			mInfoView.setLabelStyle(2);
		} else {
			mInfoView.setLabelStyle(2);
		}

		if (bean.UserInfo.Labels != null && bean.UserInfo.Labels.size() > 0) {
			mInfoView.setLabels(bean.UserInfo.Labels, isSelf);
		} else {
			if (isSelf) {
				mInfoView.setEmptyLabelHint(R.string.b1o);
			} else {
				if (fromMerchant) {
					mInfoView.setEmptyLabelHint(R.string.az3);
				} else {
					mInfoView.setEmptyLabelHint(R.string.b1p);
				}
			}
			mInfoView.setLabels(bean.UserInfo.Labels, isSelf);
		}

		// The label picker opened from the header uses where_from 1 for a person and 2 for an
		// organization.
		if (!fromMerchant) {
			mInfoView.setLogo(61, bean.UserInfo.ShowLogo);
			mInfoView.setOnRefreshListener(new PersonLabelPickListener(this));
		} else {
			mInfoView.setLogo(0, bean.UserInfo.ShowLogo);
			mInfoView.setOnRefreshListener(new OrgLabelPickListener(this));
		}

		mInfoView.setCoverImage(bean.UserInfo.ShowLogo);
	}

	/**
	 * UserType 1 asks for the person profile and 2 for the organization profile. The own account
	 * sends UserCode 0 for both. Another user sends userId, asking for the organization profile
	 * only when orgCode is above 0. Each request shows progress and its callback closes it.
	 */
	private void requestProfiles(boolean fromMerchant) {
		if (isSelf) {
			RequestParams req = new RequestParams();
			req.put("UserCode", 0);
			req.put("UserType", 1);
			showProgress(CircleApi.postPayload(this, req, new OwnPersonProfileCallback(this, this)), false);

			RequestParams req1 = new RequestParams();
			req1.put("UserCode", 0);
			req1.put("UserType", 2);
			showProgress(CircleApi.postPayload(this, req1, new OwnOrgProfileCallback(this, this)), false);
		} else {
			if (orgCode > 0) {
				RequestParams req = new RequestParams();
				req.put("UserCode", userId);
				req.put("UserType", 1);
				showProgress(CircleApi.postPayload(this, req, new PersonProfileCallback(this, this)), false);

				RequestParams req1 = new RequestParams();
				req1.put("UserCode", userId);
				req1.put("UserType", 2);
				showProgress(CircleApi.postPayload(this, req1, new OrgProfileCallback(this, this)), false);
			} else {
				RequestParams req = new RequestParams();
				req.put("UserCode", userId);
				req.put("UserType", 1);
				showProgress(CircleApi.postPayload(this, req, new OnlyPersonProfileCallback(this, this)), false);
			}
		}
	}

	/**
	 * Builds the single-tab case: one person or organization list, titled azi on the own page and
	 * azh otherwise, then asks for the profiles.
	 */
	private void setupTrendsTabs(boolean fromMerchant) {
		int title = R.string.azh;
		if (isSelf) {
			title = R.string.azi;
		}

		if (fromMerchant) {
			tabNames.add(ResourceUtil.getString(R.string.b0_));
			tabLabels.add(ResourceUtil.getString(title));
			RequestParams payload1 = new RequestParams();
			payload1.put("UserCode", getTargetUserCode());
			payload1.put("UserType", 2);
			// The adapter's type argument, 2 here and 1 below, matches the UserType in its
			// payload.
			TrendsHomeAdapter adapter1 = new TrendsHomeAdapter(this, mListView, listTag, payload1, 2, msgCode, isSelf);
			tabAdapters.add(adapter1);
		} else {
			tabNames.add(ResourceUtil.getString(R.string.b0_));
			tabLabels.add(ResourceUtil.getString(title));
			RequestParams payload0 = new RequestParams();
			payload0.put("UserCode", getTargetUserCode());
			payload0.put("UserType", 1);
			TrendsHomeAdapter adapter0 = new TrendsHomeAdapter(this, mListView, listTag, payload0, 1, msgCode, isSelf);
			tabAdapters.add(adapter0);
		}

		setIsShowBoldTip(false);
		setShowEmptyIcon(true, R.drawable.oi);
		requestProfiles(fromMerchant);
	}

	/**
	 * Following applies to the user rather than the tab, so both beans are updated; rebinding the
	 * current tab's header then hides or shows the follow button.
	 */
	final void updateFollowState(boolean focusState) {
		if (personBean != null) {
			personBean.IsFollowing = focusState;
		}
		if (merchantBean != null) {
			merchantBean.IsFollowing = focusState;
		}

		if (currentTab == 0) {
			bindUserInfo(personBean, false);
		} else if (currentTab == 1) {
			bindUserInfo(merchantBean, true);
		}
	}

	/**
	 * Sets isSelf when the logged-in CustomerId equals userId, then picks the tab layout and
	 * title. isSelf must be set before the tab builders run, since getTargetUserCode and the
	 * adapters read it.
	 */
	private void setupContent() {
		if (AppConfig.currentLogin != null && AppConfig.currentLogin.CustomerId == userId) {
			setTitle(R.string.b0b);
			setRightTxt(R.string.azx);
			isSelf = true;

			// An EnterpriseStatus of 4 gets the two-tab layout for the own account; any other
			// status gets only the person tab.
			if (AppConfig.currentLogin.EnterpriseStatus == 4) {
				setupEnterpriseTabs();
			} else {
				setupTrendsTabs(false);
			}
		} else {
			// Another user with an organization gets both tabs, titled after the tab that will
			// open first.
			if (orgCode > 0) {
				if (isFromMerchant) {
					setTitle(R.string.b0a);
				} else {
					setTitle(R.string.b0_);
				}

				setupPersonalTabs();
			} else {
				setTitle(R.string.b0_);
				setupTrendsTabs(false);
			}
		}

		if (isSelf) {
			mInfoView.setInfoHeight(420);
		} else {
			mInfoView.setInfoHeight(500);
		}

		// Runs last because it needs the adapters the setup methods just added.
		addListViews();
	}

	/**
	 * Takes the organization code from merchantBean first, then personBean, else sends 0.
	 */
	final void openBusinessDetail() {
		Intent intent = new Intent(this, BusinessDetailActivity.class);
		long tempOrgCode = 0;
		if (merchantBean != null) {
			tempOrgCode = merchantBean.UserInfo.OrgCode;
		} else if (personBean != null) {
			tempOrgCode = personBean.UserInfo.OrgCode;
		}
		intent.putExtra("enterprise_id", tempOrgCode);
		intent.putExtra("comefrom", 15);
		startActivityForResult(intent, REQUEST_USER_ATTENTION);
	}

	/**
	 * Without personBean the intent carries no user_code or follow_type extras.
	 */
	final void openCircleDetails() {
		Intent intent = new Intent(this, CircleDetailsActivity.class);
		if (personBean != null) {
			intent.putExtra("user_code", personBean.UserInfo.UserCode);
			intent.putExtra("follow_type", 1);
		}
		startActivityForResult(intent, REQUEST_USER_ATTENTION);
	}

	/**
	 * With two adapters the tab bar is used and starts on tab 1 when isFromMerchant, else tab 0;
	 * otherwise a single list is shown with no tab bar. Only the shown adapter starts paging here,
	 * and onSelected starts the other on a switch.
	 */
	private void addListViews() {
		if (tabAdapters.size() > 1) {
			addTabListIntoContent(mListView, mTabView, tabNames, tabLabels, 1, tabAdapters);
			setShowHover(true);

			// 如果isFromMerchant为true那么跳转到我的机构 否则跳转到我的动态
			if (isFromMerchant) {
				currentTab = 1;
			} else {
				currentTab = 0;
			}

			setCurrentTab(currentTab);
			tabAdapters.get(currentTab).setupPaging();
		} else {
			addDefineSingleListIntoContent(mListView, mTabView, tabLabels, tabAdapters);
			setNeedTabView(false);
			if (tabAdapters != null && tabAdapters.size() > 0) {
				tabAdapters.get(0).setupPaging();
			}
		}
	}

	/**
	 * Two tabs for another user's person and organization feeds, both labelled azh.
	 */
	private void setupPersonalTabs() {
		tabNames.add(ResourceUtil.getString(R.string.b0_));
		tabNames.add(ResourceUtil.getString(R.string.b0a));

		tabLabels.add(ResourceUtil.getString(R.string.azh));
		tabLabels.add(ResourceUtil.getString(R.string.azh));
		RequestParams payload0 = new RequestParams();
		payload0.put("UserCode", getTargetUserCode());
		payload0.put("UserType", 1);
		RequestParams payload1 = new RequestParams();
		payload1.put("UserCode", getTargetUserCode());
		payload1.put("UserType", 2);
		TrendsHomeAdapter adapter0 = new TrendsHomeAdapter(this, mListView, listTag, payload0, 1, msgCode, isSelf);
		TrendsHomeAdapter adapter1 = new TrendsHomeAdapter(this, mListView, listTag, payload1, 2, msgCode, isSelf);
		tabAdapters.add(adapter0);
		tabAdapters.add(adapter1);
		setIsShowBoldTip(false);
		setShowEmptyIcon(true, R.drawable.oi);

		requestProfiles(isFromMerchant);
	}

	/**
	 * Same two tabs as setupPersonalTabs but for the own account, labelled azi; getTargetUserCode
	 * yields 0 here because isSelf is already set.
	 */
	private void setupEnterpriseTabs() {
		tabNames.add(ResourceUtil.getString(R.string.b0_));
		tabNames.add(ResourceUtil.getString(R.string.b0a));

		tabLabels.add(ResourceUtil.getString(R.string.azi));
		tabLabels.add(ResourceUtil.getString(R.string.azi));
		RequestParams payload0 = new RequestParams();
		payload0.put("UserCode", getTargetUserCode());
		payload0.put("UserType", 1);
		RequestParams payload1 = new RequestParams();
		payload1.put("UserCode", getTargetUserCode());
		payload1.put("UserType", 2);
		TrendsHomeAdapter adapter0 = new TrendsHomeAdapter(this, mListView, listTag, payload0, 1, msgCode, isSelf);
		TrendsHomeAdapter adapter1 = new TrendsHomeAdapter(this, mListView, listTag, payload1, 2, msgCode, isSelf);
		tabAdapters.add(adapter0);
		tabAdapters.add(adapter1);
		setIsShowBoldTip(false);
		setShowEmptyIcon(true, R.drawable.oi);

		requestProfiles(isFromMerchant);
	}

	/**
	 * 0 stands for the logged-in user, matching the own-account requests in requestProfiles.
	 */
	private long getTargetUserCode() {
		if (this.isSelf) {
			return 0;
		} else {
			return userId;
		}
	}

	/**
	 * Example: on another user's page after a follow, isFollowing is true, so focusState and the
	 * follow_status boolean are both true. The result is RESULT_OK even when nothing changed.
	 */
	private void finishWithResult() {
		Intent intent = new Intent();
		TrendsReturnBean beans = new TrendsReturnBean();
		if (isStateChanged) {
			beans.itemPosition = itemPosition;
			beans.stateChanged = true;
			beans.resultIsDelete = isDeleted;
			beans.resultCommentNum = commentNum;
			beans.resultDiggNum = diggNum;
			beans.resultIsDigg = isDigged;
			beans.resultShareNum = shareNum;
		}
		if (!isSelf) {
			beans.focusState = isFollowing;
		}
		if (isPublished) {
			beans.publishSuccess = true;
		}

		intent.putExtra("tag_personal_trends_return_bean", beans);
		intent.putExtra("follow_status", isFollowing);
		setResult(RESULT_OK, intent);
		finish();
	}

	/**
	 * Broadcasts with this action reach onReceive through the listener set here.
	 */
	private void registerTrendsReceiver() {
		trendsReceiver = new TrendsReceive();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.fendenix.advert.watch.circle.trends.action");
		trendsReceiver.setListener(this);
		registerReceiver(trendsReceiver, filter);
	}

	/**
	 * The three lists must exist before setupContent fills them. Missing ids default to
	 * -1.
	 */
	@Override
	public void addViewIntoContent() {
		addView(R.layout.bi);
		Intent intent = getIntent();
		if (intent != null) {
			isFromMerchant = intent.getBooleanExtra("tag_personal_is_from_merchant", false);
			userId = IntentUtils.getLongOrIntExtra(intent, "tag_user_id", -1L);
			itemPosition = intent.getIntExtra("tag_position_in_list", 0);
			msgCode = IntentUtils.getLongOrIntExtra(intent, "tag_msg_code", -1L);
			// 机构ID
			orgCode = IntentUtils.getLongOrIntExtra(intent, "tag_org_code", -1L);
		}

		tabNames = new ArrayList<String>();
		tabLabels = new ArrayList<String>();
		tabAdapters = new ArrayList<TrendsHomeAdapter>();
		// The scroll view accepts both pull-down refresh and pull-up loading.
		mListView.setMode(RefreshMode.BOTH);
		setupContent();
		setOnPagerClickListener(this);
		// Registered after setupContent, paired with the unregister in onDestroy.
		registerTrendsReceiver();
	}

	@Override
	protected boolean needsMineListener() {
		return true;
	}

	@Override
	protected void refreshOnResume() {
		// Rebuilds the content by running the whole tab setup again.
		setupContent();
	}

	@Override
	public void onActivityResult(int request, int result, Intent data) {
		super.onActivityResult(request, result, data);
		switch (request) {
		case REQUEST_USER_ATTENTION: {
			if (result == Activity.RESULT_OK) {
				// Any value other than 0 or 2 counts as following. Example: a missing extra yields
				// -1, so isFollowing becomes true.
				int type = data.getIntExtra("follow_status", -1);
				if (type != 0 && type != 2) {
					isFollowing = true;
					updateFollowState(isFollowing);
				} else {
					isFollowing = false;
					updateFollowState(isFollowing);
				}
			}
			break;
		}
		case REQUEST_TRENDS_ITEM_DETAILS: {
			if (result == Activity.RESULT_OK) {
				// The item came from the current tab's list, so that adapter is updated.
				TrendsHomeAdapter adapter = tabAdapters.get(currentTab);
				if (data != null) {
					isFollowing = data.getBooleanExtra("follow_status", false);
					updateFollowState(isFollowing);
					if (adapter != null) {
						boolean delete = data.getBooleanExtra("tag_trends_have_been_deleted", false);
						// -1 when the extra is missing, which fails the range check below and
						// leaves the list alone.
						int position = data.getIntExtra("tag_trends_deleted_position", -1);

						int diggNum = data.getIntExtra("tag_digg_num", 0);
						int commentNum = data.getIntExtra("tag_comment_num", 0);
						int shareNum = data.getIntExtra("tag_share_num", 0);
						boolean isDigged = data.getBooleanExtra("tag_trends_is_digged", false);

						if (position > -1 && position < adapter.getCount()) {
							// Fetched before removeItem so the broadcast can still describe a
							// deleted item.
							TrendsHomeListBean bean = adapter.getItem(position);
							if (delete) {
								adapter.removeItem(position);
							} else {
								adapter.updateCounts(position, diggNum, commentNum, shareNum, isDigged);
							}

							// 发送通知更新关注页面动态状态
							if (bean != null) {
								adapter.sendTrendsBroadcast(bean, delete);
							}
						}
					}
				}
			}
			break;
		}
		case REQUEST_SELECT_PERSONAL_LABELS: {
			if (result == Activity.RESULT_OK) {
				// The picked labels replace those of the bean shown in the current tab, and that
				// header is rebound.
				ArrayList labels = (ArrayList) data.getSerializableExtra("select_data");
				if (currentTab == 0) {
					personBean.UserInfo.Labels = labels;
					bindUserInfo(personBean, false);
				} else if (currentTab == 1) {
					merchantBean.UserInfo.Labels = labels;
					bindUserInfo(merchantBean, true);
				}
			}
			break;
		}
		case REQUEST_PUBLISH_TRENDS: {
			if (result == Activity.RESULT_OK) {
				isPublished = true;
				// Publishing ends this screen straight away so the caller can react to the new
				// post.
				finishWithResult();
			}
			break;
		}
		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * apf leaves with a result. apk opens the publish screen; when EnterpriseStatus is not 4,
	 * showLackDialog may show a dialog and, if it returns true, the screen is not opened.
	 */
	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf: {
			finishWithResult();
			break;
		}
		case R.id.apk: {
			int[] args = new int[] { 0, R.string.b29, 0 };
			if (AppConfig.currentLogin.EnterpriseStatus != 4 && PermissionManager.showLackDialog(this, 3, args)) {
				break;
			}
			Intent intent = new Intent(this, TrendsAddActivity.class);
			startActivityForResult(intent, REQUEST_PUBLISH_TRENDS);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(trendsReceiver);
		super.onDestroy();
	}

	@Override
	public void onReceive(int type, TrendsReturnBean beans) {
		// 点赞会实时跟关注页面同步
		if (type == 5) {
			// The changed item is found by its msgCode in the current tab, then its counts and
			// digg state are replaced.
			TrendsHomeAdapter adapter = tabAdapters.get(currentTab);
			if (adapter != null) {
				int index = adapter.findPositionByMsgCode(beans.msgCode);
				adapter.updateCounts(index, beans.resultDiggNum, beans.resultCommentNum, beans.resultShareNum, beans.resultIsDigg);
			}
		}
	}

	/**
	 * On the own page the header is rebound from the bean for the current mode, so it reflects any
	 * change made elsewhere; other users' headers are left alone.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (isSelf) {
			if (isFromMerchant) {
				bindUserInfo(merchantBean, true);
			} else {
				bindUserInfo(personBean, false);
			}
		}
	}

	/**
	 * Starts paging for the chosen tab and rebinds the header from its bean. The title changes
	 * only on another user's page that has an organization.
	 */
	@Override
	public void onSelected(int position) {
		currentTab = position;
		tabAdapters.get(position).setupPaging();

		if (position == 0) {
			bindUserInfo(personBean, false);
		} else if (position == 1) {
			bindUserInfo(merchantBean, true);
		}

		if (!isSelf && orgCode > 0) {
			if (position == 0) {
				setTitle(R.string.b0_);
			} else if (position == 1) {
				setTitle(R.string.b0a);
			}
		}
	}

	/**
	 * Own person profile. It is always stored, but binds the header only in person mode so it does
	 * not overwrite the organization header.
	 */
	private static final class OwnPersonProfileCallback extends ApiCallback<JSONObject> {
		final PersonalTrendsActivity activity;

		OwnPersonProfileCallback(final PersonalTrendsActivity activity, final Object context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onError(final int errorCode, final String errorMsg) {
			this.activity.closeProgress();
			// On error the progress is closed and the parsed server message shown; no bean is
			// stored.
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}

		@Override
		public void onSuccess(final JSONObject jsonObject) {
			this.activity.closeProgress();
			if (!TextUtils.isEmpty(jsonObject.toString())) {
				this.activity.personBean = CircleApi.parsePersonTrends(jsonObject.toString());
				if (!this.activity.isFromMerchant) {
					this.activity.bindUserInfo(this.activity.personBean, false);
				}
			}
		}
	}

	/**
	 * Own organization profile, stored in merchantBean and bound only in organization mode.
	 */
	private static final class OwnOrgProfileCallback extends ApiCallback<JSONObject> {
		final PersonalTrendsActivity activity;

		OwnOrgProfileCallback(final PersonalTrendsActivity activity, final Object context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onError(final int errorCode, final String errorMsg) {
			this.activity.closeProgress();
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}

		@Override
		public void onSuccess(final JSONObject jsonObject) {
			this.activity.closeProgress();
			if (!TextUtils.isEmpty(jsonObject.toString())) {
				this.activity.merchantBean = CircleApi.parsePersonTrends(jsonObject.toString());
				if (this.activity.isFromMerchant) {
					this.activity.bindUserInfo(this.activity.merchantBean, true);
				}
			}
		}
	}

	/**
	 * Another user's person profile, requested only when that user also has an organization; binds
	 * only in person mode.
	 */
	private static final class PersonProfileCallback extends ApiCallback<JSONObject> {
		final PersonalTrendsActivity activity;

		PersonProfileCallback(final PersonalTrendsActivity activity, final Object context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onError(final int errorCode, final String errorMsg) {
			this.activity.closeProgress();
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}

		@Override
		public void onSuccess(final JSONObject jsonObject) {
			this.activity.closeProgress();
			if (!TextUtils.isEmpty(jsonObject.toString())) {
				this.activity.personBean = CircleApi.parsePersonTrends(jsonObject.toString());
				if (!this.activity.isFromMerchant) {
					this.activity.bindUserInfo(this.activity.personBean, false);
				}
			}
		}
	}

	/**
	 * Another user's organization profile, bound only in organization mode.
	 */
	private static final class OrgProfileCallback extends ApiCallback<JSONObject> {
		final PersonalTrendsActivity activity;

		OrgProfileCallback(final PersonalTrendsActivity activity, final Object context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onError(final int errorCode, final String errorMsg) {
			this.activity.closeProgress();
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}

		@Override
		public void onSuccess(final JSONObject jsonObject) {
			this.activity.closeProgress();
			if (!TextUtils.isEmpty(jsonObject.toString())) {
				this.activity.merchantBean = CircleApi.parsePersonTrends(jsonObject.toString());
				if (this.activity.isFromMerchant) {
					this.activity.bindUserInfo(this.activity.merchantBean, true);
				}
			}
		}
	}

	/**
	 * Used when there is only a person tab, so the header is bound whatever the mode.
	 */
	private static final class OnlyPersonProfileCallback extends ApiCallback<JSONObject> {
		final PersonalTrendsActivity activity;

		OnlyPersonProfileCallback(final PersonalTrendsActivity activity, final Object context) {
			super(context);
			this.activity = activity;
		}

		@Override
		public void onError(final int errorCode, final String errorMsg) {
			this.activity.closeProgress();
			ToastUtil.showText(this.activity, BaseApiHelper.parseErrorMessage(errorMsg));
		}

		@Override
		public void onSuccess(final JSONObject jsonObject) {
			this.activity.closeProgress();
			if (!TextUtils.isEmpty(jsonObject.toString())) {
				this.activity.personBean = CircleApi.parsePersonTrends(jsonObject.toString());
				this.activity.bindUserInfo(this.activity.personBean, false);
			}
		}
	}

	/**
	 * Person label picker (where_from 1), started with REQUEST_SELECT_PERSONAL_LABELS.
	 */
	private static final class PersonLabelPickListener implements OnRefreshListener {
		final PersonalTrendsActivity activity;

		PersonLabelPickListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			final Intent intent = new Intent(this.activity, SelectLabelActivity.class);
			intent.putExtra("where_from", 1);
			this.activity.startActivityForResult(intent, REQUEST_SELECT_PERSONAL_LABELS);
		}
	}

	/**
	 * Organization label picker (where_from 2), started with
	 * REQUEST_SELECT_PERSONAL_LABELS.
	 */
	private static final class OrgLabelPickListener implements OnRefreshListener {
		final PersonalTrendsActivity activity;

		OrgLabelPickListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onRefresh() {
			final Intent intent = new Intent(this.activity, SelectLabelActivity.class);
			intent.putExtra("where_from", 2);
			this.activity.startActivityForResult(intent, REQUEST_SELECT_PERSONAL_LABELS);
		}
	}

	/**
	 * Holds the bean bound when the button was set up, which the follow request then uses.
	 */
	private static final class FollowConfirmListener implements OnConfirmListener {
		final PersonalTrendsActivity activity;
		final PersonTrendsBean bean;

		FollowConfirmListener(final PersonalTrendsActivity activity, final PersonTrendsBean bean) {
			this.activity = activity;
			this.bean = bean;
		}

		@Override
		public void onConfirm() {
			this.activity.sendFollowRequest(this.bean, null);
		}
	}

	/**
	 * Organization mode wires both the header's load-more and its close action to the business
	 * detail screen.
	 */
	private static final class OrgDetailLoadMoreListener implements OnLoadMoreListener {
		final PersonalTrendsActivity activity;

		OrgDetailLoadMoreListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadMore() {
			this.activity.openBusinessDetail();
		}
	}

	private static final class OrgDetailCloseListener implements OnCloseListener {
		final PersonalTrendsActivity activity;

		OrgDetailCloseListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClose() {
			this.activity.openBusinessDetail();
		}
	}

	/**
	 * Person mode wires both the header's load-more and its close action to the circle details
	 * screen.
	 */
	private static final class PersonDetailLoadMoreListener implements OnLoadMoreListener {
		final PersonalTrendsActivity activity;

		PersonDetailLoadMoreListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onLoadMore() {
			this.activity.openCircleDetails();
		}
	}

	private static final class PersonDetailCloseListener implements OnCloseListener {
		final PersonalTrendsActivity activity;

		PersonDetailCloseListener(final PersonalTrendsActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClose() {
			this.activity.openCircleDetails();
		}
	}
}
