/*
 * Gives every screen a shared frame: a header bar, a content area, progress and failure overlays,
 * and a network banner slot. onCreate binds these views, then calls the subclass's
 * addViewIntoContent, which usually fills the content through addView. Requests are tracked by key
 * in requestKeys, which point into RequestManager.requestMap, and are cancelled in onDestroy. A
 * static activityStack holds every created, not yet destroyed instance of any subclass; clearExit
 * and closeActivity finish entries from it. The network receiver is registered in onResume and
 * unregistered in onPause. The progressing flag lets the back key dismiss a cancelable progress
 * overlay.
 */
package com.fendenix.advert.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.stat.StatService;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.api.AppConfig;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.MessageDialog;
import com.fendenix.advert.main.GuidActivity;
import com.fendenix.advert.main.MainActivity;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends FragmentActivity {
	public FrameLayout rightContent;

	protected LinearLayout baseLayout;
	private FrameLayout contentLayout;
	protected FrameLayout parentContent;
	private LinearLayout progressLayout;
	private LinearLayout failedLayout;
	private TextView failedRefresh;
	private View headView;
	private TextView middleView;
	private ImageView middleImage;
	private ImageView leftImage;
	protected ImageView rightImage;
	protected TextView rightView;
	private TextView leftText;
	private TextView selectTop;
	private View networkInfoView;
	private MessageDialog progressDialog;
	/**
	 * Keys of requests owned by this activity. The list is created in onCreate, so adding keys
	 * must wait until then.
	 */
	private List<String> requestKeys;
	/**
	 * True while a cancelable progress overlay or dialog is shown; onKeyDown reads it.
	 */
	boolean progressing = false;
	boolean showNetDefault = true;
	boolean flagUnused = false;
	/**
	 * There is one receiver per instance; the onResume/onPause pairing matters because
	 * unregistering a receiver that is not registered throws IllegalArgumentException.
	 */
	private BroadcastReceiver networkReceiver = new NetworkChangeReceiver(this);

	private void registerNetworkReceiver() {
		// 注册网络变化的广播接收器
		IntentFilter filter = new IntentFilter();

		filter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
		this.registerReceiver(networkReceiver, filter);
	}

	/**
	 * Shared by all subclasses; created by the first onCreate.
	 */
	private static List<Activity> activityStack;

	/**
	 * Only calls finish; entries leave the list later, each in its own onDestroy. Needs
	 * activityStack to exist, that is, at least one onCreate first.
	 */
	public static void clearExit() {
		for (int i = 0; i < activityStack.size(); i++) {
			Activity activity = activityStack.get(i);
			if (!activity.isFinishing())
				activity.finish();
		}
	}

	/**
	 * True from the first onCreate until every tracked activity has been destroyed or dropped by
	 * closeActivity.
	 */
	public static boolean hasActivityExist() {

		if (activityStack != null && activityStack.size() > 0)
			return true;
		else
			return false;
	}

	/**
	 * 取消所有正在进行的网络请求
	 */
	protected void cancelAllRequests() {
		// Cancels the tracked requests but leaves their entries in RequestManager.requestMap.
		if (requestKeys != null) {
			for (int i = 0; i < requestKeys.size(); i++) {
				String requestKey = requestKeys.get(i);
				if (!TextUtils.isEmpty(requestKey))
					if (RequestManager.requestMap.get(requestKey) != null) {
						RequestManager.requestMap.get(requestKey).cancel();
					}
			}
		}
	}

	protected void setContentBackground(int backgroundId) {
		// Only nonzero values are applied; the value is used as a color, not a resource id.
		if (backgroundId != 0)
			contentLayout.setBackgroundColor(backgroundId);
	}

	/**
	 * 取消某一个请求
	 */
	protected void cancelRequest(String requestKey) {
		// Only a key that this activity tracks and that is still in requestMap is cancelled and
		// untracked; any other key leaves requestKeys unchanged.
		if (!TextUtils.isEmpty(requestKey)) {
			if (requestKeys.contains(requestKey)) {
				if (RequestManager.requestMap.get(requestKey) != null) {
					RequestManager.requestMap.get(requestKey).cancel();
					requestKeys.remove(requestKey);
				}
			}
		}
	}

	protected final void setHeadVisible(boolean isVisible) {
		if (isVisible)
			headView.setVisibility(View.VISIBLE);
		else
			headView.setVisibility(View.GONE);
	}

	public final void addRequestKey(String key) {
		requestKeys.add(key);
	}

	public View addView(int layoutId) {
		View view = null;
		if (layoutId > 0) {
			contentLayout.removeAllViews();
			// Inflating with a root attaches the layout and returns contentLayout itself, not the
			// layout's own top view. Injection runs afterwards, so it sees the new views. A
			// non-positive id only logs a stack trace and returns null.
			view = getLayoutInflater().inflate(layoutId, contentLayout);
			ViewUtils.injectChildAndSelf(this);
		} else
			try {
				throw new Exception("layout ID can not be 0");
			} catch (Exception e) {
				e.printStackTrace();
			}
		return view;
	}

	/**
	 * Called from onCreate after all frame views are bound and requestKeys exists, but before this
	 * activity joins activityStack.
	 */
	public abstract void addViewIntoContent();

	protected void startLoading() {
		new CityNameComparator(this).execute(this);
	}

	/**
	 * Matching uses the exact class, not subclasses, and the list is rebuilt without the matches.
	 * For example, [Main, Detail, Detail] with Detail finishes both Detail entries and leaves
	 * [Main].
	 */
	public void closeActivity(Class<?> cls) {
		if (activityStack != null) {
			List<Activity> tmpList = new ArrayList<Activity>();
			for (Activity activity : activityStack) {
				if (activity.getClass() == cls) {
					if (!activity.isFinishing())
						activity.finish();
				} else
					tmpList.add(activity);
			}

			activityStack = tmpList;

		}
	}

	/**
	 * Hides both overlays and clears progressing, so the back key goes back to normal handling.
	 */
	public final void closeProgress() {
		progressing = false;
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.GONE);
	}

	public final void closeProgressDialog() {
		progressing = false;
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	public final int getHeadHeight() {
		return headView.getHeight();
	}

	/**
	 * The banner sits at child index 1 of baseLayout. A new one is inserted only when index 1 is
	 * not the current banner, so repeated calls don't stack banners.
	 */
	public final void notifyNetworkInfo() {
		View _view = baseLayout.getChildAt(1);
		if (baseLayout != null && (_view == null || _view != networkInfoView)) {
			networkInfoView = new NetworkInfoView(this).build();
			baseLayout.addView(networkInfoView, 1);
			networkInfoView.setClickable(true);
			networkInfoView.setOnClickListener(new NetworkInfoClickListener(this));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base);
		// GuidActivity skips restoring the cached login; other screens restore it only while there
		// is no session.
		if (!(this instanceof GuidActivity)) {
			if (AppConfig.userSession == null) {
				LoginHelper.getCachedLogin(this);
			}
		}
		// Created before addViewIntoContent so subclasses can register requests while building
		// content.
		requestKeys = new ArrayList<String>();

		baseLayout = (LinearLayout) findViewById(R.id.base_layout);
		contentLayout = (FrameLayout) findViewById(R.id.base_content);
		rightContent = (FrameLayout) findViewById(R.id.right_content);
		parentContent = (FrameLayout) findViewById(R.id.parent_content);
		progressLayout = (LinearLayout) findViewById(R.id.base_progress);
		progressLayout.setOnTouchListener(new HeaderClickListener(this));
		failedLayout = (LinearLayout) findViewById(R.id.base_failed);
		failedLayout.setOnTouchListener(new HideOverlayTask(this));

		headView = findViewById(R.id.head);

		middleView = (TextView) findViewById(R.id.middle_view);
		leftImage = (ImageView) findViewById(R.id.left_image);
		leftText = (TextView) findViewById(R.id.left_text);
		rightImage = (ImageView) findViewById(R.id.right_image);
		rightView = (TextView) findViewById(R.id.right_view);
		middleImage = (ImageView) findViewById(R.id.middle_image);
		selectTop = (TextView) findViewById(R.id.select_top);
		failedRefresh = (TextView) findViewById(R.id.failed_reflesh);

		// 移除系统恢复出的旧 Fragment
		if (!PhoneUtil.appRunning) {
			FragmentManager fm = getSupportFragmentManager();
			List<Fragment> fragments = fm.getFragments();
			if (fragments != null && fragments.size() > 0) {
				// The pop and removal run synchronously through executePendingTransactions, so the
				// old fragments are gone before the subclass adds its content.
				fm.popBackStackImmediate();
				FragmentTransaction ft = fm.beginTransaction();
				for (Fragment fragment : fragments) {
					ft.remove(fragment);
				}
				ft.commit();
				fm.executePendingTransactions();
			}
		}

		addViewIntoContent();

		if (activityStack == null)
			activityStack = new ArrayList<Activity>();
		// Added last, so an activity enters the stack only after its onCreate has finished.
		activityStack.add(this);

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancellation must come before clear, because cancelAllRequests walks requestKeys.
		cancelAllRequests();
		requestKeys.clear();
		if (activityStack != null)
			activityStack.remove(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back consumes the event and hides the overlay only while progressing is true; otherwise
		// normal back handling applies.
		if (progressing && keyCode == KeyEvent.KEYCODE_BACK) {
			progressing = false;
			closeProgress();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
		unregisterReceiver(networkReceiver);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		registerNetworkReceiver();
	}

	public final void removeNetworkInfo() {
		View _view = baseLayout.getChildAt(1);
		// The banner is removed only if it is still at index 1, mirroring notifyNetworkInfo.
		if (baseLayout != null && _view != null && _view == networkInfoView) {
			baseLayout.removeView(networkInfoView);
		}
	}

	public final void setBaseBg(int bgId) {
		if (baseLayout != null)
			baseLayout.setBackgroundColor(bgId);
	}

	/**
	 * Image title and text title are exclusive: a valid image hides the text, and setTitle does
	 * the reverse.
	 */
	public final void setImageTitle(int drawableId) {
		if (drawableId > 0 && getResources().getDrawable(drawableId) != null) {
			middleImage.setImageResource(drawableId);
			middleImage.setVisibility(View.VISIBLE);
			middleView.setVisibility(View.INVISIBLE);
		} else
			middleImage.setVisibility(View.INVISIBLE);
	}

	public final void setLeftDrawable(int drawableId) {
		// MainActivity alone gets left padding of px8 on the icon.
		if (this instanceof MainActivity) {
			int px_8 = ResourceUtil.getPixel(R.dimen.px8);
			leftImage.setPadding(px_8, 0, 0, 0);
		}

		leftText.setVisibility(View.GONE);
		leftImage.setImageResource(drawableId);
		leftImage.setVisibility(View.VISIBLE);
	}

	/**
	 * A resId of 0 is ignored and leaves the left area as it was.
	 */
	public final void setLeftText(int resId) {
		if (resId != 0) {
			leftImage.setVisibility(View.GONE);
			leftText.setText(resId);
			leftText.setVisibility(View.VISIBLE);
		}
	}

	public final void setLeftVisibility(int visibility) {
		leftImage.setVisibility(visibility);
	}

	public final void setMsgText(int count) {
		// 1–99 shows the number, 100 and up shows "···", and 0 or less hides the badge. For
		// example, 42 gives "42" and 150 gives "···".
		if (count > 0 && count < 100) {
			selectTop.setText(count + "");
			selectTop.setVisibility(View.VISIBLE);
		} else if (count > 99) {
			selectTop.setText("···");
			selectTop.setVisibility(View.VISIBLE);
		} else
			selectTop.setVisibility(View.GONE);
	}

	/**
	 * Icon and text on the right are exclusive; showing the icon hides the text.
	 */
	public final void setRightDrawable(int drawableId) {
		rightImage.setImageResource(drawableId);
		rightImage.setVisibility(View.VISIBLE);
		rightView.setVisibility(View.GONE);
	}

	public final void setRightTxt(int resId) {
		if (resId > 0 && getResources().getText(resId) != null) {
			rightView.setText(resId);
			rightView.setVisibility(View.VISIBLE);
		} else
			rightView.setVisibility(View.INVISIBLE);
	}

	public final void setRightTxtEnable(boolean v) {
		if (rightView != null)
			rightView.setEnabled(v);
	}

	public final void setRightVisibility(int visibility) {
		rightContent.setVisibility(visibility);
	}

	public void setShowNetDefault(boolean show) {
		showNetDefault = show;
	}

	@Override
	public final void setTitle(int resId) {
		if (resId > 0 && getResources().getText(resId) != null) {
			middleView.setText(resId);
			middleView.setVisibility(View.VISIBLE);
			middleImage.setVisibility(View.INVISIBLE);
		} else
			middleView.setVisibility(View.INVISIBLE);
	}

	public final void setTitle(String title) {

		if (!TextUtils.isEmpty(title)) {
			middleView.setText(title);
			middleView.setVisibility(View.VISIBLE);
			middleImage.setVisibility(View.INVISIBLE);
		} else
			middleView.setVisibility(View.INVISIBLE);
	}

	public final void showCancelableMsg(String msg, int drawableId) {
		if (!isFinishing()) {
			OptionDialog imageDialog = new OptionDialog(this, msg, drawableId);
			imageDialog.setCancelOnOutsideTouch(false);
			imageDialog.setSecondButton(R.string.sure, new CancelableOkListener(this, imageDialog));
			imageDialog.show();
		}
	}

	/**
	 * Same as the two-argument overload except for the custom button text and its listener.
	 */
	public final void showCancelableMsg(String msg, int drawableId, int btnText) {
		if (!isFinishing()) {
			OptionDialog imageDialog = new OptionDialog(this, msg, drawableId);
			imageDialog.setCancelOnOutsideTouch(false);
			imageDialog.setSecondButton(btnText, new CancelableCustomListener(this, imageDialog));
			imageDialog.show();
		}
	}

	public final void showFailedView(View.OnClickListener listener) {
		progressing = false;
		progressLayout.setVisibility(View.GONE);
		failedLayout.setVisibility(View.VISIBLE);
		failedRefresh.setOnClickListener(listener);
	}

	public final void showMsg(int msgId, int drawableId) {
		if (!isFinishing()) {
			OptionDialog imageDialog = new OptionDialog(this, msgId, drawableId);
			imageDialog.setSecondButton(R.string.sure, new ShowMsgIntListener(this, imageDialog));
			imageDialog.show();
		}
	}

	public final void showMsg(String msg, int drawableId) {
		if (!isFinishing()) {
			OptionDialog imageDialog = new OptionDialog(this, msg, drawableId);
			imageDialog.setSecondButton(R.string.sure, new ShowMsgStringListener(this, imageDialog));
			imageDialog.show();
		}
	}

	/**
	 * Registering the key lets onDestroy cancel the request. The cancelable argument decides
	 * whether back dismisses the overlay. An alpha of 100 out of 255 makes the overlay background
	 * partly see-through.
	 */
	public final void showProgress(String key, boolean cancelable) {
		requestKeys.add(key);
		progressing = cancelable;
		failedLayout.setVisibility(View.GONE);
		progressLayout.getBackground().setAlpha(100);
		progressLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * One dialog is reused across calls; each call replaces its dismiss and cancel listeners with
	 * ones bound to this key. Cancelability follows progressing.
	 */
	public final void showProgressDialog(String key, boolean cancelable) {
		requestKeys.add(key);
		progressing = cancelable;
		if (progressDialog == null)
			progressDialog = new MessageDialog(this);
		progressDialog.setCancelable(progressing);

		progressDialog.setOnDismissListener(new QuickLocationListener(this, key));
		progressDialog.setOnCancelListener(new CitySearchAdapter(this, key));
		progressDialog.show();
	}
}
