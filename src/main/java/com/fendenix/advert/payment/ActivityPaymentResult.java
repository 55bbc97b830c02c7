/*
 * Shows the result of a payment or exchange order, either straight from intent extras or after
 * asking the server for it. addViewIntoContent adds the layout, then initFromIntent reads the
 * extras and picks a path. Order type 32 gets a countdown screen that polls order status.
 * whereFrom 99 gets a lottery result. Success result types get status views at once, other
 * non-zero result types query the server, and result type 0 gets a static order view. Server
 * replies go to showResultStatus or showBankResult, which clear and refill mBodyLayout and
 * mButtomLayout through ManagerPaymentResultView, while countDownTimer, remainingMillis,
 * resultStatus, shouldPoll and waitTimeout are shared by the timers and request callbacks to
 * decide when polling stops and when the screen finishes with RESULT_OK.
 */
package com.fendenix.advert.payment;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.WebViewActivity;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.lottery.BetCart;

import org.json.JSONObject;

/**
 * The timers and request callbacks created here are anonymous inner classes that read and write
 * this activity's fields directly, so their effects meet in those shared fields.
 */
public class ActivityPaymentResult extends BaseActivity implements OnClickListener {
    /**
     * Extra names read by initFromIntent; PAYMENT_TYPE_KEY is also written into the result intent
     * on every exit.
     */
    public static final String PAYMENT_TYPE_KEY = "payment_type_key";
    public static final String ORDER_TYPE_KEY = "order_type_key";
    public static final String RESULT_TYPE_KEY = "result_type_key";
    public static final String ORDER_SERIAL_NUM_KEY = "order_serial_num_key";
    public static final String PRODUCT_NAME_KEY = "product_name_key";
    public static final String PRODUCT_NUM_KEY = "product_num_key";
    public static final String TOTAL_MONEY_KEY = "total_money_key";
    public static final String EXCHANGE_TYPE_KEY = "exchange_type_key";
    public static final String PRODUCT_ID_KEY = "product_id_key";
    public static final String ADVERT_ID_KEY = "advert_id_key";
    public static final String PAY_BONUS_LINK = "PayBonusLink";

    /**
     * pay_code extra, sent by the pay info, pay status and cash pay requests; 0 when absent.
     */
    private long payCode;
    /**
     * order_code extra, used by the order detail and summary requests and returned to the caller
     * in every result intent.
     */
    private long orderCode;
    /**
     * where_from extra, -1 until read. Values below 1 pick one scroll background, 8 and 15 pick
     * the pay-code queries, and 99 selects the lottery view when the order type is not 32.
     */
    private int whereFrom = -1;
    /**
     * Stays -1 only when the intent is null, which initFromIntent treats as an error; an intent
     * without the extra yields 0 and the static order view.
     */
    private int resultType = -1;
    private int paymentType;
    private int exchangeType;
    private int productNum;
    private double totalMoney;
    private long productId;
    private long advertId;
    private String orderSerialNum, productName;
    String payBonusLink;
    /**
     * Set only when showResultStatus sees status 102; reported as payment_treatment_key when the
     * R.id.apk button closes the screen.
     */
    private boolean paymentTreated = false;
    private View loadingView;
    @ViewInject(R.id.a_n)
    private FrameLayout mRootLayout;
    @ViewInject(R.id.a_o)
    private ScrollView mScrollView;
    @ViewInject(R.id.a_q)
    private LinearLayout mBodyLayout;
    @ViewInject(R.id.a_s)
    private LinearLayout mButtomLayout;
    @ViewInject(R.id.a_p)
    private LinearLayout mPaymentResultItem;
    @ViewInject(R.id.a_r)
    private View mLine2;

    /**
     * Length of the order-type-32 countdown in seconds, replaced by the PayWaitSecond extra.
     */
    long waitSecond = 30;

