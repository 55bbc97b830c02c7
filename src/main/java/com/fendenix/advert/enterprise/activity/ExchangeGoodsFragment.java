/*
 * Shows a menu for managing exchange goods, with six entries wired to one click handler. One entry
 * opens GoodsEditActivity to create an item. The other five open GoodsListActivity with
 * goodsTypeKey 100, a goodsStatus code from 1 to 5, and a title string resource.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fendenix.advert.R;

public class ExchangeGoodsFragment extends Fragment implements View.OnClickListener {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = null;
		// With a null container nothing is inflated, initView is skipped and null is returned, so
		// the fragment has no view.
		if (container != null) {
			// Inflating with a null root means the layout parameters of the root element are not
			// applied from a parent.
			view = inflater.inflate(R.layout.layout_exchange_goods_manager, null);
			initView(view);
		}
		return view;
	}
	/**
	 * Each registered id has a matching case in onClick.
	 */
	public void initView(View view) {
		view.findViewById(R.id.new_exchange_goods).setOnClickListener(this);
		view.findViewById(R.id.ready_submit_exchange_goods).setOnClickListener(this);
		view.findViewById(R.id.wait_audit_exchange_goods).setOnClickListener(this);
		view.findViewById(R.id.audit_fail_exchange_goods).setOnClickListener(this);
		view.findViewById(R.id.audited_exchange_goods).setOnClickListener(this);
		view.findViewById(R.id.binded_exchange_goods).setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Every list entry starts from this intent carrying goodsTypeKey 100, and then its case
		// adds a status and a title.
		Intent intent = new Intent(getActivity(), GoodsListActivity.class);
		intent.putExtra("goodsTypeKey", 100);
		switch (v.getId()) {
		case R.id.new_exchange_goods:
			// The create entry replaces the intent, so GoodsEditActivity gets no extras.
			intent = new Intent(getActivity(), GoodsEditActivity.class);
			break;
		case R.id.ready_submit_exchange_goods:
			// Status codes by entry: ready to submit is 1, waiting audit is 2, failed audit is 3,
			// audited is 4 and bound is 5. titleKey is a string resource id, not text.
			intent.putExtra("goodsStatus", 1);
			intent.putExtra("titleKey", R.string.ready_submit_exchange_goods);
			break;
		case R.id.wait_audit_exchange_goods:
			intent.putExtra("goodsStatus", 2);
			intent.putExtra("titleKey", R.string.auditing_exchange_goods);
			break;
		case R.id.audit_fail_exchange_goods:
			intent.putExtra("goodsStatus", 3);
			intent.putExtra("titleKey", R.string.not_pass_audited);
			break;
		case R.id.audited_exchange_goods:
			intent.putExtra("goodsStatus", 4);
			intent.putExtra("titleKey", R.string.audited_exchange_goods);
			break;
		case R.id.binded_exchange_goods:
			intent.putExtra("goodsStatus", 5);
			intent.putExtra("titleKey", R.string.binded_exchange_goods);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
