/*
 * Shows a product menu in one of two modes, chosen by the is_from_user extra. With the extra set,
 * the title changes, the activity-order row appears, and both main entries open
 * MyOrderHomeActivity with mall_type_tag 1 or 2. Without it, they open the silver or second
 * exchange goods managers. The activity-order row opens a web view in either mode.
 */
package com.fendenix.advert.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.publish.advertmanagepublish.SecExchangeGoodManageActivity;
import com.fendenix.advert.publish.advertmanagepublish.SilverExchangeGoodManageActivity;

public class ProductMangementActivity extends BaseActivity {

	@ViewInject(R.id.acb)
	private RelativeLayout mActivityOrderItem;

	@ViewInject(R.id.aca)
	private View mActivityOrderLine;

	/**
	 * Defaults to false, so a missing intent or extra gives the management mode.
	 */
	private boolean fromUser = false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ei);

		final Intent intent = getIntent();
		if (intent != null) {
			fromUser = intent.getBooleanExtra("is_from_user", false);
		}
		if (fromUser) {
			setTitle(R.string.a_b);
			mActivityOrderLine.setVisibility(View.VISIBLE);
			mActivityOrderItem.setVisibility(View.VISIBLE);
		} else {
			setTitle(R.string.ab5);
		}
	}

	@OnClick({R.id.apf, R.id.ac9, R.id.ac_,R.id.acb })
	public void onClic(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.ac9:
			if (fromUser) {
				intent = new Intent(this, MyOrderHomeActivity.class);
				intent.putExtra("mall_type_tag", 1);
			} else {
				intent = new Intent(this, SilverExchangeGoodManageActivity.class);
			}
			break;
		case R.id.ac_:
			if (fromUser) {
				intent = new Intent(this, MyOrderHomeActivity.class);
				intent.putExtra("mall_type_tag", 2);
			} else {
				intent = new Intent(this, SecExchangeGoodManageActivity.class);
			}
			break;
		case R.id.acb:
			intent = new Intent(this, WebViewActivity.class);
			// The web view's content is selected by WebKeys.checksumKey64, passed under
			// WEB_TYPE_KEY.
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey64);
			break;
		}
		if (intent != null) {
			startActivity(intent);
		}

	}
}
