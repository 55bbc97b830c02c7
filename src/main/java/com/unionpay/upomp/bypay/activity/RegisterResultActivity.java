/*
 * Shows the result of a registration, putting the registered name and welcome message from shared
 * AppState into two text views. An exit button then opens AuthBindCardActivity. onCreate sets the
 * shared flow state and stores this activity as AppState.currentActivity and activityContext
 * before wiring the views, and onClick starts the next screen through those shared fields.
 */
package com.unionpay.upomp.bypay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.unionpay.upomp.bypay.other.AppState;
import com.unionpay.upomp.bypay.util.Utils;

public class RegisterResultActivity extends Activity implements View.OnClickListener {
	private TextView nameText, welcomeText;
	private Button exitButton;

	private void initViews() {
		// View ids are looked up by name at runtime through Utils.getResourceId, so the layout's
		// ids must match these strings exactly.
		nameText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id", "tv_name_content_register_result"));
		nameText.setText(AppState.registeredName);
		welcomeText = (TextView) findViewById(Utils.getResourceId(Utils.context, "id", "tv_welcome_content_register_result"));
		welcomeText.setText(AppState.welcomeMessage);
		exitButton = (Button) findViewById(Utils.getResourceId(Utils.context, "id", "btn_exit_register_result"));
		exitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// Quick repeat taps are ignored, so the next screen is not started twice from one tap
		// burst.
		if (!Utils.isFastDoubleClick()) {
			if (view == exitButton) {
				Intent intent = new Intent();
				intent.setClass(AppState.currentActivity, AuthBindCardActivity.class);
				// AppState.activityContext is this activity, set in onCreate; finishing it after
				// starting the next screen removes this result screen from the back stack.
				AppState.activityContext.startActivity(intent);
				AppState.activityContext.finish();
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets the shared flow state to 1 when this screen is created.
		AppState.flowState = 1;
		setContentView(Utils.getResourceId(Utils.context, "layout", "upomp_bypay_register_result"));
		setProgressBarVisibility(true);
		// These shared references must be set before any click, because onClick starts the next
		// activity through them.
		AppState.currentActivity = this;
		AppState.activityContext = this;
		initViews();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a held key reaches Utils.handleBack; returning false
		// reports the key as not handled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Utils.handleBack();
		}
		return false;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
