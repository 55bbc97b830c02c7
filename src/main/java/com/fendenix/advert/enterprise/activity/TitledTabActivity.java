package com.fendenix.advert.enterprise.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.base.BaseBlueTabActivity;
import com.mz.platform.util.LogUtils;

import java.util.Arrays;
import java.util.List;

/**
 * A titled page of tabs with a back button; the subclass gives the title, the tab titles and the
 * fragment classes in the same order.
 */
public abstract class TitledTabActivity extends BaseBlueTabActivity implements View.OnClickListener {

	private final String title;
	private final String[] tabTitles;
	private final List<Class<? extends Fragment>> pages;

	@SafeVarargs
	TitledTabActivity(String title, String[] tabTitles, Class<? extends Fragment>... pages) {
		this.title = title;
		this.tabTitles = tabTitles;
		this.pages = Arrays.asList(pages);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		setTitle(title);
		try {
			addViews(tabTitles, pages);
		} catch (Exception e) {
			LogUtils.e(getClass().getSimpleName(), "add Fragment list error!");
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
