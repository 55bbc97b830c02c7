/*
 * Shows one history ranking page for the filters passed in by
 * HistoryOfRankingListConditionActivity. The header repeats the chosen period and list names. The
 * type, period code and date go into the params of a RanklistAdapter bound to the pull-to-refresh
 * list. addViewIntoContent must inflate the layout before readQueryConditions looks up its header
 * view.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 历史排行榜详细页
 */
public class HistoryRankingListDetailActivity extends BaseActivity {
    /**
     * Extra keys shared with the condition screen, which fills all five.
     */
    public static final String NAMETEXT = "nameText";
    public static final String NAMEVALUE = "nameValue";
    public static final String TIMESTYLE = "timeStyle";
    public static final String TIMETEXT = "timeText";
    public static final String TIMEVALUE = "timeValue";
    @ViewInject(R.id.zm)
    private PullToRefreshSwipeListView mListView;// 排行榜列表

    private int rankType = 0; //排行榜类型
    private int period = 0; //排行榜时间，2－月，3－周
    private String dateValue = ""; //排行榜日期

    /**
     * 读取查询条件
     */
    private void readQueryConditions() {
        Intent intent= getIntent();
        if(intent != null) {
            TextView textView = (TextView)findViewById(R.id.zl);
            // Joins the period label and the list name with two spaces; a missing extra appears as
            // "null".
            textView.setText(intent.getStringExtra(TIMETEXT) + "  " + intent.getStringExtra(NAMETEXT));
            // Missing extras leave the type and period at 0 and the date null.
            rankType = intent.getIntExtra(NAMEVALUE, 0);
            period = intent.getIntExtra(TIMESTYLE, 0);
            dateValue = intent.getStringExtra(TIMEVALUE);
        }
    }

    /**
     * Builds the history query with 50 rows per page. It must run after readQueryConditions so
     * the params hold the intent values.
     */
    private void initHistoryList() {
        RequestParams params = new RequestParams();
        params.put("Type", rankType);
        params.put("period", period);
        params.put("date", dateValue);
        params.put("pageSize", 50);
        // rankType goes to the adapter directly as well as inside the params.
        RanklistAdapter adapter = new RanklistAdapter(this, mListView, ApiUrls.HISTORY_RANKING_LIST, params, rankType);
        mListView.setAdapter(adapter);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.cr);
        setTitle(R.string.rk);
        readQueryConditions();
        initHistoryList();
    }

    @OnClick(R.id.apf)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }
}
