/*
 * Runs the two-step screen for creating or editing a silver-coin ad: a WriteMessageFragment (step
 * 0) and a PlaySettingFragment (step 1) share the main_content container and are swapped with
 * hide/show. Both steps work on the static mSaveSumbitBean as the working copy, and mLastBean
 * holds the last loaded or submitted state. compare() checks the two to find unsaved edits before
 * leaving or previewing. initData reads the intent extras, loads the ad detail when an id is
 * present and fills contact defaults for new ads. The activity calls the fragment's getData before
 * it switches steps, validates or compares. "Next" on step 1 validates and publishes, while
 * preview and the back dialog submit drafts.
 */
package com.fendenix.advert.publish.silvermanage;

import android.content.DialogInterface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 银币广告的发布或修改
 */
public class AddSilverAdActivity extends BaseActivity {

    /** 投放区域请求码 */
    public static final int PUSHREGIONALS = 2000;
    /** 上传图片回调请求码 */
    public static final int PICTURES = 2001;

    /** 下一步控件 */
    @ViewInject(R.id.silver_next)
    private Button mNext;
    /** 第二步显示的文本 */
    @ViewInject(R.id.add_next_step)
    private LinearLayout mNextStep;

    /**
     * Kept from initData, where the first fragment is added through it; later transactions use
     * getSupportFragmentManager directly.
     */
    private FragmentManager fragmentManager;
    /**
     * Step fragments keyed by firstTag and secondTag. The first is created in initData and the
     * second only when showStep(false) first runs, so the getters below return null until then.
     */
    private Map<String, Fragment> fragments;
    /**
     * The fragment now shown; switchFragment hides it before showing or adding the next one.
     */
    private Fragment currentFragment;

    /**
     * Map keys for the two step fragments; showStep and the getters must use the same keys.
     */
    private final String firstTag = "tag_first";
    private final String secondTag = "tag_second";

    /** 当前所在的步骤*/
    private int currentStep = 0;//0，1

    /** 保存和提交的数据 */
    public static EnterpriseGetAdvertDetailBean mSaveSumbitBean;
    /**
     * Baseline for change detection. It is filled from the detail load, given the same contact
     * defaults as the working copy, and replaced by a deep copy after each successful submit.
     * Being static, it is cleared in onDestroy.
     */
    public static EnterpriseGetAdvertDetailBean mLastBean;
    /** 联系人实体类，有可能在详情中是空 */
    EnterpriseContactInfoBean contactInfo;
    /** 通过Intent传入的广告 */
    private EnterpriseGetAdvertBean sourceAdvert;
    /** 加载详情请求的标识 */
    private String loadTag;

    /** 来源标识 */
    int fromType;
    /**广告id，用于查询详情*/
    long advertId = 0;

