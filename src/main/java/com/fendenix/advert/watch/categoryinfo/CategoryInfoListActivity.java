/*
 * Hosts a CategoryInfoFragment for one top-level category chosen on the category home grid, with
 * title, back, search and publish controls. addViewIntoContent reads the category position, code
 * and name from the launching intent, then adds the fragment once with those values as arguments.
 * Publishing opens CategoryInfoPublishActivity for a result, and onActivityResult sends the
 * returned codes either to the fragment or to CategoryInfoListHomeActivity.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoListHomeActivity;
import com.fendenix.advert.mine.categoryinfo.CategoryInfoPublishActivity;

public class CategoryInfoListActivity extends BaseActivity {
	private int categoryPos;
	private int categoryType;
	private String categoryName;
	private CategoryInfoFragment fragment;
	@ViewInject(R.id.mq)
	private TextView mTitleText;

	private void initCategoryFragment() {
		// The activity's own header is hidden, and the layout's title text shows the category name
		// instead when one was passed.
		setHeadVisible(false);

		if (!TextUtils.isEmpty(categoryName))
			mTitleText.setText(categoryName);
		// The null check keeps a second call from adding another fragment to the container.
		if (fragment == null) {
			fragment = new CategoryInfoFragment();
			Bundle info = new Bundle();
			info.putInt("tag_category_info_show_type", 2);
			// The category code and name reach the fragment under the same keys the home screen
			// used for its extras.
			info.putInt("tag_category_level_1_type", categoryType);
			info.putString("tag_category_level_1_name", categoryName);
			fragment.setArguments(info);
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			ft.add(R.id.mt, fragment);
			ft.commitAllowingStateLoss();
		}
	}

	private void openPublish() {
		Intent publish = new Intent(this, CategoryInfoPublishActivity.class);
		CategorySelectBean bean = new CategorySelectBean();
		bean.Code = categoryType;
		bean.Name = categoryName;
		publish.putExtra("category_info_category_bean", bean);
		publish.putExtra("where_from_publish", 2);
		startActivityForResult(publish, 102);
	}

	private boolean canPublishDirectly() {
		// Direct publishing needs a logged-in user whose EnterpriseStatus is 4, so a null
		// currentLogin counts as not allowed.
		return (AppConfig.currentLogin != null && AppConfig.currentLogin.EnterpriseStatus == 4);
	}

	@OnClick({ R.id.mr, R.id.ms, R.id.mp })
	private void onClick(View btn) {
		switch (btn.getId()) {
		case R.id.mp:
			this.finish();
			break;
		case R.id.mr:
			Intent search = new Intent(this, CategoryInfoSearchActivity.class);
			search.putExtra("tag_category_level_1_pos", categoryPos);
			startActivity(search);
			break;
		case R.id.ms:
			int[] rids = new int[] { 0, 0, R.string.av5 };
			// Because of short-circuiting, the lack dialog is consulted only when direct
			// publishing is not allowed, and publishing then opens only if that call returns
			// false.
			if (canPublishDirectly() || !PermissionManager.showLackDialog(this, 5, rids)) {
				openPublish();
			}
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.b6);
		Intent intent = getIntent();
		if (intent != null) {
			// Missing extras default to 1 for both position and code, while the name stays null,
			// which skips setting the title.
			categoryPos = intent.getIntExtra("tag_category_level_1_pos", 1);
			categoryType = intent.getIntExtra("tag_category_level_1_type", 1);
			categoryName = intent.getStringExtra("tag_category_level_1_name");
		}
		initCategoryFragment();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 101 with result 1110 calls the fragment's digg. Request 102 comes from
		// openPublish: result 301 opens the full list screen and 302 resets the fragment's list.
		if (requestCode == 101) {
			if (resultCode == 1110) {
				if (fragment != null)
					fragment.digg();
			}
		} else if (requestCode == 102) {
			if (resultCode == 301) {
				Intent allList = new Intent(this, CategoryInfoListHomeActivity.class);
				allList.putExtra("where_from_category_home", 3);
				startActivity(allList);
			} else if (resultCode == 302) {
				if (fragment != null)
					fragment.resetRefresh();
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
