/*
 * Hosts a one-field text editor that is started with Intent extras and hands the edited text back
 * as an activity result. initFromIntent reads the starting text, title, hint, description, error
 * message, maximum length and minimum length, then fills the views, and a TextWatcher keeps a
 * remaining-character counter in step while typing. Leaving through the back key or the left title
 * button compares the field with the starting text and, unless CONTENT_UNWANTED_SAVE was set,
 * offers a dialog to save or discard. save returns RESULT_OK with the text under CONTENT_INPUT
 * only when it is non-empty, changed and at least the minimum length.
 */
package com.mz.platform.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

public class ContentActivity extends BaseActivity implements View.OnClickListener {
	
	public static final int CONTENT_BACK = 101;
	
	/**
	 * Intent extra keys; CONTENT_INPUT carries both the starting text and the returned result.
	 */
	public static final String CONTENT_TITLE = "content_title";
	
	public static final String CONTENT_HINT = "content_hint";
	
	public static final String CONTENT_INPUT = "content_input";
	
	public static final String CONTENT_INPUT_ERROR = "content_input_error";
	
	public static final String CONTENT_NUM = "content_num";
	
	public static final String CONTENT_LIMIT_NUM = "content_limit_num";
	
	public static final String CONTENT_LIMIT_TIP = "content_limit_tip";
	
	public static final String CONTENT_DESCRIPTION = "content_description";
	
	public static final String CONTENT_UNWANTED_SAVE = "content_save";
	
	@ViewInject(R.id.th)
	private EditTextDel mContentInput;
	
	@ViewInject(R.id.tg)
	private TextView mContentHint;
	
	@ViewInject(R.id.tj)
	private LinearLayout mDescriptionShow;
	
	@ViewInject(R.id.tk)
	private TextView mDescription;
	
	@ViewInject(R.id.ti)
	TextView mContentNum;
	
	private String title = "";
	
	private String hint = "";
	
	private String description = "";
	
	private String inputText = "";
	
	private String inputError = "";
	
	/**
	 * Upper character limit from CONTENT_NUM; 0 means no filter and no counter.
	 */
	int maxLength = 0;
	
	/**
	 * Minimum length from CONTENT_LIMIT_NUM that save requires; -1 turns the check off.
	 */
	private int limitNum = -1;
	
	private String limitTip = "";
	
	/**
	 * When true, both back paths finish at once without the unsaved-change dialog.
	 */
	private boolean unwantedSave = false;

	@Override
	public void addViewIntoContent() {
        // The layout goes in first because initFromIntent and initContentInput write to the view
        // fields.
        addView(R.layout.c2);
		initFromIntent();
		initContentInput();
	}

