/*
 * Handles the reply to a follow request from MyCircleFollowAdapter.follow. Success shows a toast
 * and, in list mode 1, moves FollowStatus from 0 to 1 or from 2 to 3; other modes re-run the last
 * search. Error 4004 opens an image verification dialog whose input retries the follow, and other
 * errors show the server message.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Context;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

class MyCircleFollowCallback extends ApiCallback<JSONObject> {

    final MyCircleFollowAdapter adapter;
    final Context context;
    final MyCircleFollowBean bean;

    MyCircleFollowCallback(MyCircleFollowAdapter adapter, Object obj, Context context, MyCircleFollowBean bean) {
        super(obj);
        this.adapter = adapter;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String message) {

        adapter.dismissProgress(context);

        // For 4004, the parsed message text is used as the image URL of the verification dialog.
        if (BaseApiHelper.parseErrorCode(message) == 4004) {
            final String imageUrl = BaseApiHelper.parseErrorMessage(message);
            new ImageVerifyDialog(adapter.context, new FollowRemarkDialogListener(this), R.string.b07, imageUrl, R.string.ah, R.string.o).show();
        } else {
            ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(message));
        }
    }

    @Override
    public void onSuccess(JSONObject object) {
        adapter.dismissProgress(context);
        adapter.showFollowToast(context, bean);

        if (adapter.listMode == 1) {
            switch (bean.FollowStatus) {
                case 0:
                    bean.FollowStatus = 1;
                    break;

                case 2:
                    bean.FollowStatus = 3;
                    break;

                default:
                    break;
            }

            adapter.notifyDataSetChanged();
        } else {
            adapter.search(adapter.keyword, adapter.url, adapter.params);
        }

        // Sent on every success, whatever the list mode.
        CircleListenerHub.getInstance().notifyStatusChange(true, 18);
    }
}
