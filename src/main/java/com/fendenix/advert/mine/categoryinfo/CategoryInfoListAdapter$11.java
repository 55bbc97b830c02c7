package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * Reply to a per-item request. On success the item at position is removed locally. On error the
 * item stays and the server message is shown.
 */
class CategoryInfoListAdapter$11 extends ApiCallback<JSONObject> {
    final CategoryInfoListAdapter owner;
    final int position;

    CategoryInfoListAdapter$11(CategoryInfoListAdapter mowner, Object object, int mposition) {
        super(object);
        owner = mowner;
        position = mposition;
    }

    @Override
    public void onError(int code, String error) {
        owner.activity.closeProgressDialog();
        String errorMsg = BaseApiHelper.parseErrorMessage(error);
        ToastUtil.showText(owner.activity, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        owner.activity.closeProgressDialog();
        owner.dismissItem(position);
        // Once the last item has been removed, the list is refreshed.
        if (owner.getCount() <= 0) {
            owner.startRefresh();
        }
        ToastUtil.showStringResource(owner.activity, R.string.at7);
    }
}
