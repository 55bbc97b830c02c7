package com.mz.platform.widget.swipelistview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.fendenix.advert.R;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.ValueAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView whose rows can be swiped left to reveal their back view, and which can check rows in a
 * multiple choice mode. A swipe row holds a front view (R.id.cj) over a back view (R.id.ci).
 * Swiping is off unless the screen turns it on (setSwipeEnabled(true), or swipeEnabled in the layout).
 */
public class SwipeListView extends ListView {

	private static final long ANIMATION_TIME = 200;

	private boolean swipeEnabled;
	private boolean choiceMode = false;
	private final List<Integer> checkedPositions = new ArrayList<Integer>();
	private NoOpSwipeListener swipeListener;
	private AbsListView.OnScrollListener userScrollListener;

	private final int touchSlop;
	private float downX;
	private float downY;
	private boolean swiping;
	private boolean closing; // this gesture closed an opened row and does nothing else
	private int touchPosition = INVALID_POSITION;
	private View touchFront;
	private float startTranslation;

	private int openedPosition = INVALID_POSITION;
	private View openedFront;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.swipeEnabled });
		swipeEnabled = a.getBoolean(0, false);
		a.recycle();
		super.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				if (scrollState == SCROLL_STATE_TOUCH_SCROLL)
					closeOpenedItems();
				if (swipeListener != null)
					swipeListener.onScrollStateChanged(scrollState);
				if (userScrollListener != null)
					userScrollListener.onScrollStateChanged(view, scrollState);
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				if (userScrollListener != null)
					userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
			}
		});
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener listener) {
		userScrollListener = listener;
	}

	public boolean isSwipeEnabled() {
		return swipeEnabled;
	}

	public void setSwipeEnabled(boolean enabled) {
		swipeEnabled = enabled;
		if (!enabled)
			closeOpenedItems();
	}

	public void setSwipeListViewListener(NoOpSwipeListener listener) {
		swipeListener = listener;
	}

	public void setSwipeListener(NoOpSwipeListener listener) {
		setSwipeListViewListener(listener);
	}

	public boolean isChoiceModeEnabled() {
		return choiceMode;
	}

	/**
	 * Turning the choice mode on or off clears the checked rows.
	 */
	public void setChoiceModeEnabled(boolean enabled) {
		if (choiceMode != enabled) {
			choiceMode = enabled;
			checkedPositions.clear();
			closeOpenedItems();
			if (swipeListener != null)
				swipeListener.onChoiceModeChanged(enabled);
		}
	}

	public boolean isChecked(int position) {
		return checkedPositions.contains(position);
	}

	/**
	 * A tick or untick by the user; the swipe listener hears it as onStartClose(position, ticked).
	 */
	public void toggleChecked(int position) {
		setItemChoice(position, !isChecked(position));
		if (swipeListener != null)
			swipeListener.onStartClose(position, isChecked(position));
	}

	public void setItemChoice(int position, boolean checked) {
		if (checked && !isChecked(position))
			checkedPositions.add(position);
		else if (!checked)
			checkedPositions.remove(Integer.valueOf(position));
	}

	public void setPositionSelected(int position, boolean checked) {
		setItemChoice(position, checked);
	}

	/**
	 * Checked positions in the order they were checked.
	 */
	public List<Integer> getSelectedPositions() {
		return new ArrayList<Integer>(checkedPositions);
	}

	public void closeOpenedItems() {
		if (openedFront != null) {
			if (swipeListener != null)
				swipeListener.onStartClose(openedPosition, false);
			animateFront(openedFront, 0);
		}
		openedFront = null;
		openedPosition = INVALID_POSITION;
	}

	/**
	 * Shrinks the row of the adapter position away, then tells listener. A row out of sight is
	 * reported at once.
	 */
	public void dismissAnimated(int position, final Animator.AnimatorListener listener) {
		final View row = getChildAt(position + getHeaderViewsCount() - getFirstVisiblePosition());
		if (row == null) {
			ValueAnimator done = ValueAnimator.ofInt(0, 0);
			done.setDuration(0);
			done.addListener(listener);
			done.start();
			return;
		}
		final int height = row.getHeight();
		ValueAnimator animator = ValueAnimator.ofInt(height, 1);
		animator.setDuration(ANIMATION_TIME);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				ViewGroup.LayoutParams lp = row.getLayoutParams();
				lp.height = (Integer) animation.getAnimatedValue();
				row.setLayoutParams(lp);
			}
		});
		animator.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The recycled row gets its own height back before the adapter rebinds it.
				ViewGroup.LayoutParams lp = row.getLayoutParams();
				lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				row.setLayoutParams(lp);
				View front = row.findViewById(R.id.cj);
				if (front != null) {
					front.setTranslationX(0);
					showBack(front, false);
				}
				listener.onAnimationEnd(animation);
			}
		});
		animator.start();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (!swipeEnabled || choiceMode)
			return super.onInterceptTouchEvent(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			touchPosition = pointToPosition((int) downX, (int) downY);
			View row = touchPosition == INVALID_POSITION ? null : getChildAt(touchPosition - getFirstVisiblePosition());
			touchFront = row == null ? null : row.findViewById(R.id.cj);
			startTranslation = touchFront == null ? 0 : touchFront.getTranslationX();
			closing = openedFront != null && openedPosition != touchPosition;
			if (closing) {
				// A touch elsewhere closes the opened row and is used up by that.
				closeOpenedItems();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (checkSwipeStart(ev))
				return true;
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	private boolean checkSwipeStart(MotionEvent ev) {
		if (!swiping && touchFront != null) {
			float dx = ev.getX() - downX;
			float dy = ev.getY() - downY;
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
				swiping = true;
				showBack(touchFront, true);
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
		return swiping;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (closing && swipeEnabled && !choiceMode)
			return true;
		if (!swipeEnabled || choiceMode || touchFront == null)
			return super.onTouchEvent(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			if (checkSwipeStart(ev)) {
				float x = startTranslation + ev.getX() - downX;
				touchFront.setTranslationX(Math.max(-backWidth(touchFront), Math.min(0, x)));
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (swiping) {
				swiping = false;
				float width = backWidth(touchFront);
				if (width > 0 && -touchFront.getTranslationX() > width / 2) {
					animateFront(touchFront, -width);
					openedFront = touchFront;
					openedPosition = touchPosition;
				} else {
					if (openedFront == touchFront && swipeListener != null)
						swipeListener.onStartClose(touchPosition, false);
					animateFront(touchFront, 0);
					if (openedFront == touchFront) {
						openedFront = null;
						openedPosition = INVALID_POSITION;
					}
				}
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			if (ev.getActionMasked() == MotionEvent.ACTION_UP && openedFront != null
					&& openedPosition == touchPosition) {
				// A tap on an opened row: on its revealed back it is a back click, else it closes.
				float frontRight = openedFront.getRight() + openedFront.getTranslationX();
				if (ev.getX() > frontRight && swipeListener != null)
					swipeListener.onClickBackView(touchPosition);
				closeOpenedItems();
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.onTouchEvent(cancel);
				cancel.recycle();
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	/**
	 * A tap on a row goes to the OnItemClickListener that a screen set, as on a ListView; with none
	 * set and swiping on, to the swipe listener's onClickFrontView.
	 */
	@Override
	public boolean performItemClick(View view, int position, long id) {
		if (swipeEnabled && swipeListener != null && getOnItemClickListener() == null) {
			swipeListener.onClickFrontView(position);
			return true;
		}
		return super.performItemClick(view, position, id);
	}

	private View backOf(View front) {
		View row = (View) front.getParent();
		while (row != null && row.getParent() != this && row.getParent() instanceof View)
			row = (View) row.getParent();
		return row == null ? null : row.findViewById(R.id.ci);
	}

	private float backWidth(View front) {
		View back = backOf(front);
		return back == null || back.getVisibility() != View.VISIBLE ? 0 : back.getWidth();
	}

	/**
	 * The back view stays hidden under its front until a swipe uncovers it (a back that is gone,
	 * as in choice mode, stays gone).
	 */
	private void showBack(View front, boolean show) {
		View back = backOf(front);
		if (back != null && back.getVisibility() != View.GONE)
			back.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
	}

	private void animateFront(final View front, float translation) {
		ValueAnimator animator = ValueAnimator.ofFloat(front.getTranslationX(), translation);
		animator.setDuration(ANIMATION_TIME);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				front.setTranslationX((Float) animation.getAnimatedValue());
			}
		});
		if (translation == 0) {
			animator.addListener(new AnimatorListenerAdapter() {
				@Override
				public void onAnimationEnd(Animator animation) {
					showBack(front, false);
				}
			});
		}
		animator.start();
	}
}
