package com.fendenix.advert.account;

import android.content.Intent;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

class RegistStepTwoActivity$2 extends ApiCallback<JSONObject>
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
        Preferences shf = Preferences.getInstance(activity);
        shf.putString("userName", activity.phone);
        shf.putString("userPwd", password);
        shf.putString("login", response7Reg.toString());

        LoginHelper.getCachedLogin(activity);

        activity.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));

        activity.closeProgressDialog();
        ToastUtil.show(activity, R.string.register_finish);
        if (AppConfig.currentLogin.IsDeviceThankful)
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
    public void onError(int failureCode, String errMsg)
    {
        activity.closeProgressDialog();
        int code = BaseApiHelper.parseErrorCode(errMsg);
        // 账号已存在
        if (code == 1502)
        {
            final OptionDialog dialog = new OptionDialog(activity,BaseApiHelper.parseErrorMessage(errMsg),R.string.tip);
            dialog.setNegativeButton(R.string.cancel, new RegistStepTwoActivity$2$1(this, dialog));
            dialog.setPositiveButton(R.string.login_right_now, new RegistStepTwoActivity$2$2(this, dialog));
            dialog.show();
        }
        else
        {
            ToastUtil.show(activity, BaseApiHelper.parseErrorMessage(errMsg));
        }
    }
}
