/*
 * Base screen for the app's activities: it inflates one shared layout holding a header bar, a
 * content frame, a progress overlay and a failure view, and each subclass fills the content frame
 * from addViewIntoContent, which onCreate calls once the base views are bound. A static list
 * tracks every live instance; onCreate adds to it, onDestroy removes from it, and the static
 * helpers walk it to find or finish screens. Request keys registered through the progress methods
 * are cancelled in RequestManager when the page is destroyed. A connectivity receiver lives
 * between onResume and onPause and reports network loss by toast or by a top banner. Subclasses
 * can opt into a permission-change listener that refreshes at once, or records the change while
 * paused and refreshes on the next resume.
 */
package com.mz.platform.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.platform.common.activity.NoNetworkGuideActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.MessageDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SystemBarTintManager;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.database.AppDatabaseHelper;
import com.mz.platform.util.view.ViewUtils;
import com.tencent.stat.StatService;
import com.tendcloud.tenddata.TCAgent;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.advert.main.GuidActivity;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.PermissionChangeAdapter;
import com.fendenix.advert.mine.PermissionChangeListener;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.push.BadgeHelper;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	
	/**
	 * Shared by all instances and null until the first onCreate; the finish helpers replace it
	 * with a filtered copy instead of removing entries while iterating.
	 */
	private static List<Activity> activityStack;
	/**
	 * 当前页面发起的请求键，销毁时取消对应请求
	 */
	private List<String> requestKeys;
	protected LinearLayout rootLayout;
	protected FrameLayout rightContainer; 
	protected FrameLayout topBar; 
	private LinearLayout progressLayout, failedLayout;
	private FrameLayout contentLayout;
	private View headView;
	private TextView titleText, leftText;
	protected TextView rightText;
	public final static String CAN_GET_TIME = "can_get_time";
	private Preferences prefs;
	private PermissionChangeListener mineListener;
	protected ImageView rightImage;
	private ImageView leftImage, failedImage, titleImage;
	private TextView failedText, failedHint;
	private TextView retryButton;
	/**
	 * True while the user may dismiss the current progress overlay or dialog; onKeyDown reads it
	 * to consume Back.
	 */
	boolean progressShowing = false;
	boolean showNetDefault = true; //默认情况下网络不可用时以Toast提示
	/**
	 * Last observed connectivity state, so the "network back" toast appears only on a change from
	 * unavailable to available, not on every broadcast.
	 */
	boolean networkUnavailable = false; 
	private MessageDialog progressDialog;
	private TextView msgText;
	private View netInfoView;
	
	/**
	 * Set in onPause and cleared in onResume; the permission listener checks it to choose between
	 * refreshing now and recording the result for later.
	 */
	boolean paused = false;
	
	@TargetApi(Build.VERSION_CODES.KITKAT)
	private void setTranslucentStatus(boolean on) {
		Window win = getWindow();
		// Only the translucent-status bit is toggled; the other window flags are kept, and the
		// change takes effect only once the attributes are written back.
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Finishes every tracked activity not already finishing, but does not empty the list; each
	 * entry leaves as its onDestroy runs. Call only after some onCreate has run, because the list
	 * starts null.
	 */
	public static void clearExit() {
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = activityStack.get(i);
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	/**
	 * Classes are compared exactly, so subclasses of exceptClazz are finished too. The finished
	 * entries leave the list at once, which makes their later onDestroy remove a no-op.
	 */
	public static void finishExceptActivity(Class<?> exceptClazz) {
		if (null != activityStack) {
	        List<Activity> activityList =new ArrayList<Activity>();

			for (Activity activity : activityStack) {
				if (activity.getClass() != exceptClazz) {
					if (!activity.isFinishing()) {
						activity.finish();
					}
				} else {
					activityList.add(activity);
				}
			}

			// Rebuilding the list, rather than removing inside the for-each loop, avoids a
			// ConcurrentModificationException.
			activityStack = activityList;
		}
	}

	/**
	 * Returns the first tracked instance of exactly this class that is not finishing, or null if
	 * none matches or no activity has been created yet.
	 */
	public static Activity getActivity(Class<?> activityClazz) {
		if (null != activityStack) {
			for (Activity activity : activityStack) {
				if (activity.getClass() == activityClazz) {
					if (!activity.isFinishing()) {
						return activity; 
					}
				}
			}

			return null;
		} else {
			return null;
		}
	}

	/**
	 * Also counts activities that are finishing but not yet destroyed.
	 */
	public static boolean hasActivityExist() {
		if (null != activityStack && activityStack.size() > 0) {
			return true;
		}

		return false;
	}

	/**
	 * For each key this page registered, cancels the request in the shared
	 * RequestManager.requestMap and removes it there. Empty keys and keys with no request are
	 * skipped. requestKeys itself is left intact, and onDestroy clears it afterwards.
	 */
	public void cancelAllRequests() {
		if (null != requestKeys) {
			for (int i = 0; i < requestKeys.size(); i++) {
				String key = requestKeys.get(i);
				if (!TextUtils.isEmpty(key)) {
					if (RequestManager.requestMap.get(key) != null) {
						RequestManager.requestMap.get(key).cancel();
						RequestManager.requestMap.remove(key);
					}
				}
			}
		}
	}
	/**
	 * 网络连接发生变化时，根据 {@link #showNetDefault} 值不同做不同处理
	 */
	private BroadcastReceiver networkReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			// Reads the active network now instead of the intent extras, so each broadcast is
			// judged by the present state.
			ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
			final NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
			if (networkInfo != null && networkInfo.isAvailable()) {
				//网络有了，无论是否变化，都把没网络的提示删除掉（多网情况下，wifi和mobile更换时也会返回，此时也需要删除顶部布条）
				if (networkUnavailable) { //与上次网络不可用的状态对比，如果有变化了，则弹框提示。
					networkUnavailable = false;
					//显示网络提示信息
					if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
						//wifi使用，网络好
						ToastUtil.showIconTextToast(BaseActivity.this, R.drawable.a1e, R.string.acp, Toast.LENGTH_SHORT);
					}else {
						//mobile使用,不保证网络一直好，但应有提示
						ToastUtil.showIconTextToast(BaseActivity.this, R.drawable.a1c, R.string.acq, Toast.LENGTH_SHORT);
					}
				}
				removeNetworkInfo();
			} else {
				// Remembered so that the next "available" broadcast shows the restored-network
				// toast.
				networkUnavailable = true;
				if (showNetDefault) {
					ToastUtil.showIconTextToast(BaseActivity.this, R.drawable.a1d, R.string.aco, Toast.LENGTH_SHORT);
				} else {
					// Banner mode, chosen through setShowNetDefault(false).
					notifyNetworkInfo();
				}
			}
		}
	};

	/**
	 * Keys added here are cancelled by cancelAllRequests on destroy; only valid after onCreate,
	 * which creates the list.
	 */
	public final void addRequestKey(String key) {
		requestKeys.add(key);
	}
	
	/**
	 * Meant for addViewIntoContent: it replaces everything in the content frame, then runs
	 * ViewUtils injection on this activity. Because inflate is given a root, it attaches the
	 * layout and returns contentLayout itself, not the layout's own top view.
	 */
	public View addView(int resId) {
		View view = null;
		if (resId > 0) {
			contentLayout.removeAllViews();
			view = getLayoutInflater().inflate(resId, contentLayout);
			ViewUtils.injectChildAndSelf(this);
		} else {
			try {
				throw new Exception("layout ID can not be 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return view;
	}
	
	/**
	 * Called from onCreate after every base view is looked up, but before this activity joins
	 * activityStack and before the permission listener registers.
	 */
	public abstract void addViewIntoContent();

	/**
	 * 清除缓存，包括文件和数据库
	 */
	protected void clearCache() {
		// Runs on a background thread and clears the database tables, the app storage directory,
		// the cache directory and the stored files, in that order; the Boolean result is not used
		// by any callback.
		new AsyncTask<Context, Void, Boolean>() {

			@Override
			protected Boolean doInBackground(Context... params) {
				AppDatabaseHelper.clearAllTables(params[0]);
				AppStorage.deleteDirectory(AppStorage.getStorageDir());
				AppStorage.deleteDirectory(BaseActivity.this.getCacheDir().getAbsolutePath());
				AppStorage.clearFiles(params[0]);
				return true;
			}
			
		}.execute(BaseActivity.this);
	}

	/**
	 * Override to return true to have registerMineListener attach a permission-change listener in
	 * onCreate.
	 */
	protected boolean needsMineListener() {
		return false;
	}

	/**
	 * The reverse of finishExceptActivity: it finishes tracked activities of exactly this class
	 * and keeps the rest in the rebuilt list.
	 */
	public void closeActivity(Class<?> activityClazz) {
		if (null != activityStack) {
	        List<Activity> activityList =new ArrayList<Activity>();

			for (Activity activity : activityStack) {
				if (activity.getClass() == activityClazz) {
					if (!activity.isFinishing()) {
						activity.finish();
					}
				} else {
					activityList.add(activity);
				}
			}

			activityStack = activityList;
		}
	}

	/**
	 * Hides the failure view as well as the overlay, and clears progressShowing so Back goes back
	 * to its default handling.
	 */
	public final void closeProgress() {
		progressShowing = false;
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
	}

	public final void closeProgressDialog() {
		progressShowing = false;
		// Dismissing fires the dismiss listener set in showProgressDialog, which cancels the
		// request for that dialog's key.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	/**
	 * 是否以页面类名作为权限变化结果的键
	 * @return 默认返回true
	 */
	protected boolean shouldUsePageName() {
		// onResume and unregisterMineListener look up results by the simple class name regardless
		// of this setting.
		return true;
	}

	/**
	 * 权限信息变化后，界面刷新
	 */
	protected void refreshOnResume() {}

	public FrameLayout getBaseContent(){
		return contentLayout;
	}

	public final int getHeadHeight() {
		// Returns 0 until the header has been laid out.
		return headView.getHeight();
	}

	/**
	 * True only if a running process named after the package has IMPORTANCE_FOREGROUND; a null
	 * process list counts as background. onStop uses this to detect that the whole app has left
	 * the screen.
	 */
	public boolean isAppOnForeground() {
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
			if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public final void notifyNetworkInfo() {
		// The banner sits at index 1 of rootLayout, just after its first child.
		View v = rootLayout.getChildAt(1);
		if (null != rootLayout) {
			// A banner is added only if slot 1 doesn't already hold the current one, so repeated
			// offline broadcasts don't stack banners; each insertion builds a fresh view.
			if (v == null || v != netInfoView) {
				netInfoView = new NetworkInfoView(this).createView();
				rootLayout.addView(netInfoView, 1);
				netInfoView.setClickable(true);
				netInfoView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent();
						intent.setClass(BaseActivity.this, NoNetworkGuideActivity.class);
						startActivity(intent);
					}
				});
			}
		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The shared layout must be set before any findViewById below.
		setContentView(R.layout.a4);
		setupStatusBarTint();
		// The guide screen skips restoring the cached login; the other screens load it only when
		// no login is current.
		if (!(BaseActivity.this instanceof GuidActivity)) {
			if (AppConfig.currentLogin == null) {
				LoginHelper.getCachedLogin(BaseActivity.this);
			}
		}
		prefs = Preferences.getInstance(getApplicationContext());
		requestKeys = new ArrayList<String>();
		rootLayout = (LinearLayout) findViewById(R.id.gk);
		contentLayout = (FrameLayout) findViewById(R.id.gn);
		rightContainer = (FrameLayout) findViewById(R.id.api);
		topBar = (FrameLayout) findViewById(R.id.gm);
		progressLayout = (LinearLayout) findViewById(R.id.go);
		// Returning true swallows every touch, so content under the progress overlay can't be
		// tapped while it shows; the failure view below does the same.
		progressLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		failedLayout = (LinearLayout) findViewById(R.id.gp);
		failedLayout.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		headView = findViewById(R.id.gl);
		titleText = (TextView) findViewById(R.id.apm);
		leftImage = (ImageView) findViewById(R.id.apg);
		leftText = (TextView) findViewById(R.id.aph);
		rightImage = (ImageView) findViewById(R.id.apj);
		rightText = (TextView) findViewById(R.id.apk);
		titleImage = (ImageView) findViewById(R.id.apn);
		msgText = (TextView) findViewById(R.id.apl);
		retryButton = (TextView) findViewById(R.id.as0);
		failedText = (TextView) findViewById(R.id.arz);
		failedImage = (ImageView) findViewById(R.id.arx);
		failedHint = (TextView) findViewById(R.id.ary);
		// Runs after all base views are bound, so subclasses may call addView and the title and
		// side setters from it.
		addViewIntoContent();
		if (activityStack == null) {
			activityStack = new ArrayList<Activity>();
		}
		activityStack.add(this);
		TCAgent.onPageStart(this, this.getClass().getSimpleName());
		registerMineListener();
	}

	/**
	 * Mirrors onCreate: outstanding requests are cancelled, the page leaves activityStack, page
	 * analytics end, and the permission listener is removed along with its stored result.
	 */
	protected void onDestroy() {
		super.onDestroy();
		cancelAllRequests();
		requestKeys.clear();
		TCAgent.onPageEnd(this, this.getClass().getSimpleName());
		if (activityStack != null) {
			activityStack.remove(this);
		}
		unregisterMineListener();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// While a cancellable progress shows, Back closes the overlay and is consumed instead of
		// finishing the activity.
		if (progressShowing && (keyCode == KeyEvent.KEYCODE_BACK)) {
			progressShowing = false;
			closeProgress();
			result = true;
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
	protected void onPause() {
		super.onPause();
		StatService.onPause(BaseActivity.this);
		TCAgent.onPause(BaseActivity.this);
		// Pairs with the registration in onResume, so the receiver only runs while this page is in
		// front.
		unregisterReceiver(networkReceiver);
		paused = true;
	}

	protected void onResume() {
		super.onResume();
		Preferences pre = Preferences.getInstance(getApplicationContext());
		// While any page is resumed, the push-receipt flag is off, the unread count is reset to 0
		// and the launcher badge is cleared; onStop turns the flag back on when the app leaves the
		// foreground.
		pre.commitBoolean("can_receive_push", false);
		pre.commitInt("message_num", 0);
		BadgeHelper.resetBadge(getApplicationContext());
		StatService.onResume(BaseActivity.this);
		TCAgent.onResume(BaseActivity.this);
		//网络变化监听注册
		registerNetworkReceiver();
		paused = false;
		// Refreshes if the listener exists and PermissionManager reports a result stored under
		// this page's simple class name, for example one recorded while paused.
		if(mineListener != null && PermissionManager.takeResult(getClass().getSimpleName())){
			refreshOnResume();
		}
	}

	/**
	 * 注册网络变化监听
	 */
	private void registerNetworkReceiver() {
		IntentFilter filter = new IntentFilter();
		// This is the ConnectivityManager CONNECTIVITY_ACTION broadcast; since it is sticky, the
		// receiver also fires on registration, so each resume re-checks the network.
		filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, filter);
	}

	protected void onStop() {
		super.onStop();
		// Runs only when the whole app has left the foreground, not when switching between its own
		// pages.
		if (!isAppOnForeground()) {
			long enterTime = prefs.getLong("enter_app_time", 0L);
			long currentTime = prefs.getLong("server_time", 0L);
			// Adds the local time spent since enter_app_time to server_time: with enter 1000,
			// server 50000 and now 4000, the stored exit time is 50000 + 3000 = 53000.
			long exitTime = System.currentTimeMillis() - enterTime + currentTime;
			prefs.commitLong("exit_app_time", exitTime);
			prefs.commitBoolean("can_receive_push", true);
		}
	}

	public final void removeNetworkInfo() {
		// Removes the child at index 1 only if it is the current banner; any other view in that
		// slot stays.
		View v = rootLayout.getChildAt(1);
		if (null != rootLayout) {
			if (v != null) {
				if (v == netInfoView) {
					rootLayout.removeView(netInfoView);
				}
			}
		}
	}
	public final void setBaseBg(int resId) {
		if (null != rootLayout) {
			// The argument is passed to setBackgroundColor, so it is a color value, not a resource
			// ID.
			rootLayout.setBackgroundColor(resId);
		}
	}

	public final void setImageTitle(int resId) {
		// The image and text titles are mutually exclusive; an ID of zero or less hides the image
		// and leaves the text title as it was.
		if (resId > 0 && getResources().getDrawable(resId) != null) {
			titleImage.setImageResource(resId);
			titleImage.setVisibility(View.VISIBLE);
			titleText.setVisibility(View.INVISIBLE);
		} else {
			titleImage.setVisibility(View.INVISIBLE);
		}
	}
	
	public final void setLeftDrawable(int resId) {
		// On MainActivity, the left image gets an extra left padding before the drawable is set.
		if (this instanceof MainActivity) {
			leftImage.setPadding(ResourceUtil.getDimensionPixelOffset(R.dimen.p), 0, 0, 0);
		}
		leftText.setVisibility(View.GONE);
		leftImage.setImageResource(resId);
		leftImage.setVisibility(View.VISIBLE);
	}
	
	/**
	 * The argument is used as a color value; zero leaves the background
	 * unchanged.
	 */
	protected void setContentBackground(int resId) {
		if (resId != 0) {
			contentLayout.setBackgroundColor(resId);
		}
	}

	public final void setLeftText(int resId) {
		// Zero is ignored, leaving whichever left element is already showing.
		if (resId != 0) {
			leftImage.setVisibility(View.GONE);
			leftText.setText(resId);
			leftText.setVisibility(View.VISIBLE);
		}
	}
	
	public final void setLeftVisibility(int resId) {
		// Takes a View visibility constant and applies it to the left image only.
		leftImage.setVisibility(resId);
	}
	
	/**
	 * 设置消息数角标
	 * @param msgNum	未读消息数
	 */
	public final void setMsgText(int msgNum) {
		// 1 to 9 shows the digit on one background; above 9 shows an empty badge on another, so 12
		// gives a blank badge; 0 or negative hides it.
		if (msgNum > 0 && msgNum <= 9) {
			msgText.setText(msgNum + "");
			msgText.setBackgroundResource(R.drawable.w2);
			msgText.setVisibility(View.VISIBLE);
		} else if (msgNum > 9){
			msgText.setText("");
			msgText.setBackgroundResource(R.drawable.w3);
			msgText.setVisibility(View.VISIBLE);
		} else {
			msgText.setVisibility(View.GONE);
		}
	}

	public final void setOnTitleClickListener(final OnClickListener listener) {
		if (listener != null) {
			// A non-null listener is wrapped and attached to the title text; null only marks the
			// title not clickable.
			titleText.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					listener.onClick(v);
				}
			});
		} else {
			titleText.setClickable(false);
		}
	}
	
	public final void setRightDrawable(int resId) {
		rightImage.setImageResource(resId);
		rightImage.setVisibility(View.VISIBLE);
		rightText.setVisibility(View.GONE);
	}
	
	public final void setRightDrawableVisible(boolean visible) {
		if (visible) {
			rightImage.setVisibility(View.VISIBLE);
		} else {
			rightImage.setVisibility(View.GONE);
		}
	}
	
	public final void setRightTxt(int resId) {
		// An invalid ID hides the right text with INVISIBLE, so it keeps its space in the bar.
		if (resId > 0 && getResources().getText(resId) != null) {
			rightText.setText(resId);
			rightText.setVisibility(View.VISIBLE);
		} else {
			rightText.setVisibility(View.INVISIBLE);
		}
	}
	
	public final void setRightTxtEnable(boolean enable) {
		if (rightText != null) {
			rightText.setEnabled(enable);
			if (enable) {
				// Enabled and disabled states get different text colors, and a disabled view no
				// longer takes clicks.
				rightText.setTextColor(ResourceUtil.getColor(R.color.z));
			} else {
				rightText.setTextColor(ResourceUtil.getColor(R.color.x));
			}
		}
	}
	
	public final void setRightVisibility(int resId) {
		// Takes a View visibility constant and applies it to the whole right container, covering
		// both the image and the text.
		rightContainer.setVisibility(resId);
	}
	
	/**
	 * 设置无网时用Toast提示还是在页面顶部显示网络提示条，默认为Toast
	 */
	public void setShowNetDefault(boolean showNetDefault) {
		this.showNetDefault = showNetDefault;
	}

	@Override
	public final void setTitle(int resId) {
		// Overrides Activity.setTitle: it shows text in the custom header and hides the image
		// title; an ID of zero or less hides the text.
		if (resId > 0 && getResources().getText(resId) != null) {
			titleText.setText(resId);
			titleText.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.INVISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
	}
	
	public final void setTitle(String resId) {
		// Null or empty hides the text title with INVISIBLE and does not bring the image title
		// back.
		if (!TextUtils.isEmpty(resId)) {
			titleText.setText(resId);
			titleText.setVisibility(View.VISIBLE);
			titleImage.setVisibility(View.INVISIBLE);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}
	}

	public final void showCancelableMsg(String text, int duration) {
		// Skipped while finishing, so no dialog is attached to a closing window. Outside touches
		// can't dismiss it, and its button closes the dialog and then finishes the activity.
		if (!isFinishing()) {
			final OptionDialog dialog = new OptionDialog(this, text, duration);
			dialog.setCancelOnOutsideTouch(false);
			dialog.setSecondButton(R.string.o, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.cancel();
					BaseActivity.this.finish();
				}
			});
			dialog.show();
		}
	}
	
	public final void showCancelableMsg(String text, int duration, int buttonId) {
		if (!isFinishing()) {
			// Same as the two-argument version, but with a caller-chosen label for the button that
			// finishes the page.
			final OptionDialog dialog = new OptionDialog(this, text, duration);
			dialog.setCancelOnOutsideTouch(false);
			dialog.setSecondButton(buttonId, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.cancel();
					BaseActivity.this.finish();
				}
			});
			dialog.show();
		}
	}

	public final void showFailedView(int resId, String aHint) {
		// Replaces the overlay with the failure view without the retry button or hint; a non-empty
		// hint is centered in failedText with its left margin removed, and an ID above 0 swaps the
		// image.
		progressShowing = false;
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		failedHint.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(aHint)) {
			LayoutParams params = (LayoutParams) failedText.getLayoutParams();
			params.leftMargin = 0;
			failedText.setLayoutParams(params);
			failedText.setGravity(Gravity.CENTER);
			failedText.setText(aHint);
		}
		
		if(resId > 0){
			failedImage.setImageResource(resId);
		}
	}

	public final void showFailedView(OnClickListener listener) {
		progressShowing = false;
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.VISIBLE);
		// Retry visibility is not changed here, so if an earlier failure call hid the button, it
		// stays hidden.
		retryButton.setOnClickListener(listener);
	}

	public final void showFailedView(String aHint) {
		progressShowing = false;
		progressLayout.setVisibility(View.GONE);
		// Unlike the (int, String) version, it leaves failedHint, the image and the text gravity
		// as they are.
		failedLayout.setVisibility(View.VISIBLE);
		retryButton.setVisibility(View.GONE);
		if (!TextUtils.isEmpty(aHint)) {
			LayoutParams params = (LayoutParams) failedText.getLayoutParams();
			params.leftMargin = 0;
			failedText.setLayoutParams(params);
			failedText.setText(aHint);
		}
	}

	/**
	 * 显示dialog提示框
	 */
	public final void showMsg(int resId, int duration) {
		if (!isFinishing()) {
			// Its only button closes the dialog; cancel on outside touch keeps the OptionDialog
			// default.
			final OptionDialog dialog = new OptionDialog(this, resId, duration);
			dialog.setSecondButton(R.string.o, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}

	/**
	 * 显示dialog提示框
	 */
	public final void showMsg(String text, int duration) {
		if (!isFinishing()) {
			final OptionDialog dialog = new OptionDialog(this, text, duration);
			dialog.setSecondButton(R.string.o, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.cancel();
				}
			});
			dialog.show();
		}
	}

	public final void showProgress() {
		// Needs no request key and leaves progressShowing as it was; setAlpha(100) of 255 makes
		// the overlay background about 39% opaque.
		failedLayout.setVisibility(View.GONE);
		progressLayout.getBackground().setAlpha(100);
		progressLayout.setVisibility(View.VISIBLE);
	}

	public final void showProgress(String key, boolean aActiveCancel) {
		// A null key shows nothing. Otherwise the key is registered for cancel on destroy, and
		// aActiveCancel decides whether Back may close the overlay.
		if (key != null) {
			requestKeys.add(key);
			this.progressShowing = aActiveCancel;
			failedLayout.setVisibility(View.GONE);
			progressLayout.getBackground().setAlpha(100);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 设置状态栏着色
	 */

	private void setupStatusBarTint(){

		// Below KitKat, and on the guide screen, nothing is changed. Elsewhere the status and
		// navigation bars are tinted, with one color for RegistLoginEntryActivity and another for
		// all other screens.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

			Class clazz = BaseActivity.this.getClass();
			if ((clazz == GuidActivity.class)) {
				return;
			}
			setTranslucentStatus(true);

			SystemBarTintManager tintManager = new SystemBarTintManager(this);

			tintManager.setStatusBarTintEnabled(true);

			tintManager.setNavigationBarTintEnabled(true);

			tintManager.setTintColor(getResources().getColor((clazz == RegistLoginEntryActivity.class) ? R.color.b : R.color.c));
		}
	}

	public final void showProgressDialog(final String key, boolean aActiveCancel) {
		// A single MessageDialog is reused per activity. Each call rebinds the dismiss and cancel
		// listeners to the new key, so closing the dialog cancels only the latest request. It can
		// be cancelled only when aActiveCancel is true.
		if (key != null) {
			requestKeys.add(key);
			this.progressShowing = aActiveCancel;
			if (progressDialog == null) {
				progressDialog = new MessageDialog(this);
			}
			progressDialog.setCancelable(progressShowing);
			progressDialog.setOnDismissListener(new OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {
					cancelRequest(key);
					progressShowing = false;
				}
			});
			progressDialog.setOnCancelListener(new OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					cancelRequest(key);
					progressShowing = false;
				}
			});
			progressDialog.show();
		}
	}
	
	/**
	 * 单独取消一个请求
	 * @param key
	 */
	protected void cancelRequest(String key) {
		// Acts only on keys this page registered; the key leaves requestKeys only when
		// RequestManager still holds a request for it.
		if (!TextUtils.isEmpty(key)) {
			if (requestKeys.contains(key)) {
				if (RequestManager.requestMap.get(key) != null) {
					RequestManager.requestMap.get(key).cancel();
					requestKeys.remove(key);
				}
			}
		}
	}

	protected final void setHeadVisible(boolean visible) {
		if (visible) {
			headView.setVisibility(View.VISIBLE);
		} else {
			headView.setVisibility(View.GONE);
		}
	}

	/**
	 * 注册权限信息变化监听器
	 */
	private void registerMineListener() {
		// The listener's result key is the simple class name, or the adapter's own key when
		// shouldUsePageName returns false. While paused, the change goes to the adapter's
		// handling, which records it; otherwise the page refreshes at once.
		if(needsMineListener()){
			mineListener = new PermissionChangeAdapter() {
				@Override
				public String getResultKey() {
					return shouldUsePageName() ? BaseActivity.this.getClass().getSimpleName() : super.getResultKey();
				}

				@Override
				public void onAccountStateChanged(boolean loginOK) {
					if(paused){//如果在压后台，不进行刷新，记录结果
						super.onAccountStateChanged(loginOK);
					}else{
						refreshOnResume();
					}
				}
			};
			PermissionManager.addListener(mineListener);
		}
	}

	/**
	 * 注销权限信息变化监听器
	 */
	private void unregisterMineListener() {
		// Also clears any result stored under the simple class name, so nothing pending remains
		// after this instance is destroyed.
		if(mineListener != null){
			PermissionManager.removeListener(mineListener);
			mineListener = null;
			PermissionManager.clearResult(getClass().getSimpleName());
		}
	}

}
