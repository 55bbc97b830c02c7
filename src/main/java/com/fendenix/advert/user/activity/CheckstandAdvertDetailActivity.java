/*
 * Shows one advert's details and lets the user collect a reward for reading it, then moves on to
 * further adverts on the same screen. The advert id comes from the intent, and the advert is
 * fetched first. Its enterprise's product list is then fetched from inside the advert's success
 * callback, because that request needs EnterpriseId. A successful pick plays a coin animation and
 * optional sound, and 1800 ms later a dialog offers the next advert. getNextAdvert refetches with
 * a null id and refreshes the existing views and adapters in place. Once a pick succeeds,
 * mNeedRefresh makes every exit path return RESULT_OK.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertProductSelectorActicity;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.bean.PushAdBean;
import com.fendenix.advert.user.adpater.CheckstandAdvertDetailAdapter;
import com.fendenix.advert.user.adpater.CheckstandAdvertImagePageAdapter;
import com.fendenix.advert.user.bean.MoneyPickBean;
import com.fendenix.advert.user.business.CheckstandAdvertBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.business.BaseBusiness;
import com.fendenix.business.BaseBusinessFor2;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.setting.activity.MicroSurveyActivity;
import com.mz.platform.util.LogUtils;
import com.fendenix.utils.ScreenUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.advert.widget.AdapterListView;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 收银台广告详情
 * 
 */
