/*
 * Receives the result of every submit. Success marks submitted, adopts the returned codes,
 * refreshes draftsBean, and may show the save-success dialog or navigate according to the saveType
 * and flag captured at submit time. Failure clears submitted and shows either a VIP dialog or a
 * toast.
 */
package com.fendenix.advert.publish.advertmgr.create;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.publish.advertmgr.ThrowResponseBean;

import org.json.JSONObject;

class AdvertAddSubmitCallback extends ApiCallback<JSONObject> {
    final AdvertAddActivity activity;
    final int saveType;
    final boolean navigateOnSuccess;
    
    AdvertAddSubmitCallback(AdvertAddActivity activity, Object context, int saveType, boolean navigateOnSuccess) {
        super(context);
        this.activity = activity;
        this.saveType = saveType;
        this.navigateOnSuccess = navigateOnSuccess;
    }

    @Override
    public void onError(int errorCode, String errorMsg) {
        activity.submitted = false;
        activity.closeProgressDialog();
        // The incoming errorCode is replaced by the code parsed from the message body, so the VIP
        // cases match only when the server puts 3101 or 3102 there.
        errorCode = BaseApiHelper.parseErrorCode(errorMsg);
        errorMsg = BaseApiHelper.parseErrorMessage(errorMsg);
        switch(errorCode) {
            case AdvertAddActivity.RESPONSE_ERROR_CODE_VIP1: 
                activity.showVipDialog(false);
                break;
            case AdvertAddActivity.RESPONSE_ERROR_CODE_VIP3:
                activity.showVipDialog(true);
                break;
            default:
                ToastUtil.showText(activity, errorMsg);
                break;
        }
    }

    @Override
    public void onSuccess(JSONObject response) {
        activity.submitted = true;
        activity.closeProgressDialog();
        // The message parser is applied to the success body too, so any message the server returns
        // there is shown as a toast.
        ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(response));
        ThrowResponseBean throwResponse = AdvertCreateHelper.parseThrowResponse(response.toString());
        // Adopting the codes lets a later submit update the same advert and throw, because submit
        // copies these fields into submitBean.
        if (throwResponse != null) {
        	activity.advertCode = throwResponse.AdvertCode;
        	activity.throwCode = throwResponse.ThrowCode;
        }
        if (saveType == AdvertAddActivity.SAVE_TYPE_SUBMIT) {
        	activity.draftSaved = true;
        	activity.updateSaveDraftButton();
        }
        // draftsBean is refreshed after every save, draft or submit, so hasChanges compares
        // against what was just sent.
        activity.setDraftsBean();
        // The success dialog appears only for a SAVE_TYPE_SUBMIT made from step one. If navigation
        // is also on, jumpAfterSave runs right after it.
        if (saveType == AdvertAddActivity.SAVE_TYPE_SUBMIT && activity.currentStep == AdvertAddActivity.FRAGMENT_TYPE_ONE) {
        	activity.showSaveSuccessDialog();
        }
        if (navigateOnSuccess) {
        	activity.jumpAfterSave(saveType);
        }
    }

}
