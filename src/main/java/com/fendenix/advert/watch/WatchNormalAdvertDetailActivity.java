/*
 * Shows a normal advert through the AdvertTemplateActivity base and turns the user's core-word
 * submission or skip into server calls. readAdvert posts the core word. On success the page plays
 * the falling-coin GIF and sound, then schedules TemplateOpenAnimTask and HideTemplateAnimTask;
 * the latter ends in finishWithResult. On error it shows either a permission-lack dialog or hands
 * the code to handleAdvertResult, which toasts, may show a once-a-day AdvertRewardDialog, and
 * mostly calls markRewardedAndClose. The rewarded and mIsChangeFocus flags choose the result code,
 * and onDestroy cancels pending tasks before dropping references.
 */
package com.fendenix.advert.watch;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionLackBean;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplateActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import java.util.Date;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 普通广告详情页面
 */
public class WatchNormalAdvertDetailActivity extends AdvertTemplateActivity {

	/** 银币雨产生音效 */
	private SoundPlayer writeSilverSound;
	/** 银币领取声音 */
	private SoundPlayer readSilverSound;
	/** 银币包已领取 */
	private SoundPlayer pickSilverSound;
	/** 看广告动作是否完成了 */
	boolean rewarded = false;
	/** 银币雨执行未尽的任务 */
	private TemplateOpenAnimTask silverAnimTask;
	/** 控制隐藏模板界面的异步任务 */
	private HideTemplateAnimTask hideAnimTask = null;
	/** 广告分类 */
	private long advertCategory;
	/**
	 * Falling-coin GIF drawable, kept so onDestroy can stop and recycle it.
	 */
	GifDrawable silverGifDrawable;
	/** handler对象 */
	private Handler handler = new Handler();

	@Override
	public void addAdvertParam() {
		// The intent must be read first, because setAdvertParam receives the fields it fills.
		initAdvertParamsAndSounds();
		setAdvertParam(20, mThrowCode, mAdvertCode, mComeFrom);
	}

	/**
	 * 从Intent读取广告参数并创建音效
	 */
	private void initAdvertParamsAndSounds() {
		if (this.getIntent() != null) {
			// Missing extras default to -1 for category and throw code, 0 for advert code and 1
			// for come_from.
			advertCategory = IntentUtils.getLongOrIntExtra(this.getIntent(), "advert_category", -1);
			mThrowCode = IntentUtils.getLongOrIntExtra(this.getIntent(), "throw_code", -1);
			mAdvertCode = IntentUtils.getLongOrIntExtra(this.getIntent(), "advert_code", 0);
			mComeFrom = this.getIntent().getIntExtra("come_from", 1);

		}
		rewarded = false;
		writeSilverSound = new SoundPlayer(this, R.raw.write_silver_advert);
		readSilverSound = new SoundPlayer(this, R.raw.read_silver_advert);
		pickSilverSound = new SoundPlayer(this, R.raw.pick_silver_full);
	}

	@Override
	public void addViewIntoContent() {
		super.addViewIntoContent();
	}

	/**
	 * 向服务器发送跳过请求
	 */
	private void requestSkipAdvert() {
		closeCoreWordDialog();
		// Success and error are handled alike: the reply is not inspected, and the page returns
		// RESULT_OK and finishes.
		String request = AdvertRequests.requestAdvertInfo(this, mThrowCode, mAdvertCode, mAdvertModuleDetailBean.AdvertType,
				advertCategory, new ApiCallback<JSONObject>(this) {

					@Override
					public void onSuccess(JSONObject t) {
						closeProgress();
						setResult(RESULT_OK);
						finish();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgress();
						setResult(RESULT_OK);
						finish();
					}
				});
		// The key returned by the request ties this progress display to the call.
		showProgress(request, false);
	}

