/*
 * Drives the post-board search screen: on creation it shows saved search records and requests hot
 * search terms, and a search sends the trimmed input to PostBoardSearchResultActivity. The input
 * is saved to the records before the result screen opens. When that screen returns under
 * SEARCH_POSTBOARD_KEY, the record list is reloaded so the new entry appears. searchType starts at
 * 0 and is sent with each search as an extra. The listener and callback helpers are all handed
 * this activity and reach its package-private methods and fields.
 */
package com.fendenix.advert.watch.postboard;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.searchmerchant.SearchItemAdapter;
import com.fendenix.advert.watch.searchmerchant.SearchItemBean;
import com.fendenix.advert.watch.searchmerchant.SearchDataHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 公告板 - 首页搜索
 * <p/>
 * com.fendenix.advert.watch.postboard.PostBoardSearchActivity
 */
public class PostBoardSearchActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult in doSearch and matched in onActivityResult to
     * trigger the record reload.
     */
    public final int SEARCH_POSTBOARD_KEY = 101;

    @ViewInject(R.id.search_titile_edit_text)
    private EditText mSearchEditText;

    @ViewInject(R.id.search_title_category)
    TextView mSearchCategory;

    @ViewInject(R.id.search_postboard_hot_search_list)
    private AdapterListView mHotSearchList;

    @ViewInject(R.id.search_postboard_hot_search_list_title)
    private TextView mTvHotSeachtTitle;

    @ViewInject(R.id.search_line)
    private LinearLayout mSearchLine;

    @ViewInject(R.id.search_postboard_search_record_list)
    private AdapterListView mSearchRecordList;
    @ViewInject(R.id.search_postboard_search_record_list_title)
    TextView mTvSeachRecordTitle;
    /**
     * Category sent to the result screen as KEY_SEARCH_TYPE; it stays 0 unless code in this
     * package changes it.
     */
    int searchType = 0;

    /**
     * Handlers for the three ids are wired through the annotation; the boolean returned by
     * doSearch is not used here.
     */
    @OnClick({R.id.search_postboard_title_back, R.id.search, R.id.search_title_category})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.search_postboard_title_back:
                finish();
                break;

            case R.id.search_title_category:
                showCategoryMenu();
                break;

            case R.id.search:
                doSearch();
                break;

        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_search_postboard);
        setHeadVisible(false);

        // loadSearchRecords also installs the keyboard action listener, so searching from the
        // keyboard works before the hot terms arrive.
        loadSearchRecords();
        requestHotSearch();
    }

    /**
     * 搜索热词
     */
    private void requestHotSearch() {
        // A parameterless GET whose response goes to HotSearchCallback; the returned request key
        // is registered with the base activity.
        addRequestKey(RequestManager.getInstance(this).get(AdvertApiUrls.POST_BOARD_HOT_SEARCH, new HotSearchCallback(this, this)));
    }

    /**
     * hotSearch must be non-null because size() is called. With an empty list the title keeps its
     * layout visibility, but the adapter and click listener are still set.
     */
    void showHotSearch(List<SearchItemBean> hotSearch) {
        if (hotSearch.size() > 0) {
            mTvHotSeachtTitle.setVisibility(View.VISIBLE);
        }
        mHotSearchList.setAdapter(new SearchItemAdapter(this, hotSearch, false));
        mHotSearchList.setOnItemClickListener(new HotSearchItemClickListener(this, hotSearch));
    }

    /**
     * Reads a BaseResponseBean whose Data is a list of strings and wraps each string in a
     * SearchItemBean with only Name set; for example Data ["a","b"] gives two items named a and b.
     * It returns null, not an empty list, when parsing throws, Data is missing or the list is
     * empty, so callers must check before passing the result to showHotSearch.
     */
    List<SearchItemBean> parseSearchItems(String json) {
        List<String> keys = null;
        try {
            BaseResponseBean<List<String>> resBean;
            Gson gson = new Gson();
            TypeToken<BaseResponseBean<List<String>>> type = new TypeToken<BaseResponseBean<List<String>>>() {
            };
            resBean = gson.fromJson(json, type.getType());
            if (resBean != null && resBean.Data != null) {
                keys = resBean.Data;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        List<SearchItemBean> items = null;
        if (keys != null && keys.size() > 0) {
            items = new ArrayList<SearchItemBean>();
            for (String key : keys) {
                SearchItemBean item = new SearchItemBean();
                item.Name = key;
                items.add(item);
            }
        }
        return items;
    }

    /**
     * 加载搜索记录
     */
    void loadSearchRecords() {
        // The same limit of 3 is passed to saveSearchRecord in doSearch. The helper must return a
        // non-null list because size() is called on it.
        final List<SearchItemBean> records = SearchDataHelper.loadSearchRecords(this, 3);

        // The title is only ever made visible here, never hidden, so a reload that finds no
        // records keeps the earlier visibility.
        if (records.size() > 0) {
            mTvSeachRecordTitle.setVisibility(View.VISIBLE);
        }

        SearchItemAdapter adpter = new SearchItemAdapter(this, records, true);
        // Unlike the hot list, the record adapter is built with the true flag and gets a remove
        // listener for deleting entries.
        adpter.setRemoveListener(new SearchRecordListener(this));
        mSearchRecordList.setAdapter(adpter);
        mSearchRecordList.setOnItemClickListener(new SearchRecordItemClickListener(this, records));
        // Because this method runs on every reload, the editor action listener is reinstalled each
        // time.
        mSearchEditText.setOnEditorActionListener(new SearchEditorActionListener(this));
    }

    /**
     * Do search; returns true when the input is empty
     */
    boolean doSearch() {
        String searchText = mSearchEditText.getText().toString();
        boolean isRet = true;
        if (!TextUtils.isEmpty(searchText.trim())) {
            isRet = false;
            SearchDataHelper.saveSearchRecord(this, searchText, 3);

            Intent searchIntent = new Intent(this, PostBoardSearchResultActivity.class);
            searchIntent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_WORD, searchText.trim());
            searchIntent.putExtra(PostBoardSearchResultActivity.KEY_SEARCH_TYPE, searchType);
            // The screen is started for a result so that onActivityResult can refresh the record
            // list.
            startActivityForResult(searchIntent, SEARCH_POSTBOARD_KEY);
        } else {
            ToastUtil.show(this, R.string.search_input_tip);
        }
        return isRet;
    }

    /**
     * Shows a dropdown of search categories under mSearchLine, offset horizontally by px98.
     */
    private void showCategoryMenu() {
        ListPopup menu = new ListPopup(this);
        final String[] items = ResourceUtil.getStringArray(R.array.postboard_search_pop_items);
        menu.addItems(items);
        // The four icon drawables are paired by index with the entries of
        // postboard_search_pop_items.
        menu.addItemIds(new Integer[]{R.drawable.post_board_search_all_selector, R.drawable.post_board_search_recruiment_selector, R.drawable.post_board_search_attract_business_selector, R.drawable.post_board_search_discount_selector});
        menu.setOnItemClickListener(new CategoryMenuClickListener(this, items));
        menu.setHeaderBackground(R.drawable.middle_popup_menu_bg);
        menu.showAsDropDown(mSearchLine, ResourceUtil.getDimensionPixelSize(R.dimen.px98), 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The records are reloaded whatever the result code, because the search was already saved
        // before the result screen was launched.
        if (requestCode == SEARCH_POSTBOARD_KEY) {
            loadSearchRecords();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
