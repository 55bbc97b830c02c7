/*
 * Shows a support screen: it adds a view built by Utils.createSupportView to the main dialog,
 * stores today's date as yyyyMMdd and starts a SupportDataTask bound to this activity. Static
 * getters and setters that take the activity as a parameter give code outside the class access to
 * its private fields: the dialog and card layouts, the date, message and detail strings, and the
 * view and layout-param arrays. cardLayout and date are already set when the task is started. The
 * return button and the back key both just close this screen.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.unionpay.upomp.bypay.other.SupportDataTask;
import com.unionpay.upomp.bypay.util.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SupportActivity extends Activity implements View.OnClickListener {
	/**
	 * The pattern gives eight digits, year then month then day, with no separators.
	 */
	public SimpleDateFormat dateFormat;
	private RelativeLayout cardLayout, mainDialog;
	private Button returnButton;
	/**
	 * Both arrays stay null until their setters are called, so their getters can return null
	 * before then.
	 */
	private RelativeLayout.LayoutParams[] layoutParams = null;
	private View[] views = null;
	private LinearLayout dialogLayout;
	/**
	 * date stays empty until initViews fills it; message and detail start empty until their
	 * setters run.
	 */
	private String date = "", message = "", detail = "";

	/**
	 * Static accessors take the instance as a parameter because the fields are private.
	 */
	public static LinearLayout getDialogLayout(SupportActivity activity) {
		return activity.dialogLayout;
	}

	public static RelativeLayout getCardLayout(SupportActivity activity) {
		return activity.cardLayout;
	}

	public static String getDate(SupportActivity activity) {
		return activity.date;
	}

	private void initViews() {
		returnButton = (Button) findViewById(Utils.getResourceId(Utils.context, "id", "btn_return_support_card"));
		returnButton.setOnClickListener(this);
		cardLayout = (RelativeLayout) findViewById(Utils.getResourceId(Utils.context, "id", "ll_card_support_card"));
		mainDialog = (RelativeLayout) findViewById(Utils.getResourceId(Utils.context, "id", "main_dialog_support_card"));
		// The support view is built with this activity and becomes a child of the main dialog
		// layout.
		mainDialog.addView(Utils.createSupportView(this));

		dateFormat = new SimpleDateFormat("yyyyMMdd");
		// The date is computed before the task starts, so getDate already returns today's value
		// when the task runs.
		date = dateFormat.format(new Date());
		SupportDataTask task = new SupportDataTask(this);
		// The task gets no parameters; everything it needs comes through the activity passed to
		// its constructor.
		task.execute(new Integer[0]);
	}

	public static void setDialogLayout(SupportActivity activity, LinearLayout dialogLayout) {
		activity.dialogLayout = dialogLayout;
	}

	public static void setMessage(SupportActivity activity, String message) {
		activity.message = message;
	}

	public static void setViewArray(SupportActivity activity, View[] views) {
		activity.views = views;
	}

	public static void setLayoutParamsArray(SupportActivity activity, RelativeLayout.LayoutParams[] layoutParams) {
		activity.layoutParams = layoutParams;
	}

	public static View[] getViewArray(SupportActivity activity) {
		return activity.views;
	}

	public static RelativeLayout.LayoutParams[] getLayoutParamsArray(SupportActivity activity) {
		return activity.layoutParams;
	}

	public static String getMessage(SupportActivity activity) {
		return activity.message;
	}

	public static void setDetail(SupportActivity activity, String detail) {
		activity.detail = detail;
	}

	public static String getDetail(SupportActivity activity) {
		return activity.detail;
	}

	@Override
	public void onClick(View view) {
		if (!Utils.isFastDoubleClick()) {
			if (view == returnButton) {
				// The return button only closes this screen.
				finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(Utils.getResourceId(Utils.context, "layout", "upomp_bypay_support_card"));
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			// The first back press finishes the screen, like the return button; held-key repeats
			// are ignored.
			finish();
		}
		return false;
	}
}
