/*
 * Hosts two tabs of submitted exchanges, on-site first and mailed second, through
 * BaseBlueTabActivity.addViews. The tab order matters: onActivityResult assumes the
 * mailed-exchange fragment sits at index 1 of mFragmentList. It refreshes that fragment when a
 * screen started with Request_Code returns RESULT_OK.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.View.OnClickListener;

import com.fendenix.advert.R;
import com.fendenix.base.BaseBlueTabActivity;
import com.mz.platform.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ExchangeSubmitedActivity extends BaseBlueTabActivity implements
OnClickListener {

	private List<Class<? extends Fragment>> list;
	private ExchangeSubmitedPostFragment mPostView;
	private ExchangeSubmitedSenceFragment mSceneView;
	public final static int Request_Code = 24;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		setTitle("已提交的兑换");
		list = new ArrayList<Class<? extends Fragment>>();
		// Titles pair by position with the fragment classes added below: on-site exchange, then
		// mailed exchange.
		String[] titles = { "现场兑换", "邮寄兑换" };
		list.add(ExchangeSubmitedSenceFragment.class);
		list.add(ExchangeSubmitedPostFragment.class);
		// A failure in addViews is only logged, which leaves the screen without tabs.
		try {
			addViews(titles, list);
		} catch (Exception e) {
			LogUtils.e("ExchangeSubmitedActivity", "add Fragment list error!");
			e.printStackTrace();
		}
	}

	@Override
	public void onPageScroll(int position) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == Request_Code){
			if(resultCode == Activity.RESULT_OK){
				// Guards the index-1 cast; if fewer than two fragments exist, the result is
				// ignored.
				if(mFragmentList.size() >= 2){
					ExchangeSubmitedPostFragment postFragment = (ExchangeSubmitedPostFragment)mFragmentList.get(1);
					postFragment.refreshListData();
				}
			}
		}else{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:
				finish();
				break;
		}
	}
}
