/*
 * Generic text-entry screen. It reads a title, hint, description, initial value, maximum length,
 * minimum length with its tip, an error text and a flag to skip confirmation from the launching
 * Intent, and shows them. Save rejects text that is empty, unchanged or shorter than the minimum;
 * otherwise it returns the text under CONTENT_INPUT with RESULT_OK. Leaving through the left view
 * or the back key asks for confirmation when the text differs from the initial value, unless the
 * skip flag is set.
 */
package com.mz.platform.common;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

/**
 * @name ContentActivity
 * @description:信息输入页面
 */
public class ContentActivity extends BaseActivity implements View.OnClickListener {
	/** 输入框 */
	@ViewInject(R.id.content_input)
	private EditTextDel mContentInput;
	/** 提示信息 */
	@ViewInject(R.id.content_hint)
	private TextView mContentHint;
	/** 字数 */
	@ViewInject(R.id.content_num)
	TextView mContentNum;
	/** 说明 */
	@ViewInject(R.id.content_description)
	private TextView mDescription;
	/** 说明图文 */
	@ViewInject(R.id.content_description_show)
	private LinearLayout mDescriptionShow;

	/** 输入框标题 */
	public static final String CONTENT_TITLE = "content_title";
	/** 提示信息 */
	public static final String CONTENT_HINT = "content_hint";
	/** 说明 */
	public static final String CONTENT_DESCRIPTION = "content_description";
	/** 输入值 */
	public static final String CONTENT_INPUT = "content_input";
	/** 输入框可输入字数 */
	public static final String CONTENT_NUM = "content_num";
	/** 输入值错误信息 */
	public static final String CONTENT_INPUT_ERROR = "content_input_error";
	/** 输入框要返回的值 */
	public static final int CONTENT_BACK = 101;
	
	/**限制的字数**/
	public static final String CONTENT_LIMIT_NUM = "content_limit_num";
	/**限制提示**/
	public static final String CONTENT_LIMIT_TIP = "content_limit_tip";
	/** 是否直接返回，不需要验证*/
	public static final String CONTENT_UNWANTED_SAVE = "content_save";
	

	/**
	 * These defaults are replaced by getStringExtra, which returns null for a missing extra, so
	 * the null checks in initData matter.
	 */
	private String title = "";
	private String hint = "";
	private String description = "";
	private String input = "";
	private String inputError = "";
	// 限制的字数
	int maxLength = 0;
	
