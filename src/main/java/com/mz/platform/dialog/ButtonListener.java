/*
 * Callback with a single no-argument action, run when a dialog button is tapped.
 */
package com.mz.platform.dialog;

public interface ButtonListener {

	void onAction();

}
