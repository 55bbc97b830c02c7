/*
 * Shows one category's head advert, the first entry of advertPull.Adverts, together with the
 * publishing organisation's logo, name, badges and follow button. Data comes from the
 * application's pull cache when an entry exists. Otherwise it comes from a category-detail
 * request, whose JSON is parsed, bound and cached. Tapping the picture opens a detail screen for
 * result, and an OK result drops the head advert, rewrites or clears the cache, and shows what
 * remains. A ClassifyListener hears when a network load starts and ends, and the follow button
 * calls follow or unfollow endpoints and restyles itself.
 */
package com.fendenix.advert.watch.picksilver;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.dialog.ImageVerifyDialog;
import com.mz.platform.dialog.ImageVerifyListener;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.StatusIconUtils;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.main.AdvertApplication;
import com.fendenix.advert.watch.WatchNormalAdvertDetailActivity;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;
import com.fendenix.advert.watch.adverttemplate.OrgInfoBean;
import com.fendenix.advert.watch.businessdetail.BusinessDetailActivity;
import com.fendenix.advert.watch.businessdetail.OrganizationDetailActivity;
import com.fendenix.advert.watch.businessdetail.SecFollowItemBean;
import com.fendenix.advert.watch.circle.CircleApi;

import org.json.JSONObject;

/***
 * 加载一个分类的拉取的广告Fragment
 */
public class WatchAdvertMainFragment extends BaseFragment implements OnClickListener {

	/**
	 * Shown while a head advert exists; setNoAdvertVisible swaps it with mNoAdvertView.
	 */
	@ViewInject(R.id.axw)
	private View mAdvertView;

	@ViewInject(R.id.axx)
	private ImageView mImg;

	@ViewInject(R.id.axy)
	private View mNoAdvertView;

	@ViewInject(R.id.al0)
	private LinearLayout mLlGoToMerchant;

	@ViewInject(R.id.a2g)
	ImageView mEnterpriseImg;

	@ViewInject(R.id.l0)
	TextView mEnterpriseName;

	@ViewInject(R.id.al3)
	ImageView mEnterpriseIsVip;

	@ViewInject(R.id.bh3)
	Button mFocusMerchant;

	/** 是否商银号图标 **/
	@ViewInject(R.id.bh2)
	ImageView mConsumerBankImg;

	@ViewInject(R.id.bh4)
	private ImageView mTemplateRightArrow;

	/**
	 * Token from requestCategoryDetail, handed to showProgress.
	 */
	private String requestToken;

	/**
	 * Element 0 of Adverts is the advert on screen; removeCurrentAdvert pops it.
	 */
	AdvertPullBean advertPull;

	/**
	 * Null until loadEnterpriseInfo succeeds, so the click handlers check it first.
	 */
	OrgInfoBean orgInfo;

	/**
	 * Key for the pull cache and the category request; the adapter sets it before the fragment is
	 * shown.
	 */
	long categoryId;

	public static final int DTAIL_CODE = 104;

	/**
	 * Result codes handled only under DTAIL_CODE: clear cache and reload, or refresh follow state.
	 */
	public static final int RESULT_CLEAR_RE_PULL_CODE = 2016;

	public static final int RESULT_CHANGE_FOCUS = 2017;

	/**
	 * Same literal the adapter puts into the arguments.
	 */
	public static final String REQUEST_INFO_KEY = "request_info_key";

	ClassifyListener loadListener;

