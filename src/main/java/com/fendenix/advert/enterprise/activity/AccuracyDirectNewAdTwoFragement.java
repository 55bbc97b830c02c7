/*
 * Second step of building a targeted ad: a list whose header rows open editors for area, start
 * time, valid period, gender and age, and whose rows below list survey questions that each open an
 * answer screen. Every choice is written straight into the static mPushAdBean of
 * AccuracyDirectNewAdActivity, so this step and the others share one bean. setData reads that bean
 * back into the header tip texts and the survey adapter, and runs after either child activity
 * returns. The start time is picked first in a popup with date and time pickers; the end time is
 * then derived from it by adding the days chosen in a list dialog. The next-step button moves the
 * host ViewPager to page index 2.
 */
package com.fendenix.advert.enterprise.activity;

import static com.fendenix.advert.enterprise.activity.AccuracyDirectNewAdActivity.mPushAdBean;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.DatePicker.OnDateChangedListener;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.QuestionAnswerBean;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;

import java.io.Serializable;
import java.util.Calendar;
import java.util.List;

/**
 * [第二步 精确条件 然后选择样式]
 */
public class AccuracyDirectNewAdTwoFragement extends Fragment implements OnClickListener {

    /** [问题调查] */
    private final int REQUEST_CODE_ANSWER = 1000;

    /** [区域] */
    private final int REQUEST_CODE_AREA = 1002;

    /**
     * Header inflated apart from the list and added as a list header, so the condition rows scroll
     * with the questions and shift every item position by the header count.
     */
    private LinearLayout mListHeaderLl;
    /** [问题调查] */
    private ListView mCustomListSurvey;
    /**
     * Clickable condition rows; each one is routed through onClick by its view id.
     */
    private LinearLayout mLLayoutArea;
    private LinearLayout mLLayoutStartTime;
    private LinearLayout mLLayoutEndTime;
    private LinearLayout mLLayoutSex;
    private LinearLayout mLLayoutAge;
    /**
     * Tip texts that show the current value, or a set/not-set word, for each condition row;
     * setData and the dialogs write them.
     */
    private TextView mTvAreaSetTip;
    private TextView mTvStartTimeSetTip;
    private TextView mTvEndTimeSetTip;
    private TextView mTvSexSetTip;
    private TextView mTvAgeTip;

    /**
     * Anchor view passed to showAtLocation for both full-screen popups.
     */
    private RelativeLayout mLlParent;

    /** [问卷调查列表adapter] */
    private AccuracyDirectPostSurveyAdapter mSurveyAdapter;

    /** [默认 未设置开始时间] */
    private boolean isHasSetStartTime = false;

    /** [默认 未设置结束时间] */
    private boolean isHasSetFinishTime = false;

