/*
 * Search page of the store. The user picks a category, then types a keyword or taps a saved one,
 * and a result screen opens. setSearchCategory turns the category index (0, 1 or 2) into
 * searchType. searchType keys the saved history in SearchDataHelper and decides whether
 * ProductSearchResultActivity or SearchResultActivity opens. Views are injected in
 * getContainerView, so code that touches them needs that to have run; onActivityResult reloads the
 * history so a newly saved keyword shows up.
 */
package com.fendenix.advert.watch.store;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseFragment;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.searchmerchant.OnItemRemovedListener;
import com.fendenix.advert.watch.searchmerchant.SearchDataHelper;
import com.fendenix.advert.watch.searchmerchant.SearchItemAdapter;
import com.fendenix.advert.watch.searchmerchant.SearchItemBean;
import com.fendenix.advert.watch.searchmerchant.SearchResultActivity;

import java.util.List;

public class StoreSearchFragment extends BaseFragment {
	@ViewInject(R.id.b7y)
	private ImageView mRetrunIcon;

	@ViewInject(R.id.b7z)
	private TextView mSearchCategory;

	@ViewInject(R.id.mo)
	private LinearLayout mSearchLine;

	@ViewInject(R.id.b80)
	private EditText mSearchEditText;

	@ViewInject(R.id.b81)
	TextView mTvSeachRecordTitle;

	@ViewInject(R.id.oc)
	View mRecordTitleLine;

	@ViewInject(R.id.b82)
	private AdapterListView mSearchRecordList;

	/** 搜索请求码 */
	public final int STORE_SEARCH_KEY = 101;

	@OnClick({ R.id.b12, R.id.b7z, R.id.b7y })
	private void onClick(View view) {
		switch (view.getId()) {
		// The keyword is trimmed before use. The inner break leaves the switch, so the toast is
		// reached only when no search ran; for example, "  " trims to "" and shows the toast.
		case R.id.b12: {
			String key = mSearchEditText.getEditableText().toString();
			if (!TextUtils.isEmpty(key)) {
				key = key.trim();
				if (!TextUtils.isEmpty(key)) {
					search(key, true);
					break;
				}
			}
			ToastUtil.showStringResource(context, R.string.a_e);
		}
			break;
		case R.id.b7y:
			hideKeyboard();
			((StoreMainActivity) getActivity()).switchToShopTab();
			break;
		case R.id.b7z:
			showCategoryPopup();
			break;
		default:
			break;
		}
	}

	/**
	 * Index into the category name array; it starts at 0 and changes only through setSearchType,
	 * not through the popup.
	 */
	private int categoryIndex = 0;

	@Override
	public View getContainerView() {
		View view = createContainerView();

		if (view != null) {
			ViewUtils.inject(this, view);
		}
		return view;
	}

