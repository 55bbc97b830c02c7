/*
 * Abstract complaint screen that shows a single-choice list of reasons, validates the choice and
 * leaves loading and submitting to subclasses. addViewIntoContent inflates the layout, sets up the
 * input box and then calls getData. The subclass is expected to pass reasons to initReasonData or
 * initDictionaryReasonData. The text input is enabled only while the last reason is selected.
 * validateAndSubmit then calls submitData, which can read mSelectedItem and getInputData. A layout
 * listener hides the bottom bar when the content shrinks by more than a third of the screen height
 * and shows it again when the content grows back.
 */
package com.mz.platform.common.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.ChooseAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.OnChooseItemListener;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.categorydetail.ReasonItemBean;

import java.util.ArrayList;
import java.util.List;

public abstract class CommonComplainActivity extends BaseActivity implements View.OnLayoutChangeListener {

	@ViewInject(R.id.ac6)
	private ListView mReasonList;
	@ViewInject(R.id.ac7)
	protected EditTextDel mInput;
	@ViewInject(R.id.ac8)
	TextView mContentNum;
	/**
	 * Stays null until the user picks a reason. validateAndSubmit refuses to submit while it is
	 * null.
	 */
	protected ChooseItemBean mSelectedItem;
	private List<ChooseItemBean> mReasonItems;
	private ChooseAdapter mReasonAdapter;
	/**
	 * Set true only when the selected reason is the last one in mReasonItems.
	 */
	private boolean mInputRequired = false;
	/**
	 * Used both for the length filter and for the remaining-characters counter.
	 */
	int mMaxLength = 50;
	@ViewInject(R.id.ac5)
	ScrollView mSvTop;
	@ViewInject(R.id.bv)
	LinearLayout mLlBottom;
	private int mScreenHeight = 0;
	/**
	 * One third of the screen height, e.g. 640 for a 1920-pixel screen.
	 */
	private int mKeyboardThreshold = 0;

	/**
	 * Ids are list positions set by the init*ReasonData methods, so the last item has id size-1.
	 * For example, with 4 reasons, picking id 3 enables the input. Every selection calls
	 * updateInputState, which clears the text.
	 */
	private void selectReason(ChooseItemBean selectedItem) {
		mSelectedItem = selectedItem;
		if (mReasonItems != null & mReasonItems.size() > 0) {
			if (mReasonItems.get(mReasonItems.size() - 1).id == selectedItem.id) {
				mInputRequired = true;
			} else {
				mInputRequired = false;
			}
			updateInputState();
		}
	}

	/**
	 * Checks run in order: no reason selected, then required text missing. Only when both pass is
	 * submitData called.
	 */
	final void validateAndSubmit() {
		if (mSelectedItem == null) {
			ToastUtil.showStringResource(CommonComplainActivity.this, R.string.at6);
		} else if (mInputRequired && TextUtils.isEmpty(mInput.getText().toString())) {
			ToastUtil.showStringResource(CommonComplainActivity.this, R.string.at5);
		} else {
			submitData();
		}
	}

