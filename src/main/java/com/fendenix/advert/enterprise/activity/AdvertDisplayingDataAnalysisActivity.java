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
 * 一条展示广告的数据分析，广告Id由intentParam传入，两个标签页自己读取
 */
public class AdvertDisplayingDataAnalysisActivity extends BaseBlueTabActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		setTitle("展示数据分析");
		// 标签标题与页面类顺序一致
		List<Class<? extends Fragment>> list = new ArrayList<Class<? extends Fragment>>();
		list.add(SilverConsumeStatisticsFragment.class);
		list.add(DisplayCustomerStatisticsFragment.class);
		try {
			addViews(new String[] { "积分消耗", "客户统计" }, list);
		} catch (Exception e) {
			LogUtils.e("AdvertDisplayingDataAnalysisActivity", "add Fragment list error!");
			e.printStackTrace();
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
