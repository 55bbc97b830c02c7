/*
 * Third link of the start-up chain. It parses the settings reply into a SnapBean, stores Remain as
 * remainCount, and starts either the template or the throw-detail request. A failed request closes
 * the progress, shows the parsed message and leaves the screen.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmgr.SnapBean;

import org.json.JSONObject;

class AdvertAddSettingsCallback extends ApiCallback<JSONObject> {
    final AdvertAddActivity activity;

    AdvertAddSettingsCallback(AdvertAddActivity activity, Object context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.closeProgress();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errorMsg));
        activity.exitWithoutResult();
    }

    @Override
    public void onSuccess(JSONObject response) {
        // On success the progress is left open, because the template or throw-detail callback that
        // follows is the one that closes it.
        SnapBean snap = AdvertCreateHelper.parseSnap(response.toString());
        if (snap != null) {
            activity.remainCount = snap.Remain;
            // ADD_TYPE_NEW loads the template; other types load the saved throw
            // detail. If the response does not parse, neither request is made.
            if (activity.addType == AdvertAddActivity.ADD_TYPE_NEW) {
                activity.requestTemplate();
                return;
            }
            activity.requestThrowDetail();
        }
    }

}
