/*
 * Hosts three tabs of on-site exchange orders (waiting, exchanged and rolled back), each an
 * instance of SiteExchangeOrderFragment. init reads the enterprise id from the intent and builds a
 * map from tab index to values keyed by the fragment's setter names. It passes the tab titles,
 * fragment classes and this map to addViews. It then selects the tab named by the intent's
 * "tabPosition" extra, and onNewIntent does the same when the activity is reused with a new
 * intent.
 */
package com.fendenix.advert.publish.shopmgr.silver;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 到现场兑换订单列表（待兑、已兑、回滚兑换）
 */
public class SiteExchangeOrderTabActivity extends BaseTabActivity {

    private int enterpriseId = 0; //商户ID
    /**
     * The extra that names the tab to open; it is shared with callers that build the intent.
     */
    public static final String TAB_POSITION_KEY = "tabPosition";

    private void selectTabFromIntent(Intent intent) {
        if (intent != null) {
            // A missing extra gives -1, so the current tab is left unchanged; any value of 0 or
            // more is passed to setCurrentTab without an upper bound check.
            int val = intent.getIntExtra(TAB_POSITION_KEY, -1);
            if (val >= 0) {
                setCurrentTab(val);
            }
        }
    }

    @Override
    public void init() {
        ViewUtils.inject(this);
        setTitle(R.string.exchange_order_title);
        Intent intent = getIntent();
        if (intent != null) {
            enterpriseId = intent.getIntExtra("enterpriseId", 0);
        }

        // The same fragment class is listed once per tab, and the tabs differ only in the values
        // below.
        List<Class<?>> fragments = new ArrayList<>();
        fragments.add(SiteExchangeOrderFragment.class);
        fragments.add(SiteExchangeOrderFragment.class);
        fragments.add(SiteExchangeOrderFragment.class);

        // The outer key is the tab index (0 to 2), in the same order as the fragment list and the
        // titles.
        Map<Integer, Map<String, Object>> params = new HashMap<>();
        {
            Map<String, Object> param = new HashMap<>();
            // Tab 0 uses exchange status 0; tab 1 uses 2 and tab 2 uses 3. These values become the
            // fragments' ExchangeStatus filter.
            param.put("setType", 0);
            // The key matches the name of the fragment's setter method.
            param.put("setEnterpriseId", enterpriseId);
            params.put(0, param);
        }
        {
            Map<String, Object> param = new HashMap<>();
            param.put("setType", 2);
            param.put("setEnterpriseId", enterpriseId);
            params.put(1, param);
        }
        {
            Map<String, Object> param = new HashMap<>();
            param.put("setType", 3);
            param.put("setEnterpriseId", enterpriseId);
            params.put(2, param);
        }

        try {
            addViews(new String[]{
                            ResourceUtil.getString(R.string.exchange_order_waiting_exchange),
                            ResourceUtil.getString(R.string.exchange_order_exchange_success),
                            ResourceUtil.getString(R.string.exchange_order_rollback_exchange)
                    }
                    , fragments, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after addViews so that the tabs already exist when one is selected.
        selectTabFromIntent(intent);
    }

    @OnClick(R.id.left_view)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view: {
                finish();
                break;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // When the activity is reused with a new intent, only the tab is switched; the enterprise
        // id read in init is kept.
        selectTabFromIntent(intent);
    }
}
