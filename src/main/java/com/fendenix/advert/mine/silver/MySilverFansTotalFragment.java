/*
 * Summarises the silver coins earned through fans, per fan level, either overall or for a chosen
 * start and end date. For a phone-verified login, initData attaches the date watcher, fills the
 * level list with six zeroed rows and requests totals with no range; otherwise it shows the
 * no-data view. The query button fills a missing end or start of the range, then requestFans calls
 * the fans-total API with Type 1. On success, the response is parsed with Gson into a
 * ThxTotalBean, and bindResult writes it to the total fields and the level adapter. The date
 * pickers refuse a start that is not before the chosen end, and the reverse.
 */
package com.fendenix.advert.mine.silver;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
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
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.thx.DirectFansActivity;
import com.fendenix.advert.mine.thx.ThxLeavelBean;
import com.fendenix.advert.mine.thx.ThxTotalBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 我的银币 - 粉丝总数
 */
public class MySilverFansTotalFragment extends BaseFragment {
    @ViewInject(R.id.amn)
    private TextView mTvDirectNumber;
    @ViewInject(R.id.amo)
    TextView mTvStartTime;
    @ViewInject(R.id.amp)
    TextView mTvEndTime;
    @ViewInject(R.id.amq)
    ImageView mIvClear;
    @ViewInject(R.id.amx)
    private TextView mTvSilverTotal;
    @ViewInject(R.id.amz)
    private TextView mTvSilverLost;

