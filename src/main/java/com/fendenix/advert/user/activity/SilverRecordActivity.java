/*
 * Shows a tabbed record screen whose intent extra chooses between gifted and consumed point
 * records, setting the title and tab names to match. Both tabs use the two fragment classes listed
 * below and receive the same type through the argument map handed to addViews.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.base.BaseBlueTabActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 赠送积分记录和消费积分记录
 * 
 */
public class SilverRecordActivity extends BaseBlueTabActivity implements View.OnClickListener {

	/** 赠送记录 **/
	public static final int TYPE_SEND = 100;
	/** 消费记录 **/
	public static final int TYPE_CAST = 101;
	/** 记录类型 **/
	public static final String RECORD_TYPE_KEY = "recordTypeKey";

	private int mType = TYPE_SEND;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		TextView title = ((TextView) findViewById(R.id.title));
		findViewById(R.id.title_back).setOnClickListener(this);
		Intent intent = getIntent();
		if (intent != null) {
			// Without the extra, or without an intent, the screen shows gift records.
			mType = intent.getIntExtra(RECORD_TYPE_KEY, TYPE_SEND);
		}
		String[] menuNames = null;
		switch (mType) {
		case TYPE_CAST:
			title.setText(R.string.cast_title);
			menuNames = getResources().getStringArray(R.array.silver_cast_tabs);
			break;
		case TYPE_SEND:
			title.setText(R.string.present_title);
			menuNames = getResources().getStringArray(R.array.silver_gift_tabs);
			break;
		// Any other value keeps the layout's title and leaves menuNames null.
		default:
			break;
		}
		try {
			List<Class<? extends Fragment>> fragments = new ArrayList<Class<? extends Fragment>>();
			fragments.add(SilverRecordLeftFragment.class);
			fragments.add(SilverRecordRightFragment.class);
			// Maps tab index to a setter name and its value; the key matches
			// SilverRecordLeftFragment.setType(Integer), and both tabs share one map holding the
			// chosen type.
			Map<Integer, Map<String, Integer>> argsByFragments = new HashMap<Integer, Map<String, Integer>>();
			Map<String, Integer> values = new HashMap<String, Integer>();
			values.put("setType", mType);
			argsByFragments.put(0, values);
			argsByFragments.put(1, values);
			addViews(menuNames, fragments, argsByFragments);
		} catch (Exception e) {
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
