/*
 * Lists the red packets the user has sent, filtered by a month string, on top of
 * AccountCommonListActivity's pull-to-refresh list and condition selector. The list's empty view
 * carries a send button that leads to openSendPage. Sending is allowed only when the logged-in
 * user's IdentityStatus is 1; otherwise a dialog offers to open name verification.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.mine.NameAuthActivity;
import com.fendenix.advert.mine.money.AccountCommonListActivity;
import com.fendenix.advert.mine.money.ConditionChangeListener;

/**
 * Description: 发送红包Activity
 */
public class BlessRedPacketSendPriceActivity extends AccountCommonListActivity {

    BlessRedPacketSendAdapter adapter;

    final void openSendPage() {
        // A null login is treated the same as an unverified one and gets the dialog.
        if (AppConfig.currentLogin != null && AppConfig.currentLogin.IdentityStatus == 1) {
            startActivity(new Intent(this, SendBlessRedPacketActivity.class));
        } else {
            // Two-button dialog: the first button dismisses and opens NameAuthActivity, the second
            // only dismisses.
            final OptionDialog dialog = new OptionDialog(this, R.string.b4f, R.string.q);

            dialog.setSecondButton(R.string.am, new ButtonListener() {

                @Override
                public void onAction() {//取消
                    dialog.dismiss();
                }
            });

            dialog.setFirstButton(R.string.qe, new ButtonListener() {

                @Override
                public void onAction() {//实名认证
                    dialog.dismiss();
                    startActivity(new Intent(BlessRedPacketSendPriceActivity.this, NameAuthActivity.class));
                }
            });

            dialog.show();
        }
    }

    @OnClick(R.id.apf)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void setInitDataView() {
        setTitle(R.string.b3w);
        // The listener reads the adapter field when it fires, so it refreshes the adapter assigned
        // below; each change resends the chosen month as "SearchMonth".
        setConditonChangeListener(new ConditionChangeListener() {

            @Override
            public void onConditionChanged(boolean status, String conditionStr) {
                RequestParams params = new RequestParams();
                params.put("SearchMonth", conditionStr);

                adapter.refresh(params);
            }
        });

        // Inflated with no parent because it is only handed to the adapter as its empty view; its
        // button lets the user start sending from an empty list.
        View view = LayoutInflater.from(this).inflate(R.layout.fk, null);
        view.findViewById(R.id.hp).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {//发送红包

                openSendPage();
            }
        });

        RequestParams params = new RequestParams();
        // The first query uses the base class's current month value under the same key the
        // condition listener uses.
        params.put("SearchMonth", getParamSearchValue());
        adapter = new BlessRedPacketSendAdapter(this, pullToRefreshListView, ApiUrls.BLESS_RED_PACKET_SEND_LIST, params);
        adapter.setEmptyView(view);
        adapter.setEmptyMessageRes(R.string.b4s);
        pullToRefreshListView.setAdapter(adapter);
    }
}
