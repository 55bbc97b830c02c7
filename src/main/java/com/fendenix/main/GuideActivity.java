/*
 * Decides at launch between a three-page first-run guide and a timed splash screen, then moves on
 * to either the main screen or the registration/login entry screen. onCreate first creates the
 * cache directories and starts location through the application object, then the stored
 * "loadconfigure" flag picks the path. On the splash path, stored credentials plus a network
 * trigger a login request; success saves the response and sends a broadcast, while failure, no
 * network or missing credentials lead to the splash without a login. startMain picks a cached
 * splash record or the default image, and a 4-second timer in setSplah then starts the next
 * activity and finishes this one.
 */
package com.fendenix.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.base.ZditApplication;
import com.fendenix.bean.SplashScreenBean;
import com.fendenix.business.LoginBusiness;
import com.fendenix.business.SplashScreenBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.fendenix.utils.TimeUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GuideActivity extends BaseActivity {

	public static final String AUTO_LOGIN = "autoLogin";
	private ViewPager mViewPager = null;
	private ArrayList<View> mPageList = null;
	private Intent mIntent;
	/**
	 * Set once in onCreate from "loadconfigure"; true means the guide was already completed, and
	 * onKeyDown also reads it to decide whether Back is swallowed.
	 */
	private boolean isShown;
	private SharedPreferencesUtil sharedpreferencesutil;// 配置文件
	private ImageView mSplashImageView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prepareDir();
		((ZditApplication) getApplication()).beginLocation();
		mIntent = new Intent();
		sharedpreferencesutil = new SharedPreferencesUtil(this);// 实例化配置文件类
		// The flag is written true only when the enter button on the last guide page is tapped, so
		// the guide keeps appearing on every launch until then.
		isShown = sharedpreferencesutil.getBoolean("loadconfigure", false);
		if (isShown) {

			final String phone = sharedpreferencesutil.getString("userName","");
			final String pwd = sharedpreferencesutil.getString("userPwd", "");
			setContentView(R.layout.activity_splash_screen);
			mSplashImageView = (ImageView) findViewById(R.id.flash_img);
			
			// These locals only gate the choice; autoLogin reads the same preference keys again
			// itself.
			if (!TextUtils.isEmpty(phone)
					&& !TextUtils.isEmpty(pwd)) {
				autoLogin();
			} else {
				// The delay runs on the main thread, and startMain then starts its own 4000 ms
				// timer, so this path stays on the splash for about 8 seconds before navigating.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						startMain(false);
					}
				}, 4000);
			}
		} else {
			setContentView(R.layout.guide);
			initView();
		}

	}

	/**
	 * mkdirs also creates missing parent directories; a directory that already exists is left as
	 * it is.
	 */
	public void prepareDir() {
		File dataCache = new File(SystemBase.DATA_CACHE_PATH);
		if (!dataCache.exists()) {
			dataCache.mkdirs();
		}
		File imageCache = new File(SystemBase.IMAGE_CACHE_PATH);
		if (!imageCache.exists()) {
			imageCache.mkdirs();
		}
		File crashCache = new File(SystemBase.CRASH_CACHE_PATH);
		if (!crashCache.exists()) {
			crashCache.mkdirs();
		}
		File downloadCache = new File(SystemBase.DOWNLOAD_CACHE_PATH);
		if (!downloadCache.exists()) {
			downloadCache.mkdirs();
		}
	}

	/**
	 * With no network, no request is sent and startLogin runs at once. On success the credentials
	 * are stored again and the raw JSON response is saved under "login" before parseUserInfo is
	 * called; both callbacks close the progress dialog before navigating.
	 */
	public void autoLogin() {
		if (!BaseView.isNetworkAvaliable(this)) {
			startLogin();
		} else {
			final SharedPreferencesUtil mspUtil = new SharedPreferencesUtil(
					GuideActivity.this);
			final String phone = mspUtil.getString("userName", "");
			final String pwd = mspUtil.getString("userPwd", "");

			LoginBusiness.login(this, "", phone, pwd,
					new JsonHttpResponseHandler() {

						@Override
						public void onSuccess(JSONObject object) {
							BaseView.CloseProgressDialog();
							mspUtil.putString("userName", phone);
							mspUtil.putString("userPwd", pwd);
							mspUtil.putString("login", object.toString());
							LoginBusiness
									.parseUserInfo(GuideActivity.this);
							sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
							startMain(true);
						}

						@Override
						public void onFailure(String content, Throwable error) {
							BaseView.CloseProgressDialog();
							startLogin();
						}
					});
		}
	}
	
	/**
	 * With a bean, the image is downloaded from a fixed base address plus PictureUrl, and a tap
	 * opens Link through a VIEW intent only if Link is non-empty; with null, the bundled default
	 * image is shown. The fade-in lasts 800 ms, and fill-after keeps the image fully opaque
	 * afterwards.
	 */
	private void setSplah(final SplashScreenBean bean, final boolean isLogin){
		AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
		animation.setDuration(800);
		animation.setFillAfter(true);
		if(bean!=null){
			mSplashImageView.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View arg0) {
					if (!TextUtils.isEmpty(bean.Link)) {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(bean.Link);
						intent.setData(content_url);
						startActivity(intent);
					}
				}
			});
			mSplashImageView.setBackgroundDrawable(null);
			BitmapUtil.getInstance().download(
					"http://imgcdn.provider.example/Services/CustomerService/"	+ bean.PictureUrl,
					mSplashImageView, false);
		}else{
			mSplashImageView.setImageResource(R.drawable.default_splash);
		}
			
		mSplashImageView.startAnimation(animation);
		mSplashImageView.setVisibility(View.VISIBLE);
		// Only onFinish matters: after 4000 ms it opens MainActivity when isLogin is true, or
		// RegistLoginEntryActivity otherwise.
		new CountDownTimer(4000, 2000) {
			@Override
			public void onTick(long millisUntilFinished) {
			}

			@Override
			public void onFinish() {
				if(isLogin)
					mIntent.setClass(GuideActivity.this, MainActivity.class);
				else
					mIntent.setClass(GuideActivity.this, RegistLoginEntryActivity.class);
				startActivity(mIntent);
				overridePendingTransition(R.anim.enter_from_top,
						R.anim.out_from_bottom);
				// Finishing removes the splash from the back stack, so Back from the next screen
				// does not return here.
				finish();
			}
		}.start();
	}

	/**
	 * The cached record is used only when both dates are non-empty, compareDate returns false for
	 * StartTime (parsed as yyyy-MM-dd) against now, and returns true for EndTime against now. Any
	 * other case, or no cached record, shows the default image.
	 */
	public void startMain(final boolean isLogin) {
		String cache = FileUtil
				.readFileByLines(MainActivity.FLASH_DATA_CACHE);
		final SplashScreenBean bean = SplashScreenBusiness
				.parseSplashScreen(cache);
		if (bean != null) {
			if (!TextUtils.isEmpty(bean.EndTime)
					&& !TextUtils.isEmpty(bean.StartTime)
					&& !TimeUtil.compareDate(
							TimeUtil.strToDate(bean.StartTime,
									"yyyy-MM-dd"), new Date())
					&& TimeUtil.compareDate(
							TimeUtil.strToDate(bean.EndTime,	"yyyy-MM-dd"), new Date())) {
				setSplah(bean, isLogin);
			} else {
				setSplah(null, isLogin);
			}
		} else {
			setSplah(null, isLogin);
		}
	}

	/**
	 * Shared by the offline case and the login-failure callback: it shows a long toast and then
	 * runs the splash with isLogin false.
	 */
	public void startLogin() {
		ToastUtil.showToast(this, R.string.auto_login_failed,
				Toast.LENGTH_LONG);
		startMain(false);
	}

	/**
	 * The three pages are inflated once and kept in mPageList; index 2 is the last page, the only
	 * one with the enter button. The flag is written after finish(), which only schedules
	 * destruction, so the write still happens.
	 */
	private void initView() {
		LayoutInflater inflater = getLayoutInflater();
		mViewPager = (ViewPager) findViewById(R.id.guidePages);
		mPageList = new ArrayList<View>();
		mPageList.add(inflater.inflate(R.layout.guide_view1, null));
		mPageList.add(inflater.inflate(R.layout.guide_view2, null));
		mPageList.add(inflater.inflate(R.layout.guide_view3, null));
		mPageList.get(2).findViewById(R.id.btn_enter)
				.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {
						mIntent.setClass(GuideActivity.this,
								RegistLoginEntryActivity.class);
						startActivity(mIntent);
						finish();
						sharedpreferencesutil.putBoolean("loadconfigure", true);
					}
				});
		GuidePageAdapter adapter = new GuidePageAdapter();
		mViewPager.setAdapter(adapter);
	}

	/**
	 * The adapter uses each cached page view as its own key, so isViewFromObject compares
	 * identity. instantiateItem and destroyItem add and remove the same stored view instead of
	 * inflating new ones.
	 */
	class GuidePageAdapter extends PagerAdapter {
		public int getCount() {
			return mPageList.size();
		}

		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager) arg0).removeView(mPageList.get(arg1));
		}

		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager) arg0).addView(mPageList.get(arg1));
			return mPageList.get(arg1);
		}

		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		public Parcelable saveState() {
			return null;
		}

		public void startUpdate(View arg0) {
		}

		public void finishUpdate(View arg0) {
		}
	}

	/**
	 * Back is consumed only on the splash path, so the timer-driven navigation cannot be cut
	 * short. On the guide path, Back behaves normally.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && isShown) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
