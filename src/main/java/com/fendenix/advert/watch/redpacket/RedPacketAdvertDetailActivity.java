/*
 * Shows a red-packet advert through the template base screen and handles the request to grab it.
 * addAdvertParam reads the intent extras, which sets the codes passed to setAdvertParam and
 * creates the sound player that onDestroy later releases. When the template loads, a one-second
 * countdown on countdownHandler keeps the action disabled until RemainSeconds runs out. readAdvert
 * then disables the action and sends the grab request. A success plays the opening GIF and sound,
 * shows amount and rank, and posts delayed runnables on uiHandler; an error re-enables the action
 * and picks a dialog or toast by error code.
 */
package com.fendenix.advert.watch.redpacket;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.SoundPlayer;
import com.mz.platform.util.StatUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.PermissionLackBean;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.adverttemplate.AdvertTemplateActivity;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;

/**
 * 红包广告详情
 */
public class RedPacketAdvertDetailActivity extends AdvertTemplateActivity {

    private String redPacketDetailId;// 红包详情id
    /**
     * Status passed in by the caller, -1 when absent; it can replace the default come-from value,
     * and the value 4 changes the action text after loading.
     */
    private int redPacketStatus;

    /**
     * Runs the delayed open-animation and auto-close tasks; onDestroy removes both before
     * clearReferences nulls this handler.
     */
    private Handler uiHandler = new Handler();
    private AdvertTemplateCloseRunnable autoCloseTask;
    private AdvertTemplateOpenAnimRunnable animTask;
    /**
     * Kept in a field so the completion listener and onDestroy can reach the drawable that
     * showRedPacketResult pulled from the template view.
     */
    GifDrawable redPacketGif;

    /**
     * 是否打开过红包
     */
    boolean resultOk = false;
    /**
     * Both counters are filled from the grab response; the rank line is only written when the
     * serial number is above 0.
     */
    int openSerialNumber = 0;// 当前用户抢得的序号
    int throwPeopleCount = 0;// 抢得当前点击红包的用户人数

    private SoundPlayer soundPlayer;

    @Override
    public void addViewIntoContent() {
        super.addViewIntoContent();
    }

    @Override
    protected boolean needsMineListener() {
        return true;
    }

    /**
     * Sets RESULT_OK only after a successful grab; otherwise the screen closes without setting a
     * result.
     */
    final void finishWithResult() {
        if (resultOk) {
            setResult(RESULT_OK);
        }
        finish();
    }

    /**
     * 读取传入的红包参数
     */
    private void readRedPacketParams() {
        Intent intent = getIntent();
        if (intent != null) {
            redPacketDetailId = intent.getStringExtra("red_packet_detail_id");
            mThrowCode = IntentUtils.getLongOrIntExtra(intent, "throw_code", -1L);
            mAdvertCode = IntentUtils.getLongOrIntExtra(intent, "advert_code", 0L);
            mComeFrom = getIntent().getIntExtra("come_from", 1);
            redPacketStatus = intent.getIntExtra("red_packet_status", -1);
            // The default come-from of 1 gives way to a passed status. Example: come_from absent
            // and red_packet_status 4 gives mComeFrom 4, which stops loadTemplateViewComplelte
            // from starting the countdown.
            if(mComeFrom == 1 && redPacketStatus != -1) {
                mComeFrom = redPacketStatus;
            }
        }

        // The player is created only here, and onDestroy calls release on it without a null check,
        // so addAdvertParam must run before the activity is destroyed.
        soundPlayer = new SoundPlayer(this, R.raw.open_red_packet);
    }

    private void clearReferences() {
        redPacketGif = null;
        uiHandler = null;
    }

    /**
     * Whenever the base class calls this resume hook, the screen closes instead of refreshing and
     * passes the grab result back.
     */
    @Override
    protected void refreshOnResume() {
        finishWithResult();
    }

    @Override
    protected void onDestroy() {
        resultOk = false;
        soundPlayer.release();

        // Stops the GIF if it is still playing, then recycles it to free its native frame memory.
        if (redPacketGif != null) {
            if (redPacketGif.isRunning()) {
                redPacketGif.stop();
            }
            redPacketGif.recycle();
        }

        // Removing the pending tasks keeps the animation and close runnables from running after
        // the activity is gone.
        if (uiHandler != null) {
            uiHandler.removeCallbacks(autoCloseTask);
            uiHandler.removeCallbacks(animTask);
        }

        // Stops the countdown loop, which otherwise reposts itself every second.
        if (countdownHandler != null) {
            countdownHandler.removeMessages(webResetCode);
        }

        clearReferences();
        System.gc();
        super.onDestroy();
    }

