/*
 * Drives a three-step wizard for creating or editing a precise direct ad, with one ViewPager
 * fragment per step. initData builds the pager, then loads the ad's edit data (accuracyAdvertId,
 * or 0 for a new ad) into the static mPushAdBean. It clears delivery times that compareDate flags,
 * rebuilds chosen survey answers for an existing ad, and pushes the bean into all three fragments.
 * Each page change pulls step one's input back into the bean and updates the indicator with a
 * status icon computed from the bean. Save stores a draft without checks. Step three's callback
 * submits for audit only when checkData passes.
 */
package com.fendenix.advert.enterprise.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.enterprise.bean.QuestionAnswerBean;
import com.fendenix.advert.enterprise.bean.QuestionBean;
import com.fendenix.advert.enterprise.bean.QuestionOptionBean;
import com.fendenix.advert.enterprise.business.AccuracyDirectAdsBusiness;
import com.fendenix.advert.enterprise.business.PushAdBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.TimeUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.EnterpriseNewAddIndicator;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 新增精准直投
 */
public class AccuracyDirectNewAdActivity extends BaseActivity implements View.OnClickListener, EnterpriseNewAddIndicator.EnterpriseIndicatorChangedListener {

	public static final int NEW_AD_SETP_ONE 		= 0;		// 步骤1
	public static final int NEW_AD_SETP_TWO 		= 1;		// 步骤2
	public static final int NEW_AD_SETP_THREE 		= 2;		// 步骤3
	
	public static final int REQUEAT_CODE_RECHARGE 	= 10;		// 充值requestCode
	
	/**
	 * Used only by getStatusDrawble for the step-three icon. checkData applies the bean's own
	 * MinTargetUsers and AvailableAdsCount limits instead.
	 */
	public final int TARGET_USERS_COUNT = 100;
	/**
	 * Passed as saveAction to saveAds: the title-bar save sends 0, and step three's submit sends
	 * 1.
	 */
	public final int SAVE_ACTION_TEMPORARY_SAVE = 0, SAVE_ACTION_SUBMIT_AUDIT = 1;
	public static final String NEW_AD_BEAN			= "newAdBean";
	
	private ViewPager mViewPager;
	private TabFragmentPagerAdapter mViewPagerAdapter;
	private EnterpriseNewAddIndicator mIndicator;
	private int mLastPosition;

	/**
	 * Public and static, so it can be reached as AccuracyDirectNewAdActivity.mPushAdBean. Each
	 * initData call replaces it, and every status check and validation reads it.
	 */
	public static PushAdBean mPushAdBean;
	/**
	 * Comes from the accuracyAdvertId extra. 0 means a new ad, which skips setAnswers and
	 * setPoint.
	 */
	private int mAdsId;
	
