/*
 * Handles the server reply to a bid sent by BiddingListAdapter.submitBid. On both outcomes it
 * first closes the progress dialog that submitBid opened, then parses the reply with Gson into a
 * response bean. On success the row's button takes its disabled look and the list reloads. On
 * error a toast appears unless the parsed code is 100. Any exception during parsing or display is
 * caught and printed, which leaves the row unchanged.
 */
package com.fendenix.advert.publish.bidding;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import java.lang.reflect.Type;

import org.json.JSONObject;

class BidResponseCallback extends ApiCallback<JSONObject> {

    final BiddingListAdapter adapter;
    final MyHotHolder holder;

    BidResponseCallback(BiddingListAdapter a, Object owner, MyHotHolder holder) {
        super(owner);
        this.adapter = a;
        this.holder = holder;
    }

    @Override
    public void onError(int errorCode, String result) {
        ((BaseActivity) adapter.context).closeProgressDialog();
        try {
            Type type = new ErrorResponseTypeToken(this).getType();
            BaseResponseBean<UpdateBiddingMesasgeBean> base = (BaseResponseBean<UpdateBiddingMesasgeBean>) new Gson().fromJson(result.toString(), type);
            // The toast is shown only when the body parses to a non-null bean whose Code is not
            // 100.
            if (base != null && base.Code != 100) {
                ToastUtil.showText(adapter.context, BaseApiHelper.parseErrorMessage(result));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSuccess(JSONObject json) {
        ((BaseActivity) adapter.context).closeProgressDialog();
        try {
            Type type = new UpdateBiddingTypeToken(this).getType();
            BaseResponseBean<UpdateBiddingMesasgeBean> result = (BaseResponseBean<UpdateBiddingMesasgeBean>) new Gson().fromJson(json.toString(), type);
            if (result != null) {
                // The button gets the same drawable, color, abz text and disabled state that
                // bindHolder gives a status 1 or 2 row without TodayCanUpdate. The list is then
                // refreshed from the server.
                if (result.Data.Success) {
                    holder.actionButton.setBackgroundResource(R.drawable.ed);
                    holder.actionButton.setTextColor(ResourceUtil.getColor(R.color.g));
                    holder.actionButton.setText(ResourceUtil.getString(R.string.abz));
                    holder.actionButton.setEnabled(false);
                    adapter.startRefresh();
                }
                // The server message is shown whether or not the bid succeeded, as long as it is
                // not empty.
                if (!TextUtils.isEmpty(result.Data.Message)) {
                    ToastUtil.showText(adapter.context, result.Data.Message);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
