/*
 * Receives the server's reply to an area request sent by AreaUtils.fetchAreasFromServer. On error,
 * it closes the progress dialog and shows a failed view whose retry repeats the fetch for the same
 * level. On success, it gives the JSON to an AreaParseTask. The context must be a BaseActivity, or
 * the casts throw.
 */
package com.mz.platform.widget.datapicker;

import android.content.Context;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.async.ApiCallback;

import org.json.JSONObject;

final class AreaLoadCallback extends ApiCallback<JSONObject> {
    final Context context;
    final int level;

    AreaLoadCallback(Object o, Context context, int level) {
        super(o);

        this.context = context;
        this.level = level;
    }

    @Override
    public void onError(int code, String msg) {
        ((BaseActivity) context).closeProgressDialog();
        ((BaseActivity) context).showFailedView(new RetryClickListener(this));
    }

    @Override
    public void onSuccess(final JSONObject json) {
        new AreaParseTask(AreaLoadCallback.this, json).execute(0);
    }
}
