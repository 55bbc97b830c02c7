/*
 * Lists merchants for a ranking type taken from the intent. The list is served through a
 * pull-to-refresh adapter that uses a fixed service address and starts from entries cached under
 * that type. The title comes from the "Name" extra, and the image button opens the dialer with a
 * fixed number. On destroy, the adapter's data is cached again under the same name.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.RanklistAdapter;
import com.fendenix.advert.user.bean.RanklistDetailBean;
import com.fendenix.advert.user.business.RankingListBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;

import java.util.List;

/**
 * 描述：不诚信商家列表
 */
public class DishonestMerchantActivity extends BaseActivity implements View.OnClickListener {
	private RanklistAdapter mAdapter;
	private String mCacheName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ranklist_dishonest);
		
		Intent intent = getIntent();
		// With no intent the type stays 0; with an intent but no "Type" extra it becomes -1. The
		// cache name is the type as text, such as "3".
		int type = 0;
		String titleName = "";
		if (intent != null) {
			titleName = intent.getStringExtra("Name");
			type = intent.getIntExtra("Type", -1);
		}
		// An empty or missing name keeps the layout's title.
		if (!TextUtils.isEmpty(titleName)) {
			((TextView) findViewById(R.id.title)).setText(titleName);
		}
		findViewById(R.id.title_back).setOnClickListener(this);
		((ImageView) findViewById(R.id.forbidden_dishonest_img)).setOnClickListener(this);
		mCacheName = String.valueOf(type);
		// Cached entries for this type are read first and passed to the adapter with the same
		// cache name.
		List<RanklistDetailBean> cacheBean = RankingListBusiness.getCacheMerchantListInfo(mCacheName);
		//网络操作
		PullToRefreshListView mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);
		mAdapter = new RanklistAdapter(this, mListView, "http://service.example/api/adv23-top-badEnterprises", null, mCacheName, cacheBean);
		mListView.setAdapter(mAdapter);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
			case R.id.forbidden_dishonest_img:
				// DIAL opens the dialer with the number filled in, without placing the call.
				Intent intent = new Intent("android.intent.action.DIAL",Uri.parse("tel:4000000000"));
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Only non-null adapter data is written back, under the key that onCreate read.
		if (mAdapter.getCacheInfo() != null) {
			RankingListBusiness.cacheRanklistInfo(mAdapter.getCacheInfo(), mCacheName);
		}
	}
		
}
