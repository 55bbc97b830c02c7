/*
 * Keyboard listener for BaseEmotionActivity. When isPop is true it saves the reported height to
 * prefs2 under key_input_method_height and then calls adjustEmotionHeight; otherwise it does
 * nothing.
 */
package com.mz.platform.base;

class EmotionKeyboardListener implements KeyboardListener {

	final BaseEmotionActivity activity;
	
	EmotionKeyboardListener(BaseEmotionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onKeyboardChanged(int keyboardHeight, boolean isPop) {
		if (isPop) {
			activity.prefs2.putInt("key_input_method_height", keyboardHeight);
			activity.adjustEmotionHeight();
		}
	}

}
