/*
 * Lists the history of quota changes in a pull-to-refresh list. addViewIntoContent inflates the
 * layout, sets the title and calls initDetailsList. That method gives LimitDetailsAdapter the
 * limitDetails URL and a page size, sets the empty-state icon, color and text and the item
 * listener, and hides mLl. setTvDetailsConsume is public and writes the given text into the
 * consumption summary view.
 */
package com.fendenix.advert.mine.trading;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class TradingLimitDetailsActivity extends BaseActivity {

	@ViewInject(R.id.pull_to_refresh_list)private PullToRefreshSwipeListView mListView;
	/**
	 * Unlike the other injected views this one is not private, and initDetailsList hides it at
	 * start.
	 */
	@ViewInject(R.id.trading_limit_details_ll)LinearLayout mLl;
	@ViewInject(R.id.trading_limit_details_consume_tv)private TextView mTvDetailsConsume;
	
	private LimitDetailsAdapter adapter;
	
	private void initDetailsList(){
		RequestParams params=new RequestParams();
		// The adapter sends these params with its requests, asking for 50 records per page.
		params.put("pageSize", 50);
		
		adapter=new LimitDetailsAdapter(this, mListView, ApiUrls.limitDetails, params);
		//设置缺省图标
		adapter.setEmptyIcon(R.drawable.icon_trading_limit_details_empty);
		//设置缺省文字颜色
		adapter.setEmptyColor(Color.WHITE);
		//设置缺省文本
		adapter.setEmptyText(R.string.trading_limit_details_empty);
		//设置列表项的监听
		adapter.setItemListener(new DetailsItemListener(this));
		// The adapter is fully configured before it is attached to the list.
		mListView.setAdapter(adapter);
		
		//默认隐藏该ll
		mLl.setVisibility(View.GONE);
	}
	
	@Override
	public void addViewIntoContent(){
		addView(R.layout.activity_trading_limit_details);
		setTitle(ResourceUtil.getString(R.string.trading_limit_details));
		initDetailsList();
	}
	
	@OnClick(R.id.left_view)
	public void onClick(View v){
		switch(v.getId()){
		case R.id.left_view:finish();break;
		}
	}
	
	public void setTvDetailsConsume(String str){
		mTvDetailsConsume.setText(str);
	}
}
