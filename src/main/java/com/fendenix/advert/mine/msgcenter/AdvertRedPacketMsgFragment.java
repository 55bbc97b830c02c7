/*
 * Red packet tab of the advert message screen, listing ADVERT_MSG_LIST results requested with Type
 * 232. getContainerView captures listView, and initData relies on that, since it attaches the
 * adapter to listView.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class AdvertRedPacketMsgFragment extends BaseFragment {

	private PullToRefreshSwipeListView listView;
	private AdvertMsgListAdapter adapter;

	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.activity_list, null);
		listView = (PullToRefreshSwipeListView) view
				.findViewById(R.id.pull_to_refresh_list);
		return view;
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("Type", Integer.valueOf(232));
		// All three advert tabs pass 233 as the adapter's last argument, so only the Type
		// parameter tells their requests apart.
		adapter = new AdvertMsgListAdapter(getActivity(), listView,
				ApiUrls.ADVERT_MSG_LIST, params, 233);
		adapter.setAutoPaging(false);
		adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
		listView.setAdapter(adapter);
	}

}
