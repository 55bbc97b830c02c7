/*
 * Runs an identity-verification screen, choosing between an input form and a status panel from the
 * cached AppConfig.CustomerInfo.IdentityStatus; when that status is non-zero, it fetches the
 * stored record into authBean. The user picks front and back photos through the crop screen, and
 * each returned path is uploaded at once with its id and URL kept in authBean. Submitting checks
 * the name, the identity number and both photos, then sends authBean. It then marks the cached
 * status as 3, refreshes permissions, and either shows a closing dialog or redraws the panel
 * depending on the permission extra. authBean and the global status are shared by all of these
 * paths.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IdCardValidator;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NameAuthActivity extends BaseActivity{
    @ViewInject(R.id.a8x)
    private EditTextDel mEtName;
    @ViewInject(R.id.a8z)
    private EditTextDel mEtId;
    @ViewInject(R.id.a91)
    RoundedImageView mIvFront;
    @ViewInject(R.id.a93)
    RoundedImageView mIvBack;
    @ViewInject(R.id.a8v)
    private LinearLayout mNotAuth;
    @ViewInject(R.id.a9_)
    private LinearLayout mPassAuth;
    @ViewInject(R.id.a9a)
    private TextView mTvStatus;
    @ViewInject(R.id.a98)
    private LinearLayout mRealName;
    @ViewInject(R.id.a9c)
    private TextView mTvStatusName;
    @ViewInject(R.id.a9e)
    private TextView mTvStatusId;
    @ViewInject(R.id.a95)
    private ImageView mPicFrontShow;
    @ViewInject(R.id.a97)
    private ImageView mPicBackShow;
    @ViewInject(R.id.bh)
    private View mOtherErrorContent;
    @ViewInject(R.id.bhe)
    private TextView mErrorInfo;

    /**
     * Each code serves both as the request code for the crop screen and as the flag uploadPicture
     * uses to choose the front or back side.
     */
    private final int frontRequestCode=300;
    private final int backRequestCode=301;

    /**
     * Bit mask read from the "permission" extra, 0 when absent; only the bit with value 4 is
     * tested, after a successful submission.
     */
    int permission=0;
    /**
     * Record being built or shown; showAuthInfo replaces it with the fetched one, so later uploads
     * and the submission update that record.
     */
    NameAuthBean authBean;
    @Override
    public void addViewIntoContent() {
        addView(R.layout.dz);
        initAuthScreen();
    }

    private void initAuthScreen() {
        permission = getIntent().getIntExtra("permission", 0);
        setTitle(R.string.a61);
        authBean = new NameAuthBean();
        // The panel is chosen from the cached status before any request; a status of 0 skips the
        // fetch and leaves an empty bean for the form.
        updateStatusView(AppConfig.CustomerInfo.IdentityStatus);
        setRightTxt(R.string.amx);
        if (AppConfig.CustomerInfo.IdentityStatus != 0) {
            requestAuthInfo();
        }
    }
    final void requestAuthInfo() {
        showProgress(NameAuthApi.fetchNameAuth(NameAuthActivity.this,
                new ApiCallback<JSONObject>(NameAuthActivity.this) {
                    @Override
                    public void onSuccess(JSONObject t) {
                        closeProgress();
                        // This local shadows the field, and showAuthInfo stores it into the field;
                        // a null parse leaves the screen as updateStatusView set it.
                        NameAuthBean authBean = NameAuthApi.parseNameAuth(t.toString());
                        if (authBean != null) {
                            showAuthInfo(authBean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgress();
                        ToastUtil.showText(NameAuthActivity.this,
                                BaseApiHelper.parseErrorMessage(msg));
                        // The failed view's click handler simply reruns this request.
                        showFailedView(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                requestAuthInfo();
                            }
                        });
                    }
                }), false);
    }

    private void uploadPicture(final int flag,String photoUrl) {
        showProgressDialog(PictureApi.uploadPictureAlt(this,photoUrl,
                new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgressDialog();
                        ToastUtil.showText(NameAuthActivity.this,
                                BaseApiHelper.parseErrorMessage(msg));
                    }

                    @Override
                    public void onSuccess(JSONObject result) {
                        closeProgressDialog();
                        PictureBean bean = PictureApi
                                .parsePicture(result.toString());
                        // Any flag other than frontRequestCode is treated as the back side.
                        if (frontRequestCode==flag) {
                            // Both id and URL are kept because checkAndSubmitAuth requires each of
                            // them to be non-empty before sending.
                            authBean.FrontPicId = bean.PictureId;
                            authBean.FrontPicUrl = bean.PictureUrl;
                            ImageLoader.getInstance(NameAuthActivity.this).displayImage(
                                    authBean.FrontPicUrl, mIvFront);
                        } else {
                            authBean.BackPicId = bean.PictureId;
                            authBean.BackPicUrl = bean.PictureUrl;
                            ImageLoader.getInstance(NameAuthActivity.this).displayImage(
                                    authBean.BackPicUrl, mIvBack);
                        }
                        ToastUtil.showText(NameAuthActivity.this,
                                BaseApiHelper.parseErrorMessage(result));
                    }
                }), false);
    }

    private void checkAndSubmitAuth() {
        String name = mEtName.getText().toString().trim();
        String idNo = mEtId.getText().toString().trim();
        // Checks run in the order name, identity number, front photo, back photo; the first
        // failure shows its toast and nothing is sent.
        if (TextUtils.isEmpty(name)) {
            ToastUtil.showStringResource(this, R.string.dd);
            return;
        }
        IdCardValidator IdcardValidator = new IdCardValidator();
        if (TextUtils.isEmpty(idNo) || !IdcardValidator.validate(idNo)) {
            ToastUtil.showStringResource(this, R.string.a6j);
            return;
        }
        if (TextUtils.isEmpty(authBean.FrontPicId)
                || TextUtils.isEmpty(authBean.FrontPicUrl)) {
            ToastUtil.showStringResource(this, R.string.a6q);
            return;
        }
        if (TextUtils.isEmpty(authBean.BackPicId)
                || TextUtils.isEmpty(authBean.BackPicUrl)) {
            ToastUtil.showStringResource(this, R.string.a6r);
            return;
        }
        // Name and number are written into authBean only after every check has passed.
        authBean.TrueName = name;
        authBean.IdentityNo = idNo;
        showProgressDialog(NameAuthApi.submitNameAuth(NameAuthActivity.this,
                authBean, new ApiCallback<JSONObject>(NameAuthActivity.this) {
                    @Override
                    public void onSuccess(JSONObject t) {
                        closeProgressDialog();
                        // 认证后不管是否有权限，均置为待审核
                        AppConfig.CustomerInfo.IdentityStatus = 3;
                        PermissionManager.refreshPermissions();
                        // For example, permission 6 gives 6 & 4 = 4 and shows the dialog that
                        // closes the screen, while permission 3 gives 0 and the screen is redrawn
                        // in place with status 3.
                        if ((permission & 4) != 0) {
                            showSubmittedDialog();
                        } else { // 刷新控件
                            ToastUtil.showText(NameAuthActivity.this,
                                    BaseApiHelper.parseErrorMessage(t));
                            authBean.Status = 3;
                            updateStatusView(3);
                            // With status 3 this writes the status to AppConfig again and shows
                            // the number just entered in masked form.
                            showAuthInfo(authBean);
                        }
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        closeProgressDialog();
                        ToastUtil.showText(NameAuthActivity.this,
                                BaseApiHelper.parseErrorMessage(msg));
                    }
                }), true);
    }

    /**
     * The single button closes the activity without setting a result.
     */
    final void showSubmittedDialog() {
        OptionDialog dialog = new OptionDialog(NameAuthActivity.this,
                R.string.a84,"");
        dialog.setFirstButton(R.string.ae3, new ButtonListener() {
            @Override
            public void onAction() {
                NameAuthActivity.this.finish();
            }
        });
        dialog.show();
    }

    @OnClick({ R.id.a91, R.id.a93, R.id.apf, R.id.a99, R.id.apk,R.id.a95,R.id.a97})
    private void onClick(View view) {
        // a91 and a93 pick photos, a95 and a97 open the sample images at position 0 or 1, a99
        // submits, apk opens a web page chosen by a WebKeys constant, and apf closes the screen.
        switch (view.getId()) {
            case R.id.a91:
                pickPicture(frontRequestCode);
                break;
            case R.id.a95:
                previewImage(0);
                break;
            case R.id.a93:
                pickPicture(backRequestCode);
                break;
            case R.id.a97:
                previewImage(1);
                break;
            case R.id.a99:
                checkAndSubmitAuth();
                break;
            case R.id.apk: {
                Intent intent = new Intent(this, WebViewActivity.class);
                intent.putExtra(WebViewActivity.WEB_TYPE_KEY,
                        WebKeys.checksumKey61);
                startActivity(intent);
                break;
            }
            case R.id.apf:
                finish();
                break;
        }
    }

    /**
     * Requests an 800 by 508 image; the request code is the side flag, which onActivityResult
     * hands back to uploadPicture.
     */
    private void pickPicture(int flag) {
        Intent intent = new Intent(this, CropImageMainActivity.class);
        intent.putExtra("width", 800);
        intent.putExtra("height", 508);
        // need_look is only added when that side already has an uploaded URL; a result code of 3
        // from the crop screen then opens that URL in the viewer.
        if (flag==frontRequestCode&&!TextUtils.isEmpty(authBean.FrontPicUrl)) {
            intent.putExtra("need_look",true);
        }else if (flag==backRequestCode&&!TextUtils.isEmpty(authBean.BackPicUrl)) {
            intent.putExtra("need_look",true);
        }
        startActivityForResult(intent, flag);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code; the request code only tells which side the result belongs
        // to.
        switch (resultCode) {
            case RESULT_OK:
                String path = data.getStringExtra("cropImagePath");
                // An empty or missing path is ignored and nothing is uploaded.
                if (!TextUtils.isEmpty(path)) {
                    uploadPicture(requestCode,path);
                }
                break;
            case 3:
                Intent intent = null;
                if (requestCode==frontRequestCode) {
                    intent = new Intent(this,ImageViewActivity.class);
                    List<String> filePaths = new ArrayList<String>();
                    filePaths.add(authBean.FrontPicUrl);
                    intent.putExtra("imagePathKey",(Serializable)filePaths);
                }else if (requestCode==backRequestCode) {
                    intent = new Intent(this,ImageViewActivity.class);
                    List<String> filePaths = new ArrayList<String>();
                    filePaths.add(authBean.BackPicUrl);
                    intent.putExtra("imagePathKey",(Serializable)filePaths);
                }
                // A request code other than the two side codes leaves intent null, so nothing is
                // started.
                if (intent!=null) {
                    startActivity(intent);
                }
                break;
            // Any other result code, including a cancelled crop, changes nothing.
            default:
                break;
        }
    }

    private void previewImage(int position){
        // Opens the viewer over two fixed drawable images, starting at the position passed by
        // onClick.
        ArrayList<String> filePaths=new ArrayList<String>();
        filePaths.add("drawable://2130838432");
        filePaths.add("drawable://2130838434");
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putStringArrayListExtra("imagePathKey", filePaths);
        intent.putExtra("imagePositionKey", position);
        startActivity(intent);
    }
    /**
     * 根据状态，刷新界面，
     *
     * @param status 认证状态
     */
    final void updateStatusView(int status) {
        // The audit error block is hidden on every call; only showAuthInfo shows it again, for
        // status 2.
        mOtherErrorContent.setVisibility(View.GONE);
        switch (status) {
            // Statuses 0 and 2 show the input form and statuses 1 and 3 show the status panel,
            // each with its own text and icon; any other value only hides the error block.
            case 0:
                mNotAuth.setVisibility(View.VISIBLE);
                mPassAuth.setVisibility(View.GONE);
                break;
            case 1:
                mPassAuth.setVisibility(View.VISIBLE);
                mNotAuth.setVisibility(View.GONE);
                mRealName.setVisibility(View.GONE);
                mTvStatus.setText(R.string.a6p);
                mTvStatus.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.xj, 0, 0);
                break;
            case 2:
                mNotAuth.setVisibility(View.VISIBLE);
                mPassAuth.setVisibility(View.GONE);
                break;
            case 3:
                mPassAuth.setVisibility(View.VISIBLE);
                mNotAuth.setVisibility(View.GONE);
                mRealName.setVisibility(View.GONE);
                mTvStatus.setText(R.string.a6o);
                mTvStatus.setCompoundDrawablesWithIntrinsicBounds(0,
                        R.drawable.x3, 0, 0);
                break;
        }
    }

    /**
     * 根据状态改变刷新界面的控件
     */
    private void showAuthInfo(NameAuthBean authBean) {
        if (authBean == null)
            return;
        // Replacing the field means photos uploaded afterwards are written into the fetched record
        // and resubmitted with its other fields.
        this.authBean = authBean;
        // The fetched status also becomes the global cached value before the panel is redrawn.
        AppConfig.CustomerInfo.IdentityStatus=authBean.Status;
        updateStatusView(AppConfig.CustomerInfo.IdentityStatus);
        // Status 0 and unknown values fill no fields beyond what updateStatusView does.
        switch (authBean.Status) {
            case 1:
                mTvStatus.setText(R.string.a6p);
                mTvStatus
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.xj,
                                0, 0);
                mTvStatusId.setText(authBean.IdentityNo);
                mTvStatusName.setText(authBean.TrueName);
                break;
            case 2:
                // Status 2 refills the form and photos with the earlier submission and shows the
                // audit message when one is present.
                mEtName.setText(authBean.TrueName);
                mEtId.setText(authBean.IdentityNo);
                ImageLoader.getInstance(this).displayImage(authBean.FrontPicUrl, mIvFront);
                ImageLoader.getInstance(this).displayImage(authBean.BackPicUrl, mIvBack);

                if (authBean.AuditMessages != null&&!TextUtils.isEmpty(authBean.AuditMessages.OtherErrmsg)) {
                    mErrorInfo.setText(authBean.AuditMessages.OtherErrmsg);
                    mOtherErrorContent.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                mTvStatus.setText(R.string.a6o);
                mTvStatus
                        .setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.x3,
                                0, 0);
                // Status 1 shows the full number, while status 3 passes 1 and length minus 1 to
                // MoneyUtils.mask, which for an 18-character number is 1 and 17.
                mTvStatusId.setText(MoneyUtils.mask(authBean.IdentityNo,
                        1,authBean.IdentityNo.length()-1));
                mTvStatusName.setText(authBean.TrueName);
                break;
        }
    }
}
