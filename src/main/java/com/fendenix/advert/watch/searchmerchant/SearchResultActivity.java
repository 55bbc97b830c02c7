/*
 * Shows merchant results for the word in the "keySearchWord" extra, or a default merchant list
 * under a banner when that extra is missing or empty. Both paths add a header view to the
 * pull-to-refresh list and hand that same view to a SearchMerchantAdapter, which loads from
 * ApiUrls.SEARCH_MERCHANT_LIST or ApiUrls.DEFAULT_MERCHANT_LIST. The banner pager is created only
 * on the default path, and the lifecycle methods start and stop its auto play whenever it exists.
 * Leaving through the close button or the back key sets RESULT_OK for the search screen.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.banner.CommonBannerAdapter;
import com.mz.platform.common.banner.CommonBannerBean;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.PageScrollListener;
import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.widget.ScrollerViewPager;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

import java.util.List;

public class SearchResultActivity extends BaseActivity {
    public static final String KEY_SEARCH_WORD = "keySearchWord";

    @ViewInject(R.id.ll)
    private PullToRefreshSwipeListView mListView;

    //Page size of list
    private final int pageSize = 50;
    /**
     * Replaced in addViewIntoContent by the intent extra, which may be null; TextUtils.isEmpty
     * treats null and "" alike.
     */
    private String searchWord = "";
    /**
     * Set only on the default-list path and null otherwise, which the lifecycle methods check.
     */
    ScrollerViewPager bannerPager;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ct);
        setTitle(R.string.ft);
        searchWord = getIntent().getStringExtra(KEY_SEARCH_WORD);
        initResultList();
    }

    final void showBanner(final ScrollerViewPager bannerPager,
                          final PointIndicateView pointIndicateView,
                          final List<CommonBannerBean> bannerBeans) {
        // With no banners, or a null list from parsing, the header's pager stays empty and auto
        // play is not started.
        if (bannerBeans == null || bannerBeans.size() < 1)
            return;

        // imageUrls is used only for its length. Example: three banners give three indicator
        // points, starting at index 0.
        String[] imageUrls = new String[bannerBeans.size()];
        for (int i = 0; i < bannerBeans.size(); ++i) {
            imageUrls[i] = bannerBeans.get(i).Image;
        }

        bannerPager.setAdapter(new CommonBannerAdapter(this, bannerBeans, 3013));

        pointIndicateView.setup(bannerPager, imageUrls.length, 0, true, new PageScrollListener() {
            @Override
            public void onScrollStateChanged(int state) {

            }

            @Override
            public void onScrollPositionChanged(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onScrollPageSelected(int position) {

            }
        });
        bannerPager.startAutoPlay();
    }

    private void initResultList() {
        LayoutInflater mInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!TextUtils.isEmpty(searchWord)) {
            // Search path: the header is added to the list and also given to the adapter, with
            // SearchWord and the page size of 50 as request arguments.
            View v = mInflater.inflate(R.layout.mj, null);
            mListView.getRefreshableView().addHeaderView(v);

            RequestParams args = new RequestParams();
            args.put("SearchWord", searchWord);
            args.put("pageSize", pageSize);

            SearchMerchantAdapter adapter = new SearchMerchantAdapter(SearchResultActivity.this, mListView, ApiUrls.SEARCH_MERCHANT_LIST, args, v);
            mListView.setAdapter(adapter);
        } else {
            setTitle(R.string.mz);
            View v = mInflater.inflate(R.layout.mc, null);
            bannerPager = (ScrollerViewPager) v.findViewById(R.id.bco);
            final PointIndicateView pointIndicateView = (PointIndicateView) v.findViewById(R.id.bcp);

            // The banner request is sent before the header is attached. showBanner fills the pager
            // whenever the answer arrives, and an error leaves it empty.
            addRequestKey(BaseApiHelper.fetchCategory(this, WebKeys.checksumKey38, new ApiCallback<JSONObject>(this) {
                @Override
                public void onError(int requestCode, String message) {

                }

                @Override
                public void onSuccess(JSONObject responseJson) {
                    List<CommonBannerBean> bannerBeans = BaseApiHelper.parseBannerList(responseJson.toString());
                    showBanner(bannerPager, pointIndicateView, bannerBeans);
                }
            }));


            mListView.getRefreshableView().addHeaderView(v);

            SearchMerchantAdapter adapter = new SearchMerchantAdapter(SearchResultActivity.this, mListView, ApiUrls.DEFAULT_MERCHANT_LIST, new RequestParams(), v);
            // The default list is created with no request arguments and with distance mode turned
            // off.
            adapter.disableDistanceMode();
            mListView.setAdapter(adapter);
        }
    }


    @OnClick({R.id.apf})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf:
                // RESULT_OK is set before finish; SearchMerchantActivity reloads its history on
                // return.
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    /**
     * 处理后退事件
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == 4)
            setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto play resumes on return, matching the stop in onPause.
        if (bannerPager != null) {
            bannerPager.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (bannerPager != null) {
            bannerPager.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bannerPager != null) {
            bannerPager.stopAutoPlay();
        }
    }
}
