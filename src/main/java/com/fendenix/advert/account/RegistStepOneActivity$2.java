package com.fendenix.advert.account;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.sharesdk.PropertyBean;
import com.mz.platform.util.sharesdk.ShareResultListener;
import com.mz.platform.util.sharesdk.ShareDataBean;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 请求验证码
 */
class RegistStepOneActivity$2 extends ApiCallback<JSONObject>
{
    final RegistStepOneActivity activity;
    RegistStepOneActivity$2(RegistStepOneActivity ctx, Object refer)
    {
        super(refer);
        activity = ctx;
    }

    @Override
    public void onSuccess(JSONObject response7login)
    {
        activity.closeProgressDialog();
        PropertyBean bean = BaseApiHelper.parsePropertyBean(response7login.toString());
        if (bean != null)
        {
            ToastUtil.show(activity, R.string.code_success);
            //设置验证码
            String code = ""+(int)((Math.random()*9+1)*10000);
            activity.mTvVerifyCode.setText(code);

            bean.siteUrl = bean.ClickUrl;
            bean.titleUrl = bean.ClickUrl;
            bean.site = activity.getString(R.string.app_name);
            bean.PictureUrl = bean.PictureUrl;

            ShareDataBean shareDataBean = new ShareDataBean();
            shareDataBean.Key = bean.Key;
            shareDataBean.RefCode = bean.RefCode;
            shareDataBean.RefType = bean.RefType;
            shareDataBean.RefId = bean.RefId;
            shareDataBean.RefName =bean.RefName;
            shareDataBean.ShareId = bean.ShareId;
            bean.callbackResult = new ShareResultListener(activity, shareDataBean, false);
            BaseApiHelper.shareToWechatMoments(activity, bean, bean.callbackResult);
        }
    }

    @Override
    public void onError(int failureCode, String errMsg)
    {
        activity.closeProgressDialog();
        int code = BaseApiHelper.parseErrorCode(errMsg);
        // 账号已存在
        if (code == 1501)
        {
            activity.mEtPhone.setText("");
            activity.mTvVerifyCode.setText("");
            final OptionDialog dialog = new OptionDialog(activity,BaseApiHelper.parseErrorMessage(errMsg),R.string.tip);
            dialog.setNegativeButton(R.string.cancel, new RegistStepOneActivity$2$1(this, dialog));
            dialog.setPositiveButton(R.string.login_right_now, new RegistStepOneActivity$2$2(this, dialog));
            dialog.show();
        }
        else
        {
            activity.showMsg(BaseApiHelper.parseErrorMessage(errMsg), R.string.tip);
        }
    }
}
