/*
 * Screen for filing a complaint about one product listing, built on the shared complaint activity.
 * getData reads the product code from the launching intent, then fetches the list of complaint
 * reasons and hands them to the base class for display. submitData posts the product code, the
 * selected reason's code and the typed text. On success it returns RESULT_OK to the caller and
 * closes. Both requests show a progress dialog that each callback closes before doing anything
 * else.
 */
package com.fendenix.advert.watch.categorydetail;

import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.activity.CommonComplainActivity;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.List;

import org.json.JSONObject;

/**
 * 商品信息投诉
 *
 */
public class CategoryInfoComplainActivity extends CommonComplainActivity {

    /**
     * Stays 0 if there is no intent, or becomes -1 if the intent lacks "product_code"; submitData
     * sends it unchanged as PostBoardCode.
     */
    private long productCode;

    @Override
    public void getData() {
        Intent extra = getIntent();
        if (extra != null) {
            productCode = IntentUtils.getLongOrIntExtra(extra, "product_code", -1L);
        }
        // The request is wrapped in showProgressDialog, so onError and onSuccess must each call
        // closeProgressDialog.
        showProgressDialog(
                RequestManager.getInstance(this).getJson(ApiUrls.CATEGORY_INFO_COMPLAIN_REASONS, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeProgressDialog();
                        ToastUtil.showText(CategoryInfoComplainActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));

                        // The failed view's click handler calls getData again, so the user can
                        // retry the whole load, including re-reading the intent.
                        showFailedView(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                getData();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgressDialog();

                        List<ReasonItemBean> itemList = parseReasonList(response.toString());

                        // A null or empty reason list is silently ignored: no reasons are shown
                        // and no error view appears.
                        boolean isSuccess = itemList != null && itemList.size() > 0;
                        if (isSuccess) {

                            initReasonData(itemList);
                        }
                    }

                }), true);
    }

    @Override
    public void submitData() {
        RequestParams params = new RequestParams();
        params.put("PostBoardCode", productCode);//商品信息编码
        // Assumes a reason has already been picked, because mSelectedItem is dereferenced without
        // a null check.
        params.put("ReasonCode", mSelectedItem.extraData);//投诉原因编码
        params.put("Reason", getInputData());//投诉原因
        showProgressDialog(
                RequestManager.getInstance(this).postJson(ApiUrls.CATEGORY_INFO_COMPLAIN, params, new ApiCallback<JSONObject>(CategoryInfoComplainActivity.this) {

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeProgressDialog();
                        ToastUtil.showText(CategoryInfoComplainActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgressDialog();

                        ToastUtil.showStringResource(CategoryInfoComplainActivity.this, R.string.a88);
                        // RESULT_OK tells the launching screen the complaint went through; the
                        // keyboard is hidden before finish so it does not stay on screen.
                        setResult(RESULT_OK);
                        hideIMM();
                        finish();
                    }
                }), true);
    }

}
