package com.fendenix.advert.mine.msgcenter;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.google.gson.Gson;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息中心. Tabs of account, merchant (only once the user has an enterprise) and user messages,
 * then the notices of the index bean (MessageCenterFragment, merchant and user); the extra TAB_TYPE picks the tab shown first. One request brings the counts of every kind: each
 * tab then lists its kinds, and a tab with unread messages shows a point. The list screens opened
 * from the rows return with request code 24, after which the counts are loaded again.
 */
public class MessageCenterMainActivity extends BaseTabActivity implements
		MessageCenterMainListener, View.OnClickListener {

	static final int REQUEST_MESSAGE_LIST = 24;

	private boolean isEnterprise;
	private int tabPosition;
	private MessageCenterMainBean counts;
	// The same reply read as the older index bean, for MessageCenterFragment
	private IndexBean indexBean;
	private final List<Boolean> pointFlags = new ArrayList<Boolean>();

	@Override
	public void init() {
		ViewUtils.inject(this);
		tabPosition = getIntent().getIntExtra("TAB_TYPE", 0);
		setTitle(R.string.message_center_title);
		isEnterprise = AppConfig.currentLogin != null
				&& AppConfig.currentLogin.EnterpriseStatus != 0;
		initTabs();
		loadCounts();
	}

	private void initTabs() {
		setTabType(TYPE_TOP_ROUND_NO_SCROLL);
		List<Class<? extends Fragment>> fragments = new ArrayList<Class<? extends Fragment>>();
		List<String> titles = new ArrayList<String>();
		fragments.add(AccountMessageFragment.class);
		titles.add(getString(R.string.message_center_account));
		if (isEnterprise) {
			fragments.add(MerchantMessageFragment.class);
			titles.add(getString(R.string.message_center_org));
		}
		fragments.add(UserMessageFragment.class);
		titles.add(getString(R.string.message_center_user));
		// The kinds of the index bean (MessageCenterFragment of type 2, merchant, and 3, user),
		// whose lists mark a read message
		Map<Integer, Map<String, Integer>> types = new HashMap<Integer, Map<String, Integer>>();
		for (int type = isEnterprise ? 2 : 3; type <= 3; type++) {
			types.put(fragments.size(), Collections.singletonMap("setType", type));
			fragments.add(MessageCenterFragment.class);
			titles.add(getString(type == 2 ? R.string.message_center_org_notices : R.string.message_center_notices));
		}
		try {
			setInitPosition(tabPosition);
			addViews(titles.toArray(new String[titles.size()]), fragments, types);
			// every tab keeps its view (and list) when another is shown
			setViewPagerLimit(fragments.size());
			changeText(tabPosition);
			setCurrentTab(tabPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final void loadCounts() {
		addRequestKey(MessageCenterApi.requestMessageCounts(this, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject result) {
				MessageCenterMainBean bean = null;
				JSONObject data = result.optJSONObject("Data");
				if (data != null) {
					try {
						bean = new Gson().fromJson(data.toString(), MessageCenterMainBean.class);
						indexBean = new Gson().fromJson(data.toString(), IndexBean.class);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				onMessageCountsLoaded(bean);
			}

			@Override
			public void onError(int errorCode, String message) {
				ToastUtil.showText(MessageCenterMainActivity.this,
						BaseApiHelper.parseErrorMessage(message));
			}
		}));
	}

	/**
	 * A null bean keeps what the tabs show.
	 */
	@Override
	public void onMessageCountsLoaded(MessageCenterMainBean bean) {
		if (bean == null)
			return;
		if (bean.AccountMsgCounts == null)
			bean.AccountMsgCounts = new MessageCenterMainBean.AccountMsgCounts();
		if (bean.EnterpriseMsgCounts == null)
			bean.EnterpriseMsgCounts = new MessageCenterMainBean.EnterpriseMsgCounts();
		if (bean.UserMsgCounts == null)
			bean.UserMsgCounts = new MessageCenterMainBean.UserMsgCounts();
		counts = bean;

		MessageCenterMainBean.AccountMsgCounts a = bean.AccountMsgCounts;
		MessageCenterMainBean.EnterpriseMsgCounts e = bean.EnterpriseMsgCounts;
		MessageCenterMainBean.UserMsgCounts u = bean.UserMsgCounts;
		pointFlags.clear();
		pointFlags.add(a.PhoneVerifyMsgCount + a.OfficialMsgCount + a.CurrencyMsgCount > 0);
		if (isEnterprise)
			pointFlags.add(e.SilverAdvertMsgCount + e.GoldAdvertMsgCount + e.BiddingAdvertMsgCount
					+ e.SilverProductMsgCount + e.GoldProductMsgCount + e.SystemAdvertMsgCount
					+ e.PostOrderMsgCount + e.PostOrderRefundMsgCount + e.LiveOrderMsgCount > 0);
		pointFlags.add(u.TradeMsgCount + u.ConsultMsgFromEnterpriseCount
				+ u.ConsultMsgFromOfficialCount + u.ProductMsgCount > 0);
		if (isEnterprise)
			pointFlags.add(indexBean != null && indexBean.OrgMsgCount > 0);
		pointFlags.add(indexBean != null && indexBean.UserMsgCount > 0);
		setPointFlags(pointFlags);

		for (int i = 0; i < pointFlags.size(); i++)
			showCounts(i);
	}

	/**
	 * Hands the counts to the tab's fragment once its list exists; a tab built later gets them
	 * when it is shown.
	 */
	private void showCounts(int position) {
		Fragment fragment = getFragment(position);
		if (counts == null || fragment == null || fragment.getView() == null)
			return;
		if (fragment instanceof AccountMessageFragment)
			((AccountMessageFragment) fragment).onRefresh(counts.AccountMsgCounts);
		else if (fragment instanceof MerchantMessageFragment)
			((MerchantMessageFragment) fragment).onRefresh(counts.EnterpriseMsgCounts);
		else if (fragment instanceof UserMessageFragment)
			((UserMessageFragment) fragment).onRefresh(counts.UserMsgCounts);
		else if (fragment instanceof MessageCenterFragment) // reads the index bean
			((MessageCenterFragment) fragment).initData();
	}

	@Override
	public void onPageChanged(int position) {
		showCounts(position);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_MESSAGE_LIST)
			loadCounts();
	}

	/**
	 * Takes the point off the tab of the MessageCenterFragment of that type.
	 */
	public void chenckNeedRoundPoint(int type) {
		int position = pointFlags.size() - (type == 2 ? 2 : 1);
		if (position >= 0 && position < pointFlags.size()) {
			pointFlags.set(position, false);
			setPointFlags(pointFlags);
		}
	}

	public IndexBean getIndexBean() {
		return indexBean;
	}

	@Override
	@OnClick(R.id.left_view)
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		}
	}
}
