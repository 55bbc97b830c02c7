/*
 * Applies the reply to a label keyword search to LabelAdapter. A parsed list replaces labels,
 * while a null, malformed or missing Data field leaves the list empty. On error, a retry view is
 * shown when the context is a BaseActivity.
 */
package com.fendenix.advert.watch.circle.mine;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

import org.json.JSONObject;

class LoadLabelsCallback extends ApiCallback<JSONObject> {

    final LabelAdapter adapter;
    final String keyword;

    LoadLabelsCallback(LabelAdapter adapter, Object obj, String keyword) {
        super(obj);
        this.adapter = adapter;
        this.keyword = keyword;
    }

    @Override
    public void onError(int code, String message) {

        if (adapter.context instanceof BaseActivity) {
            ((BaseActivity)adapter.context).showFailedView(new RetryLoadListener(this));
        }
    }

    @Override
    public void onSuccess(JSONObject object) {

        try {
            // If Data is absent, opt returns null and toString throws, and the catch turns that
            // into an empty list.
            Object data = object.opt("Data");
            List<LabelInfoBean> labels = new Gson().fromJson(data.toString(), new LabelListTypeToken(this).getType());

            if (labels != null) {
                adapter.labels = labels;
            } else {
                adapter.labels.clear();
            }
        } catch (Exception e) {
            e.printStackTrace();
            adapter.labels.clear();
        }
        // Runs on every success path, so the list redraws whether labels were replaced or cleared.
        adapter.notifyDataSetChanged();
    }
}