    /**
     * Request codes tell the two child screens apart; both paths end in setData so the tips match
     * the shared bean.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_ANSWER:
                // The survey screen refreshes only on RESULT_OK, so cancelling it leaves the
                // question tips as they were.
                if (resultCode == Activity.RESULT_OK) {
                    setData();
                }
                break;
            case REQUEST_CODE_AREA:
                // PostLocations is replaced only when the area screen returns data, but setData
                // still runs, so the area tip always reflects the current list.
                if (data != null) {
                    // Same extra key used when launching AreaSettingActivity in onClick, so the
                    // list makes a round trip under one name.
                    mPushAdBean.PostLocations = (List) data.getSerializableExtra("areaSettingList");
                }
                setData();
                break;

            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_accuracy_direct_new_ad_two, null);
        // initView must run before setData, since setData writes into the views it binds.
        initView(view);

        return view;
    }

    public void initView(View view) {
        // Without an attached activity no views are bound; onClick and setData check getActivity
        // in the same way.
        if (getActivity() == null) return;
        mCustomListSurvey = (ListView) view.findViewById(R.id.customlistView);
        // Inflated with the list as parent but not attached, so its layout params suit the
        // ListView when addHeaderView adds it.
        mListHeaderLl = (LinearLayout) LayoutInflater.from(getActivity()).inflate(
                R.layout.activity_accuracy_direct_new_ad_two_list_header, mCustomListSurvey, false);
        mLlParent = (RelativeLayout) view.findViewById(R.id.step_two);
        mLLayoutArea = (LinearLayout) mListHeaderLl.findViewById(R.id.llayout_advert_area);
        mLLayoutStartTime = (LinearLayout) mListHeaderLl.findViewById(R.id.llayout_start_time);
        mLLayoutEndTime = (LinearLayout) mListHeaderLl.findViewById(R.id.llayout_end_time);
        mLLayoutSex = (LinearLayout) mListHeaderLl.findViewById(R.id.llayout_sex);
        mLLayoutAge = (LinearLayout) mListHeaderLl.findViewById(R.id.llayout_age);

        mTvAreaSetTip = (TextView) mListHeaderLl.findViewById(R.id.txt_area_set_tip);
        mTvStartTimeSetTip = (TextView) mListHeaderLl.findViewById(R.id.txt_start_time_set_tip);
        mTvEndTimeSetTip = (TextView) mListHeaderLl.findViewById(R.id.txt_end_time_set_tip);
        mTvSexSetTip = (TextView) mListHeaderLl.findViewById(R.id.txt_sex_set_tip);
        mTvAgeTip = (TextView) mListHeaderLl.findViewById(R.id.txt_age_set_tip);

        // The header is added before setAdapter, which older platform versions require.
        mCustomListSurvey.addHeaderView(mListHeaderLl);
        // The adapter holds the bean's lists as they are now; later changes reach it through
        // setData.
        mSurveyAdapter = new AccuracyDirectPostSurveyAdapter(getActivity(), AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyQuestions,
                AccuracyDirectNewAdActivity.mPushAdBean.PostSurveyOptions);

        mCustomListSurvey.setAdapter(mSurveyAdapter);
        mCustomListSurvey.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 进入问卷问答界面
                if (position < mCustomListSurvey.getHeaderViewsCount()) return;
                // Header rows returned above. With one header, tapping position 3 sends question
                // index 2, both as the serialized bean and as surveyBeanIndexKey.
                Intent intent = new Intent(getActivity(), AccuracyDirectSurveyAnswerActivity.class);
                intent.putExtra("surveyBeanKey", (Serializable) mSurveyAdapter.getSurveyQuestions().get(
                        position - mCustomListSurvey.getHeaderViewsCount()));
                intent.putExtra("surveyBeanIndexKey", position - mCustomListSurvey.getHeaderViewsCount());
                startActivityForResult(intent, REQUEST_CODE_ANSWER);
            }

        });

        // The fragment itself listens for the next button and the five condition rows; onClick
        // dispatches on the view id.
        view.findViewById(R.id.next_step).setOnClickListener(this);

        mLLayoutArea.setOnClickListener(this);
        mLLayoutStartTime.setOnClickListener(this);
        mLLayoutEndTime.setOnClickListener(this);
        mLLayoutSex.setOnClickListener(this);
        mLLayoutAge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (getActivity() == null) return;
        switch (v.getId()) {
            case R.id.next_step:
            
                // Page index 2 is the third page of the ViewPager that the host activity's layout
                // must contain under this id.
                if(getActivity() != null)
                {
                    ((ViewPager) getActivity().findViewById(R.id.enterprise_view_pager)).setCurrentItem(2, true);
                }
               
          
                break;
            case R.id.llayout_advert_area:
                // 推广区域设置
                Intent intent = new Intent(getActivity(), AreaSettingActivity.class);
              
                // Current locations are passed so the area screen starts from them; the result
                // comes back under REQUEST_CODE_AREA.
                intent.putExtra("areaSettingList", (Serializable) AccuracyDirectNewAdActivity.mPushAdBean.PostLocations);
              
                startActivityForResult(intent, REQUEST_CODE_AREA);
                break;
            // Location 0 puts showTimeDiloag in start date-and-time mode.
            case R.id.llayout_start_time:
                // 时间日期选择
                showTimeDiloag(getString(R.string.search_start_time), 0);
                break;
            case R.id.llayout_end_time:
                // 弹出选择的结束时间
                if (TextUtils.isEmpty(AccuracyDirectNewAdActivity.mPushAdBean.StartTime)) {
                    // End time is derived from the start: showValidTimeDialg and getStartCalendar
                    // parse StartTime, so an empty start is blocked with a tip dialog.
                    showMsg(R.string.set_start_time_first, R.string.tip);
                    return;
                }
                showValidTimeDialg();
                break;
            case R.id.llayout_sex:
                // 性别对话框
                showGenderDialg();
                break;
            case R.id.llayout_age:
                // 年龄范围对话框
                showAgeRangeDialg();
                break;

            default:
                break;
        }

    }

    /**
     * One-button dialog built from message and title resource ids; the button only cancels it.
     */
    public void showMsg(int msg, int title) {
        if (getActivity() == null) return;
        final ZditDialog dialog = new ZditDialog(getActivity(), msg, title);

        dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {

            @Override
            public void onClick(String firstText, String secondText) {
                dialog.cancel();
            }
        });
        dialog.show();
    }

    /**
     * [设置基本的数据]
     */
    public void setData() {
        if (getActivity() == null) return;
        // Reuses an existing adapter so its list refreshes through notifyDataSetChanged.
        if (mSurveyAdapter == null) {
            mSurveyAdapter = new AccuracyDirectPostSurveyAdapter(getActivity(), mPushAdBean.PostSurveyQuestions, mPushAdBean.PostSurveyOptions);
        } else {
            mSurveyAdapter.setSurveyQuestionAndAnswer(mPushAdBean.PostSurveyQuestions, mPushAdBean.PostSurveyOptions);
        }

        // A null or empty location list both show not set.
        if (mPushAdBean.PostLocations != null && mPushAdBean.PostLocations.size() > 0) {
            mTvAreaSetTip.setText(R.string.has_set);
        } else {
            mTvAreaSetTip.setText(R.string.not_set);
        }
        if (!TextUtils.isEmpty(mPushAdBean.StartTime)) {
            // A StartTime containing "T" is reformatted to minutes; strings written by the picker
            // are shown as they are.
            if (mPushAdBean.StartTime.contains("T")) {
                mTvStartTimeSetTip.setText(TimeUtil.formatDate(mPushAdBean.StartTime,"yyyy-MM-dd HH:mm"));
            } else {
                mTvStartTimeSetTip.setText(mPushAdBean.StartTime);
            }
        } else {
            mTvStartTimeSetTip.setText(R.string.not_set);
        }
        if (!TextUtils.isEmpty(mPushAdBean.EndTime)) {
            // validTime is worked out once from StartTime and EndTime plus the day word, then
            // cached in the bean, so later calls show the stored text.
            if (TextUtils.isEmpty(mPushAdBean.validTime)) {
                mPushAdBean.validTime = TimeUtil.compareDifference(TimeUtil.strToDate(mPushAdBean.StartTime, "yyyy-MM-dd HH:mm").getTime(),
                        TimeUtil.strToDate(mPushAdBean.EndTime, "yyyy-MM-dd HH:mm").getTime())
                        + getActivity().getString(R.string.day);
                mTvEndTimeSetTip.setText(mPushAdBean.validTime);
            } else {
                mTvEndTimeSetTip.setText(mPushAdBean.validTime);
            }
        } else {
            mTvEndTimeSetTip.setText(R.string.not_set);
        }
        // 0, 1 and 2 map to no limit, male and female, matching the list position stored by
        // showGenderDialg; any other value shows not set.
        if (mPushAdBean.PostGender == 0) {
            mTvSexSetTip.setText(getActivity().getString(R.string.not_limit));
        } else if (mPushAdBean.PostGender == 1) {
            mTvSexSetTip.setText(getActivity().getString(R.string.male));
        } else if (mPushAdBean.PostGender == 2) {
            mTvSexSetTip.setText(getActivity().getString(R.string.female));
        } else {
            mTvSexSetTip.setText(R.string.not_set);
        }
        // -1 marks an unset bound; both bounds must be set to show a range, e.g. 18 and 35 show
        // "18-35岁".
        if (mPushAdBean.PostMinAge != -1 && mPushAdBean.PostMaxAge != -1) {
            mTvAgeTip.setText(mPushAdBean.PostMinAge + "-" + mPushAdBean.PostMaxAge + "岁");
        } else {
            mTvAgeTip.setText(R.string.not_set);
        }
    }

    /**
     * [显示性别选择框]
     */

    public void showGenderDialg() {
        // Hides the keyboard, then lists sex_select; the tapped position goes straight into
        // PostGender, so the array order must match the 0/1/2 mapping in setData.
        if (getActivity() == null) return;
        hideImm();
        final ZditDialog dlg = new ZditDialog(getActivity(), R.string.advert_gender_setting, R.array.sex_select, null);
        dlg.setItemClickListener(new ZditDialog.DialogItemOnClick() {

            @Override
            public void onItemClick(int postion, String text) {
                mPushAdBean.PostGender = postion;
                mTvSexSetTip.setText(text);
                dlg.dismiss();
            }
        });
        dlg.show();
    }

    private void showValidTimeDialg() {
        if (getActivity() == null) return;
        // Caller ensures StartTime is set. The chosen text is shown as is, and EndTime becomes the
        // start plus that many days, formatted to minutes.
        final ZditDialog dlg = new ZditDialog(getActivity(), R.string.search_valid_time, R.array.valid_time, null);
        dlg.setItemClickListener(new ZditDialog.DialogItemOnClick() {

            @Override
            public void onItemClick(int postion, String text) {
                mTvEndTimeSetTip.setText(text);
                Calendar aCalendar = getStartCalendar(text);
                mPushAdBean.EndTime = TimeUtil.formatDate(aCalendar.getTimeInMillis(),"yyyy-MM-dd HH:mm");
                dlg.dismiss();
            }
        });
        dlg.show();

    }
    
    /**
     * Parses StartTime and adds the number in the first character of text to the day. Only one
     * character is read, so 0 to 9 days; a non-digit start fails parsing. Hour and minute are
     * kept, since set(year, month, day) leaves other fields alone. Starting on day 30 of a 31-day
     * month with text "3…" sets day 33, which lenient Calendar rolls to day 2 of the next month.
     */
    private Calendar getStartCalendar(String text)
    {
      Calendar aCalendar = Calendar.getInstance();
      aCalendar.setTime(TimeUtil.strToDate(mPushAdBean.StartTime, "yyyy-MM-dd HH:mm"));
      aCalendar.set(aCalendar.get(Calendar.YEAR), aCalendar.get(Calendar.MONTH), aCalendar.get(Calendar.DAY_OF_MONTH)
              + Integer.valueOf(text.substring(0, 1)));
      return aCalendar;
    }

    /**
     * [显示年龄对话框，年龄以-分割 如 18-35 只有点击取消和确定按钮时才隐藏对话框]
     */

    public void showAgeRangeDialg() {
        if (getActivity() == null) return;
        final PopupWindow dialog;

        // Full-screen popup with two number fields; only cancel or a valid sure closes it.
        dialog = new PopupWindow(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.condition_age_range_chooser, null);
        final EditText edtMinAge = (EditText) view.findViewById(R.id.edt_min_age);
        final EditText edtMaxAge = (EditText) view.findViewById(R.id.edt_max_age);

        // Only positive bounds are prefilled, so the -1 unset marker leaves the field empty.
        if (mPushAdBean.PostMinAge > 0) {
            edtMinAge.setText(new StringBuilder(String.valueOf(mPushAdBean.PostMinAge)).toString());
        }

        if (mPushAdBean.PostMaxAge > 0) {
            edtMaxAge.setText(new StringBuilder(String.valueOf(mPushAdBean.PostMaxAge)).toString());
        }

        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel closes without touching the bean.
                dialog.dismiss();
            }
        });

        view.findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                // Checks run in order: empty min, empty max, non-positive, then min above max;
                // each failure toasts and keeps the popup open.
                if (TextUtils.isEmpty(edtMinAge.getText().toString().trim())) {
                    ToastUtil.showToast(getActivity(), R.string.input_min_age, Toast.LENGTH_SHORT);
                    return;
                }

                if (TextUtils.isEmpty(edtMaxAge.getText().toString().trim())) {
                    ToastUtil.showToast(getActivity(), R.string.input_max_age, Toast.LENGTH_SHORT);
                    return;
                }

                int minAge = Integer.parseInt(edtMinAge.getText().toString());
                int maxAge = Integer.parseInt(edtMaxAge.getText().toString());

                // Zero is rejected as well as negatives.
                if (minAge <= 0 || maxAge <= 0) {
                    ToastUtil.showToast(getActivity(), R.string.input_error_age, Toast.LENGTH_SHORT);
                    return;
                }

                // Equal bounds pass, e.g. 20 and 20 give a one-age range.
                if (minAge > maxAge) {
                    ToastUtil.showToast(getActivity(), R.string.input_min_age_greater_max_age, Toast.LENGTH_SHORT);
                    return;
                }

                // The bean changes only after every check passes; the tip is set here directly
                // rather than through setData.
                mPushAdBean.PostMinAge = minAge;
                mPushAdBean.PostMaxAge = maxAge;
                mTvAgeTip.setText(mPushAdBean.PostMinAge + "-" + mPushAdBean.PostMaxAge + "岁");
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        dialog.setWidth(LayoutParams.MATCH_PARENT);
        dialog.setHeight(LayoutParams.MATCH_PARENT);
        // Focusable so the EditTexts can take keyboard input.
        dialog.setFocusable(true);
        // Gives the window a background; PopupWindow on older platform versions needs one to close
        // on the back key or an outside touch.
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
    }

    /**
     * [隐藏输入法]
     */
    public void hideImm() {
        // Returns without hiding anything when no view has focus.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focus = getActivity().getCurrentFocus();
        if (focus == null) return;
        imm.hideSoftInputFromInputMethod(focus.getWindowToken(), InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * [显示时间日期选择对话框 只有点击取消和确定按钮时才隐藏对话框]
     * location 为 0 时选择开始日期和时间，为 1 时选择结束日期
     */
    public void showTimeDiloag(String title, final int location) {
        // Location 0 edits StartTime with date and 24-hour time; location 1 edits EndTime as a
        // date only. Only submit or cancel closes the popup.
        if (getActivity() == null) return;
        hideImm();
        final PopupWindow dialog;

        dialog = new PopupWindow(getActivity());
        // Hold the picked values; the date listeners update them, and they are final so the inner
        // classes can use them.
        final Calendar startTime = Calendar.getInstance();
        final Calendar finishTime = Calendar.getInstance();

        // Start from now, then take the bean's stored times when present.
        Calendar startcalendar = Calendar.getInstance();
        Calendar finishCalendar = Calendar.getInstance();

        if (!TextUtils.isEmpty(mPushAdBean.StartTime)) {
            startcalendar.setTime(TimeUtil.strToDate(mPushAdBean.StartTime, "yyyy-MM-dd HH:mm"));
            // Once true, these flags stay true for this fragment instance, since nothing here
            // resets them.
            isHasSetStartTime = true;
        }

        if (!TextUtils.isEmpty(mPushAdBean.EndTime)) {
            // Parsed with the date-only pattern, the format case 1 writes.
            finishCalendar.setTime(TimeUtil.strToDate(mPushAdBean.EndTime, "yyyy-MM-dd"));
            isHasSetFinishTime = true;
        }

        View view = getActivity().getLayoutInflater().inflate(R.layout.accuracy_direct_condition_time_chooser, null);
        TextView title_txt = (TextView) view.findViewById(R.id.condition_start_txt);
        title_txt.setText(title);

        final DatePicker start = (DatePicker) view.findViewById(R.id.condition_time);
       
     
        TimePicker  timeStart = (TimePicker) view.findViewById(R.id.condition_time2);
        
        // Start mode shows the time picker and its title and fills both pickers from the stored
        // start, or from now.
        if (location == 0) {
            view.findViewById(R.id.condition_time_title).setVisibility(View.VISIBLE);          
            
            
            timeStart.setIs24HourView(true);
            
            timeStart.setVisibility(View.VISIBLE);
            startTime.set(startcalendar.get(Calendar.YEAR), startcalendar.get(Calendar.MONTH), startcalendar.get(Calendar.DAY_OF_MONTH),
                    startcalendar.get(Calendar.HOUR_OF_DAY), startcalendar.get(Calendar.MINUTE));
            timeStart.setCurrentHour(startcalendar.get(Calendar.HOUR_OF_DAY));
            timeStart.setCurrentMinute(startcalendar.get(Calendar.MINUTE));
            
            
            // Both branches of the condition give the same day; the listener mirrors date changes
            // into startTime.
            start.init(startcalendar.get(Calendar.YEAR), startcalendar.get(Calendar.MONTH),
                    (isHasSetStartTime) ? startcalendar.get(Calendar.DAY_OF_MONTH) : startcalendar.get(Calendar.DAY_OF_MONTH)
                    , new OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        
                            startTime.set(year, monthOfYear, dayOfMonth);
                        }
                    });
           
        } else if (location == 1) {
            // End mode hides the date title and seeds the picker from the stored end date, or
            // today.
            view.findViewById(R.id.condition_date_title).setVisibility(View.GONE);
            startTime.set(startcalendar.get(Calendar.YEAR), startcalendar.get(Calendar.MONTH), startcalendar.get(Calendar.DAY_OF_MONTH),
                    startcalendar.get(Calendar.HOUR_OF_DAY), startcalendar.get(Calendar.MINUTE));
            finishTime.set(finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH), finishCalendar.get(Calendar.DAY_OF_MONTH),
                    finishCalendar.get(Calendar.HOUR_OF_DAY), finishCalendar.get(Calendar.MINUTE));

            start.init(finishCalendar.get(Calendar.YEAR), finishCalendar.get(Calendar.MONTH),
                    (isHasSetFinishTime) ? finishCalendar.get(Calendar.DAY_OF_MONTH) : finishCalendar.get(Calendar.DAY_OF_MONTH)
                    , new OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            finishTime.set(year, monthOfYear, dayOfMonth);
                        }
                    });
        }
        // Each failed check toasts and breaks without dismissing, so the user can correct the
        // value.
        view.findViewById(R.id.input_time_submit).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (getActivity() == null) return;
                
                Calendar temp = Calendar.getInstance();                
                // Formatting now as a date and parsing it back gives today at midnight;
                // compareDate only looks at the date part anyway.
                temp.setTime(TimeUtil.strToDate(TimeUtil.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"), "yyyy-MM-dd"));
                switch (location) {
                    case 0:
                       
                        // With no previous start, copies the picker's date into startTime.
                        if (!isHasSetStartTime) {
                            startTime.set(start.getYear(), start.getMonth(), start.getDayOfMonth());
                        }
                        // Clearing focus commits any value typed into the pickers' text fields
                        // before they are read.
                        start.clearFocus();
                        timeStart.clearFocus();
                        // A start earlier than the current minute is rejected; the current minute
                        // itself passes.
                        if (compareDataNotIncludeToday(start,timeStart)) {
                            ToastUtil.showToast(getActivity(),R.string.min_date_is_today, Toast.LENGTH_SHORT);
                          
                            break;
                        }
                        
                        mPushAdBean.StartTime = TimeUtil.getTimeStrFromDatePicker(start, timeStart);
                        // An existing end is re-derived from the shown valid-period text, so the
                        // period follows the new start: a tip starting "7" puts EndTime seven days
                        // after the new start.
                        if (!TextUtils.isEmpty(mPushAdBean.EndTime)) {
                            Calendar aCalendar = getStartCalendar(mTvEndTimeSetTip.getText().toString().trim());
                            mPushAdBean.EndTime = TimeUtil.formatDate(aCalendar.getTimeInMillis(), "yyyy-MM-dd HH:mm");
                        }
                        mTvStartTimeSetTip.setText(mPushAdBean.StartTime);
                        dialog.dismiss();
                        break;
                    case 1:
                        // Ends before today are rejected; today itself returns 0 and passes.
                        if (compareDate(finishTime, temp) < 0) {
                            ToastUtil.showToast(getActivity(),R.string.min_date_is_today, Toast.LENGTH_SHORT);
                         
                            break;
                        }
                        // Compares the stored start, not a picker, against the picked end; the
                        // same day passes, a later start day fails.
                        if (!TextUtils.isEmpty(mPushAdBean.StartTime) && compareDate(startcalendar, finishTime) > 0) {
                            ToastUtil.showToast(getActivity(),R.string.condition_time_error, Toast.LENGTH_SHORT);

                            break;
                        }
                        // Stored as a date only and shown as has_set instead of the date.
                        mPushAdBean.EndTime = TimeUtil.formatDate(finishTime.getTimeInMillis(),"yyyy-MM-dd");
                        mTvEndTimeSetTip.setText(getActivity().getString(R.string.has_set));
                        dialog.dismiss();
                        break;
                    default:
                        break;
                }
            }
        });

        view.findViewById(R.id.input_time_cancel).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.setWidth(LayoutParams.MATCH_PARENT);
        dialog.setHeight(LayoutParams.MATCH_PARENT);
        dialog.setFocusable(true);
        dialog.setBackgroundDrawable(new BitmapDrawable());
        dialog.showAtLocation(mLlParent, Gravity.CENTER, 0, 0);
    }

    /**
     * [比较两个日期]
     */
    public int compareDate(Calendar start, Calendar finish) {

        // Compares only year, month and day, with -1, 0 or 1 like a comparator; times on the same
        // day give 0. For example, day 5 against day 9 of one month gives -1.
        if ((start.get(Calendar.YEAR) < finish.get(Calendar.YEAR))) {
            return -1;
        } else if ((start.get(Calendar.YEAR) == finish.get(Calendar.YEAR)) && (start.get(Calendar.MONTH) < finish.get(Calendar.MONTH))) {
            return -1;
        } else if ((start.get(Calendar.YEAR) == finish.get(Calendar.YEAR)) && (start.get(Calendar.MONTH) == finish.get(Calendar.MONTH))
                && (start.get(Calendar.DAY_OF_MONTH) < finish.get(Calendar.DAY_OF_MONTH))) {
            return -1;
        } else if ((start.get(Calendar.YEAR) == finish.get(Calendar.YEAR)) && (start.get(Calendar.MONTH) == finish.get(Calendar.MONTH))
                && (start.get(Calendar.DAY_OF_MONTH) == finish.get(Calendar.DAY_OF_MONTH))) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * [判断选择的时间是否早于当前时间]
     */
    public boolean compareDataNotIncludeToday(DatePicker date,TimePicker time) {
        // True means the picked moment is before now. Earlier years, months or days return true;
        // later dates return false.
        boolean result = true;
        Calendar aCalendar = Calendar.getInstance();
        if ((date.getYear() < aCalendar.get(Calendar.YEAR))) {
            result = true;
        } else if ((date.getYear() == aCalendar.get(Calendar.YEAR)) && (date.getMonth() < aCalendar.get(Calendar.MONTH))) {
            result = true;
        } else if ((date.getYear() == aCalendar.get(Calendar.YEAR)) && (date.getMonth() == aCalendar.get(Calendar.MONTH))
                && (date.getDayOfMonth() < aCalendar.get(Calendar.DAY_OF_MONTH))) {
            result = true;
        } else if ((date.getYear() == aCalendar.get(Calendar.YEAR)) && (date.getMonth() == aCalendar.get(Calendar.MONTH))
                && (date.getDayOfMonth() == aCalendar.get(Calendar.DAY_OF_MONTH))) {
            // On today, a later hour, or the same hour with a minute equal or later, is not
            // earlier. At 10:30, picking 10:30 gives false and 10:29 gives true; an earlier hour
            // keeps the initial true.
            if(time.getCurrentHour() > aCalendar.get(Calendar.HOUR_OF_DAY))
            {
              result = false;
            }
            else if(time.getCurrentHour() ==  aCalendar.get(Calendar.HOUR_OF_DAY))
            {
              if(time.getCurrentMinute() >= aCalendar.get(Calendar.MINUTE))
              {
                result = false;
              }
            }
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Feeds the survey question rows below the header; it holds the bean's question and answer
     * lists by reference and marks each question set or not set.
     */
    class AccuracyDirectPostSurveyAdapter extends BaseAdapter {

        Context mContext;

        LayoutInflater mLayoutInflater;

        List<QuestionBean> mPostSurveyQuestions;
        List<QuestionAnswerBean> mPostSurveyOptionsAnswer;

        AccuracyDirectPostSurveyAdapter(Context context, List<QuestionBean> postSurveyQuestions, List<QuestionAnswerBean> postSurveyOptions) {
            mContext = context;
            mLayoutInflater = LayoutInflater.from(context);
            mPostSurveyQuestions = postSurveyQuestions;
            mPostSurveyOptionsAnswer = postSurveyOptions;
        }

        @Override
        public int getCount() {
            // A null question list yields no rows.
            return mPostSurveyQuestions == null ? 0 : mPostSurveyQuestions.size();
        }

        @Override
        public Object getItem(int position) {
            return mPostSurveyQuestions.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Swaps in new lists and redraws the visible rows.
         */
        public void setSurveyQuestionAndAnswer(List<QuestionBean> postSurveyQuestions, List<QuestionAnswerBean> postSurveyOptions) {
            mPostSurveyQuestions = postSurveyQuestions;
            mPostSurveyOptionsAnswer = postSurveyOptions;
            notifyDataSetChanged();
        }

        public List<QuestionAnswerBean> getSurveyQuestionAnswer() {
            return mPostSurveyOptionsAnswer;
        }

        public List<QuestionBean> getSurveyQuestions() {
            return mPostSurveyQuestions;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;

            // View-holder pattern: lookups run once per inflated row, and recycled rows reuse the
            // holder stored in the tag.
            if (convertView == null) {
                holder = new Holder();
                convertView = mLayoutInflater.inflate(R.layout.activity_accuracy_direct_survey_item, null);
                holder.txtSurveyFeild = (TextView) convertView.findViewById(R.id.txt_survey_feild);
                holder.txtSetTip = (TextView) convertView.findViewById(R.id.txt_set_tip);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.txtSurveyFeild.setText(mPostSurveyQuestions.get(position).Title);

            // With no answers at all, every question shows not set without a search.
            if (mPostSurveyOptionsAnswer != null && mPostSurveyOptionsAnswer.size() > 0) {
                if (isSetAnswer(mPostSurveyQuestions.get(position).Id)) {
                    holder.txtSetTip.setText(mContext.getString(R.string.has_set));
                } else {
                    holder.txtSetTip.setText(mContext.getString(R.string.not_set));
                }
            } else {
                holder.txtSetTip.setText(mContext.getString(R.string.not_set));
            }

            return convertView;
        }

        /**
         * [每一项item]
         */
        class Holder {
            TextView txtSurveyFeild;
            TextView txtSetTip;
        }

        /**
         * [根据问题Id判断是否已经设置好此问题]
         */

        public boolean isSetAnswer(int questionId) {
            boolean isSet = false;
            // A null or empty answer list means nothing is set.
            if (mPostSurveyOptionsAnswer == null || !(mPostSurveyOptionsAnswer.size() >= 1)) {
                return isSet;
            }

            // Linear scan; a question counts as set only when some answer with its id has at least
            // one chosen option, so an answer with no options is skipped.
            for (int i = 0; i < mPostSurveyOptionsAnswer.size(); i++) {
                QuestionAnswerBean answerBean = mPostSurveyOptionsAnswer.get(i);
                if (answerBean.QuestionId == questionId && answerBean.ChosenOptions != null && answerBean.ChosenOptions.size() > 0) {
                    return true;
                }
            }
            return isSet;
        }

    }
}
