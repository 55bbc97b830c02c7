package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmgr.ThrowResponseBean;

import org.json.JSONObject;

/**
 * Submit callback. submitted tracks the last request, so finishWithResult reports RESULT_OK only
 * after a success.
 */
class AdvertAddActivity$11 extends ApiCallback<JSONObject> {
    final AdvertAddActivity activity;
    final int saveType;
    final boolean navigateOnSuccess;
    
    AdvertAddActivity$11(AdvertAddActivity advertaddactivity, Object obj, int i, boolean flag) {
        super(obj);
        activity = advertaddactivity;
        saveType = i;
        navigateOnSuccess =  flag;
    }

    @Override
    public void onError(int i, String s) {
        activity.submitted = false;
        activity.closeProgressDialog();
        i = BaseApiHelper.parseErrorCode(s);
        s = BaseApiHelper.parseErrorMessage(s);
        switch(i) {
            // VIP error codes open the VIP dialog instead of a toast.
            case 3101: 
                activity.setTranslucentStatus(false);
                break;
            case 3102:
                activity.setTranslucentStatus(true);
                break;
            default:
                ToastUtil.showText(activity, s);
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject jsonobject) {
        activity.submitted = true;
        activity.closeProgressDialog();
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(jsonobject));
        ThrowResponseBean throwResponse = AdvertCreateHelper.parseThrowResponse(jsonobject.toString());
        // Codes from the response are kept so later saves target the same advert and throw.
        if (throwResponse != null) {
        	activity.advertCode = throwResponse.AdvertCode;
        	activity.throwCode = throwResponse.ThrowCode;
        }
        // Only SAVE_TYPE_SUBMIT sets draftSaved, which switches resolveSubmitUrl to the throw
        // endpoints.
        if (saveType == 1) {
        	activity.draftSaved = true;
        	activity.setupStatusBarTint();
        }
        activity.setDraftsBean();
        // The success dialog appears only for a submit made from step one.
        if (saveType == 1 && activity.currentStep == 0) {
        	activity.showSaveSuccessDialog();
        }
        if (navigateOnSuccess) {
        	activity.jumpAfterSave(saveType);
        }
    }

}
