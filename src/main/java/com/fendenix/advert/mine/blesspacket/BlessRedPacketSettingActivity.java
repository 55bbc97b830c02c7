/*
 * Runs a two-step form for creating a red packet and then hands the saved packet to the payment
 * screen. The launching Intent supplies a return flag, a list of sub-types and a title; the
 * activity then fetches a price setup (UnitPrice, MinCount) and two range dictionaries
 * asynchronously and exposes them through the getters at the end. Next shows step two, while
 * Previous, the title button and the back key return to step one or close the screen. Send
 * validates step two and then step one; when both pass, submit posts throwBean, builds a BeanOrder
 * from the response and opens payment with code 1103. A successful payment result is passed back
 * to the caller together with the return flag, and the screen closes.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictBean;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.AdvertApplication;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.payment.BeanOrder;
import com.fendenix.advert.publish.advertmgr.MinuteRangeBean;
import com.fendenix.advert.publish.advertmgr.TimeRangeBean;
import com.fendenix.advert.publish.advertmgr.create.AdvertCreateHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description: 发送红包主界面Activity
 */
public class BlessRedPacketSettingActivity extends BaseActivity {
    private FragmentManager fragmentManager;
    /**
     * Keyed by step position: 0 holds the step one fragment, 1 the step two fragment.
     */
    private SparseArray<Fragment> fragments;
    /**
     * The fragment on screen; showFragment hides it before showing another, so it must be set
     * before the first switch.
     */
    private Fragment currentFragment;

    /**
     * 0 for step one, 1 for step two; the back handling reads it to decide between returning to
     * step one and closing.
     */
    private int currentTab;// 当前tab

    @ViewInject(R.id.c4)
    private LinearLayout mMainContent;

    @ViewInject(R.id.hh)
    private Button mNext;// 下一步

    @ViewInject(R.id.hi)
    private Button mPreviousStep;// 上一步

    @ViewInject(R.id.hj)
    private Button mSendBlessing;// 发送祝福

    private boolean fromFlag;
    private String typeName;

    /**
     * Stays 0 until the price setup response arrives, and is copied into the order as its unit
     * price.
     */
    double unitPrice;// 红包单价
    /**
     * Stays 0 until the price setup response supplies MinCount.
     */
    int putCount;// 最少投放数量
    /**
     * Both range lists stay null until the dictionary response arrives or if it comes back empty.
     */
    List<TimeRangeBean> timeRangeList;
    List<MinuteRangeBean> minuteRangeList;

    /**
     * Collects the form; step one's CheckDataComplete returns the object that replaces it.
     */
    BlessThrowBean throwBean = new BlessThrowBean();
    // 页面传递数据
    private ArrayList<SubTypeListBean> subTypeList;

    /**
     * 切换Fragment
     *
     * @param targetFragment 目标fragment
     */
    private void showFragment(Fragment targetFragment) {
        // Asking for the fragment already shown does nothing; a fragment is added into the
        // container the first time and only shown afterward, so each step keeps its entered state
        // across switches.
        if (currentFragment != targetFragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!targetFragment.isAdded()) {
                transaction.hide(currentFragment).add(R.id.c4, targetFragment).commit();
            } else {
                transaction.hide(currentFragment).show(targetFragment).commit();
            }
            currentFragment = targetFragment;
        }
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        // Defaults to true when absent; the value is echoed back in the payment result.
        fromFlag = intent.getBooleanExtra("bless_red_packet_from", true);
        // Must not be null, because size() is called on it below.
        subTypeList = (ArrayList<SubTypeListBean>) intent.getSerializableExtra("bless_red_packet_model");
        typeName = intent.getStringExtra("bless_red_packet_type_name");
        // Starts before the fragments exist; the values land whenever the response arrives.
        requestPriceSetup();

        setTitle(typeName);

        int count = subTypeList.size();
        // Each pass overwrites TpType, so it ends as the last item's type; an empty list leaves it
        // unchanged.
        for (int i = 0; i < count; i++) {
            SubTypeListBean itemBean = subTypeList.get(i);
            throwBean.TpType = itemBean.TpType;
        }

