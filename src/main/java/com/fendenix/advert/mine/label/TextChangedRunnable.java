/*
 * Passes the captured Editable's current text to the LabelDefineView's keyword listener when run,
 * sending an empty string for a null Editable and nothing when no listener is set.
 */
package com.fendenix.advert.mine.label;

import android.text.Editable;

class TextChangedRunnable implements Runnable {
	final LabelDefineView view;
	Editable text;

	public TextChangedRunnable(LabelDefineView view, Editable e) {
		this.view = view;
		text = e;
	}

	@Override
	public void run() {
		if (view.listener != null) {
			view.listener.onKeywordChanged(text == null ? "" : text.toString());
		}
	}
}