public class CheckstandAdvertDetailActivity extends BaseActivity
		implements
			View.OnClickListener,
			AdapterView.OnItemClickListener {
	/**
	 * Keys of the intent extras read in initData: ADVERT_ID is an int, the rest are booleans, and
	 * only HAS_BOTTOM_VIEW defaults to true when absent.
	 */
	public static final String ADVERT_ID = "advert_id";
	public static final String HAS_PICKED = "has_picked";
	public static final String HAS_DEADTIME = "has_deadtime";
	public static final String HAS_BOTTOM_VIEW = "has_bottom_view";
	public static final String HAS_SURVEY_COMPLETED = "has_survey_completed";
	/**
	 * Passed as both the left and right channel volume in initMedia; 1.0 is the top of
	 * MediaPlayer's 0 to 1 range.
	 */
	private final float GOLD_VOLUME = 1.0f;
	/**
	 * -1 marks "no id passed"; getAdvertData sends null instead of the number in that case.
	 */
	private int mAdvertId = -1;;// 广告id
	private boolean mHasBottomView = true;;// 是否显示底部按钮
	private boolean mHasDeadtime = false;// 是否过期
	private boolean mHasPicked = false;// 是否领取过
	private boolean mIsSurveyCompleted = false;
	/**
	 * Becomes true in the pick success callback; finishActivity turns it into RESULT_OK so the
	 * caller can tell that a pick happened here.
	 */
	private boolean mNeedRefresh = false;// 是否需要刷新
	private ViewPager mImagePager;// 广告图片
	/**
	 * Result of the latest pick; addScroeSuccess, goNextThread and showDialog read it, and they
	 * are only reached after the pick callback has assigned a non-null value.
	 */
	private MoneyPickBean mMoneyPickBean = null;
	private TextView mPhone;// 电话号码
	/**
	 * Assigned only from the advert detail callbacks; the click handlers take AdId and
	 * EnterpriseId from it.
	 */
	private PushAdBean mPushAdBean = null;// 广告数据
	private ImageView mIvGoldAnim;// 领取成功金币动画
	private TextView mTvAddScore;// 领取成功金币数字
	private CheckstandAdvertImagePageAdapter mImagePageAdapter;
	/**
	 * Stays null until a product response is parsed; the buy button and onItemClick treat null or
	 * empty as having no products.
	 */
	private ArrayList<DirectGoodsBean> mDirectGoodsBeanList = null;
	private CheckstandAdvertDetailAdapter mAdapter;
	private MediaPlayer mMediaPlayer;
	/**
	 * Posts goNextThread after the coin animation; onDestroy removes that pending callback.
	 */
	private Handler mHandler = new Handler();
	private LinearLayout mPagePointLayout = null;
	private AdapterListView mList;
	/**
	 * Copied once in initData from SystemBase.grade; showDialog picks its branch from this value.
	 */
	private int mVipLevel = 0;// 用户等级

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkstand_advert_detaila_ctivity);
		// initData starts the advert request before initView wires the widgets; the callbacks
		// later use mList and the views that initView looks up.
		initData();
		initView();
		initMedia();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// The -1 fallback matches the field's "no id" value.
		mAdvertId = getIntent().getIntExtra(ADVERT_ID, -1);
		mIsSurveyCompleted = getIntent().getBooleanExtra(
				HAS_SURVEY_COMPLETED, false);
		mHasBottomView = getIntent().getBooleanExtra(HAS_BOTTOM_VIEW, true);
		mHasDeadtime = getIntent().getBooleanExtra(HAS_DEADTIME, false);
		mHasPicked = getIntent().getBooleanExtra(HAS_PICKED, false);
		mVipLevel = SystemBase.grade;
		this.getAdvertData();
	}

	/**
	 * 获取广告数据
	 */
	private void getAdvertData() {
		// The progress dialog opened here is closed by onFailure below, or after the chained
		// product request finishes in getListProduct.
		BaseView.showProgressDialog(this, "");
		// A null id is the same form getNextAdvert uses to ask for the next advert rather than a
		// specific one.
		CheckstandAdvertBusiness.getCheckstandAdvertDetailInfo(
				this, mAdvertId == -1 ? null : Integer.valueOf(mAdvertId),
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject json) {
						// A null parse result skips both the view setup and the product request.
						mPushAdBean = CheckstandAdvertBusiness.parseToPushAdBean(json
								.toString());
						if (mPushAdBean != null) {
							initViewWhenDataReady();
							// Chained here because getListProduct needs mPushAdBean.EnterpriseId.
							getListProduct();
						}
					}

					@Override
					public void onFailure(String content, Throwable error) {
						BaseView.CloseProgressDialog();
						showCancelableMsg(BaseBusinessFor2.getResponseMsg(
								CheckstandAdvertDetailActivity.this, content),
								R.string.tip);
					}
				});
	}

	/**
	 * 获取列表商品
	 */
	private void getListProduct() {

		// Both callbacks close the progress dialog opened in getAdvertData.
		CheckstandAdvertBusiness.getDirectProductList(this, mPushAdBean.EnterpriseId,
				new JsonHttpResponseHandler() {

					@Override
					public void onSuccess(JSONObject json) {
						BaseView.CloseProgressDialog();
						mDirectGoodsBeanList = CheckstandAdvertBusiness
								.parseToDirectGoodsBeanList(json.toString());
						// Builds the adapter for the first time; later refreshes go through
						// setList, which reuses this adapter.
						initList();
					}

					@Override
					public void onFailure(String content, Throwable error) {
						BaseView.CloseProgressDialog();
						ToastUtil
								.showToast(
										CheckstandAdvertDetailActivity.this,
										BaseBusiness.getResponseMsg(
												CheckstandAdvertDetailActivity.this,
												content),
										1);
					}
				});
	}

	/**
	 * 初始化视图
	 */
	protected void initViewWhenDataReady() {
		((TextView) findViewById(R.id.title)).setText(mPushAdBean.AdName);
		((TextView) findViewById(R.id.advert_detail_content))
				.setText(mPushAdBean.Content);
		((TextView) findViewById(R.id.advert_contract_address)).setText(getResources().getString(
						R.string.advert_contract_address)
						+ mPushAdBean.EnterpriseAddress);
		// An empty or null link hides the whole link row instead of showing a blank title.
		if (TextUtils.isEmpty(mPushAdBean.LinkUrl)) {
			findViewById(R.id.advert_link_url_layout).setVisibility(View.GONE);
		} else {
			findViewById(R.id.advert_link_url_layout).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.advert_link_url_title))
					.setText(mPushAdBean.LinkUrl);
		}
		mPhone = (TextView) findViewById(R.id.phone_number);
		mPhone.setText(mPushAdBean.EnterprisePhone);
		mImagePager = (ViewPager) findViewById(R.id.advert_img_pager);
		// 设置viewpage额宽高
		ViewGroup.LayoutParams lay = mImagePager.getLayoutParams();
		// Height is 5/8 of the width, divided first: a 1000 px width gives 1000/8 = 125, times 5 =
		// 625, and 1001 px also gives 625 because the division truncates.
		lay.height = mImagePager.getWidth() / 8 * 5;
		lay.width = mImagePager.getWidth();
		mImagePager.setLayoutParams(lay);
		// The adapter is created only here; initViewNextAdvert later swaps its data list instead
		// of making a new one.
		mImagePageAdapter = new CheckstandAdvertImagePageAdapter(this, mPushAdBean.PictureUrls);
		mImagePager.setAdapter(mImagePageAdapter);
		mImagePager.setOnPageChangeListener(new MyOnPageChangeListener());
		// A null PictureUrls list gives zero dots.
		initPagePointLayout(mPushAdBean.PictureUrls != null
				? mPushAdBean.PictureUrls.size()
				: 0);
		showAddFavoriteAdvertView(mPushAdBean.IsFavorited);
		// This reduces to (!mHasPicked || !mHasDeadtime) && IsAlreadyRead. So a server "already
		// read" flag shows the picked label unless both intent flags are true. For example,
		// picked=true and deadtime=true keeps the dead-time label set in initView.
		if ((!mHasPicked || (mHasPicked && !mHasDeadtime))
				&& mPushAdBean.IsAlreadyRead) {
			findViewById(R.id.advert_pick_sliver).setEnabled(false);
			((TextView) findViewById(R.id.advert_pick_sliver))
					.setText(R.string.checkstandmainactivity_picked_sliver);
		}
	}

	/**
	 * 关闭当前界面
	 */
	private void finishActivity() {
		// RESULT_OK is returned only after at least one successful pick on this screen.
		if (mNeedRefresh) {
			setResult(RESULT_OK);
			finish();
		} else {
			setResult(RESULT_CANCELED);
			finish();
		}
	}

	/**
	 * 移动到顶部
	 */
	private void scrollToTop() {
		((ScrollView) findViewById(R.id.scroll_view)).scrollTo(0, 0);
	}

	/**
	 * 刷新视图
	 */
	private void initViewNextAdvert() {
		// Scrolls to the top first so that the new advert is seen from its start.
		scrollToTop();
		mPhone.setText(mPushAdBean.EnterprisePhone);
		((TextView) findViewById(R.id.title)).setText(mPushAdBean.AdName);
		((TextView) findViewById(R.id.advert_detail_content))
				.setText(mPushAdBean.Content);
		((TextView) findViewById(R.id.advert_contract_address)).setText(getResources().getString(
						R.string.advert_contract_address)
						+ mPushAdBean.EnterpriseAddress);
		((TextView) findViewById(R.id.advert_link_url_title))
				.setText(mPushAdBean.LinkUrl);
		// With pictures, the pager's child views are cleared, the adapter gets the new list and
		// the pager returns to page 0.
		if (mPushAdBean.PictureUrls != null && mPushAdBean.PictureUrls.size() > 0) {
			mImagePager.removeAllViews();
			mImagePageAdapter.setDataList(mPushAdBean.PictureUrls);
			mImagePager.setCurrentItem(0);
		} else {
			mImagePager.removeAllViews();
		}
		showAddFavoriteAdvertView(mPushAdBean.IsFavorited);
		// initPagePointLayout rebuilds the dots and selects dot 0, matching setCurrentItem(0)
		// above.
		initPagePointLayout(mPushAdBean.PictureUrls != null
				? mPushAdBean.PictureUrls.size()
				: 0);
	}

	/**
	 * 初始化商品列表
	 */
	private void initList() {
		// Must run before any setList call, since setList uses mAdapter directly.
		mAdapter = new CheckstandAdvertDetailAdapter(this, mDirectGoodsBeanList);
		mList.setAdapter(mAdapter);
		scrollToTop();
	}

	/**
	 * Refreshes the existing adapter with mDirectGoodsBeanList after getNextAdvert replaces it.
	 */
	private void setList() {
		mAdapter.setListData(mDirectGoodsBeanList);
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		((TextView) findViewById(R.id.title_opt)).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.title_opt)).setText(R.string.enterprise_detail);
		findViewById(R.id.title_opt).setOnClickListener(this);
		findViewById(R.id.title_back).setOnClickListener(this);
		findViewById(R.id.buy_now).setOnClickListener(this);
		// The listener is set, but the button is INVISIBLE, so it keeps its layout space and
		// cannot be tapped.
		findViewById(R.id.buy_now).setVisibility(View.INVISIBLE);
		mList = (AdapterListView) findViewById(R.id.buy_derict_list);
		mList.setOnItemClickListener(this);
		mIvGoldAnim = (ImageView) findViewById(R.id.animation_view);
		mTvAddScore = (TextView) findViewById(R.id.score_txt);
		// These buttons are made unclickable by addScroeSuccess during the coin animation and
		// clickable again by goNextThread.
		findViewById(R.id.advert_collection).setClickable(true);
		findViewById(R.id.advert_collection).setOnClickListener(this);
		findViewById(R.id.advert_pick_sliver).setClickable(true);
		findViewById(R.id.advert_pick_sliver).setOnClickListener(this);
		findViewById(R.id.advert_consultation).setClickable(true);
		findViewById(R.id.advert_consultation).setOnClickListener(this);
		// 今日已领取
		if (mHasPicked) {
			findViewById(R.id.advert_pick_sliver).setEnabled(false);
			((TextView) findViewById(R.id.advert_pick_sliver))
					.setText(R.string.checkstandmainactivity_picked_sliver);
		}
		// 过期
		if (mHasDeadtime) {
			// This runs after the picked check, so when both flags are set the dead-time label
			// replaces the picked label; both leave the button disabled.
			findViewById(R.id.advert_pick_sliver).setEnabled(false);
			((TextView) findViewById(R.id.advert_pick_sliver))
					.setText(R.string.checkstandadvertdetailactivity_dead_time);
		}
		// 判断是否有底部View
		if (!mHasBottomView) {
			// GONE also frees the bar's layout space, unlike INVISIBLE.
			findViewById(R.id.layout_bottom).setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化头部导航点
	 */
	private void initPagePointLayout(int pageNum) {
		// Looked up once and reused on every rebuild.
		if (mPagePointLayout == null) {
			mPagePointLayout = (LinearLayout) findViewById(R.id.page_point_ll);
		}
		// Clears the old dots so that a rebuild for the next advert does not add to them.
		mPagePointLayout.removeAllViews();
		for (int i = 0; i < pageNum; i++) {
			ImageView img = new ImageView(this);
			img.setScaleType(ImageView.ScaleType.FIT_XY);
			img.setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
			img.setPadding(ScreenUtil.dip2px(this,2), ScreenUtil.dip2px(this,2),
					ScreenUtil.dip2px(this,2), ScreenUtil.dip2px(this,2));
			// Each dot is 12 by 12 with 2 of padding on every side, leaving an 8 by 8 area for the
			// FIT_XY drawable, all in units converted by dip2px.
			mPagePointLayout.addView(img,  ScreenUtil.dip2px(this,12), ScreenUtil.dip2px(this,12));
		}
		// With zero pages no dot is selected, which avoids setPointPosition on an empty layout.
		if (pageNum > 0) {
			setPointPosition(0);
		}
	}

	/**
	 * 設置頭部導航點位置
	 */
	private void setPointPosition(int position) {
		// A single dot is removed, so a one-picture advert shows no indicator even though
		// initPagePointLayout just added that dot.
		if (mPagePointLayout.getChildCount() == 1) {
			mPagePointLayout.removeAllViews();
		} else {
			// Marks the dot at position as selected and all others as normal; a position outside
			// the range leaves every dot normal.
			for (int i = 0; i < mPagePointLayout.getChildCount(); i++) {
				if (position == i) {
					((ImageView) mPagePointLayout.getChildAt(i))
							.setImageDrawable(getResources().getDrawable(R.drawable.point_selected));
				} else {
					((ImageView) mPagePointLayout.getChildAt(i))
							.setImageDrawable(getResources().getDrawable(R.drawable.point_normal));
				}
			}
		}
	}
	
	
	/**
	 * 拨打电话
	 * 
	 */
	public void makeCall() {
		// Reads the number back from the TextView, which both view setup paths fill from
		// EnterprisePhone; empty text does nothing.
		String telStr = mPhone.getText().toString().trim();
		if (!TextUtils.isEmpty(telStr)) {
			// Dashes are removed, so "0755-1234" becomes "tel:07551234". ACTION_DIAL opens the
			// dialer with the number filled in, without placing the call.
			if (telStr.contains("-")) {
				telStr = telStr.replace("-", "");
			}
			Uri uri = Uri.parse("tel:" + telStr);

			Intent intent = new Intent(Intent.ACTION_DIAL, uri);
			startActivity(intent);
		}
	}

	/**
	 * The null check keeps repeated calls from creating a second player.
	 */
	private void initMedia() {
		if (mMediaPlayer == null) {
			// Makes the volume keys adjust the same music stream the player uses.
			this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mMediaPlayer = new MediaPlayer();
			mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.gold_fall);
			try {
				// The descriptor may be closed once setDataSource returns. Any IOException releases
				// the player and leaves mMediaPlayer null, so playGoldVioce quietly does nothing.
				mMediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mMediaPlayer.setVolume(GOLD_VOLUME, GOLD_VOLUME);
				// Prepares synchronously so that playGoldVioce can call start() straight away.
				mMediaPlayer.prepare();
			} catch (IOException ioe) {
				mMediaPlayer.release();
				mMediaPlayer = null;
			}
		}
	}

	/**
	 * Does nothing when initMedia failed or onDestroy has released the player.
	 */
	private void playGoldVioce() {
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public void onDestroy() {
		// The reward dialog still waiting on the animation and the gold sound's player go with
		// the screen.
		mHandler.removeCallbacks(goNextThread);
		if (mMediaPlayer != null) {
			mMediaPlayer.release();
			mMediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * Sequence: lock the buttons, start the coin frame animation, the optional sound and the score
	 * text fade, then hand over to goNextThread after 1800 ms.
	 */
	private void addScroeSuccess() {
		// 播放动画之前禁用按钮防止连击
		findViewById(R.id.advert_collection).setClickable(false);
		findViewById(R.id.advert_pick_sliver).setClickable(false);
		findViewById(R.id.advert_consultation).setClickable(false);
		findViewById(R.id.title_opt).setClickable(false);
		mIvGoldAnim.setVisibility(View.VISIBLE);
		mTvAddScore.setVisibility(View.VISIBLE);
		// The animation view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable anim = (AnimationDrawable) mIvGoldAnim.getBackground();
		anim.start();
		SharedPreferencesUtil sharedPreferencesUtil = new SharedPreferencesUtil(this);
		// The sound plays unless the "voiceStatus" preference is explicitly false; a missing key
		// counts as true.
		if (sharedPreferencesUtil.getBoolean("voiceStatus", true)) {
			playGoldVioce();
		}// 播放音乐
		mTvAddScore.setText(String.format(getString(R.string.checkstandmainactivity_score_add),
				mMoneyPickBean.MoneyEarned));
		mTvAddScore
				.startAnimation(AnimationUtils.loadAnimation(this, R.anim.alpha_score));
		// Gives the animation 1800 ms before the dialog; onDestroy removes this callback if the
		// screen closes first.
		mHandler.postDelayed(goNextThread, 1800);

	}

	/**
	 * Runs on mHandler's thread. It undoes addScroeSuccess's view changes, then shows the reward
	 * dialog that leads either to the limit dialog or to the next advert.
	 */
	private Runnable goNextThread = new Runnable() {
		@Override
		public void run() {
			mTvAddScore.clearAnimation();
			mIvGoldAnim.setVisibility(View.GONE);
			mTvAddScore.setVisibility(View.GONE);
			findViewById(R.id.advert_collection).setClickable(true);
			findViewById(R.id.advert_pick_sliver).setClickable(true);
			findViewById(R.id.advert_consultation).setClickable(true);
			findViewById(R.id.title_opt).setClickable(true);

			final ZditDialog dialog = new ZditDialog(
					CheckstandAdvertDetailActivity.this,
					getString(
							R.string.checkstandmainactivity_dialog_content4,
							mMoneyPickBean.MoneyEarned),
					R.string.checkstandmainactivity_congratulation);
			dialog.setPositiveButton(
					R.string.checkstandmainactivity_next,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							// When this pick reached the daily limit, the limit dialog replaces
							// fetching another advert.
							if (mMoneyPickBean.IsReachedDailyMax) {
								showDialog(mMoneyPickBean.IsReachedDailyMax);
							} else {
								getNextAdvert();
							}
						}
					});
			dialog.show();
		}
	};

	/**
	 * The branch is chosen from mVipLevel alone. In every branch the "later" button closes the
	 * screen through finishActivity, so the pick result code is kept.
	 */
	private void showDialog(boolean isReachedDailyMax) {
		// In the level-7 branch the second button shares through BaseBusiness.share and leaves the
		// screen open, unlike the other two branches.
		if (mVipLevel == 7) {// 最高等级
			final ZditDialog dialog = new ZditDialog(
					CheckstandAdvertDetailActivity.this,
					getString(R.string.checkstandmainactivity_dialog_content2,
							12.0),
					R.string.checkstandmainactivity_full);
			dialog.setPositiveButton(
					R.string.checkstandmainactivity_later_say,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							finishActivity();
						}
					});
			dialog.setNegativeButton(
					R.string.checkstandmainactivity_fans,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							BaseBusiness.share(CheckstandAdvertDetailActivity.this, BaseBusiness.KEY_INDEX);
						}
					});
			dialog.show();
		} else if (mVipLevel == 0) {// 注册用户
			final ZditDialog dialog = new ZditDialog(
					CheckstandAdvertDetailActivity.this,
					getString(R.string.checkstandmainactivity_dialog_content5,
							5.0),
					R.string.checkstandmainactivity_full);
			dialog.setPositiveButton(
					R.string.checkstandmainactivity_later_say,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							finishActivity();
						}
					});
			dialog.setNegativeButton(
					R.string.sliver_become_vip,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							startActivity(new Intent(CheckstandAdvertDetailActivity.this, AdvertUserVipActivity.class));
							finishActivity();
						}
					});
			dialog.show();
		} else {// 其他等级
			// Any other level: for level 3 the message is formatted with 3 and getMoneyLevel(3) =
			// 8.0.
			final ZditDialog dialog = new ZditDialog(
					CheckstandAdvertDetailActivity.this,
					getString(
							R.string.checkstandmainactivity_dialog_content1,
							mVipLevel, getMoneyLevel(mVipLevel)),
					R.string.checkstandmainactivity_full);
			dialog.setPositiveButton(
					R.string.checkstandmainactivity_later_say,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							finishActivity();
						}
					});
			dialog.setNegativeButton(
					R.string.upgrade_grade,
					new ZditDialog.DialogOnClickListener() {

						@Override
						public void onClick(String firstText, String secondText) {
							dialog.dismiss();
							startActivity(new Intent(CheckstandAdvertDetailActivity.this, AdvertUserVipActivity.class));
							finishActivity();
						}
					});
			dialog.show();
		}
	}

	/**
	 * 获取下一个广告
	 */
	private void getNextAdvert() {
		// Uses the same detail request as getAdvertData, with a null id.
		BaseView.showProgressDialog(this, "");
		CheckstandAdvertBusiness.getCheckstandAdvertDetailInfo(
				this, null, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject json) {
						// org.json's optString returns "" for a missing key and "null" for a JSON
						// null, so missing, null and empty values all lead to the "no advert"
						// dialogs below.
						if (json.optString("Value") != null
								&& !json.optString("Value").equals("null")
								&& !json.optString("Value").equals("")) {
							PushAdBean tempPushAdBean = CheckstandAdvertBusiness
									.parseToPushAdBean(json.toString());
							// On a parse failure the toast is shown but the previous mPushAdBean
							// is kept. The branch below then re-renders that previous advert and
							// reloads its products.
							if (tempPushAdBean != null) {
								mPushAdBean = tempPushAdBean;
							} else {
								ToastUtil
										.showToast(
												CheckstandAdvertDetailActivity.this,
												R.string.checkstandadvertdetailactivity_error_data,
												1);
							}
							// This is false only when no advert was ever loaded, which gives the
							// second error toast.
							if (mPushAdBean != null) {
								initViewNextAdvert();
								CheckstandAdvertBusiness
										.getDirectProductList(
												CheckstandAdvertDetailActivity.this,
												mPushAdBean.EnterpriseId,
												new JsonHttpResponseHandler() {

													@Override
													public void onSuccess(
															JSONObject json) {
														BaseView.CloseProgressDialog();
														// The new list is handed to the existing adapter
														// through setList instead of initList, so the list
														// view keeps its adapter.
														mDirectGoodsBeanList = null;
														mDirectGoodsBeanList = CheckstandAdvertBusiness
																.parseToDirectGoodsBeanList(json
																		.toString());
														setList();
														scrollToTop();
													}

													@Override
													public void onFailure(
															String content,
															Throwable error) {
														BaseView.CloseProgressDialog();
														ToastUtil
																.showToast(
																		CheckstandAdvertDetailActivity.this,
																		BaseBusiness
																				.getResponseMsg(
																						CheckstandAdvertDetailActivity.this,
																						content),
																		1);
													}
												});
							} else {
								ToastUtil
										.showToast(
												CheckstandAdvertDetailActivity.this,
												R.string.checkstandadvertdetailactivity_error_data2,
												1);
							}
						} else {
							// With no advert left, the dialog depends on the intent flag: without
							// a completed survey it offers MicroSurveyActivity, otherwise it only
							// confirms, and both paths finish the screen.
							BaseView.CloseProgressDialog();
							if (!mIsSurveyCompleted) {
								final ZditDialog dialog = new ZditDialog(
										CheckstandAdvertDetailActivity.this,
										R.string.checkstandmainactivity_dialog_content3,
										R.string.checkstandmainactivity_no_advert);
								dialog.setNegativeButton(
										R.string.checkstandmainactivity_later_say,
										new ZditDialog.DialogOnClickListener() {

											@Override
											public void onClick(
													String firstText,
													String secondText) {
												dialog.dismiss();
												finishActivity();
											}
										});
								dialog.setPositiveButton(
										R.string.checkstandmainactivity_go_now,
										new ZditDialog.DialogOnClickListener() {

											@Override
											public void onClick(
													String firstText,
													String secondText) {
												dialog.dismiss();
												startActivity(new Intent(
														CheckstandAdvertDetailActivity.this,
														MicroSurveyActivity.class));
												finishActivity();
											}
										});
								dialog.show();
							} else {
								final ZditDialog dialog = new ZditDialog(
										CheckstandAdvertDetailActivity.this,
										R.string.checkstandmainactivity_dialog_content6,
										R.string.checkstandmainactivity_no_advert);
								dialog.setNegativeButton(
										R.string.sure,
										new ZditDialog.DialogOnClickListener() {

											@Override
											public void onClick(
													String firstText,
													String secondText) {
												dialog.dismiss();
												finishActivity();
											}
										});
								dialog.show();
							}
						}
					}

					@Override
					public void onFailure(String content, Throwable error) {
						BaseView.CloseProgressDialog();
						showMsg(
								BaseBusinessFor2.getResponseMsg(
										CheckstandAdvertDetailActivity.this,
										content), R.string.tip);
					}
				});
	}

	/**
	 * Maps levels 1 to 6 onto 6 to 11 (level plus 5, for example 4 gives 9); any other level,
	 * including 0 and 7, gives 0.
	 */
	private double getMoneyLevel(int level) {
		double moeney = 0;
		switch (level) {
			case 1 :
				moeney = 6;
				break;
			case 2 :
				moeney = 7;
				break;
			case 3 :
				moeney = 8;
				break;
			case 4 :
				moeney = 9;
				break;
			case 5 :
				moeney = 10;
				break;
			case 6 :
				moeney = 11;
				break;
			default :
				;
		}
		return moeney;
	}

	/**
	 * 显示是否收藏广告状态
	 * 
	 */
	private void showAddFavoriteAdvertView(boolean isFavorite) {
		// Switches both the label and the top compound drawable, so the two always agree with the
		// flag passed in.
		if (isFavorite) {
			((TextView) findViewById(R.id.advert_collection)).setText(R.string.favorites_already);
			((TextView) findViewById(R.id.advert_collection)).setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.advert_detail_collection_collected),
					null, null);
		} else {
			((TextView) findViewById(R.id.advert_collection)).setText(R.string.favourite_title);
			((TextView) findViewById(R.id.advert_collection)).setCompoundDrawablesWithIntrinsicBounds(
					null,
					getResources().getDrawable(R.drawable.advert_detail_collection_normal), null,
					null);
		}
	}

	/**
	 * ViewPager的监听类
	 * 
	 */
	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Keeps the selected dot in step with the page being shown.
			setPointPosition(position);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.title_back :
				finishActivity();
				break;
			case R.id.buy_now :
				// A product list that was never loaded or is empty shows a message instead of
				// opening the selector.
				if (mDirectGoodsBeanList == null || mDirectGoodsBeanList.size() == 0) {
					showMsg(R.string.empty_buy_product, R.string.tip);
				} else {
					Intent buyIntent = new Intent(this, AdvertProductSelectorActicity.class);
					buyIntent.putExtra("enterprise_id", mPushAdBean.EnterpriseId);
					startActivity(buyIntent);
				}
				break;
			case R.id.advert_collection :
				// 设置收藏
				BaseView.showProgressDialog(this, "");
				// Chooses add or cancel from the current flag. The flag and the view change only
				// in the success callbacks, so a failed request leaves both as they were.
				if (!mPushAdBean.IsFavorited) {
					CheckstandAdvertBusiness.addFavoriteAdvert(this,
							mPushAdBean.AdId, new JsonHttpResponseHandler() {

								@Override
								public void onSuccess(JSONObject json) {
									BaseView.CloseProgressDialog();
									ToastUtil.showToast(CheckstandAdvertDetailActivity.this,
											R.string.collection_success, 0);
									mPushAdBean.IsFavorited = true;
									showAddFavoriteAdvertView(mPushAdBean.IsFavorited);
								}

								@Override
								public void onFailure(String content,
										Throwable error) {
									BaseView.CloseProgressDialog();
									showMsg(
											BaseBusinessFor2.getResponseMsg(
													CheckstandAdvertDetailActivity.this, content),
											R.string.tip);
								}
							});
				} else {
					CheckstandAdvertBusiness.cancelFavoriteAdvert(this,
							mPushAdBean.AdId, new JsonHttpResponseHandler() {

								@Override
								public void onSuccess(JSONObject json) {
									BaseView.CloseProgressDialog();
									ToastUtil.showToast(CheckstandAdvertDetailActivity.this,
											R.string.cancel_collection_success,
											0);
									mPushAdBean.IsFavorited = false;
									showAddFavoriteAdvertView(mPushAdBean.IsFavorited);
								}

								@Override
								public void onFailure(String content,
										Throwable error) {
									BaseView.CloseProgressDialog();
									showMsg(
											BaseBusinessFor2.getResponseMsg(
													CheckstandAdvertDetailActivity.this, content),
												R.string.tip);
								}
							});
				}
				break;
			case R.id.advert_pick_sliver :
				BaseView.showProgressDialog(this, "");
				CheckstandAdvertBusiness.addReadForMoney(this,
						mPushAdBean.AdId, new JsonHttpResponseHandler() {

							@Override
							public void onSuccess(JSONObject json) {
								BaseView.CloseProgressDialog();
								// Set on any successful response, even when parsing then fails, so
								// the caller is told to refresh.
								mNeedRefresh = true;
								mMoneyPickBean = null;
								mMoneyPickBean = CheckstandAdvertBusiness
										.parseToMoneyPickBean(json.toString());
								if (mMoneyPickBean != null) {
									// This reduces to !IsReachedDailyMax || MoneyEarned != 0. At
									// the limit with 0 earned, only the limit dialog shows. At the
									// limit with a non-zero amount, the animation plays and
									// goNextThread then shows the limit dialog.
									if (!mMoneyPickBean.IsReachedDailyMax
											|| (mMoneyPickBean.IsReachedDailyMax
													&& mMoneyPickBean.MoneyEarned != 0)) {
										addScroeSuccess();
									} else {
										showDialog(mMoneyPickBean.IsReachedDailyMax);
									}
								} else {
									// A null parse only logs; the progress dialog has already been
									// closed above.
									LogUtils.e("CheckstandAdvertDetailActivity", "respons data is error!");
								}
							}

							@Override
							public void onFailure(String content,
									Throwable error) {
								BaseView.CloseProgressDialog();
								showMsg(
										BaseBusinessFor2.getResponseMsg(
												CheckstandAdvertDetailActivity.this, content),
										R.string.tip);
							}
						});
				break;
			case R.id.advert_consultation :
				// Builds the source text from two string resources followed by the advert name in
				// 《》 brackets.
				StringBuffer strBuffer = new StringBuffer();
				final String source = strBuffer
						.append(getString(R.string.source_coming))
						.append(getString(R.string.checkstand_source))
						.append("《" + mPushAdBean.AdName + "》")
						.toString();
				Intent intent = new Intent(this, AdvertConsultAvtivity.class);
				intent.putExtra("enterpriseId", mPushAdBean.EnterpriseId);
				intent.putExtra("enterpriseAdvertId", mPushAdBean.AdId);
				// The key "sourecKey" is used exactly as written, and the reading side must use
				// the same spelling.
				intent.putExtra("sourecKey",
						source);
				startActivity(intent);
				break;
			case R.id.title_opt :
				Intent detailIntent = new Intent(this, EnterpriseDirectDetailActivity.class);
				detailIntent.putExtra("enterpriseId", mPushAdBean.EnterpriseId);
				detailIntent.putExtra("enterpriseAdvertId", mPushAdBean.AdId);
				startActivity(detailIntent);
				break;
			default :
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled = false;
		switch (keyCode) {
			// Back goes through finishActivity so the result code reflects mNeedRefresh; returning
			// true consumes the key.
			case KeyEvent.KEYCODE_BACK :
				finishActivity();
				handled = true;
				break;
			default :
				handled = super.onKeyDown(keyCode, event);
				break;
		}
		return handled;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Indexes mDirectGoodsBeanList by the clicked row, which assumes the adapter's rows follow
		// the list's order.
		if (mDirectGoodsBeanList != null && mDirectGoodsBeanList.size() > 0) {
			Intent intent = new Intent();
			intent.setClass(this, DirectBuyDetailActivity.class);
			intent.putExtra("type", 0);
			intent.putExtra("directGoods", mDirectGoodsBeanList.get(position));
			startActivity(intent);
		}
	}
}
