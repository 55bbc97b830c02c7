/*
 * Shows one consult thread: it reads the consult id from the launching intent, fetches the detail,
 * and fills the header, contact rows, source link and message list from the parsed bean. The
 * loaded detailInfo is shared state that bindConsultDetail, sendReply, toggleFavorite and the
 * source-link click all read, so they need a successful load first. Replies pass validateReply
 * before sendReply, and a rate limit compares against a send time kept in the send button's tag. A
 * successful send appends the reply to the same list the adapter shows. The favorite icon's tag
 * mirrors IsFavorite and decides the result returned on back.
 */
package com.fendenix.advert.publish.consult;

import android.content.Intent;
import android.graphics.drawable.LevelListDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.main.BindBannerActivity;
import com.fendenix.advert.watch.adverttemplate.AdvertLauncher;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import org.json.JSONObject;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Date;

public class MerchantConsultDetailActivity extends BaseActivity
		implements View.OnClickListener
{
	/**
	 * Set by the detail request; later handlers read it without null checks, so they assume the
	 * load succeeded with a non-empty thread.
	 */
	MerchantConsultDetailInfoBean detailInfo;
	/**
	 * Intent extra key for the consult id; a missing extra yields -1, which stops loading.
	 */
	public static final String COUNSELID_KEY = "counselid_key";
	private long counselId;
	
	/**
	 * Favorite icon; its tag holds a Boolean mirroring detailInfo.IsFavorite, which the back
	 * handler reads.
	 */
	@ViewInject(R.id.apj)
	ImageView mRightView;
	@ViewInject(R.id.a1x)
	private RoundedImageView mHeadImg;
	@ViewInject(R.id.a1y)
	TextView mUserPhoneTv;
	@ViewInject(R.id.a1z)
	private TextView mQQTv;
	@ViewInject(R.id.r9)
	private TextView mQQTitleTv;
	@ViewInject(R.id.a20)
	private TextView mPhoneTv;
	@ViewInject(R.id.r5)
	private TextView mPhoneTitleTv;
	@ViewInject(R.id.a21)
	private TextView mMailTv;
	@ViewInject(R.id.rc)
	private TextView mMailTitleTv;
	@ViewInject(R.id.a22)
	private View mFromContent;
	@ViewInject(R.id.a23)
	private TextView mConsultFrom;
	@ViewInject(R.id.a24)
	private ListView mContentListView;
	@ViewInject(R.id.a25)
	EditText mSendTv;
	/**
	 * Its tag stores the Date of the last successful reply, which checkSendInterval compares
	 * against.
	 */
	@ViewInject(R.id.a26)
	Button mSendBtn;
	
	MerchantConsultAdapter2 contentAdapter;
	/**
	 * Trimmed text captured by validateReply, then sent and appended by sendReply.
	 */
	String replyContent;
	/**
	 * Makes the pre-draw listener size and attach the VIP badge only once.
	 */
	boolean compoundDrawableSet;
	
	/**
	 * Values of detailInfo.Type that pick the source link target: 1, 2, 7 and 11 open an advert, 3
	 * a bidding banner, 4 and 6 a product.
	 */
	private final int typeAdvertOne = 1;
	private final int typeAdvertTwo = 2;
	private final int typeBidding = 3;
	private final int typeProductOne = 4;
	private final int typeProductTwo = 6;
	private final int typeAdvertSeven = 7;
	private final int typeAdvertEleven = 11;

	/**
	 * @Title: formatCounselTime
	 * @Description: 格式化时间
	 */
	private String formatCounselTime(Date date) {
		// Builds the time for locally appended replies in the yyyy-MM-dd'T'HH:mm:ss pattern, with
		// a literal T between date and time.
		return DateUtil.formatTime(date.getTime(), "yyyy-MM-dd'T'HH:mm:ss");
	}
	
	/**
	 * Reads the consult id; if it is missing, shows a cancelable message and stops, otherwise
	 * issues the detail request under a progress indicator.
	 */
	private void requestConsultDetail()
	{
		if (getIntent() != null) {
			counselId = IntentUtils.getLongOrIntExtra(getIntent(), COUNSELID_KEY, -1L);
		}
		
		// Either no intent or the default -1 (extra absent) means there is nothing to load.
		if(getIntent() == null || counselId == -1)
		{
			showCancelableMsg(getResources().getString(R.string.a3h), R.string.q);
			return;
		}
		this.showProgress(
				MerchantConsultApi.requestConsultDetail(this, counselId, new ApiCallback<JSONObject>(this) {
					
					@Override
					public void onError(int errCode, String errMsg) {
						closeProgress();
						showCancelableMsg(
								BaseApiHelper.parseErrorMessage(errMsg),
								R.string.q);
					}
					
					@Override
					public void onSuccess(JSONObject object) {
						closeProgress();
						detailInfo =
								MerchantConsultApi.parseDetailInfo(object.toString());
						// An empty thread is treated like a failed load, so bindConsultDetail only
						// runs with at least one message.
						if (detailInfo == null || detailInfo.ContentList == null || detailInfo.ContentList.size() <= 0) {
							showCancelableMsg(getString(R.string.a44), R.string.q);
						}
						else {
							bindConsultDetail();
						}
					}
				}), false);
	}

	/**
	 * Fills every view from detailInfo; runs once per successful load.
	 */
	final void bindConsultDetail() {
		// The tag is set alongside the icon so the back handler can read favorite state from the
		// view.
		if (detailInfo.IsFavorite) {
			this.setRightDrawable(R.drawable.dq);
			mRightView.setTag(new Boolean(true));
		} else {
			this.setRightDrawable(R.drawable.dr);
			mRightView.setTag(new Boolean(false));
		}
		
		ImageLoader
			.with(this)
			.display(detailInfo.PhotoUrl, mHeadImg, BitmapUtils
						.createOptionsForType(3008));
		mUserPhoneTv.setText(detailInfo.CustomerName);
		// The drawable picks its image by level, so the VIP level is used directly as the level.
		final LevelListDrawable drawable = (LevelListDrawable)getResources().getDrawable(R.drawable.gc);
		drawable.setLevel(detailInfo.VipLevel);
		// The text size is read when the view is about to draw, and the badge is sized there.
		mUserPhoneTv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()
		{
			@Override
			public boolean onPreDraw() {
				if (!compoundDrawableSet) {
					// Scales the badge to the text height while keeping its aspect ratio. For
					// example, text size 42 with a 60x30 drawable gives bounds 84x42. The int cast
					// applies to the text size before the multiply.
					drawable.setBounds(0, 0, (int) mUserPhoneTv.getPaint().getTextSize() * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight(), (int) mUserPhoneTv.getPaint().getTextSize());
					mUserPhoneTv.setCompoundDrawables(null, null, drawable, null);
					compoundDrawableSet = true;
				}
				// Returning true lets the current draw proceed.
				return true;
			}
			
		});
		// Each optional contact row is hidden together with its title when its value is empty, and
		// cleared so no stale text remains.
		if (TextUtils.isEmpty(detailInfo.QQ)) {
			mQQTitleTv.setVisibility(View.GONE);
			mQQTv.setVisibility(View.GONE);
			mQQTv.setText("");
		} else {
			mQQTitleTv.setVisibility(View.VISIBLE);
			mQQTv.setVisibility(View.VISIBLE);
			mQQTv.setText(detailInfo.QQ);
		}
		if (TextUtils.isEmpty(detailInfo.Phone)) {
			mPhoneTitleTv.setVisibility(View.GONE);
			mPhoneTv.setVisibility(View.GONE);
			mPhoneTv.setText("");
		} else {
			mPhoneTitleTv.setVisibility(View.VISIBLE);
			mPhoneTv.setVisibility(View.VISIBLE);
			mPhoneTv.setText(detailInfo.Phone);
		}
		if (TextUtils.isEmpty(detailInfo.Email)) {
			mMailTitleTv.setVisibility(View.GONE);
			mMailTv.setVisibility(View.GONE);
			mMailTv.setText("");
		} else {
			mMailTitleTv.setVisibility(View.VISIBLE);
			mMailTv.setVisibility(View.VISIBLE);
			mMailTv.setText(detailInfo.Email);
		}
		
		// Type 10 hides the source row even when a title exists; otherwise the row keeps its
		// layout visibility and only receives the title.
		if (TextUtils.isEmpty(detailInfo.RelatedTitle) || detailInfo.Type == 10) {
			mFromContent.setVisibility(View.GONE);
		}
		else {
			mConsultFrom.setText(detailInfo.RelatedTitle);
		}
		
		// The adapter is given the ContentList instance that sendReply appends to, and
		// notifyDataSetChanged then refreshes the list.
		contentAdapter = new MerchantConsultAdapter2(this, detailInfo.ContentList);
		mContentListView.setAdapter(contentAdapter);
	}

	private void initTitleAndList()
	{
		this.setTitle(R.string.a3f);
		// Always-scroll keeps the newest message in view when a reply is appended.
		mContentListView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
	}
	
	/**
	 * Sends replyContent, so it must follow a validateReply call that returned true and set it.
	 */
	private void sendReply()
	{
		showProgressDialog(MerchantConsultApi.requestReply(this, counselId, replyContent, new ApiCallback<JSONObject>(
				this) {
			@Override
			public void onSuccess(JSONObject object) {
				closeProgressDialog();
				// The time is recorded only on success, so a failed send does not start the
				// five-minute wait.
				mSendBtn.setTag(new Date());
				MerchantConsultDetailInfoBean.ConsultContentBean bean = new MerchantConsultDetailInfoBean.ConsultContentBean();
				bean.Content = replyContent;
				bean.CounselTime = formatCounselTime(new Date());
				// The echoed entry gets Type 1, the type used for replies sent from this screen.
				bean.Type = 1;
				detailInfo.ContentList.add(bean);
				if (contentAdapter != null) {
					contentAdapter.notifyDataSetChanged();
				}
				// The buffer and input are cleared only on success, so a failed send keeps the
				// typed text.
				replyContent = "";
				mSendTv.setText("");
			}

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgressDialog();
				ToastUtil.showIconToast(MerchantConsultDetailActivity.this, -1,
						BaseApiHelper.parseErrorMessage(errMsg), 0);
			}
		}), false);
	}

	/**
	 * Returns true only for non-empty input outside the rate limit, and stores the trimmed text as
	 * a side effect.
	 */
	private boolean validateReply() {
		boolean result = false;
		if (TextUtils.isEmpty(mSendTv.getText().toString())) {
			ToastUtil.showIconTextToast(this, -1, R.string.a3k, 0);
		} else {
			if (checkSendInterval()) {
				replyContent = mSendTv.getText().toString().trim();
				result = true;
			}
		}
		return result;
	}

	// Replies must be at least five minutes apart
	private boolean checkSendInterval() {
		Date sendTag = (Date) mSendBtn.getTag();
		if (sendTag != null) {
			// Whole seconds elapsed since the last successful send.
			long seconds = (new Date().getTime() - sendTag.getTime()) / 1000;
			if (seconds < 5 * 60) {
				// Shows the remaining minutes as 5 minus the whole elapsed minutes: 90 seconds
				// elapsed gives 5 - 1 = 4.
				ToastUtil.showIconToast(
						this,
						-1,
						MessageFormat.format(
								getString(R.string.a3l),
								String.valueOf(5 - seconds / 60)),
						0);
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Disables the icon until the request answers so taps cannot overlap requests; every callback
	 * re-enables it.
	 */
	private void toggleFavorite()
	{
		mRightView.setEnabled(false);
		// When currently a favorite, the success path clears the flag, tag and icon; the other
		// branch sets all three.
		if (detailInfo.IsFavorite) {
			ArrayList<Long> counselIds = new ArrayList<Long>();
			counselIds.add(counselId);
			MerchantConsultApi.requestConsultsByIds(this, counselIds, new ApiCallback<JSONObject>(this)
			{

				@Override
				public void onSuccess(JSONObject object) {
					mRightView.setEnabled(true);
					mRightView.setTag(new Boolean(false));
					MerchantConsultDetailActivity.this.setRightDrawable(R.drawable.dr);
					detailInfo.IsFavorite = false;
					ToastUtil.showIconTextToast(MerchantConsultDetailActivity.this, -1, R.string.a3j, 0);
				}

				@Override
				public void onError(int errCode, String errMsg) {
					ToastUtil.showIconToast(MerchantConsultDetailActivity.this, -1, BaseApiHelper.parseErrorMessage(errMsg), 0);		
					mRightView.setEnabled(true);
				}
				
			});
		}
		else {
			MerchantConsultApi.requestDeleteConsult(this, counselId, new ApiCallback<JSONObject>(this)
			{

				@Override
				public void onSuccess(JSONObject object) {
					mRightView.setEnabled(true);
					mRightView.setTag(new Boolean(true));
					MerchantConsultDetailActivity.this.setRightDrawable(R.drawable.dq);
					detailInfo.IsFavorite = true;
					ToastUtil.showIconTextToast(MerchantConsultDetailActivity.this, -1, R.string.a3i, 0);
				}

				@Override
				public void onError(int errCode, String errMsg) {
					ToastUtil.showIconToast(MerchantConsultDetailActivity.this, -1, BaseApiHelper.parseErrorMessage(errMsg), 0);		
					mRightView.setEnabled(true);
				}
				
			});
		}
	}
	
	/**
	 * Adds the layout first, because initTitleAndList and the load's callbacks use its views.
	 */
	@Override
	public void addViewIntoContent() {
		this.addView(R.layout.d6);
		requestConsultDetail();
		initTitleAndList();
	}

	@OnClick({R.id.apf, R.id.a26, R.id.apj, R.id.a23})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			// Back returns RESULT_OK only when the tag is a Boolean false (not a favorite). A null
			// tag, meaning the detail never loaded, leaves the default result.
			Object tag = mRightView.getTag();
			if ((tag != null) && !(Boolean) tag)
				setResult(RESULT_OK);
			
			finish();
			break;
		case R.id.a26:
			if (validateReply()) {
				sendReply();
			}
			break;
		case R.id.apj:
			toggleFavorite();
			break;
		// Routes by detailInfo.Type; a zero id or an unlisted type does nothing.
		case R.id.a23:
			Intent intent = null;
			switch (detailInfo.Type) {
			case typeAdvertOne:
			case typeAdvertTwo:
			case typeAdvertSeven:
			case typeAdvertEleven:
				// Adverts open through AdvertLauncher directly, so intent stays null here.
				if (detailInfo.AdvertId != 0) {
					AdvertLauncher.openOtherAdvert(this, detailInfo.AdvertId);
				}
				break;
			case typeBidding:
				if (detailInfo.BiddingId != 0) {
					intent = new Intent(this, BindBannerActivity.class);
					intent.putExtra("bind_banner_id",
							detailInfo.BiddingId);
				}
				break;
			case typeProductOne:
			case typeProductTwo:
				if (detailInfo.ProductId != 0) {
					intent = new Intent(this, SilverProductDetailActivity.class);
					intent.putExtra("product_id_key",
							detailInfo.ProductId);
					intent.putExtra("is_from_consult", true);
					intent.putExtra("silver_type_key",
							detailInfo.Type == typeProductTwo ? false : true);
				}
				break;
			default:
				break;

			}
			if (intent != null) {
				startActivity(intent);
			}
			break;
		}
	}
}
