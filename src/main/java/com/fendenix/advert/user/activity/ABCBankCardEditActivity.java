/*
 * Lets the user fill in or change the bank account used for withdrawals and submit it along with
 * an auth code requested from the server. Launch extras pick edit mode and supply the existing
 * WithdrawInfoBean; initData must run before initView, which prefills the form from that bean.
 * Province and city come back from the area picker and the branch from the branch picker through
 * onActivityResult, keyed by the two request codes, and are kept in fields that the submit request
 * reads. Submitting snapshots the inputs, validates them in check(), and after the user confirms
 * the server's reply finishes with RESULT_OK.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.WithdrawInfoBean;
import com.fendenix.advert.user.business.ABCBankBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import org.json.JSONObject;

/*
 * 类名：中国农业银行Activity
 */
public class ABCBankCardEditActivity extends BaseActivity implements View.OnClickListener
{

    /* 已有的银行信息 */
    public static final String INIT_INFO = "init_info";
    /* 此次界面是编辑还是添加 */
    public static final String IS_EDIT   = "is_edit";

    /**
     * Set only in edit mode from the INIT_INFO extra; it may stay null in add mode, so every read
     * of it is guarded by isEdit.
     */
    private WithdrawInfoBean   mWithdrawInfoBean   = null;
    /**
     * True only when IS_EDIT was set and a bean actually arrived; initData clears it otherwise, so
     * initView never dereferences a null bean.
     */
    private boolean            isEdit              = false;

    private EditText           mAccountNameEt;
    private EditText           mBankCardNumEt;
    private EditText           mReBankCardNumEt;
    private EditText           mAuthCodeEt;

    private Button             mGetAuthCodeBtn;
    private CountDownTimer     mCountDownTimer;
    private TextView           mBankAddressTv;
    private TextView           mBankBranchTv;

    /**
     * Request code for the province/city picker; onActivityResult compares against it to tell the
     * two pickers' results apart.
     */
    private final int          mRequestCode        = 24;

    /**
     * Request code for the branch picker; it must differ from mRequestCode or a branch result
     * would be handled as an area choice.
     */
    private final int          mRequestCode2       = 23;

    /**
     * This and the three fields below hold a snapshot of the inputs taken when submit is tapped;
     * check() and updateBankInfo read these copies rather than the views.
     */
    private String             mAuthenCode;

