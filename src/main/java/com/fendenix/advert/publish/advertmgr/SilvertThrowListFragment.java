/*
 * Lists silver-bean placements of one status in a pull-to-refresh list. The owning tab activity
 * sets listType through setArgmentType, and that value is sent as the "Status" request parameter.
 * The first initData builds the adapter and an empty view with a create button, and later calls
 * only refresh the existing adapter.
 */
package com.fendenix.advert.publish.advertmgr;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.advertmgr.create.AdvertAddActivity;

public class SilvertThrowListFragment extends BaseFragment {

	/**
	 * This must be set through setArgmentType before initData runs. Until then it is 0, which
	 * falls into the default empty-view text.
	 */
	private int listType;

	private AdvertListAdapter2 adapter;

	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	/**
	 * Does nothing until the first initData has created the adapter.
	 */
	public void doRefresh() {
		if (adapter != null) {
			adapter.startRefresh();
		}
	}

	@Override
	public View getContainerView() {
		View v = View.inflate(context, R.layout.e4, null);
		// Injection binds mListView here, which initData depends on when it attaches the adapter.
		ViewUtils.inject(SilvertThrowListFragment.this, v);
		return v;
	}

	@Override
	public void initData() {
		RequestParams params = new RequestParams();
		params.put("Status", listType);
		// The params are built on every call, but only the first call, which creates the adapter,
		// uses them. Later calls keep the Status they started with.
		if (adapter == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.mm, null);
			((ImageView) view.findViewById(R.id.hn)).setImageDrawable(getResources().getDrawable(R.drawable.wx));
			int rid;
			// Types 2, 3 and 4 each get their own empty-list message, and type 1 or any other
			// value gets the default one.
			switch (listType) {
			case 2:
				rid = R.string.b5w;
				break;
			case 3:
				rid = R.string.b5x;
				break;
			case 4:
				rid = R.string.b5y;
				break;
			default:
				rid = R.string.b5v;
				break;
			}
			((TextView) view.findViewById(R.id.ho)).setText(ResourceUtil.getString(rid));
			Button btn = (Button) view.findViewById(R.id.bdz);
			btn.setText(R.string.a0i);
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The empty view's button opens the advert creation screen with add_type 0 and
					// throw_type 100.
					Intent intent = new Intent(context, AdvertAddActivity.class)
							.putExtra("add_type", 0)
							.putExtra("throw_type", 100);
					startActivity(intent);
				}
			});
			adapter = new AdvertListAdapter2(context, mListView, ApiUrls.SILVER_THROW_LIST, params, listType);
			adapter.setEmptyView(view);
			mListView.setAdapter(adapter);
		} else {
			adapter.startRefresh();
		}
	}

	/**
	 * The method name must match the "setArgmentType" key that the tab activity puts in each tab's
	 * argument map.
	 */
	public void setArgmentType(Integer agrmentTYpe) {
		this.listType = agrmentTYpe;
	}
}
