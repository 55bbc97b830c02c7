/*
 * Collects optional profile details after registration (name, gender, birthday, yearly income and
 * a portrait), posts them to the server, then opens the main screen. The portrait goes through a
 * crop screen started for a result, and onActivityResult uploads the returned file and keeps its
 * picture id and URL for submitInfo. Yearly-income choices are fetched once and cached in
 * yearIncomes, and the position picked in yearIncomeIndex maps back to a server value at submit
 * time. Back is swallowed, so the only ways out are the skip button and a successful submit, and
 * both end in openMainScreen.
 */
package com.fendenix.advert.account;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.consts.YearIncomeBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class RegistAddPersonalInfoActivity extends BaseActivity {

    @ViewInject(R.id.ul)
    private EditText mNameValue;

    @ViewInject(R.id.aho)
    TextView mSexValue;

    @ViewInject(R.id.ahr)
    TextView mBirthdayValue;

    @ViewInject(R.id.ahl)
    RoundedImageView mPortrait;
    @ViewInject(R.id.ahu)
    TextView mSalaryValue;


    private String cropImagePath;
    /**
     * Declared as a final int so it is a compile-time constant that can serve as a case label in
     * onActivityResult.
     */
    private final int cropRequestCode = 100;
    /**
     * Set only by a successful portrait upload; if the user never uploads it stays null and is put
     * into PhotoId unchanged.
     */
    String photoId;
    String photoUrl;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.f9);
        // The left title button is hidden, so together with onKeyDown this screen offers no back
        // navigation.
        setLeftVisibility(View.INVISIBLE);

        setTitle(R.string.da);
        setRightTxt(R.string.dc);
    }

    /**
     * Uploads the cropped file. On success it stores the returned id and URL, shows the server
     * image in the round portrait view and toasts the server message. The request is handed to
     * showProgressDialog, and each callback closes that dialog first.
     */
    private void uploadPortrait(String path) {
        showProgressDialog(PictureApi.uploadPicture(this, path, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                ToastUtil.showText(RegistAddPersonalInfoActivity.this, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject object) {
                closeProgressDialog();
                PictureBean pictureBean = PictureApi.parsePicture(object.toString());
                photoId = pictureBean.PictureId;
                photoUrl = pictureBean.PictureUrl;
                ImageLoader.getInstance(RegistAddPersonalInfoActivity.this).displayImage(photoUrl, mPortrait, BitmapUtils.createOptionsForType(3008));
                ToastUtil.showText(RegistAddPersonalInfoActivity.this, BaseApiHelper.parseErrorMessage(object));
            }
        }), false);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && data != null) {

            switch (requestCode) {
                // A successful crop is kept and uploaded only if it returns a non-empty path. Once
                // cropImagePath is set, later crop launches pass need_look.
                case cropRequestCode:
                    String imagePath = data.getStringExtra("cropImagePath");
                    if (!TextUtils.isEmpty(imagePath)) {
                        cropImagePath = imagePath;
                        uploadPortrait(imagePath);
                    }
                    break;
            }
        }

        // Result code 3 with no data on the crop request opens the uploaded portrait full-screen,
        // but only after an upload has set photoUrl. The viewer receives a one-item list under
        // imagePathKey.
        if (data == null && requestCode == cropRequestCode && resultCode == 3) {
            if (!TextUtils.isEmpty(photoUrl)) {
                Intent intent = new Intent(this, ImageViewActivity.class);
                ArrayList<String> imagePathKey = new ArrayList<String>();
                imagePathKey.add(photoUrl);
                intent.putExtra("imagePathKey", imagePathKey);
                startActivity(intent);
            }
        }
    }

    @OnClick({R.id.apk, R.id.ahs, R.id.ahw, R.id.ahp, R.id.ahm, R.id.ahl})
    public void onClick(View view) {
        // One handler serves all six views. mPortrait (R.id.ahl) is both the displayed image and
        // the button that starts cropping.
        switch (view.getId()) {
            case R.id.apk:
                openMainScreen();
                break;
            case R.id.ahs:
                requestYearIncomes();
                break;

            case R.id.ahw:
                submitInfo();
                break;

            case R.id.ahp:
                showBirthdayPicker();
                break;
            case R.id.ahl:
                openCropImage();
                break;
            case R.id.ahm:
                showSexPicker();
                break;
        }
    }

    /**
     * 注册成功
     */
    final void openMainScreen() {
        startActivity(new Intent(this, MainActivity.class));
        // finish() removes this screen, so Back from the main screen does not return to
        // registration.
        finish();
    }

    List<YearIncomeBean> yearIncomes;
    /**
     * -1 means no income has been picked, and submitInfo then leaves YearlyIncome out.
     */
    int yearIncomeIndex = -1;

    private void requestYearIncomes() {
        // Reuses the cached list when it has entries, so the network is queried only until a
        // non-empty list has arrived.
        if (yearIncomes != null && yearIncomes.size() > 0) {
            showYearIncomePicker();
            return;
        }
        showProgressDialog(RequestManager.getInstance(this).getJson(ApiUrls.YEAR_INCOME_LIST, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                ToastUtil.showText(RegistAddPersonalInfoActivity.this, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject object) {
                closeProgressDialog();
                BaseResponseBean<List<YearIncomeBean>> regionBean = new Gson().fromJson(object.toString(), new TypeToken<BaseResponseBean<List<YearIncomeBean>>>() {
                }.getType());
                // If the response has no Data, showYearIncomePicker shows the same error toast.
                if (regionBean != null) {
                    yearIncomes = regionBean.Data;
                    showYearIncomePicker();
                } else {
                    ToastUtil.showStringResource(RegistAddPersonalInfoActivity.this, R.string.de);
                }
            }
        }), true);
    }

    final void showYearIncomePicker() {
        if (yearIncomes == null || yearIncomes.size() == 0) {
            ToastUtil.showStringResource(RegistAddPersonalInfoActivity.this, R.string.de);
            return;
        }
        // Labels are built in list order so the picker's index lines up with yearIncomes. For
        // example, picking the third label stores index 2, and submitInfo later sends
        // yearIncomes.get(2).Value.
        String[] strs = new String[yearIncomes.size()];
        for (int i = 0; i < yearIncomes.size(); i++) {
            strs[i] = yearIncomes.get(i).Text;
        }
        DataPickerDialog.showCustomPicker(this, strs,
                2, null, -1, "", null, new OnSingleDataPickedListener() {
                    @Override
                    public void onSinglePicked(int index, String showText, int type, String value) {
                        // Switches the label to the filled-in color once a value is chosen.
                        mSalaryValue.setTextColor(ResourceUtil.getColor(R.color.au));
                        mSalaryValue.setText(showText);
                        yearIncomeIndex = index;
                    }
                });

    }

    /**
     * Only the shown text is kept; submitInfo later compares it with R.string.df to choose the
     * gender code.
     */
    private void showSexPicker() {
        DataPickerDialog.showCustomPicker(this, ResourceUtil.getStringArray(R.array.j),
                0, null, -1, "", null, new OnSingleDataPickedListener() {
                    @Override
                    public void onSinglePicked(int index, String showText, int type, String value) {
                        mSexValue.setText(showText);
                        mSexValue.setTextColor(ResourceUtil.getColor(R.color.au));
                    }
                });
    }

    private void showBirthdayPicker() {
        Calendar calendar = Calendar.getInstance(Locale.CHINA);
        // Seeds the picker with whatever the birthday label currently shows, as parsed by
        // DateUtil.parseDateMillis.
        calendar.setTimeInMillis(DateUtil.parseDateMillis(mBirthdayValue.getText().toString()));

        DataPickerDialog.showDatePickerForCalendar(this, calendar, new OnTimePickedListener() {
            @Override
            public void onTimePicked(int year, int month, int day, int hour, int minute) {

                // Stored as year-month-day with no zero padding, so 1990, 5 and 3 give 1990-5-3.
                // This text is sent as Birthday and is parsed again the next time the picker
                // opens.
                String data = year + "-" + month + "-" + day;
                mBirthdayValue.setText(data);
                mBirthdayValue.setTextColor(ResourceUtil.getColor(R.color.au));
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes Back, so the user cannot leave without skipping or submitting.
        return keyCode == KeyEvent.KEYCODE_BACK ? true : super.onKeyDown(keyCode, event);
    }


    private void openCropImage() {

        Intent intent = new Intent(this, CropImageMainActivity.class);
        // Requests a 200 by 200 crop.
        intent.putExtra("width", 200);
        intent.putExtra("height", 200);
        if (!TextUtils.isEmpty(cropImagePath)) {
            intent.putExtra("need_look", true);
        }
        startActivityForResult(intent, cropRequestCode);
    }

    public void submitInfo() {
        // Builds the request from the current field text, and the fields are not checked here, so
        // an empty name or birthday is still posted.
        final String name = mNameValue.getText().toString().trim();
        final String birthday = mBirthdayValue.getText().toString().trim();
        RequestParams params = new RequestParams();
        params.put("TrueName", name);

        final String sex = mSexValue.getText().toString();
        if (!TextUtils.isEmpty(sex)) {
            // Gender is 1 when the label equals R.string.df and 2 otherwise. It is omitted only
            // when the label is empty.
            params.put("Gender", sex.equals(getString(R.string.df)) ? 1 : 2);
        }
        int yearlyIncome = 0;
        // YearlyIncome is sent only when the picked index still lies inside the cached list.
        if (yearIncomes != null && yearIncomes.size() != 0 && yearIncomeIndex >= 0 && yearIncomes.size() > yearIncomeIndex) {
            yearlyIncome = yearIncomes.get(yearIncomeIndex).Value;
            params.put("YearlyIncome", yearlyIncome);
        }
        params.put("Birthday", birthday);
        params.put("PhotoId", photoId);
        // Copied into a final local for the callback. A value of 0 means no income was sent, so
        // the shared login keeps its previous YearlyIncome.
        final int finalYearlyIncome = yearlyIncome;
        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.SUBMIT_PERSONAL_INFO, params, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String message) {
                closeProgressDialog();
                ToastUtil.showText(RegistAddPersonalInfoActivity.this, BaseApiHelper.parseErrorMessage(message));
            }

            @Override
            public void onSuccess(JSONObject object) {
                closeProgressDialog();
                // Mirrors the submitted values into the shared login object, so other screens see
                // them without reloading.
                AppConfig.currentLogin.TrueName = name;
                AppConfig.currentLogin.Birthday = birthday;
                // photoUrl comes from the last successful upload and may be null.
                AppConfig.currentLogin.PhotoUrl = photoUrl;
                if (finalYearlyIncome != 0) {
                    AppConfig.currentLogin.YearlyIncome = finalYearlyIncome;
                }

                if (!TextUtils.isEmpty(sex)) {
                    int gender = sex.equals(getString(R.string.df)) ? 1 : 2;
                    AppConfig.currentLogin.Gender = gender;
                }
                openMainScreen();
            }
        }), true);

    }
}
