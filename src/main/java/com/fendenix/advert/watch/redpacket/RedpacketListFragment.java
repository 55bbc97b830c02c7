/*
 * Shows one status tab of a paged red-packet list and keeps the tab titles' counts in step with
 * it. getContainerView inflates the layout and injects the list views; initData then calls
 * sendRedPacketRequest, which builds a loader for the server list filtered by redbagStatus and
 * installs it as the list adapter with success and failure listeners. updateTabTexts either takes
 * all three totals from a server info object or, when a packet is opened, moves one from the
 * unread count to the read count locally.
 */
package com.fendenix.advert.watch.redpacket;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.api.AppConfig;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @fun 红包列表的视图
 */
public class RedpacketListFragment extends BaseFragment {

	@ViewInject(R.id.layout_red_packet_list)
	PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.layout_red_packet_nodata)//没有更多数据的文本
	LinearLayout mNullLayout;
	@ViewInject(R.id.nodata_redpacket)
	TextView mNullView;
	
	private GoodsItemClickListener listLoader;
	/**
	 * -1 means no totals have been loaded yet; updateTabTexts treats a negative unread count as
	 * "skip local read updates".
	 */
	private int unreadCount = -1;
	private int readCount = -1;
	
	int redbagStatus;//红包的未拆状态,已拆状态,和已过期状态

	final void updateTabTexts(JSONObject info, boolean readRedPacket) throws JSONException {
		// Skips a local read update before any server totals arrived, so the counts never drift
		// below their -1 start.
		if (info == null && readRedPacket && unreadCount < 0) {
			return;
		}
		
		((RedPacketHomeActivity) mActivity).setViewValue(info);
		String strUnRead = getString(R.string.red_packet_unopened);
		String strRead = getString(R.string.red_packet_opened_txt);
		String strExpired = getString(R.string.red_packet_expired_txt);
		if (readRedPacket) {
			// Example: unread 5 and read 2 become 4 and 3, shown as "(4)" and "(3)" in tabs 0 and
			// 1.
			unreadCount--;
			readCount++;
		}
		/** 更新标题中的数目 **/
		List fragments = getFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			// Titles change only when the manager's first fragment is a RedpacketFragment and this
			// list shows status 1; lists with other statuses still adjust their own counters.
			if ((fragments.get(0) instanceof RedpacketFragment)
					&& redbagStatus == 1) {
				// 标签序号：0未拆，1已拆，2已过期
				if (readRedPacket) {
					((RedpacketFragment) fragments.get(0)).updateText(
							1,
							strRead + "(" + readCount + ")");
					((RedpacketFragment) fragments.get(0)).updateText(
							0,
							strUnRead + "(" + unreadCount + ")");
				} else {
					unreadCount = info.getInt("TotalUnreadAds");
					readCount = info.getInt("TotalReadAds");
					int expiredCount = info.getInt("TotalExpiredAds");
					((RedpacketFragment) fragments.get(0)).updateText(
							2,
							strExpired + "(" + expiredCount + ")");
					((RedpacketFragment) fragments.get(0)).updateText(
							1,
							strRead + "(" + readCount + ")");
					((RedpacketFragment) fragments.get(0)).updateText(
							0,
							strUnRead + "(" + unreadCount + ")");
				}
			}
		}
	}
	
	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.layout_red_packet_list, null);
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		sendRedPacketRequest();
	}
	
	public void sendRedPacketRequest() {
		// With nobody logged in or an unverified phone, no request is made and no adapter is set,
		// so the list stays empty.
		if(AppConfig.currentLogin == null || !AppConfig.currentLogin.IsPhoneVerified)
			return;
		RequestParams params = new RequestParams();
		// redbagStatus is 0 unless setRedbagStatus ran before this call.
		params.put("RedbagStatus", redbagStatus);
		params.put("pageSize", 20);
		// A new loader is built on every call and replaces the previous adapter, restarting paging
		// from the beginning.
		listLoader = new GoodsItemClickListener(mActivity, mListView, AdvertApiUrls.REDBAG_LIST, params,redbagStatus);
		listLoader.setOnLoadSuccessListener(new LoadSuccessListener(RedpacketListFragment.this));
		listLoader.setOnLoadFailedListener(new LoadFailedListener(RedpacketListFragment.this));
        listLoader.setShowEmptyTip(false);
		mListView.setAdapter(listLoader);
	}

	public void setRedbagStatus(Integer Status) {
		// Auto-unboxing: a null Status throws NullPointerException here.
		redbagStatus=Status;
	}
}
