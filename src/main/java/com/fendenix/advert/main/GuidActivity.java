/*
 * Launch screen that decides between the first-run guide and the splash path. The choice depends
 * on a flag stored per app version. On the splash path it checks for an update, may show an update
 * dialog, then tries an automatic login with saved credentials and shows a splash image for four
 * seconds before opening MainActivity or RegistLoginEntryActivity. On the guide path it shows five
 * pages; the last page needs the agreement box ticked before its start button leads to
 * RegistLoginEntryActivity and sets the flag. prefs3 is assigned first in addViewIntoContent and
 * is read by most later steps. splashImage and splashPlayer exist only on the splash path.
 */
package com.fendenix.advert.main;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.common.webview.WebViewController;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.NetworkUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.image.ImageLoadFailure;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.startup.StartupManager;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.push.PushUtils;
import com.fendenix.advert.update.DownloadService;
import com.fendenix.advert.watch.circle.mine.CircleContactManager;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public class GuidActivity extends BaseActivity {
	/**
	 * Broadcast action sent by removeShortcut to ask the launcher to drop the existing shortcut.
	 */
	public static final String ACTION_REMOVE_SHORTCUT = "com.android.launcher.action.UNINSTALL_SHORTCUT";

	// 自动登陆
	public static final String AUTO_LOGIN = "autoLogin";
	private ViewPager viewPager;
	ArrayList<View> pageViews;
	TextView startButton;
	/**
	 * True once this app version's guide has been completed; it selects the splash path and makes
	 * onKeyDown swallow the back key.
	 */
	private boolean showSplash;
	Preferences prefs3;
	ImageView splashImage;
	/**
	 * Created only on the splash path and released in onDestroy.
	 */
	private SoundPlayer splashPlayer;
	/**
	 * Reused as the intent for the next activity, so the extras of a notification launch carry
	 * over.
	 */
	Intent launchIntent;
	CheckBox agreeCheckBox;
	private TextView agreementLink;

	/**
	 * Fades the image in over 800 ms and shows the cached remote picture when there is one,
	 * otherwise the bundled drawable. It plays the splash sound and, 4000 ms later, opens the next
	 * screen and finishes this one.
	 */
	private void showSplashScreen(final SplashScreenBean splashScreenBean, final boolean autoLogin) {

		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(800);
		aa.setFillAfter(true);
		if (null != splashScreenBean && !TextUtils.isEmpty(splashScreenBean.PictureUrl)) {
			splashImage.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A tap opens LinkUrl in whatever app handles ACTION_VIEW; with no link, the
					// tap does nothing.
					if (!TextUtils.isEmpty(splashScreenBean.LinkUrl)) {
						Intent intent = new Intent();
						intent.setAction(Intent.ACTION_VIEW);
						intent.setData(Uri.parse(splashScreenBean.LinkUrl));
						startActivity(intent);
					}
				}
			});
			splashImage.setBackgroundDrawable(null);
			ImageLoader.getInstance(this).loadImage(splashScreenBean.PictureUrl, new ImageLoadListener() {

				@Override
				public void onLoadingCancelled(String imageUri, View view) {

				}

				@Override
				public void onLoadingComplete(String imageUri, View view, Bitmap bitmap) {
					splashImage.setImageBitmap(bitmap);
				}

				@Override
				public void onLoadingStarted(String imageUri, View view) {
				}

				@Override
				public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failure) {
					// A failed download falls back to the same drawable as the no-bean case.
					splashImage.setImageResource(R.drawable.h2);
				}
			});

		} else {
			splashImage.setImageResource(R.drawable.h2);
		}
		splashImage.startAnimation(aa);
		splashImage.setVisibility(View.VISIBLE);
		// Created on the UI thread, so the delayed runnable runs there.
		Handler handler = new Handler();
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// autoLogin is true only after a successful password login in autoLogin().
				if (autoLogin) {
					launchIntent.setClass(GuidActivity.this, MainActivity.class);
				} else {
					launchIntent.setClass(GuidActivity.this, RegistLoginEntryActivity.class);
				}
				startActivity(launchIntent);
				finish();
			}
		}, 4000);

		// Needs splashPlayer, which only the splash branch of addViewIntoContent creates.
		splashPlayer.play();
	}

	/**
	 * Status 1 never reaches here, because requestUpdateCheck filters it out. With Status 2 either
	 * button continues to goNext. With any other status both buttons exit the app, even after a
	 * download is started.
	 */
	private void showUpdateDialog(final UpdateBean bean) {
		if(bean.clearCache){
			clearCache();
		}
		final OptionDialog dialog = new OptionDialog(this, bean.Content, R.string.a4o);
		// Touching outside does not close the dialog, so the user must pick one of the two
		// buttons.
		dialog.setCancelOnOutsideTouch(false);
		dialog.setMessageGravity(Gravity.LEFT);
		dialog.setFirstButton(R.string.al, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				// 开始后台下载更新
				if (!TextUtils.isEmpty(bean.Downurl)) {
					// The download runs in DownloadService; this activity only passes the URL and
					// moves on.
					Intent downloadIntent = new Intent(GuidActivity.this, DownloadService.class);
					downloadIntent.putExtra("downloadUrl", bean.Downurl);
					startService(downloadIntent);
				}
				if (bean.Status == 2) {
					goNext();
				} else
					BaseActivity.clearExit();
			}
		});

		dialog.setSecondButton(R.string.am, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				if (bean.Status == 2) {
					goNext();
				} else
					BaseActivity.clearExit();
			}
		});
		dialog.show();
	}

	/**
	 * Builds the same launcher intent as createShortcut, so the launcher can match and remove the
	 * older shortcut. For package "a.b" and local class name "main.GuidActivity", the component
	 * becomes "a.b.main.GuidActivity".
	 */
	private void removeShortcut() {
		Intent shortcutintent = new Intent(ACTION_REMOVE_SHORTCUT);
		// 获取当前应用名称
		String title = getString(R.string.m);
		// 快捷方式名称
		shortcutintent.putExtra("android.intent.extra.shortcut.NAME", title);
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName comp = new ComponentName(this.getPackageName(), this.getPackageName() + "." + this.getLocalClassName());
		intent.setComponent(comp);
		shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		sendBroadcast(shortcutintent);
	}

	private void createShortcut() {

		Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");

		// 快捷方式名称
		String title = getString(R.string.m);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
		// Asks the launcher not to add a second copy if one with this name already exists.
		shortcut.putExtra("duplicate", false); // 不允许重复创建

		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);
		ComponentName comp = new ComponentName(this.getPackageName(), this.getPackageName() + "." + this.getLocalClassName());
		intent.setComponent(comp);

		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
		// 快捷方式图标
		Intent.ShortcutIconResource icon = Intent.ShortcutIconResource.fromContext(this, R.drawable.logo);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, icon);
		sendBroadcast(shortcut);
		// Recorded so that the guide branch of addViewIntoContent does not create it again.
		prefs3.commitBoolean("create_short_cut", true);
	}

	/**
	 * Inflates five pages; the fifth, inflated first as "first", holds the start button, the
	 * agreement link and the agreement checkbox.
	 */
	private void initGuidePages() {
		LayoutInflater inflater = getLayoutInflater();
		View first = inflater.inflate(R.layout.i3, null);
		viewPager = (ViewPager) findViewById(R.id.ay1);
		pageViews = new ArrayList<View>();

		pageViews.add(inflater.inflate(R.layout.hz, null));
		pageViews.add(inflater.inflate(R.layout.i0, null));
		pageViews.add(inflater.inflate(R.layout.i1, null));
		pageViews.add(inflater.inflate(R.layout.i2, null));
		pageViews.add(first);

		startButton = (TextView) first.findViewById(R.id.ay3);
		startButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				launchIntent.setClass(GuidActivity.this, RegistLoginEntryActivity.class);
				startActivity(launchIntent);
				// The flag key includes AppConfig.osVersion, so the next launch of this version
				// takes the splash path, while a new version shows the guide again.
				prefs3.commitBoolean(AppConfig.osVersion + "loadconfigure", true);
				finish();
			}
		});
		agreementLink = (TextView) first.findViewById(R.id.ay5);
		agreementLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		agreementLink.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				View view = LayoutInflater.from(GuidActivity.this).inflate(R.layout.kz, null);
				TextView closeBtn = (TextView) view.findViewById(R.id.azf);
				WebView webView = (WebView) view.findViewById(R.id.ap2);
				TextView titleView = (TextView) view.findViewById(R.id.aou);
				ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.ap1);
				WebViewController controller = new WebViewController(GuidActivity.this, webView, titleView, progressBar);
				final OptionDialog dialog = new OptionDialog(GuidActivity.this, view);
				dialog.setHeightLimited(false);
				closeBtn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				// Shows the agreement page inside a dialog that is not height-limited, closed by
				// its own close button.
				controller.loadUrl(WebKeys.checksumKey1);
				dialog.show();
			}
		});
		agreeCheckBox = (CheckBox) first.findViewById(R.id.a9r);
		agreeCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@SuppressLint("ResourceAsColor")
			@Override
			public void onCheckedChanged(CompoundButton button, boolean isChecked) {
				// The start button's enabled state follows the box: ticking it enables the button
				// and attaches the same handler again; unticking it disables the button.
				if (agreeCheckBox.isChecked()) {
					startButton.setEnabled(true);
					startButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							launchIntent.setClass(GuidActivity.this, RegistLoginEntryActivity.class);
							startActivity(launchIntent);
							prefs3.commitBoolean(AppConfig.osVersion + "loadconfigure", true);
							finish();
						}
					});
				} else if (!agreeCheckBox.isChecked()) {
					startButton.setEnabled(false);
				}
			}
		});

		viewPager.setAdapter(new GuidePagerAdapter(this));
	}

	/**
	 * A request error goes straight to goNext, so the update check never blocks the launch. On
	 * success, a null bean or Status 1 also continues; any other status shows the dialog.
	 */
	private void requestUpdateCheck() {

		RequestManager.getInstance(this).getJson(ApiUrls.CHECK_UPDATE, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int statusCode, String error) {

				goNext();
			}

			@Override
			public void onSuccess(JSONObject result) {
				UpdateBean bean = UpdateParser.parseUpdateBean(result.toString());
				if (bean != null && bean.Status != 1) {
					showUpdateDialog(bean);
				} else
					goNext();
			}

		});
	}

	/**
	 * Tries an automatic login only when both the saved name and password are non-empty; otherwise
	 * it goes to the splash as a logged-out user.
	 */
	final void goNext() {

		String userName = prefs3.getString("userName", "");
		String passWord = prefs3.getString("userPwd", "");
		if (!TextUtils.isEmpty(userName) && !TextUtils.isEmpty(passWord)) {
			autoLogin();
		} else {
			startMain(false);
		}

	}

	@Override
	public void addViewIntoContent() {
		// Must be set first, because the environment switch, the shortcut flags and the guide flag
		// all read it.
		prefs3 = Preferences.getInstance(this);
		// Only in debug mode can a stored preference override the server environment; its default
		// is the current value.
		if(AppConfig.debugMode)AppConfig.envType=prefs3.getInt("server_location_switch", AppConfig.envType);
		ShareSDK.initSDK(getApplicationContext()); // 初始化ShareSDK
		StartupManager.getInstance().onLaunch();
		PushUtils.setBindFlag(GuidActivity.this, false);
		StatUtils.initStat();
		AppStorage.initDirs();

		((AdvertApplication) getApplication()).beginLocation();
		// The incoming intent is kept only when it carries notificationMsgId; otherwise a fresh
		// intent is used, so the next screen gets no stray extras.
		launchIntent = getIntent();
		if (null == launchIntent || TextUtils.isEmpty(launchIntent.getStringExtra("notificationMsgId")))
			launchIntent = new Intent();

		// Runs once per install: the old shortcut is removed and recreated, then
		// create_short_cut_new prevents any repeat.
		if (!prefs3.getBoolean("create_short_cut_new", false)) {
			removeShortcut();
			createShortcut();
			prefs3.commitBoolean("create_short_cut_new", true);
		}
		// The key matches the one set by the guide's start button, so it is true only after this
		// version's guide was completed.
		showSplash = prefs3.getBoolean(AppConfig.osVersion + "loadconfigure", false);
		if (showSplash) {
			splashPlayer = new SoundPlayer(this, R.raw.splash);
			setContentView(R.layout.ft);
			splashImage = (ImageView) findViewById(R.id.alh);
			requestUpdateCheck();

		} else {
			// First launch of this version: the cache is cleared and a shortcut is added only if
			// create_short_cut was never recorded.
			clearCache();
			PushUtils.setBindFlag(this, false);
			if (!prefs3.getBoolean("create_short_cut", false)) {
				createShortcut();
			}

			setContentView(R.layout.hy);
			initGuidePages();
		}
	}

	/**
	 * Without a network it goes straight to startLogin. With a network it logs in with the saved
	 * credentials; on error it falls back to startLogin as well.
	 */
	public void autoLogin() {
		if (!NetworkUtil.isConnected(this)) {
			startLogin();
		} else {
			final Preferences prefs = Preferences.getInstance(this);
			final String userName = prefs.getString("userName", "");
			final String userPwd = prefs.getString("userPwd", "");
			LoginHelper.loginByPassword(this, userName, userPwd, new ApiCallback<JSONObject>(this) {
				@Override
				public void onError(int statusCode, String error) {
					startLogin();
				}

				@Override
				public void onSuccess(JSONObject result) {
					// The credentials and the raw login response are saved, then
					// LoginHelper.getCachedLogin runs before AppConfig.currentLogin is read below.
					prefs.commitString("userName", userName);
					prefs.commitString("userPwd", userPwd);
					prefs.commitString("login", result.toString());
					LoginHelper.getCachedLogin(GuidActivity.this);
					if (!TextUtils.isEmpty(AppConfig.currentLogin.QQ)) {
						StatUtils.reportQq(GuidActivity.this, AppConfig.currentLogin.QQ);
					}
					sendBroadcast(new Intent("com.fendenix.advert.push.broadcast"));
					// Opens the splash with autoLogin true, so MainActivity follows; the contact
					// sync is started after that call.
					startMain(true);
					CircleContactManager.getInstance().syncIfNeeded(GuidActivity.this);
				}
			});
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (splashPlayer != null)
			splashPlayer.release();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On the splash path the back key is consumed, so the user cannot leave before the delayed
		// navigation runs.
		return (keyCode == KeyEvent.KEYCODE_BACK && showSplash) ? true : super.onKeyDown(keyCode, event);
	}

	public void startLogin() {
		// Shows a toast, then takes the logged-out path, so the splash leads to
		// RegistLoginEntryActivity.
		ToastUtil.showStringResource(GuidActivity.this, R.string.ds);
		startMain(false);
	}

	public void startMain(boolean autoLogin) {
		// The splash bean comes from AppStorage's cache under the splash key, so no network call
		// is made here.
		SplashScreenBean bean = SplashScreenParser.parse(AppStorage.getCache(AppStorage.getSplashKey()));
		if (null != bean) {
			// The cached picture is used only when both StartTime and EndTime are set, parsed as
			// "yyyy-MM-dd", and DateUtil.isAfterMinute reports the start as not after now and the
			// end as after now. In every other case the default image is shown.
			if (!TextUtils.isEmpty(bean.EndTime) && !TextUtils.isEmpty(bean.StartTime)
					&& !DateUtil.isAfterMinute(DateUtil.parseDate(bean.StartTime, "yyyy-MM-dd"), new Date())
					&& DateUtil.isAfterMinute(DateUtil.parseDate(bean.EndTime, "yyyy-MM-dd"), new Date()))
				showSplashScreen(bean, autoLogin);
			else
				showSplashScreen(null, autoLogin);
		} else
			showSplashScreen(null, autoLogin);
	}
}
