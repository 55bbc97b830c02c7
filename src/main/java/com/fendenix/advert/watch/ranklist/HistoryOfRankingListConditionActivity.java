/*
 * Collects the filters for a history ranking query (customer or enterprise list, month or week
 * period, a list name and a period value) and opens HistoryRankingListDetailActivity with them.
 * Defaults come first from the home ranking cache read through HomeOfRankingListActivity.getPath.
 * Two asynchronous requests for the latest month and week periods then refine them. Check box
 * clicks keep each pair mutually exclusive, onCheckedChanged swaps the stored type or time when a
 * pair flips, and results from RankingListConditionChooseActivity overwrite them. The query is
 * refused until timeValue holds a period.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.LogUtils;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnCompoundButtonCheckedChange;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.util.List;

import org.json.JSONObject;

/**
 * 历史排行榜搜索条件设置
 */
public class HistoryOfRankingListConditionActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {
    public static final String BEAN_INFO = "beanInfo";
    /**
     * Intent extra; when true, the week response rather than the month one fills the time field
     * and checks the week box.
     */
    public static final String IS_WEEK_LIST = "is_week_list";
    /**
     * Intent extra read in initConditions; when true, each period response switches the boxes to
     * enterprise and uses secondRankListType.
     */
    public static final String IS_ENTERPRISE = "is_enterprise"; //商家排行榜
    //排行榜名称
    public static final int REQUEST_CODE_STYLE = 1002;
    //时间
    public static final int REQUEST_CODE_TIME = 1003;
    @ViewInject(R.id.zd)
    CheckBox mCheckBoxCustomer; //用户
    @ViewInject(R.id.zc)
    CheckBox mCheckBoxEnterprise; //商家
    @ViewInject(R.id.zg)
    CheckBox mCheckBoxWeek; //周
    @ViewInject(R.id.zh)
    CheckBox mCheckBoxMonth; //月
    @ViewInject(R.id.zf)
    private TextView mTxtRankListStyle; //排行榜名称
    @ViewInject(R.id.zj)
    TextView mTxtRankListTime; //排行榜时间

    boolean isWeekList; //是否为周排行，否则默认为月
    boolean isEnterprise; //是否为商家排行，否则默认为用户排行
    int rankListType = 0; //排行榜类型
    /**
     * Latest month and week periods from the server; they stay empty until the responses arrive,
     * or for good if those fail, so toggling the period before then leaves timeValue empty.
     */
    String monthValue = "";  //月值
    String weekValue = "";  //周值
    String monthText = "";  //月名称
    String weekText = "";  //周名称
    /**
     * Name and type for each side come from the first item of the first and second cached home
     * lists; the types fall back to 101 and 201 and the names to empty when the cache lacks them.
     */
    private String defaultRankListName = "";   //默认用户排行榜
    /**
     * Period sent to the detail screen; set by a period response, by a period toggle or by the
     * time chooser, and the query button requires it to be non-empty.
     */
    String timeValue = "";  // 时间
    private String timeText = "";  // 时间
    private int defaultRankListType = 101; //默认用户排行榜
    private String secondRankListName = "";   //默认商家排行榜
    int secondRankListType = 201; //默认商家排行榜

    /**
     * Reads the launch flags and takes the default rank list names and types from the cached home
     * data. It then requests the latest month and week periods. When those responses arrive, they
     * override the customer/month defaults set in initCheckBoxes.
     */
    private void initConditions() {
        isWeekList = getIntent().getBooleanExtra(IS_WEEK_LIST, false);
        isEnterprise = getIntent().getBooleanExtra(IS_ENTERPRISE, false);
        String path = HomeOfRankingListActivity.getPath();
        String content = AppStorage.readString(path).trim();
        if (!TextUtils.isEmpty(content)) {
            List<HomeOfRankingListBean> homeOfRankingListBeanList = RankingListRepository.parseHomeRankingLists(content);
            // Takes the first item of list 0 as the customer default and of list 1 as the
            // enterprise default; a list with no items keeps the fallback.
            if(homeOfRankingListBeanList != null && homeOfRankingListBeanList.size() > 0 && homeOfRankingListBeanList.get(0).Items.size() > 0) {
                defaultRankListName = homeOfRankingListBeanList.get(0).Items.get(0).Name;
                defaultRankListType = homeOfRankingListBeanList.get(0).Items.get(0).Type;
            }
            if(homeOfRankingListBeanList != null && homeOfRankingListBeanList.size() > 1 && homeOfRankingListBeanList.get(1).Items.size() > 0) {
                secondRankListName = homeOfRankingListBeanList.get(1).Items.get(0).Name;
                secondRankListType = homeOfRankingListBeanList.get(1).Items.get(0).Type;
            }
        }
        // Starts with the customer type; the enterprise type replaces it when a period response
        // arrives with isEnterprise set, or when the customer box is unchecked.
        rankListType = defaultRankListType;
        addRequestKey(RankingListRepository.requestMonthRankingList(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
                LogUtils.error("HistoryOfRankingListConditionActivity-Moth", msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<TextValueBean> textValueBeans = RankingListRepository.parseTextValues(jsonObject.toString());
                if(textValueBeans != null && textValueBeans.size() > 0) {
                    monthValue = textValueBeans.get(0).Value;
                    monthText = textValueBeans.get(0).Text;
                    // Only the first entry is used; it drives the screen only when month is the
                    // wanted period, but monthValue is stored either way so a later switch to
                    // month can use it.
                    if(!TextUtils.isEmpty(monthValue) && !isWeekList) {
                        timeValue = monthValue;
                        mTxtRankListTime.setText(monthText);
                        mCheckBoxMonth.setChecked(true);
                        mCheckBoxWeek.setChecked(false);
                    }
                    // Applied whenever the response has at least one entry, even if its value is
                    // empty.
                    if(isEnterprise) {
                        mCheckBoxEnterprise.setChecked(true);
                        mCheckBoxCustomer.setChecked(false);
                        rankListType = secondRankListType;
                    }
                }

            }
        }));

