/*
 * Shows a list of ranking conditions and returns the picked one to the caller as an activity
 * result. fromType selects the source. A value of 1 builds key/value items from the first or
 * second group in the home ranking cache, with isCheck choosing between them. A value of 2 or 3
 * first shows the cached week or month list, then requests fresh data, rewrites the cache and
 * rebuilds the adapter. addViewIntoContent fixes the call order: layout, then cache paths, then
 * intent extras, then loading.
 */
package com.fendenix.advert.watch.ranklist;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 企业排行榜，全球最佳，月，周，排行榜Activity
 * 
 *
 */

public class RankingListConditionChooseActivity extends BaseActivity {
    
    /**
     * 类型 1 排行榜类型 2 周排行榜   3 月排行榜
     */
    public static final String FROMTYPE = "fromType";
    
    /**
     * 排行类型
     */
    public static final String RANKLISTTYPE = "rankListType";
    
    /**
     * 是否取第一组排行榜
     */
    public static final String ISCHECK = "isCheck";
    
    /**
     * 月排行榜
     */
    public static final int RANKINGLISTTIMEMONTH = 3;
    
    /**
     * 周排行榜
     */
    public static final int RANKINGLISTTIMEWEEK = 2;
    
    /**
     * 企业排行榜，全球最佳排行榜
     */
    public static final int RANKINGLISTSTYLE = 1;
    
    /**
     * 选中条件Text
     */
    public static final String RANKLIST_NAME = "selectRanklistName";
    
    // 缓存月排行榜条件
    String monthsCacheFile = "rankListSearchMonths";
    // 缓存周排行榜条件
    String weeksCacheFile = "rankListSearchWeeks";
    
    // 附加字段的键值
    public static final String RETURNKEY = "key";
    
    /**
     * This extra carries either the key/value item's value or the text/value item's Value,
     * depending on which list is in use.
     */
    public static final String RETURNVALUE = "value";
    public static final String RETURNTEXT = "text";
    
    /**
     * This extra holds the text that initFromIntent sets as the screen title.
     */
    public static final String TITILENAME = "titleName";
    
    @ViewInject(R.id.k3)
    ListView mListView;
    
    /**
     * A value of 0 matches none of the three branches in loadConditionList, so the list gets no
     * adapter, although the click listener is still set.
     */
    private int fromType = 0;
    
    /**
     * This is sent as the "type" parameter of the week and month requests.
     */
    private int rankListType = 0;
    
    /**
     * When true, the first cached group is listed; when false, the second group is listed, and
     * only if there is one.
     */
    private boolean isCheck = true;
    
    /**
     * Copies the launch extras into fields that loadConditionList reads, so it runs before that
     * method. Missing extras give fromType 0, rankListType 0 and isCheck true. selectedName
     * becomes null, replacing its empty default.
     */
    private void initFromIntent() {
        // A divider height of 0 hides the list's built-in dividers.
        mListView.setDividerHeight(0);
        Intent intent = getIntent();
        if (intent != null) {
            setTitle(intent.getStringExtra(TITILENAME));
            fromType = intent.getIntExtra(FROMTYPE, 0);
            rankListType = intent.getIntExtra(RANKLISTTYPE, 0);
            isCheck = intent.getBooleanExtra(ISCHECK, true);
            selectedName = intent.getStringExtra(RANKLIST_NAME);
        }
    }
    
    @Override
    public void addViewIntoContent() {
        
        addView(R.layout.f3);
        
        // Both fields start as bare file names and are prefixed here. This must run once, before
        // loadConditionList reads or writes these files.
        monthsCacheFile = AppStorage.getCacheDirPath() + monthsCacheFile;
        weeksCacheFile = AppStorage.getCacheDirPath() + weeksCacheFile;
        
        // This must run before loading, because loadConditionList branches on the fromType read
        // here.
        initFromIntent();
        
        loadConditionList();
    }
    
    /**
     * The click handler uses whichever of these two lists is non-null to decide which extras to
     * return. Branch 1 sets keyValueItems, and branches 2 and 3 set textValueItems.
     */
    List<KeyValueBean> keyValueItems = null;
    
    List<TextValueBean> textValueItems = null;
    
    private boolean noCachedData = false;
    
    /**
     * A row is marked as selected when its displayed text equals this string.
     */
    String selectedName = "";
    
