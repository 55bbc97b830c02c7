package com.fendenix.advert.account;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

public class RegistStepTwoActivity extends BaseActivity
{
    @ViewInject(R.id.regist_next_step)
    private TextView mFinish;

    @ViewInject(R.id.pwInput)
    private EditText mPasswordEt;

    @ViewInject(R.id.hidePw)
    private ImageView mBtnHidePw;

    String phone;

    private boolean passwordHidden = true;
    private final int accountExistsCode = 1502;

    @Override
    public void addViewIntoContent()
    {
        addView(R.layout.activity_regist_step_two);

        setTitle(R.string.regist_step_two);

        Intent intent = getIntent();
        if (intent != null)
        {
            phone = intent.getStringExtra(RegistStepOneActivity.PHONE_KEY);
        }

        mFinish.setOnClickListener(new RegistStepTwoActivity$1(this));

    }

    @OnClick({ R.id.left_view, R.id.hidePw })
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.left_view:
                finish();
                break;
            case R.id.hidePw:
                String inputText = mPasswordEt.getText().toString().trim();
                if (passwordHidden)
                {
                    mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.show_pw_selector));
                    mPasswordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    passwordHidden = false;
                }
                else
                {
                    mBtnHidePw.setImageDrawable(getResources().getDrawable(R.drawable.hide_pw_selector));
                    mPasswordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    passwordHidden = true;
                }
                mPasswordEt.setText(inputText);
                mPasswordEt.setSelection(inputText.length());
                break;
            default:
                break;
        }
    }

    /**
     * 提交注册
     */
    final void submitPassword()
    {
        final String password = mPasswordEt.getText().toString().trim();
        if (TextUtils.isEmpty(password))
        {
            ToastUtil.show(this, R.string.register_please_input_pw);
        }
        else if (password.length() < 4)
        {
            ToastUtil.show(this, R.string.register_error_length);
        }
        else
        {
            RequestParams params = new RequestParams();
            params.put("UserAccount", phone);
            params.put("Password", password);

            showProgressDialog(RequestManager.getInstance(this).post(ApiUrls.REGIST, params,
                    new RegistStepTwoActivity$2(this, this, password)), true);
        }


    }
}