        addRequestKey(RankingListRepository.requestWeekRankingList(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
                LogUtils.error("HistoryOfRankingListConditionActivity-Week", msg);
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                List<TextValueBean> weekValueBeans = RankingListRepository.parseTextValues(jsonObject.toString());
                if(weekValueBeans != null && weekValueBeans.size() > 0) {
                    weekValue = weekValueBeans.get(0).Value;
                    weekText = weekValueBeans.get(0).Text;
                    // Mirrors the month response: weekValue is always stored, and it fills the
                    // time field only when the week list was requested.
                    if(!TextUtils.isEmpty(weekValue) && isWeekList) {
                        timeValue = weekValue;
                        mTxtRankListTime.setText(weekText);
                        mCheckBoxWeek.setChecked(true);
                        mCheckBoxMonth.setChecked(false);
                    }
                    // Same enterprise switch as in the month response, so whichever response lands
                    // first applies it.
                    if(isEnterprise) {
                        mCheckBoxEnterprise.setChecked(true);
                        mCheckBoxCustomer.setChecked(false);
                        rankListType = secondRankListType;
                    }
                }

            }
        }));
    }

    /**
     * Sets the customer and month defaults. The month box is checked before its listener is
     * attached, so onCheckedChanged does not run here and timeValue stays empty until the month
     * response arrives.
     */
    private void initCheckBoxes() {
        mCheckBoxCustomer.setChecked(true);
        mCheckBoxMonth.setChecked(true);
        mCheckBoxMonth.setOnCheckedChangeListener(this);
        mTxtRankListStyle.setText(defaultRankListName);
        // A second list type of 300 or more falls in the range the home screen routes to
        // DishonestMerchantActivity instead of a user ranking, so the enterprise choice is hidden
        // and customer stays fixed.
        if(secondRankListType >= 300) {
            mCheckBoxEnterprise.setVisibility(View.GONE);
            mCheckBoxCustomer.setClickable(false);
        }
    }


    @Override
    public void addViewIntoContent() {
        addView(R.layout.cq);
        setTitle(R.string.r_);
        setRightTxt(R.string.ex);
        // Order matters: initConditions fills defaultRankListName, which
        // initCheckBoxes then displays.
        initConditions();
        initCheckBoxes();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        // A cancelled chooser leaves the current selection in place.
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_STYLE) {
                if (result != null) {
                    // The chooser returns the type under "key"; without it the type becomes -1
                    // while the shown name is still replaced.
                    rankListType = result.getIntExtra("key", -1);
                    mTxtRankListStyle.setText(result.getStringExtra("value"));
                }
            }
            else if(requestCode == REQUEST_CODE_TIME) {
                if(result != null) {
                    // The returned value is what the query sends; the text is only displayed.
                    timeValue = result.getStringExtra("value");
                    mTxtRankListTime.setText(result.getStringExtra("text"));

                }
            }
        }
    }

    @OnClick({R.id.apf, R.id.apk, R.id.zd, R.id.zc, R.id.zh, R.id.zg, R.id.ze, R.id.zi, R.id.zk})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf://返回
                finish();
                break;
            case R.id.zd://用户
                // A CheckBox has already toggled when its click arrives, so the partner is set to
                // the opposite state; e.g. tapping the checked customer box unchecks it, isChecked
                // is false, and enterprise becomes checked.
                if(mCheckBoxCustomer.isChecked()) {
                    mCheckBoxEnterprise.setChecked(false);
                }
                else {
                    mCheckBoxEnterprise.setChecked(true);
                }
                break;
            case R.id.zc://商家
                if(mCheckBoxEnterprise.isChecked()) {
                    mCheckBoxCustomer.setChecked(false);
                }
                else {
                    mCheckBoxCustomer.setChecked(true);
                }
                break;
            // Same pairing for month and week; the month box's own toggle has already updated the
            // time field through onCheckedChanged.
            case R.id.zh://月
                if(mCheckBoxMonth.isChecked()) {
                    mCheckBoxWeek.setChecked(false);
                }
                else {
                    mCheckBoxWeek.setChecked(true);
                }
                break;
            case R.id.zg://周
                if(mCheckBoxWeek.isChecked()) {
                    mCheckBoxMonth.setChecked(false);
                }
                else {
                    mCheckBoxMonth.setChecked(true);
                }
                break;
            case R.id.zk:{//点击查询按钮
                // Blocks the query while no period value is known, e.g. before the period
                // responses arrive or after switching to a period whose response was empty.
                if(TextUtils.isEmpty(timeValue)) {
                    showMsg(R.string.rf, R.string.q);
                    return;
                }
                Intent intent = new Intent(this, HistoryRankingListDetailActivity.class);
                intent.putExtra(HistoryRankingListDetailActivity.NAMETEXT, mTxtRankListStyle.getText().toString());
                intent.putExtra(HistoryRankingListDetailActivity.NAMEVALUE, rankListType);
                // Period code for the detail request: 2 for month, 3 for week.
                intent.putExtra(HistoryRankingListDetailActivity.TIMESTYLE, (mCheckBoxMonth.isChecked()) ? 2 : 3);
                intent.putExtra(HistoryRankingListDetailActivity.TIMETEXT, mTxtRankListTime.getText().toString());
                intent.putExtra(HistoryRankingListDetailActivity.TIMEVALUE, timeValue);
                startActivity(intent);}
                break;
            case R.id.ze: {//选择排行榜名称
                Intent intent = new Intent(this, RankingListConditionChooseActivity.class);
                // The result comes back in onActivityResult under REQUEST_CODE_STYLE; the current
                // name and customer state are passed along with fromType 1.
                intent.putExtra("fromType", 1);
                intent.putExtra("titleName", getString(R.string.rd));
                intent.putExtra("selectRanklistName", mTxtRankListStyle.getText().toString());
                intent.putExtra("isCheck", mCheckBoxCustomer.isChecked());
                startActivityForResult(intent, REQUEST_CODE_STYLE);
            }
                break;
            case R.id.zi:{//选择时间
                Intent intent = new Intent(this, RankingListConditionChooseActivity.class);
                intent.putExtra("titleName", getString(R.string.re));
                intent.putExtra("rankListType", rankListType);
                // The chooser's fromType for periods is 3 for month and 2 for week, the reverse of
                // the period codes sent to the detail screen, so the two must not be mixed up.
                if(mCheckBoxMonth.isChecked()) {
                    intent.putExtra("fromType", 3);
                }
                else {
                    intent.putExtra("fromType", 2);
                }
                intent.putExtra("selectRanklistName", mTxtRankListTime.getText().toString());
                startActivityForResult(intent, REQUEST_CODE_TIME);}
                break;
            // Right-hand button opens a web page selected by a WebKeys constant.
            case R.id.apk:
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.checksumKey33);
                startActivity(intent);
        }
    }

    @OnCompoundButtonCheckedChange({R.id.zd, R.id.zh})
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.zh://月
                // The chosen period's stored value and text replace timeValue and timeText.
                if(mCheckBoxMonth.isChecked()) {
                    timeText = monthText;
                    timeValue = monthValue;
                }
                else {
                    timeText = weekText;
                    timeValue = weekValue;
                }
                // An empty value shows the same placeholder string the query warning uses, so the
                // label does not keep the previous period.
                if(TextUtils.isEmpty(timeValue)) {
                    mTxtRankListTime.setText(getString(R.string.rf));
                }
                else {
                    mTxtRankListTime.setText(timeText);
                }
                break;
            case R.id.zd:
                // Checked restores the first cached list and unchecked selects the second; either
                // way this overrides a name picked in the chooser.
                if(isChecked) {
                    rankListType = defaultRankListType;
                    mTxtRankListStyle.setText(defaultRankListName);
                }
                else {
                    rankListType = secondRankListType;
                    mTxtRankListStyle.setText(secondRankListName);
                }
                break;
        }
    }
}
