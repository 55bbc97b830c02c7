/*
 * Profile page for one circle user or business. Whenever it resumes, it reads user_code,
 * user_account and follow_type from the intent, fetches the profile and binds name, gender, VIP
 * and verification badges, labels, area and up to three recent pictures. The follow icon either
 * follows at once (error 4004 asks for an image code and retries) or unfollows after a confirm
 * dialog. followBusy blocks overlapping requests while one is pending. A successful request
 * changes FollowStatus locally, redraws the icon and notifies CircleListenerHub; leaving the page
 * returns the latest status as follow_status.
 */
package com.fendenix.advert.watch.circle.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.IconTextView;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.label.FlowListView;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;
import com.fendenix.advert.watch.circle.trends.PersonalTrendsActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 圈子 - 单个好友/商家历史活动页面
 */
public class CircleDetailsActivity extends BaseActivity {

	@Override
	public void addViewIntoContent() {
		addView(R.layout.bd);
		setTitle(R.string.b1i);
	}
	
	@Override
	protected boolean needsMineListener() {
		return true;
	}
	
	@Override
	protected void refreshOnResume() {
		loadIntentExtras();
	}

	@ViewInject(R.id.ol)
	private RoundedImageView mRivLogo;
	@ViewInject(R.id.om)
	private ImageView mIvConcern;
	@ViewInject(R.id.on)
	private IconTextView mItvName;
	@ViewInject(R.id.op)
	private ImageView mIvVip;
	@ViewInject(R.id.oq)
	private ImageView mIvAuth;
	@ViewInject(R.id.oo)
	private LinearLayout mLlImage;
	@ViewInject(R.id.os)
	private RelativeLayout mRllable;
	@ViewInject(R.id.ot)
	private FlowListView mFlvlable;
	@ViewInject(R.id.ou)
	private TextView mTvNoLable;

	@ViewInject(R.id.oy)
	private TextView mTvArea;
	@ViewInject(R.id.ov)
	private TextView mTvShop;
	@ViewInject(R.id.ow)
	private View mViewShopLine;
	@ViewInject(R.id.p2)
	private LinearLayout mLlvDynamic;
	
	/**用户code**/
	private long userCode;
	/**用户account**/
	private String userAccount;
	/**关注类型**/
	private int followType;

	/**
	 * True while a follow or unfollow request is pending or its confirm dialog is open, so
	 * repeated taps on the icon send no duplicate requests.
	 */
	boolean followBusy;
	/**
	 * Only the first fetch shows a progress indicator; later refreshes run without one.
	 */
	private boolean firstLoad = true;
	
	/**
	 * Last fetched profile, null until a fetch succeeds. toggleFollow, openTrends,
	 * openBusinessDetail and previewLogo check it for null before use.
	 */
	ProfilePageBean profilePage;

	/**
	 * Back goes through finishWithResult so the caller receives the current follow status.
	 */
	@Override
	public void onBackPressed() {
		finishWithResult();
	}

