/*
 * Lists the bets in a shared cart for the current lottery draw and lets the user add random bets
 * by shaking, choose a bet multiple and send the bets to payment. Draw details load from the
 * server, then the view is rebuilt from them, then a bet-limit dictionary loads; it supplies VIP
 * level names. The cart's bet list, the draw info and the zero-based multiple are shared by every
 * calculation; refreshBettingStatus recomputes the remaining count and the cost from them.
 * Submission checks the balance and phone verification, then asks for server time to reject the
 * closed window before opening payment; a successful payment clears the cart.
 */
package com.fendenix.advert.watch.lottery;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.webview.WebKeys;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ListPopup;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.mine.PhoneAuthActivity;
import com.fendenix.advert.payment.ActivityPaymentSelectMain;
import com.fendenix.advert.push.PushHandler;
import com.fendenix.advert.push.SystemTimeBean;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

/**
 * The cost of the cart is always (mSelectMultiple + 1) * mBetSilver * number of bets, and the
 * remaining count is the server quota minus the cart size.
 */
@SuppressLint("SimpleDateFormat")
public class LotteryConfirmBetActivity extends BaseSensorVibratorActivity {
	
	/**
	 * Made visible by betListener when the adapter reports no bets.
	 */
	@ViewInject(R.id.a02)
	LinearLayout mLlEmptylayout;
	
	//清空号码区域
	@ViewInject(R.id.a00)
	Button mBtnClearNumber;
	
	/**
	 * Bound to the cart's bet list through betAdapter in initBetViews.
	 */
	@ViewInject(R.id.a01)
	private ListView mListView;

    @ViewInject(R.id.zy)
    private TextView mTvDate;

    @ViewInject(R.id.a03)
    private TextView mTvBet;

    @ViewInject(R.id.a07)
    private TextView mTvRemainSilver;

    @ViewInject(R.id.a06)
    private TextView mTvBetMultiple;
    
    @ViewInject(R.id.a05)
    TextView mTvMultiple;
    
    /**
     * Parsed draw info; it stays null until the first successful load, so most handlers check it
     * before use.
     */
    LotteryConfirmBetIndexBean lotteryInfo;
    
    /**
     * Used only by getVipLevelText, which falls back to a number while this is null.
     */
    LotteryBetLimitBean betLimit;

	BetListAdapter betAdapter;

	/**
	 * The list instance returned by BetCart, so cart additions and clears show here without
	 * reassigning the field.
	 */
	private ArrayList<BetBean> bets;//投注号码

	OptionDialog randomBetDialog;
	OptionDialog vipDialog;

	/**
	 * Created on first use in startVibrationTimer and reused for every post; onDestroy removes it
	 * from the handler.
	 */
	private ConfirmBetDelayTask vibrateRunnable = null;
	private Handler handler = new Handler(); //震动中所需要的Handler  //震动的辅助Handler
	/**
	 * Read from the "voiceSwitch" preference in initSoundPlayers, defaulting to true.
	 */
	boolean voiceEnabled = true;
	/**
	 * Set when the bet sound starts, so repeated calls do not restart the sound until
	 * resetVibration clears it.
	 */
	private boolean vibrating = false; //震动中的标记	
	/**
	 * Cleared by resetVibration when the random bet dialog closes.
	 */
	boolean randomPending = false; //是否正在产生随机号码中,true说明正在产生随机号码中
	/**
	 * Starts true so shaking works before the first response; a load error or empty response sets
	 * it false, which blocks sensorShake.
	 */
	boolean dataLoaded = true;

	/**
	 * 选择倍数,从0开始
	 */
	public int mSelectMultiple = 0;

	/**
	 * 剩余可投注数量
	 */
	public int mRemainBet = 0;
	/**
	 * Upper bound of the multiple picker, taken from MaxMagnification; the picker offers 1 to
	 * maxMultiple.
	 */
	private int maxMultiple = 1;

	/**
	 * 当期投注一注的所需总额币数量
	 */
	public double mBetSilver = 100;

	/**
	 * 当期剩余币数量
	 */
	private double remainSilver = 0;

