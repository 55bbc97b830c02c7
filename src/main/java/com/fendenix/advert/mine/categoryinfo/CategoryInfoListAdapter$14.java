package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * On success shows a message and calls autoOffCategoryRefresh. owner.activity must be a
 * CategoryInfoListHomeActivity, or the cast fails. Errors only show the parsed message.
 */
class CategoryInfoListAdapter$14 extends ApiCallback<JSONObject> {
    final CategoryInfoListAdapter owner;

    CategoryInfoListAdapter$14(CategoryInfoListAdapter mowner, Object object) {
        super(object);
        owner = mowner;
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
        ToastUtil.showStringResource(owner.activity, R.string.au8);
        ((CategoryInfoListHomeActivity) owner.activity).autoOffCategoryRefresh();
    }
}
