/*
 * Lets the user pick exchange addresses for a goods item passed in through the intent, then
 * returns that item with the new choice. init reads the GoodsBean and builds request params from
 * the SystemBase business and enterprise ids. It hands them, with the list view, the service URL
 * and the bean's current addresses, to SelectAddrAdapter, and registers this activity as its
 * EmptyData callback. Adding an address opens ExchangePointAddActivity for a result, and a
 * successful return brings the list back and refreshes it. Save copies the adapter's selection
 * into the bean and returns it with RESULT_OK.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.SelectAddrAdapter;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class SelectAddrActivity extends BaseActivity implements View.OnClickListener, SelectAddrAdapter.EmptyData {
    public static final String GOODS_BEAN_KEY = "goodsBeanKey";
    /**
     * Tags the add-address launch so onActivityResult only reacts to that screen's result.
     */
    private final int ADD_NEW_ADDR_REQUEST_CODE = 0x3f2;

    private Button mBtnOpt;
    private PullToRefreshListView mListview;
    private View mEmptyView;
    private SelectAddrAdapter mAdapter;
    private GoodsBean<Integer> mBean;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_addr);
        init();
    }

    public void init(){
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView)findViewById(R.id.title)).setText(R.string.advert_exchange_place);
        mBtnOpt = (Button)findViewById(R.id.title_opt);
        mBtnOpt.setText(R.string.save);
        mBtnOpt.setVisibility(View.VISIBLE);
        mBtnOpt.setOnClickListener(this);
        findViewById(R.id.add_addr).setOnClickListener(this);
        mListview = (PullToRefreshListView)findViewById(R.id.addr_list);
        mEmptyView = findViewById(R.id.addr_empty);
        Intent intent = getIntent();
        if(intent != null){
            mBean = (GoodsBean<Integer>)intent.getSerializableExtra(GOODS_BEAN_KEY);
            RequestParams param = new RequestParams();
            param.put("businessCardId", Integer.valueOf(SystemBase.businessId));
            param.put("enterpriseId", Integer.valueOf(SystemBase.enterpriseId));
            mAdapter = new SelectAddrAdapter(this, mListview,
                    "http://service.shop.example/Services/CustomerService/V2/EnterpriseGetExchangeAddress",
                    param, mBean.ProductExchangeAddress, this);
        } else {
            // With no intent, no adapter is built and mAdapter stays null, which onActivityResult
            // checks before refreshing.
            mBtnOpt.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.add_addr:
                intent.setClass(this, ExchangePointAddActivity.class);
                startActivityForResult(intent, ADD_NEW_ADDR_REQUEST_CODE);
                break;
            case R.id.title_opt:
                // The bean's address field is overwritten with the adapter's current selection,
                // and the same bean goes back under GOODS_BEAN_KEY.
                mBean.ProductExchangeAddress = mAdapter.getSelected();
                intent.putExtra(GOODS_BEAN_KEY, mBean);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK from the add screen triggers a reload, and only once an adapter exists.
        // The empty view hidden by onEmptyData is undone first, so the refreshed rows can be seen.
        if(requestCode == ADD_NEW_ADDR_REQUEST_CODE && resultCode == RESULT_OK && mAdapter != null){
            mEmptyView.setVisibility(View.GONE);
            mListview.setVisibility(View.VISIBLE);
            mBtnOpt.setVisibility(View.VISIBLE);
            mAdapter.doRefreshRequest();
        }
    }

    @Override
    public void onEmptyData() {
        mEmptyView.setVisibility(View.VISIBLE);
        mListview.setVisibility(View.GONE);
        mBtnOpt.setVisibility(View.INVISIBLE);
    }
}
