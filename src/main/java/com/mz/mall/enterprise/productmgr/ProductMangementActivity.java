/*
 * Shows three store entries whose targets depend on is_from_user: a user gets order screens, and
 * otherwise a seller gets product-management screens. For a seller, the barter entry opens
 * CommodityManagementActivity with where_from 1, so that screen lists from the regular product
 * list endpoint.
 */
package com.mz.mall.enterprise.productmgr;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.publish.advertmanagepublish.SecExchangeGoodManageActivity;
import com.fendenix.advert.publish.advertmanagepublish.SilverExchangeGoodManageActivity;

public class ProductMangementActivity extends BaseActivity {

	/**
	 * Read once from the launch intent. It chooses the title and the target of every entry.
	 */
	private boolean isFromUser = false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_product_mgr);
		Intent intent = getIntent();
		if (intent != null) {
			isFromUser = intent.getBooleanExtra("is_from_user", false);
		}
		if(isFromUser) {
			setTitle(R.string.my_order);
		}else {
			setTitle(R.string.goods_mgr);
		}
	}

	@OnClick({ R.id.left_view, R.id.barter_store,
		R.id.miaodui_store, R.id.exchange_store })
	public void onClic(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.exchange_store:
			// Both order entries open MyOrderHomeActivity and are told apart by mall_type_tag: 1
			// for the exchange store, 2 for the miaodui store.
			if(isFromUser) {
				intent = new Intent(this, MyOrderHomeActivity.class);
				intent.putExtra("mall_type_tag", 1);
				startActivity(intent);
			}else {
				intent = new Intent(this, SilverExchangeGoodManageActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.barter_store:
			if(isFromUser) {
				intent = new Intent(this, BarterMallActivity.class);
				startActivity(intent);
			}else {
				intent = new Intent(this, CommodityManagementActivity.class);
				intent.putExtra("where_from", 1);
				startActivity(intent);
			}
			break;
		case R.id.miaodui_store:
			if(isFromUser) {
				intent = new Intent(this, MyOrderHomeActivity.class);
				intent.putExtra("mall_type_tag", 2);
				startActivity(intent);
			}else {
				intent = new Intent(this, SecExchangeGoodManageActivity.class);
				startActivity(intent);
			}
			break;
		}
	}

}
