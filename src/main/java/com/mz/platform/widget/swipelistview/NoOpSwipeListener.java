package com.mz.platform.widget.swipelistview;

/**
 * Listener of a SwipeListView. Every callback does nothing here; callers override the ones they
 * need.
 */
public class NoOpSwipeListener {

	/** A row was tapped on its front view. The position counts the list's header views. */
	public void onClickFrontView(int position) {
	}

	/** A tap landed on the revealed back view of an opened row. */
	public void onClickBackView(int position) {
	}

	/**
	 * An opened row starts to close; right is false for rows swiped to the left. In choice mode a
	 * tap on a row's tick comes here too, right telling whether the row is now ticked.
	 */
	public void onStartClose(int position, boolean right) {
	}

	public void onChoiceModeChanged(boolean choiceMode) {
	}

	public void onScrollStateChanged(int scrollState) {
	}
}
