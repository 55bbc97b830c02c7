/*
 * Shows and edits an enterprise profile. addViewIntoContent starts the load, and a successful
 * response is parsed into enterpriseInfo and bound into the header view and text fields by
 * bindEnterpriseInfo. The user can change the logo, labels, categories, phone, service number,
 * introduction, feature and address. Each of these is edited in a child activity launched from
 * onClick or from the header listeners. onActivityResult writes the results into the views and
 * into the pending state: selectedLabels, industryIds, parentIndustryId, logoPicId and
 * serviceIdEdited. saveEnterpriseInfo runs from the save view, or from Back once loading has
 * succeeded. It validates the fields, compares them with the loaded record, and either posts an
 * update or just finishes.
 */
package com.fendenix.advert.publish.merchantsinfo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.CustomerInfoView;
import com.mz.platform.widget.OnLoadMoreListener;
import com.mz.platform.widget.OnRefreshListener;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.gold.GoldApi;
import com.fendenix.advert.mine.label.SelectLabelActivity;
import com.fendenix.advert.publish.createmerchants.CategoryBean;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;
import com.fendenix.advert.publish.createmerchants.EnterpriseInfoBean;
import com.fendenix.advert.publish.createmerchants.SelectEnterpriseCategroyDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EnterpriseBaseOfInfoActivity extends BaseActivity {
    /**
     * The text view that the next result for request code 101 is written into. onClick sets it
     * before opening the content editor or the phone screen, and onActivityResult reads it.
     */
    private TextView currentView;
    @ViewInject(R.id.wd)
    private TextView mPhoneNum;
    @ViewInject(R.id.kc)
    CustomerInfoView mEnterpriseInfo;
    /**
     * The loaded record, which saveEnterpriseInfo uses as the baseline for detecting changes.
     * bindEnterpriseInfo and onClick replace it with an empty bean while it is still null.
     */
    EnterpriseInfoBean enterpriseInfo;
    @ViewInject(R.id.wr)
    private TextView mServiceId;
    @ViewInject(R.id.wo)
    private TextView mAddress;
    /**
     * Holds only the street part of the address, without the region prefix that mAddress displays.
     * The address editor is opened with this value, and this is what the save request sends.
     */
    private String address;
    @ViewInject(R.id.wg)
    private TextView mCategory;

    /**
     * Category ids from the picker, in the picker's order. It is empty until a pick is made, and
     * in that case saveEnterpriseInfo fills it from the loaded record before sending.
     */
    private List<Integer> industryIds;
    /**
     * The sub-categories handed to the category picker as the current selection.
     * bindEnterpriseInfo fills it from the record, and the picker's result replaces it.
     */
    private List<CategoryBean> categories;
    @ViewInject(R.id.wj)
    private TextView mDescription;

    /**
     * Maximum length passed to the content editor for the introduction; the feature and address
     * use the limits below.
     */
    private final int maxIntroductionLength = 500;
    @ViewInject(R.id.vq)
    private TextView mFeature;
    private final int maxFeatureLength = 500;
    private final int maxAddressLength = 30;
    /**
     * Becomes true once a phone-screen result reports a submitted service number. From then on,
     * onClick no longer reopens that screen for the number, and saveEnterpriseInfo sends the
     * displayed text instead of the loaded value.
     */
    private boolean serviceIdEdited = false;

    /**
     * Set only in the success callback of the load, so Back before a successful load falls through
     * to the default key handling instead of saving.
     */
    boolean canSaveOnBack = false;
    /**
     * Picture id from the last successful logo upload, or null if no upload has succeeded; it is
     * sent as LogoPicId in the save request.
     */
    String logoPicId;
    /**
     * Tells the save success path to copy the new logo URL into the shared customer info.
     */
    boolean logoChanged = false;
    /**
     * Parent id of the categories picked on this screen, taken from the first picked item; it
     * stays -1 until a pick is made.
     */
    private int parentIndustryId = -1;
    /**
     * Province, city and district joined by spaces in bindEnterpriseInfo, and shown in front of
     * the edited street address.
     */
    private String regionText;


    /**
     * ENTERPRISE_INFO is the extra key that carries the record to the phone screen when the
     * service number is edited.
     */
    public static final String ENTERPRISE_INFO = "enterpriseInfo";
    public static final String ENTERPRISE_PHONE = "enterprisePhone";

    /**
     * Uploads the cropped image at filePath. On success, the response is parsed as a PictureBean:
     * its id is kept for the save request, and its URL goes into the record and the header.
     * Exceptions raised while starting the upload or parsing its response are only printed.
     */
    private void uploadLogo(String filePath) {
        try {
            showProgressDialog(PictureApi.uploadPicture(this, filePath,
                    new ApiCallback<JSONObject>(this) {
                        @Override
                        public void onError(int errorCode, String msg) {
                            EnterpriseBaseOfInfoActivity.this.closeProgressDialog();
                            showMsg(BaseApiHelper.parseErrorMessage(msg),
                                    R.string.q);
                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            EnterpriseBaseOfInfoActivity.this.closeProgressDialog();
                            try {
                                // The anonymous TypeToken keeps the generic type, so Gson builds a
                                // PictureBean inside Data instead of a map.
                                BaseResponseBean<PictureBean> response = new Gson().fromJson(
                                        result.toString(),
                                        new TypeToken<BaseResponseBean<PictureBean>>() {
                                        }.getType());
                                PictureBean bean = response.Data;
                                logoPicId = bean.PictureId;
                                enterpriseInfo.LogoUrl = bean.PictureUrl;
                                logoChanged = true;
                                mEnterpriseInfo.setLogoUrl(enterpriseInfo.LogoUrl);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }), false);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
    }

    @Override
    public void addViewIntoContent() {
        // The list fields are created here, before the request, because bindEnterpriseInfo and
        // onActivityResult add to them.
        addView(R.layout.cd);
        setTitle(R.string.zn);
        mEnterpriseInfo.setInfoHeight(420);
        mEnterpriseInfo.setDefaultLogo(ResourceUtil.getDrawable(R.drawable.jc));
        industryIds = new ArrayList<Integer>();
        categories = new ArrayList<CategoryBean>();
        requestEnterpriseInfo();
    }

    /**
     * Fetches the record through requestTopCategories and parses the response with
     * parseEnterpriseInfo. On failure, a retry view is shown, and clicking it calls this method
     * again.
     */
    final void requestEnterpriseInfo() {
        showProgress(EnterpriseCategoryApi.requestTopCategories(
                EnterpriseBaseOfInfoActivity.this, new ApiCallback<JSONObject>(
                this) {

            @Override
            public void onError(int errorCode, String msg) {
                EnterpriseBaseOfInfoActivity.this
                        .showFailedView(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                requestEnterpriseInfo();
                            }
                        });
            }

            @Override
            public void onSuccess(JSONObject result) {
                EnterpriseBaseOfInfoActivity.this.closeProgress();
                canSaveOnBack = true;
                enterpriseInfo = EnterpriseCategoryApi
                        .parseEnterpriseInfo(result.toString());
                // Binding happens after the record is assigned, because bindEnterpriseInfo reads
                // every field from it.
                EnterpriseBaseOfInfoActivity.this.bindEnterpriseInfo();
            }
        }), false);
    }

    /**
     * Copies the record into the header and text fields and wires the header's logo and label
     * actions. Because this runs on every successful load, categories is appended to, not
     * replaced.
     */
    final void bindEnterpriseInfo() {
        if (enterpriseInfo == null) {
            enterpriseInfo = new EnterpriseInfoBean();
        }
        // Logo
        mEnterpriseInfo.setLogoUrl(enterpriseInfo.LogoUrl);
        mEnterpriseInfo.setVipLevel(enterpriseInfo.OrgVipLevel);
        // The header's load-more action opens the cropper for a 200 by 200 logo, adding need_look
        // only when a logo URL exists. The REQUEST_UPLOAD result either uploads the crop or, with
        // result code 3, shows the current logo.
        mEnterpriseInfo.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Intent intent = new Intent();
                intent.setClass(EnterpriseBaseOfInfoActivity.this,
                        CropImageMainActivity.class);
                intent.putExtra("width", 200);
                intent.putExtra("height", 200);
                if (!TextUtils.isEmpty(enterpriseInfo.LogoUrl)) {
                    intent.putExtra("need_look", true);
                }
                startActivityForResult(intent,
                        REQUEST_UPLOAD);
            }
        });

        // The header's refresh action opens the label picker with where_from 2. Its select_data
        // result becomes selectedLabels.
        mEnterpriseInfo.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                Intent intent = new Intent(EnterpriseBaseOfInfoActivity.this,
                        SelectLabelActivity.class);
                intent.putExtra("where_from", 2);
                startActivityForResult(intent, selectLabelRequestCode);
            }
        });

        Drawable bankDrawable = ResourceUtil.getDrawable(R.drawable.l2);
        Drawable dutyDrawable = ResourceUtil.getDrawable(R.drawable.vz);
        // The duty icon is always shown next to the name; the bank icon is added only when
        // IsConsumerBank is set.
        List<Drawable> licenceList = new ArrayList<Drawable>();
        licenceList.add(dutyDrawable);
        if (enterpriseInfo.IsConsumerBank) {
            licenceList.add(bankDrawable);
        }

        mEnterpriseInfo.setName(enterpriseInfo.Name, licenceList);

        // Label
        if (enterpriseInfo.OrgLabel != null
                && enterpriseInfo.OrgLabel.size() > 3) {
            enterpriseInfo.OrgLabel = enterpriseInfo.OrgLabel.subList(0, 3);
        }

        mEnterpriseInfo.setLabels(enterpriseInfo.OrgLabel, true);

        // Work no
        if (!TextUtils.isEmpty(enterpriseInfo.ServicePersonnelNumber)) {
            mServiceId.setText(enterpriseInfo.ServicePersonnelNumber);
        }
        mPhoneNum.setText(enterpriseInfo.Tel);
        // The category text is built only when both the parent name and a non-empty industry list
        // exist. It is the parent name followed by each child of the loaded parent, two spaces
        // apart: parent A with children B and C gives "A  B  C". Children with another ParentId or
        // an empty name are skipped, both for the text and for categories.
        StringBuffer categoryValueBuffer = new StringBuffer();
        if (!TextUtils.isEmpty(enterpriseInfo.ParentIndustry)
                && enterpriseInfo.Industrys != null
                && enterpriseInfo.Industrys.size() > 0) {
            categoryValueBuffer.append(enterpriseInfo.ParentIndustry);

            for (int i = 0; i < enterpriseInfo.Industrys.size(); i++) {
                if (enterpriseInfo.ParentIndustryId == enterpriseInfo.Industrys
                        .get(i).ParentId) {
                    if (!TextUtils.isEmpty(enterpriseInfo.Industrys.get(i).Name)) {
                        categories.add(enterpriseInfo.Industrys.get(i));
                        categoryValueBuffer
                                .append("  " + enterpriseInfo.Industrys.get(i).Name);
                    }
                }
            }
        }
        mCategory.setText(categoryValueBuffer.toString());
        mDescription.setText(enterpriseInfo.Introduction);
        mFeature.setText(enterpriseInfo.Feature);
        // The buffer is reused for the region line, which is stored in regionText before the
        // street address is appended for display.
        categoryValueBuffer.delete(0, categoryValueBuffer.length());
        categoryValueBuffer.append(enterpriseInfo.Province);
        categoryValueBuffer.append(" " + enterpriseInfo.City);
        categoryValueBuffer.append(" " + enterpriseInfo.District);
        regionText = categoryValueBuffer.toString();
        if (!TextUtils.isEmpty(enterpriseInfo.Address)) {
            categoryValueBuffer.append(enterpriseInfo.Address);
        }
        mAddress.setText(categoryValueBuffer.toString());
        address = enterpriseInfo.Address;
    }

    /**
     * One handler covers all listed views. Introduction, feature and address prepare a title,
     * limit and value for the shared content editor. Phone and service number build an intent for
     * the phone screen. Category opens the picker, and the save view saves. The remaining cases
     * open other enterprise screens without waiting for a result.
     */
    @OnClick({R.id.apf, R.id.wc, R.id.we, R.id.wh, R.id.wk, R.id.wm, R.id.ws, R.id.wp,
            R.id.wt, R.id.wu, R.id.wv})
    public void onClick(View view) {
        boolean isLength = false;
        String value = "";
        String title = "";
        int lengthLimit = 0;
        Intent intent = null;
        // A click can come before the load finishes, so an empty bean keeps the field reads below
        // from failing.
        if (enterpriseInfo == null) {
            enterpriseInfo = new EnterpriseInfoBean();
        }
        switch (view.getId()) {
            // 简介
            case R.id.wh:
                currentView = mDescription;
                value = mDescription.getText().toString();
                title = getString(R.string.yb);
                lengthLimit = maxIntroductionLength;
                isLength = true;
                break;
            // 卖点
            case R.id.wk:
                currentView = mFeature;
                value = mFeature.getText().toString();
                title = getString(R.string.ye);
                lengthLimit = maxFeatureLength;
                isLength = true;
                break;
            case R.id.wm:
                currentView = mAddress;
                // The editor starts from the stored street part, not the displayed text, so the
                // region prefix is never edited.
                value = address;
                title = getString(R.string.br);
                lengthLimit = maxAddressLength;
                isLength = true;
                break;
            case R.id.ws:
                // 注销企业
                startActivity(new Intent(this, DestroyEnterpriseActivity.class));
                break;
            case R.id.wt:// 企业认证
                startActivity(new Intent(this, EnterpriseCertificationActivity.class));
                break;
            case R.id.wv:// 营业场所
                startActivity(new Intent(this, BusinessPlaceActivity.class));
                break;
            case R.id.wu:// 企业承诺
                startActivity(new Intent(this, EnterpriseCommitmentActivity.class));
                break;
            case R.id.we:
                // The current selection is passed only when it is non-empty. The loaded parent id
                // is always sent under currentId.
                List<CategoryBean> lastCategories = categories;
                Intent categoryIntent = new Intent();
                if (lastCategories != null && lastCategories.size() > 0) {
                    categoryIntent.putExtra("category",
                            (Serializable) lastCategories);
                }
                categoryIntent.putExtra("currentId", enterpriseInfo.ParentIndustryId);
                categoryIntent.setClass(EnterpriseBaseOfInfoActivity.this,
                        SelectEnterpriseCategroyDetailActivity.class);
                startActivityForResult(categoryIntent, REQUEST_CATEGORY);
                break;
            case R.id.wp:
                // With no number and editing not allowed, only a toast is shown. Otherwise, the
                // phone screen opens in non-phone mode only while no number is stored and none has
                // been submitted here. In every other case intent stays null and nothing opens.
                if (TextUtils.isEmpty(enterpriseInfo.ServicePersonnelNumber) && !enterpriseInfo.IsCanEditWorkNo){
                    ToastUtil.showStringResource(this, R.string.zo);
                }else {

                    if (TextUtils.isEmpty(enterpriseInfo.ServicePersonnelNumber) && !serviceIdEdited) {
                        intent = new Intent();
                        currentView = mServiceId;
                        intent.putExtra(EnterprisePhoneActivity.IS_PHONE, false);
                        intent.putExtra(ENTERPRISE_INFO, enterpriseInfo);
                        break;
                    }
                }

                break;
            case R.id.wc:
                // The phone screen opens in phone mode, with the displayed number as its starting
                // input.
                intent = new Intent();
                currentView = mPhoneNum;
                intent.putExtra(EnterprisePhoneActivity.IS_PHONE, true);
                value = mPhoneNum.getText().toString();
                break;
            case R.id.apf:
                saveEnterpriseInfo();
                break;
        }


        // Text fields go to the content editor with request code 101. Phone and service intents
        // get content_input, which is empty for the service number, and open with REQUEST_PHONE.
        if (isLength) {
            BaseApiHelper.startContentActivity(this, title, null, null, null,
                    lengthLimit, 0, false, value, REQUEST_ADDS);
        } else {
            if (intent != null) {
                intent.putExtra("content_input", value);

                intent.setClass(EnterpriseBaseOfInfoActivity.this,
                        EnterprisePhoneActivity.class);
                startActivityForResult(intent, REQUEST_PHONE);
            }
        }
    }

    /**
     * Turns selectedLabels into objects with LabelCode, LabelName and LabelSource. The array is
     * empty when the label picker never returned on this screen.
     */
    private JSONArray buildLabelArray() {
        JSONArray array = new JSONArray();
        if (selectedLabels != null && selectedLabels.size() > 0) {
            for (int i = 0; i < selectedLabels.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("LabelCode",
                            selectedLabels.get(i).LabelCode);
                    jsonObject.put("LabelName",
                            selectedLabels.get(i).LabelName);
                    jsonObject.put("LabelSource",
                            selectedLabels.get(i).LabelSource);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(jsonObject);
            }
        }

        return array;
    }

    /**
     * Validates phone, introduction, feature, address, category and logo in that order, and stops
     * with a toast at the first empty or invalid one. Whenever a value differs from the loaded
     * record, whetherSave is set to 1. The request is posted only if something changed; otherwise
     * the screen just finishes.
     */
    private void saveEnterpriseInfo() {

        String serviceId = "";
        String telPhone = mPhoneNum.getText().toString();
        int whetherSave = 0;
        if (TextUtils.isEmpty(telPhone)) {
            ToastUtil.showStringResource(this, R.string.xy);
            return;
        }
        if (!BaseApiHelper.isPhoneNumberLength(telPhone)) {
            ToastUtil.showStringResource(this, R.string.xz);
            return;
        }
        // An equal stored value is reused. A different value, or no stored value, marks a change:
        // stored 123 with field 123 is unchanged, while an empty stored phone always saves. The
        // same pattern repeats for introduction, feature and address.
        if (!TextUtils.isEmpty(enterpriseInfo.Tel) && telPhone.equals(enterpriseInfo.Tel)) {
            telPhone = enterpriseInfo.Tel;
        } else {
            whetherSave = 1;
        }

        String introduce = mDescription.getText().toString();
        if (TextUtils.isEmpty(introduce)) {
            ToastUtil.showStringResource(this, R.string.yd);
            return;
        } else {
            if (!TextUtils.isEmpty(enterpriseInfo.Introduction)
                    && enterpriseInfo.Introduction.equals(introduce)) {
                introduce = enterpriseInfo.Introduction;
            } else {
                whetherSave = 1;

            }
        }

        String feature = mFeature.getText().toString();
        if (TextUtils.isEmpty(feature)) {
            ToastUtil.showStringResource(this, R.string.yg);
            return;
        } else {
            if (!TextUtils.isEmpty(enterpriseInfo.Feature) && enterpriseInfo.Feature.equals(feature)) {
                feature = enterpriseInfo.Feature;
            } else {
                whetherSave = 1;

            }
        }

        if (TextUtils.isEmpty(address)) {
            ToastUtil.showStringResource(this, R.string.y5);
            return;
        } else {
            if (!TextUtils.isEmpty(enterpriseInfo.Address) && enterpriseInfo.Address.equals(address)) {
                address = enterpriseInfo.Address;
            } else {
                whetherSave = 1;

            }
        }
        // Labels count as changed only if the picker returned a list and the stored list is
        // missing, has another size, or differs in name at some position. While selectedLabels is
        // null, labels never trigger a save.
        if (selectedLabels != null
                && enterpriseInfo.OrgLabel == null) {
            whetherSave = 1;
        } else if (selectedLabels != null
                && enterpriseInfo.OrgLabel != null) {
            if (selectedLabels.size() != enterpriseInfo.OrgLabel
                    .size()) {
                whetherSave = 1;
            } else {
                for (int i = 0; i < selectedLabels.size(); i++) {
                    if (!selectedLabels.get(i).LabelName
                            .equals(enterpriseInfo.OrgLabel.get(i).LabelName)) {
                        whetherSave = 1;
                    }
                }
            }
        }


        // The displayed service number is sent only after one was submitted on this screen;
        // otherwise the loaded value is sent.
        if (serviceIdEdited) {
            serviceId = mServiceId.getText().toString();
        } else {
            serviceId = enterpriseInfo.ServicePersonnelNumber;
        }

        // Collects the ids of the loaded children under the loaded parent, in record order, as the
        // baseline for the category comparison.
        List<Integer> selecteds = new ArrayList<Integer>();
        if (enterpriseInfo.Industrys != null) {
            int parentId = enterpriseInfo.ParentIndustryId;
            for (int i = 0; i < enterpriseInfo.Industrys.size(); i++) {
                if (parentId == enterpriseInfo.Industrys.get(i).ParentId) {
                    selecteds.add(enterpriseInfo.Industrys.get(i).IndustryId);
                }
            }
        }

        // An empty category text stops the save. If there are no loaded children, any non-empty
        // text marks a change.
        if (TextUtils.isEmpty(mCategory.getText().toString())) {
            ToastUtil.showStringResource(this, R.string.yv);
            return;
        } else {

            // With no pick on this screen, the loaded ids become industryIds so the request
            // resends them unchanged. After a pick, it is a change if the parent differs, the
            // counts differ, or any id differs at the same index: loaded 4, 7 against picked 4, 9
            // under the same parent saves.
            if (selecteds != null
                    && selecteds.size() > 0) {
                if (industryIds.size() > 0) {
                    if (enterpriseInfo.ParentIndustryId == parentIndustryId) {
                        if (industryIds.size() == selecteds.size()) {
                            for (int i = 0; i < industryIds.size(); i++) {
                                if (!industryIds.get(i).equals(selecteds.get(i))) {
                                    whetherSave = 1;
                                    break;
                                }
                            }
                        } else {
                            whetherSave = 1;
                        }

                    } else {
                        whetherSave = 1;
                    }
                } else {
                    industryIds = selecteds;
                }
            } else {
                whetherSave = 1;
            }
        }

        // A logo is required. With no stored id, an upload must have succeeded here. With a stored
        // id, a different uploaded id counts as a change. The uploaded id then replaces the stored
        // one, so the request sends it.
        if (TextUtils.isEmpty(enterpriseInfo.LogoPicId)) {
            if (TextUtils.isEmpty(logoPicId)) {
                ToastUtil.showStringResource(this, R.string.yn);
                return;
            }
            whetherSave = 1;
        } else {
            if (!TextUtils.isEmpty(logoPicId) && !enterpriseInfo.LogoPicId.equals(logoPicId)) {
                whetherSave = 1;
            }

        }
        if (!TextUtils.isEmpty(logoPicId)) {
            enterpriseInfo.LogoPicId = logoPicId;
        }

        // Every field is sent, not only the changed ones. Labels come from buildLabelArray, which
        // is empty when the picker was not used.
        if (whetherSave != 0) {
            RequestParams params = new RequestParams();
            params.put("Tel", telPhone);
            params.put("Address", address);
            params.put("Introduction", introduce);
            params.put("Feature", feature);
            params.put("IndustryIds", GoldApi.toJsonArray(industryIds));
            params.put("LogoPicId", enterpriseInfo.LogoPicId);
            params.put("ServicePersonnelNumber", serviceId);
            params.put("OrgLabel", buildLabelArray());

            showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.UPDATE_ENTERPRISE_INFO, params,
                    new ApiCallback<JSONObject>(this) {
                        // On error, a cancelable message is shown and the screen stays open. On
                        // success, a newly uploaded logo URL is published to
                        // AppConfig.CustomerInfo before finishing.
                        @Override
                        public void onError(int errorCode, String msg) {
                            EnterpriseBaseOfInfoActivity.this
                                    .showCancelableMsg(
                                            BaseApiHelper
                                                    .parseErrorMessage(msg),
                                            R.string.q);

                        }

                        @Override
                        public void onSuccess(JSONObject result) {
                            EnterpriseBaseOfInfoActivity.this.closeProgressDialog();
                            if (logoChanged) {
                                AppConfig.CustomerInfo.EnterpriseLogoUrl = enterpriseInfo.LogoUrl;
                            }
                            finish();
                        }
                    }), false);
        } else {
            finish();
        }

    }

    /**
     * REQUEST_ADDS and REQUEST_PHONE share the value 101, so phone-screen results are handled by
     * the REQUEST_ADDS branch and written into currentView.
     */
    private final int REQUEST_ADDS = 101;
    private final int REQUEST_CATEGORY = 120;
    private final int REQUEST_PHONE = 101;
    private final int REQUEST_UPLOAD = 2000;
    private final int selectLabelRequestCode = 143;

    /**
     * Stays null until the label picker returns; saveEnterpriseInfo treats null as labels left
     * untouched.
     */
    private List<LabelInfoBean> selectedLabels = null;

    /**
     * Routes each child result by request code, updating the display and the pending values that
     * saveEnterpriseInfo reads. Results that are not RESULT_OK are ignored, except for result code
     * 3 from the cropper.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_ADDS:
                if (resultCode == RESULT_OK) {
                    Bundle bundle = data.getExtras();
                    String value = bundle.getString("content_input");
                    // A result with the SUBMIT_OK extra sets serviceIdEdited; results without it,
                    // such as those from the content editor, leave it as it was.
                    serviceIdEdited |= bundle.getBoolean(
                            EnterprisePhoneActivity.SUBMIT_OK, false);
                    // For the address, only the street part is stored, and the view shows it
                    // behind regionText.
                    if (currentView.equals(mAddress)) {
                        address = value;
                        value = regionText + value;
                    }
                    currentView.setText(value);
                }
                break;
            case REQUEST_UPLOAD:
                if (resultCode == RESULT_OK) {
                    if (data != null && data.hasExtra("cropImagePath")) {
                        String filePath = data.getStringExtra("cropImagePath");
                        uploadLogo(filePath);
                    }
                } else if (resultCode == 3) {
                    // Result code 3 from the cropper opens the image viewer on the current logo
                    // URL, passed as a one-item list.
                    ArrayList<String> listPath = new ArrayList<String>();
                    listPath.add(enterpriseInfo.LogoUrl);
                    Intent intent = new Intent(this, ImageViewActivity.class);
                    intent.putStringArrayListExtra("imagePathKey",
                            listPath);
                    intent.putExtra("imagePathKey", listPath);
                    startActivity(intent);
                }
                break;
            case REQUEST_CATEGORY:
                if (resultCode == RESULT_OK) {
                    // A non-empty pick replaces categories, parentIndustryId (taken from the first
                    // item) and industryIds, and rebuilds the text as the loaded parent name plus
                    // the picked names. An empty or missing result leaves everything unchanged.
                    List<CategoryBean> currentSelectedCategory = (List<CategoryBean>) data
                            .getSerializableExtra("category");
                    String text = enterpriseInfo.ParentIndustry;
                    if (currentSelectedCategory != null
                            && currentSelectedCategory.size() > 0) {
                        categories = currentSelectedCategory;
                        StringBuffer categoryValueBuffer = new StringBuffer();
                        if (!TextUtils.isEmpty(text)) {
                            categoryValueBuffer.append(text);
                        }
                        parentIndustryId = currentSelectedCategory.get(0).ParentId;
                        industryIds.clear();

                        for (int i = 0; i < currentSelectedCategory.size(); i++) {
                            categoryValueBuffer
                                    .append("  " + currentSelectedCategory.get(i).Name);
                            industryIds
                                    .add(currentSelectedCategory.get(i).IndustryId);
                        }

                        text = categoryValueBuffer.toString();
                        mCategory.setText(text);
                    }
                }
                break;
            case selectLabelRequestCode:
                // The picked labels are shown at once, but they are compared and sent only at save
                // time.
                if (resultCode == RESULT_OK && data != null) {
                    selectedLabels = (List<LabelInfoBean>) data
                            .getSerializableExtra("select_data");
                    mEnterpriseInfo.setLabels(selectedLabels, true);
                }
                break;
        }
    }

    /**
     * Once the load has succeeded, Back runs the save path and consumes the key. A validation
     * toast therefore keeps the screen open instead of closing it.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canSaveOnBack) {
            saveEnterpriseInfo();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}
