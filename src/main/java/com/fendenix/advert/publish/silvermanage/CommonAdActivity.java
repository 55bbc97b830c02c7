/*
 * Shows one of the enterprise's advert lists, chosen by the integer "silvermanageactivity_from"
 * intent extra. That value sets the title, is sent as QueryType, and picks the empty-list text and
 * whether long-press delete is offered. init injects views and then calls loadList, which builds
 * an AdvertListAdapter over the advert list endpoint and attaches it to mListView. For lists 4 and
 * 5 a long press opens a confirm dialog whose positive button calls deleteAdvert, and a successful
 * delete removes that row from the adapter. An OK result from another activity rebuilds the whole
 * list.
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
import com.mz.platform.widget.pulltorefresh.RefreshMode;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import org.json.JSONObject;

/**
 * 功能：我的广告 初始化各个列表
 */
public class CommonAdActivity extends BaseListActivity {

    /**
     * Filled by loadList from the "EnterpriseId" extra, accepting either a long or an int value.
     */
    private long enterpriseId;

    /**
     * List selector from the intent: the title resources mark 0 as drafts, 3 as checking, 4 as
     * check failed and 5 as played; it is also sent as QueryType.
     */
    private int from = 0;
    /**
     * Page size sent with every list request.
     */
    private int pageSize = 30;
    AdvertListAdapter adapter;

    @Override
    public void init() {
        ViewUtils.inject(this);
        // Must be read before loadList, which relies on it for the query type, refresh mode and
        // empty text; any other value leaves the default title.
        from = getIntent().getIntExtra("silvermanageactivity_from", 0);
        switch (from) {
        case 0:
            setTitle(R.string.direct_advert_draft_title);
            break;
        case 3:
            setTitle(R.string.silver_manage_index_checking);
            break;
        case 4:
            setTitle(R.string.silver_manage_index_checkfail);
            break;
        case 5:
            setTitle(R.string.silver_manage_index_played);
            break;
        default:
            break;
        }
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
        // If the extra was not stored as a long, getLongExtra yields -1, so the int form is tried
        // next, defaulting to 0 when the extra is absent.
        enterpriseId = getIntent().getLongExtra("EnterpriseId", -1);
        if (enterpriseId == -1) {
            enterpriseId = getIntent().getIntExtra("EnterpriseId", 0);
        }

        RequestParams params = new RequestParams();
        params.put("QueryType", from);
        params.put("pageSize", pageSize);

        switch (from) {
        case 4:
        case 5:
            // Only lists 4 and 5 switch the list view to pull-from-start mode; the others keep
            // whatever mode it already has.
            mListView.setMode(RefreshMode.PULL_FROM_START);
            break;
        default:
            break;
        }

        // A new adapter is built on every call, so a reload after onActivityResult replaces the
        // old list state, including any long-press listener.
        adapter = new AdvertListAdapter(this, mListView, ApiUrls.ENTERPRISE_GET_ADVERTS, params, from);
        switch (from) {
        case 0:
            adapter.setEmptyText(R.string.silver_check_box_nodata);
            break;
        case 3:
            adapter.setEmptyText(R.string.silver_check_checking_nodata);
            break;
        case 4:
            adapter.setEmptyText(R.string.silver_check_checkfial_nodata);
            // Long-press delete is wired only for lists 4 and 5; drafts and adverts still in
            // checking cannot be deleted from here.
            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(int pos) {
                    showDeleteConfirm(pos);
                    return false;
                }
            });
            break;
        case 5:
            adapter.setEmptyText(R.string.silver_check_played_nodata);
            adapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(int pos) {
                    showDeleteConfirm(pos);
                    return false;
                }
            });
            break;
        default:
            break;
        }

        mListView.setAdapter(adapter);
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
                // The request is sent before the dialog closes; the row disappears only once the
                // server confirms.
                deleteAdvert(pos);
                dialog.cancel();
            }
        });
        dialog.show();

    }

    final void deleteAdvert(final int pos) {
        // A null item at that position ends the delete with no request and no message.
        final EnterpriseGetAdvertBean ad = adapter.getItem(pos);
        if (ad != null) {
            RequestParams params = new RequestParams();
            // Both ids come from the row itself, not from the enterpriseId field.
            params.put("EnterpriseId", ad.EnterpriseId);
            params.put("AdvertId", ad.Id);
            showProgressDialog(RequestManager.getInstance(this).post(ApiUrls.ENTERPRISE_DELETE_ADVERT,
                    params, new ApiCallback<JSONObject>(CommonAdActivity.this) {

                        @Override
                        public void onError(int errCode, String errStr) {
                            closeProgressDialog();
                            // On error the row stays in place and the parsed server message is
                            // shown.
                            showMsg(BaseApiHelper.parseErrorMessage(errStr), R.string.tip);
                        }

                        @Override
                        public void onSuccess(JSONObject json) {
                            closeProgressDialog();
                            if (adapter != null) {
                                adapter.removeItem(pos);
                            }
                        }
                    }), true);
        }
    }

    @Override
    protected void onActivityResult(int i, int result, Intent data) {
        // Any request code is accepted; only an OK result rebuilds the list.
        if (result == RESULT_OK) {
            loadList();
        }
    }
}
