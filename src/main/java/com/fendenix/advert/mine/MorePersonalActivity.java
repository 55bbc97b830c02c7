/*
 * Lets the user edit secondary contact details and a three-level area for a UserInfoBean passed in
 * under USER_INFO. currentInfo holds the incoming values and editingInfo holds a clone that the
 * form and the area picker write into. Saving happens from the save button or the back key: it
 * validates the form, compares the two beans, and then either just finishes or copies the edits
 * into currentInfo and uploads it. After a successful upload, or when the user chooses to leave
 * after a failed one, currentInfo is returned to the caller as the RESULT_OK extra.
 */
package com.fendenix.advert.mine;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnAreaPickedListener;
import com.fendenix.advert.R;

import org.json.JSONObject;

public class MorePersonalActivity extends BaseActivity{

    @ViewInject(R.id.a6j)
    private EditTextDel mEtPhone;
    @ViewInject(R.id.a6l)
    private EditTextDel mEtEmail;
    @ViewInject(R.id.a6n)
    private EditTextDel mEtQQ;
    @ViewInject(R.id.a6p)
    private EditTextDel mEtWeibo;
    @ViewInject(R.id.a6r)
    private EditTextDel mEtWeixin;
    @ViewInject(R.id.a6h)
    private EditTextDel mEtDetailAddress;
    @ViewInject(R.id.a6f)
    TextView mTvArea;
    /**
     * Working copy: the area picker writes here directly, and checkAndSaveInfo copies the text
     * fields into it before comparing it with currentInfo.
     */
    UserInfoBean editingInfo;
    /**
     * Values as received; they fill the form and are only overwritten once a change is detected,
     * just before upload.
     */
    UserInfoBean currentInfo;
    public static final String USER_INFO = "userInfo";

	@Override
	public void addViewIntoContent() {
		addView(R.layout.dn);
		initFromIntent();
	}

