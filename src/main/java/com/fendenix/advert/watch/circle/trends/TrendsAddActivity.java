/*
 * Drives the screen for composing a new circle post, which holds text of up to 250 characters, up
 * to 9 pictures uploaded one by one and, for enterprise accounts, a choice between business posts
 * with attached products and personal posts. Setup in adjustEmotionHeight binds the editor, builds
 * the picture grid and fetches per-type configs, and updateBusinessType then checks the business
 * or personal radio button. The radio handler sets msgType and, through setInputTopVisibility, the
 * remaining quota. Picture adds, edits and deletes return through onActivityResult into
 * uploadCroppedImage, which edits the shared pictures list. updateSubmitState is re-run after
 * text, picture, type and resume changes to gate the submit button, and exitPage reports RESULT_OK
 * only after a successful post.
 */
package com.fendenix.advert.watch.circle.trends;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseEmotionActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SpanUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.OnItemClick;
import com.mz.platform.util.view.OnRadioGroupCheckedChange;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterGirdView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.publish.advertmgr.create.PictureAdapter;
import com.fendenix.advert.watch.circle.CircleApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TrendsAddActivity extends BaseEmotionActivity {

    @ViewInject(R.id.anc)
    private TextView mTvContentLimit;

    @ViewInject(R.id.anb)
    private EditText mEtContent;

    @ViewInject(R.id.and)
    private AdapterGirdView mAgvImage;

    @ViewInject(R.id.ang)
    private RadioGroup mRgBusiness;

    @ViewInject(R.id.ane)
    private LinearLayout mLlBusiness;

    @ViewInject(R.id.ank)
    private TextView mTvSelectProduct;

    @ViewInject(R.id.anj)
    private RelativeLayout mRlSelectProduct;

    @ViewInject(R.id.anl)
    private View mViewSelectProductLine;

    @ViewInject(R.id.anm)
    private TextView mTvRemain;

    @ViewInject(R.id.anh)
    private RadioButton mRbBuiness;

    @ViewInject(R.id.ani)
    private RadioButton mRbPersonal;

    /**
     * Uploaded pictures in grid order; handed to PictureAdapter and turned into PictureIds on
     * submit.
     */
    List<PictureBean> pictures;
    private PictureAdapter imageAdapter;

    /**
     * Local path of the file the cropper returned; cleared once its upload finishes, whether it
     * succeeds or fails.
     */
    String cropImagePath;
    /**
     * Grid index of the picture being edited, or -1 when an upload should be appended; set by
     * onItemClick and consumed by upload success and by the cropper's delete result.
     */
    int pictureIndex = -1;
    /**
     * Set when the cropper returns RESULT_OK for an existing picture, so the upload success
     * removes the old entry at pictureIndex before inserting the new one there.
     */
    boolean replacePending;

    /**
     * 2 when the business button handles the change, 1 when a verified user picks personal; stays
     * 0 until one of those runs and is sent as MsgType.
     */
    private int msgType;
    /**
     * Last tapped grid position, used as the starting index of the image viewer.
     */
    private int selectedPosition;
    /**
     * Null until loadMsgConfig succeeds, so until then remainCount stays 0 and submit stays
     * disabled.
     */
    List<CreatingMsgConfigBean> msgConfigs;

    /**
     * Becomes true only when a type-2 config exists and the login's EnterpriseStatus is 4; nothing
     * sets it back to false.
     */
    private boolean isBusiness;

    /**
     * Remain of the config matching the current msgType; 0 disables submit and skips the exit
     * confirmation.
     */
    private int remainCount;
    /**
     * Products chosen in TrendsSelectProductsActivity; null when nothing was picked or personal
     * mode cleared them.
     */
    private long[] productCodes;

    private final static int REQUEST_SELECT_PRODUCTS = 321;
    private final static int REQUEST_CROP_PICUTRE = 2000;
    private final static int REQUEST_IMAGE = 105;

    public final static int REQUEST_ADD_TRENDS = 666;

    @Override
    protected int getEmotionInputMode() {
        return 1;
    }

    @Override
    public void addViewIntoContent() {
        // adjustEmotionHeight runs after inflateLayout because it works on the views of that
        // layout.
        super.addViewIntoContent();
        inflateLayout(R.layout.g3);
        setTitle(R.string.b1w);
        setLeftText(R.string.ah);
        setRightTxt(R.string.b1x);
        adjustEmotionHeight();
    }

    @Override
    protected EditText getEmotionEditText() {
        return mEtContent;
    }

    private void submit() {
        // The post is only sent when PermissionManager.checkAndPrompt(this, 1) returns false.
        if (!PermissionManager.checkAndPrompt(this, 1)) {
            // Disabling submit stops a second tap from sending the post again while the request
            // runs; onError re-enables it and onSuccess leaves the page.
            setRightTxtEnable(false);
            KeyboardUtil.hideSoftInput(this, mEtContent.getWindowToken());
            CreateMsgBean bean = new CreateMsgBean();
            bean.MsgContent = mEtContent.getText().toString().trim();
            bean.MsgType = msgType;
            bean.ProductCodes = productCodes;
            // Collects the picture IDs in grid order; with no pictures an empty array is sent.
            String[] ids = new String[pictures.size()];
            for (int i = 0; i < pictures.size(); i++) {
                ids[i] = pictures.get(i).PictureId;
            }
            bean.PictureIds = ids;
            RequestParams params = new RequestParams();
            params.addJsonBody(new Gson().toJson(bean));
            showProgress(CircleApi.postRecord(this, params, new ApiCallback<JSONObject>(this) {

                @Override
                public void onError(int statusCode, String error) {
                    closeProgress();
                    ToastUtil.showText(TrendsAddActivity.this, BaseApiHelper.parseErrorMessage(error));
                    setRightTxtEnable(true);
                }

                @Override
                public void onSuccess(JSONObject response) {
                    closeProgress();
                    ToastUtil.showText(TrendsAddActivity.this, BaseApiHelper.parseErrorMessage(response));
                    // Must be set before exitPage so the caller receives RESULT_OK.
                    isPublished = true;
                    exitPage();
                }
            }), false);
        }
    }

    boolean isPublished;

    /**
     * Finishes the page and sets RESULT_OK only after a successful post, so back or discard exits
     * keep the default result.
     */
    final void exitPage() {
        if (isPublished) {
            setResult(Activity.RESULT_OK);
        }
        finish();
    }

    OptionDialog phoneAuthDialog;

    /**
     * Builds the dialog once and reuses it: the first button opens PhoneAuthActivity and the
     * second only dismisses; onResume re-checks the verification state afterwards.
     */
    private void showPhoneVerifyDialog() {
        if (null == phoneAuthDialog) {
            phoneAuthDialog = new OptionDialog(this, R.string.b29, ResourceUtil.getString(R.string.b28));
            phoneAuthDialog.setFirstButton(R.string.qa, new ButtonListener() {
                @Override
                public void onAction() {
                    phoneAuthDialog.dismiss();
                    startActivity(new Intent(TrendsAddActivity.this, PhoneAuthActivity.class));
                }
            });
            phoneAuthDialog.setSecondButton(R.string.ah, new ButtonListener() {
                @Override
                public void onAction() {
                    phoneAuthDialog.dismiss();
                }
            });
        }
        phoneAuthDialog.show();
    }

    private boolean isPhoneVerified() {
        // A missing login counts as unverified.
        return null != AppConfig.currentLogin && AppConfig.currentLogin.IsPhoneVerified;
    }

    @OnRadioGroupCheckedChange(R.id.ang)
    private void OnRadioGroupCheckedChange(RadioGroup group, int checkedId) {

        switch (checkedId) {
            case R.id.anh:
                mRlSelectProduct.setVisibility(View.VISIBLE);
                mViewSelectProductLine.setVisibility(View.VISIBLE);
                msgType = 2;
                setInputTopVisibility(2);
                break;
            case R.id.ani:
                // An unverified user keeps the previous msgType and quota; at startup msgType is
                // still 0 and remainCount 0, so updateSubmitState keeps submit disabled.
                if (!isPhoneVerified()) {
                    showPhoneVerifyDialog();
                    updateSubmitState();
                } else {
                    mRlSelectProduct.setVisibility(View.GONE);
                    mViewSelectProductLine.setVisibility(View.GONE);
                    // Clears the product selection so a personal post sends no ProductCodes, and
                    // resets the label to its default text.
                    productCodes = null;
                    mTvSelectProduct.setText(ResourceUtil.getString(R.string.b25));
                    msgType = 1;
                    setInputTopVisibility(1);
                    break;
                }

                break;
            default:
                break;
        }
    }

    private void handleCropResult(Intent data) {
        // Null data, a missing extra or an empty path (for example a cancelled picker) leave
        // everything unchanged.
        if (null != data) {
            if (data.hasExtra("cropImagePath")) {
                cropImagePath = data.getStringExtra("cropImagePath");
                if (!TextUtils.isEmpty(cropImagePath)) {
                    uploadCroppedImage();
                }
            }
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable text) {
            // Remaining count is 250 minus the length; for example 30 characters show 220, and 250
            // or more show 0.
            String str = text.toString();
            if (null != str) {
                int len = str.length();
                if (len >= 0 && len < 250) {
                    len = 250 - len;
                    str = Integer.toString(len);
                } else {
                    str = Integer.toString(0);
                }
                showContentLimit(str);
            }
            // Re-evaluated on every edit because empty text may disable submit when there are no
            // pictures.
            updateSubmitState();

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start,
                                      int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start,
                                  int before, int count) {

        }

    };

    private void showContentLimit(String str) {
        // Highlights the number inside the formatted sentence; nothing is shown if highlighting
        // returns null.
        CharSequence ss = SpanUtils.highlightText(
                ResourceUtil.getFormattedString(R.string.b1v, str), str,
                ResourceUtil.getColor(R.color.a6));
        if (null != ss) {
            mTvContentLimit.setText(ss);
        }
    }

    /**
     * Uses the first non-null config whose MsgType matches, taking Remain as the quota and
     * choosing the unit string from Unit (2 and 3 have their own strings, 1 and any other value
     * share the default). With no match remainCount keeps its previous value.
     */
    private void setInputTopVisibility(int msgType) {
        if (null != msgConfigs) {
            for (int i = 0; i < msgConfigs.size(); i++) {
                CreatingMsgConfigBean bean = msgConfigs.get(i);
                if (null != bean) {
                    if (bean.MsgType == msgType) {

                        remainCount = bean.Remain;
                        String unit;
                        switch (bean.Unit) {
                            case 2:
                                unit = ResourceUtil.getString(R.string.b1z);
                                break;
                            case 3:
                                unit = ResourceUtil.getString(R.string.b20);
                                break;
                            case 1:
                            default:
                                unit = ResourceUtil.getString(R.string.b1y);
                                break;
                        }
                        mTvRemain.setText(ResourceUtil.getFormattedString(R.string.b21,
                                unit, remainCount));

                        break;
                    }

                }
            }
        }
        updateSubmitState();
    }


    private void removePicture(int index) {
        if (null != pictures) {
            // The index comes from pictureIndex, which onItemClick set before opening the cropper.
            pictures.remove(index);
        }
    }

    /**
     * Opens the cropper for an existing picture with delete and preview enabled; its result codes
     * 2 and 3 are handled in onActivityResult, and the edited picture is tracked through
     * pictureIndex rather than the intent.
     */
    private void openCropper(int index) {

        startActivityForResult(
                new Intent(this, CropImageMainActivity.class)
                        .putExtra("donotCrop", true)
                        .putExtra("upload_compress", true)
                        .putExtra("need_delete", true)
                        .putExtra("need_look", true),
                REQUEST_CROP_PICUTRE);

    }

    /**
     * Handles the product row, the submit text and the back control.
     */
    @OnClick({ R.id.anj, R.id.apk, R.id.apf })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.anj:
                openProductPicker();
                break;
            case R.id.apk:
                submit();
                break;
            case R.id.apf:
                handleBack();
                break;
            default:
                break;
        }
    }

    private void adjustEmotionHeight() {
        // Binds the emotion panel to the editor with a 250-character limit and the counter
        // watcher, then shows the full count before any typing.
        mEmotionView.bindInput(mEtContent, textWatcher, 250);
        showContentLimit(Integer.toString(250));
        // Creates the empty picture list and adapter before the configs arrive, so the grid is
        // usable at once.
        refreshImageAdapter();
        loadMsgConfig();
    }

    /**
     * On error msgConfigs stays null, leaving the quota at 0 and submit disabled; on success the
     * configs decide the business or personal mode.
     */
    private void loadMsgConfig() {
        showProgress(CircleApi
                        .requestConfig(this, new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onError(int statusCode, String error) {
                                closeProgress();
                                ToastUtil.showText(TrendsAddActivity.this,
                                        BaseApiHelper.parseErrorMessage(error));
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                closeProgress();
                                msgConfigs = CircleApi
                                        .parseCreatingMsgConfigs(response
                                                .toString());
                                updateBusinessType();
                            }
                        }), false);
    }


    /**
     * Business mode needs both a type-2 config and EnterpriseStatus 4. Otherwise the business
     * choice is hidden, personal is checked, and unverified users get the phone dialog at once.
     */
    final void updateBusinessType() {

        if (null != msgConfigs) {
            for (int i = 0; i < msgConfigs.size(); i++) {
                CreatingMsgConfigBean bean = msgConfigs.get(i);
                if (null != bean) {
                    if (bean.MsgType == 2) {
                        if (null != AppConfig.currentLogin
                                && AppConfig.currentLogin.
                                EnterpriseStatus == 4) {
                            isBusiness = true;

                        }
                        break;
                    }
                }
            }
        }

        if (isBusiness) {
            mLlBusiness.setVisibility(View.VISIBLE);
            mRbBuiness.setChecked(true);
        } else {
            mLlBusiness.setVisibility(View.GONE);
            mRbPersonal.setChecked(true);
            if (!isPhoneVerified()) {
                showPhoneVerifyDialog();
                updateSubmitState();
            }
        }
    }


    /**
     * Personal posts need a verified phone. Otherwise submit needs a positive quota plus text or
     * at least one picture; for example remainCount 3, empty text and one picture enable it. The
     * text check uses the untrimmed length, so whitespace alone counts.
     */
    final void updateSubmitState() {
        if (msgType == 1 && !isPhoneVerified()) {
            setRightTxtEnable(false);
        } else {
            if (remainCount > 0
                    && (mEtContent.getText().length() > 0 || (null != pictures && pictures.size() > 0))) {
                setRightTxtEnable(true);
            } else {
                setRightTxtEnable(false);
            }
        }
    }

    /**
     * Creates the list lazily and the adapter with a 9-picture limit on first use; later calls
     * pass the same list with the limit again.
     */
    final void refreshImageAdapter() {
        if (null == pictures) {
            pictures = new ArrayList<PictureBean>();
        }
        if (null == imageAdapter) {
            imageAdapter = new PictureAdapter(this, pictures, 9, 2, -1);
            mAgvImage.setAdapter(imageAdapter);
        } else {
            imageAdapter.setPicturesWithLimit(pictures, 9);
        }
        updateSubmitState();
    }

    /**
     * Starts a fresh pick without the delete or preview flags; its result arrives as
     * REQUEST_IMAGE.
     */
    private void openImagePicker() {
        startActivityForResult(new Intent(this, CropImageMainActivity.class)
                .putExtra("donotCrop", true).putExtra("upload_compress", true),
                REQUEST_IMAGE);
    }

    private void previewImages() {
        // The viewer gets the URLs in grid order and opens at the last tapped position.
        ArrayList<String> images = new ArrayList<String>();
        for (PictureBean bean : pictures) {
            images.add(bean.PictureUrl);
        }
        Intent intent = new Intent(this, ImageViewActivity.class);
        intent.putStringArrayListExtra("imagePathKey", images);
        intent.putExtra("imagePositionKey", selectedPosition);
        startActivity(intent);
    }

    /**
     * Replace example: with [A,B,C], tapping B sets pictureIndex 1; the cropper's OK sets
     * replacePending, and upload success removes B to give [A,C], then inserts the new picture at
     * 1 to give [A,B',C]. Without replace mode, a pictureIndex of -1 appends.
     */
    private void uploadCroppedImage() {
        try {
            if (!TextUtils.isEmpty(cropImagePath)) {

                showProgressDialog(
                        PictureApi.uploadPicture(this, cropImagePath, new ApiCallback<JSONObject>(this) {

                            @Override
                            public void onError(int statusCode, String errorMsg) {
                                closeProgressDialog();
                                // A failed upload resets the replace state so the next pick is
                                // treated as a new picture.
                                replacePending = false;
                                pictureIndex = -1;
                                cropImagePath = null;
                                ToastUtil.showText(TrendsAddActivity.this,
                                        BaseApiHelper.parseErrorMessage(errorMsg));
                            }

                            @Override
                            public void onSuccess(JSONObject response) {
                                closeProgressDialog();
                                if (replacePending && pictureIndex != -1 && pictures.size() > 0) {
                                    pictures.remove(pictureIndex);
                                    replacePending = false;
                                }
                                ToastUtil.showText(TrendsAddActivity.this,
                                        BaseApiHelper.parseErrorMessage(response));
                                try {
                                    // The uploaded picture is the Data of the generic response
                                    // wrapper.
                                    BaseResponseBean<PictureBean> bean = new Gson().fromJson(response.toString(), new TypeToken<BaseResponseBean<PictureBean>>() {
                                    }.getType());
                                    if (null == pictures) {
                                        pictures = new ArrayList<PictureBean>();
                                    }
                                    if (pictureIndex != -1) {
                                        pictures.add(pictureIndex, bean.Data);
                                        pictureIndex = -1;
                                    } else {
                                        pictures.add(bean.Data);
                                    }
                                    refreshImageAdapter();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // Cleared even when parsing throws, so a stale path is never
                                // uploaded again.
                                cropImagePath = null;
                            }
                        }), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void handleBack() {
        // Uses the same draft test as updateSubmitState (quota plus text or pictures) to decide
        // whether leaving needs a confirmation.
        if (remainCount > 0
                && (mEtContent.getText().length() > 0 || (null != pictures && pictures.size() > 0))) {
            showExitConfirm();
        } else {
            exitPage();
        }
    }

    /**
     * A new dialog is built each time; the first button discards the draft and exits, the second
     * keeps editing.
     */
    private void showExitConfirm() {
        final OptionDialog dialog = new OptionDialog(
                this, ResourceUtil.getString(R.string.b27), R.string.b26);
        dialog.setFirstButton(R.string.o, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
                exitPage();
            }
        });
        dialog.setSecondButton(R.string.ah, new ButtonListener() {

            @Override
            public void onAction() {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void openProductPicker() {
        // Passes the current selection so the picker starts from it.
        startActivityForResult(new Intent(this, TrendsSelectProductsActivity.class).
                putExtra("selected_products", productCodes),
                REQUEST_SELECT_PRODUCTS);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            // Handled whatever the result code, because handleCropResult ignores null data.
            case REQUEST_IMAGE:
                handleCropResult(data);
                break;
            case REQUEST_SELECT_PRODUCTS:
                switch (resultCode) {
                    // Only RESULT_OK updates the products; an empty or missing array restores the
                    // default label.
                    case Activity.RESULT_OK:
                        productCodes = data.getLongArrayExtra("selected_products");
                        if (null != productCodes && productCodes.length > 0) {
                            mTvSelectProduct.setText(ResourceUtil.getString(R.string.b23));
                        } else {
                            mTvSelectProduct.setText(ResourceUtil.getString(R.string.b25));
                        }
                        break;
                }

                break;
            case REQUEST_CROP_PICUTRE:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        // Marks the upload as a replacement of the picture at pictureIndex.
                        replacePending = true;
                        handleCropResult(data);
                        break;
                    case 2: // picture deleted in the cropper
                        removePicture(pictureIndex);
                        refreshImageAdapter();
                        break;
                    case 3: // picture preview requested
                        previewImages();
                        break;
                    default:
                        break;
                }
                break;

            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * When the limit is not reached, the code treats the last cell as the add slot; for example
     * with getCount 4, position 3 opens the picker and 0 to 2 open the cropper. Once the limit is
     * reached, every position edits a picture.
     */
    @OnItemClick(R.id.and)
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {

        selectedPosition = position;

        if (imageAdapter.isLimitReached()) {
            if (position < imageAdapter.getCount()) {
                pictureIndex = position;
                openCropper(position);
            }
        } else {
            if (position == imageAdapter.getCount() - 1) {
                openImagePicker();
            } else {
                if (position < imageAdapter.getCount()) {
                    pictureIndex = position;
                    openCropper(position);
                }
            }
        }
    }

    @Override
    protected void onResume() {
        // Re-checked on return because the user may have verified the phone in PhoneAuthActivity.
        updateSubmitState();
        super.onResume();
    }
}
