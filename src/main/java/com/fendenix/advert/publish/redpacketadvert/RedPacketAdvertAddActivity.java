/*
 * Runs a two-step fragment flow that collects an advert's throw settings and posts them as JSON.
 * init reads the launching intent, adds step one, loads the time dictionary and, when a code is
 * given, fetches the advert detail into both steps. Back and next move between steps through
 * switchFragment, which keeps currentStep and the button text in line. On step two, goNext gathers
 * data from both steps and submits only when both are complete; finishFlow then ends the screen by
 * load type.
 */
package com.fendenix.advert.publish.redpacketadvert;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.AdvertApplication;

import org.json.JSONObject;

import java.util.ArrayList;

public class RedPacketAdvertAddActivity extends BaseActivity {

    public static final String TAG = "RedPacketAdvertAddActivity";

    public static final String ADVERT_ID_KEY = "advert_id";
    public static final String ADVERT_PLAYER_OVER_KEY = "advert_play_over";
    /**
     * Step keys, used both as SparseArray keys for the fragments and as currentStep values;
     * currentStep starts at 0, so step one is current at first.
     */
    public static final int TYPE_ONE = 0;
    public static final int TYPE_TWO = 1;

    /**
     * Load type picks the submit URL (save for new and edit, fast add for fast) and how finishFlow
     * closes the screen.
     */
    public static final int LOAD_TYPE_NEW = 0;
    public static final int LOAD_TYPE_FAST = 1;
    public static final int LOAD_TYPE_EDIT = 2;
    public static final String LOAD_TYPE = "LOAD_TYPE";

    public static final String REMAIN_COUNT = "REMAIN_COUNT";

    public static final String ADVERT_CODE = "ADVERT_CODE";

    public static final String PUT_IN_WAY_TYPE = "PUT_IN_WAY_TYPE";

    int loadType;

    @ViewInject(R.id.main_content)
    private LinearLayout mMainContent;
    @ViewInject(R.id.silver_next)
    private Button mNext;
    /**
     * Both step fragments, created once in init and reused on every switch so entered data stays
     * in them.
     */
    SparseArray<Fragment> fragments;
    private FragmentManager fragmentManager;
    /**
     * Fragment now on screen; showFragment hides it before showing the next, so init sets it to
     * step one.
     */
    private Fragment currentFragment;

    private int currentStep;//当前显示的是第几步

    /**
     * -1 means no advert; a value above -1 triggers the detail load and is copied into throwBean
     * before submit.
     */
    private long advertCode;

    int remainCount;

    private int putInWayType;

    ThrowBean throwBean;
    TimeDictionaryBean timeDictionary;
    /**
     * Base name only; loadTimeDictionary prefixes the cache directory and appends the customer id
     * to form the real key.
     */
    String timeDictionaryCacheKey = "cache_time_dictionary";


    /**
     * Switches in one transaction: an unadded fragment is added into main_content, an added one is
     * just shown, and the current one is hidden either way. Adding an already-added fragment makes
     * FragmentManager throw, hence the isAdded check.
     */
    private void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentManager mFragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            if (!fragment.isAdded()) { // 先判断是否被add过
                ft.hide(currentFragment).add(R.id.main_content, fragment).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                ft.hide(currentFragment).show(fragment).commit(); // 隐藏当前的fragment，显示下一个
            }