	/**
	 * -1 means no minimum length is enforced in save.
	 */
	private int limitNum = -1;
	private String limitTip = "";
	private boolean unwantedSave = false;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_content);
		initData();
		initListener();
	}

	private void initData() {
		Intent intent = getIntent();
		// Each extra is read in its own try, so an exception on one leaves that field at its
		// default and the rest are still read.
		try {
			inputError = intent.getStringExtra(CONTENT_INPUT_ERROR);
		} catch (Exception e) {
		}
		try {
			title = intent.getStringExtra(CONTENT_TITLE);
		} catch (Exception e) {
		}
		try {
			// Defaults to 0 without the extra, and then no length limit is applied.
			maxLength = intent.getIntExtra(CONTENT_NUM, 0);
			if (maxLength > 0)
				mContentInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
						maxLength) });
		} catch (Exception e) {
		}
		try {
			hint = intent.getStringExtra(CONTENT_HINT);
		} catch (Exception e) {
		}
		try {
			input = intent.getStringExtra(CONTENT_INPUT);
		} catch (Exception e) {
		}
		try {
			description = intent.getStringExtra(CONTENT_DESCRIPTION);
		} catch (Exception e) {
		}		
		try{
			limitNum = intent.getIntExtra(CONTENT_LIMIT_NUM, -1);
		}catch(Exception e){}
		
		try{
			limitTip = intent.getStringExtra(CONTENT_LIMIT_TIP);
		}catch(Exception e){}
		
        try{
        	
        	unwantedSave = intent.getBooleanExtra(CONTENT_UNWANTED_SAVE, false);
        }catch(Exception e){}
        

		setLeftVisibility(View.VISIBLE);
		setRightTxt(R.string.save);
		setTitle(title);

		// 去除多余的字符
		if (!TextUtils.isEmpty(input)) {
			// Not applied when maxLength is 0, which sets no limit.
			if (maxLength > 0 && input.length() > maxLength)
				input = input.substring(0, maxLength);
		}
		// The counter shows the characters left: maxLength 20 with a 5-character input shows 15,
		// and with no input it shows 20. With maxLength 0 the counter is left untouched.
		if (maxLength != 0) {
			if (input != null) {
				mContentNum.setText(""
						+ (maxLength - input.length()));
			} else {
				mContentNum.setText("" + maxLength);
			}
		}
		// The same hint text fills the label above the box and the input's own hint.
		if (hint != null) {
			mContentHint.setText(hint);
			mContentInput.setHint(hint);
		}
		// Without a description the whole description area is hidden.
		if (description == null) {
			mDescriptionShow.setVisibility(View.GONE);
		} else {
			mDescription.setText(description);
		}
		if (input != null) {
			mContentInput.setText(input);
			// Puts the cursor at the end of the prefilled text.
			mContentInput.setSelection(input.length());
		}
		if (!TextUtils.isEmpty(inputError)) {
			mContentInput.setErrorMessage(inputError);
		}
	}

	private void initListener() {
		ContentTextWatcher mTextWatcher = new ContentTextWatcher(this);
		mContentInput.setClearEnabled(false);
		mContentInput.addTextChangedListener(mTextWatcher);
	}

	@OnClick({ R.id.left_view, R.id.right_view })
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_view:
			if (unwantedSave) {
				this.finish();
			}else
			{
				KeyboardUtil.hideSoftInput(this,
						getWindow().getDecorView().getWindowToken());
				backDialog();
			}			
			break;
		case R.id.right_view:
			KeyboardUtil.hideSoftInput(this,
					getWindow().getDecorView().getWindowToken());
			save();
			break;
		}
	}

	/**
	 * 返回提示框
	 * 
	 */
	public void backDialog() {
		// The dialog appears when the original was absent and text was typed, when an original was
		// cleared, or when the text differs from the original. For example, original "abc" edited
		// to "abd" asks first, while unchanged text finishes at once.
		if (input == null && !TextUtils.isEmpty(mContentInput.getText().toString())
				|| input != null && TextUtils.isEmpty(mContentInput.getText().toString()) 
				|| input != null && !input.equals(mContentInput.getText().toString())) {
			String back = ResourceUtil
					.getString(R.string.content_back);
			// The message is the back prompt followed by the title, or by a fallback string when
			// the title is empty.
			String tip = TextUtils.isEmpty(title) ? ResourceUtil
					.getString(R.string.new_bind_exchange_good_description)
					: title;
			final OptionDialog dialog = new OptionDialog(
					ContentActivity.this, back + tip,
					0);
			dialog.setNegativeButton(R.string.cancel, new BackDialogCancelListener(this,
					dialog));
			dialog.setPositiveButton(R.string.ok, new BackDialogConfirmListener(this,
					dialog));
			dialog.show();
		} else {
			finish();
		}
	}

	/**
	 * 保存输入内容
	 * 
	 */
	public void save() {
		// Empty or unchanged text only shows a toast and keeps the page open.
		if (TextUtils.isEmpty(mContentInput.getText().toString())
				|| mContentInput.getText().toString().equals(input)) {
			ToastUtil.show(this,
					ResourceUtil.getString(R.string.history_not_selected));
		} else {
			int length = mContentInput.getText().toString().length();
			// With limitNum 6, a 4-character entry shows limitTip and a 6-character entry is
			// saved.
			if(limitNum>-1 && length<limitNum)
			{
				ToastUtil.show(this, limitTip);
			}else
			{
				Intent data = new Intent();
				data.putExtra(CONTENT_INPUT, mContentInput.getText()
						.toString());
				this.setResult(RESULT_OK, data);
				finish();
			}			
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回提示
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Unless the skip flag is set, the back key shows the dialog and returns without
			// calling super, so the default back handling does not start and the dialog decides.
			if (!unwantedSave) {
				backDialog();
				return false;
			}			
		}
		return super.onKeyDown(keyCode, event);
	}
}
