/*
 * Shows and edits the signed-in user's profile (photo, real name, gender, birthday, education and
 * yearly income), with VIP and verification status in the header. userInfo is built from
 * AppConfig.currentLogin, and a clone in savedUserInfo marks the last saved state. Pickers,
 * dialogs and child activities change userInfo in place. Education and income options come from
 * the server (income also from a per-user cache) and map between shown text and stored codes.
 * Pressing back or the save control calls saveUserInfo, which closes at once when nothing changed
 * and otherwise uploads and stores the user locally before finishing.
 */
package com.fendenix.advert.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseResponseBean;
import com.mz.platform.common.DictApi;
import com.mz.platform.common.DictionaryBean;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.PictureApi;
import com.mz.platform.common.activity.SingleInputActivity;
import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.common.consts.YearIncomeBean;
import com.mz.platform.common.crop.CropImageMainActivity;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.ItemSelectListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.DateUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.RoundedImageView;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.widget.datapicker.OnTimePickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.account.LoginHelper;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.watch.uservip.UserVipActivity;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 个人信息
 */
public class PersonalActivity extends BaseActivity {
	/**
	 * Request codes passed to startActivityForResult and matched in onActivityResult; REQUEST_VIP
	 * is also handed to the gender OptionDialog.
	 */
	private final int REQUEST_CROP_IMAGE = 200;
	private final int REQUEST_VIP = 201;
	private final int REQUEST_SINGLE_INPUT = 202;
	private final int REQUEST_MORE_INFO = 203;

	@ViewInject(R.id.aag)
	RoundedImageView mIvLogo;
	@ViewInject(R.id.aai)
	private TextView mTvVip;
	@ViewInject(R.id.aal)
	private ImageView mIvNameAuth;
	@ViewInject(R.id.aam)
	private ImageView mIvPhoneAuth;
	@ViewInject(R.id.aao)
	private TextView mTvAccount;
	@ViewInject(R.id.aar)
	private TextView mTvName;
	@ViewInject(R.id.aat)
	TextView mTvSex;
	@ViewInject(R.id.aav)
	TextView mTvBirthday;
	@ViewInject(R.id.aax)
	TextView mTvEducation;
	@ViewInject(R.id.aaz)
	TextView mTvYearIncome;

	@ViewInject(R.id.aad)
	private View mTip;

	/**
	 * Storage key for the cached yearly-income response; addViewIntoContent prefixes it with the
	 * per-user key prefix, so each account reads and writes its own cache entry.
	 */
	String cacheKey = "dataCacheYear";

	UserInfoBean userInfo;// 当前用户信息
	/**
	 * saveUserInfo compares userInfo with this snapshot to skip the upload when nothing was
	 * edited.
	 */
	private UserInfoBean savedUserInfo;// 上次保存的信息

    /**
     * The picker callbacks index these lists by the picked position, so their order must match the
     * label array the picker was shown with.
     */
    List<DictionaryBean> educationList;
    List<YearIncomeBean> yearIncomeList;

	/**
	 * Shows a single-column picker preselected at index. On a pick it stores the Value of the
	 * yearIncomeList entry at the same position, so itemsYearIncome must be built from
	 * yearIncomeList in the same order, as parseYearIncome does.
	 */
	private void showOptionPicker(int index, String[] itemsYearIncome) {
		DataPickerDialog.showCustomPicker(this, itemsYearIncome, index, null, -1, "", null, new OnSingleDataPickedListener() {

			@Override
			public void onSinglePicked(int position, String str1, int intExtra, String str2) {
				mTvYearIncome.setTextColor(ResourceUtil.getColor(R.color.au));
				mTvYearIncome.setText(str1);
				userInfo.YearlyIncome = yearIncomeList.get(position).Value;
			}
		});
	}


