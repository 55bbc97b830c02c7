/*
 * Shows the template list in a pull-to-refresh list, with the help page opened from the right-hand
 * title action. The list reloads when a child screen returns request code 124 with RESULT_OK.
 */
package com.fendenix.advert.publish.advertmgr;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

//模板管理
public class TemplateManagmentActivity extends BaseActivity {
	private TemplateListAdapter adapter;
	/**
	 * Read from the "look_type" extra, defaulting to 10, and passed to the adapter.
	 */
	private int lookType;
	@ViewInject(R.id.a_g)
	private PullToRefreshSwipeListView mListView;

	@OnClick({ R.id.apf, R.id.apk })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		// Opens the shared web view screen on the template-management help key.
		case R.id.apk:
			Intent intent = new Intent(this, WebViewActivity.class);
			intent.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.TEMPLATE_MANAGEMENT);
			startActivity(intent);
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		Intent intent = getIntent();
		// The layout, title and adapter are built only when an intent is present. Without one,
		// adapter stays null, and onActivityResult guards against that.
		if (intent != null) {
			lookType = intent.getIntExtra("look_type", 10);
			addView(R.layout.e4);
			setTitle(R.string.b63);
			setRightTxt(R.string.b48);
			mListView.setBackgroundResource(R.color.b);
			RequestParams params = new RequestParams();
			// The list loads pages of 10 items.
			params.put("pageSize", 10);
			adapter = new TemplateListAdapter(this, mListView, ApiUrls.TEMPLATE_LIST, params, lookType);
			mListView.setAdapter(adapter);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 124 with RESULT_OK triggers a reload. Every result is still passed on
		// to super.
		if (requestCode == 124) {
			if (resultCode == Activity.RESULT_OK) {
				if (adapter != null) {
					adapter.startRefresh();
				}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
