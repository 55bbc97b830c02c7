/*
 * Shows the user's lottery bets filtered by one status in a pull-to-refresh list. The status set
 * through setArgmentType must be in place before getContainerView and initData run, because it
 * picks the refresh mode, the request parameter and the empty-list tip. initData uses listView,
 * which only getContainerView assigns. The empty view also offers a jump to the lottery main
 * screen.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class AllLotteryFragment extends BaseFragment {

	private LotteryAdapter adapter;
	private PullToRefreshSwipeListView listView;
	private int lotteryStatus = 0;//投注状态

	@Override
	public View getContainerView() {
		
		View viewRoot = View.inflate(context, R.layout.x, null);
		listView = (PullToRefreshSwipeListView) viewRoot.findViewById(R.id.f9);
		// Status 1 allows only pull-down refresh; every other status also allows pulling from the
		// end.
		if(lotteryStatus == 1){
			listView.setMode(RefreshMode.PULL_FROM_START);
		}else{
			listView.setMode(RefreshMode.BOTH);
		}
		return viewRoot;
	}

	@SuppressLint("InflateParams")
	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		// Sent as LotteryStatus, so each tab's request carries its own status.
		params.put("LotteryStatus", Integer.valueOf(lotteryStatus));
		adapter = new LotteryAdapter(context, listView, ApiUrls.GetUserPlayLottery_Url, params);
		
		View emptyView = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.gg, null);
		TextView tip = (TextView) emptyView.findViewById(R.id.apd);
		TextView jumpTo = (TextView) emptyView.findViewById(R.id.ape);
		// Status 1 uses ayc and status 2 uses ayb; status 0 and any other value keep aya.
		int tipText = R.string.aya;
		if(lotteryStatus == 1){
			tipText = R.string.ayc;
		}else if(lotteryStatus == 2){
			tipText = R.string.ayb;
		}
		tip.setText(tipText);
		
		jumpTo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// Opens LotteryMainActivity with "lottery_main_from_type" set to 2.
				Intent intent = new Intent(context, LotteryMainActivity.class).putExtra("lottery_main_from_type", 2);
				startActivity(intent);
			}
		});
		adapter.setEmptyView(emptyView);
		listView.setAdapter(adapter);
	}
	
	public void setArgmentType(Integer lotteryStatus){
		this.lotteryStatus = lotteryStatus;
	}
	
}