	public int getNewId(){
		return mAdsId;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accuracy_direct_new_ad);
		findView();
	}

	public void findView(){
		
		findViewById(R.id.title_back).setOnClickListener(this);		// 返回
		((TextView) findViewById(R.id.title)).setText(R.string.accuracy_direct_add_direct); // 设置标题
		findViewById(R.id.title_opt).setVisibility(View.VISIBLE);	// 设置保存按钮
		findViewById(R.id.title_opt).setOnClickListener(this);
		((Button)findViewById(R.id.title_opt)).setText(R.string.save);
		
		mIndicator = (EnterpriseNewAddIndicator) findViewById(R.id.new_ad_tab);
		mIndicator.seOnEnterpriseIndicatorChangedListener(this);
		mIndicator.setTabTitle(getResources().getStringArray(R.array.accuracy_direct_new_ad_progress));
		mViewPager = (ViewPager) findViewById(R.id.enterprise_view_pager);
		// With three pages, a limit of 2 keeps every step fragment alive, so the positional casts
		// on the adapter list always find live fragments.
		mViewPager.setOffscreenPageLimit(2);
		
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			// Step one's getData runs before the old step's status icon is computed, so that icon
			// reflects what the user just typed. mLastPosition is updated only at the end, so it
			// still names the step being left.
			@Override
			public void onPageSelected(int position) {
				// 判断前一步骤是否需要获取或设置数据
				switch (mLastPosition) {
					case NEW_AD_SETP_ONE:
						((AccuracyDirectNewAdOneFragement)mViewPagerAdapter.getList().get(mLastPosition)).getData();
						break;
				}
				
				// 判断当前步骤是否需要获取或设置数据
				switch(position) {
					case NEW_AD_SETP_ONE:
					case NEW_AD_SETP_THREE:
						// The indicator's bottom divider view is visible on steps one and three
						// and hidden on step two.
						mIndicator.findViewById(R.id.tab_view_bottom_driver).setVisibility(View.VISIBLE);
						break;
					case NEW_AD_SETP_TWO:
						mIndicator.findViewById(R.id.tab_view_bottom_driver).setVisibility(View.GONE);
						break;
				}
				
				if (position==NEW_AD_SETP_THREE) { //步骤3
					((AccuracyDirectNewAdThreeFragement)mViewPagerAdapter.getList().get(position)).setFillStateBoforeStep();
				}
				// The icon passed in belongs to mLastPosition, the step being left, not the newly
				// selected one.
				mIndicator.setSelection(position, mLastPosition, getStatusDrawble(mLastPosition));
				mLastPosition = position;
			}
			
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			@Override
			public void onPageScrollStateChanged(int state) {
				
			}
		});
		
		initData();
	}
	
	
	public void initData() {
		// The pager must exist before the request starts, because the success callback calls
		// initView, which casts the adapter's fragments.
		setPager();
		
		// 设置默认步骤选项卡
		Intent intent = getIntent();
		if(intent != null) {
			mAdsId = intent.getIntExtra("accuracyAdvertId", 0);
			
			int type = intent.getIntExtra("params_type", 0);
			// An empty bean is installed before the reply arrives, so status checks made meanwhile
			// read a non-null bean.
			mPushAdBean = new PushAdBean();
			BaseView.showProgressDialog(this, "");
			AccuracyDirectAdsBusiness.getAccuracyDirectAdsEditData(this, SystemBase.customerId, mAdsId, type, new JsonHttpResponseHandler() {
				@Override
				public void onSuccess(JSONObject response) {
					BaseView.CloseProgressDialog();
					
					mPushAdBean = PushAdBusiness.parseBean(response.toString());
					//投放时间判断
					if (!TextUtils.isEmpty(mPushAdBean.StartTime)) {
						// Both the current minute and StartTime are reformatted to yyyy-MM-dd
						// HH:mm before comparing. When compareDate returns true, both times are
						// cleared, so step two shows as unfinished until new times are chosen.
						if(TimeUtil.compareDate(TimeUtil.strToDate(TimeUtil.formatDate(Calendar.getInstance().getTimeInMillis(),
								"yyyy-MM-dd HH:mm"), "yyyy-MM-dd HH:mm"),TimeUtil.strToDate(TimeUtil.formatDate(mPushAdBean.StartTime, "yyyy-MM-dd HH:mm"),"yyyy-MM-dd HH:mm"))) {
							mPushAdBean.StartTime = "";
							mPushAdBean.EndTime = "";
						}
					}
					
					// EndTime is compared against today's date with no time part. A true result
					// clears both times, as in the start-time check above.
					if (!TextUtils.isEmpty(mPushAdBean.EndTime)) {
						if(TimeUtil.compareDate(mPushAdBean.EndTime,
								TimeUtil.formatDate(Calendar.getInstance().getTimeInMillis(), "yyyy-MM-dd"))) {
							mPushAdBean.StartTime = "";
							mPushAdBean.EndTime = "";
						}
					}
					
					// Only an existing ad (id > 0) carries selected options in its questions,
					// which have to be turned into answers.
					if (mAdsId>0) {
						setAnswers();
					}
					initView();
					mIndicator.setSelection(0, 0, getStatusDrawble(0));
				}
				
				@Override
				public void onFailure(String responseString, Throwable error) {
					BaseView.CloseProgressDialog();
					
					// On failure the fields fall back to an empty bean, so the wizard can still be
					// filled in from scratch.
					mPushAdBean = new PushAdBean();
					showCancelableMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectNewAdActivity.this, responseString), R.string.error_tip_title);
				}
			});
		}
	}
	
	
	/**
	 * 根据问题列表填充选中答案
	 */
	private void setAnswers() {
		// Builds one answer per question and keeps only answers with at least one chosen option. A
		// missing answer list is created first, then appended to.
		if (mPushAdBean!=null && mPushAdBean.PostSurveyQuestions!=null) {
			if (mPushAdBean.PostSurveyOptions==null) {
			        mPushAdBean.PostSurveyOptions = new ArrayList<QuestionAnswerBean>();
			}
			for (int i = 0; i < mPushAdBean.PostSurveyQuestions.size(); i++) {
				QuestionBean bean = mPushAdBean.PostSurveyQuestions.get(i);
				QuestionAnswerBean temp = getAnswer(bean);
				if(temp != null && temp.ChosenOptions != null && temp.ChosenOptions.size() > 0)
				mPushAdBean.PostSurveyOptions.add(temp);
			}
		}
		
	}
	
	/**
	 * Collects the ids of options flagged IsSelected. For example, options 5 (selected) and 7 (not
	 * selected) give an answer with ChosenOptions [5] for that question's Id.
	 */
	private QuestionAnswerBean getAnswer(QuestionBean bean) {
		QuestionAnswerBean answer = new QuestionAnswerBean();
		answer.ChosenOptions = new ArrayList<Integer>();
		answer.QuestionId = bean.Id;
		
		if (bean != null) {
			for (int i = 0; i < bean.Options.size(); i++) {
				QuestionOptionBean temp = bean.Options.get(i);
				if (temp.IsSelected) {
					answer.ChosenOptions.add(temp.Id);
				}
			}
		
			return answer;
		}
		return answer;
	}
	
	private void initView() {
		// For an existing ad, all three step icons are set at once so the user can see which steps
		// are already complete.
		if (mAdsId!=0) {
			setPoint();	
		}
		
		// Fragments are reached by position 0, 1 and 2, matching the order in which setPager adds
		// them.
		if (mViewPagerAdapter.getList() != null && mViewPagerAdapter.getList().size() >= 3) {
			((AccuracyDirectNewAdOneFragement)mViewPagerAdapter.getList().get(0)).setData();
			((AccuracyDirectNewAdTwoFragement)mViewPagerAdapter.getList().get(1)).setData();
			((AccuracyDirectNewAdThreeFragement)mViewPagerAdapter.getList().get(2)).setData();
		}
	}
	
	
	/**
	 * 获取进度状态
	 */
	public int getStatusDrawble(int step) {
		// Returns the error icon when a step's required fields are missing, the finish icon when
		// they are complete, and the normal icon when the bean is null.
		int resid = R.drawable.icon_status_normal;
		if (mPushAdBean!=null) {
			switch (step) {
			case NEW_AD_SETP_ONE:
				if (TextUtils.isEmpty(mPushAdBean.AdName) || TextUtils.isEmpty(mPushAdBean.AdContent) || mPushAdBean.Pictures.size()==0 || !checkPhoneAndAddress() || mPushAdBean.isAgreeLicence != 1) {
					resid =  R.drawable.icon_status_error;
				} else {
					resid = R.drawable.icon_status_finish;
				}
				break;
			case NEW_AD_SETP_TWO:
				if (mPushAdBean.PostLocations == null || mPushAdBean.PostLocations.size() == 0 || TextUtils.isEmpty(mPushAdBean.StartTime) || TextUtils.isEmpty(mPushAdBean.EndTime)) {
					resid =  R.drawable.icon_status_error;
				} else {
					resid = R.drawable.icon_status_finish;
				}
				break;
			case NEW_AD_SETP_THREE:
				// A null TargetUsersCount keeps the normal icon. Otherwise, for example, 80 gives
				// the error icon (below 100) and 100 gives the finish icon.
				if (mPushAdBean.TargetUsersCount!=null) {
					if (mPushAdBean.TargetUsersCount<TARGET_USERS_COUNT) {
						resid =  R.drawable.icon_status_error;
					} else {
						resid = R.drawable.icon_status_finish;
					}
				}
				break;
			}
		}
		return resid;
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back:// 返回
				finish();
				break;
			case R.id.title_opt: //保存
				// A draft save only pulls in step one's input and submits with action 0, without
				// running checkData.
				getAllData();
				submitData(SAVE_ACTION_TEMPORARY_SAVE);
				break;
			default:
				break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void OnEnterpriseIndicatorChanged(int location) {
		// Recording the current page first lets onPageSelected treat it as the step being left.
		// setCurrentItem with the current page triggers no selection callback.
		mLastPosition = mViewPager.getCurrentItem();
		mViewPager.setCurrentItem(location,true);
	}
	
	public void setPager(){
		List<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new AccuracyDirectNewAdOneFragement());
		fragments.add(new AccuracyDirectNewAdTwoFragement());
		// Only the step-three fragment gets the activity and a listener, through which it submits,
		// validates and refreshes its own icon.
		AccuracyDirectNewAdThreeFragement threeFragement=new AccuracyDirectNewAdThreeFragement(this);
		threeFragement.setListener(mStepThirdListener);
		fragments.add(threeFragement);
		
		mViewPagerAdapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		mViewPager.setAdapter(mViewPagerAdapter);
	}
	
	public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> fragmentList;
		
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		
		public TabFragmentPagerAdapter(FragmentManager fm,
				List<Fragment> fragmentList) {
			super(fm);
			this.fragmentList = fragmentList;
		}
		
		@Override
		public Fragment getItem(int position) {
			// With a null list this returns null, but getCount still calls size on that list.
			return fragmentList == null ? null : fragmentList.get(position);
		}
		
		@Override
		public int getCount() {
			return fragmentList.size();
		}
		
		public List<Fragment> getList() {
			return fragmentList;
		}
	}
	
	/**
	 * 设置指示进度状态
	 */
	public void setPoint(){
		// The first setSelection argument stays step one while the second and third cover each
		// step and its own status icon.
		mIndicator.setSelection(NEW_AD_SETP_ONE, NEW_AD_SETP_ONE,getStatusDrawble(NEW_AD_SETP_ONE));
		mIndicator.setSelection(NEW_AD_SETP_ONE, NEW_AD_SETP_TWO,getStatusDrawble(NEW_AD_SETP_TWO));
		mIndicator.setSelection(NEW_AD_SETP_ONE, NEW_AD_SETP_THREE,getStatusDrawble(NEW_AD_SETP_THREE));
	}
	
	/**
	 * 步骤3回调
	 */
	private AccuracyDirectNewAdThreeFragement.StepThirdListener mStepThirdListener=new AccuracyDirectNewAdThreeFragement.StepThirdListener() {
		@Override
		public void onSubmitListener() {
			// Step one's input is pulled into the bean before validating, because the bean is
			// otherwise refreshed only when the user leaves step one.
			getAllData();
			if (checkData()) {
				submitData(SAVE_ACTION_SUBMIT_AUDIT);
			}else {
				showMsg(R.string.check_ad_data, R.string.tip);
			}
		}
		
		@Override
		public boolean onCheckData() {
			return checkData();
		}
		
		@Override
		public void setPointStatus() {
			mIndicator.setSelection(NEW_AD_SETP_THREE, NEW_AD_SETP_THREE,getStatusDrawble(NEW_AD_SETP_THREE));
		}
	};
	
	/**
	 * 对所填数据进行校验
	 */
	private boolean checkData() {
		// Every step's rules have to hold together. For example, with MinTargetUsers 50 and
		// AvailableAdsCount 200, a TargetUsersCount of 120 passes, while 40 or 250 fails.
		boolean flag = false;
		if ((!TextUtils.isEmpty(mPushAdBean.AdName))
				&& (!TextUtils.isEmpty(mPushAdBean.AdContent)) && mPushAdBean.Pictures.size()!=0 && checkPhoneAndAddress()
				&& mPushAdBean.PostLocations != null && mPushAdBean.PostLocations.size() > 0
				&& (!TextUtils.isEmpty(mPushAdBean.StartTime)) && (!TextUtils.isEmpty(mPushAdBean.EndTime))
				&& mPushAdBean.TargetUsersCount != null
				&& mPushAdBean.TargetUsersCount >= mPushAdBean.MinTargetUsers
				&& mPushAdBean.TargetUsersCount <= mPushAdBean.AvailableAdsCount // 可用精准数不能小于目标人数
				&& mPushAdBean.isAgreeLicence == 1) {
			flag = true;
		}
		return flag;
	}
	
	/**
	 * 检查是否输入电话或地址
	 */
	private boolean checkPhoneAndAddress() {
		boolean flag = true;
		
		// A field is required only when it is marked for display. The else-if is safe because
		// either failure alone already makes the result false.
		if (mPushAdBean.IsShowAdEnterprisePhone && TextUtils.isEmpty(mPushAdBean.AdEnterprisePhone)) {
			flag = false;
		} else if (mPushAdBean.IsShowAdEnterpriseAddress && TextUtils.isEmpty(mPushAdBean.AdEnterpriseAddress)) {
			flag = false;
		} 
		
		return flag;
	}
	
	/**
	 * 获取当前填写的数据
	 */
	private void getAllData() {
		((AccuracyDirectNewAdOneFragement)mViewPagerAdapter.getList().get(NEW_AD_SETP_ONE)).getData();
	}
	
	private void submitData(int saveAction) {
		BaseView.showProgressDialog(this, "");
		
		AccuracyDirectAdsBusiness.saveAds(this, SystemBase.customerId, saveAction, mPushAdBean, new JsonHttpResponseHandler() {
			public void onSuccess(org.json.JSONObject result) {
				BaseView.CloseProgressDialog();
				
				// RESULT_OK is set before the message is shown, so the result is already in place
				// when the screen is later finished.
				setResult(Activity.RESULT_OK);
				showCancelableMsg(getString(R.string.save_success), R.string.tip);
			};
			
			public void onFailure(String response, Throwable e) {
				BaseView.CloseProgressDialog();
				
				showMsg(BaseBusinessFor2.getResponseMsg(AccuracyDirectNewAdActivity.this, response), R.string.error_tip_title);
			};
		});
	}
	
}