    /**
     * Requests the ad detail and shows a progress indicator tied to the returned request tag. On
     * success the working copy and the baseline are rebuilt from the response, and the first step
     * is refilled.
     */
    private void loadAdvert(long advertId) {
        loadTag = AdvertDetailApi.requestDetail(this, advertId, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                EnterpriseGetAdvertDetailBean temp = AdvertDetailApi.parseDetail(result);
                // Runs only while the working bean exists (onDestroy nulls it, so a late reply
                // after closing is ignored) and the response parsed to a bean.
                if(mSaveSumbitBean != null && temp != null){
                    if(fromType != 4){
                        temp.AuditMessage = null;
                    }
                    // Parsed twice so the working copy and the baseline are separate objects; if
                    // both pointed to one bean, every edit would also change the baseline and
                    // compare would always report no change.
                    mSaveSumbitBean = normalizeProducts(AdvertDetailApi.parseDetail(result));
                    mLastBean = normalizeProducts(AdvertDetailApi.parseDetail(result));
                    // Shows the preview button and pushes the loaded values into the first step's
                    // views.
                    refreshWriteMessage();
                    //来源为5000时清空投放日期
                    if(fromType == 5000){
                        // Only the working copy loses its dates; the baseline keeps them, which is
                        // why compare skips the date checks for fromType 5000.
                        mSaveSumbitBean.StartTime = null;
                        mSaveSumbitBean.EndTime = null;
                    }
                    getWriteMessageFragment().setPic();

                    if(mSaveSumbitBean.SilverProducts != null)
                    for(SilverProductBean product : mSaveSumbitBean.SilverProducts){
                        product.ProductId = product.SilverProductId;
                        product.Id = product.SilverProductId;
                    }
                }
                closeProgress();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                if(mSaveSumbitBean == null){
                    showFailedView(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Retry reloads with the activity's advertId field, the same id that
                            // initData resolved from the intent.
                            loadAdvert(AddSilverAdActivity.this.advertId);
                        }
                    });
                }
            }
        });
        showProgress(loadTag, false);
    }

    /**
     * Filters the product list in place on the given bean and returns that bean. Products with
     * VerifyState 2 are dropped, and the rest get ProductId and Id copied from SilverProductId.
     * Removal goes to a copy while the loop walks the original list, which keeps the for-each
     * iterator valid. Example: [A state 1, B state 2, C state 0] becomes [A, C], with A.Id equal
     * to A.SilverProductId. A null list stays null; the bean itself must be non-null.
     */
    private EnterpriseGetAdvertDetailBean normalizeProducts(EnterpriseGetAdvertDetailBean value) {
        if (value.SilverProducts != null) {
            List<SilverProductBean> products = new ArrayList<SilverProductBean>();
            products.addAll(value.SilverProducts);

            for (SilverProductBean p : value.SilverProducts) {
                if (p.VerifyState == 2) {
                    products.remove(p);
                }
                else {
                    p.ProductId = p.SilverProductId;
                    p.Id = p.SilverProductId;
                }
            }

            value.SilverProducts = products;
        }

        return value;
    }

    // 切换步骤的方法
    private void switchFragment(Fragment fragment) {
        // Selecting the fragment already shown does nothing. Otherwise the previous fragment is
        // hidden, and the target is added on first use or shown again, so its views and entered
        // values survive.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!fragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.main_content, fragment).commit();

            } else {
                transaction.hide(currentFragment).show(fragment).commit();
            }
            currentFragment = fragment;
        }
    }

    /**
     * Sets currentStep, creates the step's fragment on first use and stores it under its tag, then
     * switches to it. The main button reads "next" on step 0 and "submit" on step 1, and
     * add_next_step is visible only on step 1.
     */
    private void showStep(boolean isFirst) {
        if(isFirst){
            currentStep = 0;
        }else{
            currentStep = 1;
        }

        Fragment target = fragments.get(isFirst ? firstTag : secondTag);
        if (target == null) {
            if(isFirst){
                target = new WriteMessageFragment();
            }else{
                target = new PlaySettingFragment();
            }
            fragments.put(isFirst ? firstTag : secondTag, target);
        }
        switchFragment(target);

        mNext.setText(isFirst ? R.string.next_step : R.string.silver_manage_new_two_submit);
        mNextStep.setVisibility(isFirst ? View.GONE : View.VISIBLE);
    }

    /**
     * Order matters here. The beans must exist before any request callback or fragment touches
     * them, and the first fragment is added directly because switchFragment would hide
     * currentFragment, which is still null.
     */
    private void initData() {
        // The preview button stays hidden until refreshWriteMessage runs after a detail load.
        rightText.setVisibility(View.GONE);
        setRightTxt(R.string.silver_manage_new_right);

        mSaveSumbitBean = new EnterpriseGetAdvertDetailBean();
        mLastBean = new EnterpriseGetAdvertDetailBean();

        fragmentManager = getSupportFragmentManager();
        fragments = new HashMap<String, Fragment>();
        Fragment target = new WriteMessageFragment();
        fragmentManager.beginTransaction().add(R.id.main_content, target).commit();
        fragments.put(firstTag, target);
        currentFragment = target;

        mNextStep.setVisibility(View.GONE);

        // A missing or wrong-typed extra throws here and is swallowed, leaving advertId at 0.
        try{
            sourceAdvert = (EnterpriseGetAdvertBean) getIntent().getSerializableExtra("CommonAdAdapter");
            advertId = sourceAdvert.Id;
        }catch (Exception e) {
        }

        try{
            // Defaults to 0; the value 5000 changes both the load (dates cleared) and compare
            // (dates ignored).
            fromType = getIntent().getIntExtra("silver_detail_name", 0);
        } catch (Exception ex) {

        }

        try{
            // Read after the first extra, so when both are present this bean's Id wins.
            EnterpriseGetAdvertDetailBean beanInfo = (EnterpriseGetAdvertDetailBean) getIntent().getSerializableExtra("silver_detail_bean");
            advertId = beanInfo.Id;
        } catch(Exception e){

        }

        // A nonzero id means edit mode: set the edit title and load the detail. Zero means a new
        // ad.
        if(0 != advertId){
            setTitle(R.string.silver_set_ad);

            //加载详情信息，并展示
            loadAdvert(advertId);
        }else{
            setTitle(R.string.silver_manage_new_title);
        }

        //商家设置的时候，取默认的联系方式
        if(AppConfig.currentLogin != null){
            AdvertSubmitter.requestContactInfo(this, AppConfig.currentLogin.EnterpriseId, new ApiCallback<JSONObject>(this) {

                @Override
                public void onSuccess(JSONObject result) {
                    closeProgress();

                    contactInfo = AdvertSubmitter.parseContactInfo(result);
                    // Contact defaults apply only to new ads. They go into both beans, so
                    // prefilled phone and address do not count as unsaved edits. contactInfo is
                    // kept for compare even when an existing ad is edited.
                    if(contactInfo != null && advertId == 0){
                        mSaveSumbitBean.Tel = contactInfo.Tel;
                        mLastBean.Tel = contactInfo.Tel;
                        mSaveSumbitBean.Address = contactInfo.FullAddress;
                        mLastBean.Address = contactInfo.FullAddress;

                        getWriteMessageFragment().setAddressAndPhone(contactInfo);
                        getWriteMessageFragment().setPic();
                    }
                }

                @Override
                public void onError(int errcode, String errmsg) {
                    closeProgress();
                }
            });
        }
    }

    /** 数据填充完成之后是添加预览功能 */
    final void refreshWriteMessage(){
        // Called after a detail load, so the preview button appears only for ads that already have
        // data.
        rightText.setVisibility(View.VISIBLE);
        getWriteMessageFragment().setData();
    }

    /**
     * 点击事件处理
     *
     * 所有操作在切换对应的页面时候必须获取数据，避免数据丢失
     */
    @OnClick({R.id.silver_next, R.id.left_view, R.id.right_view, R.id.add_next_step})
    private void onClick(View view){
        // Each branch calls getData on the step being shown before it navigates, compares or
        // submits, so the shared bean is read with the latest input.
        switch (view.getId()) {
            case R.id.left_view://返回
                // On step 0 back leaves the screen through handleBack, which may ask to save a
                // draft; on step 1 it returns to step 0.
                if (currentStep == 0) {
                    getWriteMessageFragment().getData();

                    handleBack();
                } else {
                    showStep(true);

                    getPlaySettingFragment().getData();
                }
                break;
            case R.id.right_view:
                // Closes the soft keyboard first, only when a focused view with a window token
                // exists.
                if(getCurrentFocus()!=null && getCurrentFocus().getWindowToken()!=null) {
                    KeyboardUtil.hideSoftInput(this, getCurrentFocus().getWindowToken());
                }

                if(currentStep == 0){
                    getWriteMessageFragment().getData();
                }else{
                    getPlaySettingFragment().getData();
                }

                if (mSaveSumbitBean == null) {
                    ToastUtil.showMessage(this, R.string.history_not_selected);
                    return;
                }

                // Preview submits as a draft without closing the screen, and only when there are
                // changes. After a successful submit mLastBean matches the working copy, so
                // pressing preview again without edits shows the toast instead of resubmitting.
                if(mLastBean == null){
                    //更新或新增才能预览
                    submit(false, false);
                }else{
                    boolean isSame = compare(mSaveSumbitBean, mLastBean);
                    if(isSame){
                        ToastUtil.showMessage(this, R.string.history_not_selected);
                    }else{//更新或新增才能预览
                        submit(false, false);
                    }
                }
                break;
            case R.id.silver_next://下一步
                if (mSaveSumbitBean == null) {
                    return;
                }

                // From step 0 "next" moves to step 1 without validating; all checks run when step
                // 1 submits.
                if (currentStep == 0) {
                    getWriteMessageFragment().getData();

                    showStep(false);
                    currentStep = 1;
                }else{
                    getPlaySettingFragment().getData();

                    //1、验证第二步的数据
                    if(!validateSetting()){
                        return;
                    }

                    //2、验证第一步的数据
                    if (!validateMessage()) {
                        showStep(true);
                        currentStep = 0;
                        return;
                    }

                    //验证通过直接提交
                    submit(true, false);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The static beans outlive the activity, so they are dropped here. The null check in the
        // detail callback relies on this to ignore replies that arrive later.
        mSaveSumbitBean = null;
        mLastBean = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles the hardware back key like the left_view button. On step 1 it returns to step 0
        // and consumes the key; other keys go to the default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            if (currentStep == 0) {
                getWriteMessageFragment().getData();

                handleBack();
                return false;
            } else {
                showStep(true);

                getPlaySettingFragment().getData();
            }
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /** 返回或者其他如果有未保存的情况弹出该对话框 */
    public void backDialog(){
        // Offers two choices: index 0 saves as a draft (submit with back=true, which finishes on
        // success) and index 1 closes without saving. Cancelling only dismisses the dialog and
        // keeps the screen.
        OptionDialog dialog = new OptionDialog(this, 0, R.array.save_to_draft, null, 201);
        dialog.setOwnerActivity(this);
        dialog.setItemClickListener(new ItemSelectListener() {

            @Override
            public void onItemSelected(int index, String value) {
                switch (index) {
                    case 0:
                        submit(false, true);
                        break;
                    case 1:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /** 返回功能的处理方法 */
    private void handleBack(){
        // Closes at once when there is nothing to lose; otherwise the save dialog appears whenever
        // compare finds a difference from the baseline.
        if(mSaveSumbitBean == null){
            finish();
        }else{
            if(mLastBean == null){
                backDialog();
            }else{
                boolean isSame = compare(mSaveSumbitBean, mLastBean);
                if(!isSame){
                    backDialog();
                }else{
                    finish();
                }
            }
        }
    }

    /** 验证第一步过程中的必填项 */
    private boolean validateMessage(){
        // Checks the step 0 fields in order and reports only the first failure with its toast.
        // Example: Title "A" with an empty Slogan shows the slogan alert and returns false.
        // Pictures must be non-null. The phone is checked for presence and mobile-number format
        // only when IsShowTel is set.
        if(TextUtils.isEmpty(mSaveSumbitBean.Title)){//广告名称
            ToastUtil.showMessage(this, R.string.silver_add_name_alert);
        }else if(TextUtils.isEmpty(mSaveSumbitBean.Slogan)){//广告语
            ToastUtil.showMessage(this, R.string.silver_add_ad_alert);
        }else if(TextUtils.isEmpty(mSaveSumbitBean.SloganCoreWord)){//广告语核心词
            ToastUtil.showMessage(this, R.string.silver_add_adcore_alert);
        }else if(mSaveSumbitBean.Pictures.size() <= 0){//广告图片
            ToastUtil.showMessage(this, R.string.silver_add_pic_alert);
        }else if(TextUtils.isEmpty(mSaveSumbitBean.Content)){//广告内容
            ToastUtil.showMessage(this, R.string.silver_add_adconent_alert);
        }else if(mSaveSumbitBean.IsShowTel && (TextUtils.isEmpty(mSaveSumbitBean.Tel) //显示手机号，手机号没有填写或不合法
                || !BaseApiHelper.isMobileNumber(mSaveSumbitBean.Tel))){//手机号
            ToastUtil.showMessage(this, R.string.silver_add_phone_alert);
        }else{
            return true;
        }
        return false;
    }

    /** 验证第二步的必填项 */
    private boolean validateSetting(){
        // Checks the step 1 fields in order and stops at the first failure. The date check fails
        // only when both StartTime and EndTime are empty, so one date alone passes. SilverProducts
        // and PushRegionals must be non-null.
        if(mSaveSumbitBean.SilverProducts.size() == 0 && (mSaveSumbitBean.SilverProducts.size() <= 0//套餐购买
                )){
            ToastUtil.showMessage(this, R.string.silver_add_buddle_alert);
        }else if(mSaveSumbitBean.EveryDayPutNumber <= 0){//每日最多投放
            ToastUtil.showMessage(this, R.string.silver_add_daycount_alert);
        }else if(mSaveSumbitBean.SingleUserPutNumber <= 0){//单个用户最多
            ToastUtil.showMessage(this, R.string.silver_add_sumcount_alert);
        }else if(TextUtils.isEmpty(mSaveSumbitBean.StartTime) && TextUtils.isEmpty(mSaveSumbitBean.EndTime)){//投放日期
            ToastUtil.showMessage(this, R.string.silver_add_date_alert);
        }else if(mSaveSumbitBean.PushRegionals.size() == 0){//投放区域
            ToastUtil.showMessage(this, R.string.silver_add_area_alert);
        }else{
            return true;
        }
        return false;
    }

    /**
     * showAlert true publishes (VerifyState 0) and false saves a draft (-1). back=true also closes
     * the screen after a successful draft save. The working bean is serialized with Gson after two
     * preparation steps.
     */
    public void submit(final boolean showAlert, final boolean back){
        //0：创建或编辑后直接发布
        //-1：创建或编辑后保存为草稿
        if(showAlert){
            mSaveSumbitBean.VerifyState = 0;
        }else{
            mSaveSumbitBean.VerifyState = -1;
        }

        // PictureIds is rebuilt from Pictures on every submit, so it follows the current picture
        // order and never keeps ids of removed pictures.
        mSaveSumbitBean.PictureIds.clear();
        if(mSaveSumbitBean.Pictures.size() > 0){
            for(int i = 0; i < mSaveSumbitBean.Pictures.size(); i++){
                mSaveSumbitBean.PictureIds.add(mSaveSumbitBean.Pictures.get(i).PictureId);
            }
        }

        // 检查商品
        if (mSaveSumbitBean.SilverProducts != null && mSaveSumbitBean.SilverProducts.size() > 0) {
            // Products with Total of 0 or less are removed from the working bean itself, not just
            // from the payload. The loop walks a copy so removals do not shift its indices.
            List<SilverProductBean> products = new ArrayList<SilverProductBean>();
            products.addAll(mSaveSumbitBean.SilverProducts);

            for (int i = 0; i < products.size(); i++) {
                SilverProductBean p = products.get(i);
                if (p.Total <= 0) {
                    mSaveSumbitBean.SilverProducts.remove(p);
                }
            }
        }

        String params = new Gson().toJson(mSaveSumbitBean,
                new TypeToken<EnterpriseGetAdvertDetailBean>() {}.getType());

        showProgressDialog(AdvertSubmitter.submitAdvert(this, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject result) {
                closeProgressDialog();

                // Publishing or saving from the back dialog closes the screen. A preview save
                // stays open, and the code below still runs in every case.
                if(showAlert || back){
                    setResult(RESULT_OK);
                    finish();
                }

                // A Gson round trip gives a deep copy, so later edits to the working bean do not
                // reach the new baseline.
                String json = new Gson().toJson(mSaveSumbitBean);
                mLastBean = new Gson().fromJson(json, new TypeToken<EnterpriseGetAdvertDetailBean>(){}.getType());

                ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(result));

                //提交成功之后，ID也要相应调整
                Type type = new TypeToken<BaseResponseBean<Integer>>() {
                }.getType();
                BaseResponseBean<Integer> bean = new Gson().fromJson(result.toString(), type);
                // When Code is 100 the returned number becomes the working bean's Id, so a later
                // save of the same draft carries that Id. The baseline was copied before this, but
                // compare does not check Id.
                if (bean.Code == 100) {
                    mSaveSumbitBean.Id = bean.Data.intValue();
                }
            }

            @Override
            public void onError(int errcode, String errmsg) {
                closeProgressDialog();

                ToastUtil.showText(getApplicationContext(), BaseApiHelper.parseErrorMessage(errmsg));
            }
        }), true);
    }

    /**
     * 比较新增或更新广告的时候，是否没有更新数据
     *
     * @param value1
     * @param value2
     * @return true 数据一致，false 表示数据不一致
     */
    public boolean compare(EnterpriseGetAdvertDetailBean value1, EnterpriseGetAdvertDetailBean value2){
        // Returns true only when every compared field matches, checking in order and stopping at
        // the first difference. Text fields count null and "" as equal through TextUtils.isEmpty.
        // Example: Title null against "" passes, while "A" against "B" returns false. Lists are
        // compared position by position, so the same items in another order count as a change. Id,
        // VerifyState and AuditMessage are not compared.
        if((TextUtils.isEmpty(value1.Title) && !TextUtils.isEmpty(value2.Title)) || (!TextUtils.isEmpty(value1.Title)
                && TextUtils.isEmpty(value2.Title))){
            return false;
        }else if(!(TextUtils.isEmpty(value1.Title) || TextUtils.isEmpty(value2.Title)) && //广告名称
                !value1.Title.equals(value2.Title)){
            return false;
        }else if((TextUtils.isEmpty(value1.Tel) && !TextUtils.isEmpty(value2.Tel)) || (!TextUtils.isEmpty(value1.Tel)
                && TextUtils.isEmpty(value2.Tel))){
            return false;
        }else if(contactInfo != null && !contactInfo.Tel.equals(value1.Tel)
                && !value1.Tel.equals(value2.Tel)){//手机号
            return false;
        }else if(!(TextUtils.isEmpty(value1.Tel) || TextUtils.isEmpty(value2.Tel)) && //手机号
                !value1.Tel.equals(value2.Tel)){
            return false;
        }else if(value1.Pictures == null && value2.Pictures != null){//广告图片
            return false;
        }else if(value1.Pictures != null && value2.Pictures == null){
            return false;
        }else if(value1.Pictures != null && value2.Pictures != null){
            if(value1.Pictures.size() != value2.Pictures.size()){
                return false;
            }else{
                if(value1.Pictures.size() > 0){
                    for(int i = 0; i < value1.Pictures.size(); i++){
                        PictureBean bean1 = value1.Pictures.get(i);
                        PictureBean bean2 = value2.Pictures.get(i);

                        if( (bean1 != null && bean2 == null) || (bean1.PictureId != null && bean2.PictureId == null)){
                            return false;
                        }else if(bean1 != null && bean2 != null){
                            String  str1 = bean1.PictureId;
                            String  str2 = bean2.PictureId;

                            if((!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) ||
                                    (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2))){
                                return false;
                            }else if(!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) &&
                                    !str1.equals(str2)){
                                return false;
                            }
                        }
                    }
                }
            }
        }

        if(value1.PictureIds == null && value2.PictureIds == null){
            return false;
        }else if(value1.PictureIds != null && value2.PictureIds == null){
            return false;
        }else if(!(value1.PictureIds == null || value2.PictureIds == null) &&//广告图片list
                value1.PictureIds.size() != value2.PictureIds.size()){
            return false;
        }else if(!(value1.PictureIds == null || value2.PictureIds == null) &&
                value1.PictureIds.size() == value2.PictureIds.size()){
            // Walks the PictureIds of both beans at each index, treating empty and null ids as
            // equal and any other mismatch as a change.
            int size = value1.PictureIds.size();

            for(int i = 0; i < size; i++){
                String  str1 = value1.PictureIds.get(i);
                String  str2 = value2.PictureIds.get(i);

                if((!TextUtils.isEmpty(str1) && TextUtils.isEmpty(str2)) ||
                        (TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2))){
                    return false;
                }else if(!TextUtils.isEmpty(str1) && !TextUtils.isEmpty(str2) &&
                        !str1.equals(str2)){
                    return false;
                }
            }
        }

        // Slogan, core word and content follow the same empty-or-equal rule as Title.
        if((TextUtils.isEmpty(value1.Slogan) && !TextUtils.isEmpty(value2.Slogan)) || (!TextUtils.isEmpty(value1.Slogan)
                && TextUtils.isEmpty(value2.Slogan))){
            return false;
        }else if(!(TextUtils.isEmpty(value1.Slogan) || TextUtils.isEmpty(value2.Slogan)) && //广告
                !value1.Slogan.equals(value2.Slogan)){
            return false;
        }else if((TextUtils.isEmpty(value1.SloganCoreWord) && !TextUtils.isEmpty(value2.SloganCoreWord)) ||
                (!TextUtils.isEmpty(value1.SloganCoreWord) && TextUtils.isEmpty(value2.SloganCoreWord))){
            return false;
        }else if(!(TextUtils.isEmpty(value1.SloganCoreWord) || TextUtils.isEmpty(value2.SloganCoreWord)) && //广告核心词
                !value1.SloganCoreWord.equals(value2.SloganCoreWord)){
            return false;
        }else if((TextUtils.isEmpty(value1.Content) && !TextUtils.isEmpty(value2.Content)) ||
                (!TextUtils.isEmpty(value1.Content) && TextUtils.isEmpty(value2.Content))){
            return false;
        }else if(!(TextUtils.isEmpty(value1.Content) || TextUtils.isEmpty(value2.Content)) && //广告内容
                !value1.Content.equals(value2.Content)){
            return false;
        }else if(value1.SilverProducts == null && value2.SilverProducts != null){//销售的套餐列表
            return false;
        }else if(value1.SilverProducts != null && value2.SilverProducts == null){
            return false;
        }else if(value1.SilverProducts != null && value2.SilverProducts != null &&//销售的套餐列表
                value1.SilverProducts.size() != value2.SilverProducts.size()){
            return false;
        }else if(value1.SilverProducts != null && value2.SilverProducts != null &&
                value1.SilverProducts.size() == value2.SilverProducts.size()){
            // Products are matched only by Id at each index; Total and other product fields are
            // not compared.
            int size = value1.SilverProducts.size();

            for(int i = 0; i < size; i++){
                if(value1.SilverProducts.get(i).Id != value2.SilverProducts.get(i).Id){
                    return false;
                }
            }
        }

        // The counts must match exactly. The date checks after them are skipped when fromType is
        // 5000, because the load clears the working copy's dates but not the baseline's, so every
        // such ad would otherwise look changed.
        if(value1.SingleUserPutNumber != value2.SingleUserPutNumber){//单个用户每天最多投放几次
            return false;
        }else if(value1.EveryDayPutNumber != value2.EveryDayPutNumber){//每天最多能投放的次数
            return false;
        }else if(fromType != 5000 &&
                ((TextUtils.isEmpty(value1.StartTime) && !TextUtils.isEmpty(value2.StartTime))
                        || (!TextUtils.isEmpty(value1.StartTime) && TextUtils.isEmpty(value2.StartTime)))){
            return false;
        }else if(fromType != 5000 &&
                !(TextUtils.isEmpty(value1.StartTime) || TextUtils.isEmpty(value2.StartTime)) && //开始时间
                !DateUtil.isSameTime(value1.StartTime, value2.StartTime)){
            return false;
        }else if(fromType != 5000 &&
                ((TextUtils.isEmpty(value1.EndTime) && !TextUtils.isEmpty(value2.EndTime))
                        || (!TextUtils.isEmpty(value1.EndTime) && TextUtils.isEmpty(value2.EndTime)))){
            return false;
        }else if(fromType != 5000 &&
                !(TextUtils.isEmpty(value1.EndTime) || TextUtils.isEmpty(value2.EndTime)) && //结束时间
                !DateUtil.isSameTime(value1.EndTime, value2.EndTime)){
            return false;
        }else if(value1.PushRegionals == null && value2.PushRegionals != null){//投放区域
            return false;
        }else if(value1.PushRegionals != null && value2.PushRegionals == null){
            return false;
        }else if(value1.PushRegionals != null && value2.PushRegionals != null &&
                value1.PushRegionals.size() != value2.PushRegionals.size()){
            return false;
        }else if(value1.PushRegionals != null && value2.PushRegionals != null &&
                value1.PushRegionals.size() == value2.PushRegionals.size()){
            // Regions are matched by CityId at each index, so reordering the same cities counts as
            // a change.
            int size = value1.PushRegionals.size();

            for(int i = 0; i < size; i++){
                if(value1.PushRegionals.get(i).CityId != value2.PushRegionals.get(i).CityId){
                    return false;
                }
            }
        }

        if(value1.PutSex != value2.PutSex){//性别
            return false;
        }else if(!(value1.PutMinAge == value2.PutMinAge && value1.PutMaxAge == value2.PutMaxAge)){//年龄
            return false;
        }else if(value1.PutMinAnnualIncome != value2.PutMinAnnualIncome ||
                value1.PutMaxAnnualIncome != value2.PutMaxAnnualIncome){//年薪
            return false;
        }else if(value1.PutAnnualIncomes == null && value2.PutAnnualIncomes != null){//年薪项
            return false;
        }else if(value1.PutAnnualIncomes != null && value2.PutAnnualIncomes == null){
            return false;
        }else if(value1.PutAnnualIncomes != null && value2.PutAnnualIncomes != null &&
                value1.PutAnnualIncomes.size() != value2.PutAnnualIncomes.size()){
            return false;
        }else if(value1.PutAnnualIncomes != null && value2.PutAnnualIncomes != null &&
                value1.PutAnnualIncomes.size() == value2.PutAnnualIncomes.size()){
            // Selected income options are matched by Id at each index.
            int size = value1.PutAnnualIncomes.size();

            for(int i = 0; i < size; i++){
                if(value1.PutAnnualIncomes.get(i).Id != value2.PutAnnualIncomes.get(i).Id){
                    return false;
                }
            }
        }

        if(value1.PutAnnualIncomeOptions == null && value2.PutAnnualIncomeOptions != null){//年薪项
            return false;
        }else if(value1.PutAnnualIncomeOptions != null && value2.PutAnnualIncomeOptions == null){
            return false;
        }else if(value1.PutAnnualIncomeOptions != null && value2.PutAnnualIncomeOptions != null &&
                value1.PutAnnualIncomeOptions.size() != value2.PutAnnualIncomeOptions.size()){
            return false;
        }else if(value1.PutAnnualIncomeOptions != null && value2.PutAnnualIncomeOptions != null &&
                value1.PutAnnualIncomeOptions.size() == value2.PutAnnualIncomeOptions.size()){
            int size = value1.PutAnnualIncomeOptions.size();

            for(int i = 0; i < size; i++){
                if(value1.PutAnnualIncomeOptions.get(i) != value2.PutAnnualIncomeOptions.get(i)){
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns null if the first fragment has not been created yet; initData creates it, so it
     * exists after startup.
     */
    public WriteMessageFragment getWriteMessageFragment(){
        return (WriteMessageFragment) fragments.get(firstTag);
    }

    /**
     * Returns null until showStep(false) has run once, so only call it once step 1 has been shown.
     */
    public PlaySettingFragment getPlaySettingFragment(){
        return (PlaySettingFragment) fragments.get(secondTag);
    }

    /**
     * Maps tab 0 to step 0 and tab 1 to step 1. It calls getData on the step being left before
     * switching, and selecting the current step does nothing.
     */
    public void onTabChanged(int position) {
        if(position == 0 && currentStep != 0){
            getPlaySettingFragment().getData();

            showStep(true);
            currentStep = 0;
        }else if(position == 1 && currentStep != 1){
            getWriteMessageFragment().getData();

            showStep(false);
            currentStep = 1;
        }
    }

    @Override
    public void addViewIntoContent() {
        // The layout must be added before initData, which adds the first fragment into
        // R.id.main_content and sets up the title and button views.
        addView(R.layout.activity_publish_silver_new);
        initData();
    }

    /**
     * Exposes the source flag read from the "silver_detail_name" extra, 0 when absent.
     */
    public int getIsFrom(){
        return fromType;
    }

    /** 获取投放区域的list */
    public ArrayList<AreaBean> getPushRegionals(){
        // The stored list must be an ArrayList, or this cast throws ClassCastException;
        // setPushRegionals stores whatever list it is given.
        return (ArrayList<AreaBean>)mSaveSumbitBean.PushRegionals;
    }

    /** 设置投放区域的list */
    public void setPushRegionals(List<AreaBean> list){
        // Stores the caller's list reference in the working bean without copying it.
        mSaveSumbitBean.PushRegionals = list;
    }

    public String getPutAge(){
        // The range 0 to 100 shows the "unlimited" text; any other range is built as min, the "to"
        // text, then max, for example 18 and 35 give "18", the "to" text, then "35".
        return mSaveSumbitBean.PutMinAge == 0 && mSaveSumbitBean.PutMaxAge == 100 ?
                ResourceUtil.getString(R.string.unlimited) : "" + mSaveSumbitBean.PutMinAge + ResourceUtil.getString(R.string.to)
                + mSaveSumbitBean.PutMaxAge;
    }

    public int getPutSex(){
        return mSaveSumbitBean.PutSex;
    }

    public ArrayList<OptionsBean> getPutAnnualIncomes(){
        // Like getPushRegionals, this needs the stored list to be an ArrayList, or the cast
        // throws.
        return (ArrayList<OptionsBean>) mSaveSumbitBean.PutAnnualIncomes;
    }

    public void setPutAnnualIncomes(List<OptionsBean> list){
        // Stores the caller's list reference; compare later matches these entries by Id.
        mSaveSumbitBean.PutAnnualIncomes = list;
    }

    public ArrayList<Integer> getPutAnnualIncomeOptions(){
        // Needs an ArrayList in the bean, or the cast throws.
        return (ArrayList<Integer>) mSaveSumbitBean.PutAnnualIncomeOptions;
    }

    public void setPutAnnualIncomeOptions(List<Integer> list){
        // Stores the caller's list reference; compare checks these entries at each index.
        mSaveSumbitBean.PutAnnualIncomeOptions = list;
    }
}
