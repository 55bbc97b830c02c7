/*
 * Search entry screen that shows the user's recent search words of type 7 and a server list of hot
 * words of type 2. It starts SearchResultActivity with the chosen or typed word. A typed search is
 * first saved through SearchDataHelper. Each result screen is started with SEARCH_MERCHANT_KEY, so
 * onActivityResult rebuilds the history when it closes and the new word appears. Removing a
 * history entry deletes it from the table and hides the title once none remain.
 */
package com.fendenix.advert.watch.searchmerchant;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

public class SearchMerchantActivity extends BaseActivity {
    @ViewInject(R.id.aj1)
    private EditText mSearchEditText;
    @ViewInject(R.id.aj3)
    private AdapterListView mSearchRecordList;
    @ViewInject(R.id.aj5)
    private AdapterListView mHotSearchList;
    @ViewInject(R.id.aj4)
    private TextView mTvHotSeachtTitle;
    @ViewInject(R.id.aj2)
    TextView mTvSeachRecordTitle ;

    /**
     * Request code for result screens. As a final int with a constant initializer it is a constant
     * expression, which lets onActivityResult use it as a case label.
     */
    public final int SEARCH_MERCHANT_KEY = 101;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ff);
        setHeadVisible(false);
        // History is built from the local table first; then the hot list is requested and shown
        // when the response arrives.
        initSearchRecords();
        requestHotSearch();
    }

    private void initSearchRecords() {
        final List<SearchItemBean> list = SearchDataHelper.loadSearchRecords(this, 7);
        if(list.size() > 0) {
            mTvSeachRecordTitle.setVisibility(View.VISIBLE);
        }
        SearchItemAdapter adapter = new SearchItemAdapter(this, list,true);
        adapter.setRemoveListener(new OnItemRemovedListener() {
            @Override
            public void onItemRemoved(SearchItemBean item, boolean hasMore) {
                // hasMore is false when the last entry was removed, so the title is hidden along
                // with the emptied list.
                SearchDataHelper.deleteSearchRecords(new String[]{item.Name}, SearchMerchantActivity.this,7);
                if(!hasMore) {
                    mTvSeachRecordTitle.setVisibility(View.GONE);
                }
            }
        });
        mSearchRecordList.setAdapter(adapter);
        mSearchRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchMerchantActivity.this, SearchResultActivity.class);
                // list is the same object the adapter removes from, so positions here stay in step
                // with the rows after deletions.
                intent.putExtra("keySearchWord", list.get(position).Name);
                startActivityForResult(intent, SEARCH_MERCHANT_KEY);
            }
        });

        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The return value tells the editor whether the action was handled: false after a
                // search, and true when the word is blank or the action is not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String searchWord = v.getText().toString();
                    // Emptiness is checked on the trimmed text; doSearch trims again before
                    // starting the result screen.
                    if (!TextUtils.isEmpty(searchWord.trim())) {
                        doSearch(searchWord);
                        return false;
                    } else {
                        ToastUtil.showStringResource(SearchMerchantActivity.this, R.string.a_e);
                    }
                }
                return true;
            }
        });
    }

    /**
     * list comes from parseSearchItems and is never null; hot words get no delete icon.
     */
    private void showHotSearch(final List<SearchItemBean> list) {
        if(list.size() > 0){
            mTvHotSeachtTitle.setVisibility(View.VISIBLE);
        }
        mHotSearchList.setAdapter(new SearchItemAdapter(this, list, false));
        mHotSearchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SearchMerchantActivity.this, SearchResultActivity.class);
                intent.putExtra("keySearchWord", list.get(position).Name);
                startActivityForResult(intent, SEARCH_MERCHANT_KEY);
            }
        });
    }

    /**
     * One handler serves two views. The first closes the screen; the second searches the trimmed
     * text, or shows a toast when it is blank.
     */
    @OnClick({R.id.aiz, R.id.aj0})
    private void onClick(View v) {

        switch (v.getId()) {
            case R.id.aiz:
                finish();
                break;
            case R.id.aj0:
                String searchWord = mSearchEditText.getText().toString().trim();
                if (TextUtils.isEmpty(searchWord)) {
                    ToastUtil.showStringResource(this, R.string.a_e);
                } else {
                    doSearch(searchWord);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Saves the word as type 7 history before opening the results, so the history rebuilt in
     * onActivityResult already contains it.
     */
    final void doSearch(String keySearchWord) {
        SearchDataHelper.saveSearchRecord(SearchMerchantActivity.this,keySearchWord,7);

        Intent intent = new Intent(SearchMerchantActivity.this, SearchResultActivity.class);
        intent.putExtra("keySearchWord", keySearchWord.trim());
        startActivityForResult(intent, SEARCH_MERCHANT_KEY);
    }

    private void requestHotSearch() {
        // Type 2 is not 1, so requestSearchItems asks for twenty entries; the returned key is
        // registered with addRequestKey.
        addRequestKey(SearchDataHelper.requestSearchItems(this, 2, new ApiCallback<JSONObject>(this){
            @Override
            public void onError(int requestCode, String message) {
                ToastUtil.showText(SearchMerchantActivity.this, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject responseJson) {
                List<SearchItemBean> list  = SearchDataHelper.parseSearchItems(responseJson.toString()) ;
                showHotSearch(list);
            }
        }));

    }

    /**
     * 从搜索结果页返回时，根据请求码刷新搜索记录。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The refresh happens for any result code, so leaving the result screen by any path
        // rebuilds the history with a new adapter.
        switch (requestCode) {
            case SEARCH_MERCHANT_KEY: {
                initSearchRecords();
                break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
