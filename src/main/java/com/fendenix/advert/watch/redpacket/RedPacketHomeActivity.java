/*
 * Shows the red-packet home: account balances at the top and three tabbed lists of red packets,
 * fetched from one list URL with RedbagStatus 1, 2 and 3. addViewIntoContent builds the tabs,
 * prompts when the profile is incomplete, and starts a one-second ticker that advances countdowns
 * in the first tab's list. setValue fills the balances and appends counts to the tab titles. A
 * RESULT_OK from a screen started with request code 101 reloads the current list.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.activity.BaseHaveTabListActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginBean;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PersonalActivity;
import com.fendenix.advert.mine.money.MyMoneyFromFansActivity;
import com.fendenix.advert.mine.money.MyMoneyFromRedPacketActivity;
import com.fendenix.advert.mine.money.SurpriseRedpacketActivity;

import java.util.ArrayList;

public class RedPacketHomeActivity extends BaseHaveTabListActivity {

    @ViewInject(R.id.kb)
    protected PullToRefreshScrollView pullToRefreshScrollView;

    @ViewInject(R.id.agp)
    private View mItemMoney;
    @ViewInject(R.id.a7f)
    private TextView mTvBalanceFromRedPacket;
    @ViewInject(R.id.a7l)
    private TextView mTvBalanceFromFans;
    @ViewInject(R.id.agq)
    private TextView mTvRedPacketBalance;
    @ViewInject(R.id.ags)
    private TextView mTvSurpriseBalance;
    @ViewInject(R.id.bcu)
    private LinearLayout layout_red_packet_nodata_img;

    @ViewInject(R.id.agw)
    private LinearLayout mRedPacketListLayout;
    @ViewInject(R.id.agv)
    private TextView mTvLoveBalance;

    private RedPacketHomeExtraData extraData;// 首页信息

    @ViewInject(R.id.agt)
    private View mLlLoveBalanceTop;



    @ViewInject(R.id.agu)
    private LinearLayout mLlLoveBalance;

    RedPacketHomeAdapter listAdapter;

    /**
     * Both stay -1 until setValue copies the server counts in.
     */
    private int unreadAdsCount = -1, readAdsCount = -1;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.f6);
        setTitle(R.string.en);
        setRightTxt(R.string.ex);

        // The love-balance rows start hidden; setValue shows them only for a balance of at least
        // 0.01.
        mLlLoveBalance.setVisibility(View.GONE);
        mLlLoveBalanceTop.setVisibility(View.GONE);

        initRedPacketTabs();
        checkProfileComplete();

        // Starts the countdown ticker after one second; it keeps reposting until onDestroy removes
        // it.
        refreshHandler.sendEmptyMessageDelayed(110, 1000);

    }

    private void initRedPacketTabs() {
        // Refresh stays off while the tabs are built and is switched to BOTH once they are added.
        pullToRefreshScrollView.setMode(RefreshMode.DISABLED);

        ArrayList<String> tabTitles = new ArrayList<String>();
        tabTitles.add(ResourceUtil.getString(R.string.fg));
        tabTitles.add(ResourceUtil.getString(R.string.fh));
        tabTitles.add(ResourceUtil.getString(R.string.fi));

        ArrayList<String> tabTips = new ArrayList<String>();
        tabTips.add(ResourceUtil.getString(R.string.eu));
        tabTips.add(ResourceUtil.getString(R.string.ev));
        tabTips.add(ResourceUtil.getString(R.string.ew));

        // Adapter order must match the title and tip order: index 0 uses status 1, index 1 status
        // 2 and index 2 status 3. setValue relies on this order when it updates tab titles by
        // index.
        ArrayList tabAdapters = new ArrayList();
        RequestParams params1 = new RequestParams();
        params1.put("RedbagStatus", 1);
        // Kept in a field because the ticker works on this first tab's adapter.
        listAdapter = new RedPacketHomeAdapter(this, pullToRefreshScrollView,
                ApiUrls.RED_PACKET_LIST_URL, params1, 1);
        tabAdapters.add(listAdapter);

        RequestParams params2 = new RequestParams();
        params2.put("RedbagStatus", 2);
        tabAdapters.add(new RedPacketHomeAdapter(this, pullToRefreshScrollView,
                ApiUrls.RED_PACKET_LIST_URL, params2, 2));

        RequestParams params3 = new RequestParams();
        params3.put("RedbagStatus", 3);

        tabAdapters.add(new RedPacketHomeAdapter(this, pullToRefreshScrollView,
                ApiUrls.RED_PACKET_LIST_URL, params3, 3));

        if (tabTitles.size() > 0) {
            pullToRefreshScrollView.setMode(RefreshMode.BOTH);
            addTabListIntoContent(pullToRefreshScrollView, mRedPacketListLayout, tabTitles,
                    tabTips, tabAdapters);

            setShowHover(true);
        }

    }

    /**
     * 个人资料不完善时提示用户完善
     */
    private void checkProfileComplete() {
        // 判断用户资料是否完善
        LoginBean loginBean = AppConfig.currentLogin;
        // Prompts only when a login exists and the birthday is empty, the gender is neither 1 nor
        // 2, or yearly income is below 1; e.g. gender 0 with a birthday and income 3 still
        // prompts.
        if (loginBean != null
                && (TextUtils.isEmpty(loginBean.Birthday)
                || (loginBean.Gender != 1 && loginBean.Gender != 2) || loginBean.YearlyIncome < 1)) {
            showCompleteProfileDialog();
        }
    }

    /**
     * 显示完善资料提示框
     */
    private void showCompleteProfileDialog() {
        final OptionDialog dialog = new OptionDialog(this, R.string.f8, R.string.f7);

        // The first button opens the profile screen and the second only closes the prompt; both
        // dismiss the dialog.
        dialog.setFirstButton(R.string.f_, new ButtonListener() {

            @Override
            public void onAction() {
                // 去完善资料
                Intent intent = new Intent(RedPacketHomeActivity.this, PersonalActivity.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });

        dialog.setSecondButton(R.string.f9, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * The annotation binds these five view ids to this handler, and each one opens a screen or
     * finishes.
     */
    @OnClick({R.id.apf, R.id.apk, R.id.a7e, R.id.agr, R.id.a7k})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.agr:// 惊喜红包
                startActivity(new Intent(RedPacketHomeActivity.this,
                        SurpriseRedpacketActivity.class));
                break;
            case R.id.a7e:// 抢红包收入
                startActivity(new Intent(RedPacketHomeActivity.this,
                        MyMoneyFromRedPacketActivity.class));
                break;
            case R.id.a7k:// 粉丝佣金收益
                startActivity(new Intent(RedPacketHomeActivity.this,
                        MyMoneyFromFansActivity.class));
                break;
            case R.id.apf:// 返回
                finish();
                break;
            case R.id.apk: {// 打开网页
                Intent intent = new Intent(RedPacketHomeActivity.this, WebViewActivity.class);
                // The web screen is told which page to load through this type extra.
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.RED_PACKET_WEB_TYPE);
                startActivity(intent);
                break;
            }

        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
        // Only request code 101 with RESULT_OK reloads the current list; any other result is
        // ignored.
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                updateCurrentList();// 更新当前列表数据
            }
        }
    }

    /**
     * 显示首页数据
     *
     * @param data
     */
    public void setValue(RedPacketHomeExtraData data) {
        // A null argument is stored and every view is left unchanged.
        this.extraData = data;
        if (extraData != null) {

            // 给各余额赋值
            // 红包账户余额
            mTvRedPacketBalance.setText(ResourceUtil.getFormattedString(R.string.et,
                    MoneyUtils.formatAmountWithFlag(extraData.Balance, 2, false)));
            // 抢红包广告收入
            mTvBalanceFromRedPacket.setText(ResourceUtil.getFormattedString(R.string.et,
                    MoneyUtils.formatAmountWithFlag(extraData.EarnedByAdvert, 2, false)));
            // 粉丝收入
            mTvBalanceFromFans.setText(ResourceUtil.getFormattedString(R.string.et,
                    MoneyUtils.formatAmountWithFlag(extraData.EarnedByFans, 2, false)));
            // 惊喜红包
            mTvSurpriseBalance.setText(ResourceUtil.getFormattedString(R.string.et,
                    MoneyUtils.formatAmountWithFlag(extraData.EarnedByPersonal, 2, false)));
            // 爱心账户余额
            double loveMoney = extraData.LoveMoney;
            // Example: 0.005 hides both love rows; 0.01 shows them with the formatted amount.
            if (loveMoney >= 0.01) {
                mLlLoveBalance.setVisibility(View.VISIBLE);
                mLlLoveBalanceTop.setVisibility(View.VISIBLE);
                mTvLoveBalance.setText(ResourceUtil.getFormattedString(R.string.et,
                        MoneyUtils.formatAmountWithFlag(loveMoney, 2, false)));
            } else {
                mLlLoveBalance.setVisibility(View.GONE);
                mLlLoveBalanceTop.setVisibility(View.GONE);
            }

            // 抢红包栏目的tab名称及数量
            String unreadAdvertTabTitle = getString(R.string.fg); // 未读广告列表
            String readAdvertTabTitle = getString(R.string.fh); // 已读广告列表
            String expiredAdvertTabTitle = getString(R.string.fi); // 已过期广告列表

            // Tab indexes follow the adapter order: 0 unread, 1 read, 2 expired. E.g.
            // TotalUnreadAds 5 gives tab 0 the unread label followed by (5).
            unreadAdsCount = extraData.TotalUnreadAds;
            readAdsCount = extraData.TotalReadAds;
            // 已过期
            updateTextNew(2, expiredAdvertTabTitle + "(" + extraData.TotalExpiredAds + ")");
            // 已读广告
            updateTextNew(1, readAdvertTabTitle + "(" + readAdsCount + ")");
            updateTextNew(0, unreadAdvertTabTitle + "(" + unreadAdsCount + ")");
        }

    }

    /**
     * Message 110 ticks the first tab's list countdown and reposts itself a second later; any
     * other message stops the loop. The tick is skipped while the adapter or list view is not
     * ready, but the loop keeps running.
     */
    Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 110) {
                if (listAdapter != null && listViews.size() > 0 && listViews.get(0) != null) {
                    listAdapter.tickCountDown((ListView) listViews.get(0));
                }
                refreshHandler.sendEmptyMessageDelayed(110, 1000);
            } else {
                refreshHandler.removeMessages(110);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing pending 110 messages ends the ticker, which would otherwise keep reposting
        // after destroy.
        if (refreshHandler != null) {
            refreshHandler.removeMessages(110);
        }
    }
}
