/*
 * Shows the user's earnings from fans: beans and cash earned and missed, the direct fan count and
 * a six-level list, optionally filtered by a date range. initAndLoadSummary runs on first display
 * and from refreshOnResume. For phone-verified users it attaches the date watcher, fills the level
 * list with placeholders and loads the unfiltered summary; for other users it shows the empty
 * view. The query button fills in a missing end of the range, loadSummary fetches THX_TOTAL, and
 * showTotals writes the parsed totals into the views and passes the level details to fansAdapter.
 * The date fields change only through showDatePicker, which keeps start before end, and through
 * the query and clear buttons.
 */
package com.fendenix.advert.mine.thx;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 赚贤享积分
 */
public class ThxShareActivity extends BaseActivity {

    // 背景
    @ViewInject(R.id.amk)
    ScrollView mSvResult;

    /**
     * Shown in place of mSvResult for users without phone verification, and when the summary
     * request fails with code 32061 or 32062.
     */
    @ViewInject(R.id.ami)
    LinearLayout mNoView;

    // 开始时间
    @ViewInject(R.id.amo)
    TextView mTvStartTime;

    // 结束时间
    @ViewInject(R.id.amp)
    TextView mTvEndTime;

    // 清空按钮
    @ViewInject(R.id.amq)
    ImageView mIvClear;

    // 直接下线发展人数
    @ViewInject(R.id.amn)
    private TextView mTvDirectNumber;

    // 时间
    @ViewInject(R.id.ams)
    TextView mTvTips;

    // 贤豆总赚
    @ViewInject(R.id.amx)
    private TextView mTvSilverTotal;

    // 贤豆损失
    @ViewInject(R.id.amz)
    private TextView mTvSilverLost;

    // 现金总赚
    @ViewInject(R.id.an1)
    private TextView mTvCashTotal;

    // 现金损失
    @ViewInject(R.id.an3)
    private TextView mTvCashLost;

    // 层级列表
    @ViewInject(R.id.amv)
    private CanInScrollviewListView mFansList;

    private ThxLevelAdapter fansAdapter;

    /**
     * Number of placeholder rows that initLevelList creates before the server details arrive.
     */
    private final int levelCount = 6;

