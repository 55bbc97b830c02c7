/*
 * Hosts the advertiser home screen: a two-page ViewPager with a tab strip and a sliding indicator
 * line, plus a SlidingMenu that holds the settings view. onCreate builds the views and pages, then
 * starts the update check, the verification lookup, notification routing and splash caching. Each
 * onResume re-checks the login and refreshes the profile and unread count. Profile and
 * verification data come from local DB rows while they are younger than
 * SystemBase.UPDATE_TIME_INTERVAL, and from the network otherwise. Results are written into
 * SystemBase statics, which onDestroy resets.
 */
package com.fendenix.main;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.user.activity.CheckstandMoneyFromFansActivity;
import com.fendenix.advert.user.activity.ECshopExchangeActivity;
import com.fendenix.advert.user.activity.HomeOfRankingListActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.ZditApplication;
import com.fendenix.bean.BaseRespondBean;
import com.fendenix.bean.LoginBean;
import com.fendenix.bean.SplashScreenBean;
import com.fendenix.bean.UpdateBean;
import com.fendenix.bean.VerificationInfoBean;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.LoginBusiness;
import com.fendenix.business.SplashScreenBusiness;
import com.fendenix.business.UpdateBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.push.PushBusiness;
import com.fendenix.setting.activity.CardEditActivity;
import com.fendenix.setting.activity.MessageCenterActivity;
import com.fendenix.setting.bean.CardInfoBean;
import com.fendenix.setting.business.BusinessCardInfoBusiness;
import com.fendenix.setting.business.GetIdentityVerificationBusiness;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.widget.slidingmenu.SlidingMenu;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * @describe:广告主MainActivity
 */
