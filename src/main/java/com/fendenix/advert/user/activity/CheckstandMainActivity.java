/*
 * Shows the checkstand home screen: a summary request fills in the VIP text, the balance and the
 * counts in two tab titles, and may prompt about an unfinished survey once per calendar day. Two
 * fragments sit in a ViewPager under a row of TextView tabs built in code, and an indicator image
 * slides one tab width on each page change. initData must run before initView because initView
 * puts the fragments it creates into the pager list. A RESULT_OK return from the VIP page, the
 * account page or request code 25 fetches the summary again, and code 25 also reloads both
 * fragments' lists.
 */
package com.fendenix.advert.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.user.bean.CheckstandInfoBean;
import com.fendenix.advert.user.business.CheckstandBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.setting.activity.MicroSurveyActivity;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 类描述：收银台首页
 */
public class CheckstandMainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes matched in onActivityResult: 23 for the VIP page and 24 for the account page.
     */
    private static final int mRequestCode =23;
    private static final int mRequestCode2 =24;
    /**
     * Public, unlike the other two; a RESULT_OK with this code also calls refreshListData on both
     * fragments.
     */
    public static final int mRequestCode3 =25;
    public ViewPager mViewPager;//容纳tab的容器
    public List<Fragment> mFragmentList;//tab容器

    private ImageView mIvLine;//指引线
    private LinearLayout mTxtContent;//包含tab的容器
    /**
     * Width of one tab in pixels, set in setImageView; for example a 1080 px screen with 2 tabs
     * gives 540.
     */
    private int mOffset = 0;//图片平移偏移量
    /**
     * Page index the indicator currently sits at; it is the start point of the next slide
     * animation.
     */
    private int mCurrent = 0;//当前指引线所处在的位置

    private String[] mTxtTitles;//tab的标题

    private UnreciveMoneyFragment mUnreciveMoneyFragment;
    private RecivedMoneyFragment mRecivedMoneyFragment;
    private CheckstandInfoBean mCheckstandInfoBean;
    private Button mBecomeVipBtn;
    private TextView mUserVipInfoTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.checkstand_main_activity);
        initData();
        initView();
    }

    /**
     * Shows a progress dialog, creates both fragments and starts the asynchronous summary request;
     * the result is handled on success or failure, and the dialog is closed in both cases.
     */
    private void initData(){
        BaseView.showProgressDialog(this, "");
        mUnreciveMoneyFragment = new UnreciveMoneyFragment();
        mRecivedMoneyFragment = new RecivedMoneyFragment();
        CheckstandBusiness.getSummaryInfo(CheckstandMainActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                mCheckstandInfoBean = CheckstandBusiness.parseToCheckstandInfoBean(response.toString());
                if(mCheckstandInfoBean != null){
                    initViewWhenDataReady();
                } else { //返回数据解析报异常
                    // A null bean means the response could not be parsed, so nothing on screen is
                    // updated.
                    showCancelableMsg("返回数据异常", R.string.tip);
                }
            }

            @Override
            public void onFailure(String innerMessage, Throwable throwable) {
                BaseView.CloseProgressDialog();
                showCancelableMsg(BaseBusinessFor2.getResponseMsg(CheckstandMainActivity.this, innerMessage), R.string.tip);
            }
        });
    }

    /**
     * Runs after every successful summary parse and relies on mBecomeVipBtn and the tab TextViews
     * already built by initView. It rewrites the VIP button and info text, the balance and both
     * tab titles.
     */
    private void initViewWhenDataReady(){
        mUserVipInfoTv = (TextView)findViewById(R.id.user_vip_info_tv);
        // A nonzero VipLevel shows the upgrade label with level and daily limit; zero shows the
        // become-VIP label with the limit only, so the else-if covers every remaining case.
        if(mCheckstandInfoBean.VipLevel != 0){ //用户已开通vip
            mBecomeVipBtn.setText(R.string.upgrade_grade);
            mUserVipInfoTv.setText(getResources().getString(R.string.checkstandmain_user_vip_info_string, String.valueOf(mCheckstandInfoBean.VipLevel), String.valueOf(mCheckstandInfoBean.MaxDailyMoney)));
        } else if(mCheckstandInfoBean.VipLevel == 0){
            mBecomeVipBtn.setText(R.string.sliver_become_vip);
            mUserVipInfoTv.setText(getResources().getString(R.string.checkstandmain_user_no_vip_info_string, String.valueOf(mCheckstandInfoBean.MaxDailyMoney)));
        }
        ((TextView)findViewById(R.id.account_money_rest_num_tv)).setText("¥" + NumberUtil.parseToString(String.valueOf(mCheckstandInfoBean.Balance)));
        // Index -1 writes the first tab title and 0 the second; see setTabTitleText.
        setTabTitleText(-1, getResources().getString(R.string.checkstandmain_already_tab_title,mCheckstandInfoBean.TotalUnreadAds));
        setTabTitleText(0, getResources().getString(R.string.checkstandmain_available_tab_title, mCheckstandInfoBean.TotalReadAds));
        // Because of short-circuiting, shouldShowSurveyNoFinishDialog, which also stores today's
        // timestamp, is only called while the survey is incomplete.
        if(!mCheckstandInfoBean.IsSurveyCompleted&&shouldShowSurveyNoFinishDialog()){
            final ZditDialog dialog=new ZditDialog(this, R.string.checkstandmain_advert_click_tip_string, R.string.tip);
            dialog.setNegativeButton(R.string.checkstandmain_advert_click_tip_sure_string, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    dialog.dismiss();
                }
            });
            // The positive button closes the dialog and opens the survey page; the negative one
            // only closes it.
            dialog.setPositiveButton(R.string.checkstandmain_advert_click_tip_cancel_string, new ZditDialog.DialogOnClickListener() {
                @Override
                public void onClick(String firstText, String secondText) {
                    dialog.dismiss();
                    startActivity(new Intent(CheckstandMainActivity.this,MicroSurveyActivity.class));
                }
            });
            dialog.show();

        }
    }

    /**
     * Compares today's yyyy-MM-dd string with that of the time last stored under the
     * customer-specific key. On a new day it stores the current time and returns true, so the
     * prompt appears at most once per day. A missing key reads as 0, which formats to a different
     * day, so the first call returns true. For example, a time stored at 09:00 makes a call at
     * 18:00 the same day return false, and a call the next morning return true.
     */
    private boolean shouldShowSurveyNoFinishDialog(){
        boolean shouldShow=false;
        SharedPreferencesUtil share=new SharedPreferencesUtil(this);
        long oldTime=share.getLong(SystemBase.customerId+"mirco_look",0);
        long newTime = System.currentTimeMillis();
        if(TimeUtil.formatDate(newTime, "yyyy-MM-dd").equals(TimeUtil.formatDate(oldTime,"yyyy-MM-dd"))){
            shouldShow=false;
        } else {
            share.putLong(SystemBase.customerId+"mirco_look",newTime);
            shouldShow=true;
        }
        return shouldShow;
    }
    /**
     * Returns false until a summary has been parsed.
     */
    public boolean getIsSurveyCompleted(){
        return (mCheckstandInfoBean!=null)?mCheckstandInfoBean.IsSurveyCompleted:false;
    }

    //初始化tab
    private void initView() {
        ((TextView)findViewById(R.id.title)).setText(R.string.checkstandmain_activity_title_string);
        ((TextView)findViewById(R.id.title_opt)).setVisibility(View.VISIBLE);
        ((TextView)findViewById(R.id.title_opt)).setText(R.string.checkstandmain_descript);
        // All clicks on these views are dispatched by the switch in onClick.
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.title_opt).setOnClickListener(this);
        findViewById(R.id.account_money_rest_rl).setOnClickListener(this);
        mViewPager = (ViewPager) findViewById(R.id.tab_content_view_pager);
        mIvLine = (ImageView) findViewById(R.id.tab_scroll_img);
        mTxtContent = (LinearLayout) findViewById(R.id.txt_content);
        mFragmentList = new ArrayList<>();

        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());//初始化ViewPager
        // With only two pages, a limit of 1 keeps both fragments alive while switching.
        mViewPager.setOffscreenPageLimit(1);//预加载多少个fragment

        mBecomeVipBtn = (Button)findViewById(R.id.goto_vip_btn);
        mBecomeVipBtn.setOnClickListener(this);

        // The initial titles show a count of 0 until the summary arrives.
        List<Fragment> _fList = new ArrayList<Fragment>();
        _fList.add(mUnreciveMoneyFragment);
        _fList.add(mRecivedMoneyFragment);
        addViews(new String[]{getResources().getString(R.string.checkstandmain_already_tab_title,0), getResources().getString(R.string.checkstandmain_available_tab_title,0)},
                _fList);
    }

    /**
     * 设置指引线移动
     *
     * @param position
     */
    private void setImagePosition(int position) {
        // 指引线移动的动画
        Animation anim = new TranslateAnimation(mOffset * mCurrent, mOffset
                * position, 0, 0);
        // The start and end X values are computed from the old mCurrent before it is overwritten;
        // for example, with 540 px tabs, going from page 0 to 1 slides from 0 to 540.
        mCurrent = position;
        // A TranslateAnimation does not move the view itself, so fillAfter is what keeps the line
        // under the selected tab.
        anim.setFillAfter(true);// True:图片停在动画结束位置
        anim.setDuration(300);// 动画持续时间设定
        mIvLine.startAnimation(anim);
    }


    /**
     *
     * @param titleList
     *            类型 : String[] 每个Tab的标题
     * @param list
     * @Description 内容区域添加View 的方法
     */
    public void addViews(String[] titleList, List<Fragment> list) {

        // The titles must be stored first because setImageView and createTabItem read mTxtTitles;
        // the adapter is attached last, once the tab row exists.
        this.mTxtTitles = titleList;
        this.mFragmentList = list;
        setImageView();
        createTabItem();
        mViewPager.setAdapter(new TabFragmentPagerAdapter(
                getSupportFragmentManager()));
    }

    /**
     * 获取横向的 LinearLayout 作为单个Title的容器,文本TextView就是单个的Tab
     */

    private void createTabItem() {
        // Each tab gets width 0 and weight 1, so all tabs share the row equally and match the
        // mOffset slice. A tap selects its page, which triggers onPageSelected and the indicator
        // animation.
        for (int i = 0; i < mTxtTitles.length; i++) {
            final TextView view = new TextView(this);
            view.setText(mTxtTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            view.setTextColor(this.getResources().getColor(
                    R.color.common_black_word));
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            view.setGravity(Gravity.CENTER);
            view.setBackgroundResource(R.drawable.white_no_cornor_selector);
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTxtContent.addView(view);
        }

    }

    /*
     * 刷新页卡标题
     */
    public void refreshAdvertNum(int leftOrRight, int advertNum){
        // Values other than -1 and 0 are ignored.
        if(leftOrRight == -1){
            setTabTitleText(leftOrRight, getResources().getString(R.string.checkstandmain_already_tab_title, advertNum));
        } else if(leftOrRight == 0){
            setTabTitleText(leftOrRight, getResources().getString(R.string.checkstandmain_available_tab_title, advertNum));
        }
    }

    /**
     * Maps -1, 0 and 1 to tab children 0, 1 and 2; any other value, or a null tab row, leaves the
     * titles unchanged.
     */
    private void setTabTitleText(int leftOrRight, String text){
        if (leftOrRight==-1){ //左边的标题
            if(mTxtContent != null)
                ((TextView)mTxtContent.getChildAt(0)).setText(text);
        } else if (leftOrRight==0){ //右边的标题
            if(mTxtContent != null)
                ((TextView)mTxtContent.getChildAt(1)).setText(text);
        } else if(leftOrRight == 1){
            if(mTxtContent != null)
                ((TextView)mTxtContent.getChildAt(2)).setText(text);
        }
    }

    /**
     * Serves pages straight from mFragmentList, so the page order follows that list.
     */
    private class TabFragmentPagerAdapter extends FragmentPagerAdapter {

        public TabFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }

    /**
     *
     * @Description 初始化指引线的方法
     */
    private void setImageView() {
        // Sizes the indicator to one tab width (screen width divided by tab count, e.g. 1080 / 2 =
        // 540) and stores the same value as the slide step.
        DisplayMetrics dm = new DisplayMetrics();// 获取分辨率
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int nums = mTxtTitles.length;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mIvLine.getLayoutParams();
        int bmpW = dm.widthPixels / nums;
        params.width = bmpW;
        mIvLine.setLayoutParams(params);
        int screenW = dm.widthPixels;
        mOffset = (screenW / nums);
        // The image matrix is translated by one mOffset, and mCurrent is reset to 0 so the next
        // animation starts from the first tab.
        Matrix matrix = new Matrix();
        matrix.postTranslate(mOffset, 0);
        mIvLine.setImageMatrix(matrix);// 设置动画初始位置
        mCurrent = 0;
    }

    /**
     * ViewPager切换监听器
     *
     */
    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes and tab taps both end here, so the indicator follows either.
            setImagePosition(position);
        }

    }
    /**
     * Repeats the summary request without recreating the fragments, then redraws through
     * initViewWhenDataReady.
     */
    private void refreshDataAndView(){
        BaseView.showProgressDialog(this, "");
        CheckstandBusiness.getSummaryInfo(CheckstandMainActivity.this, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(JSONObject response) {
                BaseView.CloseProgressDialog();
                mCheckstandInfoBean = CheckstandBusiness.parseToCheckstandInfoBean(response.toString());
                if(mCheckstandInfoBean != null){
                    initViewWhenDataReady();
                } else { //返回数据解析报异常
                    showCancelableMsg("返回数据异常", R.string.tip);
                }
            }

            @Override
            public void onFailure(String innerMessage, Throwable throwable) {
                BaseView.CloseProgressDialog();
                showCancelableMsg(BaseBusinessFor2.getResponseMsg(CheckstandMainActivity.this, innerMessage), R.string.tip);
            }
        });
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.title_back:
                finish();
                break;
            case R.id.goto_vip_btn:
                startActivityForResult(new Intent(this, AdvertUserVipActivity.class),mRequestCode);
                break;
            case R.id.account_money_rest_rl:
                startActivityForResult(new Intent(this, AccountInfoActivity.class),mRequestCode2);
                break;
            case R.id.title_opt:
                startActivity(new Intent(this,CheckstandDescriptActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK triggers a refresh; other results for these three codes are dropped
        // without calling super, while unknown codes go to super.
        if(requestCode == mRequestCode){
            if(resultCode==Activity.RESULT_OK){
                refreshDataAndView();
            }
        }else if(requestCode == mRequestCode2){
            if(resultCode==Activity.RESULT_OK){
                refreshDataAndView();
            }
        } else if(requestCode == mRequestCode3){
            if(resultCode==Activity.RESULT_OK){
                refreshDataAndView();
                mUnreciveMoneyFragment.refreshListData();
                mRecivedMoneyFragment.refreshListData();
            }
        } else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}
