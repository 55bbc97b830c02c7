/*
 * Runs a keyword search inside one first-level category. On start, addViewIntoContent reads a list
 * position from the intent, and loadCategories fetches the category list. setupViews then turns
 * that position into level1Type, shows the category name and lists the stored history for it. A
 * keyword comes from the search button, the keyboard's search key or a tapped history row. search
 * may save it through CategoryInfoRepository, then shows results in a CategoryInfoFragment. That
 * fragment is created on the first search and only updated afterwards. showRecordView and
 * showResult swap which of the history view and the result frame is visible. Back leaves the
 * history for existing results before it finishes the screen.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.DropDownPopup;
import com.mz.platform.util.DeviceUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CategoryInfoSearchActivity extends BaseActivity {
	@ViewInject(R.id.o4)
	private ImageView mBack;
	@ViewInject(R.id.mo)
	private LinearLayout mSearchLine;
	@ViewInject(R.id.o5)
	private TextView mCategory;// 分类
	@ViewInject(R.id.o6)
	private EditTextDel mInputer;// 关键词
	@ViewInject(R.id.o7)
	private TextView mSearch;

	@ViewInject(R.id.o9)
	private View mRecordView;
	@ViewInject(R.id.oa)
	private TextView mSearchRecordMarker;
	@ViewInject(R.id.o_)
	private Button mClearRecord;
	@ViewInject(R.id.ob)
	private AdapterListView mRecordList;

	@ViewInject(R.id.o8)
	private FrameLayout mResultView;
	/**
	 * Created on the first search only. Once it exists, back from the history returns to results
	 * instead of finishing.
	 */
	CategoryInfoFragment resultFragment;

	/**
	 * Code of the selected first-level category. It is written as the Type of history rows, and
	 * the result fragment receives it.
	 */
	int level1Type;// 一级分类Code
	private String level1Name;
	/**
	 * Read from the intent, with 1 when the extra is absent. setupViews resolves it once the list
	 * has loaded.
	 */
	private int level1Pos;// 一级分类位置
	/**
	 * Null until a category load succeeds. The category button reloads the list while it is null.
	 */
	List<CategorySelectBean> categoryList;

	/**
	 * 搜索关键词
	 * 
	 * @param keyword
	 * @param isSave
	 *            true：保存搜索记录
	 */
	final void search(String keyword, boolean isSave) {
		// A null or empty keyword only shows a toast. Tapped history rows pass isSave false, so
		// their stored time and order stay as they were.
		if (!TextUtils.isEmpty(keyword)) {
			if (isSave) {
				CategoryInfoRepository.saveSearchRecord(this, keyword, level1Type);
			}
			showResult(keyword);
		} else {
			ToastUtil.showStringResource(this, R.string.a_e);
		}
	}

	private void setRecordMarkerVisibility(int visibility) {
		mSearchRecordMarker.setVisibility(visibility);
		mClearRecord.setVisibility(visibility);
	}

	private void showResult(String keyword) {
		// The first search puts the keyword, category code and name into the fragment's arguments.
		// Later searches reuse the fragment and pass the category text currently shown.
		// commitAllowingStateLoss lets the add go through even after the activity's state has been
		// saved.
		if (resultFragment == null) {
			resultFragment = new CategoryInfoFragment();
			Bundle b = new Bundle();
			b.putInt("tag_category_info_show_type", 1);
			b.putString("tag_category_info_search_key", keyword);
			b.putInt("tag_category_level_1_type", level1Type);
			b.putString("tag_category_level_1_name", level1Name);
			b.putBoolean("tag_cagegory_info_is_search", true);
			resultFragment.setArguments(b);

			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.o8, resultFragment);
			ft.commitAllowingStateLoss();
		} else {
			resultFragment.refreshSearchKeyword(keyword);
			resultFragment.doSearch(level1Type, mCategory.getText().toString());
		}

		mRecordView.setVisibility(View.GONE);
		mResultView.setVisibility(View.VISIBLE);
	}

	/**
	 * The flag is true when the category button triggers the load, so the dropdown opens. On the
	 * first load it is false and setupViews runs instead. An empty or unparsable response leaves
	 * categoryList null, so the next category tap tries again.
	 */
	private void loadCategories(final boolean showCategoryDropdown) {
		showProgress(CategoryInfoRepository.requestCategoryList(CategoryInfoSearchActivity.this,
			new ApiCallback<JSONObject>(this) {

				@Override
				public void onError(int code, String message) {
					closeProgress();

					String errorTip = BaseApiHelper.parseErrorMessage(message);
					ToastUtil.showText(CategoryInfoSearchActivity.this, errorTip);
				}

				@Override
				public void onSuccess(JSONObject jsonObj) {
					closeProgress();

					if (TextUtils.isEmpty(jsonObj.toString())) {
						return;
					}

					categoryList = CategoryInfoRepository.parseCategoryList(jsonObj.toString());
					if (categoryList == null) {
						return;
					}

					if (showCategoryDropdown) {
						showCategoryDropdown();
					} else {
						setupViews();
					}
				}

			}), false);
	}

	private CategorySelectBean findCategory(int code) {
		if (categoryList != null) {
			for (CategorySelectBean bean : categoryList) {
				if (bean.Code == code) {
					return bean;
				}
			}
		}
		return null;
	}

	/**
	 * Returns 0 when the code is missing or the list is null, so the dropdown then marks the first
	 * entry.
	 */
	private int indexOfCategory(int code) {
		if (categoryList != null) {
			for (int i = 0; i < categoryList.size(); i++) {
				CategorySelectBean b = categoryList.get(i);
				if (b.Code == code) {
					return i;
				}
			}
		}
		return 0;
	}

	final void selectCategory(int pos) {
		// Positions at or beyond the list size leave level1Type unchanged.
		if (categoryList != null && pos < categoryList.size()) {
			CategorySelectBean b = categoryList.get(pos);
			level1Type = b.Code;
		}
	}

	private void initData() {
		setHeadVisible(false);

		loadCategories(false);
	}

	/**
	 * Runs once the list has loaded. The touch listener returns false so the edit text still gets
	 * the touch; it only brings back the history when results are on screen.
	 */
	final void setupViews() {
		selectCategory(level1Pos);
		refreshCategoryName();

		refreshRecordList();

		mInputer.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (!isShowingRecord()) {
					refreshRecordList();
				}

				return false;
			}
		});
	}

	/**
	 * When the code is not in the list, the previous level1Name stays on screen.
	 */
	final void refreshCategoryName() {
		CategorySelectBean bean = findCategory(level1Type);
		if (bean != null) {
			level1Name = bean.Name;
		}
		if (!TextUtils.isEmpty(level1Name)) {
			mCategory.setText(level1Name);
		}
	}

	final void refreshRecordList() {
		showRecordView();

		// Reloading also trims the history to ten rows for this category, and a new adapter is
		// built on each call.
		final List<CategorySearchRecordBean> records = CategoryInfoRepository
			.loadSearchRecords(CategoryInfoSearchActivity.this, level1Type);
		if (records.size() > 0) {
			setRecordMarkerVisibility(View.VISIBLE);
		} else {
			setRecordMarkerVisibility(View.GONE);
		}

		final CategorySearchRecordAdapter adapter = new CategorySearchRecordAdapter(
			CategoryInfoSearchActivity.this, records, true);
		adapter.setListener(new CategorySearchListener() {

			@Override
			public void onRecordRemoved(CategorySearchRecordBean bean, boolean removeAll) {
				// A single deletion is written to the database, then the history is read again
				// only to decide whether the header and clear button stay visible.
				CategoryInfoRepository.deleteSearchRecords(new String[] { bean.Value }, CategoryInfoSearchActivity.this
					.getApplicationContext(), level1Type);

				List<CategorySearchRecordBean> recordNow = CategoryInfoRepository.loadSearchRecords(
					CategoryInfoSearchActivity.this.getApplicationContext(), level1Type);
				if (recordNow.size() > 0) {
					setRecordMarkerVisibility(View.VISIBLE);
				} else {
					setRecordMarkerVisibility(View.GONE);
				}
			}
		});
		mRecordList.setAdapter(adapter);
		mRecordList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				adapter.setSelectedPosition(position);
				adapter.notifyDataSetChanged();
				return false;
			}
		});
		mRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// records is the list captured when this adapter was built, so row position p
				// searches records.get(p).
				CategorySearchRecordBean bean = records.get(position);
				search(bean.Value, false);
			}
		});

		mInputer.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Only the keyboard's search action is handled. The text is trimmed; a non-empty
				// result is searched and saved and the event consumed. Otherwise a toast appears
				// and false is returned.
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String content = v.getText().toString();
					if (!TextUtils.isEmpty(content)) {
						content = content.trim();
						if (!TextUtils.isEmpty(content)) {
							search(content, true);
							return true;
						}
					}
					ToastUtil.showStringResource(getApplicationContext(), R.string.a_e);
				}
				return false;
			}
		});
	}

	private void showRecordView() {
		mRecordView.setVisibility(View.VISIBLE);
		mResultView.setVisibility(View.GONE);
	}

	final boolean isShowingRecord() {
		// True only while the history is visible and the result frame is fully GONE.
		return mRecordView.getVisibility() == View.VISIBLE && mResultView.getVisibility() == View.GONE;
	}

	/**
	 * Returns false when results are showing. The caller then finishes or passes the key on to the
	 * default handling.
	 */
	private boolean handleBack() {
		boolean isHandled = false;

		if (isShowingRecord()) {
			if (resultFragment == null) {
				finish();
			} else {
				// 已有搜索结果时返回结果页
				mRecordView.setVisibility(View.GONE);
				mResultView.setVisibility(View.VISIBLE);
			}
			isHandled = true;
		}

		return isHandled;
	}

	final void showCategoryDropdown() {
		// A new popup is built each time from the names in list order, so a popup position is also
		// a list index for selectCategory.
		DropDownPopup popup = new DropDownPopup(this);
		popup.addItems(getCategoryNames());
		popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectCategory(position);

				// The fragment is told the new code, but no search runs here. refreshRecordList
				// then shows the new category's history in place of results.
				if (resultFragment != null) {
					resultFragment.setLevel1Type(level1Type);
				}

				refreshCategoryName();
				refreshRecordList();
			}
		});
		popup.setArrowShown(true);
		popup.setAnchorView(mCategory);
		popup.setContentWidth(ResourceUtil.getDimensionPixelSize(R.dimen.br));
		popup.setHeaderBackground(Color.WHITE);
		popup.setSelectedIndex(indexOfCategory(level1Type));
		popup.showAsDropDown(mSearchLine);
	}

	private List<String> getCategoryNames() {
		List<String> names = new ArrayList<String>();
		if (categoryList != null) {
			for (CategorySelectBean bean : categoryList) {
				names.add(bean.Name);
			}
		}
		return names;
	}

	@OnClick({ R.id.o4, R.id.o5, R.id.o7, R.id.o_ })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.o4:// Back
			if (!handleBack()) {
				finish();
			}
			break;
		case R.id.o5:// Category
			if (categoryList == null) {
				loadCategories(true);
			} else {
				showCategoryDropdown();
			}
			break;
		case R.id.o7:// Search
			String content = mInputer.getEditableText().toString();
			if (!TextUtils.isEmpty(content)) {
				content = content.trim();
				if (!TextUtils.isEmpty(content)) {
					// The keyboard is hidden before the trimmed text is searched and saved to the
					// history.
					DeviceUtils.hideSoftInput(this, getCurrentFocus().getWindowToken());
					search(content, true);
					return;
				}
			}

			ToastUtil.showStringResource(this, R.string.a_e);
			break;
		case R.id.o_:// ClearRecord
			// Clears this category's history, then redraws it, which hides the header and clear
			// button when nothing is left.
			CategoryInfoRepository.clearSearchRecords(this, level1Type);
			refreshRecordList();
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.b_);// 搜索

		Intent i = getIntent();
		if (i != null) {
			level1Pos = i.getIntExtra("tag_category_level_1_pos", 1);
		}

		initData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 101 with result 1110 makes the fragment call digg. Every result is
		// still passed to the superclass.
		if (requestCode == 101 && resultCode == 1110) {
			if (resultFragment != null) {
				resultFragment.digg();
			}
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			if (handleBack()) {
				return true;
			}
			break;
		}
		return super.onKeyDown(keyCode, event);
	}
}
