/*
 * Shows the wallet summary and routes to each income list and to withdrawal. loadMyMoneyHome first
 * paints any JSON cached under a per-user key, then requests fresh data, caches the raw response
 * and repaints it through showBalance. Every child screen is started with request code
 * MY_MONEY_HOME, and an OK result reloads the summary; refreshOnResume reloads it as well.
 * Withdrawal receives the balance and cashed flag kept from the last showBalance call, so those
 * reflect whatever was last painted, cached or fresh.
 */
package com.fendenix.advert.mine.money;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;

import org.json.JSONObject;

/**
 * 我的钱包
 */
public class MyMoneyHomeActivity extends BaseActivity {
    /**
     * The request code shared by all child screens; onActivityResult reloads only when both this
     * code and RESULT_OK match.
     */
    public static final int MY_MONEY_HOME = 1099;
    /**
     * Only a base name; addViewIntoContent turns it into user prefix + "my_money" + CustomerId
     * before the first load, so each login reads and writes its own cache entry.
     */
    String cacheKey = "my_money";

    @ViewInject(R.id.a7a)
    private TextView mTvBalance;
    @ViewInject(R.id.a7d)
    private TextView mTvWithDrawCash;
    @ViewInject(R.id.a7f)
    private TextView mTvBalanceFromRedPacket;
    @ViewInject(R.id.a7h)
    private TextView mTvConsumerBank;
    @ViewInject(R.id.a7j)
    private TextView mTvSurpriseBalance;
    @ViewInject(R.id.a7l)
    private TextView mTvBalanceFromFans;
    @ViewInject(R.id.a7n)
    private TextView mTvBuyProductBalance;
    @ViewInject(R.id.a7p)
    private TextView mOtherIncom;

    /**
     * Copies of the last shown summary that are forwarded to the withdrawal screen; they stay 0
     * and false until cached or server data has been shown.
     */
    private double balance = 0;
    private boolean cashed = false;

