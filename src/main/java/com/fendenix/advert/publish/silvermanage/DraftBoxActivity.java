/*
 * Shows the enterprise's draft adverts in one list with long-press delete. init injects views,
 * sets the draft title and calls loadList. loadList builds a DraftBoxListAdapter over the advert
 * list endpoint with page size 30 and a QueryType taken from the "silvermanageactivity_from"
 * extra. A confirmed long press posts a delete carrying only the advert id and removes the row on
 * success. An OK result from another activity rebuilds the list.
 */
package com.fendenix.advert.publish.silvermanage;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseListActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.pulltorefresh.OnItemLongClickListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 草稿箱
 */
public class DraftBoxActivity extends BaseListActivity {

    /**
     * Read in loadList from the "EnterpriseId" extra, as a long first and then as an int.
     */
    private long enterpriseId;

    DraftBoxListAdapter adapter;

    @Override
    public void init() {
        ViewUtils.inject(this);
        setTitle(R.string.direct_advert_draft_title);
        loadList();
    }

    @OnClick({ R.id.left_view, R.id.right_view })
    private void onClick(View v) {
        switch (v.getId()) {
        case R.id.left_view:
            finish();
            break;
        default:
            break;
        }
    }

    private void loadList() {
        // A missing or non-long extra gives -1, which triggers the int read, defaulting to 0.
        enterpriseId = getIntent().getLongExtra("EnterpriseId", -1);
        if (enterpriseId == -1) {
            enterpriseId = getIntent().getIntExtra("EnterpriseId", 0);
        }

        RequestParams params = new RequestParams();
        params.put("pageSize", 30);
        // Defaults to 0 when the extra is absent, so this screen can be opened without it.
        params.put("QueryType", getIntent().getIntExtra("silvermanageactivity_from", 0));
        mListView.setAutoRefresh(true);

        adapter = new DraftBoxListAdapter(this, mListView, ApiUrls.ENTERPRISE_GET_ADVERTS, params);
        adapter.setEmptyText(R.string.silver_check_box_nodata);
        mListView.setAdapter(adapter);
        // Set after setAdapter with no list-type check, so every draft row offers delete on long
        // press.
        adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(int pos) {
                showDeleteConfirm(pos);
                return false;
            }
        });
    }

    final void showDeleteConfirm(final int pos) {
        final OptionDialog dialog = new OptionDialog(this, R.string.exchange_delete_manager_note,
                R.string.exchange_delete_manager_title);
        dialog.setNegativeButton(R.string.cancel, new ButtonListener() {
            @Override
            public void onAction() {
                dialog.cancel();
            }
        });
        dialog.setPositiveButton(R.string.sure, new ButtonListener() {
            @Override
            public void onAction() {
                // The delete request is posted before the dialog is dismissed; the list changes
                // only when the server answers with success.
                deleteAdvert(pos);
                dialog.cancel();
            }
        });
        dialog.show();

    }

    final void deleteAdvert(final int pos) {
        // If no item is found at that position, nothing is sent and no message appears.
        final EnterpriseGetAdvertBean ad = adapter.getItem(pos);
        if (ad != null) {
            RequestParams params = new RequestParams();
            // Unlike CommonAdActivity, only AdvertId is sent, with no enterprise id.
            params.put("AdvertId", ad.Id);
            showProgressDialog(RequestManager.getInstance(this).post(ApiUrls.ENTERPRISE_DELETE_ADVERT,
                    params, new ApiCallback<JSONObject>(DraftBoxActivity.this) {

                        @Override
                        public void onError(int errCode, String errStr) {
                            closeProgressDialog();
                            showMsg(BaseApiHelper.parseErrorMessage(errStr), R.string.tip);
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            closeProgressDialog();
                            if (adapter != null) {
                                // The row is removed locally by its long-pressed position instead
                                // of reloading the page.
                                adapter.removeItem(pos);
                            }
                        }
                    }), true);
        }
    }

    @Override
    protected void onActivityResult(int i, int result, Intent data) {
        // The request code is ignored; an OK result rebuilds the adapter and reloads from the
        // first page.
        if (result == RESULT_OK) {
            loadList();
        }
    }
}
