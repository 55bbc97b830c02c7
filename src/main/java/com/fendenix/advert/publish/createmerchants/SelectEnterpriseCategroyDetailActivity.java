/*
 * Shows the sub-categories of one parent in a three-column multi-select grid and returns the
 * confirmed choices with the parent's name. The parent id and name come from the CURRENT_ID and
 * CURRENT_PARENT_NAME extras. Rows come from HistoryCategoryLevel2Table, which can hold rows for
 * many parents, unless the shared CATEGORY_DETAIL_CACHE_TIME stamp is missing or old. A
 * select-mode CategoryAdapter edits the selection, and the confirm button reads it back through
 * getSelectedCategories.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class SelectEnterpriseCategroyDetailActivity extends BaseActivity {

	List<CategoryBean> filteredCategories;
	List<CategoryBean> selectedCategories;
	/**
	 * One timestamp covers the rows of every parent in the level-2 table.
	 */
	public static final String CATEGORY_DETAIL_CACHE_TIME = "currentDetailTime";
	private String currentName;
	CategoryAdapter adapter;
	Preferences prefs5;
	@ViewInject(R.id.ajl)
	GridView mEnterpriseCategroy;

	private void initCategoryGrid() {
		this.setTitle(R.string.yu);
		this.setRightTxt(R.string.o);
		Intent intent = getIntent();
		selectedCategories = (List<CategoryBean>) intent
				.getSerializableExtra("category");
		// Falls back to -1 when the extra is absent.
		int parentId = intent.getIntExtra(SelectEnterpriseCategroyActivity.CURRENT_ID,
				-1);
		currentName = intent
				.getStringExtra(SelectEnterpriseCategroyActivity.CURRENT_PARENT_NAME);
		if (selectedCategories == null
				|| selectedCategories.size() <= 0) {
			selectedCategories = new ArrayList<CategoryBean>();
		}
		mEnterpriseCategroy.setNumColumns(3);
		filteredCategories = new ArrayList<CategoryBean>();
		prefs5 = Preferences.getInstance(this);
		Calendar currentTime = Calendar.getInstance();
		long cTime = currentTime.getTimeInMillis();
		long preTime = prefs5.getLong(CATEGORY_DETAIL_CACHE_TIME, -1);
		long daysBetween = DateUtil.daysBetween(preTime, cTime);
		// 没有记录缓存或者大于7天没更新，重新加载数据并把数据保存到数据库中
		if (preTime <= 0 || daysBetween >= 8) {
			loadRemoteCategories( parentId, true);
		} else {
			cachedCategories = EnterpriseCategoryApi.loadCategoriesFromDb(
					SelectEnterpriseCategroyDetailActivity.this,
					"HistoryCategoryLevel2Table", parentId);
			// Only rows whose ParentId equals the requested parent are kept.
			if (cachedCategories != null && cachedCategories.size() >= 0) {
				for (int i = 0; i < cachedCategories.size(); i++) {
					if (cachedCategories.get(i).ParentId == parentId) {
						filteredCategories.add(cachedCategories.get(i));
					}
				}
				// When this parent has no cached rows, the fetch passes false, so its results are
				// appended next to other parents' rows instead of replacing them.
				if (filteredCategories != null && filteredCategories.size() > 0) {
					adapter = new CategoryAdapter(this, filteredCategories,
							true, selectedCategories);
					mEnterpriseCategroy.setAdapter(adapter);
				} else {
					loadRemoteCategories(parentId, false);
				}
			} else {
				loadRemoteCategories(parentId, false);
			}
		}
	}

	/**
	 * saveToCache is passed to saveCategoriesToDb as isDeleteAll: true clears the level-2 table
	 * before inserting, false appends. Both paths insert and restamp CATEGORY_DETAIL_CACHE_TIME,
	 * so a fetch for one parent also resets freshness for every parent.
	 */
	final void loadRemoteCategories(
			final int parentId, final boolean saveToCache) {
		showProgress(EnterpriseCategoryApi.requestSubCategories(
				SelectEnterpriseCategroyDetailActivity.this, parentId,
				new ApiCallback<JSONObject>(
						SelectEnterpriseCategroyDetailActivity.this) {

					@Override
					public void onError(int errorCode, String message) {
						SelectEnterpriseCategroyDetailActivity.this
								.closeProgress();
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								loadRemoteCategories(parentId, saveToCache);
							}
						});
					}

					@Override
					public void onSuccess(JSONObject bean) {
						SelectEnterpriseCategroyDetailActivity.this
								.closeProgress();
						// The fetched list replaces filteredCategories, and choices carried in
						// from the intent stay checked through the adapter's IndustryId matching.
						filteredCategories = EnterpriseCategoryApi
								.parseCategories(bean.toString());
						adapter = new CategoryAdapter(
								SelectEnterpriseCategroyDetailActivity.this,
								filteredCategories, 
								true,
								selectedCategories);
						mEnterpriseCategroy.setAdapter(adapter);

						prefs5.putLong(CATEGORY_DETAIL_CACHE_TIME, Calendar
								.getInstance().getTimeInMillis());
						EnterpriseCategoryApi.saveCategoriesToDb(SelectEnterpriseCategroyDetailActivity.this,filteredCategories,
								"HistoryCategoryLevel2Table",saveToCache);
					}

				}), false);
	}
	
	/**
	 * Rows read from the level-2 table for this parent, before filtering.
	 */
	private List<CategoryBean> cachedCategories;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fi);
		initCategoryGrid();
	}

	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.apk:
			// With no adapter yet, the screen finishes without setting a result, so the caller
			// sees RESULT_CANCELED.
			if (adapter != null) {
				// filteredCategories is reused to hold the adapter's selection list.
				filteredCategories = adapter.getSelectedCategories();
				if (filteredCategories == null
						|| filteredCategories.size() <= 0) {
					ToastUtil.showStringResource(this,
							R.string.yv);
					// An empty selection shows a toast and breaks before finish, keeping the
					// screen open.
					break;
				} else {
					Intent result = new Intent();
					result.putExtra("category",
							(Serializable) filteredCategories);
					result.putExtra(
							SelectEnterpriseCategroyActivity.CURRENT_PARENT_NAME,
							currentName);
					setResult(RESULT_OK, result);
				}
			}
			finish();
			break;
		default:
			break;
		}
	}

}
