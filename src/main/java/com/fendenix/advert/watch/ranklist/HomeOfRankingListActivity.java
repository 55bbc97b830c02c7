/*
 * Displays the home ranking screen: each ranking group becomes a titled grid whose items open a
 * user ranking detail or a dishonest merchant screen. loadRankLists renders the cached JSON first,
 * then fetches it again through BannerApi, caches the new text and renders again. renderRankLists
 * clears the container each time, so the two passes do not stack.
 * HistoryOfRankingListConditionActivity reads the same cache file from getPath for its defaults.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.uservip.BannerApi;
import com.mz.platform.common.WebTypeBean;

import java.util.List;

import org.json.JSONObject;

public class HomeOfRankingListActivity extends BaseActivity {
    @ViewInject(R.id.apk)
    private TextView mRightView;// 右边按钮

    public final int RANKINGLISTOFFANS = 0; // 0-粉丝排行榜
    public final int RANKINGLISTOFSELLER = 1; // 1-商家排行榜
    public final int RANKINGLISTOFCHARACT = 2;
    /**
     * Set in addViewIntoContent before loading; empty until then.
     */
    String cachePath = ""; // 缓存路径

    /**
     * 渲染
     */
    private void renderRankLists(List<HomeOfRankingListBean> rankingListOfHome) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout layout = (LinearLayout) findViewById(R.id.agn);
        // Cleared so the render after the network refresh replaces the cached one instead of
        // adding to it.
        layout.removeAllViews();
        for (int i = 0; i < rankingListOfHome.size(); i++) {
            final HomeOfRankingListBean bean = rankingListOfHome.get(i);
            // Groups without items get no section.
            if (bean == null || bean.Items == null || bean.Items.size() == 0)
                continue;
            // 添加渲染项
            View view = inflater.inflate(R.layout.pb, null);
            TextView txtRankName = (TextView) view.findViewById(R.id.bot);
            txtRankName.setText(bean.FieldName);
            layout.addView(view);
            AdapterGirdView gridView = (AdapterGirdView) view.findViewById(R.id.bou);
            RankingListAdapter rankingListAdapter = new RankingListAdapter(this,
                    bean.Items);
            gridView.setAdapter(rankingListAdapter);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (bean.Items == null || bean.Items.size() <= 0)
                        return;
                    int length = bean.Items.size();
                    // A click at a position equal to an odd item count lies past the last item and
                    // is ignored; e.g. with 5 items, position 5 returns before get(5) would throw.
                    if (length % 2 != 0 && position == length)
                        return;
                    RankingListBean item = bean.Items.get(position);
                    Intent intent = null;
                    // Types under 300 open the user ranking detail, the rest the dishonest
                    // merchant screen; both receive the same item fields.
                    if (item.Type < 300)
                        intent = new Intent(HomeOfRankingListActivity.this,
                                AdvertUserRanklistDetailActivity.class);
                    else
                        intent = new Intent(HomeOfRankingListActivity.this,
                                DishonestMerchantActivity.class);
                    intent.putExtra("Type", item.Type);
                    intent.putExtra("MonthRankName", item.MonthRankName);
                    intent.putExtra("Name", item.Name);
                    intent.putExtra("TotalRankName", item.TotalRankName);
                    intent.putExtra("WeekRankName", item.WeekRankName);
                    startActivity(intent);
                }

            });
        }
    }

    final void loadRankLists() {
        // Cached text is shown at once, and the right button is made visible when a cache exists.
        String content = AppStorage.readString(cachePath).trim();
        if (!TextUtils.isEmpty(content)) {// 读取缓存
            mRightView.setVisibility(View.VISIBLE);
            List<HomeOfRankingListBean> homeOfRankingListList = RankingListRepository
                    .parseHomeRankingLists(content);
            renderRankLists(homeOfRankingListList);
        }
        // The request runs even after a cache hit, so the lists are refreshed each time the screen
        // loads.
        showProgress(BannerApi.fetchBanner(this, WebKeys.checksumKey36,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int code, String msg) {
                        closeProgress();
                        // The failed view retries by calling loadRankLists again, which re-reads
                        // the cache before fetching.
                        showFailedView(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadRankLists();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject t) {
                        closeProgress();
                        WebTypeBean banner = BannerApi.parseBanner(t.toString());
                        // Only a ContentType 2 banner with text counts as ranking data; anything
                        // else leaves the screen and the cache unchanged.
                        if (banner != null && banner.ContentType == 2
                                && !TextUtils.isEmpty(banner.ContentText)) {
                            // The cache is overwritten before rendering; the condition screen
                            // reads this file for its default list names and types.
                            AppStorage.writeString(banner.ContentText, cachePath);
                            List<HomeOfRankingListBean> rankingListOfHome = RankingListRepository
                                    .parseHomeRankingLists(banner.ContentText);
                            renderRankLists(rankingListOfHome);
                        }
                    }
                }), false);
    }

    /**
     * 获取缓存路径
     */
    public static String getPath() {
        // Storage directory plus a fixed file name, so this screen and the condition screen use
        // the same cache.
        String path = AppStorage.getStorageDir() + "rankListInfo";
        return path;
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.f4);
        setTitle(R.string.r9);
        setRightDrawable(R.drawable.f4);
        // cachePath must be set before loadRankLists reads it.
        cachePath = getPath();
        loadRankLists();
    }

    @OnClick({R.id.apf, R.id.apj})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                finish();
                break;
            // Opens the history filter screen without extras, so it starts on customer and month.
            case R.id.apj: // 历史排行榜
                Intent intent = new Intent(this,
                        HistoryOfRankingListConditionActivity.class);
                startActivity(intent);
                break;
        }
    }
}
