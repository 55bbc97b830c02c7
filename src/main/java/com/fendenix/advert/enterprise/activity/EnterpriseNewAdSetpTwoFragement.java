/*
 * Second tab of a multi-step ad-creation flow hosted in a ViewPager. It collects per-user and
 * per-day push counts, start and end dates, region, gender, and age and income ranges into the
 * static bean EnterpriseNewAdActivity.mBean, which it shares with the other steps. Dates, gender
 * and region are written to the bean as soon as they are picked, through a PopupWindow date
 * picker, a ZditDialog list and AreaSettingActivity's result. Counts, ages and incomes are read
 * from the text fields only when the next-step button calls getSecondData, which then moves the
 * pager to index 2. In edit mode onCreateView fills the widgets back from the bean, and two
 * TextWatchers trim typed counts as the user enters them.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.PriceTextWatcher;
import com.fendenix.advert.enterprise.bean.AreaBean;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.dialog.ZditDialog.DialogItemOnClick;
import com.fendenix.dialog.ZditDialog.DialogOnClickListener;
import com.fendenix.utils.ManagerUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * @ClassName: EnterpriseNewAdSetpTwoFragement
 * @Description: 企业为广告进行投标时填写日期的界面 标签页形式(第二步)
 */
public class EnterpriseNewAdSetpTwoFragement extends Fragment implements
        OnClickListener {
    // 广告投放范围设置后回调code
    private final int AREA_REQUEST_CODE = 1002;
    // 广告投放年龄设置后回调code
    private final int AGES_REQUEST_CODE = 1003;
    // 广告投放收入设置后回调code
    private final int INCOMES_REQUEST_CODE = 1004;

    /**
     * Upper limit for the per-user count field; mTotalWatcher checks it only once the text reaches
     * three characters, so typing "501" removes the last digit and leaves "50".
     */
    private final int TOTAL_MAX = 500;
    /**
     * Upper limit for the per-day count; mEachWather checks it only when the text has two
     * characters, so "11" is cut back to "1".
     */
    private final int EACH_MAX = 10;
    private EditText mEtTotalCount, mEtDayCount, mEtMinAge, mEtMaxAge,
            mEtMinIncome, mEtMaxIncome;
    private TextView mTvStartTime, mTvEndTime, mTvArea, mTvGender;

    /**
     * Used as the parent view for showAtLocation in showTimeDiloag, so initView must have run
     * before any date popup is shown.
     */
    private RelativeLayout mLlParent;// 日期弹窗的锚点布局

    /**
     * Reacts only to AREA_REQUEST_CODE with RESULT_OK and a non-null intent; other request codes
     * fall through with no effect. A missing "areaSettingList" extra keeps the previous
     * PushRegionals list. The label is then refreshed from the bean, so a returned empty list
     * shows "not set", the same as null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (AREA_REQUEST_CODE == requestCode && resultCode == Activity.RESULT_OK
                && data != null) {
            // Unchecked cast; it relies on the region screen returning a List<AreaBean> under the
            // same key that onClick uses when launching it.
            List<AreaBean> list = (List<AreaBean>) data
                    .getSerializableExtra("areaSettingList");
            if (list != null) {
                EnterpriseNewAdActivity.mBean.PushRegionals = list;
            }
            if (EnterpriseNewAdActivity.mBean.PushRegionals == null
                    || EnterpriseNewAdActivity.mBean.PushRegionals.size() == 0) {
                mTvArea.setText(R.string.not_set);
            } else {
                mTvArea.setText(R.string.has_set);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.enterprise_new_ad_setp_two, null);
        initView(view);

        // Edit-mode fill runs after initView, so the count watchers are already attached when
        // setSecondData writes the counts.
        if (EnterpriseNewAdActivity.isEdit) {
            setSecondData();
        }
        return view;
    }

    /**
     * Looks up every widget and attaches the listeners. It must run before setSecondData, onClick
     * or showTimeDiloag, because they all use these fields.
     */
    public void initView(View view) {
        mLlParent = (RelativeLayout) view.findViewById(R.id.step_two);
        mEtTotalCount = (EditText) view
                .findViewById(R.id.advert_eache_customer_count);
        mEtDayCount = (EditText) view
                .findViewById(R.id.advert_eache_day_customer_count);
        mEtMinAge = (EditText) view.findViewById(R.id.advert_put_min_age);
        mEtMaxAge = (EditText) view.findViewById(R.id.advert_put_max_age);
        mEtMinIncome = (EditText) view.findViewById(R.id.advert_put_min_income);
        mEtMaxIncome = (EditText) view.findViewById(R.id.advert_put_max_income);
        mEtMinIncome.addTextChangedListener(new PriceTextWatcher(mEtMinIncome));
        mEtMaxIncome.addTextChangedListener(new PriceTextWatcher(mEtMaxIncome));
        mTvStartTime = (TextView) view.findViewById(R.id.advert_start_time);
        mTvEndTime = (TextView) view.findViewById(R.id.advert_end_time);
        mTvArea = (TextView) view.findViewById(R.id.advert_area);
        mTvGender = (TextView) view.findViewById(R.id.advert_gender);
        view.findViewById(R.id.next_step).setOnClickListener(this);
        mTvStartTime.setOnClickListener(this);
        mTvEndTime.setOnClickListener(this);
        mTvArea.setOnClickListener(this);
        mTvGender.setOnClickListener(this);
        // mTotalWatcher and mEachWather are instance-field initializers, so they already exist
        // when this method runs even though they are declared lower in the class.
        mEtTotalCount.addTextChangedListener(mTotalWatcher);
        mEtDayCount.addTextChangedListener(mEachWather);
    }

    @Override
    public void onClick(View v) {
        // Every branch needs a live activity, for dialogs, intents or the pager lookup, so clicks
        // are ignored while the fragment is detached.
        if (getActivity() == null) {
            return;
        }
        Intent intent = null;
        switch (v.getId()) {
            case R.id.next_step:
                // Navigation is not blocked by validation: after getSecondData has stored the
                // values and shown any toast, the pager still moves to page index 2.
                getSecondData();
                if (getActivity() != null) {
                    ((ViewPager) getActivity().findViewById(
                            R.id.enterprise_view_pager)).setCurrentItem(2, true);
                }
                break;
            case R.id.advert_start_time:
                // Mode 0 edits the start date and mode 1 edits the end date; showTimeDiloag uses
                // the mode both to set up the picker and to choose which checks run on submit.
                showTimeDiloag(getString(R.string.search_start_time), 0);
                break;
            case R.id.advert_end_time:
                // The end-date picker opens only after a start date is stored in the bean;
                // otherwise a dialog asks the user to set the start date first.
                if (TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.StartTime)) {
                    showMsg(R.string.set_start_time_first, R.string.tip);
                    return;
                } else {
                    showTimeDiloag(getString(R.string.search_end_time), 1);
                }
                break;

            case R.id.advert_area:
                // The current region list is passed in, and the result comes back through
                // onActivityResult under AREA_REQUEST_CODE.
                intent = new Intent(getActivity(), AreaSettingActivity.class);
                intent.putExtra("areaSettingList",
                        (Serializable) EnterpriseNewAdActivity.mBean.PushRegionals);
                intent.putExtra("isAllCoexist", true);
                startActivityForResult(intent, AREA_REQUEST_CODE);
                break;
            case R.id.advert_gender:
                showGenderDialg();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a one-button ZditDialog from the message and title resource ids; the button only
     * cancels the dialog.
     */
    public void showMsg(int msg, int title) {
        final ZditDialog dialog = new ZditDialog(getActivity(), msg, title);
        dialog.setNegativeButton(R.string.sure, new DialogOnClickListener() {

            @Override
            public void onClick(String firstText, String secondText) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * Copies the count, age and income fields into the bean. Each range follows the same rules:
     * both ends filled are parsed; if max is below min, both fields are cleared, the values reset
     * to -1 and an error flag is set. Exactly one end filled keeps that end, leaves the other at
     * -1 and sets an empty flag. Both ends empty leave -1 silently. Example: min age 30, max 20
     * gives 20 - 30 = -10 < 0, so both are cleared. Equal ends pass because the difference is 0.
     */
    public void getSecondData() {
        String total = mEtTotalCount.getText().toString();
        String each = mEtDayCount.getText().toString();
        // -1 means "not set"; setSecondData relies on this value when deciding whether to restore
        // a range.
        int minAge = -1, maxAge = -1;
        double minIncome = -1, maxIncome = -1;

        boolean ageErrorFlag = false, incomeErrorFlag = false, ageHaveEmptyFlag = false, incomeHaveEmptyFlag = false;
        if (!TextUtils.isEmpty(mEtMinAge.getText().toString())
                && !TextUtils.isEmpty(mEtMaxAge.getText().toString())) {
            minAge = Integer.valueOf(mEtMinAge.getText().toString());
            maxAge = Integer.valueOf(mEtMaxAge.getText().toString());
            if (maxAge - minAge < 0) {
                mEtMinAge.setText("");
                mEtMaxAge.setText("");
                minAge = -1;
                maxAge = -1;
                ageErrorFlag = true;
            }
        } else {
            // Reached when exactly one of the two age fields has text: the filled end is parsed
            // and the other end stays -1.
            if (!(TextUtils.isEmpty(mEtMinAge.getText().toString()) && TextUtils
                    .isEmpty(mEtMaxAge.getText().toString()))) {
                if (!(TextUtils.isEmpty(mEtMinAge.getText().toString()) || TextUtils
                        .isEmpty(mEtMaxAge.getText().toString()))) {
                } else {
                    if (!TextUtils.isEmpty(mEtMinAge.getText().toString())) {
                        minAge = Integer.valueOf(mEtMinAge.getText().toString());
                    }
                    if (!TextUtils.isEmpty(mEtMaxAge.getText().toString())) {
                        maxAge = Integer.valueOf(mEtMaxAge.getText().toString());
                    }
                    ageHaveEmptyFlag = true;
                }
            }
        }

        if (!TextUtils.isEmpty(mEtMinIncome.getText().toString())
                && !TextUtils.isEmpty(mEtMaxIncome.getText().toString())) {
            minIncome = Double.valueOf(mEtMinIncome.getText().toString());
            maxIncome = Double.valueOf(mEtMaxIncome.getText().toString());
            if (maxIncome - minIncome < 0) {
                mEtMinIncome.setText("");
                mEtMaxIncome.setText("");
                minIncome = -1;
                maxIncome = -1;
                incomeErrorFlag = true;
            }
        } else {
            // Same one-end-filled handling as for ages, parsed as doubles.
            if (!(TextUtils.isEmpty(mEtMinIncome.getText().toString()) && TextUtils
                    .isEmpty(mEtMaxIncome.getText().toString()))) {
                if (!(TextUtils.isEmpty(mEtMinIncome.getText().toString()) || TextUtils
                        .isEmpty(mEtMaxIncome.getText().toString()))) {
                } else {
                    if (!TextUtils.isEmpty(mEtMinIncome.getText().toString())) {
                        minIncome = Double.valueOf(mEtMinIncome.getText()
                                .toString());
                    }
                    if (!TextUtils.isEmpty(mEtMaxIncome.getText().toString())) {
                        maxIncome = Double.valueOf(mEtMaxIncome.getText()
                                .toString());
                    }
                    incomeHaveEmptyFlag = true;
                }
            }
        }
        // At most one toast is shown. Reversed ranges outrank half-filled ones, and a combined
        // message is used when both ranges share the same problem. Example: reversed age plus
        // half-filled income shows only newAd_age_error.
        if (incomeErrorFlag && ageErrorFlag) {
            ToastUtil.showToast(getActivity(), R.string.newAd_age_income_error,
                    0);
        } else if (ageErrorFlag) {
            ToastUtil.showToast(getActivity(), R.string.newAd_age_error,
                    0);
        } else if (incomeErrorFlag) {
            ToastUtil.showToast(getActivity(), R.string.newAd_income_error,
                    0);
        } else if (incomeHaveEmptyFlag && ageHaveEmptyFlag) {
            ToastUtil.showToast(getActivity(),
                    R.string.newAd_age_income_empty, 0);
        } else if (ageHaveEmptyFlag) {
            ToastUtil.showToast(getActivity(), R.string.newAd_age_empty,
                    0);
        } else if (incomeHaveEmptyFlag) {
            ToastUtil.showToast(getActivity(), R.string.newAd_income_empty,
                    0);
        }

        // Stored whatever toast was shown, so a reversed range reaches the bean as -1/-1 and a
        // half-filled one as a single value with -1 at the other end.
        EnterpriseNewAdActivity.mBean.PutMinAge = minAge;
        EnterpriseNewAdActivity.mBean.PutMaxAge = maxAge;
        EnterpriseNewAdActivity.mBean.PutMinAnnualIncome = minIncome;
        EnterpriseNewAdActivity.mBean.PutMaxAnnualIncome = maxIncome;
        // An empty count field is stored as 0.
        if (TextUtils.isEmpty(total)) {
            EnterpriseNewAdActivity.mBean.SingleUserPutNumber = 0;
        } else {
            EnterpriseNewAdActivity.mBean.SingleUserPutNumber = Integer
                    .parseInt(total);
        }
        if (TextUtils.isEmpty(each)) {
            EnterpriseNewAdActivity.mBean.EveryDayPutNumber = 0;
        } else {
            EnterpriseNewAdActivity.mBean.EveryDayPutNumber = Integer
                    .parseInt(each);
        }

    }

    /**
     * Mirrors the bean into the widgets for edit mode. The per-user total is set before the
     * per-day count because mEachWather clears the day field whenever the total is empty. Dates
     * are shown with the yyyy-MM-dd pattern.
     */
    public void setSecondData() {
        mEtTotalCount.setText(String
                .valueOf(EnterpriseNewAdActivity.mBean.SingleUserPutNumber));
        mEtDayCount.setText(String
                .valueOf(EnterpriseNewAdActivity.mBean.EveryDayPutNumber));
        mTvStartTime.setText(TimeUtil.formatDate(
                EnterpriseNewAdActivity.mBean.StartTime, "yyyy-MM-dd"));
        mTvEndTime.setText(TimeUtil.formatDate(
                EnterpriseNewAdActivity.mBean.EndTime, "yyyy-MM-dd"));
        // PutSex is the position in R.array.sex_select chosen in showGenderDialg; a negative value
        // leaves the gender label untouched.
        if (EnterpriseNewAdActivity.mBean.PutSex >= 0) {
            mTvGender
                    .setText(getResources().getStringArray(R.array.sex_select)[EnterpriseNewAdActivity.mBean.PutSex]);
        }
        if (EnterpriseNewAdActivity.mBean.PushRegionals == null
                || EnterpriseNewAdActivity.mBean.PushRegionals.size() == 0) {
            mTvArea.setText(R.string.not_set);
        } else {
            mTvArea.setText(R.string.has_set);
        }
        // A range is restored only when neither end is -1, so a one-sided range saved by
        // getSecondData shows both fields empty.
        if (!(EnterpriseNewAdActivity.mBean.PutMinAge == -1 || EnterpriseNewAdActivity.mBean.PutMaxAge == -1)) {
            mEtMinAge.setText(EnterpriseNewAdActivity.mBean.PutMinAge + "");
            mEtMaxAge.setText(EnterpriseNewAdActivity.mBean.PutMaxAge + "");
        }
        if (!(EnterpriseNewAdActivity.mBean.PutMinAnnualIncome == -1 || EnterpriseNewAdActivity.mBean.PutMaxAnnualIncome == -1)) {
            // Income is a double, so concatenation shows a decimal form, e.g. 5000 becomes
            // "5000.0".
            mEtMinIncome.setText(EnterpriseNewAdActivity.mBean.PutMinAnnualIncome
                    + "");
            mEtMaxIncome.setText(EnterpriseNewAdActivity.mBean.PutMaxAnnualIncome
                    + "");
        }
    }

    /**
     * Shows the sex_select list. The tapped position goes straight into the bean, and the item
     * text goes into the label, before the dialog closes.
     */
    public void showGenderDialg() {
        if (getActivity() != null) {
            final ZditDialog dlg = new ZditDialog(getActivity(),
                    R.string.advert_gender_setting, R.array.sex_select, null);
            dlg.setItemClickListener(new DialogItemOnClick() {

                @Override
                public void onItemClick(int position, String selectedItem) {
                    EnterpriseNewAdActivity.mBean.PutSex = position;
                    mTvGender.setText(selectedItem);
                    dlg.dismiss();
                }
            });
            dlg.show();
        }
    }

    /**
     * Hides the soft keyboard, then shows a full-screen popup with one DatePicker titled by title.
     * location 0 edits the start date and 1 the end date. Submit validates the picked date, writes
     * a date string to the bean and label on success, and otherwise keeps the popup open with a
     * toast.
     */
    public void showTimeDiloag(String title, final int location) {
        View focusView = getActivity().getCurrentFocus();
        if (focusView != null) {
            ManagerUtil.hideIMM(getActivity(), focusView.getWindowToken());
        }
        final PopupWindow dialog = new PopupWindow(getActivity());
        final Calendar startTime = Calendar.getInstance();
        final Calendar finishTime = Calendar.getInstance();
        // These two default to now and are overwritten with the saved dates when present. They
        // give the picker's initial position and the saved start used by the end-date check.
        final Calendar startcalendar = Calendar.getInstance();
        final Calendar finishCalendar = Calendar.getInstance();

        if (!TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.StartTime)) {
            startcalendar.setTime(TimeUtil.strToDate(
                    EnterpriseNewAdActivity.mBean.StartTime, "yyyy-MM-dd"));
        }
        if (!TextUtils.isEmpty(EnterpriseNewAdActivity.mBean.EndTime)) {
            finishCalendar.setTime(TimeUtil.strToDate(
                    EnterpriseNewAdActivity.mBean.EndTime, "yyyy-MM-dd"));
        }

        View view = getActivity().getLayoutInflater().inflate(
                R.layout.condition_time_chooser, null);
        ((TextView) view.findViewById(R.id.condition_start_txt))
                .setText(title);
        final DatePicker start = (DatePicker) view
                .findViewById(R.id.condition_time);
        // Calendar.MONTH and DatePicker months are both zero-based, so the month passes through
        // without adjustment.
        if (location == 0) {
            start.init(startcalendar.get(Calendar.YEAR),
                    startcalendar.get(Calendar.MONTH),
                    startcalendar.get(Calendar.DATE),
                    new OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            startTime.set(year, monthOfYear, dayOfMonth);
                        }
                    });
        } else if (location == 1) {
            start.init(finishCalendar.get(Calendar.YEAR),
                    finishCalendar.get(Calendar.MONTH),
                    finishCalendar.get(Calendar.DATE),
                    new OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            finishTime.set(year, monthOfYear, dayOfMonth);
                        }
                    });
        }
        view.findViewById(R.id.input_time_submit).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // temp holds today, built by formatting the current time with yyyy-MM-dd
                        // and parsing it back; the picker comparison below only looks at year,
                        // month and day.
                        Calendar temp = Calendar.getInstance();
                        temp.setTime(TimeUtil.strToDate(TimeUtil.formatDate(
                                Calendar.getInstance().getTimeInMillis(),
                                "yyyy-MM-dd"), "yyyy-MM-dd"));
                        start.clearFocus();
                        switch (location) {
                            case 0:
                                // Dates before today are rejected. Today itself is accepted
                                // because compareDate(DatePicker, Calendar) returns true only for
                                // strictly earlier dates.
                                if (compareDate(start, temp)) {
                                    ToastUtil.showToast(getActivity(),
                                            R.string.min_date_is_today,
                                            0);
                                } else if (TextUtils
                                        .isEmpty(EnterpriseNewAdActivity.mBean.EndTime)) {
                                    // With no end date saved, the start is accepted after the
                                    // today check; otherwise TimeUtil.compareDate against the
                                    // saved end decides between saving and the start_before_end
                                    // toast.
                                    EnterpriseNewAdActivity.mBean.StartTime = TimeUtil
                                            .getTimeStrFromDatePicker(start,
                                                    null);
                                    mTvStartTime
                                            .setText(EnterpriseNewAdActivity.mBean.StartTime);
                                    dialog.dismiss();
                                } else if (TimeUtil.compareDate(start,
                                        finishCalendar)) {
                                    EnterpriseNewAdActivity.mBean.StartTime = TimeUtil
                                            .getTimeStrFromDatePicker(start,
                                                    null);
                                    mTvStartTime
                                            .setText(EnterpriseNewAdActivity.mBean.StartTime);
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showToast(getActivity(),
                                            R.string.start_before_end,
                                            0);
                                }
                                break;
                            case 1:
                                // The end date gets the same not-before-today check as the start
                                // date.
                                if (compareDate(start, temp)) {
                                    ToastUtil.showToast(getActivity(),
                                            R.string.min_date_is_today,
                                            0);
                                } else if (TextUtils
                                        .isEmpty(EnterpriseNewAdActivity.mBean.StartTime)) {
                                    // With no saved start date, the end date is accepted after the
                                    // today check alone.
                                    EnterpriseNewAdActivity.mBean.EndTime = TimeUtil
                                            .getTimeStrFromDatePicker(start,
                                                    null);
                                    mTvEndTime
                                            .setText(EnterpriseNewAdActivity.mBean.EndTime);
                                    dialog.dismiss();
                                } else if (!compareDate(start, startcalendar)) {
                                    // The end must not be earlier than the saved start in
                                    // startcalendar. Example: start on day 10 and end on day 10
                                    // gives compareDate false, so it is saved; end on day 9 gives
                                    // true and shows condition_time_error.
                                    EnterpriseNewAdActivity.mBean.EndTime = TimeUtil
                                            .getTimeStrFromDatePicker(start,
                                                    null);
                                    mTvEndTime
                                            .setText(EnterpriseNewAdActivity.mBean.EndTime);
                                    dialog.dismiss();
                                } else {
                                    ToastUtil.showToast(getActivity(),
                                            R.string.condition_time_error,
                                            0);
                                }
                                break;
                            default:
                                break;
                        }

                    }
                });

        view.findViewById(R.id.input_time_cancel).setOnClickListener(
                new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
        // The popup fills the screen and is focusable so the picker can take input.
        dialog.setContentView(view);
        dialog.setWidth(LayoutParams.MATCH_PARENT);
        dialog.setHeight(LayoutParams.MATCH_PARENT);
        dialog.setFocusable(true);
        dialog.setBackgroundDrawable(new BitmapDrawable());
        // Centered over the step-two layout found in initView.
        dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Returns Calendar.compareTo of the two instants: negative if start is earlier, 0 if equal,
     * positive if later, compared to the millisecond.
     */
    public int compareDate(Calendar start, Calendar finish) {
        int temp = start.compareTo(finish);
        return temp;
    }

    // 选择的日期早于给定日期时返回true
    public boolean compareDate(DatePicker date, Calendar standard) {
        // Compares year, then month, then day. Example: same year and month with day 5 against day
        // 6 returns true. An equal date or any later one returns false.
        if (date.getYear() < standard.get(Calendar.YEAR)) {
            return true;
        } else if (date.getYear() == standard.get(Calendar.YEAR)) {
            if (date.getMonth() < standard.get(Calendar.MONTH)) {
                return true;
            } else if (date.getMonth() == standard.get(Calendar.MONTH)) {
                if (date.getDayOfMonth() < standard.get(Calendar.DATE))
                    return true;
            }
        }

        return false;
    }

    /**
     * Enforces TOTAL_MAX on the per-user count while typing.
     */
    private TextWatcher mTotalWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String total = s.toString();
            if (!TextUtils.isEmpty(total)) {
                // Only a three-character value is checked. Removing the last digit re-fires this
                // watcher with two characters, and that value passes, so "501" settles at "50"
                // with one toast.
                if (total.length() == 3
                        && Integer.parseInt(total) > TOTAL_MAX) {
                    s.delete(total.length() - 1, total.length());
                    ToastUtil.showToast(getActivity(),
                            R.string.advert_each_customer_maxcount,
                            1);
                }
            }
        }
    };

    /**
     * Enforces the per-day count: it needs a per-user total first, stays within EACH_MAX, and
     * never exceeds the current total.
     */
    private TextWatcher mEachWather = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String each = s.toString();
            if (!TextUtils.isEmpty(each)) {
                if (TextUtils.isEmpty(mEtTotalCount.getText())) {
                    // Clearing the whole text re-fires the watcher with an empty string, which the
                    // isEmpty check above stops.
                    s.delete(0, each.length());
                    ToastUtil.showToast(getActivity(), R.string.input_total_first,
                            1);
                } else {
                    int eachCount = Integer.parseInt(each);
                    // Example: "12" has two characters and 12 > 10, so it becomes "1" with a
                    // toast.
                    if (each.length() == 2 && eachCount > EACH_MAX) {
                        s.delete(each.length() - 1, each.length());
                        ToastUtil.showToast(getActivity(),
                                R.string.advert_each_day_customer_maxcount,
                                1);
                    } else if (eachCount > Integer.parseInt(mEtTotalCount
                            .getText().toString())) {
                        // Checked against the total as currently typed. Example: with total 5,
                        // typing "7" removes that digit and leaves the field empty.
                        s.delete(each.length() - 1, each.length());
                        ToastUtil.showToast(getActivity(),
                                R.string.input_count_more_total,
                                1);
                    }
                }
            }

        }
    };
}
