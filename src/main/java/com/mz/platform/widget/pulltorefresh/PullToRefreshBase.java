package com.mz.platform.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * A vertical layout holding a refreshable view between a header and a footer indicator. Pulling
 * the content down at its start, or up at its end, opens the indicator; released past the
 * threshold it refreshes and tells the OnRefreshListener, until onRefreshComplete closes it again.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Content moves by half the finger distance. */
	private static final float FRICTION = 2.0f;
	/** Time the header takes to open on setRefreshing. */
	private static final int HEADER_OPEN_MS = 300;

	private T refreshableView;
	private IndicatorView headerView;
	private IndicatorView footerView;

	private RefreshMode mode = RefreshMode.PULL_FROM_START;
	private LoadingState state = LoadingState.RESET;
	/** true while the current pull or refresh is at the start (header) */
	private boolean pullFromStart = true;
	private boolean showRefreshingView = true;
	private ValueAnimator headerOpener;

	private OnRefreshListener<T> refreshListener;
	private PullToRefreshLoadingLayout<T> pullEventListener;

	private final int touchSlop;
	private final int refreshHeight;
	private float initialY;
	private float lastY;
	private boolean beingDragged;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	@SuppressWarnings("unchecked")
	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(LinearLayout.VERTICAL);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		headerView = new IndicatorView(context, true);
		footerView = new IndicatorView(context, false);
		refreshableView = (T) createRefreshableView(context, attrs);

		addView(headerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
		addView(footerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0));
	}

	/**
	 * Builds the view that is pulled; it fills the space between header and footer.
	 */
	protected abstract View createRefreshableView(Context context, AttributeSet attrs);

	/** The content shows its very start, so a pull down may begin. */
	protected abstract boolean isReadyForPullDown();

	/** The content shows its very end, so a pull up may begin. */
	protected abstract boolean isReadyForPullUp();

	public final T getRefreshableView() {
		return refreshableView;
	}

	public final RefreshMode getMode() {
		return mode;
	}

	public final void setMode(RefreshMode mode) {
		if (mode != null)
			this.mode = mode;
	}

	public final boolean isRefreshing() {
		return state == LoadingState.REFRESHING;
	}

	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		refreshListener = listener;
	}

	public final void setOnPullEventListener(PullToRefreshLoadingLayout<T> listener) {
		pullEventListener = listener;
	}

	/**
	 * Whether setRefreshing shows the header and asks the listener for a refresh.
	 */
	public final void setShowRefreshingView(boolean show) {
		showRefreshingView = show;
	}

	public final void setRefreshingEnabled(boolean enabled) {
		setShowRefreshingView(enabled);
	}

	/**
	 * Starts a refresh from the start as if pulled down. With the refreshing view turned off only
	 * the state changes. The listener is told once the header has opened; a refresh completed
	 * before that (its caller loaded the data itself) is not asked for again.
	 */
	public final void setRefreshing() {
		if (!isRefreshing()) {
			pullFromStart = true;
			setState(LoadingState.REFRESHING);
			if (showRefreshingView)
				openHeader();
		}
	}

	/**
	 * Ends a refresh and closes the indicator.
	 */
	public final void onRefreshComplete() {
		if (headerOpener != null) {
			headerOpener.cancel();
			headerOpener = null;
		}
		if (isRefreshing()) {
			resetIndicators();
			setState(LoadingState.RESET);
		}
	}

	/**
	 * Slides the header open, then tells the listener, unless the refresh was completed meanwhile.
	 */
	private void openHeader() {
		headerOpener = ValueAnimator.ofInt(0, refreshHeight).setDuration(HEADER_OPEN_MS);
		headerOpener.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				setIndicatorHeight(headerView, (Integer) animation.getAnimatedValue());
			}
		});
		headerOpener.addListener(new AnimatorListenerAdapter() {
			private boolean cancelled;

			@Override
			public void onAnimationCancel(Animator animation) {
				cancelled = true;
			}

			@Override
			public void onAnimationEnd(Animator animation) {
				if (!cancelled && isRefreshing())
					callRefreshListener();
			}
		});
		headerOpener.start();
	}

	private void callRefreshListener() {
		if (refreshListener != null) {
			if (pullFromStart)
				refreshListener.onPullDownToRefresh(this);
			else
				refreshListener.onPullUpToRefresh(this);
		}
	}

	private void setState(LoadingState newState) {
		if (state != newState) {
			state = newState;
			IndicatorView indicator = pullFromStart ? headerView : footerView;
			indicator.showState(newState);
			if (pullEventListener != null)
				pullEventListener.onPullEvent(this, newState, pullFromStart ? RefreshMode.PULL_FROM_START
						: RefreshMode.PULL_FROM_END);
		}
	}

	private void resetIndicators() {
		setIndicatorHeight(headerView, 0);
		setIndicatorHeight(footerView, 0);
	}

	private void setIndicatorHeight(View indicator, int height) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		if (lp.height != height) {
			lp.height = height;
			indicator.setLayoutParams(lp);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (mode == RefreshMode.DISABLED || isRefreshing())
			return false;

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = initialY = ev.getY();
			beingDragged = false;
			break;
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged)
				checkDragStart(ev.getY());
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			beingDragged = false;
			break;
		}
		return beingDragged;
	}

	private void checkDragStart(float y) {
		float dy = y - lastY;
		if (Math.abs(dy) > touchSlop) {
			if (dy > 0 && mode.allowsStart() && isReadyForPullDown()) {
				pullFromStart = true;
				beingDragged = true;
			} else if (dy < 0 && mode.allowsEnd() && isReadyForPullUp()) {
				pullFromStart = false;
				beingDragged = true;
			}
			if (beingDragged)
				initialY = lastY = y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (mode == RefreshMode.DISABLED || isRefreshing())
			return false;

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			lastY = initialY = ev.getY();
			// Takes the gesture only where a pull could start, e.g. over an empty list.
			return isReadyForPullDown() || isReadyForPullUp();
		case MotionEvent.ACTION_MOVE:
			if (!beingDragged)
				checkDragStart(ev.getY());
			if (beingDragged) {
				lastY = ev.getY();
				onPull();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (beingDragged) {
				beingDragged = false;
				if (state == LoadingState.RELEASE_TO_REFRESH && ev.getActionMasked() == MotionEvent.ACTION_UP) {
					setIndicatorHeight(pullFromStart ? headerView : footerView, refreshHeight);
					setState(LoadingState.REFRESHING);
					callRefreshListener();
				} else {
					resetIndicators();
					setState(LoadingState.RESET);
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void onPull() {
		float distance = pullFromStart ? lastY - initialY : initialY - lastY;
		int offset = Math.max(0, Math.round(distance / FRICTION));
		setIndicatorHeight(pullFromStart ? headerView : footerView, offset);
		if (offset == 0)
			setState(LoadingState.RESET);
		else
			setState(offset >= refreshHeight ? LoadingState.RELEASE_TO_REFRESH : LoadingState.PULL_TO_REFRESH);
	}

	/**
	 * Header or footer indicator: an arrow while pulling (turned when a release would refresh) and
	 * a spinner while refreshing.
	 */
	private static class IndicatorView extends FrameLayout {
		private final ImageView arrow;
		private final ProgressBar progress;
		private final boolean start;

		IndicatorView(Context context, boolean start) {
			super(context);
			this.start = start;
			arrow = new ImageView(context);
			arrow.setImageResource(android.R.drawable.arrow_down_float);
			progress = new ProgressBar(context);
			progress.setIndeterminate(true);
			int size = (int) (32 * context.getResources().getDisplayMetrics().density);
			addView(arrow, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
			addView(progress, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
			showState(LoadingState.RESET);
		}

		void showState(LoadingState state) {
			boolean refreshing = state == LoadingState.REFRESHING;
			progress.setVisibility(refreshing ? View.VISIBLE : View.GONE);
			arrow.setVisibility(refreshing || state == LoadingState.RESET ? View.GONE : View.VISIBLE);
			// The arrow points the way to pull, and turns round once a release would refresh.
			boolean release = state == LoadingState.RELEASE_TO_REFRESH;
			arrow.setRotation(start == release ? 180 : 0);
		}
	}
}
