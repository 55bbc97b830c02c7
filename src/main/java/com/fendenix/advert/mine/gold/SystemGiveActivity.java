/*
 * Shows a monthly, paged record list. Its title, header summary, request URL and empty-state text
 * come from the "where_from" intent extra, with cases 2, 8, 9 and 10 each mapped to their own
 * endpoint. setInitDataView sets the title and summary and registers a month-change listener that
 * refreshes the adapter with new SearchMonth and pageSize values. It then calls loadList, which
 * builds the single GoldRecordAdapter. Other values get the fallback title, no summary and an
 * empty request URL.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

/** 系统赠送与奖励记录 */
public class SystemGiveActivity extends AccountCommonListActivity {

    /**
     * Starts at 0 but becomes -1 whenever an intent exists without the extra.
     */
    private int whereFrom = 0;

    GoldRecordAdapter listAdapter;

    @Override
    public void setInitDataView() {

        // 获取上一页传递过来的值
        int title = -1;
        Intent intent = getIntent();
        if (intent != null)
            whereFrom = intent.getIntExtra("where_from", -1);

        // 根据上一页的值设置标题
        if(whereFrom == 9){
            title = R.string.nm;
        } else if(whereFrom == 2){
            title = R.string.p2;
        } else {
            title = R.string.nw;
        }
        
        setTitle(title);

        // listAdapter is assigned in loadList below, so this listener depends on that call having
        // run first.
        setConditonChangeListener(new ConditionChangeListener() {

            @Override
            public void onConditionChanged(boolean isBegain, String newSearchValue) {

                RequestParams params = new RequestParams();
                params.put("SearchMonth", newSearchValue);
                params.put("pageSize", Integer.valueOf(50));
                listAdapter.refresh(params);
            }
        });

        // 根据上一页的值设置顶部统计
        switch (whereFrom) {
        case 2:
            setTopKeyValue(R.string.p3, "0.00" + getString(R.string.o0));
            break;
        case 9:
            setTopKeyValue(R.string.o7, "0.00" + getString(R.string.o0));
            break;
        case 10:
            // Case 10 starts its summary at "0" with R.string.or, not "0.00" with R.string.o0 like
            // the other cases.
            setTopKeyValue(R.string.o5, "0" + getString(R.string.or));
            break;
        case 8:
            setTopKeyValue(R.string.o5, "0.00" + getString(R.string.o0));
            break;
        }

        // 加载列表数据
        loadList(getParamSearchValue(), whereFrom);
    }
    
    /** 加载列表 */
    private void loadList(String extraData, int from) {

        RequestParams params = new RequestParams();
        params.put("SearchMonth", extraData);
        params.put("pageSize", Integer.valueOf(50));

        String authUrl = "";

        // The empty layout is inflated fresh on each call; its text is replaced only when a case
        // below sets emptyId.
        View empView = LayoutInflater.from(this).inflate(R.layout.mm, null);
        
        TextView txt = (TextView) empView.findViewById(R.id.ho);
        ImageView image = (ImageView) empView.findViewById(R.id.hn);
        
        int emptyId = -1;
        switch (whereFrom) {
        case 2:
            authUrl = ApiUrls.SYSTEM_GIFT_RECORDS;
            emptyId = R.string.p4;
            break;
        case 8:
            authUrl = ApiUrls.SYSTEM_AWARD_RECORDS;
            emptyId = R.string.oj;
            break;
        case 10:
            authUrl = ApiUrls.SYSTEM_INTEGRAL_AWARD_RECORDS;
            emptyId = R.string.os;
            // Case 10 is the only one that also swaps the empty-state image.
            image.setImageDrawable(ResourceUtil.getDrawable(R.drawable.a1_));
            break;
        case 9:
            authUrl = ApiUrls.SYSTEM_MONEY_AWARD_RECORDS;
            emptyId = R.string.ol;
            break;
        default:
            break;
        }
        
        // Page size 50 and the month from getParamSearchValue travel in params; later months reuse
        // this adapter through refresh.
        listAdapter = new GoldRecordAdapter(this, pullToRefreshListView, authUrl, params, whereFrom);

        if (emptyId != -1)
            txt.setText(emptyId);
        listAdapter.setEmptyView(empView);
        pullToRefreshListView.setAdapter(listAdapter);
    }

    /**
     * 点击事件
     */
    @OnClick({ R.id.apf })
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.apf:// 返回键
            finish();
            break;
        }
    }
}
