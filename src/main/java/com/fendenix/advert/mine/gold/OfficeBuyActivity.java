/*
 * Hosts two SmallPurchaseFragment tabs, built with setArgmentType 9 and 4, and keeps one balance
 * shown in both. At start the balance comes either from GoldActivity's Intent or from the
 * account-total request, and syncBalanceToTabs pushes it to the tabs, including on every page
 * change. A RESULT_OK from a child screen marks hasPurchased and requests the total again. When
 * the user leaves by the close button or the back key after a purchase, the screen returns the
 * latest balance under REMAINING_GOLD as RESULT_OK, which GoldActivity reads.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.mine.AccountTotalBean;
import com.fendenix.advert.main.mine.AccountTotalParser;
import com.fendenix.advert.watch.order.OrderActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 类描述：办公用品 大金券我的 两个界面的切换管理类
 */
public class OfficeBuyActivity extends BaseTabActivity {
    
    public static final int GOLD_CODE = 125;

    /** 当前购买界面显示的余额 **/
    double balance = 0;
    /** 是否在此界面购买了商品 **/
    private boolean hasPurchased = false;
    /**
     * Read from the login once, when the activity is constructed; registerMineListener only ever
     * turns it from false to true.
     */
    private boolean hasBoughtHugeGold = AppConfig.currentLogin.HasBuyHugeGold;// 是否曾经购买过大金券商品


    /**
     * 函数描述：把当前余额同步到两个购买页
     */
    final void syncBalanceToTabs() {
        // Indexes 0 and 1 follow the order in which init adds the tabs.
        if (getFragment(0) instanceof SmallPurchaseFragment) {
        	((SmallPurchaseFragment) getFragment(0)).setBalanceNum( balance);
        }

        if (getFragment(1) instanceof SmallPurchaseFragment) {
            ((SmallPurchaseFragment) getFragment(1)).setBalanceNum( balance);
        }
    }
    
    /**
     * 同步是否已购买过大金券商品
     */
    final void registerMineListener() {
		if(!hasBoughtHugeGold && AppConfig.currentLogin.HasBuyHugeGold){
			hasBoughtHugeGold = true;
		}
    }

    /**
     * 请求账户总额并刷新余额
     */
    final void requestAccountTotal() {
        // Shows a progress dialog while the request runs. A failure shows a retry view that
        // repeats this request, and a null parse result leaves balance unchanged.
        String requestKey = RequestManager.getInstance(this).getJson(ApiUrls.ACCOUNT_TOTAL, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorNo, String errorMessage) {
                closeProgress();
                showFailedView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    	requestAccountTotal();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject t) {
                closeProgress();
                AccountTotalBean info = AccountTotalParser.parseAccountTotal(t.toString());
                if (info != null) {
                    balance = info.GoldIntegral;
                    syncBalanceToTabs();
                    // The flag is read again from the login, which onActivityResult may have set
                    // just before it started this request.
                    registerMineListener();
                }
            }
        });
        showProgress(requestKey, false);
    }

    @Override
    public void init() {
        ViewUtils.inject(this);

        setTitle(R.string.ng);
        setRightDrawable(R.drawable.f5);
        try {
            // Per-tab arguments keyed by tab index, with 9 for index 0 and 4 for index 1; both
            // tabs use the same fragment class and differ only in this value. Exceptions while
            // building the tabs are printed, and init carries on.
            Map<Object, Object> three = new HashMap<Object, Object>();

            List<Class<?>> tabFragments = new ArrayList<Class<?>>();
            tabFragments.add(SmallPurchaseFragment.class);
            tabFragments.add(SmallPurchaseFragment.class);

            Map<Object, Object> firstMap = new HashMap<Object, Object>();
            Map<Object, Object> secondMap = new HashMap<Object, Object>();
            firstMap.put("setArgmentType", 9);
            three.put(0, firstMap);
            secondMap.put("setArgmentType", 4);
            three.put(1, secondMap);

            addViews(new String[]{ResourceUtil.getString(R.string.p5), ResourceUtil.getString(R.string.p6)},
                    (List) tabFragments, (Map) three);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setTabType(5);
        List<Integer> drawables = new ArrayList<Integer>();
        drawables.add(R.drawable.zr);
        setTabDrawables(drawables, new int[]{0});
        Intent intent = getIntent();
        // From the gold page the balance arrives in the Intent, so no request is made. It is
        // pushed 500 ms later, and tabs not yet created as SmallPurchaseFragment are skipped by
        // syncBalanceToTabs.
        int type = intent.getIntExtra(GoldActivity.WHERE_FROM,-1);
        if(intent != null && type == GoldActivity.FROM_MINE_GOLD){
            balance = intent.getDoubleExtra(GoldActivity.REMAINING_GOLD,0);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    syncBalanceToTabs();
                }

            }, 500);
        }else{
            requestAccountTotal();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK counts as a purchase, whatever the request code; it sets hasPurchased and
        // refreshes the balance. Results that are not OK skip everything, including the super
        // call.
        if (resultCode == RESULT_OK) {
            hasPurchased = true;
            if(!hasBoughtHugeGold ){
            	if(getFragment(0) instanceof SmallPurchaseFragment){// 购买了大金券，
                	AppConfig.currentLogin.HasBuyHugeGold = true;
                }
            }
            requestAccountTotal();
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @OnClick({R.id.apf, R.id.apj, R.id.a_f})
    public void onClick(View v) {
        Intent intent = null;

        switch (v.getId()) {
            case R.id.apf:
                // With no purchase no result is set, so the caller receives RESULT_CANCELED and
                // GoldActivity keeps its balance.
                if (hasPurchased) {
                    intent = new Intent();
                    intent.putExtra(GoldActivity.REMAINING_GOLD, balance);
                    setResult(RESULT_OK, intent);
                }
                finish();
                break;
            // Opens the order list with OrderType 4; it is not started for a result, so it never
            // sets hasPurchased.
            case R.id.apj://订单记录
                intent = new Intent();
                intent.putExtra("OrderType", 4);
                intent.putExtra("OrderTitle", getString(R.string.nh));
                intent.setClass(this, OrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Intent intent = null;
        // After a purchase, the back key returns the balance the same way as the close button and
        // consumes the event; otherwise the base class handles it.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (hasPurchased) {
                intent = new Intent();
                intent.putExtra(GoldActivity.REMAINING_GOLD, balance);
                setResult(RESULT_OK, intent);
                finish();
                return true;
            }
        }
        boolean handled = super.onKeyDown(keyCode, event);
        return handled;
    }
    
    @Override
    public void onPageChanged(int pageIndex) {
        // Re-pushes the balance on each page switch so the tab now shown holds the latest value.
        syncBalanceToTabs();
        super.onPageChanged(pageIndex);
    }
    
}
