/*
 * Drives a two-step screen that creates, edits, views or mass-sends an advert, keeping an
 * AdvertStepOneFragment and an AdvertStepTwoFragment in one SparseArray and swapping them by hide
 * and show. Start-up is a chain of requests: initFromIntent fetches dictionaries, their callback
 * calls requestSettings, and that callback calls requestTemplate for a new advert or
 * requestThrowDetail otherwise. Those callbacks hand a ThrowBean to the fragments. Button handlers
 * merge the fragments' data into submitBean and post it through submit, and
 * AdvertAddSubmitCallback then updates the codes, draftSaved and draftsBean and may call
 * jumpAfterSave. addType, throwType, currentStep and draftSaved together pick URLs, dialogs,
 * titles and buttons.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.AdvertApplication;
import com.fendenix.advert.publish.advertmgr.AdvertListActivity;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;
import com.fendenix.advert.publish.advertmgr.RedpacketThrowListActivity;
import com.fendenix.advert.publish.advertmgr.SilverThrowInfoBean;
import com.fendenix.advert.publish.advertmgr.SilverThrowListActivity;
import com.fendenix.advert.publish.advertmgr.ThrowBean;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;
import com.fendenix.advert.watch.adverttemplate.AdvertLauncher;
import com.fendenix.advert.watch.adverttemplate.AdvertModuleDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布广告类
 */
public class AdvertAddActivity extends BaseActivity {

    /**
     * Intent extra keys, read once in initFromIntent. The code extras accept long or int
     * values; VERSION_ID is read as an int.
     */
    public static final String ADVERT_CODE = "advert_code"; // 广告Code

    public static final String THROW_CODE = "throw_code"; // 群发Code

    public static final String TP_CODE = "tp_code"; // 模板Id

    public static final String VERSION_ID = "version_id"; // 预览的id

    public static final String ADD_TYPE = "add_type"; // 类型

    public static final int ADD_TYPE_NEW = 0; // 新增广告

    public static final int ADD_TYPE_DRATF = 1; // 草稿广告

    public static final int ADD_TYPE_ADVERT_AUDIT_SUCCESS = 2;// 审核提交成功广告

    public static final int ADD_TYPE_ADVERT_AUDITING = 3;// 审核提交中广告

    public static final int ADD_TYPE_ADVERT_AUDIT_FAILED = 4;// 审核提交失败广告

    public static final int ADD_TYPE_THROW = 5;// 广告的群发信息

    public static final int ADD_TYPE_LOOK = 6;// 查看广告信息

    // 群发类型
    public static final String THROW_TYPE = "throw_type";

    /**
     * THROW_TYPE_UNKNOW is the default when the Intent has no THROW_TYPE. The throw-detail
     * callback turns it into THROW_TYPE_SILVER, and the template callback sets silver outright.
     * preview and jumpAfterSave do nothing for a throw type they do not list.
     */
    public static final int THROW_TYPE_UNKNOW = 0; // 普通广告

    public static final int THROW_TYPE_NORMAL = 1; // 开启红包

    public static final int THROW_TYPE_DIRECT = 2; // 开启红包

    public static final int THROW_TYPE_SILVER = 100; // 开启银币

    /**
     * The step indices double as the keys of fragments and as the values held by currentStep,
     * errorStep and pendingResultStep.
     */
    public static final int FRAGMENT_TYPE_ONE = 0; // 第一步Fragment

    public static final int FRAGMENT_TYPE_TWO = 1; // 第二步Fragment

    /**
     * Matched in AdvertAddSubmitCallback.onError. 3101 opens the VIP dialog with isVipOver
     * false, and 3102 opens it with true.
     */
    public static final int RESPONSE_ERROR_CODE_VIP1 = 3101; // 没有加入VIP商户或VIP过期提示

    public static final int RESPONSE_ERROR_CODE_VIP3 = 3102; // VIP商户到期提醒

    // 保存广告草稿
    public static final int SAVE_TYPE_DRAFT = 0; // 保存草稿

    /**
     * The chosen value is written into submitBean.SaveType and passed on to
     * AdvertAddSubmitCallback, where only SAVE_TYPE_SUBMIT sets draftSaved and may open the
     * save-success dialog.
     */
    public static final int SAVE_TYPE_SUBMIT = 1; // 提交保存

    /**
     * throwStatus, directMinThrow and normalMinThrow are filled by handleThrowConfig from the
     * AdvertThrowConfig dictionary and exposed through getters. If that dictionary is absent they
     * keep their int default of 0.
     */
    private int throwStatus; // 开启群发权限

    private int directMinThrow; // 驾到要钱启动数量

    private int normalMinThrow; // 本地撒币启动数量

    /**
     * 广告代码。
     */
    long advertCode;

    /**
     * 群发代码。
     */
    long throwCode;

    /**
     * 非新增时，此 Id 有值。
     */
    private long versionId;

    /**
     * Read from TP_CODE and passed only to the template request made for a new advert.
     */
    private long tpCode;

    /**
     * 添加类型。
     */
    int addType;

    /**
     * 等待结果返回的 Fragment 下标，-1 意味着无效。
     */
    private int pendingResultStep = -1;

    int throwType; // 群发类型，必须指定，决定后续操作步骤。

    /**
     * Set from SnapBean.Remain by AdvertAddSettingsCallback or through setRemainCount.
     */
    int remainCount; // 剩余可添加数量。

