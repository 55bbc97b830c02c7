package com.fendenix.advert.mine.categoryinfo;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * owner.activity must be a CategoryInfoListHomeActivity, or the cast on success throws
 * ClassCastException.
 */
class CategoryInfoListAdapter$13 extends ApiCallback<JSONObject> {
    final CategoryInfoListAdapter owner;

    CategoryInfoListAdapter$13(CategoryInfoListAdapter mowner, Object object) {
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
        // The flag is written only on success, so a failed request leaves it unchanged. Fragment 0
        // is then reloaded.
        Preferences.getInstance(owner.context).putBoolean2(
                "category_info_is_first_refresh", false);
        ToastUtil.showStringResource(owner.activity, R.string.au6);
        ((CategoryInfoListHomeActivity) owner.activity).refreshThisFragment(0);
    }
}
