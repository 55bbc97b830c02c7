/*
 * Lists merchant order payments for one month on top of the shared account list screen.
 * setInitDataView may preset the month from the login's last order date, stores searchMonth, hooks
 * the month-change and filter callbacks, and then builds the adapter through loadRecords. A month
 * change reloads with empty filters. The filter dialog reloads with an order number and user name
 * for the current month, and first switches to an empty view whose button reopens the dialog.
 * searchMonth is the state that both reload paths share.
 */
package com.fendenix.advert.mine.gold;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;
import com.fendenix.advert.mine.money.FilterListener;

/**
 * 类描述：商家金券  订单付款
 */
public class GoldMallActivity extends AccountCommonListActivity {

    /** 当前列表使用的月份 **/
    String searchMonth;
    /**
     * Created only in loadRecords; the later reloads call its refresh with new params instead of
     * building a new adapter.
     */
    GoldMallAdapter recordAdapter;

    /**
     * The first request asks for 50 rows of the given month. setRecordsEmptyView runs after the
     * adapter is created because it sets the empty view on the adapter.
     */
    private void loadRecords(String searchDate) {
        RequestParams params = new RequestParams();
        params.put("searchMonth", searchDate);
        params.put("pageSize", 50);

        recordAdapter = new GoldMallAdapter(this, pullToRefreshListView, ApiUrls.GOLD_MALL_RECORDS, params);
        setRecordsEmptyView( false);
        pullToRefreshListView.setAdapter(recordAdapter);
    }

    /**
     * isError true means a filtered search, whose empty view has a button that reopens the filter
     * dialog; false gives the plain no-records view.
     */
    private void setRecordsEmptyView( boolean isError) {
        View emptyView = null;

        if (isError) {
            emptyView = LayoutInflater.from(GoldMallActivity.this).inflate(R.layout.kl,
                    null);
            ((TextView) emptyView.findViewById(R.id.b6_)).setText(R.string.oz);
            ((Button) emptyView.findViewById(R.id.b6a))
                    .setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            showOrderFilterDialog();
                        }
                    });
        }else {
            emptyView = LayoutInflater.from(GoldMallActivity.this).inflate(R.layout.mm,
                    null);
            ((TextView) emptyView.findViewById(R.id.ho)).setText(R.string.oi);

        }
        recordAdapter.setEmptyView(emptyView);
    }

    /**
     * 弹出按订单号和用户名筛选的对话框
     */
    final void showOrderFilterDialog() {
        View contentView = View.inflate(this, R.layout.h6, null);
        final EditTextDel orderNumberInput = (EditTextDel) contentView.findViewById(R.id.as1);
        final EditTextDel userNameInput = (EditTextDel) contentView.findViewById(R.id.as2);
        final ContentDialog dialog = new ContentDialog(contentView);
        dialog.setTitle(R.string.rs);
        // Dismisses the dialog and refreshes with the typed order number and user name, either of
        // which may be empty, plus the current searchMonth and a page size of 50.
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                RequestParams params = new RequestParams();
                params.put("pageSize", 50);
                params.put("searchMonth", searchMonth);
                params.put("OrderNumber", orderNumberInput.getText().toString());
                params.put("UserName", userNameInput.getText().toString());
                setRecordsEmptyView(true);
                recordAdapter.refresh(params);
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @OnClick(R.id.apf)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf://关闭
                finish();
                break;
        }
    }

    @Override
    public void setInitDataView() {
        setTitle(R.string.nk);
        // The date is used only if it has at least three dash-separated parts. The first two parts
        // are read as year and month and must be numeric for Integer.parseInt; otherwise the base
        // class default month stays.
        String date = AppConfig.currentLogin.MerchantGoldOrderLastDate;
        if ( !TextUtils.isEmpty(date) && date.contains("-")) {
            String[] arry = date.split("-");
            if (arry.length > 2) {
                int year = Integer.parseInt(arry[0]);
                int month = Integer.parseInt(arry[1]);
                setYearMonth(year, month);
            }
        }

        searchMonth = getParamSearchValue();
        setConditonChangeListener(new ConditionChangeListener() {
            @Override
            public void onConditionChanged(boolean isExpend, String searchDate) {
                searchMonth = searchDate;
                RequestParams params = new RequestParams();
                params.put("pageSize", 50);
                params.put("searchMonth", searchDate);
                params.put("OrderNumber", "");
                params.put("UserName", "");
                recordAdapter.refresh(params);
            }
        });

        setFilterListener(new FilterListener() {
            @Override
            public void onFilter() {
                showOrderFilterDialog();
            }
        });
        loadRecords(searchMonth);
        // The top summary starts at "0.00" followed by a unit string, and this class sets it only
        // here.
        setTopKeyValue(R.string.oc,"0.00"+getString(R.string.o0));
    }

}