        // 初始化两个步骤的fragment
        fragmentManager = getSupportFragmentManager();
        fragments = new SparseArray<Fragment>();
        BlessRedPacketStepOneFragment oneFragment = new BlessRedPacketStepOneFragment();
        BlessRedPacketStepTwoFragment twoFragment = new BlessRedPacketStepTwoFragment();

        fragments.put(0, oneFragment);
        fragments.put(1, twoFragment);

        // Added directly rather than through showFragment because there is no current fragment to
        // hide yet.
        fragmentManager.beginTransaction().add(R.id.c4, oneFragment).commit();
        // 设置当前的fragment为oneFragment，第一个
        currentFragment = oneFragment;

        ((AdvertApplication) getApplicationContext()).beginLocation();
        requestTimeRanges();
    }

    private void requestTimeRanges() {
        List<String> dicts = new ArrayList<String>();
        dicts.add("PersonalRedbagTimes");
        dicts.add("RedbagMinuteRange");
        // Both dictionaries are requested in one call; an error only shows a toast with the parsed
        // message.
        DictApi.fetchDictionaries(this, dicts, false, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int statusCode, String error) {
                ToastUtil.showText(BlessRedPacketSettingActivity.this, BaseApiHelper.parseErrorMessage(error));
            }

            @Override
            public void onSuccess(JSONObject json) {
                List<DictBean> dicts = DictApi.parseDictList(json.toString());
                if (dicts == null || dicts.isEmpty()) {
                    return;
                }

                for (int i = 0; i < dicts.size(); i++) {
                    DictBean dictBean = dicts.get(i);
                    if (dictBean == null)
                        continue;
                    // Entries are matched by DictionaryCode and other codes are ignored; if a code
                    // appears twice, the later entry wins.
                    if (TextUtils.equals(dictBean.DictionaryCode, "PersonalRedbagTimes")) {
                        timeRangeList = AdvertCreateHelper.toTimeRanges(dictBean.Items);
                    } else if (TextUtils.equals(dictBean.DictionaryCode, "RedbagMinuteRange")) {
                        minuteRangeList = AdvertCreateHelper.toMinuteRanges(dictBean.Items);
                    }
                }
            }
        });
    }

    private void requestPriceSetup() {
        ApiCallback<JSONObject> field = new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int statusCode, String error) {
                closeProgress();
            }

            @Override
            public void onSuccess(JSONObject response) {
                closeProgress();

                List<DictionaryBean> json = DictApi.parseDictionaryItems(response.toString());
                // A null or empty response leaves unitPrice and putCount at their current values.
                if (json == null || json.size() <= 0)
                    return;

                int count = json.size();
                for (int i = 0; i < count; i++) {
                    // A non-numeric Value makes parseDouble or parseInt throw inside this
                    // callback.
                    if (json.get(i).ItemCode.equals("UnitPrice")) {// 单价（元）
                        unitPrice = Double.parseDouble(json.get(i).Value);
                    } else if (json.get(i).ItemCode.equals("MinCount")) {// 最低投放数量
                        putCount = Integer.parseInt(json.get(i).Value);
                    }
                }
            }
        };


        // The key returned for the uncached fetch is handed to addRequestKey.
        addRequestKey(DictApi.fetchDictionaryNoCache(this, "PersonalRedbagSetup", field));
    }

    @OnClick({R.id.apf, R.id.hh, R.id.hi, R.id.hj})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.apf:
            // The title button and Previous share behaviour: from step two they return to step
            // one, otherwise they close the screen.
            case R.id.hi:
                if (currentTab == 1) {
                    switchFragment(0);
                } else {
                    finish();
                }
                break;
            case R.id.hh:
                switchFragment(1);
                break;
            case R.id.hj:// 发送祝福
                // Step two is checked first and its result stored in ThrowInfo; step one is
                // checked only if step two passes, and a failing step one switches back so the
                // user can correct it.
                throwBean.ThrowInfo = ((BlessRedPacketStepTwoFragment) fragments.get(1)).CheckDataOver(throwBean.ThrowInfo);
                throwBean.isStepTwoComplete = throwBean.ThrowInfo.isStepTwoComplete;
                if (throwBean.isStepTwoComplete) {
                    throwBean = ((BlessRedPacketStepOneFragment) fragments.get(0)).CheckDataComplete(throwBean);
                    if (throwBean.isStepOneComplete)
                        submit();
                    else
                        switchFragment(0);
                }
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.ab);
        initFromIntent();
    }

    /**
     * 返回上一级
     */
    @Override
    public void onBackPressed() {
        // In step two the back key returns to step one instead of leaving.
        if (currentTab == 1) {
            switchFragment(0);
        } else
            super.onBackPressed();
    }

    SaveRedbagBean saveBean;

    /**
     * 点击发送祝福之后调用支付页面
     */
    public void submit() {
        // AdvertCode is reset to 0, then the whole throwBean is serialized with Gson as the JSON
        // body.
        throwBean.AdvertCode = 0;

        RequestParams params = new RequestParams();
        params.addJsonBody(new Gson().toJson(throwBean));

        showProgressDialog(RequestManager.getInstance(this).postJson(ApiUrls.BLESS_RED_PACKET_SAVE, params,
                new ApiCallback<JSONObject>(BlessRedPacketSettingActivity.this) {
                    @Override
                    public void onError(int statusCode, String error) {
                        closeProgressDialog();
                        ToastUtil.showText(BlessRedPacketSettingActivity.this, BaseApiHelper.parseErrorMessage(error));
                    }

                    @Override
                    public void onSuccess(JSONObject response) {
                        closeProgressDialog();
                        // The advert code returned by the save call becomes the order's AdvertId.
                        saveBean = BlessRedPacketApi.parseSaveRedbag(response.toString());

                        BeanOrder beanOrder = new BeanOrder();

                        beanOrder.OrderType = 31;
                        beanOrder.CurrencyType = 5;
                        // Both counts take the throw quantity; e.g. ThrowQty 10 with unitPrice 0.5
                        // gives an order of 10 items at 0.5 each.
                        beanOrder.ShowCount = throwBean.ThrowInfo.ThrowQty;
                        beanOrder.ItemCount = throwBean.ThrowInfo.ThrowQty;
                        beanOrder.AdvertId = saveBean.AdvertCode;

                        beanOrder.EnterpriseName = ResourceUtil.getString(R.string.sz);
                        beanOrder.ProductName = ResourceUtil.getString(R.string.fj);
                        beanOrder.UnitPrice = unitPrice;
                        beanOrder.CurrencyType = 5;

                        getIntent();

                        Intent intent = new Intent(BlessRedPacketSettingActivity.this, ActivityPaymentSelectMain.class);
                        intent.putExtra("order_bean_key", beanOrder);

                        // The same code is matched in onActivityResult below.
                        startActivityForResult(intent, 1103);
                    }
                }), true);
    }

    /**
     * 切换Fragment
     *
     * @param index : position
     */
    public void switchFragment(int index) {
        // Set first so back handling follows the new step even before the fragment changes.
        currentTab = index;
        Fragment fragment = fragments.get(index);
        // 判断点击位置，从、0、1中选择
        switch (index) {
            case 0:
                if (fragment == null) {
                    fragment = new BlessRedPacketStepOneFragment();
                }

                // Step one shows only Next; step two hides Next and shows Previous and Send.
                mNext.setVisibility(View.VISIBLE);
                mPreviousStep.setVisibility(View.GONE);
                mSendBlessing.setVisibility(View.GONE);
                break;
            case 1:
                if (fragment == null) {
                    fragment = new BlessRedPacketStepTwoFragment();
                }

                mNext.setVisibility(View.GONE);
                mPreviousStep.setVisibility(View.VISIBLE);
                mSendBlessing.setVisibility(View.VISIBLE);
                break;
        }
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful payment with data is forwarded: the return flag is added, the data is
        // returned with RESULT_OK, and the screen closes; anything else leaves the form open.
        if ((requestCode == 1103) && resultCode == RESULT_OK && data != null) {
            data.putExtra("bless_red_packet_from", fromFlag);
            setResult(RESULT_OK, data);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The getters return the current fields directly; the lists stay null and the numbers stay 0
     * until their responses arrive.
     */
    public List<MinuteRangeBean> getMinuteRangeList() {
        return minuteRangeList;
    }

    public List<SubTypeListBean> getSubTypeListBean() {
        return subTypeList;
    }

    public List<TimeRangeBean> getTimeRangeList() {
        return timeRangeList;
    }

    public int getmPutCount() {
        return putCount;
    }

    public double getmUnitPrice() {
        return unitPrice;
    }
}