	@Override
	public void initData() {
		// Applies the stored index; for example, 0 gives searchType 5, which replaces the field
		// default of 3.
		setSearchCategory(categoryIndex);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A search may have saved a new keyword, so the history is rebuilt on return whatever the
		// resultCode.
		if (requestCode == STORE_SEARCH_KEY) {
			bindSearchRecords();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private void setSearchCategory(int cateGoryIndex) {
		// Index 0 maps to 5, 1 to 3 and 2 to 7. Any other index leaves searchType unchanged, and
		// the name lookup below still needs that index to exist in the array.
		switch (cateGoryIndex) {
		case 0:
			searchType = 5;
			break;
		case 1:
			searchType = 3;
			break;
		case 2:
			searchType = 7;
			break;
		}
		// Before views are injected, only searchType changes; the label and the history are left
		// untouched.
		if (mSearchCategory != null) {
			String[] searchCategoryNames = ResourceUtil
					.getStringArray(R.array.x);
			mSearchCategory.setText(searchCategoryNames[cateGoryIndex]);
			bindSearchRecords();
		}
	}

	int searchType = 3;

	/**
	 * A null or empty keyword only shows a toast. With isCacheKeyWord true, the keyword is saved
	 * under the current searchType; history taps pass false, so they are not saved twice. Type 7
	 * opens SearchResultActivity with the keyword alone, and every other type passes the type as
	 * well.
	 */
	final void search(String keyWord, boolean isCacheKeyWord) {
		if (!TextUtils.isEmpty(keyWord)) {
			if (isCacheKeyWord) {
				SearchDataHelper.saveSearchRecord(context, keyWord, searchType);
			}

			Intent intent = null;
			// 类型7为商家搜索，其余为商品搜索
			if (searchType != 7) {
				intent = new Intent(context,
						ProductSearchResultActivity.class);
				intent.putExtra("keySearchTypeWord", searchType);
				intent.putExtra("keySearchWord", keyWord);
			} else {
				intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("keySearchWord", keyWord);
			}
			startActivityForResult(intent, STORE_SEARCH_KEY);
		} else {
			ToastUtil.showStringResource(context, R.string.a_e);
		}

	}

	private View createContainerView() {
		View containerView = View.inflate(getActivity(), R.layout.kt, null);
		return containerView;
	}

	private void bindSearchRecords() {
		// History is stored per searchType, so each category shows its own list; the title and the
		// line appear only when that list is non-empty.
		final List<SearchItemBean> list = SearchDataHelper
				.loadSearchRecords(context, searchType);

		mTvSeachRecordTitle.setVisibility(list.size() > 0 ? View.VISIBLE
				: View.GONE);
		mRecordTitleLine.setVisibility(list.size() > 0 ? View.VISIBLE
				: View.GONE);

		SearchItemAdapter adapter = new SearchItemAdapter(context, list, true);
		// A removal deletes the record by name, then reloads the list only to update the title and
		// line visibility.
		adapter.setRemoveListener(new OnItemRemovedListener() {
			@Override
			public void onItemRemoved(SearchItemBean item, boolean isEmpty) {
				SearchDataHelper.deleteSearchRecords(new String[] { item.Name }, context,
						searchType);
				List<SearchItemBean> nlist = SearchDataHelper.loadSearchRecords(
						context, searchType);
				mTvSeachRecordTitle.setVisibility(nlist.size() > 0 ? View.VISIBLE
						: View.GONE);
				mRecordTitleLine.setVisibility(nlist.size() > 0 ? View.VISIBLE
						: View.GONE);
			}

		});

		mSearchRecordList.setAdapter(adapter);
		mSearchRecordList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapter, View view,
					int position, long id) {
				// Reads from the list captured when this binding ran.
				search(list.get(position).Name, false);
			}

		});

		// Reassigned on each rebind. It handles only the IME search action, returning true when a
		// search starts and false otherwise, so blank input is not consumed.
		mSearchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId,
					KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					String key = v.getText().toString();
					if (!TextUtils.isEmpty(key)) {
						key = key.trim();
						if (!TextUtils.isEmpty(key)) {
							search(key, true);
							return true;
						}
					}
					ToastUtil.showStringResource(context, R.string.a_e);
					return false;
				}
				return false;
			}
		});
	}

	private void showCategoryPopup() {
		ListPopup listPopup = new ListPopup(context);
		listPopup.addItems(ResourceUtil.getStringArray(R.array.x));
		// The three icons line up by position with the array names, and the tapped position
		// becomes the category index.
		listPopup.addItemIds(new Integer[] {R.drawable.fw,R.drawable.fx,R.drawable.fu});
		listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
				setSearchCategory(position);
			}
		});
		listPopup.setHeaderBackground(R.drawable.wc);

		listPopup.showAsDropDown(mSearchLine,
				ResourceUtil.getDimensionPixelOffset(R.dimen.a3), 0);
	}

	private void hideKeyboard() {
		// The context must be an Activity; the window token of its decor view is used to close the
		// soft keyboard.
		View currentView = ((Activity) context).getWindow().peekDecorView();
		InputMethodManager imm = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(currentView.getWindowToken(), 0);
	}

	/**
	 * StoreMainActivity calls this with the shop fragment's position; the index is kept so
	 * initData can apply it again.
	 */
	public void setSearchType(int index) {
		this.categoryIndex = index;
		setSearchCategory(categoryIndex);
	}
}
