package com.fendenix.advert.publish.shopmgr;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.publish.shopmgr.gold.GoldMallGoodManageActivity;
import com.fendenix.advert.publish.shopmgr.gold.GoldTransactionMgrActivity;
import com.fendenix.advert.publish.shopmgr.silver.PostExchangeManageEntryActivity;
import com.fendenix.advert.publish.shopmgr.silver.SiteExchangeManageEntryActivity;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;

/**
 * 店铺管理: the merchant's shop, reached from the enterprise page's grid. It leads to the gold
 * mall's goods and trades and to the silver exchanges by post and on site, each for the
 * logged-in enterprise.
 */
public class ShopMgrActivity extends BaseActivity {

	/** Position of this page's cell in the enterprise grid, whose name is the title. */
	private static final int SHOP_MGR_CELL = 3;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_shop_mgr);
		setTitle(getResources().getStringArray(R.array.enterprise_select_names)[SHOP_MGR_CELL]);
	}

	@OnClick({R.id.apf, R.id.shop_mgr_gold_goods, R.id.shop_mgr_gold_trade, R.id.shop_mgr_post_exchange,
			R.id.shop_mgr_site_exchange})
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
			case R.id.apf:
				finish();
				break;
			case R.id.shop_mgr_gold_goods:
				intent = new Intent(this, GoldMallGoodManageActivity.class);
				break;
			case R.id.shop_mgr_gold_trade:
				intent = new Intent(this, GoldTransactionMgrActivity.class);
				break;
			case R.id.shop_mgr_post_exchange:
				intent = new Intent(this, PostExchangeManageEntryActivity.class);
				intent.putExtra("enterpriseId", (int) AppConfig.UserSession.EnterpriseId);
				break;
			case R.id.shop_mgr_site_exchange:
				intent = new Intent(this, SiteExchangeManageEntryActivity.class);
				intent.putExtra("enterpriseId", (int) AppConfig.UserSession.EnterpriseId);
				break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}
}
