/*
 * Shows a single text field configured by intent extras: title, hint, description, initial text,
 * maximum and minimum length, and error text. Saving returns the edited text under CONTENT_INPUT
 * with RESULT_OK. Back, by key or by the left title button, asks for confirmation when the text
 * differs from what was passed in, unless CONTENT_UNWANTED_SAVE is true. Save refuses text that is
 * empty or unchanged, and text shorter than the minimum length when one is set.
 */
package com.fendenix.advert.common;

import android.app.Activity;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;

public class ContentActivity extends BaseActivity implements View.OnClickListener
{
	public static final String CONTENT_TITLE = "content_title";
	public static final String CONTENT_INPUT_ERROR = "content_input_error";
	public static final String CONTENT_HINT = "content_hint";
	public static final String CONTENT_INPUT = "content_input";
	public static final String CONTENT_NUM = "content_num";
	public static final String CONTENT_DESCRIPTION = "content_description";
	public static final int CONTENT_BACK = 101;
	public static final String CONTENT_LIMIT_NUM = "content_limit_num";
	public static final String CONTENT_LIMIT_TIP = "content_limit_tip";
	public static final String CONTENT_UNWANTED_SAVE = "content_save";

	private String title = "";
	private String hint = "";
	private String description = "";
	private String inputText = "";
	private String inputError = "";

	int maxNum = 0;
	/**
	 * -1 means no minimum length; save compares against it only when it is above -1.
	 */
	private int limitNum = -1;
	private String limitTip = "";
	/**
	 * When true, leaving never asks for confirmation.
	 */
	private boolean skipConfirm = false;

	@ViewInject(R.id.content_input)
	private EditTextDel mContentInput;

	@ViewInject(R.id.content_description)
	private TextView mDescription;

	@ViewInject(R.id.content_hint)
	private TextView mContentHint;

	@ViewInject(R.id.content_description_show)
	private LinearLayout mDescriptionShow;

	@ViewInject(R.id.content_num)
	TextView mContentNum;

	@Override
	public void addViewIntoContent()
	{
		addView(R.layout.activity_content);
		// initData fills the field before the watcher is attached, so the initial setText does not
		// reach the watcher.
		initData();
		setupInputWatcher();
	}

