/*
 * Fragment for the discovery page: getContainerView inflates its layout and binds the annotated
 * views and click handlers, and clicks open the matching circle activity. Data loading goes
 * through refreshView, which requests the home flag endpoint; the JSON reply is turned into a
 * HomeFlagBean by parseBean. Its HasFoundDynamic value is passed to
 * MainActivity.updateDiscoveryFlag and also shows or hides mNewFlag. Request errors are ignored,
 * so the flag keeps its last state.
 */
package com.fendenix.advert.main.mine;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.circle.CircleHomeActivity;
import com.fendenix.advert.watch.circle.mine.CircleCaptureActivity;
import com.fendenix.advert.watch.circle.mine.CircleNearActivity;
import com.fendenix.advert.watch.circle.mine.MyCircleContactSearchActivity;

import org.json.JSONObject;

public class DiscoveryFragment extends BaseFragment {

	@ViewInject(R.id.b6j)
	private TextView mCircleTitle;

	@ViewInject(R.id.b6k)
	ImageView mNewFlag;

	private boolean firstRefresh = true;

	/**
	 * Falls back to a new HomeFlagBean, with HasFoundDynamic false, when the reply is null, has no
	 * Data or fails to parse, so the method does not return null.
	 */
	public static HomeFlagBean parseBean(String json) {
		HomeFlagBean bean = new HomeFlagBean();
		Gson gson = new Gson();
		try {
			BaseResponseBean<HomeFlagBean> baseModel = gson.fromJson(json,
					new TypeToken<BaseResponseBean<HomeFlagBean>>() {
					}.getType());
			if (baseModel == null || baseModel.Data == null)
				return bean;
			bean = baseModel.Data;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bean;
	}

	private void requestHomeFlag() {
		// The host activity must be a MainActivity, otherwise this cast throws.
		final MainActivity activity = (MainActivity) mActivity;
		if (activity != null) {
			final RequestManager requestManager = RequestManager
					.getInstance(activity);
			activity.addRequestKey(requestManager.getJson(ApiUrls.HOME_FLAG,
					new ApiCallback<JSONObject>(this) {

						@Override
						public void onError(int errorNo, String errorMsg) {
						}

						@Override
						public void onSuccess(JSONObject result) {
							HomeFlagBean bean = parseBean(result.toString());
							if (bean != null) {
								activity.updateDiscoveryFlag(bean.HasFoundDynamic);
								// mNewFlag is only set once the views have been injected, so it is
								// checked before use.
								if (mNewFlag != null)
									mNewFlag.setVisibility(bean.HasFoundDynamic ? View.VISIBLE
											: View.GONE);
							}
						}
					}));
		}
	}

	@OnClick({ R.id.b6f, R.id.b6l, R.id.b6u, R.id.b6o, R.id.b6r })
	private void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.b6r:
			// When checkAndPrompt returns true, no activity is opened.
			if (PermissionManager.checkAndPrompt(mActivity, 1))
				return;
			intent = new Intent(getActivity(), CircleCaptureActivity.class);
			break;
		case R.id.b6f:
			intent = new Intent(getActivity(), CircleHomeActivity.class);
			break;
		case R.id.b6u:
			intent = new Intent(getActivity(), MyCircleContactSearchActivity.class);
			break;
		case R.id.b6l: {
			intent = new Intent(getActivity(), CircleNearActivity.class);
			// b6l and b6o open the same activity and differ only in this extra: 0 here, 1 below.
			intent.putExtra("type_near", 0);
			break;
		}
		case R.id.b6o: {
			intent = new Intent(getActivity(), CircleNearActivity.class);
			intent.putExtra("type_near", 1);
			break;
		}
		}

		// Ids not handled by the switch leave intent null, so nothing starts.
		if (intent != null)
			startActivity(intent);
	}

	@Override
	public View getContainerView() {
		View view = View.inflate(getActivity(), R.layout.ko, null);
		// Injection must follow inflation so the @ViewInject fields and @OnClick handler are bound
		// to this view.
		ViewUtils.inject(this, view);
		return view;
	}

	@Override
	public void initData() {
		refreshView(true);
	}

	public void refreshView(boolean showDialog) {
		// Only the first call without a dialog is skipped: initData requests at once, a first
		// refreshView(false) returns early, and later calls of either kind request again.
		if (!showDialog && firstRefresh) {
			firstRefresh = false;
			return;
		}
		requestHomeFlag();
	}
}
