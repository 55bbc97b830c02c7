/*
 * Shows the advertiser's put records in a paging list under an inflated header view, requesting
 * the put-record endpoint with a page size of 10. The header and throwType are handed to the
 * adapter, which also gets the empty-list tip. The right title image opens an information dialog
 * whose single button dismisses it, and the left view closes the screen.
 */
package com.fendenix.advert.publish.redpacketadvert.mine;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.mz.platform.widget.stickylistheaders.StickyListHeadersListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

/**
 * 广告投放记录
 */
public class RedPacketAdvertPutRecordActivity extends BaseActivity{

    @ViewInject(R.id.my_advert_list)
    private PullToRefreshSwipeListView mListView;
    private int throwType;
    private RedPacketAdvertPutRecordAdapter adapter;
    @ViewInject(R.id.normal_advert_put)
    private TextView mAdvertDetailNomarl;
    @ViewInject(R.id.locate_advert_put)
    private TextView mAdvertDetailDirect;
    @ViewInject(R.id.total_directadvert)
    private TextView mAdvertDetailCount;
    private View headerView;

    private void initContent() {
        loadRecordList();
    }

    private void loadRecordList() {
        //获得一个header
        createHeaderView();
        // The header is added to the sticky list's inner list before the adapter is set, and the
        // same view is passed into the adapter.
        StickyListHeadersListView stickyList = mListView.getRefreshableView();
        stickyList.addHeaderView(headerView);

        RequestParams parms = new RequestParams();
        // Only the page size is sent; the request carries no advert or type filter.
        parms.put("pageSize",10);
        if (adapter == null) {
            adapter = new RedPacketAdvertPutRecordAdapter(this, mListView, ApiUrls.ADVERT_PUT_RECORD, parms, throwType, headerView);
        } else {
            adapter.setRequest(ApiUrls.ADVERT_PUT_RECORD, parms);
        }

        adapter.setEmptyTip(R.string.not_put_record);
        mListView.setAdapter(adapter);
    }

    private void createHeaderView() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headerView = inflater.inflate(R.layout.activity_advert_put_on_record, null);
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_advert_list);
        setTitle(R.string.audit_put_record);
        setRightDrawable(R.drawable.watch_more_advert_info);
        initContent();
    }

    private void showRecordTip() {
        // The message comes from more_advert_record and the second argument is passed as null.
        final OptionDialog dialog = new OptionDialog(this, R.string.more_advert_record, null);
        dialog.setNegativeButton(R.string.my_trading_currency_consume_freeze_i_know, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    @OnClick({ R.id.left_view, R.id.right_image })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.right_image:
                showRecordTip();
                break;
        }
    }

}