    /**
     * 点击事件
     */
    @OnClick({R.id.apf, R.id.amj, R.id.amo, R.id.amp, R.id.amr, R.id.apk, R.id.amq, R.id.aml, R.id.an4})
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.apf: {// 返回
            finish();
            break;
        }
        case R.id.amj:
        case R.id.an4: {// 立即购买
        	// Both purchase buttons share this path and open the purchase page only when
        	// showLackDialog returns false.
        	if (!PermissionManager.showLackDialog(ThxShareActivity.this, 3, new int[]{0, R.string.a7t, 0})) {
                BaseApiHelper.loadByKey(ThxShareActivity.this, BaseApiHelper.PAGE_PURCHASE);
        	}
            break;
        }
        case R.id.aml: {// 直接下线
            Intent intent = new Intent(ThxShareActivity.this, DirectFansActivity.class);
            startActivity(intent);
            break;
        }
        case R.id.amo: {// 开始时间
            showDatePicker(true);
            break;
        }
        case R.id.amp: {// 结束时间
            showDatePicker(false);
            break;
        }
        case R.id.amq: {// 清空按钮
            // Clearing both fields fires dateWatcher, which leaves the button alone because the
            // fields are now empty, so the button is hidden here.
            mTvStartTime.setText("");
            mTvEndTime.setText("");
            mIvClear.setVisibility(View.GONE);
            break;
        }
        case R.id.amr: {// 查询按钮
            String startTime = mTvStartTime.getText().toString();
            String endTime = mTvEndTime.getText().toString();
            Calendar c = Calendar.getInstance();

            // Only a start date given: the end becomes yesterday, one day before the query time.
            // It is formatted as yyyy-MM-dd and also written back to the field.
            if (!TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                c.add(Calendar.DATE, -1);
                endTime = DateUtil.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
                mTvEndTime.setText(endTime);
            }

            // Only an end date given: the start becomes 91 days before today, so a query on day D
            // gets D minus 91. The two branches exclude each other, so the calendar is shifted by
            // at most one of them. With both fields empty, the summary is loaded unfiltered.
            if (TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                c.add(Calendar.DATE, -91);
                startTime = DateUtil.formatTime(c.getTimeInMillis(), "yyyy-MM-dd");
                mTvStartTime.setText(startTime);
            }

            loadSummary(startTime, endTime);
            break;
        }
        case R.id.apk: {// 右边菜单
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.ThxShareDetail);
            startActivity(intent);
            break;
        }
        }
    }

    /**
     * Sends both dates, which are empty strings for the unfiltered view, together with an empty
     * Type to THX_TOTAL while a progress indicator shows. Both callbacks close the indicator
     * first.
     */
    final void loadSummary(final String startTime, final String endTime) {
        RequestParams params = new RequestParams();
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("Type", "");
        showProgress(RequestManager.getInstance(ThxShareActivity.this).getJson(ApiUrls.THX_TOTAL, params,
                new ApiCallback<JSONObject>(this) {
                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgress();

                        try {
                            // The tip shows the range when either end is set; after the query
                            // button fills in a missing end, both ends are present. The initial
                            // load, with two empty strings, gets the general text a72.
                            if (!TextUtils.isEmpty(endTime) || !TextUtils.isEmpty(startTime)) {
                                mTvTips.setText(String.format(getString(R.string.a73), startTime, endTime));
                            } else {
                                mTvTips.setText(R.string.a72);
                            }

                            // The body is parsed with Gson into the generic response wrapper. A
                            // missing Data leaves the views unchanged, and any parsing or display
                            // exception is only logged.
                            BaseResponseBean<ThxTotalBean> baseResponse = new Gson().fromJson(response.toString(),
                                    new TypeToken<BaseResponseBean<ThxTotalBean>>() {
                                    }.getType());
                            if (baseResponse != null && baseResponse.Data != null) {
                                showTotals(baseResponse.Data);
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(int errorId, String errorMsg) {
                        closeProgress();
                        int code = BaseApiHelper.parseErrorCode(errorMsg);
                        // These two error codes switch to the empty view. Any other error shows
                        // the failed view, whose retry reruns the same date range.
                        if (code == 32061 || code == 32062) {
                            mNoView.setVisibility(View.VISIBLE);
                            mSvResult.setVisibility(View.GONE);
                        } else {
                            showFailedView(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    loadSummary(startTime, endTime);
                                }
                            });
                        }
                    }
                }), false);
    }

    private void showTotals(ThxTotalBean totals) {
        if (totals != null) {

            mNoView.setVisibility(View.GONE);
            mSvResult.setVisibility(View.VISIBLE);

            // The direct fan count comes from the first level entry and is set only while both
            // date fields are empty, so a date-filtered query keeps the number from the last
            // unfiltered load.
            if (totals.Details.size() > 0 && TextUtils.isEmpty(mTvStartTime.getText()) && TextUtils.isEmpty(mTvEndTime.getText())) {
                mTvDirectNumber.setText(getString(R.string.a71, totals.Details.get(0).FansCount));// 发展好友
            }
            // Amounts are formatted to two decimals through MoneyUtils.
            mTvSilverTotal.setText(MoneyUtils.formatMoney(totals.EarnByFans, 2, false));
            mTvSilverLost.setText(MoneyUtils.formatMoney(totals.Miss, 2, false));

            mTvCashTotal.setText(MoneyUtils.formatMoney(totals.EarnCashByFans, 2, false));
            mTvCashLost.setText(MoneyUtils.formatMoney(totals.CashMiss, 2, false));

            // Null until initLevelList runs, which happens only for phone-verified users.
            if (fansAdapter != null) {
                fansAdapter.replaceItems(totals.Details);
            }
        }
    }

    // Show a date picker for the start or end time
    private void showDatePicker(final boolean isStartPick) {
        // The picker receives the current calendar and -90 as its range, and calls back with the
        // chosen date fields.
        DataPickerDialog.showDatePickerInRange(ThxShareActivity.this, Calendar.getInstance(), -90,
                new OnTimePickedListener() {
                    @Override
                    public void onTimePicked(int year, int month, int day, int hourOfDay, int minute) {
                        // The date string has no zero padding, so single-digit months and days
                        // give shorter text than the yyyy-MM-dd values the query button writes.
                        String date = year + "-" + month + "-" + day;
                        if (isStartPick) {
                            String endTime = mTvEndTime.getText().toString();
                            // A start date is kept only when no end is set or DateUtil.isBefore
                            // puts it before the end; otherwise the field stays unchanged and
                            // toast ah2 appears. The end branch below applies the same rule from
                            // the other side.
                            if (TextUtils.isEmpty(endTime) || DateUtil.isBefore(date, endTime)) {
                                mTvStartTime.setText(date);
                            } else {
                                ToastUtil.showStringResource(ThxShareActivity.this, R.string.ah2);
                            }
                        } else {
                            String startTime = mTvStartTime.getText().toString();
                            if (TextUtils.isEmpty(startTime) || DateUtil.isBefore(startTime, date)) {
                                mTvEndTime.setText(date);
                            } else {
                                ToastUtil.showStringResource(ThxShareActivity.this, R.string.ah2);
                            }
                        }
                    }
                });
    }

    /**
     * Makes the clear button visible once both date fields hold text. It never hides the button;
     * only the clear button's handler does that.
     */
    private final TextWatcher dateWatcher = new TextWatcher() {

        @Override
        public void afterTextChanged(Editable s) {
            String startTime = mTvStartTime.getText().toString();
            String endTime = mTvEndTime.getText().toString();

            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                mIvClear.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }
    };

    @Override
    public void addViewIntoContent() {
        addView(R.layout.g1);
        // the title bar's Help (apk) takes the taps: the content's own apk would be a dead second one
        ((View) mTvTips.getParent()).findViewById(R.id.apk).setVisibility(View.GONE);
        initAndLoadSummary();
    }

    @Override
    protected boolean needsMineListener() {
        return true;
    }

    @Override
    protected void refreshOnResume() {
        initAndLoadSummary();
    }

    private void initAndLoadSummary() {
        setTitle(R.string.a59);
        setRightTxt(R.string.ex);

        // currentLogin is read without a null check. Because this method runs again on each
        // refreshOnResume, the level list is rebuilt with placeholders before each reload.
        if (AppConfig.currentLogin.IsPhoneVerified) {
            mTvStartTime.addTextChangedListener(dateWatcher);
            mTvEndTime.addTextChangedListener(dateWatcher);

            initLevelList();
            loadSummary("", "");
        } else {
            mNoView.setVisibility(View.VISIBLE);
            mSvResult.setVisibility(View.GONE);
        }
    }

    private void initLevelList() {
        List<ThxLeavelBean> leavelBeans = new ArrayList<ThxLeavelBean>();

        // Creates six placeholder levels, numbered 1 to 6, with zero counts and earnings and all
        // unlocked, so the list has rows before the summary arrives. showTotals later replaces
        // them with the server details.
        for (int i = 0; i < levelCount; i++) {
            ThxLeavelBean leavelBean = new ThxLeavelBean();
            leavelBean.LevelAt = i + 1;
            leavelBean.EarnByFans = 0;
            leavelBean.FansCount = 0;
            leavelBean.IsUnLocked = true;
            leavelBean.VerifyCount = 0;
            leavelBeans.add(leavelBean);
        }
        mFansList.setExpanded(true);
        fansAdapter = new ThxLevelAdapter(ThxShareActivity.this, leavelBeans);
        mFansList.setAdapter(fansAdapter);
    }
}