    /**
     * Each amount is formatted by MoneyUtils to two decimals and inserted into the same
     * R.string.et template; EarnedByLottery, EnterpriseName and TrueName are parsed but not shown
     * here.
     */
    private void showBalance(MyMoneyHomeBean myMoneyHome){
        balance = myMoneyHome.Balance;
        cashed = myMoneyHome.Cashed;

        mTvBalance.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.Balance, 2, false)));
        mTvWithDrawCash.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.CashOut, 2, false)));
        mTvBalanceFromRedPacket.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.EarnedByAdvert, 2, false)));
        mTvConsumerBank.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.ConsumerBankReward, 2, false)));

        mTvSurpriseBalance.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.PersonalRedbagCash, 2, false)));
        mTvBalanceFromFans.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.EarnedByFans, 2, false)));
        mTvBuyProductBalance.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.ConsumedBuyProduct, 2, false)));
        mOtherIncom.setText(ResourceUtil.getFormattedString(R.string.et, MoneyUtils.format(myMoneyHome.OtherIncomeCash, 2, false)));
    }

    /**
     * Maps identity status 0, 2 or 3 to a message; any other value, for example 1, returns 0, the
     * same value used for the array's other two slots in checkedUserStatus.
     */
    private int getIdentityStatusResId(int status) {
        int resId = 0;
        if (status == 0) {
            resId = R.string.k0;
        } else if (status == 2) {
            resId = R.string.k1;
        } else if (status == 3) {
            resId = R.string.k2;
        }
        return resId;
    }

    final void loadMyMoneyHome() {
        String cachedData = AppStorage.getValue(cacheKey).trim();
        // Painting the cached copy first gives the screen numbers while the request runs; with no
        // cache the views keep their layout text until the response arrives.
        if (!TextUtils.isEmpty(cachedData)) {
            MyMoneyHomeBean cachedHome = MyMoneyRequests.parseMyMoneyHome(cachedData);
            showBalance(cachedHome);
        }
        showProgress(MyMoneyRequests.requestMyMoneyHome(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int rCode, String rMessage) {
                // On failure the progress is closed and the failed view's retry button calls
                // loadMyMoneyHome again, which repaints the cache and re-requests.
                closeProgress();
                showFailedView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loadMyMoneyHome();
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject obj) {
                closeProgress();
                // The raw response string is stored (value first, then key) so the next open can
                // paint it at once, then the same string is parsed for display.
                AppStorage.putValue(obj.toString(), cacheKey);
                MyMoneyHomeBean myMoneyHome = MyMoneyRequests.parseMyMoneyHome(obj.toString());
                showBalance(myMoneyHome);
            }
        }), false);
    }

    @OnClick({R.id.apf,
        R.id.apk,
        R.id.a7c,//查看提现记录按钮
        R.id.a7e,//红包广告
        R.id.a7g,//金融银行
        R.id.a7i,//惊喜红包
        R.id.a7k,//粉丝
        R.id.a7m,//购买本产品
        R.id.a7o,//丰盈有礼
        R.id.agu,
        R.id.a7b})//我要提现按钮
    private void onClick(View v) {
        // Stays null for the withdraw button (handled inside checkedUserStatus) and for back, so
        // only cases that build an intent start an activity below.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.a7b:
                checkedUserStatus();
                break;
            case R.id.a7c:
                intent = new Intent(this, WithdrawCashRecordActivity.class);
                break;
            case R.id.a7e:
                intent = new Intent(this, MyMoneyFromRedPacketActivity.class);
                break;
            case R.id.a7g:
                intent = new Intent(this, ConsumerBankRewardListActivity.class);
                break;
            case R.id.a7i:
                intent = new Intent(this, SurpriseRedpacketActivity.class);
                break;
            case R.id.a7k:
                intent = new Intent(this, MyMoneyFromFansActivity.class);
                break;
            case R.id.a7m:
                intent = new Intent(this, BuyProductRecordActivity.class);
                break;
            case R.id.a7o:
                intent = new Intent(this, OtherIncomActivity.class);
                break;
            case R.id.apf:
                finish();
                break;
            case R.id.apk:
                intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey14);
                break;
        }
        if (intent != null) {
            startActivityForResult(intent, MY_MONEY_HOME);
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.dr);
        setTitle(R.string.jw);
        setRightTxt(R.string.jx);

        // Must run before loadMyMoneyHome, which reads and writes the cache under this key.
        cacheKey = AppStorage.getUserPrefix() + cacheKey + AppConfig.currentLogin.CustomerId;
        loadMyMoneyHome();
    }

    @Override
    protected boolean needsMineListener() {
        return true;
    }

    public void checkedUserStatus() {
        // Three message slots: the first two are 0 and the third comes from the identity status,
        // passed with 5 to PermissionManager.showLackDialog.
        int[] notEnoughInfoResIds = {0, 0, getIdentityStatusResId(AppConfig.currentLogin.IdentityStatus)};

        // 企业状态为4时跳过权限检查
        if (AppConfig.currentLogin.EnterpriseStatus == 4
                || !PermissionManager.showLackDialog(this, 5, notEnoughInfoResIds)) {
            // Reached when EnterpriseStatus is 4, in which case showLackDialog is not called at
            // all, or when showLackDialog returns false; when it returns true nothing is started
            // here.
            Intent intent = new Intent(this, ApplyToWithdrawCashHomeActivity.class);
            // The withdrawal screen reads these two keys, so they must match its extras exactly.
            intent.putExtra("money_balance", balance);
            intent.putExtra("is_can_cash", cashed);
            startActivityForResult(intent, MY_MONEY_HOME);
        }
    }

    @Override
    protected void refreshOnResume() {
        loadMyMoneyHome();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == MY_MONEY_HOME && resultCode == RESULT_OK) {
            loadMyMoneyHome();
        }
        // The reload is triggered first, then the base class gets the result as usual.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
