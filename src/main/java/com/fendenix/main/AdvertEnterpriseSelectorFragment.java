/*
 * Builds one page of the enterprise function grid, whose page number is set through setPageNum
 * before the view is created. Only page 0 has a layout; for any other number onCreateView returns
 * no view. Each icon on the page opens the enterprise activity paired with it in onClick, started
 * for result with AdvertEnterpriseFragment's request code.
 */
package com.fendenix.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AccuracyDirectMainActivity;
import com.fendenix.advert.enterprise.activity.EnterpriseAdManagerActivity;
import com.fendenix.advert.enterprise.activity.GoodsManagerActivity;
import com.fendenix.advert.enterprise.activity.SalesManagerActivity;
import com.fendenix.advert.enterprise.activity.StarLevelAuthenActivity;

public class AdvertEnterpriseSelectorFragment extends Fragment implements
		View.OnClickListener {
	/**
	 * Defaults to 0, so a fragment created without setPageNum shows the main grid.
	 */
	private int mPageNum = 0;

	public void setPageNum(int pageNum) {
		mPageNum = pageNum;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		int layoutId;
		View rootView = null;
		// Page 0 is the only case, so rootView stays null for every other page number.
		switch (mPageNum) {
		case 0:
			layoutId = R.layout.advert_enterprise_main_select;
			rootView = inflater.inflate(layoutId, container, false);
			rootView.findViewById(R.id.enterprise_release_icon)
					.setOnClickListener(this);
			rootView.findViewById(R.id.enterprise_star_icon)
					.setOnClickListener(this);
			rootView.findViewById(R.id.enterprise_goods_manager_icon)
					.setOnClickListener(this);
			rootView.findViewById(R.id.enterprise_data_analisys_icon)
					.setOnClickListener(this);
			rootView.findViewById(R.id.enterprise_exchange_manager_icon)
					.setOnClickListener(this);
			rootView.findViewById(R.id.enterprise_order_manager_icon)
					.setOnClickListener(this);
			break;
		}
		return rootView;
	}

	@Override
	public void onClick(View v) {
		// The icon-to-screen pairing is defined only by these cases; an unlisted id leaves intent
		// null and nothing starts.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.enterprise_release_icon:
			intent = new Intent(getActivity(), EnterpriseDetailActivity.class);
			break;
		case R.id.enterprise_star_icon:
			intent = new Intent(getActivity(), EnterpriseAdManagerActivity.class);
			break;
		case R.id.enterprise_goods_manager_icon:
			intent = new Intent(getActivity(), StarLevelAuthenActivity.class);
			break;
		case R.id.enterprise_data_analisys_icon:
			intent = new Intent(getActivity(), GoodsManagerActivity.class);
			break;
		case R.id.enterprise_exchange_manager_icon:
			intent = new Intent(getActivity(), AccuracyDirectMainActivity.class);
			break;
		case R.id.enterprise_order_manager_icon:
			intent = new Intent(getActivity(), SalesManagerActivity.class);
			break;
		}
		if (intent != null) {
			startActivityForResult(intent,
					AdvertEnterpriseFragment.ENTERPRISE_REQUEST_CODE);
		}
	}

}
