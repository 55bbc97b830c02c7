package com.fendenix.advert.watch.circle.mine;

import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;

/**
 * Label search of the find screen. With the box empty it shows the hot and the recent labels
 * (MyCircleLabelSearchFragment); with text in it, the labels matching that text
 * (MyCircleLabelSearchListFragment). A picked label opens MyCircleLabelSearchResultActivity.
 */
public class MyCircleLabelSearchActivity extends BaseActivity implements TextWatcher {

	private EditText mSearchInput;
	private MyCircleLabelSearchFragment labelsFragment;
	private MyCircleLabelSearchListFragment listFragment;
	private Fragment currentFragment;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.circle_label_search);
		setTitle(R.string.b0p);
		mSearchInput = (EditText) findViewById(R.id.circle_label_search_input);
		mSearchInput.addTextChangedListener(this);

		labelsFragment = new MyCircleLabelSearchFragment();
		listFragment = new MyCircleLabelSearchListFragment();
		// A label saved as recent reloads the recent labels shown.
		CircleListenerHub.getInstance().addLabelListener(labelsFragment);
		getSupportFragmentManager().beginTransaction()
				.add(R.id.circle_label_search_content, labelsFragment)
				.add(R.id.circle_label_search_content, listFragment)
				.hide(listFragment).commit();
		currentFragment = labelsFragment;
	}

	private void show(Fragment fragment) {
		if (fragment != currentFragment) {
			getSupportFragmentManager().beginTransaction().hide(currentFragment).show(fragment).commit();
			currentFragment = fragment;
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		if (TextUtils.isEmpty(keyword)) {
			show(labelsFragment);
		} else {
			show(listFragment);
			// The list's adapter exists once the fragment has its view.
			if (listFragment.adapter != null) {
				listFragment.adapter.loadLabels(keyword);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@OnClick({ R.id.apf })
	private void onClick(View v) {
		KeyboardUtil.hideSoftInput(this);
		finish();
	}

	@Override
	protected void onDestroy() {
		CircleListenerHub.getInstance().removeLabelListener(labelsFragment);
		super.onDestroy();
	}
}
