/*
 * Shows a pull-to-refresh list of direct ads that all share one status. onCreate reads the status
 * from the launching intent and then runs initView. initView sets the screen title for that status
 * and calls setListView. setListView builds request parameters from the customer id and the
 * status, and hands them, the list endpoint and the status to AccuracyDirectAdsAdapter, which
 * fills the list. A returning child screen with request code 10 and RESULT_OK makes the adapter
 * reload.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.AccuracyDirectAdsAdapter;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

public class AccuracyDirectAdsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key for the status. The five constants below are its values, and the chosen one
     * is also sent to the server as the Status parameter.
     */
    public static final String PARAMS_TYPE = "params_type";
    public static final int PARAMS_READY_SUBMIT = 0;
    public static final int PARAMS_WAIT_AUDIT = 1;

    public static final int PARAMS_AUDIT_FAIL = 2;

    public static final int PARAMS_PLAYING_AD = 3;

    public static final int PARAMS_PALYING_FINISHED_AD = 4;

    private PullToRefreshListView mListView;

    private TextView mTitle;

    private int mType = PARAMS_READY_SUBMIT;

    private AccuracyDirectAdsAdapter mAdapter;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pull2refresh_include_head);

        // Without the extra, mType keeps PARAMS_READY_SUBMIT (0), so the screen shows the
        // pending-submit list.
        if (this.getIntent() != null && this.getIntent().hasExtra(PARAMS_TYPE)) {
            mType = this.getIntent().getIntExtra(PARAMS_TYPE, PARAMS_READY_SUBMIT);
        }

        initView();
    }

    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        mTitle = (TextView) findViewById(R.id.title);
        mListView = (PullToRefreshListView) findViewById(R.id.pull_to_refresh);

        // Any other value falls to default and leaves the title as the layout set it. The list is
        // still requested with that value.
        switch (mType) {
            case PARAMS_READY_SUBMIT:
                mTitle.setText(R.string.accuracy_direct_pending_submit);
                break;
            case PARAMS_WAIT_AUDIT:
                mTitle.setText(R.string.accuracy_direct_pending_audit);
                break;
            case PARAMS_AUDIT_FAIL:
                mTitle.setText(R.string.accuracy_direct_not_pass_audit);
                break;
            case PARAMS_PLAYING_AD:
                mTitle.setText(R.string.accuracy_direct_will_display);
                break;
            case PARAMS_PALYING_FINISHED_AD:
                mTitle.setText(R.string.accuracy_direct_finish);
                break;

            default:
                break;
        }

        setListView();
    }

    public void setListView() {
        RequestParams params = new RequestParams();
        params.put("customerId", SystemBase.customerId);
        params.put("Status", mType);
        // The adapter gets mType as well as the params, so it knows which status it is listing.
        mAdapter = new AccuracyDirectAdsAdapter(this, mListView, "http://api.example/api/ad/v2.1/directAd/list", mType,
                params);

        mListView.setAdapter(mAdapter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 with RESULT_OK reloads. mAdapter is non-null here because onCreate
        // always reaches setListView.
        if (requestCode == 10 && resultCode == RESULT_OK) {
            mAdapter.doRefreshRequest();
        }
    }
}
