/*
 * Fragment showing a pull-to-refresh list of blessing red packets, filtered by its type.
 * getContainerView inflates and injects the views, initData builds the request and the adapter,
 * and refresh restarts loading. setType has to be called before initData, because setupList reads
 * type to choose the SearchType. An empty list shows a view whose button leads to the send page,
 * and that page first requires identity status 1.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.NameAuthActivity;

public class BlessRedPacketFragment extends BaseFragment {

	@ViewInject(R.id.ll)
	private PullToRefreshSwipeListView mListView;

	private BlessRedPacketListAdapter adapter;
	/**
	 * Stays true here and is passed to the send page as bless_red_packet_from. The main activity
	 * passes false instead.
	 */
	private boolean fromBlessList = true;
	/**
	 * Defaults to 0 when setType is never called.
	 */
	private int type;
	
	private void setupList() {
		mListView.setBackgroundResource(R.color.z);

		RequestParams params = new RequestParams();
		// type 0, 1 and 2 map to SearchType 1, 2 and 3. Any other type sends no SearchType at all.
		if (type == 0) {
			params.put("SearchType", 1);
		} else if (type == 1) {
			params.put("SearchType", 2);
		} else if (type == 2) {
			params.put("SearchType", 3);
		}

		// A second call keeps the existing adapter and only points it at the new params.
		if (adapter == null) {
			adapter = new BlessRedPacketListAdapter(context, mListView, ApiUrls.BLESS_RED_PACKET_LIST, params, type);
		} else {
			adapter.refreshWithUrl(ApiUrls.BLESS_RED_PACKET_LIST, params);
		}
		View view = LayoutInflater.from(context).inflate(R.layout.ad, null);
		view.findViewById(R.id.hp).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				openSendPage();
			}
		});
		adapter.setEmptyView(view);
		mListView.setAdapter(adapter);
	}

	/**
	 * 打开送红包页面，未实名认证时提示去认证
	 */
	final void openSendPage(){
		// With no login, or an IdentityStatus other than 1, a dialog opens: the first button leads
		// to NameAuthActivity and the second only dismisses.
		if (AppConfig.currentLogin == null || AppConfig.currentLogin.IdentityStatus != 1) {
			final OptionDialog dialog = new OptionDialog(context, R.string.b4f, R.string.q);
			dialog.setSecondButton(R.string.am, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setFirstButton(R.string.qe, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.dismiss();
					Intent intent = new Intent(context, NameAuthActivity.class);
					startActivity(intent);
				}
			});
			dialog.show();
		} else {
			// context must be a BaseActivity for the cast below. The activity starts the send
			// page, so its result arrives there under request code 1103, not in this fragment.
			Intent intent = new Intent(context, SendBlessRedPacketActivity.class);
			intent.putExtra("bless_red_packet_from", fromBlessList);
			((BaseActivity) context).startActivityForResult(intent, 1103);			
		}
	}
	
	@Override
	public View getContainerView() {
		View v = View.inflate(getActivity(), R.layout.hg, null);
		ViewUtils.inject(this, v);
		return v;
	}

	@Override
	public void initData() {
		setupList();
	}

	/**
	 * Does nothing before initData has created the adapter.
	 */
	public void refresh() {
		if (adapter != null) {
			adapter.startRefresh();
		}
	}
	
	/**
	 * Unboxing a null index throws NullPointerException.
	 */
	public void setType(Integer index) {
		type = index;
	}
}