    /**
     * Working bean shared by the whole screen. handleNext, handleSubmit, setSubmitBean and
     * hasChanges rebuild it from the fragments, the template and throw-detail callbacks replace it
     * outright, and submit writes codes and SaveType into it before serializing.
     */
    ThrowBean submitBean;

    /**
     * Holds both step fragments. They are created once in initFromIntent and keyed by
     * FRAGMENT_TYPE_ONE and FRAGMENT_TYPE_TWO.
     */
    SparseArray<Fragment> fragments;

    /**
     * 当前步骤（或者说，Fragment）。默认是 {@link #FRAGMENT_TYPE_ONE}。
     */
    int currentStep;

    /**
     * Only setErrorMessage assigns it, and nothing in this class sets it back to -1, so once set
     * the error box keeps following that step.
     */
    private int errorStep = -1; // 提示错误的步骤，-1 意味着无效。见 {@link #currentStep}。

    /**
     * Filled by AdvertAddDictionaryCallback from RedbagMinuteRange. It stays null if the reply lacks that
     * dictionary.
     */
    List<MinuteRangeBean> minuteRangeList;

    /**
     * Filled by AdvertAddDictionaryCallback from RedbagTimes. It stays null if the reply lacks that
     * dictionary.
     */
    List<TimeRangeBean> timeRangeList;

    // 标识发送模式的切换

    boolean changeForThrow;

    // 标志着最近一次提交是否成功。
    boolean submitted;

    // 标记是否已成功提交保存（{@link #SAVE_TYPE_SUBMIT}）。
    boolean draftSaved;

    /**
     * Snapshot of both fragments taken by setDraftsBean after every successful submit. hasChanges
     * compares the current form against it, so a form left untouched since the last save counts as
     * unchanged. It is null until the first success.
     */
    private ThrowBean draftsBean;

    @ViewInject(R.id.c1)
    private LinearLayout mLlStep;

    @ViewInject(R.id.c2)
    private TextView mTvStepOne;

    @ViewInject(R.id.c3)
    private TextView mTvStepTwo;

    @ViewInject(R.id.bh)
    private LinearLayout mLlContentError;

    @ViewInject(R.id.bhe)
    private TextView mTvInfoError;

    @ViewInject(R.id.c4)
    private LinearLayout mLlContent;

    @ViewInject(R.id.bv)
    private LinearLayout mLlBottom;

    @ViewInject(R.id.bz)
    private View mViewBottomLine;

    @ViewInject(R.id.bw)
    private Button mBtnPreview;

    @ViewInject(R.id.bx)
    private Button mBtnSubmit;

    @ViewInject(R.id.by)
    private Button mBtnNext;

    /**
     * Package-visible so AdvertAddScrollTopRunnable can scroll it directly.
     */
    @ViewInject(R.id.c0)
    ScrollView mSvRoot; // 主体。

    /**
     * initFromIntent runs only after the layout is added, because switchFragment immediately
     * updates the step, error and bottom views.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.f);
        initFromIntent();
    }

    /**
     * 将 ScrollView 滚动到最顶部。
     */
    public void focusUp(final ViewTreeObserver.OnScrollChangedListener listener) {
        // Posting defers the scroll until the view's message queue reaches it, after the layout
        // work already queued. The optional listener is called once after the scroll.
        mSvRoot.post(new AdvertAddScrollTopRunnable(this, listener));
    }

    public int getAddType() {
        return addType;
    }

    public int getDirectMinThrow() {
        return directMinThrow;
    }

    public List<MinuteRangeBean> getMinuteRangeList() {
        return minuteRangeList;
    }

    public int getNormalMinThrow() {
        return normalMinThrow;
    }

    public int getRemainCount() {
        return remainCount;
    }

    public ScrollView getSvRoot() {
        return mSvRoot;
    }

    public int getThrowStatus() {
        return throwStatus;
    }

    public int getThrowType() {
        return throwType;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRangeList;
    }

    /**
     * 跳往下一步。
     */
    public void handleNext() {
        // On step one, a new or draft advert that has not yet had a successful SAVE_TYPE_SUBMIT
        // must pass the step-one check before moving on. Every other add type moves on without a
        // check.
        switch (currentStep) {
            case FRAGMENT_TYPE_ONE:
                if (addType == ADD_TYPE_NEW || addType == ADD_TYPE_DRATF) { // 新建或草稿才有保存草稿的功能。
                    if (draftSaved) { // 已提交过，直接进入下一步。
                        switchFragment(FRAGMENT_TYPE_TWO);
                    } else { // 尚未提交。
                        // The fragment's data is read with no prior bean. When isStepOneComplete
                        // is false, nothing happens and the screen stays on step one.
                        submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(null, 1);
                        if (submitBean.isStepOneComplete) {
                            // hasChanges calls setSubmitBean, so submitBean is replaced here by
                            // the merged data of both steps before the draft is sent.
                            if (hasChanges()) { // 有修改则保存草稿。

                                // submit only starts the request and navigateAfterSaved is false,
                                // so the switch to step two below happens at once, whatever the
                                // draft response turns out to be.
                                submit(SAVE_TYPE_DRAFT, false);
                            }
                            switchFragment(FRAGMENT_TYPE_TWO);
                        }
                    }
                } else {
                    switchFragment(FRAGMENT_TYPE_TWO);
                }
                break;
            case FRAGMENT_TYPE_TWO:
                // Step two is read first, and step one is then merged into that bean. The second
                // argument for step one is 0 for audit-success and auditing adverts and 1 for the
                // other types. If step one proves incomplete, the user is sent back to it instead
                // of seeing the confirm dialog.
                submitBean = ((AdvertStepTwoFragment) fragments.get(FRAGMENT_TYPE_TWO)).getData(null, 1);
                if (submitBean.isStepTwoComplete) {
                    if (addType == ADD_TYPE_THROW) {
                        submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(submitBean, 0);
                        // Throw mode skips the step-one completeness check and goes straight to
                        // the confirm dialog with navigation on.
                        showSubmitDialog(SAVE_TYPE_SUBMIT, true);
                    } else {
                        if (addType == ADD_TYPE_ADVERT_AUDITING
                                || addType == ADD_TYPE_ADVERT_AUDIT_SUCCESS) {
                            submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(submitBean, 0);
                        } else {
                            submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(submitBean, 1);
                        }
                        if (submitBean.isStepOneComplete) {
                            showSubmitDialog(SAVE_TYPE_SUBMIT, true);
                        } else {
                            switchFragment(FRAGMENT_TYPE_ONE);
                        }
                    }
                }
                break;
        }
    }