	/**
	 * 获取当期投注信息
	 */
	final void loadLotteryInfo() {
		// On error a retry view is shown that calls this method again.
		showProgress(LotteryApi.requestDrawMessage(this, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int statusCode, String errorMessage) {
				closeProgress();
				// Blocks shake-generated bets until a reload succeeds.
				dataLoaded = false;
				showFailedView(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						loadLotteryInfo();
					}
				});
				ToastUtil.showText(LotteryConfirmBetActivity.this, BaseApiHelper.parseErrorMessage(errorMessage));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				if (!TextUtils.isEmpty(response.toString())) {

					dataLoaded = true;

					// The draw info must be set before initBetViews, which returns early while it
					// is null.
					lotteryInfo = LotteryApi.parseConfirmBetIndex(response.toString());

					initBetViews();

					// The limit loads after the draw info, so VIP texts use the numeric fallback
					// until it arrives.
					loadBetLimit();
				} else {
					dataLoaded = false;
				}
			}
		}), false);
	}

	/**
	 * Compares server time, not the device clock, with the draw window before opening payment; a
	 * request error only closes the progress.
	 */
	private void submitBet(final double amount) {
		showProgress(
				RequestManager.getInstance(this).getJson(ApiUrls.GET_SYSTEM_TIME,
						new ApiCallback<JSONObject>(this) {
							@Override
							public void onError(int statusCode, String errorMessage) {
								closeProgress();
							}

							@Override
							public void onSuccess(JSONObject response) {
								closeProgress();
								SystemTimeBean sysTime = PushHandler.parseSystemTime(response.toString());

								if (sysTime != null && !TextUtils.isEmpty(sysTime.Time)) {
									// All three times are reformatted to one pattern so the same
									// SimpleDateFormat pattern can parse them.
									String timeNow = DateUtil.reformatDate(sysTime.Time, "yyyy-MM-dd HH:mm:ss");
									String limitTime = DateUtil.reformatDate(lotteryInfo.LimitTime, "yyyy-MM-dd HH:mm:ss");
									String drawTime = DateUtil.reformatDate(lotteryInfo.DrawTime, "yyyy-MM-dd HH:mm:ss");

									try {
										long nowTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(timeNow).getTime();
										long limitTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(limitTime).getTime();
										long drawTimes = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(drawTime).getTime();

										// Example: limit 20:00, draw 21:30; now 20:45 shows the
										// closed toast, while 19:00 or 22:00 proceeds. Because the
										// check is strictly greater, a time equal to the limit
										// still proceeds.
										if (nowTimes > limitTimes && nowTimes < drawTimes) {
											ToastUtil.showStringResource(LotteryConfirmBetActivity.this, R.string.axv);
										} else {
											goToPayment(amount);
										}
									} catch (ParseException e1) {
										e1.printStackTrace();
									}
								}
							}

						}), false);
	}
	
	//选择倍数
	private void showMultipleChooser(int selected, String[] ls) {
		// The picker's index is zero-based and stored as is; index 2 is shown as multiple 3.
		DataPickerDialog.showCustomPicker(this, ls, selected, null, -1, "", null, new OnSingleDataPickedListener() {
			@Override
			public void onSinglePicked(int selectedIndex, String selectedValue, int btnSmileIndex, String showText) {
				int multiple = selectedIndex;
				mSelectMultiple = multiple;
				mTvMultiple.setText("" + (multiple + 1));
				refreshBettingStatus();
			}
		});
	}

	/**
	 * 添加一条投注
	 */
	private void addBet(BetBean bet) {
        // The cart is a singleton whose list bets refers to, so the adapter sees the new entry.
        BetCart.getInstance().addBet(bet);
        betAdapter.notifyDataSetChanged();
        
        // refreshBettingStatus then recomputes the count from the quota minus the cart size, so
        // the displayed value comes from that.
        mRemainBet --;
        refreshBettingStatus();
	}
	
	//提交号码跳转支付页面
	private void goToPayment(double betSilver) {
		ConfirmLotteryBean beans = new ConfirmLotteryBean();
		beans.LotteryCode = lotteryInfo.LotteryCode;
		// The server gets the one-based multiple; BetNumber carries the cart list itself.
		beans.Magnification = mSelectMultiple + 1;
		beans.BetNumber = bets;
		
		Intent intent = new Intent(LotteryConfirmBetActivity.this, ActivityPaymentSelectMain.class);
		intent.putExtra("where_from", 99);
		intent.putExtra("payment_silver", betSilver);
		intent.putExtra("payment_lottery_bean", beans);
		// The result comes back to onActivityResult under request 2102.
		startActivityForResult(intent, 2102);
	}

	/**
	 * 查看投注
	 */
	private void goToBetList(int index) {
		// The menu passes 0 or 2; a successful payment passes 0.
		Intent intent = new Intent(LotteryConfirmBetActivity.this, AllLotteryActivity.class);
		intent.putExtra("lottery_status", index);
		startActivity(intent);
	}

	/**
	 * Only one VIP dialog exists at a time. Levels below 7 get an upgrade button that opens the
	 * VIP page for result 2101, which reloads the draw info on success; level 7 and above get a
	 * single-button notice.
	 */
	private void showVipDialog(int vipLevel) {
		if (vipDialog == null || !vipDialog.isShowing()) {
			if (vipLevel < 7) {
				String message = "";
				// Level 0 or below uses a message without the numeric level; levels 1 to 6 include
				// it.
				if (vipLevel <= 0) {
					message = ResourceUtil.getFormattedString(R.string.axp, getVipLevelText(vipLevel));
				}else{
					message = ResourceUtil.getFormattedString(R.string.axq, vipLevel, getVipLevelText(vipLevel));
				}
				
				vipDialog = new OptionDialog(this, message, 0);

				vipDialog.setSecondButton(R.string.ah, new ButtonListener(){
					@Override
					public void onAction() {
						vipDialog.dismiss();
					}});

				vipDialog.setFirstButton(R.string.t9, new ButtonListener(){
					@Override
					public void onAction() {
						//Vip页面
						Intent intent = new Intent(LotteryConfirmBetActivity.this, UserVipActivity.class);
						startActivityForResult(intent, 2101);
						vipDialog.dismiss();
					}});
			} else {
				String message = ResourceUtil.getFormattedString(R.string.axr, getVipLevelText(vipLevel));

				vipDialog = new OptionDialog(this, message, 0);
				vipDialog.setFirstButton(R.string.t9, new ButtonListener(){
					@Override
					public void onAction() {
						vipDialog.dismiss();
					}});
			}
			
			vipDialog.show();
		}
	}
	
	//把vip等级转换成文字显示
	private String getVipLevelText(int level) {
		// Fallback text is level + 3, e.g. level 2 gives "5"; it is kept when betLimit or the
		// matching entry is null or the level is outside 0 to 7.
		String levelText = (level + 3) + "";
		if (betLimit != null) {
			switch (level) {
			case 0:
				if (betLimit.Vip0 != null) {
					levelText = betLimit.Vip0.Text;
				}
				break;
			case 1:
				if (betLimit.Vip1 != null) {
					levelText = betLimit.Vip1.Text;
				}
				break;
			case 2:
				if (betLimit.Vip2 != null) {
					levelText = betLimit.Vip2.Text;
				}
				break;
			case 3:
				if (betLimit.Vip3 != null) {
					levelText = betLimit.Vip3.Text;
				}
				break;
			case 4:
				if (betLimit.Vip4 != null) {
					levelText = betLimit.Vip4.Text;
				}
				break;
			case 5:
				if (betLimit.Vip5 != null) {
					levelText = betLimit.Vip5.Text;
				}
				break;
			case 6:
				if (betLimit.Vip6 != null) {
					levelText = betLimit.Vip6.Text;
				}
				break;
			case 7:
				if (betLimit.Vip7 != null) {
					levelText = betLimit.Vip7.Text;
				}
				break;
			}
		}
		
		return levelText;
	}
	
	/**
	 * 读取声音开关并创建声音播放器
	 */
	private void initSoundPlayers(){
		voiceEnabled = Preferences.getInstance(this).getBoolean("voiceSwitch", true);
		
		// The players must exist before startVibrationTimer or onDestroy use them.
		betSoundPlayer = new SoundPlayer(this,R.raw.lottery_confirm_betting_number_vibrator_sound);
		resultSoundPlayer = new SoundPlayer(this,R.raw.lottery_confirm_betting_number_vibrator_result); 
	}
	
	/**
	 * 初始化投注列表和投注信息显示
	 */
	final void initBetViews(){
		// The adapter is rebuilt on every call, including after each draw info load.
		bets = BetCart.getInstance().getBets();
		
		betAdapter = new BetListAdapter(this, bets);
		mListView.setAdapter(betAdapter);
		betAdapter.setListener(betListener);

		// The first call, from addViewIntoContent, stops here because the draw info is not loaded
		// yet; the list is still bound.
		if (bets == null || lotteryInfo == null) {
			return;
		}

		try {
			String time = DateUtil.reformatDate(lotteryInfo.LotteryDate, "yyyy-MM-dd");
			String limitTime = DateUtil.reformatDate(lotteryInfo.LimitTime, "yyyy-MM-dd HH:mm");
			String drawTime = DateUtil.reformatDate(lotteryInfo.DrawTime, "yyyy-MM-dd HH:mm");

			// The first "20" is removed from the date, e.g. "2024-05-01" becomes "24-05-01"; the
			// limit and draw times have their date prefix removed so only the clock time remains.
			String titleText = ResourceUtil.getFormattedString(R.string.ax_, lotteryInfo.LotteryCodeView, time.replaceFirst("20", ""),
					limitTime.replace(DateUtil.reformatDate(lotteryInfo.LimitTime, "yyyy-MM-dd"), ""), drawTime
							.replace(DateUtil.reformatDate(lotteryInfo.DrawTime, "yyyy-MM-dd"), ""));

			mTvDate.setText(Html.fromHtml(titleText));
		} catch (Exception e) {
			e.printStackTrace();
		}

		this.remainSilver = lotteryInfo.RemainSilver;
		// Example: quota 5 with 7 bets in the cart gives -2, which is clamped to 0, and the first
		// bet is removed.
		mRemainBet = lotteryInfo.RemainBet - bets.size();
		if (mRemainBet < 0) {
			mRemainBet = 0;
			BetCart.getInstance().removeBet(0);
		}

		this.maxMultiple = lotteryInfo.MaxMagnification;
		this.mBetSilver = lotteryInfo.BetSilver;

		mTvBet.setText(mRemainBet + "");
		mTvMultiple.setText((mSelectMultiple + 1) + "");
			
		this.refreshBettingStatus();
	}
	
	/**
	 * 播放震动声音并启动震动延时任务
	 */
	private void startVibrationTimer(){
		// The sound starts once per dialog cycle, while the task is posted on every call.
		if (voiceEnabled && !vibrating) {
			vibrating = true;
			betSoundPlayer.play();
		}
		
		if (vibrateRunnable == null) {
			vibrateRunnable = new ConfirmBetDelayTask(this);
		}
		// Posts the shared task to run one second later.
		handler.postDelayed(vibrateRunnable, 1000); //执行震动延时任务
	}
	
	/**
	 * Called by both random-dialog buttons so the next shake can play the sound again.
	 */
	final void resetVibration() {
		vibrating = false;
		randomPending = false;
	}
	
	/**
	 * The adapter calls these to toggle the empty layout and the clear button.
	 */
	BetListListener betListener = new BetListListener(){
		@Override
		public void onListEmpty() {
			mLlEmptylayout.setVisibility(View.VISIBLE);
			mBtnClearNumber.setEnabled(false);
		}

		@Override
		public void onListNotEmpty() {
			mLlEmptylayout.setVisibility(View.GONE);
			mBtnClearNumber.setEnabled(true);
		}};

	/**
	 * 释放震动
	 */
	private void releaseVibrators() {
		// Runs last in onDestroy, after the players are released and the callback removed;
		// startVibrationTimer cannot run after this because the handler is gone.
		betSoundPlayer = null;
		resultSoundPlayer = null;
		handler = null;
	}
	
	private SoundPlayer betSoundPlayer;
	SoundPlayer resultSoundPlayer;
	
	/**
	 * 返回事件的处理方法
	 */
	private void onBackAction(){
		// A non-empty cart asks whether to keep the bets; either answer leaves to MainActivity.
		if (bets.size() > 0) {
			showLeaveDialog();
		} else {
			finishExceptActivity(MainActivity.class);
		}
	}

	@OnClick({R.id.apf,R.id.a08,R.id.zz, R.id.apk, R.id.a00, R.id.a04})
    public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.apf:
	    	onBackAction();
	    	break;
	    	
	    case R.id.a08:
	    	// Submission runs only when this check returns false.
	    	if (!PermissionManager.checkAndPrompt(this, 3)) {
				if (bets == null || bets.size() < 1 || lotteryInfo == null) {
					ToastUtil.showStringResource(this, R.string.axu);
					return;
				}
				
				if (!lotteryInfo.IsOpen) {
					ToastUtil.showStringResource(this, R.string.axv);
					return;
				}
				
				int number = bets.size();
				// Example: multiple index 1 (x2), 100 per bet, 3 bets gives 600.
				final double betSilver = (mSelectMultiple + 1) * mBetSilver * number;
				// Compared with remainSilver captured in initBetViews, not the label value.
				if (betSilver > remainSilver) {
					if (lotteryInfo != null) {
						String message = ResourceUtil.getFormattedString(R.string.axx, number, mSelectMultiple + 1, MoneyUtils.format(betSilver, 0));
						// Below VIP 7 the dialog also offers the VIP page.
						if (lotteryInfo.VipLevel < 7) {
							message += ResourceUtil.getString(R.string.axw);
							
							final OptionDialog dialog = new OptionDialog(this, message, 0);
							dialog.setSecondButton(R.string.ah, new ButtonListener(){
								@Override
								public void onAction() {
									dialog.dismiss();
								}});

							dialog.setFirstButton(R.string.t9, new ButtonListener(){
								@Override
								public void onAction() {
									//Vip页面
									Intent intent = new Intent(LotteryConfirmBetActivity.this, UserVipActivity.class);
									startActivityForResult(intent, 2101);
									dialog.dismiss();
								}});
							dialog.show();
						} else {
							final OptionDialog dialog = new OptionDialog(this, message, 0);
							dialog.setFirstButton(R.string.t9, new ButtonListener(){
								@Override
								public void onAction() {
									dialog.dismiss();
								}});
							dialog.show();
						}
					}
				} else {
					// checkPhoneVerified shows its own dialog when the phone is unverified, so
					// nothing more is needed here.
					if (checkPhoneVerified()) {//继续下单，验证完手机号码
						submitBet(betSilver);
					}
				}
			}
			
	    	break;
	    case R.id.zz:
	    	// Manual picking needs a verified phone and remaining quota; with no quota the VIP
	    	// dialog shows instead.
	    	if (!checkPhoneVerified()) {
	    		return;
			}
	    	
	    	if (mRemainBet <= 0) {
	    		if (lotteryInfo != null) {
					showVipDialog(lotteryInfo.VipLevel);
				}
	    		break;
	    	}
	    	
	    	// Opens the number picker in mode 1, passing the whole draw info.
	    	Intent intent = new Intent(this, LotteryMainActivity.class);
	    	intent.putExtra("lottery_main_from_type", 1);
	    	intent.putExtra("key_define_number_index", lotteryInfo);
			startActivityForResult(intent, 2103);
			break;
			
	    case R.id.apk:
	    	showMenu();
	    	break;
	    case R.id.a00:
	    	showClearDialog();
	    	break;
	    case R.id.a04:
	    	// Example: maxMultiple 3 gives three labels, 1 to 3, each with the unit suffix.
	    	String[] ls = new String[maxMultiple];
			for (int i = 0; i < maxMultiple; i++) {
				ls[i] = (i + 1) + ResourceUtil.getString(R.string.axm);
			}
			
			showMultipleChooser(mSelectMultiple, ls);
	    	break;
	    	
		default:
			break;
		}
    }

	private void showLeaveDialog() {
		// The second button clears the cart before leaving; the first keeps it, so the bets
		// reappear next time through BetCart.
		final OptionDialog dialog = new OptionDialog(this, R.string.axc, R.string.axb);
		dialog.setSecondButton(R.string.ah , new ButtonListener() {
			
			@Override
			public void onAction() {
				BetCart.getInstance().clear();
				dialog.dismiss();
				finishExceptActivity(MainActivity.class);
			}
		});
		dialog.setFirstButton(R.string.t9, new ButtonListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
				finishExceptActivity(MainActivity.class);
			}
		});
		
		dialog.show();
	}

	private void showClearDialog() {
		final OptionDialog dialog = new OptionDialog(this, R.string.axe, R.string.axd);
		dialog.setSecondButton(R.string.ah , new ButtonListener() {
			
			@Override
			public void onAction() {
				dialog.dismiss();
			}
		});
		dialog.setFirstButton(R.string.t9, new ButtonListener() {
			
			@Override
			public void onAction() {
				// Clearing the singleton empties the bets list in place, so the adapter and counts
				// update from the same list.
				BetCart.getInstance().clear();
				betAdapter.notifyDataSetChanged();	
				refreshBettingStatus();
				
				dialog.dismiss();
			}
		});
		
		dialog.show();
	}

    
    private void showMenu() {
		ListPopup listPopup = new ListPopup(this);
		// The item order in this array must match the icon order and the position switch below.
		listPopup.addItems(getResources().getStringArray(R.array.a7));
		listPopup.addItemIds(new Integer[]{R.drawable.q9, R.drawable.qa, R.drawable.q8, R.drawable.q_});
		listPopup.setOnItemClickListener(new AdapterView.OnItemClickListener() {  

            @Override  
            public void onItemClick(AdapterView<?> parent, View view, int position,  
                    long id) {  
            	
                switch (position) {
				case 0:
					goToBetList(0);
					break;
					
				case 1:
					goToBetList(2);
					break;
					
				case 2:
					Intent intent1 = new Intent(LotteryConfirmBetActivity.this, LotteryPreviousNumActivity.class);
					startActivity(intent1);
					break;
					
				case 3:
					Intent intent2 = new Intent(LotteryConfirmBetActivity.this, WebViewActivity.class);
					intent2.putExtra(WebViewActivity.WEB_TYPE_KEY, WebKeys.LOTTERY_WEB_PAGE);
					startActivity(intent2);
					break;
				}
            	
            }

        }); 
		// Anchored under the title bar's right text view.
		listPopup.showAsDropDown(rightText);
    }
    
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	
    	// The players come from initSoundPlayers, which addViewIntoContent calls.
    	betSoundPlayer.release();
    	resultSoundPlayer.release();

    	if (handler != null && vibrateRunnable != null) {
    		handler.removeCallbacks(vibrateRunnable); //清除震动的延时
		}
    	
		releaseVibrators();
		// Replacing the content drops references to the inflated views.
		setContentView(new View(this));
        System.gc();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Back goes through the same path as the title back button.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		onBackAction();
			return false;
		}	    
	    
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
	protected void onResume() {
		super.onResume();
		// Recomputes after returning from other screens, for example when the picker has added
		// bets to the cart.
		refreshBettingStatus();
	}
	
    /**
     * 刷新投注状况
     */
	public void refreshBettingStatus() {
		if (bets == null || lotteryInfo == null) {
			return;
		}

		// Example: quota 10 with 3 bets in the cart gives 7.
		mRemainBet = lotteryInfo.RemainBet - bets.size();
		mTvBet.setText(mRemainBet + "");

		int number = bets.size();
		double betMoney = (mSelectMultiple + 1) * mBetSilver * number;
		mTvBetMultiple.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.axn, number, (mSelectMultiple + 1), MoneyUtils.format(betMoney, 0))));

		// Shows the server's RemainSilver from the draw info.
		mTvRemainSilver.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.axo, MoneyUtils.format(lotteryInfo.RemainSilver, 0))));

		betAdapter.notifyDataSetChanged();
	}

    @Override
	public void addViewIntoContent() {
		// The layout must be added before initBetViews touches its views; the draw info loads
		// asynchronously and rebuilds them on success.
		addView(R.layout.cw);
		setTitle(R.string.ax7);
		setRightTxt(R.string.aw6);
		initBetViews();
		loadLotteryInfo();
		initSoundPlayers();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 2101 is the VIP page and 2102 the payment screen; other codes are ignored.
		switch (requestCode) {
			case 2101:
				if (resultCode == Activity.RESULT_OK) {
					loadLotteryInfo();// 获取vip等级等信息
				}
				break;
			case 2102:
				if (resultCode == Activity.RESULT_OK) {
					// Paid bets are cleared, the bet list opens and this screen finishes.
					BetCart.getInstance().clear();
					goToBetList(0);
					finish();// 返回
				}
				break;
			default:
				break;
		}
	}

	/**
	 * Returns true only when the current login has a verified phone; otherwise it shows a dialog
	 * offering phone authentication and returns false at once, without waiting for the user.
	 */
	private boolean checkPhoneVerified() {

		boolean bool = false;

		if (AppConfig.currentLogin.IsPhoneVerified) {
			bool = true;
		} else {

			final OptionDialog dialog = new OptionDialog(this, R.string.awv, "");
			dialog.setSecondButton(R.string.ah, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});

			dialog.setFirstButton(R.string.o, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.dismiss();
					startActivity(new Intent(LotteryConfirmBetActivity.this, PhoneAuthActivity.class));
				}
			});

			dialog.show();

		}

		return bool;

	}

	final void loadBetLimit() {

		RequestParams params = new RequestParams();
		// Requests the LotteryBetLimit dictionary; an error leaves betLimit unchanged, so VIP
		// texts fall back to numbers.
		params.put("DictionaryCode", "LotteryBetLimit");
		params.put("need_cache_key", true);

		showProgress(RequestManager.getInstance(LotteryConfirmBetActivity.this).getJson(ApiUrls.GET_DICTIONARY, params,
				new ApiCallback<JSONObject>(LotteryConfirmBetActivity.this) {
					@Override
					public void onSuccess(JSONObject response) {
						closeProgress();
						betLimit = DictApi.parseLotteryBetLimit(response.toString());
					}

					@Override
					public void onError(int statusCode, String errorMessage) {
						closeProgress();
					}
				}), false);
	}

	@Override
	public void sensorShake() {

		// Shaking needs loaded data and a verified phone; the server quota is checked here and
		// randomBet checks the local count again.
		if (dataLoaded && checkPhoneVerified()) {
			if (lotteryInfo != null && lotteryInfo.RemainBet >= 1) {
				randomBet();
			} else {
				if (lotteryInfo != null) {
					showVipDialog(lotteryInfo.VipLevel);
				}
			}
		}
	}
	
	//选择一注随机号码
	private void randomBet() {
		// Ignored while a random dialog is showing, so repeated shakes do not stack dialogs.
		if (randomBetDialog == null || !randomBetDialog.isShowing()) {
			if (mRemainBet <= 0) {
				if (lotteryInfo != null) {
					showVipDialog(lotteryInfo.VipLevel);
				}
				return;
			}
			
			// Each number is in 0 to 99 and padded below to two digits, e.g. 7 becomes "07".
			int number1 = (int) (Math.random() * 100);
			int number2 = (int) (Math.random() * 100);
			int number3 = (int) (Math.random() * 100);
			
			String number1String = number1 + "";
			String number2String = number2 + "";
			String number3String = number3 + "";
			
			if (number1 < 10) {
				number1String = "0" + number1;
			}
			
			if (number2 < 10) {
				number2String = "0" + number2;
			}
			
			if (number3 < 10) {
				number3String = "0" + number3;
			}
			
			final BetBean bean = new BetBean();
			bean.LotteryNumber1 = number1String;
			bean.LotteryNumber2 = number2String;
			bean.LotteryNumber3 = number3String;
			
			String title = number1String + " | " + number2String + " | " + number3String;
			// Vibration, sound and the delayed task start before the dialog is shown.
			vibratorMobile();
			startVibrationTimer();
			
			randomBetDialog = new OptionDialog(this, title, R.string.axf);
			
			randomBetDialog.setSecondButton(R.string.ah, new ButtonListener() {
				@Override
				public void onAction() {
					resetVibration();
					randomBetDialog.dismiss();
				}
			});
						
			randomBetDialog.setFirstButton(R.string.t9, new ButtonListener() {
				
				@Override
				public void onAction() {
					// Only confirming adds the bet; cancelling discards it.
					addBet(bean);
					resetVibration();
					randomBetDialog.dismiss();
				}
			});
			
			randomBetDialog.show();
		}
	}
}