	/**
	 * Parses an income response (cached or fresh) into yearIncomeList and builds picker labels
	 * from each Text. Any entry whose Value equals userInfo.YearlyIncome is shown and preselected;
	 * with several matches the last wins, and with none index 0 is used. Example: Values 1, 2, 3
	 * with YearlyIncome 2 shows the second label and opens the picker at index 1. A null body or
	 * an empty Data list only shows an error toast.
	 */
	private void parseYearIncome(String content, boolean showPicker) {
	    BaseResponseBean<List<YearIncomeBean>> baseBean = new Gson().fromJson(content, new TypeToken<BaseResponseBean<List<YearIncomeBean>>>() {
        }.getType());
        int selectPosition = 0;
	    if (baseBean != null) {
            yearIncomeList = baseBean.Data;
            if (yearIncomeList != null && yearIncomeList.size() != 0) {

                String[] items = new String[yearIncomeList.size()];
                for (int i = 0; i < yearIncomeList.size(); i++) {
                    // Concatenating with an empty string always yields a label string; a null Text
                    // becomes the text null.
                    items[i] = "" + yearIncomeList.get(i).Text;

                    if (yearIncomeList.get(i).Value == userInfo.YearlyIncome) {
                        mTvYearIncome.setText("" + yearIncomeList.get(i).Text);
                        selectPosition = i;
                    }
                }
                if (showPicker) {
                    showOptionPicker(selectPosition, items);
                }


            } else {
                ToastUtil.showStringResource(this, R.string.de);
            }

        } else {
            ToastUtil.showStringResource(this, R.string.de);
        }

	}

