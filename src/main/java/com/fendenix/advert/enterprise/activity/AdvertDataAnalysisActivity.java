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
 * 数据分析：广告展示分析与商品销量分析两个标签页
 */
public class AdvertDataAnalysisActivity extends BaseBlueTabActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		setTitle("数据分析");
		// 标签标题与页面类顺序一致
		List<Class<? extends Fragment>> list = new ArrayList<Class<? extends Fragment>>();
		list.add(AdvertDisplayAnalysisFragment.class);
		list.add(AdvertSaleVolumeAnalysisFragment.class);
		try {
			addViews(new String[] { "广告展示", "销量分析" }, list);
		} catch (Exception e) {
			LogUtils.e("AdvertDataAnalysisActivity", "add Fragment list error!");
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