	/**
	 * Reloading here fetches the profile again when the user returns from the business, trends or
	 * image pages opened from this one.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loadIntentExtras();
	}
	
	@OnClick({ R.id.apf, R.id.ol, R.id.ov, R.id.om, R.id.oz})
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ol:
			previewLogo();
			break;
		case R.id.om:
			toggleFollow();
			break;
		case R.id.ov:
			openBusinessDetail();
			break;
		case R.id.oz:
			openTrends();
			break;
		case R.id.apf:
			finishWithResult();
			break;
		default:
			break;
		}
	}
	
	/** 关注该用户，code 为验证码，可为空 **/
	final void follow(String code) {
		SecFollowItemBean post = new SecFollowItemBean();
		// Needs profilePage and its PersonInfo loaded; toggleFollow calls this only after checking
		// profilePage. followType comes from the intent or is set to 2 by bindProfile.
		post.UserCode = profilePage.PersonInfo.UserCode;
		post.FollowingType = followType;
		String requestId = CircleApi.followSingleContact(this, post, code, new ApiCallback<JSONObject>(this) {

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				// 4004 时弹出验证码输入框，输入后重新关注
				if (BaseApiHelper.parseErrorCode(errMsg) == 4004) {
					String id = BaseApiHelper.parseErrorMessage(errMsg);
					new ImageVerifyDialog(CircleDetailsActivity.this, new ImageVerifyListener() {

						@Override
						public void onCancel() {

						}

						@Override
						public void onCodeInput(String code) {
							// An empty input does nothing, leaving the follow status unchanged.
							if (!TextUtils.isEmpty(code)) {
								follow(code);
							}
						}
					}, R.string.b07, id, R.string.ah, R.string.o).show();
				} else {
					ToastUtil.showText(CircleDetailsActivity.this, BaseApiHelper.parseErrorMessage(errMsg));
				}
				
				followBusy = false;
			}

			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				
				// Following adds the personal follow to the current state: 0 (none) becomes 1 and
				// 2 (business only) becomes 3. Any other value is left unchanged.
				switch (profilePage.FollowStatus) {
				case 0:
					profilePage.FollowStatus = 1;
					break;
				case 2:
					profilePage.FollowStatus = 3;
					break;
				default:
					break;
				}

				updateFollowIcon();
				
				String tip = null;
				// A positive OrgCode means a business is attached, the same test that shows the
				// shop row, so a different toast string is formatted.
				if (profilePage.OrgCode > 0) {
					tip = ResourceUtil.getFormattedString(R.string.azu, getDisplayName());
				} else {
					tip = ResourceUtil.getFormattedString(R.string.azv, getDisplayName());
				}
				ToastUtil.showText(CircleDetailsActivity.this, tip);
				// 添加联系人或商家后通知圈子列表刷新
				CircleListenerHub.getInstance().notifyStatusChange(true, 14);
				
				followBusy = false;
			}
		});
		// When dispatch fails, requestId is null; the flag is then reset below so the icon can be
		// tapped again.
		showProgress(requestId, false);
		
		/* If dispatching failed, assume following is not in progress */
		if (requestId == null) {
			followBusy = false;
		}
	}
	
	private void loadIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			// The value may be stored as a long or an int, and -1 means absent. The scan page
			// passes only user_account, so userCode stays -1 there.
			userCode = IntentUtils.getLongOrIntExtra(intent, "user_code", -1L);
			userAccount = intent.getStringExtra("user_account");
			// Defaults to 1 when the extra is missing.
			followType = intent.getIntExtra("follow_type", 1);

			loadProfile();
		} else {
			// Without an intent there is nothing to look up, so the page closes.
			finishWithResult();
		}
	}

	private void finishWithResult() {
		/* 返回最新的关注状态 */
		if (profilePage != null) {
			setResult(Activity.RESULT_OK, new Intent().putExtra("follow_status", profilePage.FollowStatus));
		}
		finish();
	}
	
	private void loadProfile() {
		if (firstLoad) {
			firstLoad = false;
			showProgress(fetchProfile(), false);
		} else {
			fetchProfile();
		}
	}

	private String fetchProfile() {
		return CircleApi.requestUserByCodeOrAccount(this, userCode, userAccount, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				// The JSON is turned back into a string and parsed into a fresh bean that replaces
				// the previous profile.
				profilePage = CircleApi.parseProfilePage(result.toString());
				bindProfile();
			}

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				ToastUtil.showText(CircleDetailsActivity.this, BaseApiHelper.parseErrorMessage(errMsg));
				// A failed fetch closes with finish rather than finishWithResult, so no
				// follow_status is returned.
				finish();
			}
		});
	}
	
	final void bindProfile() {
		// Missing profile or person info leaves all views as they were.
		if (profilePage == null || profilePage.PersonInfo == null)
			return;

		PersonInfoBean info = profilePage.PersonInfo;

		ImageLoader.with(this).load(info.PhotoUrl, mRivLogo, BitmapUtils.createOptionsForType(3026));
		String displayName = info.UserName;
		if (TextUtils.isEmpty(displayName)) {
		}
		mItvName.setText(displayName);
		
		// 确定性别标识icon
		switch (info.Gender) {
			case 0:
				mItvName.setIconRes(0);
				break;
			case 1:
				mItvName.setIconRes(R.drawable.o0);
				break;
			case 2:
				mItvName.setIconRes(R.drawable.oq);
				break;
			default:
				break;
		}
		
		int vipIcon = 0;
		// 确定vip的icon
		switch (info.VipLevel) {
			case 0:
				vipIcon = 0;
				break;
			case 1:
				vipIcon = R.drawable.oj;
				break;
			case 2:
				vipIcon = R.drawable.ok;
				break;
			case 3:
				vipIcon = R.drawable.ol;
				break;
			case 4:
				vipIcon = R.drawable.om;
				break;
			case 5:
				vipIcon = R.drawable.on;
				break;
			case 6:
				vipIcon = R.drawable.oo;
				break;
			case 7:
				vipIcon = R.drawable.op;
				break;
			default:
				vipIcon = 0;
				break;
		}
		
		if (vipIcon > 0) {
			mIvVip.setImageResource(vipIcon);
			mIvVip.setVisibility(View.VISIBLE);
		} else {
			mIvVip.setVisibility(View.GONE);
		}
		
		int authIcon = 0;
		// 确定认证标识icon
		if (info.IsIdentityVerified && !info.IsPhoneVerified) {
			// 身份认证
			authIcon = R.drawable.qw;
		} else if (!info.IsIdentityVerified && info.IsPhoneVerified) {
			// 手机认证
			authIcon = R.drawable.qy;
		} else if (info.IsIdentityVerified && info.IsPhoneVerified) {
			// 身份认证和手机认证
			authIcon = R.drawable.qw;
		}
		
		if (authIcon > 0) {
			mIvAuth.setImageResource(authIcon);
			mIvAuth.setVisibility(View.VISIBLE);
		} else {
			mIvAuth.setVisibility(View.GONE);
		}
		
		// The badge row is hidden only when neither badge is shown.
		if (vipIcon > 0 || authIcon > 0) {
			mLlImage.setVisibility(View.VISIBLE);
		} else {
			mLlImage.setVisibility(View.GONE);
		}
		
		// 如果是本人，不需要关注按钮
		if (profilePage.PersonInfo != null && AppConfig.currentLogin != null && profilePage.PersonInfo.UserCode != AppConfig.currentLogin.CustomerId) {
			// The icon is refreshed only for another user's profile. With no login, the
			// own-profile strings are used.
			updateFollowIcon();
			
			mTvNoLable.setText(ResourceUtil.getString(R.string.b1p));
			if (profilePage.OrgCode > 0) {
				mTvShop.setText(ResourceUtil.getString(R.string.b1l));
			}
		} else {
			mTvNoLable.setText(ResourceUtil.getString(R.string.b1o));
			if (profilePage.OrgCode > 0) {
				mTvShop.setText(ResourceUtil.getString(R.string.b1k));
			}
		}
		
		List<LabelInfoBean> items = profilePage.PersonCustomizeLabel;
		
		if (items != null && items.size() > 0) {
			mFlvlable.setLabelsCompact((ArrayList<LabelInfoBean>) profilePage.PersonCustomizeLabel, true);
			mRllable.setVisibility(View.VISIBLE);
			mTvNoLable.setVisibility(View.GONE);
		} else {
			mRllable.setVisibility(View.GONE);
			mTvNoLable.setVisibility(View.VISIBLE);
		}
		
		// Non-empty parts are joined with single spaces. For example, province "A", empty city and
		// district "C" give "A C".
		String strProvince = TextUtils.isEmpty(info.Province) ? "" : info.Province + " ";
		String strCity = TextUtils.isEmpty(info.City) ? "" : info.City + " ";
		String strDistrict = TextUtils.isEmpty(info.District) ? "" : info.District;
		String area = strProvince + strCity + strDistrict;
		mTvArea.setText(area);


		showDynamicPictures();
		
		if (profilePage.OrgCode > 0) {
			mTvShop.setVisibility(View.VISIBLE);
			mViewShopLine.setVisibility(View.VISIBLE);
			// For a business profile opened by account, as from the scan page, followType becomes
			// 2. This affects later follow requests and the merchant flag that openTrends passes
			// on.
			if (!TextUtils.isEmpty(userAccount)) {
				followType = 2;
			}
		} else {
			mTvShop.setVisibility(View.GONE);
			mViewShopLine.setVisibility(View.GONE);
		}
		
	}

	/**
	 * 显示动态图片，最多显示三张
	 */
	private void showDynamicPictures() {
		// Clearing first matters because this runs on every refresh and would otherwise append
		// duplicate views.
		mLlvDynamic.removeAllViews();
		ArrayList<PictureBean> pictureList = (ArrayList<PictureBean>) profilePage.MsgPicList;
		if (pictureList != null && pictureList.size() > 0) {
			if (pictureList.size() > 3) {
				// Only the first three pictures are kept; five pictures yield views for items 0, 1
				// and 2. The copy leaves profilePage.MsgPicList unchanged.
				pictureList = new ArrayList<PictureBean>(pictureList.subList(0, 3));
			}

			String url = null;
			for (int i = 0; i < pictureList.size(); i++) {
				PictureBean item = pictureList.get(i);
				if (item != null) {
					url = item.PictureUrl;
				} else {
					// A null entry still gets a view, loaded with a null url.
					url = null;
				}
				// createPictureView adds each view to the row as it is created, so pictures appear
				// in list order.
				ImageLoader.with(this).load(url, createPictureView(), BitmapUtils.createOptionsForType(3027));
			}

			mLlvDynamic.setVisibility(View.VISIBLE);
		} else {
			mLlvDynamic.setVisibility(View.GONE);
		}
	}

	/**
	 * 创建显示图片的ImageView
	 */
	private ImageView createPictureView() {
		ImageView imageView = new ImageView(this);
		mLlvDynamic.addView(imageView);
		// The views are square because both sides use one dimension, with a right margin between
		// pictures.
		int width = ResourceUtil.getDimensionPixelOffset(R.dimen.ck);
		int height = width;
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
		params.rightMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.r);
		imageView.setLayoutParams(params);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		return imageView;
	}
	
	final void updateFollowIcon() {
		switch (profilePage.FollowStatus) {
		// 未关注
		case 0:
			mIvConcern.setImageResource(R.drawable.al);
			break;

		// 已关注单个好友
		case 1:
			mIvConcern.setImageResource(R.drawable.y);
			break;

		// 已关注商家，未关注商家好友
		case 2:
			mIvConcern.setImageResource(R.drawable.an);
			break;

		// 同时关注商家和商家好友
		case 3:
			mIvConcern.setImageResource(R.drawable.af);
			break;

		default:
			break;
		}
		// The touch area is widened on every call, even when an out-of-range status leaves the
		// image unchanged.
		KeyboardUtil.expandTouchArea(mIvConcern, 60);
	}

	/**
	 * 跳转到个人动态页面
	 */
	private void openTrends() {
		boolean isFromMerchant = false;
		// followType 2 is set for business profiles opened by account.
		if (followType == 2) {
			isFromMerchant = true;
		}
		if (profilePage != null && profilePage.PersonInfo != null) {
			startActivity(new Intent(this, PersonalTrendsActivity.class)
					.putExtra("tag_personal_is_from_merchant", isFromMerchant)
					.putExtra("tag_user_id", profilePage.PersonInfo.UserCode)
					.putExtra("tag_org_code", profilePage.OrgCode));
		}
	}
	
	/**
	 * 跳转商家详情页面
	 */
	private void openBusinessDetail() {
		if (profilePage != null) {
			// The current status is passed on; the page refetches in onResume after returning, to
			// pick up any change made there.
			startActivity(new Intent(this, BusinessDetailActivity.class)
					.putExtra("enterprise_id", profilePage.OrgCode)
					.putExtra("follow_status", profilePage.FollowStatus)
					.putExtra("comefrom", 13));
		}
	}

	private void previewLogo() {
		PersonInfoBean info = profilePage != null ? profilePage.PersonInfo : null;
		// The viewer opens only when a photo url exists, with a one-item list at position 0.
		if (info != null && !TextUtils.isEmpty(info.PhotoUrl)) {
			ArrayList<String> pictureList = new ArrayList<String>();
			pictureList.add(info.PhotoUrl);

			startActivity(new Intent(this, ImageViewActivity.class).putStringArrayListExtra("imagePathKey",
					pictureList).putExtra("imagePositionKey", 0));
		}
	}

	private void toggleFollow() {
		if (profilePage == null) {
			return;
		}
		// States without the personal follow (0 and 2) follow at once; states with it (1 and 3)
		// ask for confirmation first. Any other status does nothing.
		switch (profilePage.FollowStatus) {
		// 未关注，直接调用关注接口
		case 0:
			// 已关注商家，未关注商家好友
		case 2:
			if (!followBusy) {
				try {
					// The flag is set before the call and reset if follow throws synchronously, so
					// a thrown error cannot leave taps blocked.
					followBusy = true;
					follow(null);
				}
				catch (Exception e) {
					followBusy = false;
				}
			}
			break;

		// 已关注单个好友（需弹窗确认取消关注）
		case 1:
			// 同时关注商家和商家好友
		case 3:
			if (!followBusy) {
				// The flag stays set while the dialog is open; the second button or unfollow's
				// result clears it.
				followBusy = true;
				showUnfollowDialog();
			}
			break;

		default:
			break;
		}
	}

	private void showUnfollowDialog() {
		final OptionDialog dialog = new OptionDialog(this, ResourceUtil.getFormattedString(R.string.b2q, getDisplayName()), null);
		// The first button dismisses and unfollows; the second dismisses and clears followBusy.
		dialog.setFirstButton(R.string.o, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				
				try {
					unfollow();
				} catch (Exception e) {
					followBusy = false;
				}
			}
		});
		dialog.setSecondButton(R.string.ah, new ButtonListener() {
			@Override
			public void onAction() {
				dialog.dismiss();
				followBusy = false;
			}
		});
		dialog.show();
	}
	
	/** 取消关注该用户 **/
	final void unfollow() {
		showProgress(CircleApi.cancelFollow(this, profilePage.PersonInfo.UserCode, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject result) {
				closeProgress();
				
				// Unfollowing removes the personal follow: 1 becomes 0 and 3 becomes 2, the
				// reverse of follow.
				switch (profilePage.FollowStatus) {
				case 1:
					profilePage.FollowStatus = 0;
					break;
				case 3:
					profilePage.FollowStatus = 2;
					break;
				default:
					break;
				}
				
				updateFollowIcon();
				ToastUtil.showStringResource(CircleDetailsActivity.this, R.string.b1q);
				// 删除联系人或商家后通知圈子列表刷新
				CircleListenerHub.getInstance().notifyStatusChange(true, 14);
				
				followBusy = false;
			}

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				ToastUtil.showText(CircleDetailsActivity.this, BaseApiHelper.parseErrorMessage(errMsg));
				
				followBusy = false;
			}
		}), false);
	}

	final String getDisplayName() {
		// Needs profilePage to be non-null. Returns an empty string without person info, otherwise
		// UserName as is, which may be null.
		PersonInfoBean info = profilePage.PersonInfo;
		return info != null ? info.UserName : "";
	}

}
