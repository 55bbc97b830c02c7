package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmgr.SnapBean;

import org.json.JSONObject;

/**
 * Settings callback in the loading chain. An error closes the screen.
 */
class AdvertAddActivity$1 extends ApiCallback<JSONObject> {
    final AdvertAddActivity activity;

    AdvertAddActivity$1(AdvertAddActivity advertaddactivity, Object obj) {
        super(obj);
        activity = advertaddactivity;
    }

    @Override
    public void onError(int i, String s) {
        activity.closeProgress();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(s));
        activity.exitWithoutResult();
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        SnapBean snap = AdvertCreateHelper.parseSnap(jsonobject.toString());
        if (snap != null) {
            activity.remainCount = snap.Remain;
            // 0 is ADD_TYPE_NEW, which loads the template; other types load the saved throw
            // detail. If the response does not parse, neither request is made.
            if (activity.addType == 0) {
                activity.unregisterMineListener();
                return;
            }
            activity.requestThrowDetail();
        }
    }

}
