/*
 * Shows top-level merchant categories in a four-column grid. A tap either returns straight to the
 * caller or opens SelectEnterpriseCategroyDetailActivity to pick sub-categories. Categories come
 * from HistoryCategoryLevel1Table unless the time saved under CATEGORY_CACHE_TIME is missing or
 * old. In that case they are fetched, shown, time-stamped and written back after the table is
 * cleared. A successful detail result carrying selections is passed unchanged to this screen's
 * caller, and this screen then closes.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class SelectEnterpriseCategroyActivity extends BaseActivity {

	List<CategoryBean> categories;
	List<CategoryBean> selectedCategories;
	public static final String CATEGORY_CACHE_TIME = "currentTime";
	public static final String CURRENT_ID = "currentId";
	public static final String CURRENT_PARENT_NAME = "currentName";
	CategoryAdapter adapter;
	Preferences prefs4;
	@ViewInject(R.id.ajl)
	GridView mEnterpriseCategroy;
	public static final int CHILD_ID = 1;
	public static final String OVER_CURRENT_ACTIVITY = "overCurrentActivity";
	/**
	 * When true, a tap returns the category's IndustryId and Name as the result instead of opening
	 * the detail screen; read from the OVER_CURRENT_ACTIVITY extra, default false.
	 */
	boolean overCurrentActivity;
	/**
	 * Top-level categories are the ones stored and requested with parent id 0.
	 */
	public static final int PARENT_ID = 0;

	private void initCategoryGrid() {
		this.setTitle(R.string.yt);
		Intent intent = getIntent();
		// Sub-categories the caller already chose; null becomes an empty list.
		selectedCategories = (List<CategoryBean>) intent
				.getSerializableExtra("category");
		overCurrentActivity = intent.getBooleanExtra(OVER_CURRENT_ACTIVITY,
				false);
		if (selectedCategories == null) {
			selectedCategories = new ArrayList<CategoryBean>();
		}
		mEnterpriseCategroy.setNumColumns(4);
		prefs4 = Preferences.getInstance(this);
		Calendar currentTime = Calendar.getInstance();
		long cTime = currentTime.getTimeInMillis();
		long preTime = prefs4.getLong(CATEGORY_CACHE_TIME, -1);
		long daysBetween = DateUtil.daysBetween(preTime, cTime);
		// 没有记录缓存或者大于7天没更新，重新加载数据并把数据保存到数据库中
		if (preTime <= 0 || daysBetween >= 8) {
			requestTopCategories();
		} else {
			categories = EnterpriseCategoryApi.loadCategoriesFromDb(
					SelectEnterpriseCategroyActivity.this,
					"HistoryCategoryLevel1Table",
					PARENT_ID);
			// A null result (no rows or a read error) falls back to the network.
			if (categories != null && categories.size() >= 0) {
				adapter = new CategoryAdapter(this, categories, false,
						null);
				mEnterpriseCategroy.setAdapter(adapter);
			} else {
				requestTopCategories();
			}
		}
		mEnterpriseCategroy.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intennt = new Intent();
				CategoryBean category = adapter.getCategory(position);
				if (overCurrentActivity) {
					intennt.putExtra(CURRENT_ID, category.IndustryId);
					intennt.putExtra(CURRENT_PARENT_NAME, category.Name);
					setResult(RESULT_OK, intennt);
					finish();
				} else {
					// Earlier selections are passed on only if they belong to the tapped category,
					// judged by the first entry's ParentId. Selections with ParentId 4 go along
					// when IndustryId 4 is tapped and are dropped for any other.
					if (selectedCategories != null
							&& selectedCategories.size() > 0
							&& selectedCategories.get(0).ParentId == category.IndustryId) {
						intennt.putExtra("category",
								(Serializable) selectedCategories);
					}
					intennt.putExtra(CURRENT_ID, category.IndustryId);
					intennt.putExtra(CURRENT_PARENT_NAME, category.Name);
					intennt.setClass(SelectEnterpriseCategroyActivity.this,
							SelectEnterpriseCategroyDetailActivity.class);
					// Request code 120 is matched in onActivityResult.
					startActivityForResult(intennt, 120);

				}
			}
		});

	}

	/**
	 * Uses requestSubCategories with parent 0. On error the progress is closed, and the failure
	 * view's retry calls this method again.
	 */
	void requestTopCategories() {
		showProgress(EnterpriseCategoryApi.requestSubCategories(
				SelectEnterpriseCategroyActivity.this, 0,
				new ApiCallback<JSONObject>(SelectEnterpriseCategroyActivity.this) {

					@Override
					public void onError(int errorCode, String message) {
						SelectEnterpriseCategroyActivity.this.closeProgress();
						showFailedView(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								requestTopCategories();
							}
						});
					}

					@Override
					public void onSuccess(JSONObject bean) {
						SelectEnterpriseCategroyActivity.this.closeProgress();
						categories = EnterpriseCategoryApi
								.parseCategories(bean.toString());
						adapter = new CategoryAdapter(
								SelectEnterpriseCategroyActivity.this,
								categories, false, null);
						mEnterpriseCategroy.setAdapter(adapter);
						// The time is stamped, then the level-1 table is cleared and refilled with
						// the new list.
						prefs4.putLong(CATEGORY_CACHE_TIME, Calendar
								.getInstance().getTimeInMillis());
						EnterpriseCategoryApi
								.saveCategoriesToDb(
										SelectEnterpriseCategroyActivity.this,
										categories,
										"HistoryCategoryLevel1Table",
										true);
					}

				}), false);
	};

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fi);
		initCategoryGrid();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == 120 && RESULT_OK == resultCode) {
			// This local list shadows the field and holds the detail screen's confirmed choices.
			List<CategoryBean> selectedCategories = (List<CategoryBean>) data
					.getSerializableExtra("category");
			String parentCategoryName = data.getStringExtra(CURRENT_PARENT_NAME);
			// A missing or empty selection leaves this screen open so another parent can be
			// picked.
			if (selectedCategories != null
					&& selectedCategories.size() > 0) {
				Intent intent = new Intent();
				intent.putExtra("category", (Serializable) selectedCategories);
				intent.putExtra(CURRENT_PARENT_NAME, parentCategoryName);
				setResult(RESULT_OK, intent);
				finish();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Only R.id.apf closes the screen; R.id.apk reaches the default branch, which does nothing.
	 */
	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		default:
			break;
		}
	}
}
