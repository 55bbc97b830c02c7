package com.mz.platform.widget.pulltorefresh;

/**
 * States of a pull: at rest, pulling short of the threshold, past it (release refreshes), and
 * refreshing.
 */
public enum LoadingState {
	RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
}
