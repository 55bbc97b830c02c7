/*
 * Opens one message list for the type code in the Intent extra TYPE, which defaults to 0. initList
 * maps that code to a title, an endpoint and a numeric Type parameter, then binds a
 * MsgCenterAdapter that loads from that endpoint. Type 11 uses its own layout and sends no
 * parameters. Tapping the apf view closes the screen.
 */
package com.fendenix.advert.mine.msgcenter;

import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class MessageCenterListActivity extends BaseActivity {

    public static final String TYPE = "TYPE";

    @ViewInject(R.id.e2)
    private PullToRefreshSwipeListView mListView;

    private int type;

    private MsgCenterAdapter adapter;

    @Override
    public void addViewIntoContent() {

        // Without an Intent no layout is added and the list is never set up.
        if (getIntent() != null) {
            type = getIntent().getIntExtra(TYPE, 0);
            // Type 11 uses the de layout; every other type uses d_.
            addView(type == 11 ? R.layout.de : R.layout.d_);
            initList();
        }
    }

    private void initList() {

        // The title aqn and Type 0 are defaults that a case may override; for example, case 5
        // keeps Type 0 and sends it to PRODUCT_MSG_LIST, and case 7 keeps the aqn title.
        int titleRes = R.string.aqn;
        int i = 0;
        mListView.initListView();
        String url = "";
        switch (type) {
            case 8:
                titleRes = R.string.aql;
                i = 111;
                url = ApiUrls.ORDER_MSG_LIST;
                break;
            case 9:
                titleRes = R.string.aqm;
                url = ApiUrls.CONSULT_MSG_LIST;
                // Swiping is turned off only for the consult list.
                mListView.setSwipeEnabled(false);
                break;
            case 10:
                i = 131;
                url = ApiUrls.USER_SYSTEM_MSG_LIST;
                break;
            case 11:
                url = ApiUrls.SUPER_ORG_PUSH_MSG_LIST;
                titleRes = R.string.aqo;
                // -1 marks that no request parameters should be sent; params stays null below.
                i = -1;
                break;
            case 3:
                i = 211;
                url = ApiUrls.ORDER_MSG_LIST;
                titleRes = R.string.aqp;
                break;
            case 4:
                i = 213;
                url = ApiUrls.ORDER_MSG_LIST;
                titleRes = R.string.aqq;
                break;
            case 5:
                url = ApiUrls.PRODUCT_MSG_LIST;
                titleRes = R.string.aqr;
                break;
            case 6:
                url = ApiUrls.ADVERT_MSG_LIST;
                titleRes = R.string.aqs;
                break;
            case 7:
                i = 241;
                url = ApiUrls.ORG_SYSTEM_MSG_LIST;
                break;
            default:
                // An unknown type leaves the title as 0 and the URL empty.
                titleRes = 0;
                break;
        }

        setTitle(titleRes);
        RequestParams params = null;
        if (i != -1) {
            params = new RequestParams();
            params.put("Type", i);
        }

        // The adapter receives the type code and no load-finished listener.
        adapter = new MsgCenterAdapter(this, mListView, url, params, type, null);
        adapter.setEmptyTextRes(R.string.aqg);
        adapter.setEmptyImageRes(R.drawable.qh);
        mListView.setBackgroundColor(-1);
        mListView.setAdapter(adapter);
    }

    @OnClick({R.id.apf})
    private void onClick(View view) {

        switch (view.getId()) {
            case R.id.apf:
                finish();
                break;

            default:
                break;
        }
    }

}
