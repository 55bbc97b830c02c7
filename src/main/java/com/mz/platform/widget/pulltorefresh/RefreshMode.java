package com.mz.platform.widget.pulltorefresh;

/**
 * Which pulls a refreshable view accepts: none, pull down from the start, pull up from the end, or
 * both.
 */
public enum RefreshMode {
	DISABLED, PULL_FROM_START, PULL_FROM_END, BOTH;

	boolean allowsStart() {
		return this == PULL_FROM_START || this == BOTH;
	}

	boolean allowsEnd() {
		return this == PULL_FROM_END || this == BOTH;
	}
}