	/** 上传图片 */
	private void uploadPhoto(String path) {
		// Only userInfo's PhotoId and PhotoUrl change here and the avatar is reloaded; the profile
		// itself is sent later by saveUserInfo.
		String uploadPhoto = PictureApi.uploadPicture(this, path, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject data) {
				closeProgressDialog();
				PictureBean picBean = PictureApi.parsePicture(data.toString());
				userInfo.PhotoId = picBean.PictureId;
				userInfo.PhotoUrl = picBean.PictureUrl;
				ImageLoader.with(PersonalActivity.this).load(userInfo.PhotoUrl, mIvLogo, BitmapUtils.createOptionsForType(3008));
				// The success toast text comes from the same message parser used for errors.
				ToastUtil.showText(PersonalActivity.this, BaseApiHelper.parseErrorMessage(data));
			}

			@Override
			public void onError(int errorCode, String data) {
				closeProgressDialog();
				ToastUtil.showText(PersonalActivity.this, BaseApiHelper.parseErrorMessage(data));
			}
		});
		showProgressDialog(uploadPhoto, false);
	}


	/** 进行数据选择 */

	private void loadEducation(final boolean showPicker) {
        String educationCode = "UserEducation";
        String loadEducation = DictApi.fetchDictionaryNoCache(this, educationCode, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data) {
                closeProgress();
                educationList = DictApi.parseDictionaryItems(data
                        .toString());

                int selectPosition1 = 0;
                if (educationList != null) {
                    String[] items = new String[educationList.size()];
                    for (int i = 0; i < educationList.size(); i++) {
                        items[i] = "" + educationList.get(i).Value;
                        // A non-numeric ItemCode is printed and skipped for matching, so the loop
                        // still labels every item.
                        try {
                            if (Integer.parseInt(educationList.get(i).ItemCode) == userInfo.Education) {
                                selectPosition1 = i;
                                mTvEducation.setText("" + educationList.get(i).Value);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    // An empty dictionary shows no picker and no message.
                    if (educationList.size() > 0) {
                        if (showPicker) {
                            final int select1 = selectPosition1;
                            DataPickerDialog.showCustomPicker(PersonalActivity.this, items, select1, null, -1, "", null, new OnSingleDataPickedListener() {

                                @Override
                                public void onSinglePicked(int position, String str1, int intExtra, String str2) {
                                    mTvEducation.setTextColor(ResourceUtil.getColor(R.color.au));
                                    mTvEducation.setText(educationList.get(position).Value);
                                    userInfo.Education = Integer.parseInt(educationList.get(position).ItemCode);

                                }
                            });

                        }
                    }

                }
            }

            @Override
            public void onError(int errorCode, String data) {
                closeProgress();
            }
        });
        showProgress(loadEducation, true);
    }

	/** 年收入 */
	private void loadYearIncome(final boolean showPicker){
	    String value = AppStorage.getString(cacheKey);
	    //优先用缓存
        if (TextUtils.isEmpty(value)) {
            requestYearIncome(showPicker);
        } else {
            parseYearIncome(value, showPicker);
            requestYearIncome(false);
        }
    }

    /**
     * Always stores the raw response under cacheKey. Only with showPicker true does it parse the
     * response and use a progress dialog; otherwise the key is just registered through
     * addRequestKey, and the fresh data waits in the cache for the next load.
     */
    private void requestYearIncome(final boolean showPicker){
        String requestKey = RequestManager.getInstance(this).getJson(ApiUrls.yearIncomeUrl, new ApiCallback<JSONObject>(this) {
            @Override
            public void onSuccess(JSONObject data) {
                closeProgressDialog();
                AppStorage.saveString(data.toString(), cacheKey);
                if (showPicker) {
                    parseYearIncome(data.toString(), true);
                }

            }

            @Override
            public void onError(int errorCode, String data) {
                closeProgressDialog();
            }
        });

        if (showPicker) {
            showProgressDialog(requestKey, true);
        } else {
            addRequestKey(requestKey);
        }

    }

	/**
	 * Runs on creation and from refreshOnResume, each time replacing whatever userInfo held with
	 * data built from AppConfig.currentLogin.
	 */
	private void loadUserInfo() {
		userInfo = UserInfoHelper.toUserInfo(AppConfig.currentLogin);
		// Nothing here makes the tip visible again; it is only hidden.
		if (userInfo.IsInfoGiftCompleted) {
			mTip.setVisibility(View.GONE);
		}
		refreshViews();
	}

	/** 还原头部的认证状态 */
	private void refreshViews() {
		if (userInfo == null)
			return;
		if (AppConfig.currentLogin.IsPhoneVerified) {
			mIvPhoneAuth.setImageResource(R.drawable.qy);
		}
		if (AppConfig.currentLogin.IdentityStatus == 1) {
			mIvNameAuth.setImageResource(R.drawable.qw);
		}

		// The snapshot is taken before any edit, so saveUserInfo compares against what was loaded
		// from stored data.
		savedUserInfo = (UserInfoBean) userInfo.clone();

		ImageLoader.with(this).load(userInfo.PhotoUrl, mIvLogo, BitmapUtils.createOptionsForType(3008));
		if (AppConfig.currentLogin.VipLevel != 0) {
			mTvVip.setText(getString(R.string.pl, AppConfig.currentLogin.VipLevel));
		}
		mTvAccount.setText(AppConfig.currentLogin.UserName);
		mTvName.setText(userInfo.TrueName);

        loadYearIncome(false);
        loadEducation(false);

		// Only 1 and 2 are mapped to labels; any other value leaves the layout text unchanged.
		if (userInfo.Gender == 1 || userInfo.Gender == 2) {
			mTvSex.setText(userInfo.Gender == 1 ? R.string.df : R.string.dg);
		}
		mTvBirthday.setText(DateUtil.reformatDate(userInfo.Birthday, "yyyy-MM-dd"));
	}

	/** 判断个人信息是否已完整 */
	final boolean isInfoComplete() {
		if (userInfo == null) {
			return false;
		}
		if (TextUtils.isEmpty(userInfo.PhotoUrl) || TextUtils.isEmpty(userInfo.TrueName) || (userInfo.Gender != 1 && userInfo.Gender != 2) || TextUtils.isEmpty(userInfo.Email)
				|| TextUtils.isEmpty(userInfo.Birthday) || userInfo.YearlyIncome <= 0 || TextUtils.isEmpty(userInfo.Province) || TextUtils.isEmpty(userInfo.City)
				|| TextUtils.isEmpty(userInfo.OtherPhone)) {
			return false;
		} else {
			mTip.setVisibility(View.GONE);
			return true;
		}
	}

	/**选择生日*/
	private void showBirthdayPicker(){
		Calendar mCalendar = Calendar.getInstance(Locale.CHINA);
		mCalendar.setTimeInMillis(DateUtil.parseDateMillis(userInfo.Birthday));
		DataPickerDialog.showDatePickerForCalendar(this, mCalendar, new OnTimePickedListener() {
			
			@Override
			public void onTimePicked(int Year, int month, int Day, int hour, int minute)
			{
				userInfo.Birthday = Year+"-"+month+"-"+Day;
				mTvBirthday.setText(userInfo.Birthday);
			}
		});
	}
	
	/**选择性别*/
	private void showGenderDialog(){
		final OptionDialog genderDialog = new OptionDialog(this, 0, R.array.j, null, REQUEST_VIP);
		genderDialog.setItemClickListener(new ItemSelectListener() {
			@Override
			public void onItemSelected(int position, String itemText) {
				mTvSex.setText(itemText);
				switch (position) {
				case 0:
					userInfo.Gender = 1;
					break;
				case 1:
					userInfo.Gender = 2;
					break;
				}
				genderDialog.dismiss();
			}
			
		});
		genderDialog.show();
	}

	/** 上传个人信息 */
	final void saveUserInfo() {

		if (userInfo.equals(savedUserInfo)) {
			finish();
			return;
		}

		String uploadUserInfo = UserInfoHelper.uploadUserInfo(this, userInfo, new ApiCallback<JSONObject>(this) {
			@Override
			public void onSuccess(JSONObject data) {
				closeProgressDialog();

				// 是否完成任务?
				if (!userInfo.IsInfoGiftCompleted) {
					userInfo.IsInfoGiftCompleted = isInfoComplete();
				}
				UserInfoHelper.saveCurrentUser(userInfo);

				ToastUtil.showTextFor(PersonalActivity.this, BaseApiHelper.parseErrorMessage(data), 1);
				// The portrait is saved only when location is disabled; the null checks pass null
				// on instead of throwing.
				if (!AppConfig.locationEnabled) {
					String nickName = AppConfig.currentLogin != null ? AppConfig.currentLogin.UserName : null;
					LoginHelper.savePortrait(PersonalActivity.this, nickName, userInfo != null ? userInfo.PhotoUrl : null);
				}
				finish();
			}

			@Override
			public void onError(int errorCode, String data) {
				closeProgressDialog();
				final OptionDialog errorDialog = new OptionDialog(PersonalActivity.this, BaseApiHelper.parseErrorMessage(data), R.string.a91);
				errorDialog.setSecondButton(R.string.ah, new ButtonListener() {
					@Override
					public void onAction() {
						errorDialog.dismiss();
						finish();
					}
				});
				errorDialog.setFirstButton(R.string.t, new ButtonListener() {
					@Override
					public void onAction() {
						errorDialog.dismiss();
						saveUserInfo();
					}
				});
				errorDialog.show();
			}
		});
		showProgressDialog(uploadUserInfo, true);
	}

	/**
	 * Routes taps by view id. Photo opens the cropper at 200 by 200. Name opens a single-line
	 * input capped at 15 characters. Gender, birthday, education and income open their pickers,
	 * and the save control calls saveUserInfo. The VIP and authentication screens open only when
	 * PermissionManager.checkAndPrompt returns false.
	 */
	@OnClick({ R.id.aae, R.id.aah, R.id.aaj, R.id.aap, R.id.aas, R.id.aau, R.id.aaw, R.id.aay, R.id.ab0, R.id.apf })
	private void onClick(View view) {
		switch (view.getId()) {
		case R.id.aae:
			Intent intent = new Intent(this, CropImageMainActivity.class);
			intent.putExtra("width", 200);
			intent.putExtra("height", 200);
			// need_look is set only when a photo exists; onActivityResult treats result code 3
			// with no data as a request to view that photo.
			if(!TextUtils.isEmpty(userInfo.PhotoUrl)){
				intent.putExtra("need_look",true);
			}
			startActivityForResult(intent, REQUEST_CROP_IMAGE);
			break;
		case R.id.aah: {
			if(!PermissionManager.checkAndPrompt(this, 1) ){
				Intent intentVip = new Intent(this, UserVipActivity.class);
				startActivityForResult(intentVip, REQUEST_VIP);
			}
			
		}
			break;
		case R.id.aaj:
			if(!PermissionManager.checkAndPrompt(this, 1) ){
				startActivity(new Intent(this, PersonalAuthActivity.class));
			}
			
			break;
		case R.id.aap: {
			Intent singleInput = new Intent(this, SingleInputActivity.class);
			singleInput.putExtra("singleHint", getString(R.string.a5m));
			singleInput.putExtra("singleTitle", getString(R.string.a5));
			singleInput.putExtra("singleText", userInfo.TrueName);
			singleInput.putExtra("singleMaxLength", 15);
			startActivityForResult(singleInput, REQUEST_SINGLE_INPUT);
		}
			break;
		case R.id.aas:
			showGenderDialog();
			
			break;
		case R.id.aau:
			showBirthdayPicker();
			break;

		case R.id.aaw:
			loadEducation(true);
			break;

		case R.id.aay:
			loadYearIncome(true);
			break;

		case R.id.ab0:{
			Intent moreInfo = new Intent(this, MorePersonalActivity.class);
			// The whole userInfo goes to the more-info screen, which returns the edited object
			// under the same extra name.
			moreInfo.putExtra("userInfo", userInfo);
			startActivityForResult(moreInfo, REQUEST_MORE_INFO);
		}
			break;

		case R.id.apf:
			saveUserInfo();
			break;

		}

	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.ea);
		setTitle(R.string.a5e);
		// Prefixing happens before loadUserInfo, so any cache access already uses the per-user
		// key.
		cacheKey = AppStorage.getUserKeyPrefix() + cacheKey;
		loadUserInfo();
	}

	@Override
	protected void refreshOnResume() {
		loadUserInfo();
	}

	@Override
	protected boolean needsMineListener() {
		return true;
	}

	/**
	 * Only RESULT_OK with data changes state. A more-info result replaces userInfo, snapshots it,
	 * refreshes the views and stores it locally at once, so those changes count as already saved.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK && null != data) {
			switch (requestCode) {
			//裁切的图片
			case REQUEST_CROP_IMAGE:
				String imagePath = data.getStringExtra("cropImagePath");
				if(!TextUtils.isEmpty(imagePath)){
					uploadPhoto(imagePath);
				}
				break;

			case REQUEST_SINGLE_INPUT:
				String trueName = data.getStringExtra("singleInputResult");
				// An empty result keeps the current name.
				if (!TextUtils.isEmpty(trueName)) {
					userInfo.TrueName = trueName;
					mTvName.setText(trueName);
				}
				break;

			case REQUEST_MORE_INFO:

				UserInfoBean updatedInfo = (UserInfoBean) data.getSerializableExtra("userInfo");
				if (updatedInfo != null) {
					userInfo = updatedInfo;
					savedUserInfo = (UserInfoBean) userInfo.clone();
					refreshViews();

					if (!userInfo.IsInfoGiftCompleted) {
						userInfo.IsInfoGiftCompleted = isInfoComplete();
					}
					UserInfoHelper.saveCurrentUser(userInfo);
				}
				break;
			}
		}
		//浏览图片
		if(requestCode == REQUEST_CROP_IMAGE && resultCode == 3 && data == null){
			if(!TextUtils.isEmpty(userInfo.PhotoUrl)){
				Intent intent = new Intent(PersonalActivity.this, ImageViewActivity.class);
				ArrayList<String> list = new ArrayList<String>();
				list.add(userInfo.PhotoUrl);
				intent.putExtra("imagePathKey", list);
				startActivity(intent);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result = false;
		// Back is consumed and routed through saveUserInfo, which either closes directly or
		// uploads first.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			saveUserInfo();
			result = true;
		} else
			result = super.onKeyDown(keyCode, event);

		return result;
	}
}
