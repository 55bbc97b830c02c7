/*
 * Shows the ranking home page, with each ranking group as a titled grid of ranking entries.
 * initData first renders whatever is in the cache file at getPath(), then always requests fresh
 * data. A successful response is written back to that file and the page is rebuilt, so cached
 * content shows at once and is then replaced. HistoryOfRankingListConditionActivity reads the same
 * file for its default rankings. Tapping an entry opens a detail screen chosen by its type, and
 * the title button opens the history query.
 */
package com.fendenix.advert.user.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.RankingListGridAdapter;
import com.fendenix.advert.user.bean.HomeOfRankingListBean;
import com.fendenix.advert.user.bean.RankingListBean;
import com.fendenix.advert.user.business.RankingListBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.MyGridView;

import java.util.List;

import org.json.JSONObject;

public class HomeOfRankingListActivity extends BaseActivity implements View.OnClickListener { 
    public final int RANKINGLISTOFFANS = 0;
    public final int RANKINGLISTOFSELLER = 1;
    public final int RANKINGLISTOFCHARACT = 2;    
    private static final String RANK_INFO = "rankListInfo";
    private String RANK_LIST_INFO= "";

    /*----------------------------生命周期---------------------------*/

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ranking_list);
        // Resolved before initData, which reads and writes the cache through this path.
        RANK_LIST_INFO =  getPath();
        initData();
    }

    /*----------------------------初始化---------------------------*/
    public static String getPath(){
        // Static so other screens can locate the same cache file without an instance.
        return SystemBase.DATA_CACHE_PATH + RANK_INFO;
    }
    
    private void initData() {
        // 导航栏
        findViewById(R.id.title_back).setOnClickListener(this);
        // 导航栏标题
        ((TextView) findViewById(R.id.title)).setText(R.string.rankinglistactivity_title);
        // 导航栏右侧按钮
        findViewById(R.id.title_opt).setOnClickListener(this);
        ((Button) findViewById(R.id.title_opt)).setText(R.string.rankinglistactivity_opt);
        //读取缓存数据
        String cache= FileUtil.readFileByLines(RANK_LIST_INFO).trim();        
        // With a cache, the page and the history button show at once; without one, a progress
        // dialog covers the wait, and only that case closes the dialog in the callbacks.
        if(!TextUtils.isEmpty(cache)){
            findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
            List<HomeOfRankingListBean> list = RankingListBusiness.parseRankingBean(cache);
            initView(list);
        }else{
            BaseView.showProgressDialog(this, "");
        }
        // The fetch runs even when the cache was shown, so the data is refreshed every time the
        // screen opens.
        RankingListBusiness.getRankingListInfo(this, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                if(TextUtils.isEmpty(cache)){
                    BaseView.CloseProgressDialog();    
                }                    
                // The cache is overwritten with the raw response before parsing, so the next visit
                // and the history query screen see this data.
                FileUtil.cacheStringToFile(result.toString(), RANK_LIST_INFO);//写入文件
                List<HomeOfRankingListBean> list = RankingListBusiness.parseRankingBean(result.toString());
                initView(list);
                findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
            }
            @Override
            public void onFailure(String response, Throwable e) {
                if(TextUtils.isEmpty(cache)){
                BaseView.CloseProgressDialog();
                }
                showCancelableMsg(BaseBusinessFor2.getResponseMsg(HomeOfRankingListActivity.this, response),
                        R.string.error_tip_title);
                // After a failure the history button is hidden, even if it was shown for cached
                // data.
                findViewById(R.id.title_opt).setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * 初始化页面所有布局
     */
    private void initView(List<HomeOfRankingListBean> list) {
        LayoutInflater layoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout mHomePage = (LinearLayout) findViewById(R.id.layout_ranking_list);
        // Clears earlier grids so that rendering the fresh response after the cached one does not
        // duplicate groups.
        mHomePage.removeAllViews();
        // 获取屏幕的高度，传给GridView适配器
        WindowManager mWm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            final HomeOfRankingListBean rankingListBeanItem = list.get(i);
            // Groups that are null or have no items get no title or grid.
            if (rankingListBeanItem == null || rankingListBeanItem.Items == null || rankingListBeanItem.Items.size() == 0) {
                continue;
            }
            //加载排行榜布局
            View layout = layoutInflater.inflate(R.layout.ranking_list_item, null);
            //排行榜标题
            ((TextView)layout.findViewById(R.id.ranking_list_item_title)).setText(rankingListBeanItem.Name);
            mHomePage.addView(layout);
            //GridView控件
            MyGridView mGridView = (MyGridView) layout.findViewById(R.id.ranking_list_item_gridview);
            // The adapter receives the display height along with the group's items.
            RankingListGridAdapter rankingListGridAdapter = new RankingListGridAdapter(this, 
                    rankingListBeanItem.Items, mWm.getDefaultDisplay().getHeight());
            mGridView.setAdapter(rankingListGridAdapter);
            mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    if(rankingListBeanItem.Items != null && rankingListBeanItem.Items.size() > 0) {
                        RankingListBean temp = rankingListBeanItem.Items.get(position);
                        // Entries with a type below 300 open AdvertUserRanklistDetailActivity and
                        // types of 300 and up open DishonestMerchantActivity; both get the same
                        // five extras.
                        Intent it = temp.Type < 300 ? new Intent(
                                HomeOfRankingListActivity.this, AdvertUserRanklistDetailActivity.class) : new Intent(
                                HomeOfRankingListActivity.this, DishonestMerchantActivity.class);
                                it.putExtra("Type", temp.Type);
                                it.putExtra("MonthRankName", temp.MonthRankName);
                                it.putExtra("Name", temp.Name);
                                it.putExtra("TotalRankName", temp.TotalRankName);
                                it.putExtra("WeekRankName", temp.WeekRankName);
                                startActivity(it);
                    }
                }
            });
        }
    }
    /*---------------------------事件监听---------------------------*/
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.title_back:// 返回按钮
            this.finish();
            break;
        case R.id.title_opt:// 历史排行榜按钮
            // 跳转至历史排行榜
            Intent intent = new Intent(this, HistoryOfRankingListConditionActivity.class);
            startActivity(intent);
            break;

        }
    }
}
