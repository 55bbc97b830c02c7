package com.fendenix.advert.watch.circle.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.trends.RecommendTrendsBean;
import com.fendenix.advert.watch.circle.view.FocusMatrixView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Result page of the find screen: people and organisations whose name matches the typed text
 * (source 2002). When nothing matches, the server's recommended accounts are shown to follow.
 */
public class MyCircleFindResultFragment extends BaseFragment implements TextWatcher, SearchDoneListener {

	private EditText mSearchInput;
	private PullToRefreshSwipeListView mResultList;
	private View mNoMatchView;
	private FocusMatrixView mRecommendView;
	private CircleFollowSearchAdapter adapter;
	/** Keyword handed over before the view existed; initData searches it. */
	private String pendingKeyword;

	/**
	 * Called by the host before this page is shown: a keyword is searched at once, an empty one
	 * leaves the page as it was, ready for typing.
	 */
	public void onPrepareSwitchFragment(String keyword) {
		if (mSearchInput == null) {
			pendingKeyword = keyword;
			return;
		}
		if (!TextUtils.isEmpty(keyword)) {
			mSearchInput.setText(keyword);
			mSearchInput.setSelection(keyword.length());
		}
		mSearchInput.requestFocus();
		KeyboardUtil.showKeyboard(activity, mSearchInput);
	}

	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(activity).inflate(R.layout.circle_find_result, null);
		mSearchInput = (EditText) view.findViewById(R.id.circle_find_result_input);
		mResultList = (PullToRefreshSwipeListView) view.findViewById(R.id.circle_find_result_list);
		mNoMatchView = view.findViewById(R.id.circle_find_result_no_match);
		mRecommendView = (FocusMatrixView) view.findViewById(R.id.circle_find_result_recommend);
		return view;
	}

	@Override
	public void initData() {
		adapter = new CircleFollowSearchAdapter(activity, mResultList, null, 0, 2);
		adapter.setSearchListener(this);
		mResultList.setAdapter(adapter);
		mSearchInput.addTextChangedListener(this);
		onPrepareSwitchFragment(pendingKeyword);
		pendingKeyword = null;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String keyword = s.toString().trim();
		RequestParams params = new RequestParams();
		params.put("pageSize", 20);
		params.put("UserName", keyword);
		// An empty keyword sends nothing and only empties the list.
		adapter.search(null, keyword, ApiUrls.SEARCH_BY_USER_NAME, params, 2002);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	/**
	 * needFooter is false only when nothing matched; the recommended accounts then take the
	 * list's place.
	 */
	@Override
	public void onSearchDone(final List<RecommendTrendsBean> beans, boolean needFooter, int footerVisibility) {
		if (needFooter || beans == null) {
			mNoMatchView.setVisibility(View.GONE);
			mResultList.setVisibility(View.VISIBLE);
			return;
		}
		mResultList.setVisibility(View.GONE);
		mNoMatchView.setVisibility(View.VISIBLE);
		mRecommendView.setImageByBeans(beans);
		mRecommendView.setOnImageItemClickListener(new FocusMatrixView.OnImageItemClickListener() {
			@Override
			public void onClick(int index) {
				openRecommendDetail(beans.get(index));
			}
		});
		mRecommendView.setOnFocusButtonListener(new FocusMatrixView.OnFocusButtonClickListener() {
			@Override
			public void onClick(List<Integer> chooses) {
				List<SecFollowItemBean> items = new ArrayList<SecFollowItemBean>();
				for (Integer index : chooses) {
					RecommendTrendsBean bean = beans.get(index);
					SecFollowItemBean item = new SecFollowItemBean();
					// As in TrendsHomeFragment: user type 1 follows the person, others the organisation.
					item.FollowingType = bean.UserType == 1 ? 1 : 2;
					item.UserCode = bean.UserCode;
					items.add(item);
				}
				followUsers(items, null);
			}
		});
	}

	private void openRecommendDetail(RecommendTrendsBean bean) {
		Intent intent;
		if (bean.UserType == 1) {
			intent = new Intent(activity, CircleDetailsActivity.class);
			intent.putExtra("user_code", bean.UserCode);
			intent.putExtra("follow_type", bean.UserType);
		} else {
			intent = new Intent(activity, BusinessDetailActivity.class);
			intent.putExtra("enterprise_id", bean.OrgCode);
		}
		activity.startActivity(intent);
	}

	/**
	 * Error 4004 asks for the image code and sends the same list again with it. After a follow the
	 * search runs again, so the followed accounts show in the results.
	 */
	final void followUsers(final List<SecFollowItemBean> items, String verifyCode) {
		String requestKey = CircleApi.followContacts(activity, items, verifyCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String data) {
				closeProgress();
				if (BaseApiHelper.parseErrorCode(data) == 4004) {
					new ImageVerifyDialog(activity, new ImageVerifyListener() {
						@Override
						public void onCodeInput(String code) {
							if (!TextUtils.isEmpty(code)) {
								followUsers(items, code);
							}
						}

						@Override
						public void onCancel() {
						}
					}, R.string.b07, BaseApiHelper.parseErrorMessage(data), R.string.ah, R.string.o).show();
				} else {
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(data));
				}
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(result));
				CircleListenerHub.getInstance().notifyStatusChange(true, 18);
				afterTextChanged(mSearchInput.getText());
			}
		});
		if (requestKey != null) {
			showProgress(requestKey, false);
		}
	}

	/** A detail page opened from a row (request 666) returns the row's new follow status. */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 666 && resultCode == Activity.RESULT_OK && data != null && adapter != null) {
			adapter.updateFollowStatus(data.getIntExtra("follow_status", -1));
		}
	}
}
