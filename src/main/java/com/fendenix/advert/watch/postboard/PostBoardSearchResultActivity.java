/*
 * Lists search results for the word and type received as intent extras. Paging and rendering are
 * handed to PostBoardListLoader, which serves as the list adapter and is given KeyWord, pageSize
 * and Type for the post-board search API. Both the title back arrow and the hardware back key set
 * RESULT_OK before leaving; the search screen then reloads its records.
 */
package com.fendenix.advert.watch.postboard;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;

/**
 * 公告板首页 - 搜索结果
 * <p/>
 * <p/>
 * com.fendenix.advert.watch.postboard.PostBoardSearchResultActivity
 */
public class PostBoardSearchResultActivity extends BaseActivity {

    /**
     * Extra keys that PostBoardSearchActivity fills when it starts this screen.
     */
    public static final String KEY_SEARCH_WORD = "keySearchWord";
    public static final String KEY_SEARCH_TYPE = "keySearchType";

    /**
     * Sent as the pageSize request parameter, so each page asks for 30 records.
     */
    private final int pageSize = 30;  // request record per page


    @ViewInject(R.id.pull_to_refresh_list)
    PullToRefreshSwipeListView mListView;

    @ViewInject(R.id.space_holder)
    private View mSpaceHolder;

    @ViewInject(R.id.page_top)
    ImageView mPageTop;


    /**
     * The "" default is overwritten in addViewIntoContent by getStringExtra, which yields null
     * when the extra is absent; TextUtils.isEmpty treats null and "" alike.
     */
    private String searchWord = "";
    private int searchType = 0;

    @OnClick({R.id.left_view})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.left_view:
                setResult(Activity.RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.layout_fragment_list);
        setTitle(R.string.search_merchant_result_title);

        searchWord = getIntent().getStringExtra(KEY_SEARCH_WORD);
        // The type defaults to 0 when the extra is absent.
        searchType = getIntent().getIntExtra(KEY_SEARCH_TYPE, 0);

        setupListView();
    }

    private void setupListView() {

        mSpaceHolder.setVisibility(View.GONE);
        // The page-top button gets its click listener and a bottom-right padding of px15.
        mPageTop.setOnClickListener(new PageTopClickListener(this));
        mPageTop.setPadding(0, 0, ResourceUtil.getDimensionPixelSize(R.dimen.px15), ResourceUtil.getDimensionPixelSize(R.dimen.px15));
        mListView.getRefreshableView().setStickyListViewListener(new ResultStickyListViewListener(this));

        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Without a search word, no header, adapter or request is created, so the list stays
        // empty.
        if (!TextUtils.isEmpty(searchWord)) {
            // The header is inflated with a null parent and added as a list header before the
            // adapter is set.
            View headView = mInflater.inflate(R.layout.layout_search_merchant_result_head, null);
            mListView.getRefreshableView().addHeaderView(headView);

            RequestParams params = new RequestParams();
            params.put("KeyWord", searchWord);
            params.put("pageSize", pageSize);
            params.put("Type", searchType);

            // Besides the URL and parameters, the loader also receives the search type and the
            // inflated header view.
            PostBoardListLoader listLoader = new PostBoardListLoader(this, mListView, AdvertApiUrls.POST_BOARD_SEARCH, params, searchType, headView);
            mListView.setAdapter(listLoader);
            listLoader.setEmptyText(R.string.post_board_search_no_data);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key only sets the result; returning super.onKeyDown leaves the actual closing
        // to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(Activity.RESULT_OK);
        }
        return super.onKeyDown(keyCode, event);
    }
}
