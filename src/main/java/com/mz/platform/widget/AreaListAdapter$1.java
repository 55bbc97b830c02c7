package com.mz.platform.widget;

import org.json.JSONObject;

import com.mz.platform.util.async.ApiCallback;

class AreaListAdapter$1 extends ApiCallback<JSONObject> {
    final AreaListAdapter adapter;

    AreaListAdapter$1(AreaListAdapter adapter, Object context) {
        super(context);
        this.adapter = adapter;
    }

    @Override
    public void onError(int errorCode, String message) {
        // Drops the parent id from requested so the same region list can be requested again.
        adapter.requested.remove(Integer.valueOf(adapter.parentId));
    }

    @Override
    public void onSuccess(JSONObject object) {
        // Parsing and storing run off the main thread.
        new AreaListAdapter$1$1(this, object).execute(new Integer[]{Integer.valueOf(0)});
    }
}
