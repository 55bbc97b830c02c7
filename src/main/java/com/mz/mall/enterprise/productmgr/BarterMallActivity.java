/*
 * Shows a menu screen with a back button that closes it and two entries that open the
 * exchange-order list or the mail-order screen.
 */
package com.mz.mall.enterprise.productmgr;

import android.content.Intent;
import android.view.View;

import com.mz.mall.mine.exchangeorder.MyExchangeOrderActivity;
import com.mz.mall.mine.mailorder.MailOrderHomeActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

public class BarterMallActivity extends BaseActivity {

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_barter_mall);
		setTitle(R.string.store_gold);
	}

	@OnClick({ R.id.left_view, R.id.exchange_order_mgr_layout,
			R.id.post_order_mgr_layout })
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_view:
			finish();
			break;
		case R.id.exchange_order_mgr_layout:
			intent = new Intent(this, MyExchangeOrderActivity.class);
			break;
		case R.id.post_order_mgr_layout:
			intent = new Intent(this, MailOrderHomeActivity.class);
			break;
		}
		// Only the two entry cases set an intent. The back case leaves it null, so nothing is
		// started after finish().
		if (intent != null) {
			startActivity(intent);
		}
	}
}
