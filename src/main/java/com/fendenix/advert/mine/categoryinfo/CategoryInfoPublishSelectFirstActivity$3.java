package com.fendenix.advert.mine.categoryinfo;

import android.text.TextUtils;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.categoryinfo.CategoryInfoRepository;

import org.json.JSONObject;

/**
 * Handles the category list reply. Both paths close the progress indicator first, so it never
 * stays up after a failure.
 */
class CategoryInfoPublishSelectFirstActivity$3 extends ApiCallback<JSONObject> {
    final CategoryInfoPublishSelectFirstActivity activity;

    CategoryInfoPublishSelectFirstActivity$3(CategoryInfoPublishSelectFirstActivity mactivity,
            Object object) {
        super(object);
        activity = mactivity;
    }

    @Override
    public void onError(int code, String error) {
        activity.closeProgress();
        activity.mScrollView.onRefreshComplete();
        String errorMsg = BaseApiHelper.parseErrorMessage(error);
        ToastUtil.showText(activity, errorMsg);
    }

    @Override
    public void onSuccess(JSONObject data) {
        activity.closeProgress();
        activity.mScrollView.onRefreshComplete();
        // A reply whose parse yields null skips the rebind, so the grid keeps the adapter it
        // already had.
        if (!TextUtils.isEmpty(data.toString())) {
            activity.categories = CategoryInfoRepository.parseCategoryList(data.toString());
            if (activity.categories != null) {
                activity.registerNetworkReceiver();
            }
        }
    }
}