            currentFragment = fragment;
        }
    }


    private void init() {
        setTitle(R.string.red_packet_advert_step_one_title);

        Intent intent = getIntent();
        if (intent != null) {
            // The code may arrive as a long or an int extra. getLongExtra returns the default for
            // an int value, so an int extra of 42 gives -1 here and 42 on the next line.
            advertCode = intent.getLongExtra(ADVERT_CODE, -1);
            if (advertCode == -1) {
                advertCode = intent.getIntExtra(ADVERT_CODE, -1);
            }
            loadType = intent.getIntExtra(LOAD_TYPE, LOAD_TYPE_NEW);

            remainCount = intent.getIntExtra(REMAIN_COUNT, -1);

            putInWayType = intent.getIntExtra(PUT_IN_WAY_TYPE, TYPE_TWO);
        }

        fragmentManager = getSupportFragmentManager();

        //装入两个fragment
        fragments = new SparseArray<>();
        RedPacketAdvertStepOneFragment stepOne = new RedPacketAdvertStepOneFragment();
        RedPacketAdvertStepTwoFragment stepTwo = new RedPacketAdvertStepTwoFragment();
        fragments.put(TYPE_ONE, stepOne);
        fragments.put(TYPE_TWO, stepTwo);

        // Step one is added directly instead of through showFragment because there is no current
        // fragment to hide yet; step two is added on its first switch.
        fragmentManager.beginTransaction().add(R.id.main_content, stepOne).commit();
        currentFragment = stepOne;

        //获取位置
        AdvertApplication application = (AdvertApplication) getApplicationContext();
        application.beginLocation();

        loadTimeDictionary();

        if (advertCode > -1) {
            //详情接口
            loadAdvertDetail();
        }
    }

    /**
     * Fetches the detail under a progress indicator. A failure shows the error and closes the
     * screen. On success the parsed throwBean's Remain becomes the remaining count, and both steps
     * receive the bean, step one also getting the load type.
     */
    private void loadAdvertDetail() {
        RequestParams params = new RequestParams();
        params.put("AdvertCode", advertCode);
        params.put("LoadType", loadType);
        showProgress(RedPacketAdvertService.requestAdvertDetail(this, params, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
                closeProgress();
                ToastUtil.show(RedPacketAdvertAddActivity.this, BaseApiHelper.parseErrorMessage(msg));
                RedPacketAdvertAddActivity.this.finish();
            }

            @Override
            public void onSuccess(JSONObject jsonObj) {
                closeProgress();
                throwBean = RedPacketAdvertService.parseThrowBean(jsonObj.toString());
                if (throwBean != null) {
                    remainCount = throwBean.Remain;
                    ((RedPacketAdvertStepOneFragment) fragments.get(TYPE_ONE)).setThrowBean(throwBean, loadType);
                    ((RedPacketAdvertStepTwoFragment) fragments.get(TYPE_TWO)).setThrowBean(throwBean);
                }
            }
        }), false);
    }

    /**
     * Reads the cached dictionary first so the getters have data at once, then requests a fresh
     * copy that overwrites cache and field. Errors are ignored, keeping the cached dictionary, or
     * null if none.
     */
    private void loadTimeDictionary() {
        timeDictionaryCacheKey = AppStorage.getCacheDir() +timeDictionaryCacheKey + com.fendenix.advert.api.AppConfig.currentLogin.CustomerId;
        //直接从缓存拿
        String result = AppStorage.read(timeDictionaryCacheKey).trim();
        timeDictionary = RedPacketAdvertService.parseTimeDictionary(result);

        RedPacketAdvertService.requestTimeDictionary(this, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int code, String msg) {
            }

            @Override
            public void onSuccess(JSONObject jsonObj) {
                //缓存、刷新
                AppStorage.write(jsonObj.toString(), timeDictionaryCacheKey);

                timeDictionary = RedPacketAdvertService.parseTimeDictionary(jsonObj.toString());
            }
        });
    }

    /**
     * Sends the whole throwBean as a Gson JSON body to the URL chosen by loadType. Success runs
     * handleSubmitResponse, shows a toast and ends the flow; failure shows the error and keeps the
     * screen open for another try.
     */
    public void submit() {
        if (advertCode > -1) {
            throwBean.AdvertCode = advertCode;
        }
        RequestParams params = new RequestParams();
        Gson gson = new Gson();
        params.addJsonBody((Object) gson.toJson(throwBean));

        String url = null;
        switch (loadType) {
            case LOAD_TYPE_NEW:
            case LOAD_TYPE_EDIT:
                url = ApiUrls.RED_PACKET_ADVERT_SAVE;
                break;
            case LOAD_TYPE_FAST:
                url = ApiUrls.RED_PACKET_ADVERT_FAST_ADD;
                break;
        }

        showProgressDialog(RequestManager.getInstance(this).post(url, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int code, String msg) {
                closeProgressDialog();
                ToastUtil.show(RedPacketAdvertAddActivity.this, BaseApiHelper.parseErrorMessage(msg));
            }

            @Override
            public void onSuccess(JSONObject jsonObj) {
                closeProgressDialog();

                RedPacketAdvertService.handleSubmitResponse(jsonObj.toString());

                ToastUtil.show(RedPacketAdvertAddActivity.this, R.string.red_packet_advert_submit_successful);
                finishFlow();
            }
        }), true);

    }


    /**
     * 退出广告
     */
    final void finishFlow() {
        // A new advert broadcasts ACTION_FINISH so an open RedPacketAdvertFastAddActivity closes
        // too; fast and edit flows set RESULT_OK instead.
        switch (loadType) {
            case LOAD_TYPE_NEW:
                sendFinish();
                break;
            case LOAD_TYPE_FAST:
            case LOAD_TYPE_EDIT:
                setResult(RESULT_OK);
                break;
        }
        finish();
    }

    @OnClick({R.id.left_view, R.id.silver_next})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_view://返回按钮
                if (currentStep == TYPE_TWO) {
                    switchFragment(TYPE_ONE);
                } else {
                    finish();
                }
                break;

            case R.id.silver_next://下一步

                goNext();

                break;
        }
    }

    @Override
    public void onBackPressed() {
        //如果在第二页
        if (currentStep == TYPE_TWO) {
            switchFragment(TYPE_ONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Step one just advances. On step two, the step two fragment builds a fresh bean (null
     * argument) and step one fills that same bean. Submit runs only if both flags are set; an
     * incomplete step one is brought back on screen.
     */
    private void goNext() {
        switch (currentStep) {
            case TYPE_ONE:

                switchFragment(TYPE_TWO);
                break;
            case TYPE_TWO:
                //处理第二页
                throwBean = ((RedPacketAdvertStepTwoFragment) fragments.get(TYPE_TWO)).getData(null);
                if (throwBean.isStepTwoComplete) {
                    throwBean = ((RedPacketAdvertStepOneFragment) fragments.get(TYPE_ONE)).getData(throwBean);

                    if (throwBean.isStepOneComplete) {
                        //完成
                        submit();
                    } else {
                        //转过去
                        switchFragment(TYPE_ONE);
                    }
                }
                break;

        }
    }


    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_publish_silver_new);

        init();
    }

    /**
     * currentStep is set first so back and next handling see the new step; the button reads next
     * on step one and submit on step two.
     */
    public void switchFragment(int type) {
        currentStep = type;

        Fragment fragment = fragments.get(type);

        switch (type) {
            case TYPE_ONE:
                if (null == fragment) {
                    fragment = new RedPacketAdvertStepOneFragment();
                }
                mNext.setText(R.string.red_packet_advert_next);
                break;

            case TYPE_TWO:
                if (null == fragment) {
                    fragment = new RedPacketAdvertStepTwoFragment();
                }
                mNext.setText(R.string.red_packet_advert_submit);

                break;
        }


        showFragment(fragment);
    }

    /**
     * Both getters return null until a dictionary has come from cache or network, so callers must
     * handle null.
     */
    public ArrayList<TimeRangeBean> getTimeRangeList() {
        if (timeDictionary != null) {
            return timeDictionary.TimeRangeList;
        } else {
            return null;
        }
    }

    public ArrayList<MinuteRangeBean> getMinuteRangeList() {
        if (timeDictionary != null) {
            return timeDictionary.RedbagMinuteRangeList;
        } else {
            return null;
        }
    }

    public int getRemainCount() {
        return remainCount;
    }

    public void setRemainCount(int remainCount) {
        this.remainCount = remainCount;
    }

    public int getLoadType() {
        return loadType;
    }

    public int getPutInWayType() {
        return putInWayType;
    }

    /**
     * Received by the finish receiver that RedPacketAdvertFastAddActivity registers.
     */
    public void sendFinish() {
        sendBroadcast(new Intent(RedPacketAdvertFastAddActivity.ACTION_FINISH));
    }
}
