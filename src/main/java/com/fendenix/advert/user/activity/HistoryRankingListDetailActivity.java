/*
 * Shows one historical ranking as a paged pull-to-refresh list. The ranking type, period code and
 * start day arrive as extras from HistoryOfRankingListConditionActivity. initView reads them, and
 * initData builds the request parameters and a RanklistAdapter that loads the list from the search
 * service.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.RanklistAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

/**
 * 历史排行榜排行查询界面
 */
public class HistoryRankingListDetailActivity extends BaseActivity implements View.OnClickListener {
    // 查询排名类型，就是传过来的排行榜类型
    private int mType = 0;
    // 周期记录   3为周，2为月
    private int mPeriod = 0;
    // 开始日期
    private String mStartDay = "";
    // 分页列表
    private PullToRefreshListView mListView;
    // 从History页面跳转过来的参数
    public static final String NAMETEXT = "nameText";
    public static final String NAMEVALUE = "nameValue";
    public static final String TIMESTYLE = "timeStyle";
    public static final String TIMETEXT = "timeText";
    public static final String TIMEVALUE = "timeValue";
    
    /*----------------------------生命周期---------------------------*/

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_ranking_list_detail);
        // initView must come first, because it sets mType, mPeriod, mStartDay and mListView, and
        // initData uses all of them.
        initView();
        initData();
    }
    /*----------------------------初始化---------------------------*/
    /**
     * 初始化界面
     */
    private void initView() {
        // 导航栏
        findViewById(R.id.title_back).setOnClickListener(this);
        // 导航栏标题
        ((TextView) findViewById(R.id.title)).setText(R.string.history_ranking_list);
        
        Intent it = getIntent();
        if(it != null){
            //显示标题
            ((TextView) findViewById(R.id.history_rank_list_top_title)).setText(it.getStringExtra(TIMETEXT) + "  " +
                    it.getStringExtra(NAMETEXT));
            //获取传过来的参数
            mType = it.getIntExtra(NAMEVALUE, 0);
            mPeriod = it.getIntExtra(TIMESTYLE, 0);
            mStartDay = it.getStringExtra(TIMEVALUE);
        }
        //分页列表
        mListView = (PullToRefreshListView) findViewById(R.id.history_rank_list_pull_to_refresh);
    }
    
    /**
     * 获取网络数据
     */
    private void initData() {
        // The tag is the type followed by a letter for the period, so each ranking and period pair
        // gets its own tag; type 101 with period 2 (month) gives "101b", and a period other than
        // 1, 2 or 3 leaves the tag empty.
        String tag = "";
        RequestParams params = new RequestParams();
        params.put("Type", mType);
        params.put("period", mPeriod);
        params.put("startDay", mStartDay);
        // Fifty rows per page.
        params.put("pageSize", 50);
        if(mPeriod == 1){
            tag = mType + "a";
        } else if(mPeriod == 2){// 等于2时为月榜
            tag = mType + "b";
        } else if(mPeriod == 3){// 等于3时为周榜
            tag = mType + "c";
        }
        RanklistAdapter adapter = new RanklistAdapter(this, mListView,
                "http://service.example/api/adv23-top-search", params, tag, null);
        mListView.setAdapter(adapter);
    }
    
    /*---------------------------事件监听---------------------------*/
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:// 返回按钮
                this.finish();
                break;
        }
    }
}
