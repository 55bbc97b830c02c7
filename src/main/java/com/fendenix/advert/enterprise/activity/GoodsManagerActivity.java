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
 * 商品管理：直销商品与兑换商品两个标签页
 */
public class GoodsManagerActivity extends BaseBlueTabActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		setTitle("商品管理");
		// 标签标题与页面类顺序一致
		List<Class<? extends Fragment>> list = new ArrayList<Class<? extends Fragment>>();
		list.add(DirectGoodsFragment.class);
		list.add(ExchangeGoodsFragment.class);
		try {
			addViews(new String[] { "直销商品", "兑换商品" }, list);
		} catch (Exception e) {
			LogUtils.e("GoodsManagerActivity", "add Fragment list error!");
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
