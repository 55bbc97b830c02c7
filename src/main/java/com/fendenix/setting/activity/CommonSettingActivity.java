/*
 * Runs the general settings screen: it shows the cache size and clears the cache, keeps two on/off
 * preferences, shows the phone and real-name verification state, and opens the address, password,
 * survey and logout flows. onCreate binds the views, restores the toggles from SharedPreferences,
 * then calls getIsCheck to take the verification state either from the local AuthTable row or from
 * the server. The result goes into the static SystemBase.phoneCheckState and nameCheckState, which
 * onClick reads to decide whether to open a verification screen. Cache clearing runs on an
 * AsyncTask and reports back through mHandler, which refreshes the size label.
 */
package com.fendenix.setting.activity;

import android.content.ContentValues;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.AdvertCustomerAddrManagerActivity;
import com.fendenix.base.BaseActivity;
import com.fendenix.base.BaseView;
import com.fendenix.bean.VerificationInfoBean;
import com.fendenix.business.LoginBusiness;
import com.fendenix.contract.SystemBase;
import com.fendenix.dialog.ZditDialog;
import com.fendenix.advert.account.RegistLoginEntryActivity;
import com.fendenix.setting.business.GetIdentityVerificationBusiness;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.SharedPreferencesUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.db.DbHelper;
import com.fendenix.utils.http.JsonHttpResponseHandler;

