/*
 * Consult tab for service messages: it requests CONSULT_MSG_LIST with Type 102 and passes 102 to
 * the adapter as well. initData attaches the adapter to listView, which only exists once
 * getContainerView has run.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.LayoutInflater;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseFragment;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class ConsultMsgFromServiceFragment extends BaseFragment {

	private PullToRefreshSwipeListView listView;
	private ConsultMsgListAdapter adapter;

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
		params.put("Type", Integer.valueOf(102));
		adapter = new ConsultMsgListAdapter(getActivity(), listView,
				ApiUrls.CONSULT_MSG_LIST, params, 102);
		adapter.setAutoPaging(false);
		adapter.setEmptyImageRes(R.drawable.merchant_no_consult_list_icon);
		adapter.setEmptyTextRes(R.string.MessageCenterMainActivity_tip);
		listView.setAdapter(adapter);
	}

}