	@Override
	public View getContainerView() {
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.hw, null);
		if (view != null) {
			ViewUtils.inject(this, view);
		}
		return view;
	}

	@Override
	public void initData() {

		mImg.setOnClickListener(this);
		mLlGoToMerchant.setOnClickListener(this);
		mFocusMerchant.setOnClickListener(this);

		mFocusMerchant.setVisibility(View.GONE);
		mTemplateRightArrow.setVisibility(View.GONE);
		ImageLoader.getInstance(getActivity()).displayImage(null, mImg, BitmapUtils.createOptionsForType(3055));

		// Loads when the flag is true or there are no arguments at all; arguments with the flag
		// false skip loading.
		if (getArguments() != null && getArguments().getBoolean(REQUEST_INFO_KEY)) {
			showPullAdvert();
		} else if (getArguments() == null) {
			showPullAdvert();
		}
	}

	public void setOnAdvertLoadFinishListener(ClassifyListener listener) {
		this.loadListener = listener;
	}

	public void setCategoryId(long classId) {
		categoryId = classId;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results for any other request code are ignored.
		if (requestCode == DTAIL_CODE) {
			// OK pops the head advert and shows the next one or reloads.
			if (resultCode == Activity.RESULT_OK) {
				removeCurrentAdvert();
			} else if (resultCode == RESULT_CLEAR_RE_PULL_CODE) {
				((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().remove(categoryId);
				//重新加载广告
				showPullAdvert();
			} else if (resultCode == RESULT_CHANGE_FOCUS) {
				// 改变关注状态
				if (orgInfo != null)
					loadEnterpriseInfo(orgInfo.OrgCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.al0:
			if (orgInfo != null) {
				// OrgType 3 opens the organisation screen; every other type opens the business
				// screen.
				if (orgInfo.OrgType == 3)
					openOrganizationDetail(orgInfo.OrgCode);
				else
					// 商家
					openBusinessDetail(orgInfo.OrgCode);
			}
			break;
		case R.id.axx:
			gotoAdvertDetail();
			break;
		case R.id.bh3:
			if (orgInfo != null) {
				// followEnterprise starts with a null verification code; a code is only supplied
				// on retry.
				if (orgInfo.IsFollowing) {
					unfollowEnterprise();
				} else {
					followEnterprise(null);
				}
			}
			break;
		}
	}

	private void openOrganizationDetail(long orgCode) {
		Intent intent = new Intent(getActivity(), OrganizationDetailActivity.class);
		intent.putExtra("comefrom", 1);
		intent.putExtra("enterprise_id", orgCode);
		startActivity(intent);
	}

	private void openBusinessDetail(long orgCode) {
		Intent intent = new Intent(getActivity(), BusinessDetailActivity.class);
		intent.putExtra("comefrom", 1);
		intent.putExtra("enterprise_id", orgCode);
		startActivity(intent);
	}

	/**
	 * Only Adverts[0] is opened. Types 1 and 2 go to the normal detail screen with look_type 20,
	 * type 3 goes to the public one with 30, and any other type does nothing.
	 */
	public void gotoAdvertDetail() {
		if (advertPull != null && advertPull.Adverts != null && advertPull.Adverts.size() > 0 && advertPull.Adverts.get(0) != null) {
			AdvertPullBean.AdvertSummaryBean summary = advertPull.Adverts.get(0);
			switch (summary.Type) {
			case 1:
			case 2:
				Intent intent = new Intent(activity, WatchNormalAdvertDetailActivity.class);
				intent.putExtra("throw_code", summary.ThrowCode);
				intent.putExtra("advert_code", summary.AdvertCode);
				intent.putExtra("advert_category", categoryId);
				intent.putExtra("come_from", 1);
				intent.putExtra("look_type", 20);
				startActivityForResult(intent, DTAIL_CODE);
				break;
			case 3:
				Intent intent2 = new Intent(activity, WatchPublicAdvertDetailActivity.class);
				intent2.putExtra("throw_code", summary.ThrowCode);
				intent2.putExtra("advert_code", summary.AdvertCode);
				intent2.putExtra("advert_category", categoryId);
				intent2.putExtra("come_from", 1);
				intent2.putExtra("look_type", 30);
				startActivityForResult(intent2, DTAIL_CODE);
				break;
			}
		}
	}

	private void loadEnterpriseInfo(long orgId) {
		// The request call returns the token first, so showProgress runs after it; both callbacks
		// close the progress.
		String token = AdvertClassifyCache.requestOrgInfo(getActivity(), orgId, new ApiCallback<JSONObject>(getActivity()) {

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				// A null parse result leaves all org views as they were, but orgInfo becomes null.
				orgInfo = AdvertClassifyCache.parseOrgInfo(object.toString());
				if (orgInfo != null) {
					ImageLoader.getInstance(getActivity()).displayImage(orgInfo.OrgLogo, mEnterpriseImg, BitmapUtils.createOptionsForType(3008));
					mEnterpriseName.setText(orgInfo.OrgName + "");

					if (orgInfo.OrgType == 3) {
						// 员工（个人）号使用VIP图标
						mEnterpriseIsVip.setImageResource(R.drawable.yo);
					} else {

						StatusIconUtils.setStatusStyle(orgInfo.OrgLevel, mEnterpriseName, mEnterpriseIsVip);
					}

					// 是否能关注
					if (orgInfo.IsCanFollow) {
						mFocusMerchant.setVisibility(View.VISIBLE);
						// 是否关注了
						setIsFollowing(orgInfo.IsFollowing);
					} else {
						mFocusMerchant.setVisibility(View.GONE);
					}

					// 是否商银号
					if (orgInfo.IsCb) {
						mConsumerBankImg.setVisibility(View.VISIBLE);
						mConsumerBankImg.setImageResource(R.drawable.l2);
					} else {
						mConsumerBankImg.setVisibility(View.GONE);
					}

				}
			}

		});
		showProgress(token, false);
	}

	/**
	 * Example: 3 adverts leave 2, the cache is rewritten with time -1, and showPullAdvert shows
	 * the new head from cache. 1 advert leaves 0, the cache entry is removed, and showPullAdvert
	 * falls through to loadAdvert.
	 */
	private void removeCurrentAdvert() {
		if (advertPull != null && advertPull.Adverts != null) {
			if (advertPull.Adverts.size() > 0) {
				advertPull.Adverts.remove(0);
			}
			if (advertPull.Adverts.size() > 0) {
				((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().updateCacheInfo(categoryId, toJson(advertPull), -1L);
			} else {
				((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().remove(categoryId);
			}
		}
		showPullAdvert();
	}

	/**
	 * Wraps the bean as Data of a BaseResponseBean before Gson serialises it; any exception is
	 * printed and null returned.
	 */
	private String toJson(AdvertPullBean info) {
		BaseResponseBean<AdvertPullBean> result = new BaseResponseBean<AdvertPullBean>();
		result.Data = info;
		com.google.gson.Gson gson = new com.google.gson.Gson();
		String jsonStr = null;
		try {
			jsonStr = gson.toJson(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return jsonStr;
	}

	/**
	 * Listener hears onCategoryRemoved before the request goes out; the pager manager turns this
	 * into onAdvertLoadStart.
	 */
	final void loadAdvert() {


		// gets the advert and information here
		if (loadListener != null) {
			loadListener.onCategoryRemoved(categoryId);
		}

		requestToken = AdvertClassifyCache.requestCategoryDetail(getActivity(), categoryId, new ApiCallback<JSONObject>(WatchAdvertMainFragment.this) {

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				// 加载失败视图

				showFaiedView(new OnClickListener() {

					@Override
					public void onClick(View v) {
						loadAdvert();
					}
				});
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				// 解析数据，绑定广告

				advertPull = AdvertClassifyCache.parseAdvertPull(object.toString());
				// The failure view is shown, but flow continues: a non-null bean with null Adverts
				// is still bound, showing the no-advert view, and cached.
				if (advertPull == null || advertPull.Adverts == null) {
					showFaiedView(new OnClickListener() {

						@Override
						public void onClick(View v) {
							loadAdvert();
						}
					});
				}

				if (advertPull != null) {

					bindAdvert();
					((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().putCacheInfo(categoryId, object.toString(), advertPull.CacheTime);
				}

				// Runs on every success, including a failed parse; the error path never calls it.
				if (loadListener != null) {
					loadListener.onCategorySelected(categoryId);
				}
			}
		});

		showProgress(requestToken, false);
	}

	private void refreshAdvert() {
		bindAdvert();
	}

	/*********
	 * 配置广告
	 *********/

	final void bindAdvert() {

		// An empty or null list shows the no-advert view and skips the org request.
		if (advertPull != null && advertPull.Adverts != null && advertPull.Adverts.size() > 0) {

			setNoAdvertVisible(false);
			// loadImage
			ImageLoader.getInstance(getActivity()).displayImage(advertPull.Adverts.get(0).PictureUrl, mImg, BitmapUtils.createOptionsForType(3055));
			// loadInfomation
			loadEnterpriseInfo(advertPull.Adverts.get(0).OrgCode);
		} else {
			setNoAdvertVisible(true);
		}

	}

	private void setNoAdvertVisible(boolean isNoAdvert) {
		if (isNoAdvert) {

			mNoAdvertView.setVisibility(View.VISIBLE);
			mAdvertView.setVisibility(View.GONE);
		} else {

			mAdvertView.setVisibility(View.VISIBLE);
			mNoAdvertView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onDestroy() {
		// Releases the shared loader instance before the base class tears down.
		ImageLoader.getInstance(getActivity()).release();
		super.onDestroy();
	}

	public void showPullAdvert() {
		String cacheJson = null;
		// When Sex > 0 and differs from Gender, the cached entry is dropped and cacheJson stays
		// null, forcing a network load. For example, Sex 1 and Gender 2 reload, while Sex 0 uses
		// the cache.
		if (AppConfig.currentLogin.Sex > 0 && AppConfig.currentLogin.Sex != AppConfig.currentLogin .Gender) {
			((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().remove(categoryId);
		} else {
			cacheJson = ((AdvertApplication) getActivity().getApplication()).getAdvertPullCacheManager().getCacheInfo(categoryId);
		}
		if (cacheJson == null) {
			// 加载分类广告
			loadAdvert();
		} else {
			// 读取缓存
			advertPull = AdvertClassifyCache.parseAdvertPull(cacheJson);
			// Cached JSON that fails to parse shows the failure view, whose retry goes to the
			// network.
			if (advertPull != null && advertPull.Adverts != null) {
				refreshAdvert();
			} else {
				// 加载失败视图
				showFaiedView(new OnClickListener() {

					@Override
					public void onClick(View v) {
						loadAdvert();
					}
				});
			}
		}

	}

	@SuppressWarnings("deprecation")
	public void setIsFollowing(boolean isFoolowing) {
		// Picks the following or not-following text, colour and left icon for the button.
		if (isFoolowing) {
			mFocusMerchant.setText(ResourceUtil.getString(R.string.b5_) + "");
			mFocusMerchant.setTextColor(ResourceUtil.getColor(R.color.y));
			mFocusMerchant.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.ip), null, null, null);
		} else {
			mFocusMerchant.setText(ResourceUtil.getString(R.string.b58) + "");
			mFocusMerchant.setTextColor(ResourceUtil.getColor(R.color.ap));
			mFocusMerchant.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.ir), null, null, null);
		}
	}

	/**
	 * code is a verification code, null on the first attempt; FollowingType is always 2 here.
	 */
	private void followEnterprise(String code) {
		SecFollowItemBean bean = new SecFollowItemBean();
		bean.UserCode = orgInfo.UserCode;
		bean.FollowingType = 2;
		String requestToken = CircleApi.followSingleContact(activity, bean, code, new ApiCallback<JSONObject>(activity) {

			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				int resultCode = BaseApiHelper.parseErrorCode(errMsg);
				// Error 4004 opens an image verification dialog, and a non-empty code retries the
				// follow with it. Cancel or an empty code does nothing, and other errors only
				// toast.
				if (resultCode == 4004) {
					String ms = BaseApiHelper.parseErrorMessage(errMsg);
					new ImageVerifyDialog(activity, new ImageVerifyListener() {

						@Override
						public void onCancel() {
						}

						@Override
						public void onCodeInput(String code) {
							if (!TextUtils.isEmpty(code)) {
								followEnterprise(code);
							}
						}
					}, R.string.b07, ms, R.string.ah, R.string.o).show();
				} else {
					ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errMsg));
				}
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				String text = ResourceUtil.getFormattedString(R.string.b4a, orgInfo.OrgName);
				ToastUtil.showText(activity, text);
				
				// The local flag is updated without refetching org info.
				orgInfo.IsFollowing = true;
				setIsFollowing(true);
			}

		});
		showProgress(requestToken, false);
	}

	private void unfollowEnterprise() {

		// Unfollow goes through CircleApi.cancelFollow with the org's UserCode; success sets the
		// flag and the button to not following.
		String requestToken = CircleApi.cancelFollow(activity, orgInfo.UserCode, new ApiCallback<JSONObject>(WatchAdvertMainFragment.this) {

			// Errors only toast; IsFollowing and the button stay as they were.
			@Override
			public void onError(int errCode, String errMsg) {
				closeProgress();
				ToastUtil.showText(activity, BaseApiHelper.parseErrorMessage(errMsg));
			}

			@Override
			public void onSuccess(JSONObject object) {
				closeProgress();
				String text = ResourceUtil.getFormattedString(R.string.b4b, orgInfo.OrgName);
				ToastUtil.showText(activity, text);
				orgInfo.IsFollowing = false;
				setIsFollowing(false);
			}

		});
		showProgress(requestToken, false);
	}
}
