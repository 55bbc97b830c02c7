/*
 * Shows one bless red packet advert and lets the user open it. Each onResume requests the detail
 * with the id, source and thrower code read from the Intent. The parsed bean is kept in
 * detailBean, and bindRedPacketDetail fills the picture, publisher, follow view and bottom button
 * from it. When the button's countdown has finished, a tap checks phone verification and shows the
 * word template dialog. The user's answer goes to requestOpen, whose success plays a gif and a
 * sound and then reveals the amount through delayed Handler tasks; follow and unfollow requests
 * flip detailBean.IsFollowing and restyle the follow view.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.activity.AdvertComplainActivity;
import com.mz.platform.common.activity.ExtraKeys;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.CountDownButton;
import com.mz.platform.widget.IconTextView;
import com.mz.platform.widget.OnCountDownFinishListener;
import com.mz.platform.widget.label.FlowListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.watch.adverttemplate.AdvertActionListener;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplateDialog;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.trends.PersonalTrendsActivity;

import java.util.ArrayList;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class BlessRedPacketDetailActivity extends BaseActivity {

	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	
	/** 广告图片的宽/高比*/
	private final float screenRatio = 0.72f;
	
	private final int flagOne = 1;
	
	private final int flagTwo = 2;
	
	// --------------文字模版开始-------------
	AdvertTemplateDialog wordTemplate;
	// --------------文字模版结束-------------
	
	// --------------领取红包开始-------------
	@ViewInject(R.id.jd)
	private RelativeLayout mAnimWrapper;
	
	@ViewInject(R.id.je)
	private GifImageView mGifImageView;
	
	private final int flagThree = 3;
	
	private final int flagFour = 4;
	
	/**
	 * Created with the activity on the UI thread, so its tasks run there; onDestroy removes the
	 * two delayed tasks and then sets it to null.
	 */
	private Handler handler = new Handler();
	// --------------领取红包结束-------------
	
	// --------------详细信息开始-------------
	/** 红包标识*/
	private long redPacketId;
	
	/**	发布人标识*/
	private long throwCode;
	
	/**
	 * 红包来源
	 */
	private int comeFrom;
	
	/**
	 * 红包广告名称
	 */
	@ViewInject(R.id.j6)
	private TextView mBlessText;
	
	/** 图片广告 */
	@ViewInject(R.id.j3)
	private ImageView mImage;
	
	/** 发布者头像*/
	@ViewInject(R.id.j8)
	private ImageView mIcon;
	
	/** 发布者姓名*/
	@ViewInject(R.id.j9)
	private IconTextView mName;
	
	/**
	 * 标签Label列表
	 */
	@ViewInject(R.id.j_)
	private FlowListView mLabel;
	
	/** 发布人提示*/
	@ViewInject(R.id.ja)
	private TextView mTip;
	
	/** 关注按钮*/
	@ViewInject(R.id.jb)
	TextView mFocus;
	// --------------详细信息结束-------------
	
	// --------------底部按钮开始-------------
	@ViewInject(R.id.jc)
	CountDownButton mBtn;
	
	// --------------底部按钮结束-------------
	
	// --------------开红包后的状态开始-------------
	@ViewInject(R.id.em)
	LinearLayout mOpenWrapper;
	
	/** 开红包描述正文*/
	@ViewInject(R.id.en)
	private TextView mOpenDesc;
	/** 开红包后金额*/
	@ViewInject(R.id.eo)
	private TextView mOpenMoney;
	// --------------开红包后的状态结束-------------
	
	boolean dataLoaded;
	/**
	 * Stays null until the first detail response parses; the click handlers and requests read its
	 * UserInfo, ReadAdvert and ThrowId.
	 */
	BlessRedPacketDetailBean detailBean;
	
	// --------------公共部分开始---------------
	private SoundPlayer soundPlayer;
	// --------------公共部分结束---------------
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.aj);
		setTitle(R.string.fj);
		setRightDrawable(R.drawable.fp);
		
		// Defaults when extras are missing: id -1, source 1, thrower code 0;
		// requestRedPacketDetail sends these three as AdvertCode, Comefrom and ThrowCode.
		Intent intent = getIntent();
		if (intent != null) {
			redPacketId = IntentUtils.getLongExtra(intent, "red_packet_id", -1L);
			comeFrom = intent.getIntExtra("tag_come_from", 1);
			throwCode = IntentUtils.getLongExtra(intent, "tag_throw_code", 0L);
		}
		
		// Prepared once here, played when a packet opens and released in onDestroy.
		soundPlayer = new SoundPlayer(this, R.raw.open_red_packet);
	}
	
	/**
	 * Binds each listed view id to this method; the switch below picks the action by id.
	 */
	@OnClick({R.id.j3, R.id.j7, R.id.jb, R.id.jc, R.id.apf, R.id.apj, R.id.j4})
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.j7:{
			// Opens the publisher's trends page with the user and org codes from the loaded
			// detail.
			Intent intent = new Intent(this, PersonalTrendsActivity.class);
			intent.putExtra("tag_user_id", detailBean.UserInfo.UserCode);
			intent.putExtra("tag_org_code", detailBean.UserInfo.OrgCode);
			startActivity(intent);
			break;
		}
		case R.id.j3:{//点击图片
			// Opens the viewer only when a picture URL exists, as a one-element list shown from
			// position 0.
			if (detailBean != null && !TextUtils.isEmpty(detailBean.PictureUrl)) {
				ArrayList<String> list = new ArrayList<String>();
				list.add(detailBean.PictureUrl);
				Intent intent = new Intent(this, ImageViewActivity.class);
				intent.putStringArrayListExtra("imagePathKey", list);
				intent.putExtra("imagePositionKey", 0);
				startActivity(intent);
			}
			break;
		}
		case R.id.apj:{
			if (detailBean != null) {
				// Sends the advert code as a share request, passing 1012 unchanged to the helper.
				ShareRequestParamsBean sharebean = new ShareRequestParamsBean();
				sharebean.advert_code = detailBean.AdvertCode;
				BaseApiHelper.submitShareRequest(this, BaseApiHelper.SHARE_TYPE, 1012,
						sharebean);
			}
			break;
		}
		case R.id.j4: { //投诉广告.
			Intent intentComplain = new Intent(this, AdvertComplainActivity.class);
			intentComplain.putExtra(ExtraKeys.ADVERT_CODE, detailBean.AdvertCode);
			intentComplain.putExtra(ExtraKeys.ADVERT_TYPE, ExtraKeys.ADVERT_TYPE_BLESS_RED_PACKET);
			startActivity(intentComplain);
			break;
		}
		case R.id.apf:
			finish();
			break;
		case R.id.jb:{//点击关注
			// Toggles by the current state; the first follow attempt sends no verification code
			// (null).
			if (detailBean.IsFollowing) {
				requestUnfollow();
			}else {
				requestFollow(null);
			}
			break;
		}
		case R.id.jc:{//点击进入领取红包流程
			// Acts only when OpenFlag is 1, so a tap with flags 2 to 4 does nothing; while the
			// countdown still runs it shows a hint toast instead of opening.
			if(detailBean != null && detailBean.ReadAdvert.OpenFlag==1)
			{
				if(!mBtn.isCountDownFinished()){
					ToastUtil.showStringResource(this, R.string.b4i);
				}else{
					startOpenRedPacket();
				}
			}
			break;
		}
		default:
			break;
		}
	}
	
	
	/**
	 * 显示开红包结果
	 * @param money 开红包获得金额
	 */
	final void showOpenResult(double money, int amount, int count, int openCount) {
		// If decoding the gif runs out of memory, the method returns before any view, sound or
		// button change, so no result is shown.
		try {
			mGifImageView.setImageResource(R.drawable.open_redpacket);
			openAnimDrawable = (GifDrawable) mGifImageView.getDrawable();
		} catch (OutOfMemoryError e) {
			return;
		}
		// Stop and reset so the animation plays from its first frame; the listener stops it when a
		// loop completes, so it plays only once.
		openAnimDrawable.stop();
		openAnimDrawable.reset();
		openAnimDrawable.addAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationCompleted() {
				if (openAnimDrawable != null) {
					openAnimDrawable.stop();
					
				}
				
			}
		});
		// Timeline: the gif wrapper shows at once with the result panel hidden, the result panel
		// replaces it after 500 ms, and the wrapper is hidden again after 2500 ms.
		mAnimWrapper.setVisibility(View.VISIBLE);
		mOpenWrapper.setVisibility(View.INVISIBLE);
		openAnimDrawable.start();
		soundPlayer.play();
		// 根据开红包结果描述转换描述
		mOpenDesc.setText(ResourceUtil.getFormattedString(R.string.b4j, detailBean.UserInfo.ShowName, openCount, count));
		mOpenMoney.setText(ResourceUtil.getFormattedString(R.string.ep, MoneyUtils.format(money, 2)));
		
		// The outer runnable posts its work to the same handler and then removes itself, so it
		// does not run a second time.
		showMoneyTask = new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						mAnimWrapper.setVisibility(View.INVISIBLE);
						mOpenWrapper.setVisibility(View.VISIBLE);
						handler.removeCallbacks(showMoneyTask);
					}
				});
			}
		};
		handler.postDelayed(showMoneyTask, (long) 500);
		
		hideAnimTask = new Runnable() {

			@Override
			public void run() {
				handler.post(new Runnable() {

					@Override
					public void run() {
						// INVISIBLE keeps the wrapper's space in the layout, while GONE removes
						// it.
						if (dataLoaded) {
							mAnimWrapper.setVisibility(View.INVISIBLE);								
						} else {
							mAnimWrapper.setVisibility(View.GONE);
						}
						handler.removeCallbacks(hideAnimTask);
					}
				});
			}
		};
		handler.postDelayed(hideAnimTask, (long) 2500);
		
		// Shows the received text with the disabled background and blocks taps, so one result
		// cannot be requested twice.
		mBtn.setText(R.string.eo);
		mBtn.setBackgroundResource(R.drawable.de);
		mBtn.setClickable(false);
	}
	
	/**
	 * 开红包
	 */
	final void requestOpen(String code, int answerStatus) {
		// Sends the throw id with the user's answer; answerStatus is 2 from a submit and 4 from a
		// reject in the template dialog.
		String requestKey = RedPacketApi.requestSloganDetail(this, detailBean.ThrowId, code,
				answerStatus,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						// An empty error message only closes the progress; otherwise the server
						// code parsed from the message picks the branch.
						if (!TextUtils.isEmpty(message)) {
							int flag = BaseApiHelper.parseErrorCode(message);
							// 32032 marks the packet as already received (the same text as
							// OpenFlag 3 or 4), shows the server text, returns RESULT_OK and
							// closes the page.
							if (flag == 32032) {
								mBtn.setText(R.string.fi);
								mBtn.setBackgroundResource(R.drawable.de);
								mBtn.setClickable(false);
								String messagecontent = BaseApiHelper.parseErrorMessage(message);
								ToastUtil.showText(getApplicationContext(), messagecontent);
								setResult(RESULT_OK);
								finish();
							} else if (flag == 32035) {
								ToastUtil.showStringResource(BlessRedPacketDetailActivity.this, R.string.b5b);
								// 32035 shows a fixed hint and reports the failure to the open
								// template dialog; any other code just shows the server text.
								if (wordTemplate != null) {
									wordTemplate.onOpenFailure();
								}
							} else {
								String messagecontent = BaseApiHelper.parseErrorMessage(message);
								ToastUtil.showText(getApplicationContext(), messagecontent);	
							}
						}
					}

					@Override
					public void onSuccess(JSONObject data) {
						closeProgress();
						// The template is told of success before the amounts are parsed.
						if (wordTemplate != null) {
							wordTemplate.onOpenSuccess();
						}
						
						int count = 0;
						double amount = 0;
						int openCount = 0;
						int userCount = 0;
						
						// Values come from the Data object with 0 defaults; if Data is missing,
						// optJSONObject returns null, and the resulting exception is caught and
						// logged, so no result is shown.
						try {
							count = data.optJSONObject("Data").optInt("Count", 0);
							amount = data.optJSONObject("Data").optDouble("Amount", 0);
							openCount = data.optJSONObject("Data").optInt("OpenSN", 0);
							userCount = data.optJSONObject("Data").optInt("ThrowPeopleCount", 0);
							showOpenResult(amount, count, openCount, userCount);
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
				});
		showProgress(requestKey, true);
	}

	/**
	 * 添加关注好友
	 */
	private void requestFollow(final String code) {
		// FollowingType 1 with the publisher's user code; code is null on the first call and holds
		// the user's input on a retry.
		SecFollowItemBean model = new SecFollowItemBean();
		model.FollowingType = 1;
		model.UserCode = detailBean.UserInfo.UserCode;
		String requestKey = CircleApi.followSingleContact(this, model, 
				code, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errorCode, String message) {
				closeProgress();
				
				int rquestCode = BaseApiHelper.parseErrorCode(message);
				
				// 4004 asks for image verification: the dialog shows the server message, and a
				// non-empty input resends the follow with that code, which can repeat if the
				// server asks again.
				if (rquestCode ==  4004) {
					final String msssage = BaseApiHelper.parseErrorMessage(message);
					
					new ImageVerifyDialog(BlessRedPacketDetailActivity.this, new ImageVerifyListener() {
						@Override
						public void onCancel() {
						}
						@Override
						public void onCodeInput(String verifyCode) {
							if (!TextUtils.isEmpty(verifyCode)) {
								requestFollow(verifyCode);
							}
						}
					},R.string.b07,msssage, R.string.ah, R.string.o).show();
				}else {
					String msssage = BaseApiHelper.parseErrorMessage(message);
					ToastUtil.showText(BlessRedPacketDetailActivity.this, msssage);
				}
			}

			@Override
			public void onSuccess(JSONObject data) {
				closeProgress();
				String msssage = ResourceUtil.getFormattedString(R.string.b4a, detailBean.UserInfo.ShowName);
				ToastUtil.showText(BlessRedPacketDetailActivity.this, msssage);
				// Updates the local flag and gives the follow view the same look as
				// bindRedPacketDetail's following branch.
				detailBean.IsFollowing = true;
				Drawable drawable = ResourceUtil.getDrawable(R.drawable.jg);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
				mFocus.setCompoundDrawables(null, drawable, null, null);
				mFocus.setTextColor(ResourceUtil.getColor(R.color.y));
				mFocus.setText(R.string.b4_);
			}
		});
	showProgress(requestKey, false);
	}	
	
	/** 获取红包详情. */
	private void requestRedPacketDetail(final boolean showLoading) {
		RequestParams params = new RequestParams();
		params.put("AdvertCode", redPacketId);
		params.put("Comefrom", comeFrom);
		params.put("ThrowCode", throwCode);
		String requestKey = RedPacketApi.requestDetail(this, params,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						// The failed view's retry button calls this method again with the same
						// showLoading value.
						showFailedView(new View.OnClickListener() {
							
							@Override
							public void onClick(View v) {
								requestRedPacketDetail(showLoading);
							}
						});
					}

					@Override
					public void onSuccess(JSONObject data) {
						closeProgress();
						// Set before parsing, so later resumes load quietly even if parsing
						// returns null and nothing is bound.
						dataLoaded = true;
						
						// 解析红包详情
						detailBean = RedPacketApi.parseBlessDetail(data.toString());
						if (detailBean != null) {
							bindRedPacketDetail();
						}
					}
				});
		// A progress view is shown only when showLoading is true, which onResume passes only
		// before any detail has loaded; a quiet reload is only recorded with addRequestKey.
		if (showLoading) {
			showProgress(requestKey,false);
		}else {
			addRequestKey(requestKey);
		}
	}
	
	/**
	 * 详细页面展示.
	 */
	final void bindRedPacketDetail() {
		int screenWidth = ResourceUtil.getScreenWidth();
		
		// 图片广告
		imageLoader = ImageLoader.getInstance(this);
		// Sizes the picture to the screen width and width/0.72 height, e.g. 1080 wide gives 1080 /
		// 0.72 = 1500 tall; 3054 is passed unchanged.
		this.imageOptions = BitmapUtils.createOptionsForSize(3054, screenWidth, (int)(screenWidth / screenRatio));
		if (!TextUtils.isEmpty(detailBean.PictureUrl)) {
			imageLoader.display(detailBean.PictureUrl, mImage, imageOptions);
		}
		// 红包广告文字
		mBlessText.setText(detailBean.AdvertName);
		// 头像
		imageLoader.display(detailBean.UserInfo.ShowLogo, mIcon, BitmapUtils.createOptionsForType(3025));
		CircleApi.bindIconText(mName, detailBean.UserInfo.ShowName, 1, detailBean.UserInfo.Gender);
		
		// 发布人标签Label
		if (detailBean.UserInfo.LabelList != null && detailBean.UserInfo.LabelList.size() > 0) {
			mLabel.setVisibility(View.VISIBLE);
			mLabel.setLabelsCompact(detailBean.UserInfo.LabelList, true);
		}else {
			mLabel.setVisibility(View.GONE);
			mTip.setVisibility(View.VISIBLE);
		}
		
		// Following uses the jg icon, color y and text b4_; not following uses v, color x and b13,
		// the same pairs the follow and unfollow callbacks apply.
		if (detailBean.IsFollowing) {
			Drawable drawable = ResourceUtil.getDrawable(R.drawable.jg);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			mFocus.setCompoundDrawables(null, drawable, null, null);
			mFocus.setTextColor(ResourceUtil.getColor(R.color.y));
			mFocus.setText(R.string.b4_);
		}else {
			Drawable drawable = ResourceUtil.getDrawable(R.drawable.v);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
			mFocus.setCompoundDrawables(null, drawable, null, null);
			mFocus.setTextColor(ResourceUtil.getColor(R.color.x));
			mFocus.setText(R.string.b13);
		}
		
		// 底部开红包按钮显示剩余已领取
		if (detailBean.ReadAdvert.OpenFlag == 1) {
			// 红包还有可以领取, 显示倒计时
			if (detailBean.ReadAdvert.RemainSeconds > 0) {
				// The disabled background stays while counting; the finish listener switches to
				// the active look, and onClick separately checks isCountDownFinished before
				// opening.
				mBtn.setBackgroundResource(R.drawable.de);
				mBtn.setOnCountDownFinishListener(new OnCountDownFinishListener() {
					@Override
					public void onFinish() {
						// 倒计时结束之后显示可领取
						mBtn.setBackgroundResource(R.drawable.q);
						mBtn.setText(R.string.eo);
					}
				});
				// RemainSeconds is cast to int before the countdown starts.
				mBtn.startCountDown((int) detailBean.ReadAdvert.RemainSeconds);
			} else {
				// 显示可领取
				mBtn.setBackgroundResource(R.drawable.q);
				mBtn.setText(R.string.eo);
			}
		} else if (detailBean.ReadAdvert.OpenFlag == 2) {
			// Flag 2 shows the open text but with the disabled background, and onClick ignores
			// taps for it.
			mBtn.setText(R.string.eo);
			mBtn.setBackgroundResource(R.drawable.de);
		} else if (detailBean.ReadAdvert.OpenFlag == 3 ||
				detailBean.ReadAdvert.OpenFlag == 4) {
			// 已领取
			mBtn.setText(R.string.fi);
			// Flags 3 and 4 show the received text; any other flag leaves the button as it is.
			mBtn.setBackgroundResource(R.drawable.de);
		}
	}
	
	// --------------领取红包开始-------------
	GifDrawable openAnimDrawable;
	/**
	 * Both tasks are set in showOpenResult and removed from the handler in onDestroy.
	 */
	private Runnable showMoneyTask;
	private Runnable hideAnimTask;
	// --------------领取红包结束-------------
	
	@Override
	protected void onDestroy() {
		// Releases the sound, stops and recycles the gif, and removes pending tasks before nulling
		// the handler, so delayed tasks cannot touch views after destruction; it then cancels the
		// countdown and asks the VM to collect garbage.
		soundPlayer.release();
		if (openAnimDrawable != null) {
			if (openAnimDrawable.isRunning()) {
				openAnimDrawable.stop();
			}
			openAnimDrawable.recycle();
		}
		if(handler != null){
			this.handler.removeCallbacks(showMoneyTask);
			this.handler.removeCallbacks(hideAnimTask);
			handler = null;
		}
		mBtn.cancelCountDown();
		System.gc();
		super.onDestroy();
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		
        // Reloads the detail on every resume, e.g. after returning from phone verification; the
        // progress view is shown only before the first successful load.
        requestRedPacketDetail(dataLoaded ? false : true);
	}
	
	/** 未验证手机时提示验证, 否则弹出文字模版开始领取红包 */
	private void startOpenRedPacket() {
		
		
		// Does nothing without ReadAdvert; a logged-in user without a verified phone gets the
		// verify dialog, while a null login goes on to the template.
		if (detailBean.ReadAdvert != null) {
			if (AppConfig.currentLogin != null && !AppConfig.currentLogin.IsPhoneVerified) {
				showVerifyPhoneDialog();
				return;
			}
			
			// Builds the template from the word count, keyword picture and word list; onConfirm
			// does nothing, and submit and reject send the answer with status 2 or 4.
			wordTemplate = new AdvertTemplateDialog(this, 0, 0, detailBean.ReadAdvert.WordCount, 
					detailBean.ReadAdvert.KeyWordPicUrl, detailBean.ReadAdvert.WordList, 
					new AdvertActionListener() {

						@Override
						public void onConfirm() {
							
						}

						@Override
						public void onSubmit(String answer) {
							requestOpen(answer, 2);
						}
						
						@Override
						public void onReject(String answer) {
							requestOpen(answer, 4);
						}
					});
			// The dialog's form is chosen by ReadAdvert.Type.
			wordTemplate.showTemplate(detailBean.ReadAdvert.Type);
		}
	}

    /**
	 * 提示验证手机号
	 */
    private void showVerifyPhoneDialog() {
		// The second button only dismisses; the first dismisses and opens phone verification, and
		// the detail reloads in onResume on return.
		final OptionDialog dialog = new OptionDialog(this, R.string.mt, "");

		dialog.setSecondButton(R.string.f9, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});

		dialog.setFirstButton(R.string.ms, new ButtonListener() {

			@Override
			public void onAction() {
				dialog.dismiss();
				startActivity(new Intent(BlessRedPacketDetailActivity.this, PhoneAuthActivity.class));
			}
		});

		dialog.show();
	}
	
    /**
	 * 取消关注好友
	 */
	private void requestUnfollow() {
		// Unlike following, this has no verification path; every error just shows the server text.
		String requestKey = CircleApi.cancelFollow(this, detailBean.UserInfo.UserCode,
				new ApiCallback<JSONObject>(this) {

					@Override
					public void onError(int errorCode, String message) {
						closeProgress();
						String msssage = BaseApiHelper.parseErrorMessage(message);
						ToastUtil.showText(BlessRedPacketDetailActivity.this, msssage);
					}

					@Override
					public void onSuccess(JSONObject data) {
						closeProgress();
						
						String msssage = ResourceUtil.getFormattedString(R.string.b4b, detailBean.UserInfo.ShowName);
						ToastUtil.showText(BlessRedPacketDetailActivity.this, msssage);
						// Mirrors the follow success, restoring the not-following icon, color and
						// text.
						detailBean.IsFollowing = false;
						
						Drawable drawable = ResourceUtil.getDrawable(R.drawable.v);
						drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight()); 
						mFocus.setCompoundDrawables(null, drawable, null, null);
						mFocus.setTextColor(ResourceUtil.getColor(R.color.x));
						mFocus.setText(R.string.b13);
					}
				});
		showProgress(requestKey, false);
	}

}