	private void initContentInput() {
		mContentInput.setClearEnabled(false);
		mContentInput.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// With maxLength 0 there is no limit, so no warning and no counter.
				if (maxLength == 0) return;
				if(s.length() > maxLength){
					Toast.makeText(ContentActivity.this, R.string.a06, Toast.LENGTH_SHORT).show();
				}
				// Shows how many characters remain, e.g. maxLength 50 with 12 typed displays 38.
				mContentNum.setText(""+(maxLength-s.length()));
			}
		});
	}

	private void initFromIntent(){
			Intent startIntent = getIntent();
			// Each extra is read in its own try block so one failure leaves the other values set.
			// getStringExtra returns null for a missing key, so the "" defaults of these fields
			// become null when an extra is absent.
			try {
				inputError = startIntent.getStringExtra(CONTENT_INPUT_ERROR);
			} catch (Exception e) {
			}
			try {
				title = startIntent.getStringExtra(CONTENT_TITLE);
			} catch (Exception e) {
			}
			try {
				maxLength = startIntent.getIntExtra(CONTENT_NUM, 0);
				// Without CONTENT_NUM maxLength is 0, and no length limit is applied.
				if (maxLength > 0) {
					mContentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
				}
			} catch (Exception e) {
			}
			try {
				hint = startIntent.getStringExtra(CONTENT_HINT);
			} catch (Exception e) {
			}
			try {
				inputText = startIntent.getStringExtra(CONTENT_INPUT);
			} catch (Exception e) {
			}
			try {
				description = startIntent.getStringExtra(CONTENT_DESCRIPTION);
			} catch (Exception e) {
			}
			try {
				limitNum = startIntent.getIntExtra(CONTENT_LIMIT_NUM, -1);
			} catch (Exception e) {
			}
			try {
				limitTip = startIntent.getStringExtra(CONTENT_LIMIT_TIP);
			} catch (Exception e) {
			}
			try {
				unwantedSave = startIntent.getBooleanExtra(CONTENT_UNWANTED_SAVE, false);
			} catch (Exception e) {
			}

			setLeftVisibility(View.VISIBLE);
			setRightTxt(R.string.bs);
			setTitle(title);

			// A starting text longer than the limit is cut first, e.g. maxLength 5 and "abcdefg"
			// become "abcde", and the counter then shows 0.
			if (maxLength > 0 && !TextUtils.isEmpty(inputText) && inputText.length() > maxLength) {
				inputText = inputText.substring(0, maxLength);
			}
			if(maxLength != 0){
				if(inputText != null){
					mContentNum.setText(""+(maxLength-inputText.length()));
				}else{
					mContentNum.setText(""+maxLength);
				}
			}
			if (hint != null) {
				mContentHint.setText(hint);
				mContentInput.setHint(hint);
			}
			// Only a missing description hides the block; an empty string leaves it shown with no
			// text.
			if (description == null) {
				mDescriptionShow.setVisibility(View.GONE);
			} else {
				mDescription.setText(description);
			}
			if (inputText != null) {
				mContentInput.setText(inputText);
				// Puts the cursor after the last character.
				mContentInput.setSelection(inputText.length());
			}
			if (!TextUtils.isEmpty(inputError)) {
				mContentInput.setErrorMessage(inputError);
			}
	}

	public void backDialog(){
		// Asks before leaving only when the field differs from the starting text: text typed where
		// none was given, the given text cleared, or the given text changed.
		if ((inputText == null && !TextUtils.isEmpty(mContentInput.getText().toString())) ||
				(inputText != null && TextUtils.isEmpty(mContentInput.getText().toString())) ||
				(inputText != null && !inputText.equals(mContentInput.getText().toString())))
		{
			// The prompt is a fixed string followed by the title, or by a default string when no
			// title was given.
			String text = ResourceUtil.getString(R.string.acf)
					+ (TextUtils.isEmpty(title) ? ResourceUtil.getString(R.string.gp) : title);
			final OptionDialog dialog = new OptionDialog(this, text, 0);
			// Discard finishes with no result set.
			dialog.setSecondButton(R.string.ah, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					finish();
				}
			});
			// Save dismisses the dialog first; if save then rejects the text, the user stays on
			// the page with the dialog closed.
			dialog.setFirstButton(R.string.t9, new ButtonListener() {
				@Override
				public void onAction() {
					dialog.dismiss();
					save();
				}
			});
			dialog.show();
		}
		else
		{
			finish();
		}
	}
	
	@Override
	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			// 退出页面
			if (!unwantedSave) {
				KeyboardUtil.hideKeyboard(this, mContentInput.getWindowToken());
				backDialog();
			}else{
				finish();
			}
			break;
		case R.id.apk:
			KeyboardUtil.hideKeyboard(this, mContentInput.getWindowToken());
			save();
			break;
		default:
			break;
		}
	}

	public void save() {
		// Empty or unchanged text only shows a toast and keeps the page open.
		if (TextUtils.isEmpty(mContentInput.getText().toString())
				|| mContentInput.getText().toString().equals(inputText)) {
			// 没有修改任何东西
			ToastUtil.showText(ContentActivity.this,ResourceUtil.getString(R.string.c9));
		}else{
			int length = mContentInput.getText().toString().length();
			// Too short, e.g. limitNum 10 with 6 characters, shows limitTip instead of returning.
			if (limitNum > -1 && length < limitNum) {//低于限制字数
				ToastUtil.showText(ContentActivity.this, limitTip);
			} else {
				Intent intent = new Intent();
				intent.putExtra(CONTENT_INPUT, mContentInput.getText().toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!unwantedSave) {
				backDialog();
				// Returning false without calling super keeps the default back handling from
				// finishing the activity, so backDialog alone decides whether to close.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
