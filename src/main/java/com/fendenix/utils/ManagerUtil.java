/*
 * Shows or hides the soft keyboard through InputMethodManager.
 */
package com.fendenix.utils;

import android.content.Context;
import android.os.IBinder;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class ManagerUtil {

	public static void showIMM(Context ctx, View view)
	{
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_FORCED keeps the keyboard open until it is hidden explicitly, for example by
		// hideIMM.
		imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
	}
	public static void hideIMM(Context ctx, IBinder token)
	{
		InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The token is a view's window token, such as from getWindowToken(); flag 0 hides the
		// keyboard however it was shown.
		imm.hideSoftInputFromWindow(token, 0);
	}
	
}