import java.util.Calendar;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private RelativeLayout mRlayout_survey;
	private TextView txtCacheSize;
	private ToggleButton mTbAutoClear, mTbVoice;
	private ImageView mIvPhoneCheck, mIvNameCheck;
	private View mPhoneView, mNameView;

	private SharedPreferencesUtil mSpUtil;
	/**
	 * Set only by a successful server fetch in getVerificationInfo and handed to
	 * TrueNameAuthActivity; it stays null when the state came from AuthTable or the cache file.
	 */
	private VerificationInfoBean mVerificationBean;

	/**
	 * Path of the file that holds the raw verification JSON; it is built once when the class
	 * loads, with the customerId value held at that moment.
	 */
	public static String VERIFICATION_INFO_CACHE = SystemBase.DATA_CACHE_PATH
			+ "verificationinfo" + SystemBase.customerId;
	/**
	 * Request codes that let onActivityResult tell which verification screen has returned.
	 */
	private final int REQUEST_TRUE_NAME_CHECK_CODE = 1006;
	public static final int REQUEST_MOBILE_CHECK_CODE = 1005;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_commonsetting);
		initViews();
		initData();
		// Must run after initViews, because getIsCheck may call setCheckState, which updates the
		// check images and enables the rows.
		getIsCheck();
	}

	private void initViews() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.common_setting);

		mRlayout_survey = (RelativeLayout) findViewById(R.id.rlayout_survey);
		txtCacheSize = (TextView) findViewById(R.id.txt_cachesize);
		mTbAutoClear = (ToggleButton) findViewById(R.id.toggle_auto_clear);
		mTbVoice = (ToggleButton) findViewById(R.id.toggle_voice);
		mIvPhoneCheck = (ImageView) findViewById(R.id.phone_check_image);
		mIvNameCheck = (ImageView) findViewById(R.id.name_check_image);

		mPhoneView = findViewById(R.id.setting_mobile_check);
		mNameView = findViewById(R.id.setting_true_name);
		mPhoneView.setOnClickListener(this);
		mNameView.setOnClickListener(this);
		// Both verification rows stay unclickable until setCheckState runs, so a tap never acts
		// before the state has been loaded.
		mPhoneView.setEnabled(false);
		mNameView.setEnabled(false);

		mRlayout_survey.setOnClickListener(this);

		findViewById(R.id.btn_manually_clear).setOnClickListener(this);
		findViewById(R.id.setting_addr).setOnClickListener(this);
		findViewById(R.id.setting_pwd_motify).setOnClickListener(this);
		findViewById(R.id.setting_login_out).setOnClickListener(this);
	}

	private void initData() {
		mSpUtil = new SharedPreferencesUtil(this);
		txtCacheSize.setText(getCacheSize(SystemBase.APP_CACHE_PATH));

		// Both toggles default to on when nothing is saved yet; the listeners are attached after
		// setChecked, so restoring the saved state does not write it back.
		mTbAutoClear.setChecked(mSpUtil.getBoolean("isAutoClearCache", true));
		mTbVoice.setChecked(mSpUtil.getBoolean("voiceStatus", true));
		mTbAutoClear
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						mSpUtil.putBoolean("isAutoClearCache",
								isChecked);
					}
				});
		mTbVoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				mSpUtil.putBoolean("voiceStatus",
						isChecked);
			}
		});

	}
	/**
	 * Reads the AuthTable rows whose UserId equals the saved userName and reuses one only under
	 * strict conditions; otherwise it falls through to a server fetch.
	 */
	private void getIsCheck() {
		List<ContentValues> mListValues = DbHelper.findDbByWhere(this,
				"AuthTable", new SharedPreferencesUtil(
						this).getString("userName", ""),
				"UserId");
		// Only exactly one row counts; both zero rows and duplicates lead to a fetch.
		if (mListValues.size() == 1) {
			ContentValues mValues = mListValues.get(0);
			// Age of the stored row in milliseconds; for example, Time 1,000 and now 5,000 give
			// 4,000, and if that exceeds UPDATE_TIME_INTERVAL the state is fetched again.
			long mTime = Calendar.getInstance().getTimeInMillis()
					- Long.valueOf(mValues.get("Time").toString());
			if (mTime > SystemBase.UPDATE_TIME_INTERVAL) {
				getVerificationInfo();
			} else {
				VerificationInfoBean verificationBean = GetIdentityVerificationBusiness.getBeanFromValues(mValues);
				SystemBase.phoneCheckState = verificationBean.PhoneIsVerified;
				SystemBase.nameCheckState = verificationBean.IdentityIsVerified;
				// The stored row is trusted only when both checks are 1; any other combination is
				// fetched again so that a pending state can update.
				if (SystemBase.phoneCheckState == 1
						&& SystemBase.nameCheckState == 1) {
					setCheckState();
				} else {
					getVerificationInfo();
				}
			}
		} else {
			getVerificationInfo();
		}

	}

	/**
	 * Only state 1 swaps in the checked image, and other states keep the layout's image; both rows
	 * are enabled whatever the state.
	 */
	private void setCheckState() {
		if (SystemBase.phoneCheckState == 1) {
			mIvPhoneCheck.setImageResource(R.drawable.mobile_checked);
		}
		if (SystemBase.nameCheckState == 1) {
			mIvNameCheck.setImageResource(R.drawable.name_checked);
		}
		mPhoneView.setEnabled(true);
		mNameView.setEnabled(true);
	}

	/**
	 * Fallback for a failed fetch that rebuilds the shared states from the last response cached in
	 * VERIFICATION_INFO_CACHE; it does not set mVerificationBean.
	 */
	private void getCacheCheck() {
		String info = FileUtil.readFileByLines(CommonSettingActivity.VERIFICATION_INFO_CACHE);
		JSONObject jObject = null;
		try {
			jObject = new JSONObject(info);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		VerificationInfoBean verificationBean = GetIdentityVerificationBusiness.parseVerificationInfoBean(jObject);
		SystemBase.phoneCheckState = verificationBean.PhoneIsVerified;
		SystemBase.nameCheckState = verificationBean.IdentityIsVerified;
	}
	/**
	 * 刷新缓存大小
	 */
	private Handler mHandler = new Handler() {
		// Runs on the main thread after the background delete: it closes the dialog opened in
		// clearCache, measures the size again and shows the done toast.
		public void handleMessage(Message msg) {
			BaseView.CloseProgressDialog();
			txtCacheSize.setText(getCacheSize(SystemBase.APP_CACHE_PATH));
			ToastUtil.showToast(CommonSettingActivity.this, R.string.clear_over, Toast.LENGTH_SHORT);
		};
	};

	public String getCacheSize(String filePath) {
		// Total byte count under the path, turned into display text by FileUtil.
		long size = FileUtil.getCacheSize(filePath);
		return FileUtil.calculateSizeToString(this, size);
	}

	public void clearCache() {
		BaseView.showProgressDialog(this, "");
		// Files are deleted in doInBackground, off the UI thread; onPostExecute only posts message
		// 0 so that mHandler does the UI work. The Boolean result is never read.
		new AsyncTask<Integer, Integer, Boolean>() {
			@Override
			protected Boolean doInBackground(Integer... params) {
				FileUtil.deleteFiles(SystemBase.APP_CACHE_PATH);
				return true;
			}

			@Override
			protected void onPostExecute(Boolean result) {
				mHandler.sendEmptyMessage(0);
			}
		}.execute(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_manually_clear:
			clearCache();
			break;
		case R.id.title_back:
			finish();
			break;
		case R.id.rlayout_survey:
			Intent intent = new Intent(this, MicroSurveyActivity.class);
			startActivity(intent);
			break;
		case R.id.setting_addr:
			Intent addrIntent = new Intent(this,
					AdvertCustomerAddrManagerActivity.class);
			addrIntent.putExtra("need_edit", false);
			startActivity(addrIntent);
			break;
		case R.id.setting_mobile_check:
			// State 1 means already verified, so only a tip is shown; any other value opens
			// MobileCheckActivity for a result.
			if (SystemBase.phoneCheckState == 1) {
				showMsg(R.string.you_already_mobile_check, R.string.tip);
			} else {
				Intent mobileIntent = new Intent(this,
						MobileCheckActivity.class);
				startActivityForResult(mobileIntent, REQUEST_MOBILE_CHECK_CODE);
			}
			break;
		case R.id.setting_true_name:
			// State 3 shows the "checking" tip and blocks a second submission; every other state
			// opens TrueNameAuthActivity with the current bean.
			if (SystemBase.nameCheckState == 3) {
				showMsg(R.string.true_name_checking, R.string.tip);
			} else {
				Intent nameIntent = new Intent(this, TrueNameAuthActivity.class);
				nameIntent.putExtra("trueNameAuth", mVerificationBean);
				startActivityForResult(nameIntent, REQUEST_TRUE_NAME_CHECK_CODE);
			}
			break;
		case R.id.setting_pwd_motify:
			Intent pwdIntent = new Intent(this, PasswordModifyActivity.class);
			startActivity(pwdIntent);
			break;
		case R.id.setting_login_out:
			showExitDialog();
			break;
		}
	}

	/** 显示注销提示对话框 */
	private void showExitDialog() {
		// Confirming starts the server logout; cancelling only closes the dialog.
		final ZditDialog dialog = new ZditDialog(this, R.string.login_out_tip,
				R.string.tip);
		dialog.setPositiveButton(R.string.sure,
				new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String firstText, String secondText) {
						dialog.cancel();
						noticeServerLogout();
					}
				});
		dialog.setNegativeButton(R.string.cancel,
				new ZditDialog.DialogOnClickListener() {
					@Override
					public void onClick(String firstText, String secondText) {
						dialog.cancel();
					}
				});
		dialog.show();
	}

	/** 通知服务器登出 */
	private void noticeServerLogout() {
		BaseView.showProgressDialog(this, "");
		// On success it clears the saved login and password, runs clearExit, opens the login entry
		// screen and finishes; on failure it stays here and shows a toast.
		LoginBusiness.noticeServerLogout(this, new JsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				BaseView.CloseProgressDialog();
				mSpUtil.putString("login", "");
				// The password is read before it is blanked so it can be passed on as lastPwd.
				String pwd = mSpUtil.getString("userPwd",
						"");
				mSpUtil.putString("userPwd", "");
				clearExit();
				Intent intent = new Intent(CommonSettingActivity.this,
						RegistLoginEntryActivity.class);
				intent.putExtra("lastPwd", pwd);
				startActivity(intent);
				finish();
			}

			@Override
			public void onFailure(String responseBody, Throwable error) {
				BaseView.CloseProgressDialog();
				ToastUtil.showToast(CommonSettingActivity.this,
						R.string.logout_failed, Toast.LENGTH_SHORT);
			}
		});
	}

	/** 获取身份信息以及mobile认证信息 */
	private void getVerificationInfo() {
		// Fetches both verification states for SystemBase.customerId, and either outcome ends in
		// setCheckState, so the rows become clickable even when the request fails.
		GetIdentityVerificationBusiness.getCustomerIdentityVerificationInfo(
				this, SystemBase.customerId, new JsonHttpResponseHandler() {
					@Override
					public void onSuccess(JSONObject response) {
						// 缓存服务器数据
						FileUtil.cacheStringToFile(response.toString(),
								VERIFICATION_INFO_CACHE);

						mVerificationBean = GetIdentityVerificationBusiness
								.parseVerificationInfoBean(response);
						SystemBase.phoneCheckState = mVerificationBean.PhoneIsVerified;
						SystemBase.nameCheckState = mVerificationBean.IdentityIsVerified;
						setCheckState();
					}

					@Override
					public void onFailure(String responseBody, Throwable error) {
						// With no network result, the last cached response is used instead.
						getCacheCheck();
						setCheckState();
					}
				});
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// The mobile check refetches only on RESULT_OK.
		case REQUEST_MOBILE_CHECK_CODE:
			if (resultCode == RESULT_OK) {
				getVerificationInfo();
			}
			break;
		case REQUEST_TRUE_NAME_CHECK_CODE:
			// Real-name results ignore resultCode and refetch only when the returned intent
			// carries is_refresh true.
			if (data != null) {
				boolean isrefresh = data.getBooleanExtra("is_refresh", false);
				if (isrefresh) {
					getVerificationInfo();
				}
			}
			break;

		default:
			break;
		}

	}
}