    /**
     * 显示抢红包结果
     *
     * @param amount 抢得金额
     */
    private void showRedPacketResult(double amount) {
        // If loading the GIF throws any of the three caught errors, the method returns before the
        // animation, sound, text and delayed tasks. No result is shown and no auto-close is
        // posted.
        try {
            // 显示开红包gif动画
            mTemplateGif.setImageResource(R.drawable.open_redpacket);
            redPacketGif = (GifDrawable) mTemplateGif.getDrawable();
        } catch (OutOfMemoryError err) {
            return;
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            return;
        } catch (NoClassDefFoundError e) {
            e.printStackTrace();
            return;
        }
        // Stop and reset make playback start from the first frame; the listener stops it after its
        // first completed loop so it plays once.
        redPacketGif.stop();
        redPacketGif.reset();
        redPacketGif.addAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationCompleted() {
                if (redPacketGif != null) {
                    redPacketGif.stop();
                }
            }
        });
        // Shows the animation layer and hides the open-animation layout while the GIF plays.
        mRlTemplateAnim.setVisibility(View.VISIBLE);
        mLlTemplateOpenAnim.setVisibility(View.INVISIBLE);
        redPacketGif.start();
        soundPlayer.play();

        if (openSerialNumber > 0) {// 已经抢得红包
            mTvTemplateOpenSN.setText(ResourceUtil.getFormattedString(R.string.eq, throwPeopleCount,
                    openSerialNumber));
        }

        mTvTemplateScroe.setText(ResourceUtil.getFormattedString(R.string.ep,
                MoneyUtils.formatAmount(amount, 2)));
        // Timeline: the GIF and sound start now, the open-animation runnable runs after 500 ms and
        // the close runnable after 2500 ms. Both are kept in fields so onDestroy can cancel them.
        animTask = new AdvertTemplateOpenAnimRunnable(this);
        uiHandler.postDelayed(animTask, 500);

        autoCloseTask = new AdvertTemplateCloseRunnable(this);
        uiHandler.postDelayed(autoCloseTask, 2500);
    }

    @Override
    public void addAdvertParam() {
        readRedPacketParams();
        setAdvertParam(21, mThrowCode, mAdvertCode, mComeFrom);// 设置广告参数
    }

    /**
     * 请求抢红包
     *
     * @param sloganDetailId
     */
    private void requestOpenRedPacket(String sloganDetailId, int answerTime) {

        StatUtils.trackCustomEvent(this, "get_red_packet", null);

        // Sends the stored detail id with the slogan id and answer time given to readAdvert; the
        // progress dialog wraps the request and is closed in both callbacks.
        showProgressDialog(RedPacketApi.requestSloganDetail(this, redPacketDetailId,
                sloganDetailId, answerTime, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onSuccess(JSONObject jObject) {
                        closeProgressDialog();
                        closeCoreWordDialog();
                        resultOk = true;// 抢得结束后返回到红包首页后要对其data进行刷新

                        try {
                            // optJSONObject returns null when Data is missing, so these reads
                            // throw and the catch below shows an amount of 0.
                            int redPacketCount = jObject.optJSONObject("Data").optInt("Count", 0);
                            double amount = jObject.optJSONObject("Data").optDouble("Amount", 0);
                            openSerialNumber = jObject.optJSONObject("Data").optInt("OpenSN", 0);
                            throwPeopleCount = jObject.optJSONObject("Data").optInt(
                                    "ThrowPeopleCount", 0);

                            // Uses the server amount when it is positive, else Count times 0.05;
                            // e.g. Amount 0 and Count 3 shows 0.15.
                            if (amount > 0) {
                                showRedPacketResult(amount);
                            } else {
                                showRedPacketResult(redPacketCount * 0.05);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();// 抛出异常，显示
                            showRedPacketResult(0);
                        }
                    }

                    @Override
                    public void onError(int operationTag, String errorInfoJson) {
                        closeProgressDialog();

                        // Undoes the disabling done in readAdvert so the user can try again.
                        if (openAdvertView != null) {
                            openAdvertView.setActionEnabled(true);
                        }

                        int errorCode = BaseApiHelper.parseErrorCode(errorInfoJson);
                        // These three codes share a dialog whose second button cancels it and
                        // closes the screen; only the first button differs.
                        if (errorCode == 2205 || errorCode == 2206 || errorCode == 2207) {

                            String tipContent = BaseApiHelper.parseErrorMessage(errorInfoJson);
                            final OptionDialog dialog = new OptionDialog(
                                    RedPacketAdvertDetailActivity.this, tipContent, R.string.q);
                            if (dialog != null) {
                                dialog.setSecondButton(R.string.f1, new ButtonListener() {

                                    @Override
                                    public void onAction() {
                                        dialog.cancel();
                                        finish();
                                    }
                                });
                                // Codes 2205 and 2206 both open the VIP screen, with different
                                // button text.
                                if (errorCode == 2205) {// 跳转到会员中心
                                    dialog.setFirstButton(R.string.f2, new ButtonListener() {

                                        @Override
                                        public void onAction() {
                                            startActivity(new Intent(
                                                    RedPacketAdvertDetailActivity.this,
                                                    UserVipActivity.class));
                                        }
                                    });
                                } else if (errorCode == 2206) {// 跳转到会员中心
                                    dialog.setFirstButton(R.string.f3, new ButtonListener() {

                                        @Override
                                        public void onAction() {
                                            startActivity(new Intent(
                                                    RedPacketAdvertDetailActivity.this,
                                                    UserVipActivity.class));
                                        }
                                    });
                                } else if (errorCode == 2207) {
                                    // Code 2207 instead loads content through BaseApiHelper by the
                                    // key emptyText12.
                                    dialog.setFirstButton(R.string.w5, new ButtonListener() {

                                        @Override
                                        public void onAction() {
                                            BaseApiHelper.loadByKey(
                                                    RedPacketAdvertDetailActivity.this,
                                                    BaseApiHelper.emptyText12);
                                        }
                                    });
                                }
                                dialog.show();
                            }

                        } else if (errorCode == 2208) {
                            showNoticeDialog("");
                        } else if (errorCode == 32032) {
                            ToastUtil.showText(RedPacketAdvertDetailActivity.this,
                                    BaseApiHelper.parseErrorMessage(errorInfoJson));
                            // Sets RESULT_OK even though no amount was shown, then closes.
                            setResult(RESULT_OK);
                            finish();
                        } else if (errorCode == 32035) {
                            stopSelectedCoreWord();
                            ToastUtil.showStringResource(RedPacketAdvertDetailActivity.this,
                                    R.string.b5b);
                        } else if (errorCode == 5001) {
                            PermissionLackBean lackBean = PermissionManager
                                    .parseLackBean(errorInfoJson);
                            // Only the first message slot is filled: the parsed text, or null when
                            // parsing gives no bean.
                            String[] content = new String[]{lackBean != null ? lackBean.Text : null, null, null};
                            PermissionManager.showLackDialogWithMessages(
                                    RedPacketAdvertDetailActivity.this,
                                    1, content);
                        } else {
                            ToastUtil.showText(RedPacketAdvertDetailActivity.this,
                                    BaseApiHelper.parseErrorMessage(errorInfoJson));
                        }
                    }
                }), true);
    }

    @Override
    public void readAdvert(String sloganDetailId, int answerTime) {

        // The action stays disabled while the request runs; onError re-enables it, while success
        // leaves it disabled.
        if (openAdvertView != null) {
            openAdvertView.setActionEnabled(false);
        }

        // 请求抢红包
        requestOpenRedPacket(sloganDetailId, answerTime);

    }

    /**
     * Skipping has no effect on this screen.
     */
    @Override
    public void skipAdvert() {

    }

    // 倒计时长
    long remainSeconds = 0;

    @Override
    public void loadTemplateViewComplelte() {
        super.loadTemplateViewComplelte();
        // 启动广告倒计时
        if (mAdvertModuleDetailBean != null && mAdvertModuleDetailBean.ReadAdvert != null) {
            remainSeconds = mAdvertModuleDetailBean.ReadAdvert.RemainSeconds;
            if (mComeFrom == 1) {
                countdownHandler.sendEmptyMessage(webResetCode);
            }
        }

        // Status 4 replaces the action text with the string also used for the third home tab
        // title.
        if (openAdvertView != null && redPacketStatus == 4) {
            openAdvertView.setActionText(ResourceUtil.getString(R.string.fi));
        }
    }

    // 倒计时消息
    private final int webResetCode = 101;
    /**
     * Each tick decrements remainSeconds before formatting. RemainSeconds 3725 first shows
     * 01:02:04, and a value of 1 shows 00:00:00; the next tick at zero enables the action and sets
     * its final text. The case label needs webResetCode to stay a compile-time constant.
     */
    Handler countdownHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case webResetCode:
                    if (openAdvertView != null) {
                        if (remainSeconds > 0) {
                            remainSeconds--;
                            int hour = (int) ((remainSeconds / 3600) % 24);
                            int min = (int) ((remainSeconds / 60) % 60);
                            int seconds = (int) (remainSeconds % 60);
                            String time = (hour < 10 ? "0" + hour + ":" : hour + ":")
                                    + (min < 10 ? "0" + min + ":" : min + ":")
                                    + (seconds < 10 ? "0" + seconds : "" + seconds);
                            openAdvertView.setActionText(time);
                            openAdvertView.setActionEnabled(false);
                            // Reposts itself each second; the loop ends here at zero or when
                            // onDestroy removes the message.
                            countdownHandler.sendEmptyMessageDelayed(webResetCode, 1000);
                        } else {
                            countdownHandler.removeMessages(webResetCode);
                            remainSeconds = 0;
                            openAdvertView.setActionEnabled(true);
                            openAdvertView.setActionText(ResourceUtil.getString(R.string.eo));
                        }
                    }
                    break;
            }
        }
    };
}
