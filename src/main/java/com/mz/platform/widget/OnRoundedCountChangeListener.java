package com.mz.platform.widget;

/**
 * Receives the RoundedCountView whose count check changed and its desired state.
 */
public interface OnRoundedCountChangeListener
{
	/**
	 * 计数值发生变化
	 * 
	 * @param view
	 * @param desired
	 */
	void onCountChecked(RoundedCountView view, boolean desired);
}
