package com.mz.platform.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.dialog.MessageDialog;
import com.mz.platform.util.async.RequestManager;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionChangeAdapter;
import com.fendenix.advert.mine.PermissionChangeListener;
import com.fendenix.advert.mine.PermissionManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment side of {@link BaseActivity}: the content from {@link #getContainerView()} sits in a
 * frame with progress and failure overlays; requests registered here are cancelled when the view
 * goes away.
 */
public abstract class BaseFragment extends Fragment {

	/** 宿主Activity，onAttach时赋值 */
	protected FragmentActivity mActivity;
	protected FragmentActivity activity;
	protected Context mContext;
	protected Context context;

	/** 当前页面发起的请求键，销毁时取消对应请求 */
	private List<String> requestKeys = new ArrayList<String>();
	/** 内容区，getContainerView返回的视图放在这里 */
	protected FrameLayout contentLayout;
	private LinearLayout progressLayout, failedLayout;
	private TextView retryButton;
	private MessageDialog progressDialog;
	boolean progressShowing = false;
	boolean paused = true;
	private PermissionChangeListener mineListener;

	public abstract View getContainerView();

	/** 视图创建完成后加载数据 */
	public abstract void initData();

	/**
	 * Subclasses return true to be refreshed through {@link #refreshData()} when the account state
	 * changes; checked once when the fragment is created.
	 */
	protected boolean isAutoRefresh() {
		return false;
	}

	/** 账户状态变化后刷新界面 */
	protected void refreshData() {
	}

	/** Subclasses whose layout brings its own title bar return true: the host's bar is hidden. */
	protected boolean hasOwnTitleBar() {
		return false;
	}

	/** Called each time this page becomes the one the user sees. */
	protected void onPageShow() {
	}

	@Override
	public void onAttach(Context ctx) {
		super.onAttach(ctx);
		mActivity = activity = getActivity();
		mContext = context = ctx;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (isAutoRefresh()) {
			mineListener = new PermissionChangeAdapter() {
				@Override
				public String getResultKey() {
					return BaseFragment.this.getClass().getSimpleName();
				}

				@Override
				public void onAccountStateChanged(boolean loginOK) {
					// While paused the result is recorded and applied in onResume.
					if (paused) {
						super.onAccountStateChanged(loginOK);
					} else {
						refreshData();
					}
				}
			};
			PermissionManager.addListener(mineListener);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.fragment_base, container, false);
		contentLayout = (FrameLayout) root.findViewById(R.id.base_fragment_content);
		progressLayout = (LinearLayout) root.findViewById(R.id.base_fragment_progress);
		failedLayout = (LinearLayout) root.findViewById(R.id.base_fragment_failed);
		retryButton = (TextView) root.findViewById(R.id.base_fragment_retry);
		// The overlays take all touches so the content underneath cannot be used meanwhile.
		OnTouchListener blocker = new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		};
		progressLayout.setOnTouchListener(blocker);
		failedLayout.setOnTouchListener(blocker);
		addContainerView(getContainerView());
		return root;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initData();
	}

	@Override
	public void onResume() {
		super.onResume();
		paused = false;
		if (getUserVisibleHint()) {
			pageShown();
		}
		if (mineListener != null && PermissionManager.takeResult(getClass().getSimpleName())) {
			refreshData();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		paused = true;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && isResumed()) {
			pageShown();
		}
	}

	private void pageShown() {
		if (hasOwnTitleBar() && mActivity instanceof BaseActivity) {
			((BaseActivity) mActivity).setHeadVisible(false);
		}
		onPageShow();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		closeProgressDialog();
		cancelAllRequests();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mineListener != null) {
			PermissionManager.removeListener(mineListener);
			mineListener = null;
			PermissionManager.clearResult(getClass().getSimpleName());
		}
	}

	/** 替换内容区的视图 */
	public void addContainerView(View view) {
		if (contentLayout != null && view != null) {
			contentLayout.removeAllViews();
			contentLayout.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
		}
	}

	public final void addRequestCode(String key) {
		if (key != null) {
			requestKeys.add(key);
		}
	}

	public void cancelAllRequests() {
		for (String key : requestKeys) {
			if (!TextUtils.isEmpty(key) && RequestManager.requestMap.get(key) != null) {
				RequestManager.requestMap.get(key).cancel();
				RequestManager.requestMap.remove(key);
			}
		}
		requestKeys.clear();
	}

	/** 单独取消一个请求 */
	protected void cancelRequest(String key) {
		if (!TextUtils.isEmpty(key) && requestKeys.contains(key)) {
			if (RequestManager.requestMap.get(key) != null) {
				RequestManager.requestMap.get(key).cancel();
				requestKeys.remove(key);
			}
		}
	}

	public final void showProgress(String key, boolean aActiveCancel) {
		// A null key does nothing, as in BaseActivity.
		if (key != null && progressLayout != null) {
			requestKeys.add(key);
			progressShowing = aActiveCancel;
			failedLayout.setVisibility(View.GONE);
			progressLayout.getBackground().setAlpha(100);
			progressLayout.setVisibility(View.VISIBLE);
		}
	}

	public final void closeProgress() {
		progressShowing = false;
		if (progressLayout != null) {
			progressLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.GONE);
		}
	}

	/** Closes the progress shown for a finished request; its key is no longer tracked. */
	public final void closeProgress(String key) {
		requestKeys.remove(key);
		closeProgress();
	}

	public final void showFaiedView(OnClickListener listener) {
		progressShowing = false;
		if (failedLayout != null) {
			progressLayout.setVisibility(View.GONE);
			failedLayout.setVisibility(View.VISIBLE);
			retryButton.setOnClickListener(listener);
		}
	}

	public final void showProgressDialog(final String key, boolean aActiveCancel) {
		if (key != null && getActivity() != null) {
			requestKeys.add(key);
			progressShowing = aActiveCancel;
			if (progressDialog == null) {
				progressDialog = new MessageDialog(getActivity());
			}
			progressDialog.setCancelable(aActiveCancel);
			progressDialog.setOnDismissListener(new OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					cancelRequest(key);
					progressShowing = false;
				}
			});
			progressDialog.setOnCancelListener(new OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					cancelRequest(key);
					progressShowing = false;
				}
			});
			progressDialog.show();
		}
	}

	public final void closeProgressDialog() {
		progressShowing = false;
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