    private ThxLevelAdapter levelAdapter;
    /**
     * Passed to ThxLevelAdapter so the adapter can tell which screen created it.
     */
    public static final int MYSILVERFANSTOTALFRAGMENT = 1;
    @ViewInject(R.id.an0)
    private LinearLayout mFansCashTotalLL;
    @ViewInject(R.id.an2)
    private LinearLayout mFansCashLoseLL;
    @ViewInject(R.id.an1)
    private TextView mTvCashTotal;
    @ViewInject(R.id.an3)
    private TextView mTvCashLost;
    @ViewInject(R.id.amt)
    private TextView mFansSilverListTitle;
    @ViewInject(R.id.amu)
    private TextView mFansMoneyListTitle;
    @ViewInject(R.id.amv)
    private CanInScrollviewListView mFansList;
    /**
     * Number of placeholder level rows built in initFansList.
     */
    private final int levelCount = 6;
    @ViewInject(R.id.amk)
    ScrollView mSvResult;
    @ViewInject(R.id.ami)
    LinearLayout mNoView;
    @ViewInject(R.id.ams)
    TextView mTvTips;
    @OnClick({R.id.aml, R.id.an4, R.id.amj, R.id.apk, R.id.amo, R.id.amp, R.id.amq,
            R.id.amr})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.amj:
            case R.id.an4:
                // BaseApiHelper.loadByKey only runs when showLackDialog returns false.
                if(!PermissionManager.showLackDialog(context, 3, new int[]{0, R.string.a7t, 0})) {
                    BaseApiHelper.loadByKey(getActivity(), BaseApiHelper.emptyText12);
                }
                break;
            case R.id.aml:
                startActivity(new Intent(getActivity(), DirectFansActivity.class));
                break;
            case R.id.amo:
                showDatePicker(true);
                break;
            case R.id.amp:
                showDatePicker(false);
                break;
            case R.id.amq:
                // Clearing both dates hides the clear icon; dateWatcher only shows it again once
                // both fields are filled.
                mTvStartTime.setText("");
                mTvEndTime.setText("");
                mIvClear.setVisibility(View.GONE);
                break;
            case R.id.amr:
                // 查询
                String searchStartTime = mTvStartTime.getText().toString(), searchEndTime = mTvEndTime
                        .getText().toString();
                Calendar calendar = Calendar.getInstance();
                // Start set but end empty: the end becomes yesterday, formatted yyyy-MM-dd, and is
                // written back to the field.
                if(!TextUtils.isEmpty(searchStartTime) && TextUtils.isEmpty(searchEndTime)) {
                    calendar.add(Calendar.DAY_OF_MONTH, -1);
                    searchEndTime = DateUtil.formatTime(calendar.getTimeInMillis(),
                            "yyyy-MM-dd");
                    mTvEndTime.setText(searchEndTime);
                }else if(TextUtils.isEmpty(searchStartTime) && !TextUtils.isEmpty(searchEndTime)) {
                    // End set but start empty: the start becomes MAX_DAY_COUNT + 1 days before
                    // today (91 with the value 90), counted from today and not from the chosen
                    // end.
                    calendar.add(Calendar.DAY_OF_MONTH, -(MAX_DAY_COUNT + 1));
                    searchStartTime = DateUtil.formatTime(calendar.getTimeInMillis(),
                            "yyyy-MM-dd");
                    mTvStartTime.setText(searchStartTime);
                }
                // If both fields are empty, empty strings are sent, which gives the same overall
                // query as the first load.
                requestFans(searchStartTime, searchEndTime);
                break;
            case R.id.apk:
                Intent intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey10);
                startActivity(intent);
                break;
        }
    }

    @Override
    public View getContainerView() {
        View view = View.inflate(getActivity(), R.layout.g1, null);
        // This view is hidden straight after inflation, so its click case above cannot be reached
        // from this layout.
        view.findViewById(R.id.an4).setVisibility(View.GONE);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * 查询后Binding数据
     *
     * @param data 查询结果
     */
    private void bindResult(ThxTotalBean data) {
        if (data != null) {
            mNoView.setVisibility(View.GONE);
            mSvResult.setVisibility(View.VISIBLE);
            // The direct fan count is taken from the first level's FansCount, and only when no
            // date range is entered and Details has at least one entry.
            if (data.Details.size() > 0) {
                if (TextUtils.isEmpty(mTvStartTime.getText())
                        && TextUtils.isEmpty(mTvEndTime.getText())) {
                    mTvDirectNumber.setText(getString(R.string.a71, data.Details.get(0).FansCount));
                }
            }
            // All amounts are formatted with two decimals. The two cash totals are still written
            // but then hidden right away.
            mTvSilverTotal.setText(MoneyUtils.formatMoney(data.EarnByFans, 2, false));
            mTvSilverLost.setText(MoneyUtils.formatMoney(data.Miss, 2, false));
            mTvCashTotal.setText(MoneyUtils.formatMoney(data.EarnCashByFans, 2, false));
            mTvCashLost.setText(MoneyUtils.formatMoney(data.CashMiss, 2, false));
            mTvCashTotal.setVisibility(View.GONE);
            mTvCashLost.setVisibility(View.GONE);

            // levelAdapter is null when the login is not phone-verified, because initFansList is
            // skipped in that case.
            if (levelAdapter != null) {
                levelAdapter.setData(data.Details);
            }
        }
    }

    final void requestFans(final String startTime, final String endTime) {
        RequestManager manager = RequestManager.getInstance(getActivity());
        RequestParams params = new RequestParams();
        params.put("StartTime", startTime);
        params.put("EndTime", endTime);
        params.put("Type", 1);
        showProgress(manager.getJson(ApiUrls.fansTotal, params, new ApiCallback<JSONObject>(
                getActivity()) {

            @Override
            public void onError(int errorType, String message) {
                closeProgress();
                int reason = BaseApiHelper.parseErrorCode(message);
                // These two parsed error codes show the no-data view. Any other error shows a
                // failure view whose retry repeats the same start and end.
                if (reason == 32061 || reason == 32062) {
                    mNoView.setVisibility(View.VISIBLE);
                    mSvResult.setVisibility(View.GONE);
                } else {
                    showFaiedView(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            requestFans(startTime, endTime);
                        }
                    });
                }
            }

            @Override
            public void onSuccess(JSONObject message) {
                closeProgress();
                try {
                    // The tip text is set before parsing, so it reflects the requested range even
                    // if parsing then fails.
                    if (TextUtils.isEmpty(startTime) && TextUtils.isEmpty(endTime)) {
                        mTvTips.setText(R.string.a72);
                    } else {
                        mTvTips.setText(String.format(getString(R.string.a73),
                                startTime, endTime));
                    }
                    // The TypeToken keeps the generic BaseResponseBean<ThxTotalBean> type for
                    // Gson. A parse exception is only printed, which leaves the previously shown
                    // values in place.
                    BaseResponseBean<ThxTotalBean> response = new Gson().fromJson(message.toString(),
                            new TypeToken<BaseResponseBean<ThxTotalBean>>() {
                            }.getType());
                    if (response != null && response.Data != null) {
                        bindResult(response.Data);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }), false);
    }

    /**
     * Bounds the picker to the last 90 days and sets how far back an empty start is filled by the
     * query button.
     */
    private static final int MAX_DAY_COUNT = 90;

    private void showDatePicker(final boolean isStartTime) {
        // The picker opens on yesterday, with a range reaching MAX_DAY_COUNT days back.
        Calendar defaultValue = Calendar.getInstance();
        defaultValue.add(Calendar.DAY_OF_MONTH, -1);
        DataPickerDialog.showDatePickerInRange(context, defaultValue,
                -MAX_DAY_COUNT, new OnTimePickedListener() {

                    @Override
                    public void onTimePicked(int year, int month, int day, int hour, int minute) {
                        // Built without zero padding, so month 3, day 7 gives "year-3-7". The
                        // query path, by contrast, writes yyyy-MM-dd.
                        String time = year + "-" + month + "-" + day;
                        if (isStartTime) {
                            String endTime = mTvEndTime.getText().toString();
                            if (TextUtils.isEmpty(endTime)
                                    || DateUtil.isBefore(time, endTime)) {
                                mTvStartTime.setText(time);
                            } else {
                                ToastUtil.showStringResource(context, R.string.ah2);
                            }
                        } else {
                            String startTime = mTvStartTime.getText().toString();
                            if (TextUtils.isEmpty(startTime)
                                    || DateUtil.isBefore(startTime, time)) {
                                mTvEndTime.setText(time);
                            } else {
                                ToastUtil.showStringResource(context, R.string.ah2);
                            }
                        }
                    }
                });
    }

    /**
     * Shows the clear icon once both date fields hold text; it never hides the icon itself.
     */
    private TextWatcher dateWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String startTime = mTvStartTime.getText().toString(), endTime = mTvEndTime.getText()
                    .toString();
            if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                mIvClear.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void initData() {
        updateViewState();
    }

    /**
     * 显示页面字段文字
     */
    private void updateViewState() {
        // Only a phone-verified login gets the date watcher, the level list and the first request;
        // otherwise the no-data view replaces the results.
        if (AppConfig.currentLogin.IsPhoneVerified) {
            mTvStartTime.addTextChangedListener(dateWatcher);
            mTvEndTime.addTextChangedListener(dateWatcher);
            initFansList();
            requestFans("", "");
        } else {
            mNoView.setVisibility(View.VISIBLE);
            mSvResult.setVisibility(View.GONE);
        }

            // These hides run on both branches, so the money list title and both cash rows stay
            // hidden.
            mFansMoneyListTitle.setVisibility(View.GONE);
            mFansCashTotalLL.setVisibility(View.GONE);
            mFansCashLoseLL.setVisibility(View.GONE);

    }

    private void initFansList() {
        List<ThxLeavelBean> datas = new ArrayList<ThxLeavelBean>();
        // Builds rows LevelAt 1 to 6 with zero counts and earnings, all unlocked, so the list
        // shows levels before the response arrives; bindResult later replaces them through
        // setData.
        for (int i = 0; i < levelCount; i++) {
            ThxLeavelBean m = new ThxLeavelBean();
            m.LevelAt = i + 1;
            m.EarnByFans = 0d;
            m.FansCount = 0;
            m.IsUnLocked = true;
            m.VerifyCount = 0;
            datas.add(m);
        }
        mFansList.setExpanded(true);

            levelAdapter = new ThxLevelAdapter(getActivity(), datas, MYSILVERFANSTOTALFRAGMENT);

        mFansList.setAdapter(levelAdapter);
    }
}