	/**
	 * 向服务器提交核心词，请求看广告的奖励
	 * 
	 * @param sloganWord
	 *            核心词
	 * @param type
	 */
	private void requestSilverAdvert(String sloganWord, int type) {
		String silverAdvertKey = AdvertRequests.requestCoreWordReward(this, mThrowCode, mAdvertCode, mAdvertModuleDetailBean.AdvertType,
				sloganWord, advertCategory, type, new ApiCallback<JSONObject>(this) {

					@Override
					public void onSuccess(JSONObject t) {
						closeProgressDialog();
						// Disables further core-word actions once the reward is granted.
						if (openAdvertView != null)
							openAdvertView.setActionEnabled(false);
						// The coin count comes from the response's Data field. If Data is absent,
						// ReadAdvert.EarnAmount is shown instead; if that is also missing, no
						// animation runs and the page stays open.
						Integer score = AdvertRequests.parseInteger(t.toString());
						rewarded = true;
						closeCoreWordDialog();
						if (score != null) {
							showSilverFalling(score.intValue());
						} else {
							if (mAdvertModuleDetailBean.ReadAdvert != null)
								showSilverFalling(mAdvertModuleDetailBean.ReadAdvert.EarnAmount);
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						closeProgressDialog();
						// Code 5001 opens the permission-lack dialog with only the first message
						// slot filled from the parsed bean's Text. In that case no result code is
						// set and no close is scheduled.
						if (BaseApiHelper.parseErrorCode(errorMessage) == 5001) {
							PermissionLackBean bean = PermissionManager.parseLackBean(errorMessage);
							String[] messags = new String[3];
							messags[0] = bean != null ? bean.Text : null;
							messags[1] = null;
							messags[2] = null;
							PermissionManager.showLackDialogWithMessages(WatchNormalAdvertDetailActivity.this, 1,
									messags);
						} else {
							// Re-enables the right-hand text action, then passes the parsed code,
							// the message and any Data count (0 when absent) to
							// handleAdvertResult.
							setRightTxtEnable(true);
							Integer score = AdvertRequests.parseInteger(errorMessage);
							if (score != null) {
								handleAdvertResult(BaseApiHelper.parseErrorCode(errorMessage), BaseApiHelper.parseErrorMessage(errorMessage),
										score.intValue());
							} else {
								handleAdvertResult(BaseApiHelper.parseErrorCode(errorMessage), BaseApiHelper.parseErrorMessage(errorMessage), 0);
							}
						}

					}
				});
		showProgressDialog(silverAdvertKey, false);
		StatUtils.trackCustomEvent(this, "get_silver", null);
	}

	/**
	 * 处理看广告之后的结果
	 * 
	 * @param errorCode
	 * @param errorText
	 */
	final void handleAdvertResult(int errorCode, final String errorText, int silverCount) {
		// 2208 only toasts and leaves the page open, and 2209 also stops the selected core word.
		// The 313xx group and 32002 toast and close after one second. 32001 finishes at once with
		// result 2016. Unlisted codes toast and close like the 313xx group.
		switch (errorCode) {
		case 2208:
			ToastUtil.showText(this, errorText);
			break;
		case 2209:
			stopSelectedCoreWord();
			ToastUtil.showStringResource(this, R.string.b5b);
			break;
		case 31301:
		case 31302:
		case 31303:
		case 31304:
		case 31305:
		case 31309:
		case 32002:
			ToastUtil.showText(this, errorText);
			markRewardedAndClose();
			break;
		// 31306 and 31307 are handled identically. The first time on a given day for this
		// customer, the sound plays and the reward dialog opens, and its callbacks close the page.
		// Later the same day the page just closes after one second.
		case 31306:
			// 当天还没有提示过时才弹出对话框
			if (shouldNotifyPickedFull()) {
				pickSilverSound.play();
				showRewardDialog(errorText);
				markPickedToday();
			} else
				markRewardedAndClose();
			break;
		case 31307:
			if (shouldNotifyPickedFull()) {
				pickSilverSound.play();
				showRewardDialog(errorText);
				markPickedToday();
			} else
				markRewardedAndClose();
			break;
		case 32001:
			ToastUtil.showText(this, errorText);
			// Returns the custom result code 2016 instead of RESULT_OK and finishes without the
			// delayed hide task.
			setResult(2016);
			finish();
			break;
		default:
			ToastUtil.showText(this, errorText);
			markRewardedAndClose();
			break;
		}
	}

	private void showSilverFalling(int silverCount) {
		// Loading the GIF can fail for lack of memory or a missing native library or class. Each
		// case returns before any task is posted, so nothing on this path closes the page.
		try {
			mTemplateGif.setImageResource(R.drawable.silver_falling);
			silverGifDrawable = (GifDrawable) mTemplateGif.getDrawable();
		} catch (OutOfMemoryError e) {
			return;
		} catch (UnsatisfiedLinkError e) {
			e.printStackTrace();
			return;
		} catch (NoClassDefFoundError e) {
			e.printStackTrace();
			return;
		}
		// Stop and reset restart the GIF from its first frame. The listener stops it when an
		// animation loop completes.
		silverGifDrawable.stop();
		silverGifDrawable.reset();
		silverGifDrawable.addAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationCompleted() {
				if (silverGifDrawable != null) {
					silverGifDrawable.stop();
				}
			}
		});
		mRlTemplateAnim.setVisibility(View.VISIBLE);
		// The open-animation view is made invisible, not gone, until TemplateOpenAnimTask runs 500
		// ms later.
		mLlTemplateOpenAnim.setVisibility(View.INVISIBLE);
		silverGifDrawable.start();
		// 播放银币下落音效
		if (Preferences.getInstance(this).getBoolean("voiceSwitch", true))
			writeSilverSound.play();
		// 显示获得的银币数量
		mTvTemplateScroe.setText(String.format(getString(R.string.w9), silverCount));
		silverAnimTask = new TemplateOpenAnimTask(this);
		handler.postDelayed(silverAnimTask, 500);
		// 等2秒开始隐藏操作
		if (hideAnimTask == null)
			hideAnimTask = new HideTemplateAnimTask(this);
		// hideAnimTask is created once and reused, so one removeCallbacks in onDestroy cancels
		// every posting of it. Here it fires 2000 ms after the coins start falling.
		handler.postDelayed(hideAnimTask, 2000);

	}

	/**
	 * 显示领取银币包的对话框
	 * 
	 * @param text
	 */
	private void showRewardDialog(String text) {
		// All three callbacks mark the advert rewarded and schedule the close. The reward choice
		// also loads a key picked by isVip, and the VIP path opens UserVipActivity.
		new AdvertRewardDialog(this, text, new RewardDialogListener() {

			@Override
			public void onRewardResult(boolean isVip) {
				markRewardedAndClose();
				BaseApiHelper.loadByKey(WatchNormalAdvertDetailActivity.this, isVip ? BaseApiHelper.emptyText4 : BaseApiHelper.emptyText5);
			}

			@Override
			public void onNeedVip() {
				markRewardedAndClose();
				Intent intent = new Intent(WatchNormalAdvertDetailActivity.this, UserVipActivity.class);
				startActivity(intent);
			}

			@Override
			public void onCancel() {
				markRewardedAndClose();
			}
		}).show();

	}

	/**
	 * 关闭activity,在finish前先判断广告资源是否完成了任务
	 */
	final void finishWithResult() {
		// The later setResult wins. With both flags set the result is 2017, with only rewarded it
		// is RESULT_OK, and with neither the activity's default result stands.
		if (rewarded) {
			setResult(RESULT_OK);
		}
		if (mIsChangeFocus) {
			setResult(2017);
		}
		finish();
	}

	/**
	 * 标记为已完成，1秒后隐藏模板界面并关闭页面
	 */
	final void markRewardedAndClose() {
		// The page closes one second after this call, sooner than the 2000 ms used after the coin
		// animation.
		rewarded = true;
		if (hideAnimTask == null)
			hideAnimTask = new HideTemplateAnimTask(this);
		handler.postDelayed(hideAnimTask, 1000);
	}

	/**
	 * 当前账号今天是否还没有提示过银币包已领完
	 * 
	 * @return
	 */
	private boolean shouldNotifyPickedFull() {
		// The stored value is the date the notice was last shown for this CustomerId. The method
		// returns true when that value differs from today's yyyy-MM-dd string, including when
		// nothing is stored and the empty default is read.
		return !Preferences.getInstance(this).getString("pick_silver_full_key_" + AppConfig.CustomerInfo.CustomerId, "")
				.equals(DateUtil.formatTime(new Date().getTime(), "yyyy-MM-dd"));
	}

	private void markPickedToday() {
		// Records today's date under the same per-customer key, so shouldNotifyPickedFull returns
		// false until the date changes.
		Preferences.getInstance(WatchNormalAdvertDetailActivity.this).commitString("pick_silver_full_key_" + AppConfig.CustomerInfo.CustomerId,
				DateUtil.formatTime(new Date().getTime(), "yyyy-MM-dd"));
	}

	@Override
	protected boolean needsMineListener() {
		return true;
	}

	@Override
	protected void refreshOnResume() {
		// Setting the flag first makes finishWithResult return 2017.
		mIsChangeFocus = true;
		finishWithResult();
	}

	@Override
	public void onBackPressed() {
		// The result is set before the base class handles the back press.
		finishWithResult();
		super.onBackPressed();
	}

	@Override
	@OnClick({ R.id.apf, R.id.apj })
	public void onClick(View v) {
		// apf closes like the back key. apj shows the menu for advert type 40 and shares for any
		// other type.
		switch (v.getId()) {
		case R.id.apf:
			// 返回键
			finishWithResult();
			break;
		case R.id.apj:
			// 分享、举报
			if (mAdvertType == 40)
				showMenu();
			else
				share();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		rewarded = false;
		writeSilverSound.release();
		readSilverSound.release();
		pickSilverSound.release();
		if (silverGifDrawable != null) {
			if (silverGifDrawable.isRunning()) {
				silverGifDrawable.stop();
			}
			silverGifDrawable.recycle();
		}
		// Callbacks are removed before releaseReferences nulls the handler and tasks, so no posted
		// task runs after destruction.
		if (handler != null) {
			if (hideAnimTask != null)
				handler.removeCallbacks(hideAnimTask);
			if (silverAnimTask != null) {
				handler.removeCallbacks(silverAnimTask);
			}
		}
		releaseReferences();
		// Replacing the content view detaches the old view tree before an explicit collection
		// request.
		setContentView(new View(this));
		System.gc();
	}

	/**
	 * 释放当前界面的一些引用
	 */
	private void releaseReferences() {
		hideAnimTask = null;
		silverAnimTask = null;
		silverGifDrawable = null;
		writeSilverSound = null;
		readSilverSound = null;
		pickSilverSound = null;
		handler = null;
	}

	@Override
	public void readAdvert(String advertContent, int readType) {
		// The reward request reads AdvertType from the detail bean, so nothing is sent until the
		// bean is loaded.
		if (mAdvertModuleDetailBean != null)
			requestSilverAdvert(advertContent, readType);
	}

	@Override
	public void skipAdvert() {
		requestSkipAdvert();
	}
}
