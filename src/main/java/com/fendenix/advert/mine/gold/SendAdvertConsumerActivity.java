/*
 * Shows a monthly, paged list of consumption records whose title, endpoint, header summary and
 * empty text depend on the "where_from" intent extra. Only value 4 gets a title, a request URL, a
 * help icon and a two-amount summary. setInitDataView reads the extra, sets up the header and
 * registers a month-change listener, then builds the adapter in loadList. Each month change
 * rebuilds the SearchMonth and pageSize parameters and refreshes that same adapter instead of
 * creating a new one.
 */
package com.fendenix.advert.mine.gold;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

/** 
 * 消费记录列表
 */
public class SendAdvertConsumerActivity extends AccountCommonListActivity {

    /**
     * Becomes -1 when the intent lacks the extra; every branch below compares it against 4.
     */
    private int whereFrom = -1;
    SendAdvertConsumeAdapter listAdapter;

    @Override
    public void setInitDataView() {

        initFromIntent();
    }

    private void initFromIntent() {

        // 获取上一页传递过来的值
        int title = -1;
        Intent intent = getIntent();
        if (intent != null)
            whereFrom = intent.getIntExtra("where_from", -1);

        // 根据上一页的值设置标题
        switch (whereFrom) {
        case 4:
            title = R.string.ni;
            break;
        default:
            break;
        }
        setTitle(title);
        // Value 4 shows two labelled amounts, each starting at 0.00 plus the unit string, and a
        // help icon that opens showHelpDialog; every other value shows a single amount.
        if (whereFrom != 4)
            setTopKeyValue(R.string.ob, "0.00" + getString(R.string.o0));
        else
        {
            setImgHelpListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    showHelpDialog();
                }
            });
            setTopKeyValue(R.string.ob, "0.00" + getString(R.string.o0), getString(R.string.o1), "0.00" + getString(R.string.o0));
        }

        // The listener dereferences listAdapter, which loadList assigns below, so it relies on
        // that call having run; the page size stays at 50 to match the first request.
        setConditonChangeListener(new ConditionChangeListener() {

            @Override
            public void onConditionChanged(boolean isBegain, String newSearchValue) {

                RequestParams params = new RequestParams();
                params.put("SearchMonth", newSearchValue);
                params.put("pageSize", Integer.valueOf(50));
                listAdapter.refresh(params);
            }

        });

        // 加载列表数据
        loadList(getParamSearchValue());
    }

    /** 加载指定参数的列表 */
    private void loadList(String extraData) {

        RequestParams params = new RequestParams();
        params.put("SearchMonth", extraData);
        params.put("pageSize", Integer.valueOf(50));

        String authUrl = "";

        switch (whereFrom) {
        case 4:
            authUrl = ApiUrls.SEND_ADVERT_CONSUMER_RECORDS;
            break;
        default:
            break;
        }

        // Built once here; later month changes reach it through refresh, so this instance lives as
        // long as the screen.
        listAdapter = new SendAdvertConsumeAdapter(this, pullToRefreshListView, authUrl, params, whereFrom);

        View empView = LayoutInflater.from(this).inflate(R.layout.mm, null);
        // For value 4 the empty layout keeps its own text; any other value replaces it with
        // R.string.ov.
        if (whereFrom != 4) {
            TextView txt = (TextView) empView.findViewById(R.id.ho);
            txt.setText(R.string.ov);
        }
        listAdapter.setEmptyView(empView);
        pullToRefreshListView.setAdapter(listAdapter);
    }
    
    /** 显示帮助说明对话框 */
    final void showHelpDialog() {
        // One-button dialog whose single button only dismisses it.
        final OptionDialog dialog = new OptionDialog(this, R.string.oq, 0);
        dialog.setFirstButton(R.string.op, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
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