public class MainActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Map keys and ViewPager positions for the two pages; TabFragmentPagerAdapter uses them
	 * directly as positions, so they must stay 0 and 1.
	 */
	private final int ADVERT_USER = 0;
	private final int ADVERT_COMPANY = 1;
	private SlidingMenu mSlidingMenu;
	private LinearLayout mTxtContent;
	private ViewPager mViewPager;
	private ImageView mIvLine;
	/**
	 * Page fragments keyed by position; created in addViews, replaced in resetView, and read by
	 * the adapter and by onNetWorkChanged.
	 */
	private Map<Integer, Fragment> mViews;
	private String[] title;
	/**
	 * Width in pixels of one tab, set in setImageView; setImagePosition multiplies it by page
	 * indexes to get the indicator's x positions.
	 */
	private int mOffset = 0;
	/**
	 * Page the indicator currently rests on; it is the start point of the next animation.
	 */
	private int mCurrent = 0; // 当前页卡编号
	private SettingView mSettingView;
	public static final String FLASH_DATA_CACHE = SystemBase.DATA_CACHE_PATH + "flashconfigure";
	public static final String NOTIFICATION_TYPE = "notificationTypeKey";
	public static final String NOTIFICATION_MSG_ID = "notificationMsgId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Location is only requested when both coordinates are still exactly 0, which is taken to
		// mean no fix has been stored yet.
		if (SystemBase.Latitude == 0 && SystemBase.Longitude == 0) {
			((ZditApplication) getApplication()).beginLocation();
		}
		initView();
		initData();
		checkUpdate();
		//获取用户认证信息
		getVerificationInfo();
		//检测跳转类型
		checkIntentType();
		//缓存闪图
		cacheFlashImg();
	}
	
	/**
	 * Asks the server for splash data sized to the screen. The raw JSON is written to
	 * FLASH_DATA_CACHE before it is checked, so an unparsable response is still cached, but the
	 * picture is fetched only when parsing yields a bean.
	 */
	private void cacheFlashImg() {
		int widthPx = ScreenUtil.getScreenWidth(this);
		// Height left after removing ScreenUtil.dip2px(this, 146) pixels; for example 1920 minus
		// 438 gives 1482 when that call returns 438.
		int heightPx = ScreenUtil.getScreenHeight(this) - ScreenUtil.dip2px(this, 146);
		SplashScreenBusiness.getSplashScreenInfo(this, widthPx, heightPx, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				SplashScreenBean bean = SplashScreenBusiness.parseSplashScreen(response.toString());
				FileUtil.cacheStringToFile(response.toString(), FLASH_DATA_CACHE);
				if(bean != null)
					downFlashImg(bean.PictureUrl);
			}

			@Override
			public void onFailure(String response, Throwable e) {
			}
			
		});
	}
	
	/**
	 * Prefixes the relative PictureUrl with a fixed base address. The ImageView is created only as
	 * a download target and is never added to any layout.
	 */
	private void downFlashImg(String picUrl) {
		picUrl = "http://imgcdn.adhub.example/Services/CustomerService/" + picUrl;
		BitmapUtil.getInstance().download(picUrl, new ImageView(this));
	}
	
	/**
	 * Routes a launch from a push notification. A missing or -1 type means a normal start. A
	 * non-empty message id is reported as a click before routing. Type 2 and unknown types open
	 * nothing. Types 1, 3, 4 and 5 open their screen after a one-second delay, so it opens on top
	 * of the main screen.
	 */
	private void checkIntentType(){
		Intent intent = getIntent();
		if(intent!=null){
			int type = intent.getIntExtra(NOTIFICATION_TYPE, -1);
			if(type!=-1){
				final String msgId = intent.getStringExtra(NOTIFICATION_MSG_ID);
				if(!TextUtils.isEmpty(msgId)){
					PushBusiness.sendPushClick(this, msgId);
				}
				Intent temp = null;
				switch (type) {
				case 1://消息中心
					temp = new Intent(this,MessageCenterActivity.class);
					break;
				case 2:
					return;
				case 3:
					temp = new Intent(this,ECshopExchangeActivity.class);
					break;
				case 4:
					temp = new Intent(this,CheckstandMoneyFromFansActivity.class);
					break;
				case 5:
					temp = new Intent(this,HomeOfRankingListActivity.class);
					break;

				default:
					break;
				}
				final Intent finalIntent = temp;
				if(finalIntent!=null){
					new Handler().postDelayed(new Runnable() {
						@Override
						public void run() {
							MainActivity.this.startActivity(finalIntent);
						}
					}, 1000);
					
				}
			}
		}
	}
	

	@Override
	public void onResume() {
		super.onResume();
		
		// A null result means no stored login could be parsed, so a silent re-login with the saved
		// credentials is tried. The profile and unread-count requests below still run right away.
		LoginBean mLoginbean = LoginBusiness.parseUserInfo(this);
		if(mLoginbean == null)
			reLogin();
		
		getPersonalInfo();
		getReadableMsgNum();
	}

	public void onDestroy() {
		super.onDestroy();

		// Clears the session ids kept in SystemBase statics. The relation value goes back to -1,
		// not 0.
		SystemBase.customerId = 0;
		SystemBase.businessId = 0;
		SystemBase.enterpriseId = 0;
		SystemBase.relation = -1;
		DbHelper.closeDb();//关闭数据库

		ShareSDK.stopSDK(this);
	}

	public void initView() {
		mMainContent = (ViewGroup) findViewById(R.id.main_content);
		// 10001 is the action that onNetWorkChanged reacts to.
		registerListener(10001);
		mViewPager = (ViewPager) findViewById(R.id.tab_content_view_pager);
		mTxtContent  = (LinearLayout) findViewById(R.id.txt_content);
		mIvLine = (ImageView) findViewById(R.id.tab_scroll_img);
		findViewById(R.id.main_setting).setOnClickListener(this);
		findViewById(R.id.main_share).setOnClickListener(this);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		// The menu leaves one fifth of the screen width uncovered; on a 1080 px screen the behind
		// offset is 216 px.
		int offset = dm.widthPixels / 5;
		mSlidingMenu = new SlidingMenu(this);
		mSlidingMenu.setMode(1);
		// 设置触摸屏幕的模式
		mSlidingMenu.setTouchModeAbove(2);
		mSlidingMenu.setBehindOffset(offset);
		mSettingView = new SettingView(this);
		mSlidingMenu.setMenu(mSettingView.getContentView());
		mSlidingMenu.attachToActivity(this, 1);
		mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * Fetches the unread message count and hands it to notifyMsgInfo. On failure the badge keeps
	 * its previous state.
	 */
	private void getReadableMsgNum(){
		BaseBusiness.getUnreadMsgNum(this, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				int unReadNum = BaseBusiness.getUnreadMsgNum(response.toString());
				notifyMsgInfo(unReadNum);
			}

			@Override
			public void onFailure(String response, Throwable e) {
				
			}
			
		});
	}
	
	/**
	 * Updates both the settings menu and the badge dot in the main layout. Any count of 0 or below
	 * hides the dot.
	 */
	private void notifyMsgInfo(int unReadNum){
		mSettingView.msgInfoChange(unReadNum);
		if(unReadNum>0){
			findViewById(R.id.message_center_point).setVisibility(View.VISIBLE);
		}else{
			findViewById(R.id.message_center_point).setVisibility(View.GONE);
		}
	}

	/**
	 * Logs in again with the user name and password stored in preferences, using empty strings
	 * when they are absent. On success the raw response is stored under "login" and parsed again,
	 * and a broadcast lets push code pick up the session. On failure the user is told, local state
	 * is cleared and the login entry screen replaces this one.
	 */
	private void reLogin() {
		final SharedPreferencesUtil mspUtil = new SharedPreferencesUtil(this);
		final String phone = mspUtil.getString("userName", "");
		final String pwd = mspUtil.getString("userPwd", "");

		LoginBusiness.login(this, "", phone, pwd, new JsonHttpResponseHandler() {
			@Override
			public void onFailure(String response, Throwable e) {
				ToastUtil.showToast(MainActivity.this, R.string.auto_login_failed, 1);
				clearExit();
				startActivity(new Intent(MainActivity.this, RegistLoginEntryActivity.class));
				finish();
			}

			@Override
			public void onSuccess(JSONObject response) {
				mspUtil.putString("userName", phone);
				mspUtil.putString("userPwd", pwd);
				mspUtil.putString("login", response.toString());
				
				LoginBusiness.parseUserInfo(MainActivity.this);

				MainActivity.this.sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
			}
		});
	}

	/**
	 * Must run after initView, because addViews uses the pager, tab container and indicator found
	 * there.
	 */
	public void initData() {
		addViews();
		checkFiles();
		checkFinsihInfo();
	}

	/**
	 * Serves pages straight from mViews. getCount is the map size, while the tab strip is built
	 * from the tab_title array, so both must have the same length for tabs and pages to line up.
	 */
	private class TabFragmentPagerAdapter extends FragmentStatePagerAdapter {
		public TabFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return mViews.get(position);
		}

		@Override
		public int getCount() {
			return mViews.size();
		}
	}
	
	/** 页卡切换监听 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Moves the indicator to the new page and changes how the sliding menu responds to touches
		 * above it.
		 */
		public void onPageSelected(int arg0) {
			setImagePosition(arg0);
			if(arg0 == 1){//企业视图需要滑动
				mSlidingMenu.setTouchModeAbove(1);
			}else{
				mSlidingMenu.setTouchModeAbove(2);
			}
		}
	}

	/**
	 * Fragments are created only when the map is missing or empty, but createTabItem adds new
	 * TextViews on every call, so this is meant to run once per activity instance.
	 */
	public void addViews() {
		title = getResources().getStringArray(R.array.tab_title);

		if (mViews == null || mViews.size() == 0) {
			mViews = new HashMap<Integer, Fragment>();
			mViews.put(ADVERT_USER, new AdvertUserMainFragment());
			mViews.put(ADVERT_COMPANY, new AdvertEnterpriseFragment());
		}
		setImageView();
		createTabItem();
		setPager();
	}
	
	public void setPager(){
		mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager()));
	}

	@Override
	public void onClick(View v) {
		// The share button passes BaseBusiness.KEY_INDEX to the shared share helper.
		switch (v.getId()) {
		case R.id.main_setting:
			mSlidingMenu.toggle();
			break;
		case R.id.main_share:
			BaseBusiness.share(this, BaseBusiness.KEY_INDEX);
			break;

		default:
			break;
		}
	}
	
	/**
	 * 退出弹出框
	 */
	public void showExitDialog() {
		// Asks before leaving. Confirming clears local state and finishes the activity.
		final ZditDialog dialog = new ZditDialog(this, R.string.is_sure_exit,R.string.exit_tip);
		dialog.setPositiveButton(R.string.exit, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
				clearExit();
				
				ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				List<ActivityManager.RunningServiceInfo> mServiceList = mActivityManager.getRunningServices(100);
				for(int i=0;i<mServiceList.size();i++){
					if(mServiceList.get(i).service.getClassName().equals("com.fendenix.main.UpdateService")){
						finish();
						return;
					}
				}
				
				finish();
			}
		});
		dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
			}
		});
		dialog.show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;

		// Back closes an open menu or else shows the exit dialog, and is always consumed. Menu
		// toggles the menu but leaves handled false, so super.onKeyDown still runs.
		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				if (mSlidingMenu.isMenuShowing()) {
					mSlidingMenu.toggle();
				} else {
					showExitDialog();
				}

				handled = true;
				break;
			case KeyEvent.KEYCODE_MENU:
				mSlidingMenu.toggle();
		}

		if (handled) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Runs the cache cleanup off the main thread. SystemBase.APP_CACHE_PATH reaches doInBackground
	 * as params[0]. Cleanup is skipped only when the "isAutoClearCache" preference has been set to
	 * false, because it defaults to true.
	 */
	public void checkFiles(){
		new AsyncTask<String, Long, String>() 
		{
			@Override
			protected String doInBackground(String... params) {
				SharedPreferencesUtil mspUtil = new SharedPreferencesUtil(MainActivity.this);
				if(mspUtil.getBoolean("isAutoClearCache", true)){
					FileUtil.checkFilesIsNeedDelete(params[0],SystemBase.CLEAR_CACHE_INTERVAL_TIME);
				}
				
				return "";
			}	
		}.execute(SystemBase.APP_CACHE_PATH);
	}
	
	/**
	 * Builds fresh fragments and a new adapter, then goes back to the page that was showing, so
	 * both pages reload while the user stays where they were.
	 */
	public void resetView(){
		int postion = mViewPager.getCurrentItem();
		mViews.clear();
		mViews.put(ADVERT_USER, new AdvertUserMainFragment());
		mViews.put(ADVERT_COMPANY, new AdvertEnterpriseFragment());
		setPager();
		mViewPager.setCurrentItem(postion);
		mViewPager.invalidate();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 5 is handled. The profile is reloaded only when the result carries
		// is_refresh=true, and a null result is ignored.
		switch (requestCode) {
		case 5:
			if (data != null) {//有返回结果
				boolean isrefresh = data.getBooleanExtra("is_refresh", false);
				if (isrefresh) {
					getPersonalInfo();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 检查名片信息是否完整
	 */
	private void checkFinsihInfo(){
		LoginBusiness.parseUserInfo(this);
	}
	
	/**
	 * 名片信息不完整弹出弹出框
	 */
	public void showFillInfoDialog() {
		// Offers to open the card editor. Declining just closes the dialog.
		final ZditDialog dialog = new ZditDialog(this, R.string.info_is_not_finish,R.string.tip);
		dialog.setPositiveButton(R.string.yes, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
				startActivity(new Intent(MainActivity.this,CardEditActivity.class));
			}
		});
		dialog.setNegativeButton(R.string.no, new ZditDialog.DialogOnClickListener() {
			@Override
			public void onClick(String firstText, String secondText) {
				dialog.cancel();
			}
		});
		dialog.show();
	}
	
	/**
	 * 页卡切换动画
	 */
	private void setImagePosition(int position) {
		// Slides from the current page's x position to the target's. With mOffset 540, moving from
		// page 0 to page 1 animates from 0 to 540 px. mCurrent is updated at once, so a second
		// call during the animation starts from the new page's position.
		Animation mAnimation = new TranslateAnimation(mOffset * mCurrent, mOffset * position, 0, 0);
		mCurrent = position;
		// The view is not actually moved, so without fill-after the line would jump back to its
		// start when the animation ends.
		mAnimation.setFillAfter(true);// True:图片停在动画结束位置
		mAnimation.setDuration(300);
		mIvLine.startAnimation(mAnimation);
	}

	/**
	 * 动态添加TextView
	 */
	private void createTabItem() {
		// Each title gets an equal-weight TextView, width 0 with weight 1 and full height. A click
		// selects the page at the same index.
		for (int i = 0; i < title.length; i++) {
			final int position = i;
			TextView TextView = new TextView(this);
			TextView.setText(title[i]);
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(0,-1, 1);
			TextView.setLayoutParams(mParams);
			TextView.setTextColor(getResources().getColor(R.color.common_black_word));
			TextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
			TextView.setGravity(Gravity.CENTER);
			TextView.setBackgroundResource(R.drawable.white_no_cornor_selector);
			TextView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					mViewPager.setCurrentItem(position);
				}
			});
			mTxtContent.addView(TextView);

		}
	}
	
	/**
	 * Sizes the indicator to one tab width and sets mOffset to the same value; with 1080 px and
	 * two titles both are 540. An empty tab_title array would divide by zero here.
	 */
	private void setImageView() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int nums = title.length;
		LinearLayout.LayoutParams mParams = (LinearLayout.LayoutParams) mIvLine.getLayoutParams();
		int bmpW = dm.widthPixels / nums;// 获取图片的宽度
		mParams.width = bmpW;
		mIvLine.setLayoutParams(mParams);

		int screenW = dm.widthPixels;// 获取分辨率宽度
		mOffset = screenW / nums;// 每个文本之间的间隔
		Matrix matrix = new Matrix();
		matrix.postTranslate(mOffset, 0);// 设置偏移量
		mIvLine.setImageMatrix(matrix);
		mCurrent = 0;
	}
	
	/**
	 * The success callback does nothing. An update dialog is built only from the response handed
	 * to onFailure, and only when it parses into a non-null result.
	 */
	private void checkUpdate() {
		UpdateBusiness.checkUpdate(this, new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {}

			@Override
			public void onFailure(String response, Throwable e) {
				BaseRespondBean<UpdateBean> base =  UpdateBusiness.parseUpdate(response);
				if(base!=null){
					showUpdate(base.Result.IsCompelUpdate,base.Result.Remark,base.Result.DownloadLink);
				}
			}
		});
	}
	
	/**
	 * A forced update cannot be cancelled and offers only updating or leaving the app. An optional
	 * update can be cancelled and shows a toast when the download starts.
	 */
	private void showUpdate(boolean isForceUpdate, String descript,final String url){
		final ZditDialog dialog = new ZditDialog(this, descript,R.string.tip);
		dialog.setMsgAlign(Gravity.LEFT);
		if(isForceUpdate){
			dialog.setCancelable(false);
			
			dialog.setPositiveButton(R.string.update, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
					startUpdateSerice(url,true);
				}
			});
			dialog.setNegativeButton(R.string.exit_app, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
					clearExit();
					Process.killProcess(Process.myPid()); 
					System.gc(); 
					finish();
				}
			});
		}else{
			dialog.setNegativeButton(R.string.cancel, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton(R.string.update, new ZditDialog.DialogOnClickListener() {
				@Override
				public void onClick(String firstText, String secondText) {
					dialog.dismiss();
					ToastUtil.showToast(MainActivity.this, R.string.updateing, 0);
					startUpdateSerice(url,false);
				}
			});
		}
		dialog.show();
	}
	
	/**
	 * Hands the download link and the forced flag to UpdateService as intent extras "url" and
	 * "isForceUpdate".
	 */
	private void startUpdateSerice(String url, Boolean isForceUpdate){
		Intent mIntent = new Intent(this, UpdateService.class);
		mIntent.putExtra("url", url);
		mIntent.putExtra("isForceUpdate", isForceUpdate);
		startService(mIntent);
	}
		
	/**
	 * 获取用户信息
	 */
	private void getPersonalInfo() {
		// Looks up the cached profile row whose UserId equals the stored user name.
		List<ContentValues> mListValues = DbHelper.findDbByWhere(this,"UserInfoTable", new SharedPreferencesUtil(
				this).getString("userName", ""), "UserId");

		// Exactly one row is needed to use the cache. Zero or several rows fall through to the
		// network.
		if (mListValues.size() == 1) {
			ContentValues mValues = mListValues.get(0);
			// Age of the cached row in milliseconds. The "Time" column must hold a number string,
			// or Long.valueOf throws.
			long mTime = Calendar.getInstance().getTimeInMillis()
					- Long.valueOf(mValues.get("Time").toString());

			if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
				getPersonalInfoFromNet();
			} else {
				CardInfoBean cardInfoBean = new CardInfoBean();
				cardInfoBean = BusinessCardInfoBusiness.getBeanFromValues(mValues);
				mSettingView.setUserInfo(cardInfoBean);
			}
		} else {
			getPersonalInfoFromNet();
		}
	}

	/**
	 * Requests the card info for SystemBase.customerId. A successful response is saved to the DB
	 * before it is shown, so the next resume within the interval reads it from the cache. Failures
	 * are ignored.
	 */
	private void getPersonalInfoFromNet() {
		BusinessCardInfoBusiness.getBusinessCardInfoBean(this,SystemBase.customerId,new JsonHttpResponseHandler(){

			@Override
			public void onSuccess(JSONObject response) {
				CardInfoBean cardInfoBean = BusinessCardInfoBusiness.parseBusinessCardInfoBean(response);
				BusinessCardInfoBusiness.saveToDb(MainActivity.this, cardInfoBean);
				mSettingView.setUserInfo(cardInfoBean);
			}

			@Override
			public void onFailure(String response, Throwable e) {
				
			}
		});
	}
	
	@Override
	public void onNetWorkChanged(int action) {
		switch (action) {
		// Matches the 10001 registered in initView. The cast holds because position ADVERT_USER
		// always holds an AdvertUserMainFragment.
		case 10001:
			((AdvertUserMainFragment) mViews.get(ADVERT_USER)).resetHeight();
			break;
		}
	}
	
	/**
	 * Same cache rule as getPersonalInfo, using AuthTable. Even a fresh row goes to the network
	 * when phone or identity verification is not yet 1, so pending verification is re-checked on
	 * every start.
	 */
	private void getVerificationInfo() {
		List<ContentValues> mListValues = DbHelper.findDbByWhere(this,"AuthTable", new SharedPreferencesUtil(
				this).getString("userName", ""), "UserId");

		if (mListValues.size() == 1) {
			ContentValues mValues = mListValues.get(0);
			long mTime = Calendar.getInstance().getTimeInMillis() - Long.valueOf(mValues.get("Time").toString());

			if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
				getVerificationInfoFromNet();
			} else {
				VerificationInfoBean mVerificationBean = GetIdentityVerificationBusiness.getBeanFromValues(mValues);
				
				SystemBase.phoneCheckState = mVerificationBean.PhoneIsVerified;
				SystemBase.nameCheckState = mVerificationBean.IdentityIsVerified;
				if(SystemBase.phoneCheckState != 1 || SystemBase.nameCheckState != 1){//如果有一个未完成认证
					getVerificationInfoFromNet();
				}
			}
		} else {
			getVerificationInfoFromNet();
		}
	}

	/**
	 * Writes both verification states into SystemBase before saving them, so other screens see
	 * them even if the save fails. Failures leave the previous values in place.
	 */
	private void getVerificationInfoFromNet(){
		GetIdentityVerificationBusiness.getCustomerIdentityVerificationInfo(this, SystemBase.customerId, new JsonHttpResponseHandler(){
			@Override
			public void onSuccess(JSONObject response) {
				VerificationInfoBean mVerificationBean = GetIdentityVerificationBusiness.parseVerificationInfoBean(response);
				
				SystemBase.phoneCheckState = mVerificationBean.PhoneIsVerified;
				SystemBase.nameCheckState = mVerificationBean.IdentityIsVerified;
				
				GetIdentityVerificationBusiness.saveToDb(MainActivity.this.getApplicationContext(), mVerificationBean);
			}

			@Override
			public void onFailure(String response, Throwable e) {
				
			}
		});
		
	}
}