    private String             mBankName;
    private String             mBankCardNum;
    private String             mAccountName;
    /* 省 */
    private String             mProvinceName;
    /* 市 */
    private String             mCityName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.abcbank_card_edit_activity);
        // initData must come first, because it settles isEdit and the bean that initView uses to
        // prefill the fields.
        initData();
        initView();
    }

    private void initData()
    {
        /* 得到此次的操作是修改还是添加 */
        isEdit = this.getIntent().getBooleanExtra(IS_EDIT, false);
        if (isEdit)
        {
            mWithdrawInfoBean = (WithdrawInfoBean) this.getIntent()
                    .getSerializableExtra(INIT_INFO);
            if (mWithdrawInfoBean == null)
            {
                /* 没有已有的银行信息 无法修改 */
                showCancelableMsg("i'm sorroy!", R.string.tip);
                // Edit mode without a bean shows a message and falls back to add mode, leaving the
                // form and province/city empty.
                isEdit = false;
                return;
            }
            // Seeding province and city lets the branch picker and submit work without reselecting
            // the area.
            mProvinceName = mWithdrawInfoBean.BandProvince;
            mCityName = mWithdrawInfoBean.BankCity;
        }
    }

    private void initView()
    {
        ((TextView) findViewById(R.id.title))
                .setText(R.string.abcbankcardeditactivity_title_string);
        findViewById(R.id.title_back).setOnClickListener(this);

        mAccountNameEt = (EditText) findViewById(R.id.bank_user_name_et);
        mBankCardNumEt = (EditText) findViewById(R.id.bank_card_id_et);
        mReBankCardNumEt = (EditText) findViewById(R.id.bank_card_id_re_et);
        mAuthCodeEt = (EditText) findViewById(R.id.bank_auth_code_et);

        mGetAuthCodeBtn = (Button) findViewById(R.id.exchange_request_authen_num_btn_era);
        mBankAddressTv = (TextView) findViewById(R.id.bank_area_title_tv);
        mBankBranchTv = (TextView) findViewById(R.id.bank_branch_title_tv);

        // Only these four views are prefilled; the auth code and repeated card number stay empty,
        // so check() still needs both typed in.
        if (isEdit)
        {
            mAccountNameEt.setText(mWithdrawInfoBean.BankAccountName);
            mBankCardNumEt.setText(mWithdrawInfoBean.BankAccountCardNumber);
            mBankAddressTv.setText(
                    mWithdrawInfoBean.BandProvince + "-" + mWithdrawInfoBean.BankCity);
            mBankBranchTv.setText(mWithdrawInfoBean.BankBranch);
        }

        findViewById(R.id.bank_area_select_rl).setOnClickListener(this);
        findViewById(R.id.bank_branch_select_rl).setOnClickListener(this);
        findViewById(R.id.bank_info_submit_btn).setOnClickListener(this);
        mGetAuthCodeBtn.setOnClickListener(this);

        // One-minute countdown ticking every second; it drives the auth code button's label and
        // re-enables the button when it ends.
        mCountDownTimer = new AuthenCountDownTimer(1 * 60 * 1000, 1000,
                mGetAuthCodeBtn);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back:
                this.finish();
                break;
            case R.id.bank_area_select_rl:
                // 银行地址
                Intent intent = new Intent(ABCBankCardEditActivity.this,
                        ABCBankAddressSelectActivity.class);
                startActivityForResult(intent, mRequestCode);
                break;
            case R.id.bank_branch_select_rl:
                // 开户银行
                if (mBankAddressTv.getText().toString().trim().equals(this
                        .getResources().getString(R.string.abcbankcardeditactivity_body_hint3)))
                {
                    // The branch picker needs a province and city, so it is refused while the area
                    // label still shows its placeholder hint.
                    showMsg(R.string.abcbankcardeditactivity_dialog3_body,
                            R.string.tip);
                    return;
                }

                Intent intent2 = new Intent(ABCBankCardEditActivity.this,
                        BankBranchSelectActivity.class);
                // Province and city go to the branch picker as extras so its list matches the
                // chosen area.
                intent2.putExtra("province_name",
                        mProvinceName);
                intent2.putExtra("city_name",
                        mCityName);
                startActivityForResult(intent2, mRequestCode2);
                break;
            case R.id.exchange_request_authen_num_btn_era:
                // 获取验证码
                mGetAuthCodeBtn.setEnabled(false);
                // The button is disabled and the countdown started before the request, so it stays
                // disabled for the full minute whatever the server answers; only onFinish
                // re-enables it.
                mCountDownTimer.start();// 开始计时

                BaseView.showProgressDialog(ABCBankCardEditActivity.this, "");
                ABCBankBusiness.getUpdateBankInfoAuthCode(
                        ABCBankCardEditActivity.this,
                        new JsonHttpResponseHandler()
                        {
                            @Override
                            public void onSuccess(JSONObject response)
                            {
                                // Both outcomes close the progress dialog and show the message
                                // taken from the server's response.
                                BaseView.CloseProgressDialog();
                                showMsg(
                                        BaseBusiness.getResponseMsg(
                                                ABCBankCardEditActivity.this,
                                                response.toString()),
                                        R.string.tip);
                            }

                            @Override
                            public void onFailure(String responseBody,
                                    Throwable error)
                            {
                                BaseView.CloseProgressDialog();
                                showMsg(
                                        BaseBusiness
                                                .getResponseMsg(
                                                        ABCBankCardEditActivity.this,
                                                        responseBody),
                                        R.string.tip);
                            }
                        });
                break;
            case R.id.bank_info_submit_btn:
                /* 获取用户输入 */
                mBankName = mBankBranchTv.getText().toString().trim();
                // mBankName is read from the branch label, which may still hold the placeholder
                // text; check() rejects that case.
                mBankCardNum = mBankCardNumEt.getText().toString().trim();
                mAccountName = mAccountNameEt.getText().toString().trim();
                mAuthenCode = mAuthCodeEt.getText().toString().trim();
                // 提交到服务器
                if (check())
                {
                    // Reached only after check() passes; the request sends the snapshot fields
                    // plus the province and city kept from the area picker or the edit bean.
                    BaseView.showProgressDialog(ABCBankCardEditActivity.this,
                            "");
                    ABCBankBusiness.updateBankInfo(ABCBankCardEditActivity.this,
                            mBankName, mBankCardNum, mAccountName, mAuthenCode,
                            mProvinceName, mCityName, new JsonHttpResponseHandler()
                            {
                                @Override
                                public void onSuccess(JSONObject response)
                                {
                                    BaseView.CloseProgressDialog();
                                    final ZditDialog dialog = new ZditDialog(
                                            ABCBankCardEditActivity.this,
                                            BaseBusiness.getResponseMsg(
                                                    ABCBankCardEditActivity.this, response),
                                            R.string.tip);
                                    dialog.setPositiveButton(R.string.sure,
                                            new ZditDialog.DialogOnClickListener()
                                            {
                                                @Override
                                                public void onClick(
                                                        String firstText,
                                                        String secondText)
                                                {
                                                    dialog.dismiss();
                                                    // -1 is the value of Activity.RESULT_OK, so the
                                                    // launching screen sees success only after the user
                                                    // dismisses the confirmation dialog.
                                                    ABCBankCardEditActivity.this
                                                            .setResult(-1);
                                                    ABCBankCardEditActivity.this
                                                            .finish();
                                                }
                                            });
                                    dialog.show();
                                }

                                @Override
                                public void onFailure(String responseBody,
                                        Throwable error)
                                {
                                    BaseView.CloseProgressDialog();
                                    showMsg(
                                            BaseBusiness
                                                    .getResponseMsg(
                                                            ABCBankCardEditActivity.this,
                                                            responseBody),
                                            R.string.tip);
                                }
                            });
                }
                break;
            default:
                break;
        }
    }

    /*
     * 校验用户输入
     */
    private boolean check()
    {
        // Any blank field, or the area or branch label still showing its placeholder text, rejects
        // the form with one shared message before the card numbers are compared.
        if (TextUtils.isEmpty(mBankName) || TextUtils.isEmpty(mBankCardNum)
                || TextUtils.isEmpty(mAccountName)
                || TextUtils.isEmpty(mAuthenCode)
                || mBankAddressTv.getText().toString().trim().equals(this
                        .getResources().getString(R.string.abcbankcardeditactivity_body_hint3))
                || mBankBranchTv.getText().toString().trim().equals(this
                        .getResources().getString(R.string.abcbankcardeditactivity_body_hint4)))
        {
            showMsg(R.string.abcbankcardeditactivity_dialog1_body, R.string.tip);
            return false;
        }
        else if (!mBankCardNum
                .equals(mReBankCardNumEt.getText().toString().trim()))
        {
            // Reached only when every field is filled; the card number must equal the re-entry
            // after trimming, e.g. 6228001 against 6228002 fails here.
            showMsg(R.string.abcbankcardeditactivity_dialog2_body, R.string.tip);
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        if (requestCode == mRequestCode)
        {
            // Results are used only with RESULT_OK; a cancelled picker leaves every field as it
            // was.
            if (resultCode == RESULT_OK)
            {
                // 银行地址的选择
                mCityName = data
                        .getStringExtra("city_key");
                mProvinceName = data.getStringExtra(
                        "province_key");

                mBankAddressTv
                        .setText(mProvinceName + "-" + mCityName);
                // A new area invalidates the old branch, so the branch label is reset to its
                // placeholder, which check() rejects until a branch is picked again.
                mBankBranchTv.setText(R.string.abcbankcardeditactivity_body_hint4);
            }
        }
        else if (requestCode == mRequestCode2)
        {
            if (resultCode == RESULT_OK)
            {
                mBankName = data
                        .getStringExtra("result_data");
                // An empty branch name leaves the label unchanged; submit rereads the label, so
                // the overwritten field does not reach the request.
                if (!TextUtils.isEmpty(mBankName)) mBankBranchTv.setText(mBankName);
            }
        }
        else
            super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inner class so it can call getResources(); it holds the button whose label and enabled state
     * it drives.
     */
    public class AuthenCountDownTimer extends CountDownTimer
    {
        private Button mBtn = null;

        public AuthenCountDownTimer(long millisInFuture,
                long countDownInterval, Button btn)
        {
            super(millisInFuture, countDownInterval);
            mBtn = btn;
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Shows whole seconds left by integer division, e.g. 42700 ms remaining gives the
            // label followed by (42).
            if (mBtn != null) mBtn.setText(getResources()
                    .getString(R.string.abcbankcardeditactivity_btn_title)
                    + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish()
        {
            if (mBtn != null)
            {
                // Restores the plain label and re-enables the button so another code can be
                // requested.
                mBtn.setText(R.string.abcbankcardeditactivity_btn_title);
                mBtn.setEnabled(true);
            }
        }
    }
}
