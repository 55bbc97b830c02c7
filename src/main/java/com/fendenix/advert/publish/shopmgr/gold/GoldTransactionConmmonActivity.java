/*
 * Lists the enterprise's gold-mall orders of one status, chosen by the GOLD_TRANSACTION_ORDER_TYPE
 * extra. addViewIntoContent reads that status, sets a matching title, and creates a list adapter
 * that fetches GOLD_ORDER_LIST using buildRequestParams. It then wires the search box: the keyword
 * is stored as the user types and is sent when the search key triggers a reload. Any RESULT_OK
 * returning to this screen refreshes the list.
 */
package com.fendenix.advert.publish.shopmgr.gold;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;

public class GoldTransactionConmmonActivity extends BaseActivity {
    public static final String GOLD_TRANSACTION_ORDER_TYPE = "gold_transaction_order_type";
    //待付款TypeId = 1,待发货TypeId=2，已发货TypeId=3 ,撤回，不同意顾客撤回= 4,成功 =5，关闭 = 6
    public static final int TYPE_GOLD_WAITING_PAY = 1;
    public static final int TYPE_GOLD_WAITING_POST = 2;
    public static final int TYPE_GOLD_DILIVERD = 3;
    public static final int TYPE_GOLD_REJECT = 4;
    public static final int TYPE_GOLD_SUCCESS = 5;
    public static final int TYPE_GOLD_CLOSE = 6;
    public static final int REFRESH_ORDER = 123;
    /**
     * Stays -1 when the intent or its extra is missing; -1 is then sent as OrderStatus.
     */
    private int orderType = -1;
    @ViewInject(R.id.search_edit_text)
    private EditTextDel mSearchEditText;
    @ViewInject(R.id.pull_to_refresh_list)
    public PullToRefreshSwipeListView mListView;
    GoldGoodCustomerServiceList listAdapter;
    /**
     * Starts empty and is always sent, so the first load goes out with an empty Keyword.
     */
    String keyword = "";

    private void initTitleAndList() {
        int s = 0;
        // Only statuses 1, 2, 3, 5 and 6 get a title; for 4, -1 or any other value, s stays 0 and
        // setTitle is skipped.
        switch (orderType) {
            case TYPE_GOLD_WAITING_PAY:
                s = R.string.post_exchange_order_waiting_pay;
                break;
            case TYPE_GOLD_WAITING_POST:
                s = R.string.post_exchange_order_waiting_post;
                break;
            case TYPE_GOLD_DILIVERD:
                s = R.string.delivered_order;
                break;
            case TYPE_GOLD_SUCCESS:
                s = R.string.translation_success;
                break;
            case TYPE_GOLD_CLOSE:
                s = R.string.status_close;
                break;
            default:
                break;
        }
        if (s != 0)
            setTitle(s);
        // The adapter holds the first request's params, EnterpriseId, OrderStatus, Keyword and
        // pageSize 30, and shows the no-order text and image when the list is empty.
        listAdapter = new GoldGoodCustomerServiceList(this, mListView,
                ApiUrls.GOLD_ORDER_LIST, buildRequestParams());
        listAdapter.setEmptyText(R.string.post_exchange_no_order);
        listAdapter.setEmptyImage(R.drawable.merchant_no_consult_list_icon);
        mListView.setAdapter(listAdapter);
    }

    final RequestParams buildRequestParams() {
        RequestParams rs = new RequestParams();
        rs.put("EnterpriseId", AppConfig.UserSession.EnterpriseId);
        rs.put("OrderStatus", orderType);
        // Unlike the goods screen, the keyword is sent even when it is empty.
        rs.put("Keyword", keyword);
        rs.put("pageSize", 30);
        return rs;
    }

    private void bindSearchListeners() {
        mSearchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Records the text only; the list reloads on the search key.
                keyword = s.toString();

            }
        });
        mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                // Returning true consumes the search action. The null check guards a search
                // arriving before initTitleAndList has built the adapter.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (listAdapter != null)
                        listAdapter.reload(buildRequestParams());
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.left_view})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_post_exchange_order_list);
        Intent intent = getIntent();
        // The intent is null-checked here, so orderType keeps its -1 default in that case.
        if (intent != null) {
            orderType = intent.getIntExtra(GOLD_TRANSACTION_ORDER_TYPE, -1);
        }
        initTitleAndList();
        bindSearchListeners();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes for any request code, as long as the result is RESULT_OK.
        if (resultCode == RESULT_OK) {
            listAdapter.refresh();
        }
    }
}
