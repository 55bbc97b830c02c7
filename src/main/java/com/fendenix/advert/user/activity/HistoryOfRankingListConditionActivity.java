/*
 * Builds the query form for historical rankings, where the user picks a ranking group, a period,
 * one ranking and a time, then searches. The group checkboxes (partner or enterprise) are kept
 * mutually exclusive, and so are the period checkboxes (month or week). Default ranking names and
 * types come from the ranking cache file that HomeOfRankingListActivity writes, read once in
 * onCreate before the views are bound. The ranking and the time are picked in
 * RankingListConditionChooseActivity and come back through onActivityResult, while
 * onCheckedChanged resets the ranking or the time when the group or period changes. The search
 * passes the collected values to HistoryRankingListDetailActivity.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.HomeOfRankingListBean;
import com.fendenix.advert.user.business.RankingListBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.main.LicenseActivity;
import com.fendenix.utils.FileUtil;

import java.util.List;

/**
 * 历史排行榜查询界面
 */
public class HistoryOfRankingListConditionActivity extends BaseActivity implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    /**
     * Request codes that tell onActivityResult whether the chooser returned a ranking (1002) or a
     * time (1003).
     */
    public static final int REQUEST_CODE_STYLE = 1002;
    public static final int REQUEST_CODE_TIME = 1003;
    // 报价伙伴Checkbox控件
    private CheckBox mCheckBoxCustomer;
    // 企业相关Checkbox控件
    private CheckBox mCheckBoxEnterprise;
    // 月榜Checkbox控件
    private CheckBox mCheckBoxMonth;
    //周榜Checkbox控件
    private CheckBox mCheckBoxWeek;
    // 选择查询范围控件
    private TextView mTxtRankListStyle;
    // 选择查询时间控件
    private TextView mTxtRankListTime;

    // 排行榜排名类型
    private int mRankingListType = 0;
    // 查询时间
    private String mRankingListTimeValue = "";
    // 首页报价伙伴第一个排行榜名称
    private String mFirstUserListName = "";
    // 首页报价伙伴第一个排行榜类型
    private int mFirstUserListType = 101;
    // 首页企业相关第一个排行榜名称
    private String mFirstEnterpriseListName = "";
    // 首页企业相关第一个排行榜类型
    private int mFirstEnterpriseListType = 201;
    public static final String BEAN_INFO = "beanInfo";
    /*----------------------------生命周期---------------------------*/

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_ranking_list_condition);

        // initData must run before initView, because initView shows mFirstUserListName and checks
        // mFirstEnterpriseListType, and initData fills both from the cache.
        initData();
        initView();
    }

    /*---------------------------初始化---------------------------*/

    /**
     * 初始化数据并填充
     */
    private void initData() {
        String listPath = HomeOfRankingListActivity.getPath();
        // Same file HomeOfRankingListActivity writes after each successful fetch; when it is empty
        // the defaults 101 and 201 and the empty names stay in place.
        String cache = FileUtil.readFileByLines(listPath).trim();

        if (!TextUtils.isEmpty(cache)) {
            // The first parsed group supplies the partner defaults and the second the enterprise
            // defaults; each is taken only when that group exists and has at least one item, so a
            // cache with one group leaves the enterprise defaults unchanged.
            List<HomeOfRankingListBean> lists = RankingListBusiness.parseRankingBean(cache);
            // 获取第一个排行榜的名称和类型
            if (lists != null && lists.size() > 0 && lists.get(0).Items.size() > 0) {
                mFirstUserListName = lists.get(0).Items.get(0).Name;
                mFirstUserListType = lists.get(0).Items.get(0).Type;
            }
            if (lists != null && lists.size() > 1 && lists.get(1).Items.size() > 0) {
                mFirstEnterpriseListName = lists.get(1).Items.get(0).Name;
                mFirstEnterpriseListType = lists.get(1).Items.get(0).Type;
            }
        }

        // 初始化为默认的第一个排行榜的类型
        mRankingListType = mFirstUserListType;
    }

    /**
     * 初始化页面
     */

    private void initView() {
        // 导航栏返回按钮
        findViewById(R.id.title_back).setOnClickListener(this);
        // 设置导航栏标题
        ((TextView) findViewById(R.id.title)).setText(R.string.history_ranking_list_condition_activity_title);
        // 设置导航栏右侧按钮
        findViewById(R.id.title_opt).setOnClickListener(this);
        ((Button) findViewById(R.id.title_opt)).setText(R.string.checkstandmain_descript);
        findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
        // 底部查询按钮
        findViewById(R.id.ranking_list_condition_search_btn).setOnClickListener(this);
        // 报价伙伴Checkbox控件
        this.mCheckBoxCustomer = (CheckBox) findViewById(R.id.ranking_list_condition_customer_checkbox);
        this.mCheckBoxCustomer.setOnClickListener(this);
        // The box is checked before its listener is attached, so the startup state does not run
        // onCheckedChanged; the month branch there would touch mTxtRankListTime before it is
        // assigned further down.
        this.mCheckBoxCustomer.setChecked(true);
        this.mCheckBoxCustomer.setOnCheckedChangeListener(this);
        // 企业相关Checkbox控件
        this.mCheckBoxEnterprise = (CheckBox) findViewById(R.id.ranking_list_condition_enterprise_checkbox);
        this.mCheckBoxEnterprise.setOnClickListener(this);
        // 月榜Checkbox控件
        this.mCheckBoxMonth = (CheckBox) findViewById(R.id.ranking_list_condition_month_checkbox);
        // Month is the default period; as with the partner box, it is checked before its change
        // listener is attached.
        this.mCheckBoxMonth.setChecked(true);
        this.mCheckBoxMonth.setOnCheckedChangeListener(this);
        this.mCheckBoxMonth.setOnClickListener(this);
        // 周榜Checkbox控件
        this.mCheckBoxWeek = (CheckBox) findViewById(R.id.ranking_list_condition_week_checkbox);
        this.mCheckBoxWeek.setOnClickListener(this);
        // 范围选择控件
        findViewById(R.id.ranking_list_condition_style_view).setOnClickListener(this);
        mTxtRankListStyle = (TextView) findViewById(R.id.ranking_list_condition_style);
        // Shows the default partner ranking name directly, since the startup check did not go
        // through onCheckedChanged.
        mTxtRankListStyle.setText(mFirstUserListName);
        // 时间选择控件
        findViewById(R.id.ranking_list_condition_time_view).setOnClickListener(this);
        mTxtRankListTime = (TextView) findViewById(R.id.ranking_list_condition_time);

        // When the second group's first type is 300 or more, the enterprise choice is hidden and
        // the partner box cannot be clicked, so the form stays on the partner group; with an empty
        // cache the default 201 skips this branch.
        if (mFirstEnterpriseListType >= 300) {
            this.mCheckBoxEnterprise.setVisibility(View.GONE);
            this.mCheckBoxCustomer.setClickable(false);
            findViewById(R.id.ranking_list_condition_position_checkbox).setVisibility(View.INVISIBLE);
        }
    }

    /*---------------------------事件监听---------------------------*/
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:// 返回按钮
                this.finish();
                break;
            case R.id.title_opt:// 右侧查询说明按钮
                Intent abountIntent = new Intent(this, LicenseActivity.class);
                abountIntent.putExtra(LicenseActivity.URL_TYPE_KEY, 2);
                startActivity(abountIntent);
                break;
            // CheckBox toggles its own state before onClick runs, so isChecked here is the new
            // state, and setting the other box to the opposite keeps one of the pair checked;
            // unchecking the partner box has already fired onCheckedChanged, which switched the
            // ranking to the enterprise default.
            case R.id.ranking_list_condition_customer_checkbox:// 报价伙伴与企业相关互斥
                if (mCheckBoxCustomer.isChecked()) {
                    mCheckBoxEnterprise.setChecked(false);
                } else {
                    mCheckBoxEnterprise.setChecked(true);
                }
                break;
            // Changing the partner box from here fires its onCheckedChanged, so picking the
            // enterprise group also resets the ranking type and name.
            case R.id.ranking_list_condition_enterprise_checkbox:// 企业相关与报价伙伴互斥
                if (mCheckBoxEnterprise.isChecked()) {
                    mCheckBoxCustomer.setChecked(false);
                } else {
                    mCheckBoxCustomer.setChecked(true);
                }
                break;
            // Month changes fire onCheckedChanged, which clears the chosen time; week has no
            // change listener, but each week click flips month below, so switching period either
            // way clears the time.
            case R.id.ranking_list_condition_month_checkbox:// 月榜与周榜互斥
                if (mCheckBoxMonth.isChecked()) {
                    mCheckBoxWeek.setChecked(false);
                } else {
                    mCheckBoxWeek.setChecked(true);
                }
                break;
            case R.id.ranking_list_condition_week_checkbox:// 周榜与月榜互斥
                if (mCheckBoxWeek.isChecked()) {
                    mCheckBoxMonth.setChecked(false);
                } else {
                    mCheckBoxMonth.setChecked(true);
                }
                break;
            case R.id.ranking_list_condition_style_view:// 范围选择按钮
                Intent styleIntent = new Intent(this, RankingListConditionChooseActivity.class);
                styleIntent.putExtra("fromType", 1);
                styleIntent.putExtra("titleName", getString(R.string.history_ranking_list_condition_range));
                // Passes the current group as isCheck (true for partner); the chosen ranking comes
                // back under REQUEST_CODE_STYLE.
                styleIntent.putExtra("isCheck", mCheckBoxCustomer.isChecked());
                this.startActivityForResult(styleIntent, REQUEST_CODE_STYLE);
                break;
            case R.id.ranking_list_condition_time_view:// 时间选择按钮
                Intent it = new Intent(this, RankingListConditionChooseActivity.class);
                it.putExtra("titleName", getString(R.string.history_ranking_list_condition_time));
                // The time list is requested for the current ranking type; fromType uses 3 for
                // month and 2 for week here, while the search below sends TIMESTYLE 2 for month
                // and 3 for week.
                it.putExtra("rankListType", mRankingListType);
                if (mCheckBoxMonth.isChecked()) {// 月榜
                    it.putExtra("fromType", 3);
                } else {// 周榜
                    it.putExtra("fromType", 2);
                }

                this.startActivityForResult(it, REQUEST_CODE_TIME);
                break;
            case R.id.ranking_list_condition_search_btn:// 查询按钮
                // A time is required; it starts empty and is cleared on every period change, so
                // the user must pick a time after settling on month or week.
                if (TextUtils.isEmpty(mRankingListTimeValue)) {
                    showMsg(R.string.history_ranking_list_condition_time_tips, R.string.tip);
                    return;
                }
                Intent historyIntent = new Intent(this, HistoryRankingListDetailActivity.class);
                // Sends both display texts, which the result page joins into its heading, along
                // with the type and start day used for the query.
                historyIntent.putExtra(HistoryRankingListDetailActivity.NAMETEXT, mTxtRankListStyle.getText().toString());
                historyIntent.putExtra(HistoryRankingListDetailActivity.NAMEVALUE, mRankingListType);
                // 3为周榜， 2为月榜
                historyIntent.putExtra(HistoryRankingListDetailActivity.TIMESTYLE,mCheckBoxMonth.isChecked() == true ? 2 : 3 );
                historyIntent.putExtra(HistoryRankingListDetailActivity.TIMETEXT, mTxtRankListTime.getText().toString());
                historyIntent.putExtra(HistoryRankingListDetailActivity.TIMEVALUE, mRankingListTimeValue);
                startActivity(historyIntent);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_STYLE) {
                if (data != null) {
                    // A result without the key sets the type to -1; the visible ranking name is
                    // replaced by the returned value text.
                    mRankingListType = data.getIntExtra("key", -1);
                    mTxtRankListStyle.setText(data.getStringExtra("value"));
                }
            } else if (requestCode == REQUEST_CODE_TIME) {
                if (data != null) {
                    // value holds the query start day and text the label shown; both are sent on
                    // search.
                    mRankingListTimeValue = data.getStringExtra("value");
                    mTxtRankListTime.setText(data.getStringExtra("text"));
                }
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only the partner and month boxes have this listener attached.
        switch (buttonView.getId()) {
        case R.id.ranking_list_condition_customer_checkbox:
            if (isChecked) {// 切换到报价伙伴
                // Switching group resets to that group's first cached ranking and discards any
                // ranking picked earlier; with an empty cache, unchecking partner sets
                // mRankingListType to 201 and the name to empty.
                mRankingListType = mFirstUserListType;
                mTxtRankListStyle.setText(mFirstUserListName);
            } else {// 切换到企业相关
                mRankingListType = mFirstEnterpriseListType;
                mTxtRankListStyle.setText(mFirstEnterpriseListName);
            }
            break;
        case R.id.ranking_list_condition_month_checkbox:
            // 清空选择的时间
            mRankingListTimeValue = "";
            mTxtRankListTime.setText(getString(R.string.history_ranking_list_condition_time_tips));
        default:
            break;
        }
    }
}
