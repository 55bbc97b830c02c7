/*
 * Lists throws for one status, which is set through setArgmentType before data loads. The first
 * initData call creates a paging adapter bound to the throw list URL with Status as a request
 * parameter. It also builds a status-specific empty view whose button opens the advert creation
 * screen; later calls only refresh that adapter. doRefresh lets the hosting activity reload the
 * list.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

public class RedpacketThrowListFragment extends BaseFragment {
	// type : 1:待执行 2:执行中 3:执行完 4:已结束
	private int status;
	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	private ThrowListAdapter listAdapter;

	/**
	 * Does nothing until initData has created the adapter.
	 */
	public void doRefresh() {
		if (listAdapter != null) {
			listAdapter.startRefresh();
		}
	};

	@Override
	public View getContainerView() {
		View view = View.inflate(context, R.layout.e4, null);
		ViewUtils.inject(this, view);

		return view;
	}

	@Override
	public void initData() {
		RequestParams rp = new RequestParams();
		// Only passed on when the adapter is first created; later calls build it but just refresh.
		rp.put("Status", status);
		if (listAdapter == null) {
			// 设置Error view
			View errorView = LayoutInflater.from(context).inflate(R.layout.mm, null);
			ImageView errorImageView = (ImageView) errorView.findViewById(R.id.hn);

			errorImageView.setImageDrawable(getResources().getDrawable(R.drawable.wx));

			TextView errorTip = (TextView) errorView.findViewById(R.id.ho);

			// Status 1, and any value without a case, uses the first empty-state text.
			int titleRes = R.string.b5v;
			switch (status) {
			case 2:
				titleRes = R.string.b5w;
				break;
			case 3:
				titleRes = R.string.b5x;
				break;
			case 4:
				titleRes = R.string.b5y;
				break;
			}
			errorTip.setText(ResourceUtil.getString(titleRes));
			
			Button errorBt =(Button)(errorView.findViewById(R.id.bdz));
			errorBt.setText(R.string.a0i);
			errorBt.setVisibility(View.VISIBLE);
			// The empty-state button starts creating a new advert rather than retrying the list.
			errorBt.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, AdvertAddActivity.class).putExtra("add_type", 0)
						.putExtra("throw_type", 100);
					startActivity(intent);
				}
			});

			listAdapter = new ThrowListAdapter(context, mListView, ApiUrls.REDPACKET_THROW_LIST, rp, status);
			listAdapter.setEmptyView(errorView);
			mListView.setAdapter(listAdapter);
		} else {
			listAdapter.startRefresh();
		}
	}

	/**
	 * Status filter for this list; it must be set before initData to apply to the first request.
	 */
	public void setArgmentType(Integer integer) {
		status = integer;
	}

}
