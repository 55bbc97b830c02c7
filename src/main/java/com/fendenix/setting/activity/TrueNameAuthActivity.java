/*
 * Runs the real-name (identity) verification screen: it either shows a form for name, ID number
 * and two ID-card photos, or shows the submitted record read-only. On creation the views are
 * bound, then the record is loaded from the local "AuthTable" row for the stored user name, or
 * fetched from the network when that row is missing or older than the update interval; initData
 * then switches the layouts by verification status. Tapping a photo area sets picType and opens
 * the crop screen; its result is previewed and uploaded, and the returned picture id is stored as
 * front or back according to picType. Submitting validates the inputs, sends them with both
 * picture ids, and returns RESULT_OK with IS_REFRESH set to the caller.
 */
package com.fendenix.setting.activity;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Html;
import android.text.Selection;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.VerificationInfoBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.PictureBusiness;
import com.fendenix.contract.SystemBase;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.setting.business.GetIdentityVerificationBusiness;
import com.fendenix.setting.business.TrueNameAuthBusiness;
import com.mz.platform.util.IdCardValidator;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 本文件是实名认证的主页面
 */
public class TrueNameAuthActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * 实名认证的key值
     */
    public static final String TRUE_NAME_AUTH_KEY = "trueNameAuth";
    /**
     * 返回结果中表示需要刷新的key值
     */
    public static final String IS_REFRESH = "is_refresh";
    /**
     * 未验证
     */
    public static final int NOT_CHECK = 0;
    /**
     * 已验证
     */
    public static final int HAS_CHECK = 1;
    /**
     * 未通过认证
     */
    public static final int NOT_PASS = 2;
    /**
     * 审核中
     */
    public static final int AUDTING = 3;
    /**
     * 调用手机验证的页面
     */
    public static final int REQUEST_MOBILE_CHECK_CODE = 1005;

    /**
     * 身份证正反面照片宽高
     */
    private int[] mWH = {300, 300};

    /**
     * 显示未通过认证的原因
     */
    private TextView mTxtNotPassReason;

    /**
     * 包括姓名和身份证号码的区域，表示未认证和认证失败的区域
     */
    private LinearLayout mLLayoutOne;
    /**
     * 包括认证通过和认证审核中的区域
     */
    private LinearLayout mLLayoutTwo;
    /**
     * 认证失败时显示未通过原因的区域
     */
    private LinearLayout mLLayoutNotPass;

    /**
     * 身份证姓名
     */
    private EditText mEditName;
    /**
     * 身份证号码
     */
    private EditText mEditCardNum;
    /**
     * 身份证正面照片
     */
    private ImageView mImgFrontPic;
    /**
     * 身份证反面照片
     */
    private ImageView mImgBackPic;

    /**
     * 提交按钮
     */
    private Button mBtnSubmit;

    /**
     * 控制选择正反面照片
     */
    private boolean picType = false;

    /**
     * 上传正面照片后获取的ID
     */
    private int mFrontPicId = 0;

    /**
     * 上传反面照片后获取的ID
     */
    private int mBackPicId = 0;

    /**
     * 已经通过认证显示的身份证姓名
     */
    private TextView mTxtTrueNamePass;

    /**
     * 已经通过认证显示的身份证号码
     */
    private TextView mTxtTrueCardNumberPass;

    /**
     * 已经通过认证显示的正面照片
     */
    private ImageView mImgFrontPicPass;

    /**
     * 已经通过认证显示的反面照片
     */
    private ImageView mImgBackPicPass;

    /**
     * 显示审核中的textview
     */
    private TextView mTxtCheckState;

    /**
     * 认证信息的实体
     */
    private VerificationInfoBean mVerificationBean;

    /**
     * initView must run before getVerificationInfo, because a fresh cached row makes
     * getVerificationInfo call initData at once, and initData writes to the view fields that
     * initView assigns.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_true_name_auth);
        initView();
        getVerificationInfo();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        ((TextView) findViewById(R.id.title)).setText(getString(R.string.true_name_check));
        // The back arrow is routed through onClick, which simply finishes the activity.
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.auth_descript)).setText(Html.fromHtml(getString(R.string.introduce_true_name)));

        ((TextView) findViewById(R.id.auth_descript_no_pass)).setText(Html.fromHtml(getString(R.string.introduce_true_name)));
        // The reason text and its container are only filled and shown by the NOT_PASS branch of
        // initData.
        mTxtNotPassReason = (TextView) findViewById(R.id.true_name_not_pass_reason);
        mLLayoutNotPass = (LinearLayout) findViewById(R.id.true_name_not_pass);

        // 未认证的两个Edittext
        mEditName = (EditText) findViewById(R.id.true_name_name);
        mEditCardNum = (EditText) findViewById(R.id.true_name_cardNum);

        // 添加身份证照片的两个ImageView
        findViewById(R.id.true_name_front_add).setOnClickListener(this);
        // Both add-photo areas open the same crop flow; onClick sets picType first to mark which
        // side the result belongs to.
        findViewById(R.id.true_name_back_add).setOnClickListener(this);
        mImgFrontPic = (ImageView) findViewById(R.id.true_front_pic);
        mImgBackPic = (ImageView) findViewById(R.id.true_back_pic);

        // 提交按钮
        mBtnSubmit = (Button) findViewById(R.id.btn_Submit_true_name);
        mBtnSubmit.setOnClickListener(this);

        // 审核中显示状态的textview
        mTxtCheckState = (TextView) findViewById(R.id.txtCheckState);

        // 已经通过认证的显示姓名，身份证号码的两个textview
        mTxtTrueNamePass = (TextView) findViewById(R.id.txt_true_name_pass);
        mTxtTrueCardNumberPass = (TextView) findViewById(R.id.txt_true_card_number_pass);

        // 已经通过认证的显示正反面照片的两个ImageView
        mImgFrontPicPass = (ImageView) findViewById(R.id.img_true_front_pic_show);
        mImgBackPicPass = (ImageView) findViewById(R.id.img_true_back_pic_show);

        // mLLayoutOne holds the editable form and mLLayoutTwo the read-only record; initData shows
        // exactly one of them for each status.
        mLLayoutOne = (LinearLayout) findViewById(R.id.llayout1_true_name);
        mLLayoutTwo = (LinearLayout) findViewById(R.id.llayout2_true_name);
    }

    /**
     * 初始化数据，根据实体显示界面
     */
    private void initData() {
        // When no record has been loaded, the views keep their inflated defaults.
        if (mVerificationBean != null) {
            // Statuses 0, 1 and 2 have their own branches; any other value, including AUDTING (3),
            // falls into the final in-review branch.
            if (mVerificationBean.IdentityIsVerified == NOT_CHECK) {
                // 未实名认证
                mLLayoutOne.setVisibility(View.VISIBLE);
                mBtnSubmit.setVisibility(View.VISIBLE);
                mLLayoutTwo.setVisibility(View.GONE);
                mLLayoutNotPass.setVisibility(View.GONE);
            } else if (mVerificationBean.IdentityIsVerified == HAS_CHECK) {
                // 已经认证
                mLLayoutOne.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);
                mLLayoutTwo.setVisibility(View.VISIBLE);
                mTxtTrueNamePass.setText(mVerificationBean.Name);
                mTxtTrueCardNumberPass.setText(mVerificationBean.CardNumber);
                // An empty URL skips the download, so the image view keeps whatever it showed
                // before.
                if (!TextUtils.isEmpty(mVerificationBean.PictureCardUrl)) {
                    BitmapUtil.getInstance().download(mVerificationBean.PictureCardUrl, mImgFrontPicPass);
                }
                if (!TextUtils.isEmpty(mVerificationBean.BackPictureCardUrl)) {
                    BitmapUtil.getInstance().download(mVerificationBean.BackPictureCardUrl, mImgBackPicPass);
                }
            } else if (mVerificationBean.IdentityIsVerified == NOT_PASS) {
                // 认证失败
                mLLayoutOne.setVisibility(View.VISIBLE);
                mBtnSubmit.setVisibility(View.VISIBLE);
                mLLayoutTwo.setVisibility(View.GONE);
                mLLayoutNotPass.setVisibility(View.VISIBLE);
                mTxtNotPassReason.setText(mVerificationBean.CheckRemark);
            } else {
                // 认证审核中
                mLLayoutOne.setVisibility(View.GONE);
                mBtnSubmit.setVisibility(View.GONE);
                mLLayoutTwo.setVisibility(View.VISIBLE);
                // This branch matches the HAS_CHECK one except that it sets the in-review text;
                // the HAS_CHECK branch leaves mTxtCheckState at its layout default.
                mTxtCheckState.setText(R.string.true_name_checking);

                mTxtTrueNamePass.setText(mVerificationBean.Name);
                mTxtTrueCardNumberPass.setText(mVerificationBean.CardNumber);
                if (!TextUtils.isEmpty(mVerificationBean.PictureCardUrl)) {
                    BitmapUtil.getInstance().download(mVerificationBean.PictureCardUrl, mImgFrontPicPass);
                }
                if (!TextUtils.isEmpty(mVerificationBean.BackPictureCardUrl)) {
                    BitmapUtil.getInstance().download(mVerificationBean.BackPictureCardUrl, mImgBackPicPass);
                }
            }
        }
    }

    /**
     * 从本地cache中获取认证信息 暂不调用，改为从数据库获取
     *
     * @return VerificationInfoBean
     */
    @SuppressWarnings("unused")
    private VerificationInfoBean getCacheCheck() {
        // Reads the cached verification JSON from a file; a JSON parse failure is only logged, and
        // jObject stays null when it is handed to the parser.
        String info = FileUtil
                .readFileByLines(CommonSettingActivity.VERIFICATION_INFO_CACHE);
        JSONObject jObject = null;
        try {
            jObject = new JSONObject(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VerificationInfoBean mVerificationBean = GetIdentityVerificationBusiness
                .parseVerificationInfoBean(jObject);
        return mVerificationBean;
    }

    /**
     * 从数据库获取当前用户的审核信息，超过更新间隔就从网络刷新，否则使用数据库缓存的数据
     */
    private void getVerificationInfo() {
        SharedPreferencesUtil mSpUtil = new SharedPreferencesUtil(this);
        // The stored user name is the key matched against the UserId column of AuthTable.
        String userId = mSpUtil.getString("userName", "");
        List<ContentValues> mListValues = DbHelper.findDbByWhere(this, "AuthTable", userId, "UserId");
        // Only exactly one matching row counts as a cache hit; zero rows, or several, go to the
        // network.
        if (mListValues.size() == 1) {
            ContentValues mValues = mListValues.get(0);
            // Age is the current time minus the stored Time in milliseconds. For example, with an
            // interval of 60000 and a row written 90000 ms ago, 90000 > 60000 triggers a network
            // refresh, while a row 30000 ms old is used as it is.
            long mTime = Calendar.getInstance().getTimeInMillis() - Long.valueOf(mValues.get("Time").toString());
            if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
                getVerificationInfoFromNet();
            } else {
                mVerificationBean = GetIdentityVerificationBusiness.getBeanFromValues(mValues);
                initData();
            }
        } else {
            getVerificationInfoFromNet();
        }
    }

    /**
     * 从网络获取认证信息，更新界面，更新本地cached
     */
    private void getVerificationInfoFromNet() {
        // The network query is keyed by SystemBase.customerId, not by the user name used for the
        // database lookup.
        GetIdentityVerificationBusiness
                .getCustomerIdentityVerificationInfo(this, SystemBase.customerId,
                        new JsonHttpResponseHandler() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                mVerificationBean = GetIdentityVerificationBusiness
                                        .parseVerificationInfoBean(response);
                                // The phone and identity statuses are copied into SystemBase so
                                // other screens read the new state; the record is saved to the
                                // database before the views are refreshed.
                                SystemBase.phoneCheckState = mVerificationBean.PhoneIsVerified;
                                SystemBase.nameCheckState = mVerificationBean.IdentityIsVerified;
                                GetIdentityVerificationBusiness.saveToDb(TrueNameAuthActivity.this, mVerificationBean);
                                initData();
                            }

                            // A failed fetch changes nothing: the layout keeps its current state
                            // and mVerificationBean keeps its previous value.
                            @Override
                            public void onFailure(String responseBody,
                                                  Throwable error) {

                            }
                        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 标题栏返回
            case R.id.title_back:
                finish();
                break;
            // 上传正面照片得点击事件
            case R.id.true_name_front_add:
                // picType false means front and true means back; it must be set before getPicPath
                // because both onActivityResult and the upload callback read it later.
                picType = false;
                getPicPath();
                break;
            // 上传反面照片的点击事件
            case R.id.true_name_back_add:
                picType = true;
                getPicPath();
                break;
            // 提交按钮的点击事件
            case R.id.btn_Submit_true_name:
                checkSubmit();
                break;
            default:
                break;
        }
    }

    /**
     * 调用拍照或者相册的处理方法
     */
    private void getPicPath() {
        // Request code 4 is the one matched in onActivityResult. The crop screen gets 250 x 250 as
        // width and height, while the preview is scaled with mWH (300 x 300).
        Intent intent = new Intent();
        intent.setClass(this, CropImageMainActivity.class);
        intent.putExtra("width", 250);
        intent.putExtra("height", 250);
        startActivityForResult(intent, 4);
    }

    /**
     * 弹出软键盘的方法
     *
     * @param edit 需要用到键盘的EditText
     */
    public void showIMM(EditText edit) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED opens the keyboard even though the focus change came from code rather than a
        // touch.
        imm.showSoftInput(edit, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 检查提交数据的有效性
     */
    public void checkSubmit() {
        //验证手机号码
        if (mVerificationBean.PhoneIsVerified == HAS_CHECK) {
            // 验证姓名
            if (TextUtils.isEmpty(mEditName.getText().toString())) {
                // Checks run in order: name present, number present, number format; the first
                // failure shows a toast, focuses that field and opens the keyboard, so each tap
                // gives one message. A phone status other than verified or not verified makes the
                // tap do nothing.
                ToastUtil.showToast(TrueNameAuthActivity.this, R.string.input_name_hint, Toast.LENGTH_SHORT);
                mEditName.requestFocus();
                showIMM(mEditName);
            }
            // 验证身份证号码
            else if (TextUtils.isEmpty(mEditCardNum.getText().toString())) {
                ToastUtil.showToast(TrueNameAuthActivity.this, R.string.please_input_card_nums, Toast.LENGTH_SHORT);
                mEditCardNum.requestFocus();
                showIMM(mEditCardNum);
            } else if (!checkIDNums(mEditCardNum.getText().toString())) {
                ToastUtil.showToast(TrueNameAuthActivity.this, R.string.please_input_right_card_nums, Toast.LENGTH_SHORT);
                mEditCardNum.requestFocus();
                showIMM(mEditCardNum);
                // Selecting the whole invalid number lets the next keystrokes replace it.
                Selection.selectAll(mEditCardNum.getText());
            } else {
                // The picture ids are sent as they stand; a side that was never uploaded is still
                // 0.
                submitData();
            }
        } else if (mVerificationBean.PhoneIsVerified == NOT_CHECK) {
            // 手机未验证时先跳转到手机验证页面
            Intent intent = new Intent(this, MobileCheckActivity.class);
            // When this screen returns RESULT_OK, onActivityResult fetches the record again, so
            // the new phone status is used on the next submit.
            startActivityForResult(intent, REQUEST_MOBILE_CHECK_CODE);
        }
    }

    /**
     * 实名认证提交数据
     */
    public void submitData() {
        SharedPreferencesUtil mSharedPreferencesUtil = new SharedPreferencesUtil(
                TrueNameAuthActivity.this);
        // The value stored under "userName" is passed as the phone number argument.
        String phoneNum = mSharedPreferencesUtil.getString(
                "userName", "");
        // Both callbacks below close this progress dialog before showing a message.
        BaseView.showProgressDialog(TrueNameAuthActivity.this,
                R.string.sutmitting);
        TrueNameAuthBusiness.IdentityVerificationV2(
                TrueNameAuthActivity.this,
                phoneNum,
                mEditName.getText().toString(),
                mEditCardNum.getText().toString(), mFrontPicId,
                mBackPicId, new JsonHttpResponseHandler() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        BaseView.CloseProgressDialog();
                        String msg = BaseBusiness.getResponseMsg(TrueNameAuthActivity.this, response);
                        // The server message is shown in a dialog; the activity closes only when
                        // its button is pressed.
                        final ZditDialog dialog = new ZditDialog(TrueNameAuthActivity.this, msg, R.string.tip);
                        dialog.setNegativeButton(R.string.sure, new ZditDialog.DialogOnClickListener() {
                            @Override
                            public void onClick(String firstText,
                                                String secondText) {
                                dialog.dismiss();
                                Intent intent = new Intent();
                                intent.putExtra(IS_REFRESH, true);
                                // IS_REFRESH true with RESULT_OK tells the calling screen to
                                // reload the verification state.
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        });
                        dialog.show();
                    }

                    @Override
                    public void onFailure(String responseBody,
                                          Throwable error) {
                        BaseView.CloseProgressDialog();
                        // On failure the raw response body is turned into a message and the user
                        // stays on the form to retry.
                        String msg = BaseBusiness.getResponseMsg(TrueNameAuthActivity.this, responseBody);
                        showMsg(msg, R.string.tip);
                    }
                }
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap mBitmap;
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 4:
                // A cancelled crop or missing data leaves both the preview and the stored picture
                // ids unchanged.
                if (resultCode == RESULT_OK && data != null) {
                    if (picType) {
                        // The crop screen returns the file path under "cropImagePath"; the path is
                        // both decoded at mWH size for the preview and uploaded.
                        String mBackPath = data.getStringExtra("cropImagePath");
                        mBitmap = BitmapUtil.createNewBitmapAndCompressByFile(
                                mBackPath, mWH);
                        mImgBackPic.setImageBitmap(mBitmap);
                        uploadPic(mBackPath);
                    } else {
                        String mFrontPath = data.getStringExtra("cropImagePath");
                        mBitmap = BitmapUtil.createNewBitmapAndCompressByFile(
                                mFrontPath,
                                mWH);
                        mImgFrontPic.setImageBitmap(mBitmap);
                        uploadPic(mFrontPath);
                    }
                }
                break;
            case REQUEST_MOBILE_CHECK_CODE:
                // Only a successful phone check triggers the refetch; other result codes leave the
                // record as loaded.
                if (resultCode == RESULT_OK) {
                    getVerificationInfoFromNet();
                }
            default:
                break;
        }
    }

    /**
     * 上传图片
     *
     * @param path 裁剪后图片的路径
     */
    public void uploadPic(String path) {
        // The dialog is closed by either callback once the upload ends.
        BaseView.showProgressDialog(TrueNameAuthActivity.this,getString(R.string.uploading));
        try {
            PictureBusiness.uploadPicture(this,path,
                    new JsonHttpResponseHandler() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            // picType is read when the response arrives, and the id is taken from
                            // the "Result" field, with 0 if it is absent.
                            if (picType) {
                                mBackPicId = response.optInt("Result", 0);
                            } else {
                                mFrontPicId = response.optInt("Result", 0);
                            }
                            BaseView.CloseProgressDialog();
                            String msg = BaseBusiness.getResponseMsg(TrueNameAuthActivity.this, response);
                            // The server message is shown after a successful upload as well as
                            // after a failure.
                            showMsg(msg,R.string.tip);
                        }

                        @Override
                        public void onFailure(String responseBody,
                                              Throwable error) {
                            BaseView.CloseProgressDialog();
                            String msg = BaseBusiness.getResponseMsg(TrueNameAuthActivity.this, responseBody);
                            showMsg(msg, R.string.tip);
                        }
                    });
        } catch (Exception e) {
            // Exceptions thrown while starting the upload are only logged.
            e.printStackTrace();
        }
    }

    /**
     * 验证身份证号码是否正确
     *
     * @param value 身份证号码
     * @return boolean
     */
    public boolean checkIDNums(String value) {
        // A new validator is created for each call, and its result decides whether checkSubmit
        // accepts the number.
        IdCardValidator mCardCheck = new IdCardValidator();
        return mCardCheck.validate(value);
    }

}
