package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.base.CommonUtil;
import com.mz.platform.dialog.TipDialog;
import com.mz.platform.util.PreferenceHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.http.ResponseHandler;
import com.fendenix.advert.R;
import com.fendenix.advert.app.AppData;

import org.json.JSONObject;

class RegistStepTwoActivity$2 extends ResponseHandler<JSONObject>
{
    final RegistStepTwoActivity activity;
    final String password;

    RegistStepTwoActivity$2(RegistStepTwoActivity ctx, Object refer, String password)
    {
        super(refer);
        activity = ctx;
        this.password = password;
    }

    @Override
    public void onSuccess(JSONObject response7Reg)
    {
        //登录数据保存
        PreferenceHelper shf = PreferenceHelper.getInstance(activity);
        shf.putString("userName", activity.phone);
        shf.putString("userPwd", password);
        shf.putString("login", response7Reg.toString());

        AccountHelper.applyLogin(activity);

        activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));

        activity.closeProgressDialog();
        ToastUtil.show(activity, R.string.register_finish);
        if (AppData.userInfo.IsDeviceThankful)
        {
            Intent intent = new Intent(activity, RegistAddPersonalInfoActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
        else
        {
            Intent intent = new Intent(activity, RegistThankfulActivity.class);
            activity.startActivity(intent);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int failureCode, String errMsg)
    {
        activity.closeProgressDialog();
        int code = CommonUtil.getErrorCode(errMsg);
        // 账号已存在
        if (code == 1502)
        {
            final TipDialog dialog = new TipDialog(activity,CommonUtil.getErrorMessage(errMsg),R.string.tip);
            dialog.setNegativeButton(R.string.cancel, new RegistStepTwoActivity$2$1(this, dialog));
            dialog.setPositiveButton(R.string.login_right_now, new RegistStepTwoActivity$2$2(this, dialog));
            dialog.show();
        }
        else
        {
            ToastUtil.show(activity, CommonUtil.getErrorMessage(errMsg));
        }
    }
}