	@Override
	@OnClick({2131232396, 2131232401})
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.left_view:
			if (skipConfirm)
			{
				// Finishes without setting a result, so the caller gets the default
				// RESULT_CANCELED.
				finish();
			}
			else
			{
				KeyboardUtil.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
				backDialog();
			}
			break;
		case R.id.right_view:
			KeyboardUtil.hideSoftInput(this, getWindow().getDecorView().getWindowToken());
			save();
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (!skipConfirm)
			{
				backDialog();
				// Returning false after showing the dialog keeps the default back handling from
				// finishing the screen.
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private void initData()
	{
		Intent intent = getIntent();
		// Each extra is read in its own try block, so a failure on one still lets the rest load.
		try
		{
			inputError = intent.getStringExtra(CONTENT_INPUT_ERROR);
		}
		catch (Exception e)
		{

		}
		try
		{
			title = intent.getStringExtra(CONTENT_TITLE);
		}
		catch (Exception e)
		{

		}
		try
		{
			maxNum = intent.getIntExtra(CONTENT_NUM, 0);
			// Without CONTENT_NUM maxNum is 0, and no length limit is applied.
			if (maxNum > 0)
			{
				mContentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxNum) });
			}
		}
		catch (Exception e)
		{

		}
		try
		{
			hint = intent.getStringExtra(CONTENT_HINT);
		}
		catch (Exception e)
		{

		}
		try
		{
			inputText = intent.getStringExtra(CONTENT_INPUT);
		}
		catch (Exception e)
		{

		}
		try
		{
			description = intent.getStringExtra(CONTENT_DESCRIPTION);
		}
		catch (Exception e)
		{

		}
		try
		{
			limitNum = intent.getIntExtra(CONTENT_LIMIT_NUM, -1);
		}
		catch (Exception e)
		{

		}
		try
		{
			limitTip = intent.getStringExtra(CONTENT_LIMIT_TIP);
		}
		catch (Exception e)
		{

		}
		try
		{
			skipConfirm = intent.getBooleanExtra(CONTENT_UNWANTED_SAVE, false);
		}
		catch (Exception e)
		{

		}

		setLeftVisibility(View.VISIBLE);
		setRightTxt(R.string.save);

		setTitle(title);
		// Initial text longer than maxNum is cut to fit, matching the length filter.
		if (maxNum > 0 && !TextUtils.isEmpty(inputText) && inputText.length() > maxNum)
		{
			inputText = inputText.substring(0, maxNum);
		}
		if (maxNum != 0)
		{
			if (inputText != null)
			{
				// Shows the characters left: with maxNum 20 and initial text "hello" the counter
				// reads 15.
				mContentNum.setText(maxNum - inputText.length() + "");
			}
			else
			{
				mContentNum.setText(maxNum + "");
			}
		}
		if (hint != null)
		{
			mContentHint.setText(hint);
			mContentInput.setHint(hint);
		}
		// A null description hides the whole description row instead of showing empty text.
		if (description == null)
		{
			mDescriptionShow.setVisibility(View.GONE);
		}
		else
		{
			mDescription.setText(description);
		}
		if (inputText != null)
		{
			mContentInput.setText(inputText);
			// Places the cursor at the end of the prefilled text.
			mContentInput.setSelection(inputText.length());
		}
		if (!TextUtils.isEmpty(inputError))
		{
			mContentInput.setErrorMessage(inputError);
		}
	}

	private void setupInputWatcher()
	{
		InputWatcher inputWatcher = new InputWatcher(this);
		mContentInput.setClearEnabled(false);
		mContentInput.addTextChangedListener(inputWatcher);
	}

	/**
	 * dialog from back
	 */
	public void backDialog()
	{
		// Asks only when the field differs from the initial text. That means the initial text is
		// null and the field is non-empty, or the initial text is set and the field is empty, or
		// the two strings differ. Otherwise it finishes at once.
		if ((inputText == null && !TextUtils.isEmpty(mContentInput.getText().toString()))
				|| (inputText != null && TextUtils.isEmpty(mContentInput.getText().toString()))
				|| (inputText != null && !inputText.equals(mContentInput.getText().toString())))
		{
			String content = ResourceUtil.getString(R.string.content_back)
					+ (TextUtils.isEmpty(title) ? ResourceUtil.getString(R.string.new_bind_exchange_good_description) : title);
			OptionDialog confirmDialog = new OptionDialog(this, content, 0);
			confirmDialog.setNegativeButton(R.string.cancel, new BackDialogCancelListener(this, confirmDialog));
			confirmDialog.setPositiveButton(R.string.ok, new BackDialogConfirmListener(this, confirmDialog));
			confirmDialog.show();
		}
		else
		{
			finish();
		}
	}

	/**
	 * save data
	 */
	public void save()
	{
		// Empty text, or text equal to the initial input, is rejected with a toast and the screen
		// stays open.
		if ((TextUtils.isEmpty(mContentInput.getText().toString()))
				|| (mContentInput.getText().toString().equals(inputText)))
		{
			ToastUtil.show(this, ResourceUtil.getString(R.string.history_not_selected));
			return;
		}

		int inputlength = mContentInput.getText().toString().length();

		// Minimum-length check: with limitNum 5, input "abc" (length 3) shows limitTip and nothing
		// is returned.
		if (limitNum > -1 && inputlength < limitNum)
		{
			ToastUtil.show(this, limitTip);
		}
		else
		{
			Intent intent = new Intent();
			intent.putExtra(CONTENT_INPUT, mContentInput.getText().toString());
			setResult(Activity.RESULT_OK, intent);
			finish();
		}
	}

}
