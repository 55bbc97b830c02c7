/*
 * Handles the reply to an unfollow request sent by MyCircleFollowAdapter.cancelFollow. On success
 * in list mode 1 it moves the row's FollowStatus from 1 to 0 or from 3 to 2, removes the row when
 * dataType is 1, and shows the empty view once no rows remain; in other modes it re-runs the
 * adapter's last search instead. Both outcomes close the progress shown when the request was sent,
 * and every success broadcasts a status change.
 */
package com.fendenix.advert.watch.circle.mine;

import android.content.Context;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;

import java.util.List;

import org.json.JSONObject;

class CancelFollowCallback extends ApiCallback<JSONObject> {
    final MyCircleFollowAdapter adapter;
    final Context context;
    final MyCircleFollowBean bean;

    CancelFollowCallback(MyCircleFollowAdapter adapter, Object obj, Context context, MyCircleFollowBean bean) {
        super(obj);
        this.adapter = adapter;
        this.context = context;
        this.bean = bean;
    }

    @Override
    public void onError(int code, String message) {
        adapter.dismissProgress(context);
        ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(message));
    }

    @Override
    public void onSuccess(JSONObject object) {
        adapter.dismissProgress(context);

        // Example: with dataType 1 and status 1, the status becomes 0 and List.remove takes the
        // row out, so the emptiness check below can now find no rows left.
        if (adapter.listMode == 1) {
            switch (bean.FollowStatus) {
                case 1:
                    bean.FollowStatus = 0;
                    if (adapter.dataType == 1) {
                        List<MyCircleFollowBean> items = adapter.getItems();
                        items.remove(bean);
                    }
                    break;

                case 3:
                    bean.FollowStatus = 2;
                    if (adapter.dataType == 1) {
                        List<MyCircleFollowBean> items = adapter.getItems();
                        items.remove(bean);
                    }
                    break;

                default:
                    break;
            }

            adapter.notifyDataSetChanged();

            if (adapter.getItems().isEmpty()) {
                adapter.showEmptyView();

                int type = adapter.dataType == 1 ? 0 : 1;
                CircleListenerHub.getInstance().notifyLoadFinished(true, type);
            }
        } else {
            adapter.search(adapter.keyword, adapter.url, adapter.params);
        }

        CircleListenerHub.getInstance().notifyStatusChange(true, 18);
    }
}