    private ManagerPaymentResultView resultView;
    private String orderDetailKey;
    private String payCheckKey;
    /**
     * resultStatus holds the latest server status in the order-type-32 flow: 102 keeps the
     * countdown ticks polling, while any other value stops those polls and changes how the
     * countdown ends.
     */
    int orderType, resultStatus;
    private PayLotteryBean lotteryBean;
    /**
     * Holds the active timer, either the visible countdown or the 9-second timeout; null means
     * none, and only then does the back key close the screen.
     */
    CountDownTimer countDownTimer;
    TextView countdownText;
    private AnimationDrawable loadingAnimation;
    /**
     * Set when the 9-second timeout ends or when a 102 arrives with no time left; after that, a
     * later 102 shows the pending view instead of scheduling another query.
     */
    boolean waitTimeout = false;

    /**
     * Milliseconds left on the current timer, written by the onTick of both timers and read by
     * computePollDelay; 0 before any tick.
     */
    long remainingMillis = 0l;
    /**
     * Delay, in milliseconds, that computePollDelay picks for the next requestOrderResult retry.
     */
    private long postDelay = 0l;

    /**
     * Runs the order-type-32 countdown. With showCountdown true it shows the seconds left and
     * polls. When it ends it either closes the screen or, if the status is no longer 102, starts a
     * second 5-second timer with showCountdown false that shows 0 and then closes the screen.
     */
    final void startCountDown(long millisInFuture, long countDownInterval, final boolean showCountdown) {
        countDownTimer = new CountDownTimer(millisInFuture, countDownInterval) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
                // Integer division, so 25999 ms left shows as 25.
                long second = millisUntilFinished / 1000;
                // while still waiting (102), re-query every 5 seconds
                if (second % 5 == 0 && resultStatus == 102 && waitSecond != second && shouldPoll) {
                    // The waitSecond != second test stops a tick that still reports the full wait
                    // from sending a poll, because the opening requests have just gone out. With
                    // waitSecond 30, polls typically fire on the ticks that report 25, 20, 15, 10
                    // and 5. shouldPoll turns false once the cash pay request answers.
                    cancelAllRequests();
                    requestOrderDetail(); // poll goes here
                }

                // The trailing 5-second timer passes showCountdown false, so the label stays at 0
                // while it runs.
                if (showCountdown) {
                    countdownText.setText("" + second);
                } else {
                    countdownText.setText("" + 0);
                }
            }

