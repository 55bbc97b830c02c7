/*
 * Shows the details of one lottery ticket. addViewIntoContent reads the ticket code from the
 * intent and starts requestLotteryDetail. A successful response is parsed into detailBean, and
 * bindLotteryDetail fills the views according to the waiting, won or lost status. onClick handles
 * back, prize detail, share and new bet. The prize-detail and share actions check detailBean and
 * do nothing until a response has been parsed.
 */
package com.fendenix.advert.watch.lottery;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.consts.ShareRequestParamsBean;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.CanInScrollviewListView;
import com.mz.platform.widget.LuckyNumberView;
import com.fendenix.advert.R;

import org.json.JSONObject;

/**
 * 彩票详情
 */
public class LotteryDetailActivity extends BaseActivity {

	/**
	 * Intent extra key for the ticket code; addViewIntoContent passes -1L as the default when
	 * reading it.
	 */
	public static final String TAG_LOTTERY_CODE = "tag_lottery_code";

	@ViewInject(R.id.a0a)
	private RelativeLayout mTopBg;
	@ViewInject(R.id.a0b)
	private TextView mIssueNum;
	@ViewInject(R.id.a0d)
	private TextView mOrderMoney;
	@ViewInject(R.id.a0n)
	private TextView mLotteryStatus;
	@ViewInject(R.id.a0l)
	private ImageView mTopIcon;
	@ViewInject(R.id.a0k)
	private TextView mVipIncrease;
	@ViewInject(R.id.a0j)
	private TextView mCahsTxt;
	@ViewInject(R.id.a0g)
	private TextView mSilverTxt;
	@ViewInject(R.id.a0f)
	private TextView mSilver;
	@ViewInject(R.id.a0i)
	private TextView mCash;
	@ViewInject(R.id.a0r)
	private RelativeLayout mOpenTimeWrapper;
	@ViewInject(R.id.a0t)
	private TextView mOpenTime;
	@ViewInject(R.id.a0w)
	private TextView mBetTxt;
	@ViewInject(R.id.a0x)
	private TextView mTimeTxt;
	@ViewInject(R.id.a0q)
	private LuckyNumberView mLuckyNumber;
	@ViewInject(R.id.a0o)
	private RelativeLayout mLuckyNumberWrapper;
	@ViewInject(R.id.a0y)
	private CanInScrollviewListView mListView;
	@ViewInject(R.id.a0u)
	private Button mGoDetail;

	/**
	 * Ticket code sent to requestTicketDetail; it keeps the field default 0 when the activity has
	 * no intent.
	 */
	private long lotteryCode;
	/**
	 * 彩票状态 1=等待开奖，2=中奖，3=未中奖
	 */
	public static final int LOTTERY_STATUS_WAITING = 1;
	public static final int LOTTERY_STATUS_WIN = 2;
	public static final int LOTTERY_STATUS_LOST = 3;
	/**
	 * Assigned only in onSuccess, from a non-null parse result; bindLotteryDetail and onClick both
	 * check it for null before using it.
	 */
	LotteryDetailBean detailBean;

	@Override
	public void addViewIntoContent() {
		addView(R.layout.cx);
		setTitle(R.string.aw4);
		setRightDrawable(R.drawable.fp);
		Intent intent = getIntent();
		if (intent != null) {
			lotteryCode = IntentUtils.getLongOrIntExtra(intent, TAG_LOTTERY_CODE, -1L);
		}
		// The request starts after the intent has been read, so it is built with the received
		// lotteryCode.
		requestLotteryDetail();
	}