	private void initComplainViews() {
		mScreenHeight = ResourceUtil.getScreenHeight();
		mKeyboardThreshold = mScreenHeight / 3;
		getBaseContent().addOnLayoutChangeListener(this);
		setTitle(R.string.at4);
		mContentNum.setText(mMaxLength + "");
		// The filter caps the text at mMaxLength, and the counter shows what is left, e.g. 50 - 12
		// = 38.
		mInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(mMaxLength) });
		mInput.setClearEnabled(false);
		mInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > mMaxLength) {
					Toast.makeText(CommonComplainActivity.this, R.string.a06, Toast.LENGTH_SHORT).show();
				}
				mContentNum.setText((mMaxLength - s.length()) + "");
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
		});

		// Any editor action, such as the keyboard's done key, runs validation. Returning true
		// consumes the event.
		mInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				validateAndSubmit();
				return true;
			}
		});
		// mInputRequired is still false here, so the input starts disabled with the keyboard
		// hidden.
		updateInputState();
	}

	private void updateInputState() {
		// Clearing on each state change means switching reasons throws away text already typed.
		mInput.setText("");
		mInput.setFocusable(mInputRequired);
		mInput.setFocusableInTouchMode(mInputRequired);
		mInput.setEnabled(mInputRequired);
		mContentNum.setTextColor(ResourceUtil.getColor(mInputRequired ? R.color.c_ : R.color.x));

		if (mInputRequired) {
			mInput.requestFocus();
			KeyboardUtil.showKeyboard(CommonComplainActivity.this, mInput);
		} else {
			KeyboardUtil.hideKeyboard(CommonComplainActivity.this, mInput.getWindowToken());
		}
	}

	/**
	 * Parses the response with Gson into BaseResponseBean and returns its Data. If parsing throws,
	 * the trace is printed and the Data of a freshly built bean is returned. If Gson yields null,
	 * the method returns null.
	 */
	public static List<ReasonItemBean> parseReasonList(String responseData) {
		BaseResponseBean<List<ReasonItemBean>> parseData = new BaseResponseBean<List<ReasonItemBean>>();
		try {
			parseData = new Gson().fromJson(responseData, new TypeToken<BaseResponseBean<List<ReasonItemBean>>>() {
			}.getType());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return parseData != null ? parseData.Data : null;
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.eh);
		// Views are set up before getData so that a subclass can fill the reason list right away.
		initComplainViews();
		getData();
	}

	public abstract void getData();

	public String getInputData() {
		return mInput.getText().toString();
	}

	public void hideIMM() {
		// The keyboard is shown only while input is required, so nothing is hidden otherwise.
		if (mInputRequired) {
			View view = getWindow().peekDecorView();
			if (view != null) {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
			}
		}
	}

	/**
	 * Each item gets its position as id, ItemCode as extraData and Value as name. selectReason
	 * relies on these position-based ids.
	 */
	public void initDictionaryReasonData(List<DictionaryBean> data) {
		mReasonItems = new ArrayList<ChooseItemBean>();
		int len = data.size();
		for (int i = 0; i < len; i++) {
			ChooseItemBean chooseItemBean = new ChooseItemBean();
			chooseItemBean.id = i;
			chooseItemBean.extraData = data.get(i).ItemCode;
			chooseItemBean.name = data.get(i).Value;
			mReasonItems.add(chooseItemBean);
		}
		mReasonAdapter = new ChooseAdapter(this, 0, mReasonItems, 10001, mReasonList);
		mReasonList.setAdapter(mReasonAdapter);
		mReasonAdapter.setListener(new OnChooseItemListener() {

			@Override
			public void onItemChecked(ChooseItemBean itemBean) {
				selectReason(itemBean);
			}
		});
	}

	/**
	 * Same build as initDictionaryReasonData, but it takes ReasonCode and Reason from
	 * ReasonItemBean.
	 */
	public void initReasonData(List<ReasonItemBean> data) {
		mReasonItems = new ArrayList<ChooseItemBean>();
		int len = data.size();
		for (int i = 0; i < len; i++) {
			ChooseItemBean chooseItemBean = new ChooseItemBean();
			chooseItemBean.id = i;
			chooseItemBean.extraData = data.get(i).ReasonCode;
			chooseItemBean.name = data.get(i).Reason;
			mReasonItems.add(chooseItemBean);
		}
		mReasonAdapter = new ChooseAdapter(this, 0, mReasonItems, 10001, mReasonList);
		mReasonList.setAdapter(mReasonAdapter);
		mReasonAdapter.setListener(new OnChooseItemListener() {

			@Override
			public void onItemChecked(ChooseItemBean itemBean) {
				selectReason(itemBean);
			}
		});
	}

	@OnClick({ R.id.apf, R.id.ac4 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.ac4:
			validateAndSubmit();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (mInputRequired) {
			KeyboardUtil.hideKeyboard(CommonComplainActivity.this, mInput.getWindowToken());
		}
		super.onDestroy();
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// A drop in bottom beyond the threshold means the keyboard opened, e.g. 1800 to 1000 is
		// 800, which passes 640. Zero values skip the first layout. post runs the change after the
		// current layout pass.
		if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > mKeyboardThreshold)) {
			mSvTop.post(new Runnable() {
				@Override
				public void run() {
					mLlBottom.setVisibility(View.GONE);
					mSvTop.fullScroll(View.FOCUS_DOWN);
				}
			});
		} else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > mKeyboardThreshold)) {
			mSvTop.post(new Runnable() {
				@Override
				public void run() {
					mLlBottom.setVisibility(View.VISIBLE);
					mSvTop.fullScroll(View.FOCUS_UP);
				}
			});
		}
	}

	/**
	 * Runs only after validateAndSubmit's checks pass.
	 */
	public abstract void submitData();
}
