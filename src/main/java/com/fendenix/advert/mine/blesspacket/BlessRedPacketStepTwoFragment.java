/*
 * Second step of a bless red packet setup form. The user picks a delivery target in
 * AdvertSetTargetActivity, enters a recipient count, and chooses a start time and a validity
 * period from pickers fed by the host activity's lists. The host must be
 * BlessRedPacketSettingActivity, because every host access casts to it. The picked beans travel as
 * view tags: the start-time view holds a MinuteRangeBean and the validity view holds a
 * TimeRangeBean, which computeEndTime reads back. CheckDataOver validates the fields in order and
 * copies them into a BlessThrowInfoBean, marking the step complete only when every check passes.
 */
package com.fendenix.advert.mine.blesspacket;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;
import com.fendenix.advert.publish.advertmgr.ThrowTargetBean;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;
import com.fendenix.advert.publish.advertmgr.create.AdvertSetTargetActivity;
import com.fendenix.advert.publish.advertmgr.create.NumberRangeWatcher;
import com.fendenix.advert.publish.advertmgr.create.RangeChangeListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BlessRedPacketStepTwoFragment extends BaseFragment {

    @ViewInject(R.id.im)
    private TextView mPutTarget;
    @ViewInject(R.id.in)
    private EditText mDistributePeople;
    @ViewInject(R.id.ip)
    private TextView mStartTime;
    @ViewInject(R.id.ir)
    private TextView mValidityPeriod;
    /**
     * Written only by CheckDataOver, from the parsed recipient field.
     */
    private int distributeCount;
    /**
     * Start time text as shown in "yyyy-MM-dd HH:mm" form, saved by CheckDataOver.
     */
    private String startTimeText;
    @ViewInject(R.id.it)
    private CheckBox mIsFollowed;
    /**
     * Null until AdvertSetTargetActivity returns a target, and CheckDataOver will not complete
     * while it is null. It is also sent back to that activity, so the activity opens with the
     * current choice.
     */
    private ThrowTargetBean throwTarget;
    /**
     * Price per recipient from the host, read in initData and multiplied by the entered count for
     * the displayed total.
     */
    double unitPrice;
    @ViewInject(R.id.ie)
    TextView mBlessPacketPrice;
    /**
     * Minimum recipient count from the host; it is shown in the hint and enforced by
     * CheckDataOver.
     */
    private int putCount;
    /**
     * Sent as the where_from extra when the target screen opens; nothing here changes it.
     */
    private int whereFrom = 1;

    /**
     * Left-pads values below 10 with one zero, so 5 gives "05" and 12 gives "12", which keeps the
     * built time text in "yyyy-MM-dd HH:mm" form.
     */
    private String padTwoDigits(int time) {
        if (time < 10) {
            return "0" + time;
        }
        return time + "";
    }

    /**
     * Adds the validity period's hours to the start and formats the result. startTime must include
     * seconds, which is why CheckDataOver appends ":00". Any failure, including a missing tag or
     * unparsable text, leaves the result as the empty string.
     */
    private String computeEndTime(String startTime, TextView textView) {
        String endTime = "";
        try {
            TimeRangeBean range = (TimeRangeBean) textView.getTag();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(simpleDateFormat.parse(startTime));
            int hourOfDay = calendar.get(Calendar.HOUR);
            // Calendar.HOUR is the 12-hour field, and the lenient calendar rolls overflow forward.
            // A 10:30 AM start with Time 24 sets HOUR to 34, which normalizes to 10:30 AM on the
            // next day.
            calendar.set(Calendar.HOUR, hourOfDay + range.Time);
            endTime = simpleDateFormat.format(calendar.getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return endTime;
    }

    /**
     * ik returns to step one. il opens the target screen with request code 1, which
     * onActivityResult matches.
     */
    @OnClick({R.id.ik, R.id.io, R.id.iq, R.id.il})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ik:
                ((BlessRedPacketSettingActivity) activity).switchFragment(0);
                break;
            case R.id.io:
                showMinutePicker(mStartTime);
                break;

            case R.id.iq:
                showTimeRangePicker(mValidityPeriod);
                break;

            case R.id.il:
                Intent intent = new Intent(activity, AdvertSetTargetActivity.class);
                intent.putExtra("target", throwTarget);
                intent.putExtra("where_from", whereFrom);
                startActivityForResult(intent, 1);
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the target screen's result is handled. A cancelled return or one with no data keeps
        // the previous target.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data != null) {
            throwTarget = (ThrowTargetBean) data
                    .getSerializableExtra("target");
            // The ag6 text set when no target comes back is the same text CheckDataOver treats as
            // unset for the start and validity fields.
            if (throwTarget != null) {
                mPutTarget.setText(ResourceUtil
                        .getString(R.string.ag5));
            } else {
                mPutTarget.setText(ResourceUtil
                        .getString(R.string.ag6));
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lists each TimeRangeBean's TimeDesc and preselects the entry whose text equals the view's
     * current text, falling back to index 0. Nothing is shown when the host's list is null or
     * empty.
     */
    private void showTimeRangePicker(final TextView view) {
        final List<TimeRangeBean> timeRangeList = ((BlessRedPacketSettingActivity) activity).getTimeRangeList();
        if (timeRangeList != null && timeRangeList.size() > 0) {
            String[] TimeDesc = new String[timeRangeList.size()];
            for (int i = 0; i < timeRangeList.size(); i++) {
                TimeDesc[i] = timeRangeList.get(i).TimeDesc;
            }
            int defaultTimeRangeIndex = 0;
            String text = view.getText().toString();
            if (!TextUtils.isEmpty(text)) {
                for (int i = 0; i < TimeDesc.length; i++) {
                    if (TextUtils.equals(TimeDesc[i], text)) {
                        defaultTimeRangeIndex = i;
                        break;
                    }
                }
            }
            DataPickerDialog.showCustomPicker(activity, TimeDesc, defaultTimeRangeIndex, null,
                    0, "", "", new OnSingleDataPickedListener() {
                        @Override
                        public void onSinglePicked(int index, String selectedItemText,
                                                   int type, String title) {
                            // The tag keeps the chosen bean so computeEndTime can later read its
                            // Time; the text alone would not be enough.
                            view.setTag(timeRangeList.get(index));
                            view.setText(selectedItemText);
                        }
                    });
        }

    }

    /**
     * Seeds the picker's date and hour from the view's current text when it parses as "yyyy-MM-dd
     * HH:mm", and from now otherwise. Minute choices come from the host's MinuteRangeBean list,
     * with the entry matching the tag's MinuteDesc preselected. mins stays null when that list is
     * null or empty.
     */
    private void showMinutePicker(final TextView view) {
        final Calendar calendar = Calendar.getInstance();
        String dateText = view.getText().toString();
        Date date = null;
        if (!TextUtils.isEmpty(dateText)) {
            date = DateUtil.parseDate(dateText, "yyyy-MM-dd HH:mm");
        }
        if (date != null) {
            calendar.setTime(date);
        }
        MinuteRangeBean minuteRange = (MinuteRangeBean) view.getTag();
        int minuteIndex = 0;
        final List<MinuteRangeBean> minuteRangeList = ((BlessRedPacketSettingActivity) activity)
                .getMinuteRangeList();
        ArrayList<Integer> mins = null;
        if (minuteRangeList != null && minuteRangeList.size() > 0) {
            mins = new ArrayList<Integer>();
            for (int i = 0; i < minuteRangeList.size(); i++) {
                MinuteRangeBean temp = minuteRangeList.get(i);
                if (temp != null) {
                    mins.add(temp.Minute);
                    if (minuteRange != null
                            && TextUtils.equals(minuteRange.MinuteDesc,
                            temp.MinuteDesc)) {
                        minuteIndex = i;
                    }
                }
            }
        }
        DataPickerDialog.showDateTimePicker(activity,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                calendar.get(Calendar.HOUR_OF_DAY), mins, minuteIndex, "",
                new OnTimePickedListener() {
                    @Override
                    public void onTimePicked(int year, int month, int day,
                                             int hour, int minuteIndex) {
                        try {
                            // The picked index points into the host list, so the stored minute is
                            // that entry's Minute value. An out-of-range index or a null list is
                            // caught below and changes nothing.
                            MinuteRangeBean minute = minuteRangeList
                                    .get(minuteIndex);
                            // For example, hour 9 with Minute 5 ends the text with "09:05".
                            String time = year + "-" + padTwoDigits(month)
                                    + "-" + padTwoDigits(day) + " "
                                    + padTwoDigits(hour) + ":"
                                    + padTwoDigits(minute.Minute);
                            if (!TextUtils.isEmpty(time)) {
                                // A past pick shows a toast and leaves the text and tag unchanged.
                                if (isPastTime(time)) {
                                    ToastUtil.showStringResource(activity,
                                            R.string.b4h);
                                } else {
                                    view.setText(time);
                                    view.setTag(minute);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Expects text in the same "yyyy-MM-dd HH:mm" form that the minute picker writes.
     */
    private boolean isPastTime(String startTime) {
        // 判定选择的时间小于当前时间
        Date choiceDate = DateUtil.parseDate(startTime, "yyyy-MM-dd HH:mm");
        Date currentDate = new Date();
        return DateUtil.isAfterMinute(currentDate, choiceDate);
    }

    /**
     * 点击第二步红包时调用该方法确定点击的按钮是否得到跳转
     */
    public BlessThrowInfoBean CheckDataOver(BlessThrowInfoBean step) {
        // A null step gets a fresh bean, so callers always receive a non-null result.
        if (step == null) {
            step = new BlessThrowInfoBean();
        }
        // 初始化第二条未完成
        step.isStepTwoComplete = false;

        // Checks run in order and stop at the first failure. That failure shows one toast and
        // returns the bean with isStepTwoComplete false and its other fields untouched.
        if (throwTarget == null) {
            ToastUtil.showStringResource(activity, R.string.age);
        } else {
            // 投放人数
            String distributePeopleStr = mDistributePeople.getText()
                    .toString().trim();
            if (TextUtils.isEmpty(distributePeopleStr)) {
                ToastUtil.showStringResource(activity, R.string.ah7);
            } else {
                distributeCount = Integer.parseInt(distributePeopleStr);
                // With putCount 10, an entry of 8 fails here and shows the b3o message formatted
                // with 10.
                if (distributeCount < putCount) {
                    ToastUtil.showText(activity, ResourceUtil.getFormattedString(R.string.b3o, putCount));
                } else {
                    // 起点时间
                    startTimeText = mStartTime.getText().toString().trim();
                    // Besides the placeholder check, the start time is tested against now again,
                    // because a time picked earlier may have passed by submission.
                    if (TextUtils.equals(startTimeText,
                            ResourceUtil.getString(R.string.ag6))) {
                        ToastUtil.showStringResource(activity,
                                R.string.agf);
                    } else if (isPastTime(startTimeText)) {
                        ToastUtil.showStringResource(activity,
                                R.string.b4h);
                    } else if (TextUtils.equals(mValidityPeriod.getText()
                                    .toString().trim(),
                            ResourceUtil.getString(R.string.ag6))) {
                        ToastUtil.showStringResource(activity,
                                R.string.agh);
                    } else {
                        // 是否面向老用户投放
                        if (mIsFollowed.isChecked()) {
                            step.IsThrowFollower = true;
                        } else {
                            step.IsThrowFollower = false;
                        }
                        // 已完成
                        step.isStepTwoComplete = true;
                        step.ThrowTarget = throwTarget;
                        step.ThrowQty = distributeCount;
                        step.StartTime = startTimeText;
                        // Seconds are appended to match computeEndTime's parse format; the hours
                        // to add come from the validity view's tag.
                        step.EndTime = computeEndTime(startTimeText + ":00",
                                mValidityPeriod);
                    }
                }
            }
        }
        return step;
    }

    @Override
    public View getContainerView() {
        // The annotated view fields stay null until ViewUtils.inject fills them from this root
        // view.
        View rootView = View.inflate(getActivity(),
                R.layout.ah, null);
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void initData() {
        // Reads the price and minimum count from the host once; later host changes are not picked
        // up.
        unitPrice = ((BlessRedPacketSettingActivity) activity).getmUnitPrice();
        putCount = ((BlessRedPacketSettingActivity) activity).getmPutCount();
        mDistributePeople.setHint(ResourceUtil.getFormattedString(R.string.b4c, putCount));
        // 仅限输入没有小数点的大于或等于1的数字；
        mDistributePeople.addTextChangedListener(new NumberRangeWatcher(1, 999999999,
                mDistributePeople, new RangeChangeListener() {
            @Override
            public void onRangeAdjusted(int value, int maxValue) {
                // The total is recomputed each time the watcher reports a value: a unit price of
                // 0.5 with a value of 10 shows the formatted 5.0.
                mBlessPacketPrice.setText(MoneyUtils.formatMoney(unitPrice * value));
            }
        }));
    }

}
