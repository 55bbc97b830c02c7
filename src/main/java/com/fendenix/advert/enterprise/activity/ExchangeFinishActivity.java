/*
 * Shows completed exchanges as two tabs, on-site and by post, using BaseBlueTabActivity.addViews
 * with titles and fragment classes in matching order; the back button finishes the activity.
 */
package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.base.BaseBlueTabActivity;
import com.mz.platform.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 已完成的兑换
 */
public class ExchangeFinishActivity extends BaseBlueTabActivity implements View.OnClickListener {

	private Fragment mPostView,mSceneView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		initView();
	}

	private void initView(){
		findViewById(R.id.title_back).setOnClickListener(this);
		this.setTitle("已完成的兑换");
		List<Class<? extends Fragment>>list=new ArrayList<Class<? extends Fragment>>();
		list.add(ExchangeFinishSenceFragment.class);
		list.add(ExchangeFinishPostFragment.class);
		// 添加标签页
		try {
			// Titles pair with the class list by position: "现场兑换" with ExchangeFinishSenceFragment
			// and "邮寄兑换" with ExchangeFinishPostFragment. Errors are logged, not rethrown.
			addViews(new String[]{"现场兑换","邮寄兑换"}, list);
		} catch (Exception e) {
			LogUtils.e("ExchangeFinishActivity", "add Fragment list error!");
			e.printStackTrace();
		}
	}
	
	@Override
	public void onPageScroll(int position) {
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.title_back:
			finish();
			break;
		}
	}

}