            @Override
            public void onFinish() {

                // The field is nulled so that code checking countDownTimer, such as the back key
                // handler, sees no timer unless the branch below starts a new one.
                countDownTimer.cancel();
                countDownTimer = null;

                if (showCountdown) {
                    // If the status is still 102 when the wait runs out, the screen closes at
                    // once. Any other status means a reply has set resultStatus, so a 5-second
                    // timer runs before the screen closes.
                    if (resultStatus == 102) {
                        finishWithResult();
                    } else {
                        startCountDown(5000L, 1000, false);
                    }
                } else {
                    finishWithResult();
                }
            }

        };

        countDownTimer.start();
    }

    /**
     * Final view of the order-type-32 flow, shown after requestOrderStatus parses a
     * ConsumeBankBean. It removes the loading overlay, reveals the scroll view, and fills both
     * containers from the bean after clearing them so repeated calls do not stack views.
     */
    private void showBankResult(ConsumeBankBean info) {
        closeProgress();
        setRightTxt(R.string.ta);

        mRootLayout.removeView(loadingView);
        mScrollView.setVisibility(View.VISIBLE);

        mBodyLayout.removeAllViews();
        mButtomLayout.removeAllViews();

        mBodyLayout.addView(resultView.createButtonView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                launchActionForType(orderType);
            }
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBodyLayout.addView(resultView.createDividerView());

        mBodyLayout.addView(resultView.createRemarkView(info.OrgName, false), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mBodyLayout.addView(resultView.createDividerView());

        mBodyLayout.addView(resultView.createConsumeBankView(info, orderType), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        mBodyLayout.addView(resultView.createDividerView());
        mBodyLayout.addView(resultView.createRetryView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dials the hard-coded number through PhoneUtil; every retry and submit view on
                // this screen makes the same call.
                PhoneUtil.callPhone(ActivityPaymentResult.this, "4000000000", -1);
            }
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mBodyLayout.addView(resultView.createBankInfoView(info, orderType), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // The bottom price comes from the bean's PayAmount, not from the total_money extra used by
        // the other views.
        mButtomLayout.addView(resultView.createPriceView(info.PayAmount), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Maps an order type to the next screen or request. Types 7, 8 and 15 send a share request
     * carrying productId, with advertId added for 8 and 15, and a per-type integer. Type 17 reuses
     * the type-3 key, and 99 sends a lottery request with both codes set to 0. Unknown types,
     * including the -100 default, fall to KEY_DEFAULT.
     */
    final void launchActionForType(int order_type) {

        switch (order_type) {
        case 2:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_2);
            break;
        case 3:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_3);
            break;

        case 5:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_5);
            break;

        case 7: {
            ShareRequestParamsBean params = new ShareRequestParamsBean();
            params.product_id = productId;
            BaseApiHelper.submitShareRequest(this, BaseApiHelper.KEY_ORDER_TYPE_7, 1004, params);
        }
            break;

        case 8: {
            ShareRequestParamsBean params = new ShareRequestParamsBean();
            params.product_id = productId;
            params.advert_id  = advertId;
            BaseApiHelper.submitShareRequest(this, BaseApiHelper.KEY_ORDER_TYPE_8, 1003, params);
        }
            break;
        case 15: {
            ShareRequestParamsBean params = new ShareRequestParamsBean();
            params.product_id = productId;
            params.advert_id  = advertId;
            BaseApiHelper.submitShareRequest(this, BaseApiHelper.KEY_ORDER_TYPE_15, 1007, params);
        }
            break;

        case 17:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_3);
            break;

        case 31:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_31);
            break;

        case 32:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_ORDER_TYPE_32);
            break;

        case 99: {
            ShareRequestParamsBean params = new ShareRequestParamsBean();
            params.lottery_code = 0L;
            params.ticket_code = 0L;
            BaseApiHelper.submitShareRequest(this, BaseApiHelper.KEY_LOTTERY, 1009, params);
        }
            break;
        default:
            BaseApiHelper.loadByKey(this, BaseApiHelper.KEY_DEFAULT);
            break;
        }
    }

    /**
     * Renders a server status code. 102 is retried or shown as pending, 201 and 501 share one
     * result layout, and any other code shows a generic view with a call button.
     */
    final void showResultStatus(int result) {
        // Any code other than 102 stops the running timer; of the branches below, only the 201/501
        // branch also sets the field to null.
        if (result != 102 && countDownTimer != null) {
            countDownTimer.cancel();
        }

        switch (result) {
        case 102: {
            paymentTreated = true;
            postDelay = 0l;
            if (!waitTimeout) {
                // A retry is scheduled only while the 9-second timeout timer has time left. For
                // example, remainingMillis 7400 gives a 1600 ms delay, 4200 gives 1800 and 2000
                // gives 1000. With 0 left, because the timer has finished or never ticked, no
                // retry is posted and waitTimeout is set, and this call adds no views.
                boolean shouldDelay = computePollDelay();
                if (shouldDelay) {
                    // requestOrderResult feeds its reply back into this method, so the retries
                    // repeat until a non-102 status arrives or the timeout passes.
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            requestOrderResult();
                        }
                    }, postDelay);
                } else {
                    waitTimeout = true;
                }
            } else {
                // Timed out while still pending: shows the order details with the hint for 102 and
                // the payment type hint, plus a call button and the total.
                closeProgress();
                setRightTxt(R.string.ta);

                mBodyLayout.removeAllViews();
                mButtomLayout.removeAllViews();

                mBodyLayout.addView(resultView.createHeaderView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBodyLayout.addView(resultView.createDividerView());

                mBodyLayout.addView(resultView.createEmptyView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBodyLayout.addView(resultView.createDividerView());

                ManagerPaymentResultView.OrderInfoBean orderInfo = new ManagerPaymentResultView.OrderInfoBean();
                orderInfo.num = productNum;
                orderInfo.order = orderSerialNum;
                orderInfo.product = productName;
                orderInfo.status = PaymentRequests2.getPaymentErrorHint(102);
                orderInfo.type = PaymentRequests2.getPaymentHint(paymentType);
                mBodyLayout.addView(resultView.createOrderInfoView(orderInfo, orderType),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBodyLayout.addView(resultView.createDividerView());
                mBodyLayout.addView(resultView.createRetryView(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PhoneUtil.callPhone(ActivityPaymentResult.this, "4000000000", -1);
                    }
                }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mButtomLayout.addView(resultView.createPriceView(totalMoney), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
            break;

        case 201:
        case 501: {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            closeProgress();
            setRightTxt(R.string.ta);

            mBodyLayout.removeAllViews();
            mButtomLayout.removeAllViews();

            // Order types 8, 7 and 15 get the shared status view and action button instead of the
            // order detail layout.
            boolean showBonus = orderType == 8 || orderType == 7
                    || orderType == 15;
            if (showBonus) {
                addStatusViews();
            } else {
                mBodyLayout.addView(resultView.createButtonView(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        launchActionForType(orderType);
                    }
                }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mBodyLayout.addView(resultView.createDividerView());

                mBodyLayout.addView(resultView.createEmptyView(), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                mBodyLayout.addView(resultView.createDividerView());

                ManagerPaymentResultView.OrderInfoBean orderInfo = new ManagerPaymentResultView.OrderInfoBean();
                orderInfo.num = productNum;
                orderInfo.order = orderSerialNum;
                orderInfo.product = productName;
                // The status hint is looked up from the actual code, so 201 and 501 can show
                // different text in the same layout.
                orderInfo.status = PaymentRequests2.getPaymentErrorHint(result);
                orderInfo.type = PaymentRequests2.getPaymentHint(paymentType);
                mBodyLayout.addView(resultView.createOrderInfoView(orderInfo, orderType),
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                mBodyLayout.addView(resultView.createDividerView());
                mBodyLayout.addView(resultView.createRetryView(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PhoneUtil.callPhone(ActivityPaymentResult.this, "4000000000", -1);
                    }
                }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                mButtomLayout.addView(resultView.createPriceView(totalMoney), ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
            break;

        // Unknown codes show only a header, an empty view and the call button, with no order
        // details or price.
        default:
            closeProgress();
            setRightTxt(R.string.ta);
            mBodyLayout.removeAllViews();
            mButtomLayout.removeAllViews();
            mBodyLayout.addView(resultView.createSectionHeaderView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBodyLayout.addView(resultView.createDividerView());
            mBodyLayout.addView(resultView.createEmptyView(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mBodyLayout.addView(resultView.createDividerView());
            mBodyLayout.addView(resultView.createRetryView(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    PhoneUtil.callPhone(ActivityPaymentResult.this, "4000000000", -1);
                }
            }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            break;
        }
    }

    /**
     * Reads the extras into fields and then chooses what to show. It must run after the layout is
     * added because it uses the injected views. Paths that finish their setup early return before
     * the order-type-17 check at the end.
     */
    private void initFromIntent() {
        // resultView is created before any branch so that every later builder call can use it.
        resultView = new ManagerPaymentResultView(this);
        Intent it = getIntent();
        if (it != null) {
            whereFrom = it.getIntExtra("where_from", -1);
            payCode = IntentUtils.getLongOrIntExtra(it, "pay_code", 0L);
            orderCode = IntentUtils.getLongOrIntExtra(it, "order_code", 0L);
            // -100 marks a missing order, payment or exchange type, and the validation below
            // checks for it.
            orderType = it.getIntExtra(ORDER_TYPE_KEY, -100);
            resultType = it.getIntExtra(RESULT_TYPE_KEY, 0);
            paymentType = it.getIntExtra(PAYMENT_TYPE_KEY, -100);
            orderSerialNum = it.getStringExtra(ORDER_SERIAL_NUM_KEY);
            productName = it.getStringExtra(PRODUCT_NAME_KEY);
            totalMoney = it.getDoubleExtra(TOTAL_MONEY_KEY, 0);
            productNum = it.getIntExtra(PRODUCT_NUM_KEY, 0);
            exchangeType = it.getIntExtra(EXCHANGE_TYPE_KEY, -100);
            productId = IntentUtils.getLongOrIntExtra(it, PRODUCT_ID_KEY, 0L);
            advertId = IntentUtils.getLongOrIntExtra(it, ADVERT_ID_KEY, 0L);
            payBonusLink = it.getStringExtra(PAY_BONUS_LINK);

            // whereFrom below 1, including the -1 default, picks R.color.ai; any other value picks
            // R.color.b.
            if (whereFrom < 1) {
                mScrollView.setBackgroundColor(ResourceUtil.getColor(R.color.ai));
            } else {
                mScrollView.setBackgroundColor(ResourceUtil.getColor(R.color.b));
            }

            // order type 32: show a countdown while the payment result is polled
            if (orderType == 32) {
                // Defaults to 30 when PayWaitSecond is absent; the countdown below runs for
                // waitSecond * 1000 ms with 1-second ticks.
                waitSecond = it.getIntExtra("PayWaitSecond", 30);
                loadingView = resultView.createLoadingView();
                ImageView mLoadingView = (ImageView) loadingView.findViewById(R.id.sg);
                // The image's drawable must be an AnimationDrawable, or this cast throws.
                loadingAnimation = (AnimationDrawable) mLoadingView.getDrawable();
                countdownText = (TextView) loadingView.findViewById(R.id.sh);

                mRootLayout.addView(loadingView, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                // The scroll view stays hidden under the loading overlay until showBankResult
                // reveals it; if the timer closes the screen first, it is never shown.
                mScrollView.setVisibility(View.GONE);

                countdownText.setText("" + waitSecond);
                loadingAnimation.start();

                // Payment type 11 starts at 501 and goes straight to the order detail request;
                // other types start at 102 so the countdown ticks poll.
                if (paymentType == 11) {
                    resultStatus = 501;
                } else {
                    resultStatus = 102;
                }

                startCountDown(waitSecond * 1000, 1000, true);

                if (paymentType == 11) {
                    requestOrderStatus();
                } else {
                    // Other payment types send the cash pay request and, 3 seconds later, one
                    // summary poll, unless the cash pay reply has already cleared shouldPoll.
                    startPayPolling();
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (shouldPoll) {
                                cancelAllRequests();
                                requestOrderDetail(); // poll goes here
                            }
                        }
                    }, 3000l);
                }
                // Returning here skips the validation and view building below; initTitleBar still
                // runs afterwards with the extra's resultType.
                return;
            } else if (whereFrom == 99) {
                setBaseBg(ResourceUtil.getColor(R.color.b));
                mPaymentResultItem.setPadding(0, 0, 0, 0);
                mLine2.setVisibility(View.GONE);
                lotteryBean = (PayLotteryBean) it.getSerializableExtra("result_data");
                // resultType is forced to 3 so that initTitleBar, which runs after this method,
                // treats the lottery screen as a success and shows the right text.
                resultType = 3;
                showLotteryResult();
                return;
            } else {
                setBaseBg(ResourceUtil.getColor(R.color.a));
            }
        }

        // A null intent leaves resultType at -1, so this shows the cancelable error message.
        if (it == null || resultType == -1) {
            showCancelableMsg(getString(R.string.u1), R.string.q);
            return;
        } else {
            if (resultType != 0) {
                // A missing order or payment type is accepted only when a serial number is present
                // or the order type is 15 or 8. For example, orderType 8 with no payment type and
                // no serial passes, while orderType -100 with no serial fails.
                if (orderType == -100 || paymentType == -100) {
                    if (TextUtils.isEmpty(orderSerialNum)
                            && (orderType != 15 && orderType != 8)) {
                        showCancelableMsg(getString(R.string.u1), R.string.q);
                        return;
                    }
                }
            }

            // These are the success cases. initTitleBar tests the same condition, so
            // change both together.
            if (resultType == 2 || resultType == 3 || (resultType == 4 && paymentType == 11)) {
                // The bonus page opens on top of this screen, and posting the call defers
                // startActivity until the current setup has returned.
                if (!TextUtils.isEmpty(payBonusLink)) {
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            startActivity(new Intent(ActivityPaymentResult.this, WebViewActivity.class)
                            .putExtra(WebViewActivity.URL_KEY, payBonusLink)
                            .putExtra(WebViewActivity.IS_ACTIVITIES, true));
                        }
                    });

                }
                // The status views are added even when the bonus page opens, so they are in place
                // under it.
                addStatusViews();
            } else {
                if (resultType != 0) {
                    // The 9-second timeout starts through a posted message, after this setup
                    // returns, while the status request below is sent immediately.
                    new Handler().post(new Runnable() {

                        @Override
                        public void run() {
                            startTimeoutTimer();
                        }
                    });

                    // whereFrom 8 and 15 use pay-code requests whose success always renders as 201
                    // or 501; other sources query by order serial and render the parsed status.
                    if (whereFrom == 8) {
                        requestPayQuery();
                    } else if (whereFrom == 15) {
                        requestPayResult();
                    } else {
                        requestOrderResult();
                    }
                } else {
                    // resultType 0 needs both an order type and a serial number. It then shows the
                    // order source, serial and total with a call button and sends no request.
                    if (orderType == -100 || TextUtils.isEmpty(orderSerialNum)) {
                        showCancelableMsg(getString(R.string.u1), R.string.q);
                        return;
                    } else {
                        mBodyLayout.addView(resultView.createFooterView(), ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);
                        mBodyLayout.addView(resultView.createDividerView());
                        mBodyLayout.addView(
                                resultView.createAmountRowView(PaymentRequests2.getOrderSourceName(orderType),
                                        orderSerialNum, totalMoney), ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT);

                        mButtomLayout.addView(resultView.createSubmitView(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                PhoneUtil.callPhone(ActivityPaymentResult.this, "4000000000", -1);
                            }
                        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }
            }

            // Order type 17 hides the title's right drawable; the error paths return before
            // reaching this.
            if (orderType == 17) {
                setRightDrawableVisible(false);
            }
        }
    }

    /**
     * Shared success layout. It stops and clears any timer so the back key can close the screen,
     * adds the status view (variant chosen by exchangeType being 0), and adds an action button
     * that calls launchActionForType with the current order type.
     */
    private void addStatusViews() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        mBodyLayout.addView(resultView.createStatusView(exchangeType == 0), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mButtomLayout.addView(resultView.createActionView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                launchActionForType(orderType);
            }
        }), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Lottery result for whereFrom 99: an action button relabelled with R.string.tu that sends the
     * lottery request, and the draw time from lotteryBean, which must be non-null. The shared
     * BetCart singleton is emptied once the result is shown.
     */
    private void showLotteryResult() {
        if (waitTimeout) {
        }

        View actionView = resultView.createActionView(new OnClickListener() {

            @Override
            public void onClick(View v) {
                launchActionForType(99);
            }
        });

        TextView actionLabel = (TextView) actionView.findViewById(R.id.bml);
        actionLabel.setText(R.string.tu);

        mBodyLayout.addView(resultView.createTimeView(lotteryBean.DrawTime), ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mButtomLayout.addView(actionView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        BetCart.getInstance().clear();
    }
    
    /**
     * Hides the left button. Non-zero result types get title t_ and show the right text only in
     * the success cases that initFromIntent tests; resultType 0 gets title u4 and always shows the
     * right text.
     */
    private void initTitleBar() {
        setLeftVisibility(View.INVISIBLE);
        if (resultType != 0) {
            if (resultType == 2 || resultType == 3 || (resultType == 4 && paymentType == 11)) {
                setRightTxt(R.string.ta);
            }
            setTitle(R.string.t_);
        } else {
            setRightTxt(R.string.ta);
            setTitle(R.string.u4);
        }
    }

    /**
     * Queries payment status by order type, serial and payment type and passes the parsed Status
     * to showResultStatus. An unparseable reply or an error shows the failed view, whose button
     * repeats this same query. The returned key is given to showProgress.
     */
    final void requestOrderResult() {
        String params = PaymentRequests2
                .queryPaymentStatus(this, orderType, orderSerialNum, paymentType, new ApiCallback<JSONObject>(this) {

                    @Override
                    public void onSuccess(JSONObject response) {
                        BeanPayResult bpr = PaymentRequests2.parsePayResult(response.toString());
                        if (bpr != null) {
                            showResultStatus(bpr.Status);
                        } else {
                            showFailedView(new OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    requestOrderResult();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        closeProgress();
                        showFailedView(new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                requestOrderResult();
                            }
                        });
                    }
                });

        showProgress(params, false);
    }

    /**
     * Any successful reply is rendered as 501 without reading the response; an error offers a
     * retry of this request.
     */
    final void requestPayResult() {
        showProgress(null, false);
        String params = PaymentRequests2.requestPayInfo(this, payCode, paymentType, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject response) {
                showResultStatus(501);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                closeProgress();
                showFailedView(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestPayResult();
                    }
                });
            }
        });

        addRequestKey(params);
    }

    /**
     * Works like requestPayResult but uses the pay status request and renders any success as 201,
     * which shows the same layout as 501.
     */
    final void requestPayQuery() {
        showProgress(null, false);
        String params = PaymentRequests2.requestPayStatus(this, payCode, paymentType, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject response) {
                showResultStatus(201);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                closeProgress();
                showFailedView(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        requestPayQuery();
                    }
                });
            }
        });

        addRequestKey(params);
    }

    /**
     * Fetches the order detail by orderCode for the order-type-32 flow. On success it first
     * cancels and clears the countdown, so that timer can no longer close the screen, then shows
     * the bank result if the reply parses. Errors are ignored and the countdown keeps running.
     */
    final void requestOrderStatus() {
        String params = PaymentRequests2.fetchOrderDetail(this, orderCode, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject response) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }

                ConsumeBankBean info = PaymentRequests2.parseConsumeBank(response.toString());
                if (info != null) {
                    showBankResult(info);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

        addRequestKey(params);
    }

    /**
     * Polls the order summary and stores its Status in resultStatus, which the countdown reads; a
     * 501 moves on to requestOrderStatus. Other statuses only update resultStatus, and errors
     * change nothing.
     */
    final void requestOrderDetail() {
        orderDetailKey = PaymentRequests2.fetchOrderSummary(this, orderCode, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject response) {
                BeanPayResult bpr = PaymentRequests2.parsePayResult(response.toString());
                if (bpr != null) {
                    resultStatus = bpr.Status;
                    if (bpr.Status == 501) {
                        requestOrderStatus();
                    }
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

        addRequestKey(orderDetailKey);
    }

    /**
     * Cleared by the first successful cash pay reply; while it is true, the 3-second poll and the
     * countdown ticks may send summary requests.
     */
    boolean shouldPoll = true;

    /**
     * Sends the cash pay request once. Any successful reply, even one that fails to parse, clears
     * shouldPoll and sends one follow-up: the summary request for 102 or an unparsed reply, or the
     * detail request for any other status. An error leaves shouldPoll true, so tick polling
     * continues.
     */
    private void startPayPolling() {
        payCheckKey = PaymentRequests2.requestCashPay(this, payCode, paymentType, new ApiCallback<JSONObject>(this) {

            @Override
            public void onSuccess(JSONObject response) {

                BeanPayResult bpr = PaymentRequests2.parsePayResult(response.toString());
                shouldPoll = false;
                if (bpr != null) {
                    resultStatus = bpr.Status;
                    if (bpr.Status == 102) {
                        requestOrderDetail();
                    } else {
                        requestOrderStatus();
                    }
                } else {
                    requestOrderDetail();
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {

            }
        });

        addRequestKey(payCheckKey);
    }

    /**
     * 9-second timer for the status-query path. The 1 ms interval keeps remainingMillis close to
     * the true remaining time for computePollDelay. When it ends it sets waitTimeout, after which
     * the next 102 shows the pending view.
     */
    final void startTimeoutTimer() {
        countDownTimer = new CountDownTimer(9000L, 1) {

            @Override
            public void onTick(long millisUntilFinished) {
                remainingMillis = millisUntilFinished;
            }

            @Override
            public void onFinish() {
                waitTimeout = true;
            }
        };

        countDownTimer.start();
    }

    // delay until the next 3-second step of the 9-second timeout window
    private boolean computePollDelay() {
        boolean result = true;
        // The ranges are (0,3000], (3000,6000] and (6000,9000], so a value exactly on a boundary
        // gives a delay of 0; for example, 6000 gives 0, not 3000. A value of 0 or less, or over
        // 9000, returns false.
        if (0l < remainingMillis && remainingMillis <= 3000L) {
            postDelay = 3000L - remainingMillis;
        } else if (3000L < remainingMillis && remainingMillis <= 6000L) {
            postDelay = 6000L - remainingMillis;
        } else if (6000L < remainingMillis && remainingMillis <= 9000L) {
            postDelay = 9000L - remainingMillis;
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Closes the screen with RESULT_OK and reports payment_treatment_key as true whatever
     * paymentTreated holds; the countdown paths end here.
     */
    final void finishWithResult() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (loadingAnimation != null) {
            loadingAnimation.stop();
        }

        Intent it = new Intent();
        it.putExtra(PAYMENT_TYPE_KEY, paymentType);
        it.putExtra("payment_treatment_key", true);
        it.putExtra("order_code", orderCode);

        setResult(RESULT_OK, it);
        finish();
    }

    /**
     * The back key closes the screen only when no timer is held. While one is held, the method
     * returns false without passing the key to super.onKeyDown. Unlike the other exits, this
     * result intent carries no payment_treatment_key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (countDownTimer == null) {
                Intent it = new Intent();
                it.putExtra(PAYMENT_TYPE_KEY, paymentType);
                it.putExtra("order_code", orderCode);

                setResult(RESULT_OK, it);
                finish();
                result = true;
            }
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void addViewIntoContent() {
        // The layout is added first because initFromIntent uses the layouts declared in
        // it. initTitleBar runs after it so it sees the final resultType.
        addView(R.layout.e7);
        initFromIntent();
        initTitleBar();
    }

    /**
     * The R.id.apk button closes the screen at any time. It stops the timer and reports
     * paymentTreated, which is true only if a 102 status was seen.
     */
    @Override
    @OnClick({R.id.apk})
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.apk: {
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }

            Intent it = new Intent();
            it.putExtra(PAYMENT_TYPE_KEY, paymentType);
            it.putExtra("payment_treatment_key", paymentTreated);
            it.putExtra("order_code", orderCode);

            setResult(RESULT_OK, it);
            finish();
        }
            break;
        default:
            break;
        }
    }
}