	private void initFromIntent() {
		setTitle(R.string.a5j);
		Intent intent = getIntent();
        if (intent != null) {
            currentInfo = (UserInfoBean) intent.getSerializableExtra(USER_INFO);
            if (currentInfo != null) {
            	showCurrentInfo();
            	// Cloning keeps editingInfo a separate object, so picker edits do not alter
            	// currentInfo before the comparison in checkAndSaveInfo.
            	editingInfo = (UserInfoBean) currentInfo.clone();
            }else{
            	editingInfo=new UserInfoBean();
            }
        }else{
        	currentInfo=new UserInfoBean();
        }
	}
	private void showCurrentInfo() {
		// The area line is only written when all three names are present; otherwise the layout's
		// own text stays.
		if (!TextUtils.isEmpty(currentInfo.Province)&&!TextUtils.isEmpty(currentInfo.City)&&!TextUtils.isEmpty(currentInfo.District)) {
	        	mTvArea.setText(currentInfo.Province+"\t\t"+currentInfo.City+"\t\t"+currentInfo.District);
		}
		mEtPhone.setText(currentInfo.OtherPhone);
		mEtEmail.setText(currentInfo.Email);
		mEtQQ.setText(currentInfo.QQ);
		mEtWeibo.setText(currentInfo.Weibo);
		mEtWeixin.setText(currentInfo.Weixin);
		mEtDetailAddress.setText(currentInfo.DetailedAddress);
	}
	private void checkAndSaveInfo() {
		final String phone=mEtPhone.getText().toString().trim();
		final String email=mEtEmail.getText().toString().trim();
		final String qq=mEtQQ.getText().toString().trim();
		// Phone, email and QQ may each be left empty and only non-empty values are checked; the
		// first invalid one shows a toast and stops the save, leaving the screen open even when
		// reached from the back key.
		if (!TextUtils.isEmpty(phone)&&!BaseApiHelper.isPhoneNumberLength(phone)) {
			ToastUtil.showStringResourceFor(MorePersonalActivity.this, R.string.a5x, 1);
			return;
		}
		if (!TextUtils.isEmpty(email)&&!BaseApiHelper.isEmail(email)) {
			ToastUtil.showStringResourceFor(MorePersonalActivity.this, R.string.a5y, 1);
			return;
		}
		if (!TextUtils.isEmpty(qq)&&!BaseApiHelper.isQQNumber(qq)) {
			ToastUtil.showStringResourceFor(MorePersonalActivity.this, R.string.a5z, 1);
			return;
		}
		final String weibo=mEtWeibo.getText().toString().trim();
		final String weixin=mEtWeixin.getText().toString().trim();
		final String detailAddress=mEtDetailAddress.getText().toString().trim();
		editingInfo.OtherPhone=phone;
		editingInfo.Email=email;
		editingInfo.QQ=qq;
		editingInfo.Weibo=weibo;
		editingInfo.Weixin=weixin;
		editingInfo.DetailedAddress=detailAddress;
		// The comparison relies on UserInfoBean.equals; when nothing changed the activity closes
		// without setting a result, so the caller sees the default cancelled result and no request
		// is sent.
		if (currentInfo.equals(editingInfo)) {
			finish();
		}else{
			// 设置修改信息
			currentInfo.OtherPhone = phone;
			currentInfo.Email = email;
			currentInfo.QQ = qq;
			currentInfo.Weibo = weibo;
			currentInfo.Weixin = weixin;
			// Area names and ids come from editingInfo because only the area picker changes them
			// and it writes nowhere else.
			currentInfo.Province=editingInfo.Province;
			currentInfo.City=editingInfo.City;
			currentInfo.District=editingInfo.District;
			currentInfo.ProvinceId=editingInfo.ProvinceId;
			currentInfo.CityId=editingInfo.CityId;
			currentInfo.DistrictId=editingInfo.DistrictId;
			currentInfo.DetailedAddress=editingInfo.DetailedAddress;
			uploadCurrentInfo();
		}
	}
	/**
	 * currentInfo is already updated when this runs, so a retry resends the same values and either
	 * exit returns the edited bean.
	 */
	final void uploadCurrentInfo() {
		showProgressDialog(UserInfoHelper.uploadUserInfo(MorePersonalActivity.this,currentInfo,
                new ApiCallback<JSONObject>(MorePersonalActivity.this) {
					@Override
					public void onError(int errorCode, final String msg) {
						closeProgressDialog();
						final OptionDialog dialog = new OptionDialog(	MorePersonalActivity.this, BaseApiHelper.parseErrorMessage(msg),R.string.a91);
						// Leaving after a failure still returns the edited bean as RESULT_OK, but
						// saveCurrentUser is not called on this path.
						dialog.setSecondButton(R.string.ah,new ButtonListener() {
							@Override
							public void onAction() {
	            				Intent intent = new Intent();
            					intent.putExtra(USER_INFO, currentInfo);
            					setResult(RESULT_OK, intent);
								dialog.dismiss();
								finish();
							}
						});
						dialog.setFirstButton(R.string.t,new ButtonListener() {
							@Override
							public void onAction() {
								dialog.dismiss();
								// Retrying calls this method again, opening a fresh progress
								// dialog with a new callback.
								uploadCurrentInfo();
							}
						});
						dialog.show();
					}

					@Override
					public void onSuccess(JSONObject t) {
		           		// The locally saved user and the returned extra are the same currentInfo
		           		// object.
		           		UserInfoHelper.saveCurrentUser(currentInfo);
						ToastUtil.showTextFor(MorePersonalActivity.this,BaseApiHelper.parseErrorMessage(t),1);
						Intent intent = new Intent();
						intent.putExtra(USER_INFO, currentInfo);
						setResult(RESULT_OK, intent);
						closeProgressDialog();
						finish();
					}
        }), true);
	}	
	@OnClick({R.id.a6d,R.id.apf})
	private void onClick(View v) {
		switch (v.getId()) {
			case R.id.a6d:
				showAreaPicker();
				break;
			case R.id.apf:
				checkAndSaveInfo();
				break;
		}
	}
	private void showAreaPicker() {
		// The first argument requests three levels; the ids already held in editingInfo are handed
		// to the dialog together with the listener.
		DataPickerDialog.showAreaPickerWithIds(3, MorePersonalActivity.this, "", editingInfo.ProvinceId,editingInfo.CityId, editingInfo.DistrictId, new OnAreaPickedListener() {
	            @Override
	            public void onAreaPicked(int aId1, int aType1,String area1, int aId2, int aType2, String area2,int aId3, int aType3,String area3) {
	            	editingInfo.ProvinceId=aId1;
	            	editingInfo.Province=area1;
	            	editingInfo.City=area2;
	            	editingInfo.CityId=aId2;
	            	editingInfo.District=area3;
	            	editingInfo.DistrictId=aId3;
	            	mTvArea.setText(area1+"\t\t"+area2+"\t\t"+area3);
	            }
	        });
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is consumed and routed through the save path, so leaving this way also
		// validates, and the screen only closes through the finish calls reached from there.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			checkAndSaveInfo();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