    /**
     * On step one this confirms a submit without navigating afterwards. On step two it returns to
     * step one, and for the audit-success, auditing and throw types it rebuilds step one's preview
     * from both steps' data.
     */
    public void handleSubmit() {
        switch (currentStep) {
            case FRAGMENT_TYPE_ONE:
                submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(null, 1);
                if (submitBean.isStepOneComplete) {
                    showSubmitDialog(SAVE_TYPE_SUBMIT, false);
                }
                break;
            case FRAGMENT_TYPE_TWO:
                switchFragment(FRAGMENT_TYPE_ONE);
                if (addType == ADD_TYPE_ADVERT_AUDIT_SUCCESS || addType == ADD_TYPE_ADVERT_AUDITING || addType == ADD_TYPE_THROW) {// 修改带预览图片
                    ThrowBean temp = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(submitBean, 0);
                    AdvertModuleDetailBean moduleDetail = AdvertCreateHelper.toModuleDetail(((AdvertStepTwoFragment) fragments.get(FRAGMENT_TYPE_TWO)).getData(temp, 0));

                    ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).setPreviewView(moduleDetail, throwType, true, true);
                }
                break;
        }
    }

    /**
     * Resets throwStatus to 0 and then assigns each recognised item by ItemCode, ignoring unknown
     * codes and null entries. Example: items IsSendFixedThrow "1", NormalMinThrow "abc" and
     * DirectMinThrow "5" leave throwStatus 1. The parse of "abc" throws, the catch ends the loop,
     * and normalMinThrow and directMinThrow keep their earlier values.
     */
    public void handleThrowConfig(List<DictionaryBean> items) {
        throwStatus = 0;
        try {
            if (items != null) {
                for (int i = 0; i < items.size(); i++) {
                    DictionaryBean item = items.get(i);
                    if (item != null) {
                        if (TextUtils.equals("IsSendFixedThrow", item.ItemCode)) {
                            throwStatus = Integer.parseInt(item.Value);
                        } else if (TextUtils.equals("NormalMinThrow", item.ItemCode)) {
                            normalMinThrow = Integer.parseInt(item.Value);
                        } else if (TextUtils.equals("DirectMinThrow", item.ItemCode)) {
                            directMinThrow = Integer.parseInt(item.Value);
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    public boolean isChangeForThrow() {
        return changeForThrow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result goes to the step that registered it through the three-argument
        // startActivityForResult, and the marker is then cleared so later results fall through.
        // For example, the VIP screen's request code 100 reaches super unless a step was still
        // pending.
        if (pendingResultStep != -1) {
            fragments.get(pendingResultStep).onActivityResult(requestCode, resultCode, data);
            pendingResultStep = -1;
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /**
     * Merges step one and then step two in the same order as setSubmitBean, so hasChanges compares
     * beans built the same way.
     */
    public void setDraftsBean() {
        draftsBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(null, 0);

        draftsBean = ((AdvertStepTwoFragment) fragments.get(FRAGMENT_TYPE_TWO)).getData(draftsBean, 0);
    }

    /**
     * Ties the message to the current step: switching steps hides the box, and returning to this
     * step shows it again.
     */
    public void setErrorMessage(String message) {
        errorStep = currentStep;
        mTvInfoError.setText(message);
        updateErrorVisibility();
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public void setSubmitBean() {
        submitBean = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(null, 0);
        submitBean = ((AdvertStepTwoFragment) fragments.get(FRAGMENT_TYPE_TWO)).getData(submitBean, 0);
    }

    public void setThrowStatus(int throwStatus) {
        this.throwStatus = throwStatus;
    }

    public void setThrowType(int throwType) {
        this.throwType = throwType;
    }

    /**
     * Use this overload when a step fragment needs the result. requestCodeStep must be
     * FRAGMENT_TYPE_ONE or FRAGMENT_TYPE_TWO, since onActivityResult looks it up in fragments.
     */
    public void startActivityForResult(Intent intent, int requestCode, int requestCodeStep) {
        pendingResultStep = requestCodeStep;
        startActivityForResult(intent, requestCode);
    }

    /**
     * 提交广告预览/广告发布/广告地址更新。
     *
     * @param saveType           提交类型，{@link #SAVE_TYPE_DRAFT} 代表提交草稿，{@link #SAVE_TYPE_SUBMIT}
     *                           代表提交审核。
     * @param navigateAfterSaved 是否在保存成功后进入下一页。
     */
    public void submit(final int saveType, final boolean navigateAfterSaved) {
        String url = resolveSubmitUrl();

        // advertCode and throwCode come from the Intent or from the last successful submit
        // response, so each submit carries the latest pair.
        submitBean.AdvertCode = advertCode;
        submitBean.ThrowCode = throwCode;
        submitBean.SaveType = saveType;
        RequestParams params = new RequestParams();

        // The silver-throw endpoint receives only ThrowInfo, not the whole ThrowBean. When
        // ThrowInfo is null, no JSON body is added at all.
        if (TextUtils.equals(ApiUrls.SUBMIT_SILVER_THROW, url)) {
            SilverThrowInfoBean throwInfoBean = submitBean.ThrowInfo;
            if (throwInfoBean != null) {
                throwInfoBean.AdvertCode = advertCode;
                if (throwInfoBean.mThrowTarget != null) {
                    throwInfoBean.ThrowRegion = throwInfoBean.mThrowTarget.ThrowRegion;
                    throwInfoBean.ThrowTarget = throwInfoBean.mThrowTarget.ThrowUser;
                    // mThrowTarget is flattened into ThrowRegion and ThrowTarget and then cleared,
                    // so Gson, which omits null fields by default, does not send the nested
                    // object. This changes submitBean.ThrowInfo in place.
                    throwInfoBean.mThrowTarget = null;
                }
                params.addJsonBody(new Gson().toJson(throwInfoBean));
            }
        } else {
            // 银币群发信息提交时要将 ThrowInfo 转换为 SilverThrowInfo。
            if (throwType == THROW_TYPE_SILVER) {
                // Both fields point at the same object, so the flattening below also changes what
                // ThrowInfo referred to. ThrowInfo is then nulled on submitBean itself, and that
                // stays so after the request.
                submitBean.SilverThrowInfo = submitBean.ThrowInfo;
                if (submitBean.SilverThrowInfo != null
                        && submitBean.SilverThrowInfo.mThrowTarget != null) {
                    submitBean.SilverThrowInfo.ThrowRegion = submitBean.SilverThrowInfo.mThrowTarget.ThrowRegion;
                    submitBean.SilverThrowInfo.ThrowTarget = submitBean.SilverThrowInfo.mThrowTarget.ThrowUser;
                    submitBean.SilverThrowInfo.mThrowTarget = null;
                }
                submitBean.ThrowInfo = null;
            }
            params.addJsonBody(new Gson().toJson(submitBean));
        }

        // The result is handled by AdvertAddSubmitCallback, which receives saveType and
        // navigateAfterSaved.
        showProgressDialog(RequestManager.getInstance(this)
                .postJson(url, params, new AdvertAddSubmitCallback(this, this, saveType, navigateAfterSaved)), true);
    }

    /**
     * Sets currentStep first, because the three view updates below all read it, and then shows the
     * fragment. Passing a value other than the two step constants leaves fragment null.
     */
    public void switchFragment(int step) {
        currentStep = step;
        Fragment fragment = fragments.get(currentStep);
        switch (currentStep) {
            case FRAGMENT_TYPE_ONE: {
                // The fallback instance is not stored in fragments. fragments is filled in
                // initFromIntent, so the lookup finds the shared instance whenever the Intent was
                // present.
                if (fragment == null) {
                    fragment = new AdvertStepOneFragment();
                }
            }
            break;
            case FRAGMENT_TYPE_TWO: {
                if (fragment == null) {
                    fragment = new AdvertStepTwoFragment();
                }
            }
            break;
        }
        updateErrorVisibility();
        updateStepStyle();
        updateBottomButtons();
        showFragment(fragment);
    }

    /**
     * 显示提交保存成功后的对话框。
     */
    final void showSaveSuccessDialog() {
        // The first button switches this screen into throw mode (AdvertAddSendOutListener). The second
        // exits and opens the advert list (AdvertAddOpenListListener). Outside touches do not dismiss
        // it.
        OptionDialog dialog = new OptionDialog(this, R.string.af7, R.string.af6);
        dialog.setCancelOnOutsideTouch(false);
        dialog.setFirstButton(R.string.aeh, new AdvertAddSendOutListener(this, dialog));
        dialog.setSecondButton(R.string.aei, new AdvertAddOpenListListener(this, dialog));
        dialog.show();
    }

    /**
     * Starts from visible and hides the right title button (the save-draft action) for every
     * listed type except new and draft, and for those two as well once draftSaved is true. It runs
     * at start-up and after each successful SAVE_TYPE_SUBMIT.
     */
    final void updateSaveDraftButton() {
        setRightVisibility(View.VISIBLE);
        switch (addType) {
            case ADD_TYPE_NEW:
                if (draftSaved) {
                    setRightVisibility(View.INVISIBLE);
                }
                break;
            case ADD_TYPE_DRATF:
                if (draftSaved) {
                    setRightVisibility(View.INVISIBLE);
                }
                break;
            case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                setRightVisibility(View.INVISIBLE);
                break;
            case ADD_TYPE_ADVERT_AUDITING:
                setRightVisibility(View.INVISIBLE);
                break;
            case ADD_TYPE_ADVERT_AUDIT_FAILED:
                setRightVisibility(View.INVISIBLE);
                break;
            case ADD_TYPE_THROW:
                setRightVisibility(View.INVISIBLE);
                break;
            case ADD_TYPE_LOOK:
                setRightVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * 返回操作。
     */
    private void handleBack() {
        // Back from step two only returns to step one. From step one it asks before leaving only
        // when hasChanges reports unsaved edits.
        if (currentStep == FRAGMENT_TYPE_TWO) {
            switchFragment(FRAGMENT_TYPE_ONE);
        } else {
            if (hasChanges()) {
                showExitConfirm();
            } else {
                exitWithoutResult();
            }
        }
    }

    /**
     * Has the side effect of rebuilding submitBean through setSubmitBean. It returns true only for
     * a new or draft advert with no successful SAVE_TYPE_SUBMIT yet, some non-null field in either
     * step, and data unequal to draftsBean. Example: for ADD_TYPE_THROW it is always false, so
     * back on step one exits without a prompt.
     */
    private boolean hasChanges() {
        setSubmitBean();

        return (addType == ADD_TYPE_NEW || addType == ADD_TYPE_DRATF) && !draftSaved
                && (!submitBean.isStepOneAllNull || !submitBean.isStepTwoAllNull)
                && !submitBean.equals(draftsBean);
    }

    /**
     * Runs from the right title button. With nothing new to save it only shows a toast and sends
     * no request.
     */
    private void trySaveDraft() {
        if (hasChanges()) {
            submit(SAVE_TYPE_DRAFT, false);
        } else {
            ToastUtil.showStringResource(this, R.string.aet);
        }
    }

    /**
     * Fetches the template modules for a new advert; AdvertAddTemplateCallback handles the result.
     */
    final void requestTemplate() {
        // 请求动态模块数据。
        addRequestKey(AdvertCreateHelper.requestTemplateDetail(this, tpCode, new AdvertAddTemplateCallback(this, this)));
    }

    /**
     * For the three audit types throwCode is zeroed before the request, so the detail is fetched
     * with advertCode, versionId and throwType but throwCode 0.
     */
    final void requestThrowDetail() {
        if (addType == ADD_TYPE_ADVERT_AUDIT_SUCCESS || addType == ADD_TYPE_ADVERT_AUDITING
                || addType == ADD_TYPE_ADVERT_AUDIT_FAILED)
            throwCode = 0;
        // 初始化数据。
        addRequestKey(AdvertCreateHelper.requestThrowDetail(this, advertCode, throwCode, versionId,
                throwType, new AdvertAddThrowDetailCallback(this, this)));
    }

    final void exitWithoutResult() {
        finishWithResult(null);
    }

    /**
     * RESULT_OK and the Intent reach the caller only after a successful submit. Otherwise no
     * result is set, so the caller receives the platform default of RESULT_CANCELED and the Intent
     * is dropped.
     */
    private void finishWithResult(Intent intent) {
        if (submitted) {
            setResult(RESULT_OK, intent);
        }
        finish();
    }

    /**
     * Chooses the exit after a save by addType and then throwType. Example: ADD_TYPE_NEW with
     * SAVE_TYPE_SUBMIT and THROW_TYPE_SILVER opens SilverThrowListActivity with which_type 2 and
     * exits. With THROW_TYPE_UNKNOW nothing matches, so the screen stays. ADD_TYPE_LOOK is not
     * listed and also stays.
     */
    void jumpAfterSave(int saveType) {
        switch (addType) {
            case ADD_TYPE_NEW:
            case ADD_TYPE_DRATF:
            case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                // 提交保存后进入群发列表，否则直接退出。
                if (saveType == SAVE_TYPE_SUBMIT) {
                    switch (throwType) {
                        case THROW_TYPE_NORMAL:
                        case THROW_TYPE_DIRECT:
                            startActivity(new Intent(this, RedpacketThrowListActivity.class)
                                    .putExtra("which_type", 2));
                            exitWithoutResult();
                            break;
                        case THROW_TYPE_SILVER: {
                            startActivity(new Intent(this, SilverThrowListActivity.class)
                                    .putExtra("which_type", 2));
                            exitWithoutResult();
                            break;
                        }
                    }
                } else {
                    exitWithoutResult();
                }
                break;
            case ADD_TYPE_ADVERT_AUDITING:
            case ADD_TYPE_ADVERT_AUDIT_FAILED:
                // This Intent is handed back as result data for the caller to use; it is not
                // started here.
                finishWithResult(new Intent(AdvertAddActivity.this, AdvertListActivity.class)
                        .putExtra("which_type", 3));
                break; // 广告修改类型成功后返回广告列表并退出。
            case ADD_TYPE_THROW: {
                Intent intent;
                switch (throwType) {
                    case THROW_TYPE_NORMAL:
                    case THROW_TYPE_DIRECT:
                        // 群发类型提交成功后，退出或切换页面。
                        intent = new Intent(this, RedpacketThrowListActivity.class)
                                .putExtra("which_type", 2);
                        // changeForThrow is set by AdvertAddSendOutListener when a saved advert
                        // was switched into throw mode here. In that case the list is started
                        // directly; otherwise it goes back to the caller as a result.
                        if (changeForThrow) {
                            startActivity(intent);
                            exitWithoutResult();
                        } else {
                            finishWithResult(intent);
                        }
                        break;
                    case THROW_TYPE_SILVER:
                        // 群发类型提交成功后，退出或切换页面。
                        intent = new Intent(this, SilverThrowListActivity.class)
                                .putExtra("which_type", 2);
                        if (changeForThrow) {
                            startActivity(intent);
                            exitWithoutResult();
                        } else {
                            finishWithResult(intent);
                        }
                        break;
                }
            }
            break;
        }
    }

    @OnClick({R.id.apf, R.id.apk, R.id.bw, R.id.bx, R.id.by, R.id.c2, R.id.c3})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bx: // 提交审核／更新广告。
                handleSubmit();
                break;
            case R.id.bw: // 预览广告。
                preview();
                break;
            case R.id.by: // 下一步。
                handleNext();
                break;
            case R.id.apf: // 返回。
                handleBack();
                break;
            case R.id.apk: // 保存草稿。
                trySaveDraft();
                break;
            // The step labels act as tabs. Tapping step one while on step two goes back through
            // handleSubmit, and tapping step two while on step one goes through handleNext with
            // its checks. For types whose bottom bar is hidden on step one, the step-two label is
            // the way forward.
            case R.id.c2:
                if (currentStep == FRAGMENT_TYPE_TWO) {
                    handleSubmit();
                }
                break;
            case R.id.c3:
                if (currentStep == FRAGMENT_TYPE_ONE) {
                    handleNext();
                }
                break;
        }
    }

    /**
     * 预览广告。
     */
    private void preview() {
        // Builds a preview bean from step one and then step two on top of submitBean, without
        // assigning it back to submitBean.
        ThrowBean temp = ((AdvertStepOneFragment) fragments.get(FRAGMENT_TYPE_ONE)).getData(submitBean, 0);
        temp = ((AdvertStepTwoFragment) fragments.get(FRAGMENT_TYPE_TWO)).getData(temp, 0);

        AdvertModuleDetailBean moduleDetail = AdvertCreateHelper.toModuleDetail(temp);
        // Normal and direct throws with their info open preview type eleven, and silver with
        // ThrowInfo opens type ten. Any of them without that info uses the default preview. Any
        // other throwType opens nothing.
        switch (throwType) {
            case THROW_TYPE_NORMAL:
                if (temp.NormalThrowInfo == null) {
                    AdvertLauncher.openPreviewDefault(this, moduleDetail);
                } else {
                    AdvertLauncher.openPreviewTypeEleven(this, moduleDetail);
                }
                break;
            case THROW_TYPE_DIRECT:
                if (temp.DirectThrowInfo == null) {
                    AdvertLauncher.openPreviewDefault(this, moduleDetail);
                } else {
                    AdvertLauncher.openPreviewTypeEleven(this, moduleDetail);
                }
                break;
            case THROW_TYPE_SILVER:
                if (temp.ThrowInfo == null) {
                    AdvertLauncher.openPreviewDefault(this, moduleDetail);
                } else {
                    AdvertLauncher.openPreviewTypeTen(this, moduleDetail);
                }
                break;
        }
    }

    /**
     * Example: ADD_TYPE_NEW with draftSaved false posts to SAVE_ADVERT_DRAFT even when saveType is
     * SAVE_TYPE_SUBMIT. A success then sets draftSaved, so the next submit goes to
     * SUBMIT_SILVER_THROW for silver or to SUBMIT_ADVERT_THROW otherwise. An addType outside the
     * seven constants returns null.
     */
    private String resolveSubmitUrl() {
        String url = null;
        switch (addType) {
            case ADD_TYPE_NEW:
                if (draftSaved) {
                    if (throwType == THROW_TYPE_SILVER) {
                        url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                    } else {
                        url = ApiUrls.SUBMIT_ADVERT_THROW;
                    }
                } else {
                    url = ApiUrls.SAVE_ADVERT_DRAFT;// 保存草稿。
                }
                break;
            case ADD_TYPE_DRATF: {
                if (draftSaved) {
                    if (throwType == THROW_TYPE_SILVER) {
                        url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                    } else {
                        url = ApiUrls.SUBMIT_ADVERT_THROW;
                    }
                } else {
                    url = ApiUrls.SAVE_ADVERT_DRAFT; // 保存草稿。
                }
                break;
            }
            case ADD_TYPE_ADVERT_AUDIT_SUCCESS: {
                if (throwType == THROW_TYPE_SILVER) {
                    url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                } else {
                    url = ApiUrls.SUBMIT_ADVERT_THROW;
                }
                break;
            }
            case ADD_TYPE_ADVERT_AUDITING: {
                if (throwType == THROW_TYPE_SILVER) {
                    url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                } else {
                    url = ApiUrls.SUBMIT_ADVERT_THROW;
                }
                break;
            }
            case ADD_TYPE_ADVERT_AUDIT_FAILED: {
                if (draftSaved) {
                    if (throwType == THROW_TYPE_SILVER) {
                        url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                    } else {
                        url = ApiUrls.SUBMIT_ADVERT_THROW;
                    }
                } else {
                    url = ApiUrls.SAVE_ADVERT_DRAFT; // 保存草稿。
                }
                break;
            }
            case ADD_TYPE_THROW: {
                if (throwType == THROW_TYPE_SILVER) {
                    url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                } else {
                    url = ApiUrls.SUBMIT_ADVERT_THROW;
                }
                break;
            }
            case ADD_TYPE_LOOK: {
                if (throwType == THROW_TYPE_SILVER) {
                    url = ApiUrls.SUBMIT_SILVER_THROW; // 银币广告走的接口不一样。
                } else {
                    url = ApiUrls.SUBMIT_ADVERT_THROW;
                }
                break;
            }
        }
        return url;
    }

    /**
     * 显示提交审核或保存草稿的对话框。
     *
     * @param saveType           提交类型，{@link #SAVE_TYPE_DRAFT} 代表提交草稿，
     *                           {@link #SAVE_TYPE_SUBMIT} 代表提交审核。
     * @param navigateAfterSaved 是否在保存成功后进入下一页。
     */
    private void showSubmitDialog(final int saveType, final boolean navigateAfterSaved) {
        // The default message applies to step one for every type and to step two for new, draft,
        // audit-failed and look.
        int messageResId = R.string.af4;

        // 第二步且为已审核、审核中或群发类型时使用另一条提示。
        if (currentStep == FRAGMENT_TYPE_TWO && (addType == ADD_TYPE_ADVERT_AUDIT_SUCCESS
                || addType == ADD_TYPE_ADVERT_AUDITING || addType == ADD_TYPE_THROW)) {
            messageResId = R.string.af5;
        }

        // Confirming runs submit with the same arguments (AdvertAddSubmitConfirmListener). The second button
        // only dismisses.
        OptionDialog dialog = new OptionDialog(this, messageResId, R.string.af3);
        dialog.setFirstButton(R.string.o, new AdvertAddSubmitConfirmListener(this, dialog, saveType, navigateAfterSaved));
        dialog.setSecondButton(R.string.ah, new AdvertAddSubmitCancelListener(this, dialog));
        dialog.show();

    }

    /**
     * positionIndex is 1 when the VIP has expired and 0 otherwise. AdvertAddOpenVipListener passes
     * it to the VIP screen as current_positon.
     */
    void showVipDialog(final boolean isVipOver) {
        int messageId = isVipOver ? R.string.af2 : R.string.af1;

        OptionDialog dialog = new OptionDialog(this, messageId, R.string.af0);
        final int positionIndex = isVipOver ? 1 : 0;
        dialog.setFirstButton(R.string.aez, new AdvertAddOpenVipListener(this, dialog, positionIndex));
        dialog.setSecondButton(R.string.ah, new AdvertAddVipCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 显示草稿广告退出时的对话框。
     */
    private void showExitConfirm() {
        // The first button saves a draft and leaves (AdvertAddSaveAndExitListener). The second leaves
        // without saving (AdvertAddExitWithoutSaveListener).
        OptionDialog dialog = new OptionDialog(this, R.string.aer, R.string.aeq);
        dialog.setFirstButton(R.string.aes, new AdvertAddSaveAndExitListener(this, dialog));
        dialog.setSecondButton(R.string.ah, new AdvertAddExitWithoutSaveListener(this, dialog));
        dialog.show();
    }

    /**
     * 根据步骤更新底部的边框和按钮。
     */
    private void updateBottomButtons() {
        // Visibility is only changed for the listed add types, so for new, draft and audit-failed
        // adverts the bar and the bottom line keep their state from the layout. On step two the
        // preview button is always hidden, and the audit-success, auditing and throw types relabel
        // the next button and hide the submit button.
        int resNext = R.string.aej;
        mBtnPreview.setText(R.string.aef);

        switch (currentStep) {
            case FRAGMENT_TYPE_ONE:
                switch (addType) {
                    case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                    case ADD_TYPE_ADVERT_AUDITING:
                    case ADD_TYPE_THROW:
                    case ADD_TYPE_LOOK:
                        mLlBottom.setVisibility(View.GONE);
                        mViewBottomLine.setVisibility(View.GONE);// 隐藏底部分隔线。
                        break;
                }

                mBtnPreview.setVisibility(View.VISIBLE);
                mBtnSubmit.setText(R.string.aeg);
                mBtnSubmit.setBackgroundResource(R.drawable.q);

                mBtnNext.setText(R.string.ael);

                break;
            case FRAGMENT_TYPE_TWO:
                switch (addType) {
                    case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                        mLlBottom.setVisibility(View.VISIBLE);
                        mViewBottomLine.setVisibility(View.VISIBLE);// 显示底部分隔线。
                        mBtnSubmit.setVisibility(View.GONE);

                        resNext = R.string.aeh;
                        break;
                    case ADD_TYPE_ADVERT_AUDITING:
                        mLlBottom.setVisibility(View.VISIBLE);
                        mViewBottomLine.setVisibility(View.VISIBLE);// 显示底部分隔线。
                        mBtnSubmit.setVisibility(View.GONE);

                        resNext = R.string.aeh;
                        break;
                    case ADD_TYPE_THROW:
                        mLlBottom.setVisibility(View.VISIBLE);
                        mViewBottomLine.setVisibility(View.VISIBLE);// 显示底部分隔线。
                        mBtnSubmit.setVisibility(View.GONE);

                        resNext = R.string.aeh;
                        break;
                    case ADD_TYPE_LOOK:
                        mLlBottom.setVisibility(View.GONE);
                        break;
                }

                mBtnSubmit.setText(R.string.aek);
                mBtnSubmit.setBackgroundResource(R.drawable.p);
                mBtnPreview.setVisibility(View.GONE);

                mBtnNext.setText(resNext);

                break;
        }
    }

    /**
     * 根据步骤更新步骤和文字样式。
     */
    private void updateStepStyle() {
        // The two step labels swap the same pair of colours to mark the active step, while the
        // title depends on both the step and addType.
        switch (currentStep) {
            case FRAGMENT_TYPE_ONE:
                mLlStep.setBackgroundResource(R.drawable.a0c);
                mTvStepOne.setTextColor(ResourceUtil.getColor(R.color.z));
                mTvStepTwo.setTextColor(ResourceUtil.getColor(R.color.y));
                switch (addType) {
                    case ADD_TYPE_NEW:
                    case ADD_TYPE_DRATF:
                        setTitle(R.string.aea);
                        break;
                    case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                    case ADD_TYPE_ADVERT_AUDITING:
                    case ADD_TYPE_THROW:
                        setTitle(R.string.aec);
                        break;
                    case ADD_TYPE_ADVERT_AUDIT_FAILED:
                        setTitle(R.string.aeo);
                        break;
                    case ADD_TYPE_LOOK:
                        setTitle(R.string.aee);
                        break;
                }
                break;
            case FRAGMENT_TYPE_TWO:
                mLlStep.setBackgroundResource(R.drawable.a0d);
                mTvStepOne.setTextColor(ResourceUtil.getColor(R.color.y));
                mTvStepTwo.setTextColor(ResourceUtil.getColor(R.color.z));
                switch (addType) {
                    case ADD_TYPE_NEW:
                    case ADD_TYPE_DRATF:
                    case ADD_TYPE_ADVERT_AUDIT_SUCCESS:
                    case ADD_TYPE_ADVERT_AUDITING:
                    case ADD_TYPE_ADVERT_AUDIT_FAILED:
                    case ADD_TYPE_THROW:
                        setTitle(R.string.aeb);
                        break;
                    case ADD_TYPE_LOOK:
                        setTitle(R.string.aee);
                        break;
                }
                break;
        }
    }

    /**
     * 根据步骤更新错误信息。
     */
    private void updateErrorVisibility() {
        // The error box is visible only on the step that was current when setErrorMessage last
        // ran.
        if (errorStep == currentStep) {
            mLlContentError.setVisibility(View.VISIBLE);
        } else {
            mLlContentError.setVisibility(View.GONE);
        }
    }

    /**
     * 将展示的 Fragment 替换为 {@code fragment}。
     */
    private void showFragment(Fragment fragment) {
        // Fragments are hidden and shown rather than replaced, so both stay added and keep their
        // state after the first visit. commitAllowingStateLoss lets the switch be committed even
        // after the activity has saved its state. Passing the fragment already shown does nothing.
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (currentFragment != null) {
            if (currentFragment != fragment) {
                if (!fragment.isAdded()) {
                    fragmentTransaction.hide(currentFragment)
                            .add(R.id.c4, fragment)
                            .commitAllowingStateLoss();
                } else {
                    fragmentTransaction.hide(currentFragment)
                            .show(fragment)
                            .commitAllowingStateLoss();
                }
                currentFragment = fragment;
            }
        } else {
            fragmentTransaction.add(R.id.c4, fragment)
                    .commitAllowingStateLoss();
            currentFragment = fragment;
        }
    }

    /**
     * The fragment now visible in the content container. It is null until the first showFragment
     * call, which adds without hiding anything.
     */
    private Fragment currentFragment;

    /**
     * 查询服务器数据。
     */
    private void loadDictionaries() {
        // These codes must match the names checked in AdvertAddDictionaryCallback. A code missing from the
        // reply leaves its list null.
        List<String> codes = new ArrayList<String>();
        codes.add("RedbagTimes");
        codes.add("RedbagMinuteRange");
        codes.add("AdvertThrowConfig");
        showProgress(DictApi.fetchDictionaries(this, codes, false, new AdvertAddDictionaryCallback(this, this)), false);
    }

    /**
     * The order matters: the extras and fragments must exist before loadDictionaries, because its
     * callbacks read addType and cast and fill the fragments. The first switchFragment then shows
     * step one with matching buttons. Without an Intent none of this runs.
     */
    private void initFromIntent() {
        setRightTxt(R.string.a0l);

        Intent intent = getIntent();
        if (intent != null) {
            ((AdvertApplication) getApplicationContext()).beginLocation();
            advertCode = IntentUtils.getLongOrIntExtra(intent, AdvertAddActivity.ADVERT_CODE, 0L);
            throwCode = IntentUtils.getLongOrIntExtra(intent, AdvertAddActivity.THROW_CODE, 0L);

            tpCode = IntentUtils.getLongOrIntExtra(intent, AdvertAddActivity.TP_CODE, 0L);
            // Read with getIntExtra, so a long value stored under VERSION_ID is not read and
            // versionId stays 0.
            versionId = intent.getIntExtra(AdvertAddActivity.VERSION_ID, 0);
            addType = intent.getIntExtra(AdvertAddActivity.ADD_TYPE, ADD_TYPE_NEW);
            throwType = intent.getIntExtra(AdvertAddActivity.THROW_TYPE, THROW_TYPE_UNKNOW);

            fragments = new SparseArray<Fragment>();
            Fragment fragmentOne = new AdvertStepOneFragment();
            Fragment fragmentTwo = new AdvertStepTwoFragment();
            fragments.put(FRAGMENT_TYPE_ONE, fragmentOne);
            fragments.put(FRAGMENT_TYPE_TWO, fragmentTwo);

            loadDictionaries(); // 查询服务器数据。
            updateSaveDraftButton();
            switchFragment(FRAGMENT_TYPE_ONE);
        }
    }

    /**
     * Second link of the start-up chain, called from AdvertAddDictionaryCallback once the
     * dictionary request succeeds.
     */
    final void requestSettings() {
        addRequestKey(AdvertCreateHelper.requestSettings(this, new AdvertAddSettingsCallback(this, this)));
    }
}
