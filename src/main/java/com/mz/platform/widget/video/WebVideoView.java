/*
 * Hosts an embedded web video player in a WebView and manages the surrounding Activity. loadVideo
 * or loadVideoPage attaches the Activity, adds a hidden black full-screen container to its window,
 * loads the generated player HTML and starts a 10-second timeout. The page client clears that
 * timeout. The inner chrome client moves the page's custom view into the container for full screen
 * and back out again. A non-null customView is the single full-screen state that back handling,
 * hideCustomView and isFullscreen all read.
 */
package com.mz.platform.widget.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

/**
 * 网页播放的视频界面
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebVideoView extends WebView {
	/** 页面加载回调 */
	private VideoWebViewClient webClient;
	/** 网页全屏界面 */
	private VideoWebChromeClient chromeClient;
	/**
	 * 播放器类型
	 * <li>1.优酷</li>
	 */
	private int playerType = 1;
	/**
	 * Created in initView on the constructing thread's looper; set to null by releaseResources,
	 * after which timeout posting and cancelling are skipped.
	 */
	private Handler handler;
	private Runnable timeoutRunnable;
	private Context context;
	private Activity activity;

	/**
	 * Non-null exactly while the page's full-screen view is shown inside fullscreenContainer.
	 */
	View customView;
	FrameLayout fullscreenContainer;
	WebChromeClient.CustomViewCallback customViewCallback;

	WebPageListener listener;
	private boolean keepAspectRatio; // 是否保持视频的比例
	private int videoWidth = 0;
	private int videoHeight = 0;

	public WebVideoView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView(context);
	}

	public WebVideoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
	}

	private void attachActivity(Activity activity) {
		if (activity != null) {
			this.activity = activity;
			// The container is created and added once per view, so repeated loads reuse it; it
			// stays GONE until a full-screen request.
			if (fullscreenContainer == null) {
				fullscreenContainer = new FrameLayout(context);
				fullscreenContainer.setBackgroundColor(Color.BLACK);
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT);
				activity.getWindow().addContentView(fullscreenContainer, params);
				fullscreenContainer.setVisibility(View.GONE);
			}
			// Hardware acceleration is requested only above API level 10, where the flag was
			// introduced.
			if (Build.VERSION.SDK_INT > 10) {
				activity.getWindow().setFlags(
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
						WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
			}
		}
	}

	boolean pageLoaded = false;

	private void initView(Context context) {
		this.context = context;
		webClient = new VideoWebViewClient(this);
		setWebViewClient(webClient);
		chromeClient = new VideoWebChromeClient(this);
		setWebChromeClient(chromeClient);
		WebSettings settings = getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setSaveFormData(true);
		handler = new Handler();
		// Creates the timeout task eagerly so that loadVideoPage finds it ready to post.
		getTimeoutRunnable();
	}

	final void enterFullscreen() {
		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
			activity.getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	final void exitFullscreen() {
		if (activity != null) {
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			WindowManager.LayoutParams attrs = activity.getWindow()
					.getAttributes();
			attrs.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
			activity.getWindow().setAttributes(attrs);
			activity.getWindow().clearFlags(
					WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
		}
	}

	public Runnable getTimeoutRunnable() {
		if (timeoutRunnable != null)
			return timeoutRunnable;
		timeoutRunnable = new Runnable() {
			public void run() {
				// Reports a timeout only if no page finished in time; the error arrives as code 0
				// with a null view, description and URL.
				if (listener != null && !pageLoaded) {
					listener.onReceivedError(null, 0, null, null);
				}
			}
		};
		return timeoutRunnable;
	}

	/**
	 * 加载视频
	 * @param activity
	 * @param playerType
	 *            1代表优酷
	 * @param videoUri
	 *            视频页面url，例如：http://v.youku.com/v_show/id_XMzE3Njg5MTIw.html
	 */
	public void loadVideo(Activity activity, int playerType, String videoUri) {
		this.playerType = playerType;
		loadVideoPage(activity, videoUri);
	}

	/**
	 * 加载视频页面
	 *
	 * @param videoUri
	 *            要播放的视频地址，例如：http://v.youku.com/v_show/id_XMzE3Njg5MTIw.html
	 */
	public void loadVideoPage(Activity activity, String videoUri) {
		attachActivity(activity);
		switch (playerType) {
			case 1:
				// Only type 1 builds a page; any other type loads nothing but still arms the
				// timeout.
				String videoId = VideoPageUtils.extractVideoId(videoUri);
				String html = VideoPageUtils.buildPageHtml(getContext(),
						"YOUR_YOUKU_CLIENT_ID", videoId);
				loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
				break;
			default:
				break;
		}
		// 设置页面加载超时时间,10秒
		if (handler != null && timeoutRunnable != null) {
			// Each call posts another delayed check without removing an earlier one; cancelTimeout
			// removes all pending posts of this runnable.
			handler.postDelayed(timeoutRunnable, 10000);
		}
	}

	public void setListener(WebPageListener listener) {
		this.listener = listener;
	}

	/**
	 * 如果在全屏状态则退出全屏，返回是否已处理
	 */
	public boolean hideCustomView() {
		if (isFullscreen()) {
			chromeClient.onHideCustomView();
			return true;
		}
		return false;
	}

	/**
	 * 处理返回事件,如果已经处理则返回true，否则返回false
	 */
	public boolean handleBackPress() {
		if (isFullscreen()) {
			chromeClient.onHideCustomView();
			return true;
		} else if (customView == null && canGoBack()) {
			goBack();
			return true;
		}
		return false;
	}

	/**
	 * 释放资源
	 */
	public void releaseResources() {
		cancelTimeout();
		// After this, cancelTimeout and loadVideoPage skip the timeout entirely, and
		// getTimeoutRunnable would create a new task that nothing posts.
		timeoutRunnable = null;
		handler = null;
	}

	/** 取消页面加载超时 */
	public void cancelTimeout() {
		if (handler != null && timeoutRunnable != null) {
			handler.removeCallbacks(timeoutRunnable);
		}
	}

	/** 是否在全屏状态下 */
	public boolean isFullscreen() {
		return customView != null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without aspect data the view fills the offered width and takes a 16:9 height, e.g. 1080
		// wide gives 1080/16*9 = 607.5, truncated to 607.
		if (!keepAspectRatio || videoWidth <= 0 || videoHeight <= 0) {
			int width = getDefaultSize(videoWidth, widthMeasureSpec);
			int height = (int) (width / 16f * 9f);
			setMeasuredDimension(width, height);
			return;
		}
		int width = getDefaultSize(videoWidth, widthMeasureSpec);
		int height = getDefaultSize(videoHeight, heightMeasureSpec);
		if (videoWidth > 0 && videoHeight > 0) {
			// Cross-multiplying compares aspect ratios without dividing: a 1280x720 video in
			// 1000x1000 gives 1280*1000 > 720*1000, so height becomes 720*1000/1280 = 562.
			if (videoWidth * height > videoHeight * width) {
				height = videoHeight * width / videoWidth;
			} else if (videoWidth * height < videoHeight * width) {
				width = videoWidth * height / videoHeight;
			}
		}
		setMeasuredDimension(width, height);
	}

	/**
	 * Moves the page's full-screen view into the owner's container and back, switching the
	 * Activity to landscape full screen on entry and to portrait on exit.
	 */
	public static class VideoWebChromeClient extends WebChromeClient {
		final WebVideoView owner;

		public VideoWebChromeClient(WebVideoView owner) {
			super();
			this.owner = owner;
		}

		@Override
		public void onHideCustomView() {
			if (owner.customView == null) {
				return;
			}
			// Teardown order: restore the window, show the WebView again, detach the custom view,
			// then notify the page through the callback before clearing customView.
			owner.exitFullscreen();
			owner.setVisibility(View.VISIBLE);
			owner.customView.setVisibility(View.GONE);
			owner.fullscreenContainer.setVisibility(View.GONE);
			owner.fullscreenContainer.removeView(owner.customView);
			owner.customViewCallback.onCustomViewHidden();
			owner.customView = null;
		}

		@Override
		public void onShowCustomView(View view, int requestedOrientation,
				CustomViewCallback callback) {
			// The requested orientation is ignored; entry always forces landscape.
			onShowCustomView(view, callback);
		}

		@Override
		public void onShowCustomView(View view,
				CustomViewCallback callback) {
			// While one view is shown, or before any container exists, a request is refused at once.
			if (owner.customView != null || owner.fullscreenContainer == null) {
				callback.onCustomViewHidden();
				return;
			}
			owner.enterFullscreen();
			// The WebView is hidden while the container covers the window with the page's video
			// view.
			owner.setVisibility(View.GONE);
			owner.customView = view;
			owner.customViewCallback = callback;
			owner.fullscreenContainer.addView(owner.customView);
			owner.fullscreenContainer.setVisibility(View.VISIBLE);
		}
	}
}
