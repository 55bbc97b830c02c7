/*
 * Shows a public-service advert through AdvertTemplateActivity. readAdvert submits the core word
 * with requestCoreWordReward and at once starts the frame animation on the public template view,
 * posting TemplateHideTask 2000 ms later. The server reply only closes the progress dialog and
 * sets rewarded, whether it succeeds or fails. finishWithResult returns RESULT_OK once rewarded is
 * set.
 */
package com.fendenix.advert.watch;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.view.View;

import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplateActivity;

import org.json.JSONObject;

/**
 * 公益广告详情页面
 */
public class WatchPublicAdvertDetailActivity extends AdvertTemplateActivity {

	// 广告分类
	private long advertCategory;
	// 控制隐藏模板界面的异步任务
	private TemplateHideTask hideAnimTask = null;
	// handler对象
	private Handler handler = new Handler();
	// 看广告动作是否完成了
	boolean rewarded = false;

	@Override
	public void addAdvertParam() {
		initAdvertParams();
		// The intent is read before setAdvertParam receives its values. This page passes 30 where
		// the normal advert page passes 20.
		setAdvertParam(30, mThrowCode, mAdvertCode, mComeFrom);
	}

	/**
	 * 从Intent读取广告参数
	 */
	private void initAdvertParams() {
		if (this.getIntent() != null) {
			// Defaults match the normal advert page: -1 for category and throw code, 0 for advert
			// code, 1 for come_from.
			advertCategory = IntentUtils.getLongOrIntExtra(this.getIntent(), "advert_category", -1);
			mThrowCode = IntentUtils.getLongOrIntExtra(this.getIntent(), "throw_code", -1);
			mAdvertCode = IntentUtils.getLongOrIntExtra(this.getIntent(), "advert_code", 0);
			mComeFrom = this.getIntent().getIntExtra("come_from", 1);

		}
	}

	@Override
	public void skipAdvert() {

	}

	/**
	 * 向服务器提交核心词，请求看广告的奖励
	 * 
	 * @param sloganWord
	 *            核心词
	 * @param type
	 */
	private void requestPublicAdvert(String sloganWord, int type) {
		// Success and error both set rewarded, so after any reply the page returns RESULT_OK.
		String publicAdvertKey = AdvertRequests.requestCoreWordReward(this, mThrowCode, mAdvertCode, mAdvertModuleDetailBean.AdvertType,
				sloganWord, advertCategory, type, new ApiCallback<JSONObject>(this) {

					@Override
					public void onSuccess(JSONObject t) {
						closeProgressDialog();
						rewarded = true;
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						rewarded = true;
					}
				});
		showProgressDialog(publicAdvertKey, false);

	}

	/**
	 * 显示公益广告开启动画，2秒后隐藏
	 */
	private void showPublicOpenAnim() {
		mRlPublicTemplateAnim.setVisibility(View.VISIBLE);
		// The view's background must be an AnimationDrawable for this cast to succeed.
		AnimationDrawable anim = (AnimationDrawable) mIvPublicTemplateOpenAnim.getBackground();
		anim.start();
		if (hideAnimTask == null)
			hideAnimTask = new TemplateHideTask(this);
		// The task is created once and reused, so onDestroy can cancel it with one
		// removeCallbacks.
		handler.postDelayed(hideAnimTask, 2000);
	}

	/**
	 * 关闭页面，已完成看广告时返回RESULT_OK
	 */
	final void finishWithResult() {
		if (rewarded) {
			setResult(RESULT_OK);
		}
		finish();
	}

	/**
	 * 释放当前界面的一些引用
	 */
	private void releaseReferences() {
		hideAnimTask = null;
		mIvPublicTemplateOpenAnim = null;
		handler = null;
	}

	@Override
	public void onBackPressed() {
		finishWithResult();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (handler != null) {
			if (hideAnimTask != null) {
				// Callbacks are removed before releaseReferences nulls the handler.
				handler.removeCallbacks(hideAnimTask);
			}
		}
		releaseReferences();
		setContentView(new View(this));
		System.gc();
	}

	@Override
	public void readAdvert(String advertContent, int readType) {
		requestPublicAdvert(advertContent, readType);
		// The animation starts without waiting for the server reply.
		showPublicOpenAnim();
	}
}
