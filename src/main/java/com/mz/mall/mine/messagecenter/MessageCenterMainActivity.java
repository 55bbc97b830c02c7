package com.mz.mall.mine.messagecenter;

import android.annotation.SuppressLint;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <p>Description: 系统消息首页<p>
 * 
 */
public class MessageCenterMainActivity extends BaseTabActivity {

	private boolean isEnterprise;
	private int tabPosition;
	IndexBean indexBean;
	
	@Override
	public void init() {
		ViewUtils.inject(this);
		tabPosition = this.getIntent().getIntExtra("TAB_TYPE", 0);
		this.setTitle(R.string.message_center_title);
		this.isEnterprise = AppConfig.currentLogin.EnterpriseStatus != 0;
		initTabs();
	}
	final void refresh() {
		requestIndex();
	}

	final void showFailedState() {
		showFailedView(new FailedViewCallback(this));
	}

	@OnClick(R.id.left_view)
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			this.finish();
			break;
		}
	}

	@SuppressLint("UseSparseArrays")
	final void initTabs() {
		setTabType(3);
		List<Class<?>> fragments = new ArrayList<Class<?>>();
		fragments.add(MessageCenterListFragment.class);
		fragments.add(MessageCenterListFragment.class);
		if (isEnterprise)
			fragments.add(MessageCenterFragment.class);
		fragments.add(MessageCenterFragment.class);

		Map<Integer, Map<String, Object>> extra = new HashMap<Integer, Map<String, Object>>();
		Map<String, Object> extra0 = new HashMap<String, Object>();
		extra0.put("setType", 0);
		extra.put(0, extra0);
		Map<String, Object> extra1 = new HashMap<String, Object>();
		extra1.put("setType", 1);
		extra.put(1, extra1);
		if (isEnterprise) {
			Map<String, Object> extra2 = new HashMap<String, Object>();
			extra2.put("setType", 2);
			extra.put(2, extra2);
			Map<String, Object> extra3 = new HashMap<String, Object>();
			extra3.put("setType", 3);
			extra.put(3, extra3);
		} else {
			Map<String, Object> extra2 = new HashMap<String, Object>();
			extra2.put("setType", 3);
			extra.put(2, extra2);
		}
		String[] titles;
		if (isEnterprise)
			titles = new String[] { ResourceUtil
					.getString(R.string.message_center_account),
					ResourceUtil.getString(R.string.message_center_platform),
					ResourceUtil.getString(R.string.message_center_org),
					ResourceUtil.getString(R.string.message_center_user), };
		else
			titles = new String[] { ResourceUtil
					.getString(R.string.message_center_account),
					ResourceUtil.getString(R.string.message_center_platform),
					ResourceUtil.getString(R.string.message_center_user), };

		try {
			// 修改初始化显示的tab
			setInitPosition(this.tabPosition);
			addViews(titles, null, null, fragments, extra);
			// 修改选中的tab
			this.changeText(this.tabPosition);
			this.setCurrentTab(this.tabPosition);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	// 更新小圆点
	final void updateRoundPoints() {
		List<Boolean> visibleList = new ArrayList<Boolean>();
		try {
			if (indexBean.getAccountMsgCount() > 0) {
				visibleList.add(true);
			} else {
				visibleList.add(false);
			}
			if (indexBean.getPlatformMsgCount() > 0) {
				visibleList.add(true);
			} else {
				visibleList.add(false);
			}
			if (isEnterprise) {
				if (indexBean.getOrgMsgCount() > 0) {
					visibleList.add(true);
				} else {
					visibleList.add(false);
				}
			}
			if (indexBean.getUserMsgCount() > 0) {
				visibleList.add(true);
			} else {
				visibleList.add(false);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			 setPointFlags(visibleList);
		}
	}

	private String requestIndex() {
		return MessageCenterApi.requestIndex(this, new IndexRequestCallback(this, this));
	}

	@Override
	protected void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	protected void onStop() {
		super.onStop();
		this.tabPosition = this.getPos();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.tabPosition = this.getPos();
	}

	//根据触发事件的对象确定是否需要去掉圆点
	public void chenckNeedRoundPoint(int position) {
		try {
		switch (position) {
		case 0:
			try {
				indexBean.setAccountMsgCount(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			try {
				indexBean.setPlatformMsgCount(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 2:
			try {
				indexBean.setOrgMsgCount(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 3:
			try {
				indexBean.setUserMsgCount(0);
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
			}
		}finally {
			updateRoundPoints();
		}
	}

	public IndexBean getIndexBean() {
		return indexBean;
	}
}