	/**
	 * Every attempt, including retries from the failed view, reuses the same lotteryCode; the
	 * final false argument is passed to showProgress together with the request handle.
	 */
	final void requestLotteryDetail() {
		showProgress(LotteryApi.requestTicketDetail(this, lotteryCode, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int arg1, String data) {
				closeProgressDialog();
				// The failed view's click calls this method again, so a user retry runs the same
				// request.
				showFailedView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						requestLotteryDetail();
					}
				});
				String message = BaseApiHelper.parseErrorMessage(data);
				ToastUtil.showText(LotteryDetailActivity.this, message);
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				String json = result.toString();
				// Binding happens only when the response text is non-empty and parses to a bean;
				// otherwise the progress closes and the views keep their layout state.
				if (!TextUtils.isEmpty(json)) {
					detailBean = LotteryApi.parseLotteryDetail(json);
					if (detailBean != null) {
						bindLotteryDetail();
					}
				}

			}
		}), false);
	}

	/**
	 * Fills the header, then the status-specific block, then the parts shared by all statuses. A
	 * status other than 1, 2 or 3 matches no branch, but the shared fields below are still filled.
	 */
	final void bindLotteryDetail() {
		if (detailBean != null) {
			// 设置数据
			mIssueNum.setText(ResourceUtil.getFormattedString(R.string.ay4, detailBean.LotteryCodeView));
			mOrderMoney.setText(MoneyUtils.formatMoney(detailBean.BetSilverAmount, false, 0));

			if (detailBean.LotteryStatus == LOTTERY_STATUS_LOST) {
				// 未中奖
				mLotteryStatus.setTextColor(ResourceUtil.getColor(R.color.y));
				mLotteryStatus.setText(R.string.ay0);

				// For a lost ticket, silver and cash both show the same ay3 text rather than
				// amounts.
				mSilver.setText(R.string.ay3);
				mCash.setText(R.string.ay3);
				mCash.setVisibility(View.VISIBLE);
				mTopBg.setBackgroundResource(R.color.al);
				mTopIcon.setImageResource(R.drawable.v5);
			}
			else if (detailBean.LotteryStatus == LOTTERY_STATUS_WAITING) {
				// 等待开奖
				mLotteryStatus.setText(R.string.axy);

				// Before the draw there are no drawn numbers, so the lucky-number row is hidden
				// and the draw time row is shown instead.
				mLuckyNumberWrapper.setVisibility(View.GONE);
				mOpenTimeWrapper.setVisibility(View.VISIBLE);
				mOpenTime.setText(DateUtil.reformatDate(detailBean.DrawTime, "yyyy-MM-dd HH:mm:ss"));

				mSilver.setText(R.string.ay3);
				mCash.setText(R.string.ay3);
				mCash.setVisibility(View.VISIBLE);
				mTopBg.setBackgroundResource(R.color.ak);
				mTopIcon.setImageResource(R.drawable.v6);
			} else if (detailBean.LotteryStatus == LOTTERY_STATUS_WIN) {
				// 中奖
				mLotteryStatus.setTextColor(ResourceUtil.getColor(R.color.y));
				mLotteryStatus.setText(R.string.axz);
				mSilver.setTextColor(ResourceUtil.getColorStateList(R.color.a5));
				mSilver.setText(MoneyUtils.formatMoney(detailBean.WinSilverAmount, false, 0));
				mSilverTxt.setVisibility(View.VISIBLE);
				// Silver is always shown for a win, but the cash and VIP rows appear only for
				// non-zero amounts; cash is formatted with (true, 2) and silver with (false, 0).
				if (detailBean.WinCashAmount != 0) {
					mCash.setTextColor(ResourceUtil.getColorStateList(R.color.a5));
					mCash.setText(MoneyUtils.formatMoney(detailBean.WinCashAmount, true, 2));
					mCash.setVisibility(View.VISIBLE);
					mCahsTxt.setVisibility(View.VISIBLE);
				}
				if (detailBean.WinVipAmount != 0) {
					// The formatted text goes through Html.fromHtml, so markup in the xf string
					// resource is rendered.
					mVipIncrease.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.xf, detailBean.WinVipAmount)));
					mVipIncrease.setVisibility(View.VISIBLE);
				}
				mTopBg.setBackgroundResource(R.color.am);
				mTopIcon.setImageResource(R.drawable.v7);
			}
			mBetTxt.setText(ResourceUtil.getFormattedString(R.string.ay1, detailBean.BetCount));
			mTimeTxt.setText(ResourceUtil.getFormattedString(R.string.ay2, detailBean.Magnification));
			mLuckyNumber.setTextColor(ResourceUtil.getColorStateList(R.color.y));
			mLuckyNumber.setTextSize(ResourceUtil.getDimensionPixelSize(R.dimen.nk));
			// The same three drawn numbers go to the header view and, as an array, to
			// LuckyNumberAdapter together with BetList and the status.
			String[] lotteryNumbers = new String[] { detailBean.LotteryNumber1, detailBean.LotteryNumber2, detailBean.LotteryNumber3 };
			mLuckyNumber.setNumbers(detailBean.LotteryNumber1, detailBean.LotteryNumber2, detailBean.LotteryNumber3);
			LuckyNumberAdapter adapter = new LuckyNumberAdapter(this, detailBean.BetList, lotteryNumbers, detailBean.LotteryStatus);
			mListView.setAdapter(adapter);
			// The prize-detail button appears only once the draw is over, that is, for a won or
			// lost ticket.
			if (detailBean.LotteryStatus != LOTTERY_STATUS_WAITING) {
				mGoDetail.setVisibility(View.VISIBLE);
			}
		}

	}

	@OnClick({ R.id.apj, R.id.a0u, R.id.apf, R.id.a09 })
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.a0u:
			if (detailBean != null) {
				Intent intent = new Intent(this, LotteryWinPrizeDetailActivity.class);
				// Passes the LotteryCode from the parsed bean, not the lotteryCode field read from
				// the intent.
				intent.putExtra("lottery_code", detailBean.LotteryCode);
				startActivity(intent);
			}
			break;
		case R.id.apj:
			if (detailBean != null) {
				ShareRequestParamsBean shareRequestParamsBean = new ShareRequestParamsBean();

				// 是否中奖
				if (detailBean.LotteryStatus == LotteryDetailActivity.LOTTERY_STATUS_WIN) {
					shareRequestParamsBean.lottery_code = detailBean.LotteryCode;
					shareRequestParamsBean.ticket_code = detailBean.TicketCode;
				} else {
					shareRequestParamsBean.lottery_code = 0;
					shareRequestParamsBean.ticket_code = 0;
				}
				BaseApiHelper.submitShareRequest(this, BaseApiHelper.emptyText24, 1009, shareRequestParamsBean);
			}
			break;
		case R.id.a09: {
			// Opens bet confirmation with no extras, whatever the state of detailBean.
			startActivity(new Intent(this, LotteryConfirmBetActivity.class));
			break;
		}
		}
	}
}
