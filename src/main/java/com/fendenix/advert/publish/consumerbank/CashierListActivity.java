/*
 * Screen with a pull-to-refresh list loaded by CashierYearListAdapter from the cashier year-list
 * endpoint for one organisation. addViewIntoContent reads the organisation code, waiter flag and
 * becomeCbTime from the intent, then setupListAdapter builds the adapter with OrgCode as its only
 * request parameter. The back button just finishes the screen.
 */
package com.fendenix.advert.publish.consumerbank;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class CashierListActivity extends BaseActivity{
    
    @ViewInject(R.id.ll)  //显示列表
    private PullToRefreshSwipeListView mListView;
    
    private CashierYearListAdapter listLoader;
    protected long orgCode;
    protected String becomeCbTime;
    protected boolean waiterFlag;
    
    /**
     * The empty state shows an image and a message with its text resource set to -1; the list view
     * is given no divider drawable.
     */
    private void setupListAdapter()
    {
        RequestParams params = new RequestParams();
        params.put("OrgCode", orgCode);
        
        listLoader = new CashierYearListAdapter(this, mListView, ApiUrls.cashierYearList, params);
        listLoader.setEmptyImageRes(R.drawable.wt);
        listLoader.setEmptyTextRes(-1);
        listLoader.setEmptyMessageRes(R.string.b7n);
        
        mListView.setAdapter(listLoader);
        mListView.setDividerDrawable(null);
    }

    @Override
    public void addViewIntoContent() {
        
        addView(R.layout.b2);
        setTitle(R.string.b7k);
        
        Intent intent = getIntent();
        waiterFlag = intent.getBooleanExtra("tag_bank_is_waiter", false);
        // Defaults to -1 when the extra is absent, and this value is sent unchanged as OrgCode.
        orgCode = IntentUtils.getLongOrIntExtra(intent, "tag_bank_org_code",-1L);
        becomeCbTime = intent.getStringExtra("become_cb_time");
        
        setupListAdapter();
    }
    
    @OnClick({R.id.apf})
    public void onClick(View view)
    {
        switch (view.getId()) {
        case R.id.apf:
            finish();
            break;

        default:
            break;
        }
    }
}
