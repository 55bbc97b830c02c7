/*
 * Hosts a three-step wizard for publishing an ad, with the steps in a ViewPager under a tab
 * indicator. All steps share the static mBean, which this activity checks and submits. When the
 * user leaves a page, the activity calls getFirstData or getSecondData on the fragment being left,
 * then marks that tab with an icon from getStatusDrawble. "Save temporary" submits with Isverify
 * -1 and no check. The step three submit button calls onSubmitListener, which sets Isverify 0,
 * checks the whole bean with checkData and only then submits. For editing, the bean comes from the
 * intent, dates may be cleared and all three tabs are marked at once.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.NewAdBean;
import com.fendenix.advert.enterprise.business.NewAdBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.EnterpriseNewAddIndicator;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 类描述：发布广告界面
 */
public class EnterpriseNewAdActivity extends BaseActivity implements View.OnClickListener,
        EnterpriseNewAddIndicator.EnterpriseIndicatorChangedListener, EnterpriseNewAdSetpThreeFragement.StepThirdListener {
    /**
     * Page indices of the three steps; they are also the ViewPager positions, the mViews keys and
     * the indicator tab indices.
     */
    public static final int NEW_AD_SETP_ONE = 0;
    public static final int NEW_AD_SETP_TWO = 1;
    public static final int NEW_AD_SETP_THREE = 2;
    /**
     * Intent extra key under which an existing NewAdBean is passed in for editing.
     */
    public static final String NEW_AD_BEAN = "newAdBean";

    /**
     * Static so the step fragments read and write the same bean through
     * EnterpriseNewAdActivity.mBean; initData replaces it each time this activity is created.
     */
    public static NewAdBean mBean;

    private EnterpriseNewAddIndicator mIndicator;
    private ViewPager mViewPager;

    /**
     * Fragments by page index, filled by the adapter's getItem and instantiateItem and read on
     * page changes and before submitting.
     */
    private Map<Integer, Fragment> mViews;
    /**
     * Page shown before the current change; onPageSelected uses it to pick which step to collect
     * from and which tab to mark.
     */
    private int mLastPosition;

    /**
     * Static flag read by the step three fragment in onCreateView to decide whether to fill its
     * views from mBean straight away.
     */
    public static boolean isEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.enterprise_new_ad);
        // initView ends by calling initData, which sets mBean, mViews and the adapter.
        initView();
    }

    public void initView() {
        findViewById(R.id.title_back).setOnClickListener(this);
        ((TextView) findViewById(R.id.title)).setText(R.string.publish_ad);
        findViewById(R.id.title_opt).setVisibility(View.VISIBLE);
        findViewById(R.id.title_opt).setOnClickListener(this);
        ((TextView) findViewById(R.id.title_opt)).setText(R.string.save_temporary);

        mIndicator = (EnterpriseNewAddIndicator) findViewById(R.id.new_ad_tab);
        mIndicator.seOnEnterpriseIndicatorChangedListener(this);
        mIndicator.setTabTitle(getResources().getStringArray(R.array.new_ad_progress));

        mViewPager = (ViewPager) findViewById(R.id.enterprise_view_pager);
        // With only three pages, a limit of 2 keeps every fragment alive, so the casts on mViews
        // entries in getAllData and onPageSelected find them.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Does nothing until both the old and new fragments are cached, since selection
                // events can come before the adapter has made them.
                if (mViews != null && mViews.get(mLastPosition) != null && mViews.get(position) != null) {
                    // Example: moving from page 0 to 2 calls getFirstData on step one, then
                    // setThirdData on step three, marks tab 0 with its icon and sets mLastPosition
                    // to 2.
                    switch (mLastPosition) {
                        case NEW_AD_SETP_ONE:
                            ((EnterpriseNewAdStepOneFragement) mViews.get(mLastPosition)).getFirstData();
                            break;
                        case NEW_AD_SETP_TWO:
                            ((EnterpriseNewAdSetpTwoFragement) mViews.get(mLastPosition)).getSecondData();
                            break;
                        case NEW_AD_SETP_THREE:
                            break;
                    }
                    if (position == NEW_AD_SETP_THREE)
                        ((EnterpriseNewAdSetpThreeFragement) mViews.get(position)).setThirdData();
                    // The tab being left gets an icon computed from mBean after its data was
                    // collected above.
                    mIndicator.setSelection(position, mLastPosition, getStatusDrawble(mLastPosition));
                    mLastPosition = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        initData();
    }

    /**
     * Returns the error icon if the step's required fields are unset, otherwise the finish icon; a
     * position outside 0..2 keeps the normal icon. mBean must not be null.
     */
    public int getStatusDrawble(int position) {
        int id = R.drawable.icon_status_normal;
        switch (position) {
            case NEW_AD_SETP_ONE:
                // Step one is complete only with all four texts non-empty, at least one picture,
                // the licence flag equal to 1 and a non-zero promise picture id.
                if (TextUtils.isEmpty(mBean.Title) || TextUtils.isEmpty(mBean.Content)
                        || TextUtils.isEmpty(mBean.Slogan) || TextUtils.isEmpty(mBean.SloganCoreWord)
                        || mBean.EnterpriseScreenAdvertPictures == null || mBean.EnterpriseScreenAdvertPictures.size() == 0
                        || mBean.isAgreeLicence != 1 || mBean.ExchangePromisePictureId == 0)
                    id = R.drawable.icon_status_error;
                else
                    id = R.drawable.icon_status_finish;
                break;
            case NEW_AD_SETP_TWO:
                // Zero put counts and PutSex -1 count as unset.
                if (mBean.SingleUserPutNumber == 0 || mBean.EveryDayPutNumber == 0
                        || TextUtils.isEmpty(mBean.StartTime) || TextUtils.isEmpty(mBean.EndTime)
                        || mBean.PushRegionals == null || mBean.PushRegionals.size() == 0
                        || mBean.PutSex == -1)
                    id = R.drawable.icon_status_error;
                else
                    id = R.drawable.icon_status_finish;
                break;
            case NEW_AD_SETP_THREE:
                if (mBean.ScreenAdvertProducts == null || mBean.ScreenAdvertProducts.size() == 0)
                    id = R.drawable.icon_status_error;
                else
                    id = R.drawable.icon_status_finish;
                break;
        }
        return id;
    }

    /**
     * An extra in the intent means edit mode; otherwise a new empty bean is used.
     */
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            NewAdBean temp = (NewAdBean) intent.getSerializableExtra(NEW_AD_BEAN);
            if (temp != null) {
                mBean = temp;
                // If TimeUtil.compareDate returns true for the stored start date against today as
                // yyyy-MM-dd, both dates are cleared so the user picks them again.
                if (!TextUtils.isEmpty(mBean.StartTime) && TimeUtil.compareDate(mBean.StartTime,
                        TimeUtil.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd")))
                {
                    mBean.StartTime = "";
                    mBean.EndTime = "";
                }
                // Same test on the end date; either test clears both dates.
                if(!TextUtils.isEmpty(mBean.EndTime) && TimeUtil.compareDate(mBean.EndTime,
                        TimeUtil.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd")))
                {
                    mBean.StartTime = "";
                    mBean.EndTime = "";
                }
                // Marks the tabs from the loaded bean before any page change happens.
                setPoint();
                isEdit = true;
            } else {
                mBean = new NewAdBean();
                isEdit = false;
            }
        } else {
            mBean = new NewAdBean();
        }
        // Must exist before setPager, because the adapter's getItem reads and writes it.
        mViews = new HashMap<Integer, Fragment>();
        setPager();
    }

    /**
     * Calls setSelection in the same argument order onPageSelected uses, with current position 0
     * and each tab in turn as the previous one, so every tab gets its status icon.
     */
    public void setPoint() {
        mIndicator.setSelection(0, 0, getStatusDrawble(NEW_AD_SETP_ONE));
        mIndicator.setSelection(0, 1, getStatusDrawble(NEW_AD_SETP_TWO));
        mIndicator.setSelection(0, 2, getStatusDrawble(NEW_AD_SETP_THREE));
    }

    /**
     * Joins the three step tests of getStatusDrawble; true only when every step would show the
     * finish icon.
     */
    private boolean checkData() {
        if (TextUtils.isEmpty(mBean.Title) || TextUtils.isEmpty(mBean.Content)
                || TextUtils.isEmpty(mBean.Slogan) || TextUtils.isEmpty(mBean.SloganCoreWord)
                || mBean.EnterpriseScreenAdvertPictures == null || mBean.EnterpriseScreenAdvertPictures.size() == 0 || mBean.SingleUserPutNumber == 0
                || mBean.EveryDayPutNumber == 0 || TextUtils.isEmpty(mBean.StartTime) || TextUtils.isEmpty(mBean.EndTime)
                || mBean.PutSex == -1 || mBean.PushRegionals == null || mBean.PushRegionals.size() == 0
                || mBean.ScreenAdvertProducts == null || mBean.ScreenAdvertProducts.size() == 0 || mBean.isAgreeLicence != 1 || mBean.ExchangePromisePictureId == 0)
            return false;
        return true;
    }

    /**
     * Only steps one and two are asked for their data; the casts need both fragments in mViews.
     */
    private void getAllData() {
        ((EnterpriseNewAdStepOneFragement) mViews.get(NEW_AD_SETP_ONE)).getFirstData();
        ((EnterpriseNewAdSetpTwoFragement) mViews.get(NEW_AD_SETP_TWO)).getSecondData();
    }

    /**
     * The progress dialog is closed in both callbacks. On success RESULT_OK is set, so the caller
     * receives it when this activity finishes.
     */
    private void submitData() {
        BaseView.showProgressDialog(this, "");
        NewAdBusiness.submitAd(this, mBean, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject result) {
                BaseView.CloseProgressDialog();
                setResult(RESULT_OK);
                showCancelableMsg(BaseBusiness.getResponseMsg(EnterpriseNewAdActivity.this, result), R.string.tip);
            }

            @Override
            public void onFailure(String msg, Throwable ex) {
                BaseView.CloseProgressDialog();
                showMsg(BaseBusiness.getResponseMsg(EnterpriseNewAdActivity.this, msg), R.string.error_tip_title);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
            case R.id.title_opt:
                // Isverify -1 marks a temporary save, which is sent without checkData.
                mBean.Isverify = -1;
                getAllData();
                submitData();
                break;
        }
    }

    @Override
    public void OnEnterpriseIndicatorChanged(int location) {
        // Records the page being left before switching, so onPageSelected collects its data and
        // marks its tab.
        mLastPosition = mViewPager.getCurrentItem();
        mViewPager.setCurrentItem(location, true);
    }

    public void setPager() {
        TabFragmentPagerAdapter mAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
    }

    /**
     * Creates step fragments on demand and keeps mViews matching the fragments the fragment
     * manager holds.
     */
    public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Reuses a cached fragment, so getItem makes at most one instance per position while
            // mViews holds it.
            Fragment fragment = mViews.get(position);
            if (fragment == null)
                switch (position) {
                    case NEW_AD_SETP_ONE:
                        fragment = new EnterpriseNewAdStepOneFragement();
                        mViews.put(position, fragment);
                        break;
                    case NEW_AD_SETP_TWO:
                        fragment = new EnterpriseNewAdSetpTwoFragement();
                        mViews.put(position, fragment);
                        break;
                    case NEW_AD_SETP_THREE:
                        fragment = new EnterpriseNewAdSetpThreeFragement();
                        ((EnterpriseNewAdSetpThreeFragement) fragment).setListener(EnterpriseNewAdActivity.this);
                        mViews.put(position, fragment);
                        break;
                }
            return fragment;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Fragments restored by the fragment manager skip getItem, so they are cached here.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            mViews.put(position, fragment);
            if (fragment instanceof EnterpriseNewAdSetpThreeFragement)
                ((EnterpriseNewAdSetpThreeFragement) fragment).setListener(EnterpriseNewAdActivity.this);
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    @Override
    public void onSubmitListener() {
        // Isverify 0 marks a full submit; data from steps one and two is collected first, so
        // checkData sees the latest input.
        mBean.Isverify = 0;
        getAllData();
        if (checkData())
            submitData();
        else
            showMsg(R.string.check_ad_data, R.string.tip);
    }

    @Override
    public boolean onCheckData() {
        return checkData();
    }

    @Override
    public void setPointStatus() {
        // Refreshes only tab three's icon, passing it as both the current and the previous
        // position.
        mIndicator.setSelection(NEW_AD_SETP_THREE, NEW_AD_SETP_THREE, getStatusDrawble(NEW_AD_SETP_THREE));
    }
}
