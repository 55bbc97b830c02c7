/*
 * Callback for keyboard changes; EmotionKeyboardListener acts on it only when isPop is true.
 */
package com.mz.platform.base;

public interface KeyboardListener {
	public void onKeyboardChanged(int keyboardHeight, boolean isPop);
}