    /**
     * 加载条件列表
     */
    private void loadConditionList() {
        if (fromType == RANKINGLISTSTYLE) {// 从首页进来的话去缓存文件获取排行榜
            keyValueItems = new ArrayList<KeyValueBean>();
            String cacheData = AppStorage.readFile(HomeOfRankingListActivity.getPath()).trim();// 读取缓存数据
            if (!TextUtils.isEmpty(cacheData)) {
                List<HomeOfRankingListBean> rankingLists = RankingListRepository.parseHomeRankingLists(cacheData);
                // This returns before the adapter and the click listener are set, so an unparsable
                // or empty cache leaves an empty, untappable list.
                if (rankingLists == null || rankingLists.size() == 0) {
                    return;
                }
                // Each item of the chosen group becomes a KeyValueBean whose key is the item's
                // Type and whose value is its Name.
                if (isCheck && rankingLists.size() > 0) {
                    for (int i = 0; rankingLists.get(0).Items != null && i < rankingLists.get(0).Items.size(); i++) {
                        RankingListBean rankingListItem = rankingLists.get(0).Items.get(i);
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.key = rankingListItem.Type;
                        keyValueBean.value = rankingListItem.Name;
                        keyValueItems.add(keyValueBean);
                    }
                } else if (rankingLists.size() > 1) {
                    for (int i = 0; rankingLists.get(1).Items != null && i < rankingLists.get(1).Items.size(); i++) {
                        RankingListBean rankingListItem = rankingLists.get(1).Items.get(i);
                        KeyValueBean keyValueBean = new KeyValueBean();
                        keyValueBean.key = rankingListItem.Type;
                        keyValueBean.value = rankingListItem.Name;
                        keyValueItems.add(keyValueBean);
                    }
                }
            }
            // An adapter is set even when the cache was blank, in which case the list is empty.
            mListView.setAdapter(new ConditionChooseAdapter(this, this, keyValueItems, null, selectedName));
        } else if (fromType == RANKINGLISTTIMEWEEK) {
            String cacheData = AppStorage.readFile(weeksCacheFile).trim();
            
            // An unparsable or empty cache string makes parseTextValues throw internally, and it
            // returns an empty list, so textValueItems is non-null here.
            textValueItems = RankingListRepository.parseTextValues(cacheData);
            // With cached data the list shows at once while the request runs. Without it, the list
            // has no adapter until the response arrives.
            if (!TextUtils.isEmpty(cacheData)) {// 如果有缓存数据，显示缓存数据
                mListView.setAdapter(new ConditionChooseAdapter(this, this, null, textValueItems, selectedName));
                noCachedData = false;
            } else {
                noCachedData = true;
            }
            
            showProgress(RankingListRepository.requestRankingList(ApiUrls.RANKLIST_WEEKS, rankListType, this,
                    new ApiCallback<JSONObject>(this) {
                        
                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgress();
                            showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
                        }
                        
                        @Override
                        public void onSuccess(JSONObject responseObject) {
                            closeProgress();
                            // The response is written to the cache before it is parsed, so the
                            // next open shows it straight away.
                            AppStorage.writeFile(responseObject.toString(), weeksCacheFile);
                            textValueItems = RankingListRepository.parseTextValues(responseObject.toString());
                            // The field and the adapter are both replaced, so the click handler
                            // indexes the same list that is now shown.
                            mListView.setAdapter(new ConditionChooseAdapter(RankingListConditionChooseActivity.this,
                                    RankingListConditionChooseActivity.this, null, textValueItems, selectedName));
                        }
                    }), false);
            
        } else if (fromType == RANKINGLISTTIMEMONTH) {
            String cacheData = AppStorage.readFile(monthsCacheFile).trim();
            
            textValueItems = RankingListRepository.parseTextValues(cacheData);
            if (!TextUtils.isEmpty(cacheData)) {// 如果有缓存数据，显示缓存数据
                mListView.setAdapter(new ConditionChooseAdapter(this, this, null, textValueItems, selectedName));
                noCachedData = false;
            } else {
                closeProgress();
                noCachedData = true;
            }
            
            showProgress(RankingListRepository.requestRankingList(ApiUrls.RANKLIST_MONTHS, rankListType, this,
                    new ApiCallback<JSONObject>(this) {
                        
                        @Override
                        public void onError(int errorCode, String message) {
                            closeProgress();
                            showMsg(BaseApiHelper.parseErrorMessage(message), R.string.q);
                        }
                        
                        @Override
                        public void onSuccess(JSONObject responseObject) {
                            closeProgress();
                            AppStorage.writeFile(responseObject.toString(), monthsCacheFile);
                            textValueItems = RankingListRepository.parseTextValues(responseObject.toString());
                            mListView.setAdapter(new ConditionChooseAdapter(RankingListConditionChooseActivity.this,
                                    RankingListConditionChooseActivity.this, null, textValueItems, selectedName));
                        }
                    }), false);
            
        }
        
        // Both lists are null for an unrecognised fromType, so a tap then just finishes without
        // setting a result.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // keyValueItems is checked first, but each branch fills only one of the two lists.
                if (keyValueItems != null) {
                    intent.putExtra(RETURNKEY, keyValueItems.get(position).key);
                    intent.putExtra(RETURNVALUE, keyValueItems.get(position).value);
                    setResult(RESULT_OK, intent);
                } else if (textValueItems != null) {
                    intent.putExtra(RETURNTEXT, textValueItems.get(position).Text);
                    intent.putExtra(RETURNVALUE, textValueItems.get(position).Value);
                    setResult(RESULT_OK, intent);
                }
                
                finish();
            }
        });
        
    }
    
    @OnClick(R.id.apf)
    public void onClick(View v) {
        // Only the back control is handled, and it closes the screen without setting a result.
        switch (v.getId()) {
        
            case R.id.apf:// 返回
                finish();
                break;
            default:
                break;
        }
        
    }
    
}
