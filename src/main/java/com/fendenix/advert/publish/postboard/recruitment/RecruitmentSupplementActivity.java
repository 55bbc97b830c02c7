/*
 * Screen for the company supplement (size, kind, benefits and recruitment phone). It opens by
 * requesting the stored supplement through RecruitmentApi.getSupplement, and fillViews renders
 * supplementBean into the views. Size and kind come from dictionary callbacks, benefits from
 * CompanyBenefitActivity through onActivityResult, and the phone is typed into mEtTel. save checks
 * all four and posts them together; hasChanges decides whether leaving needs a save or a prompt.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 招聘信息补充
 *
 */
public class RecruitmentSupplementActivity extends BaseActivity {
	/**
	 * Key name for whether the recruitment information is complete.
	 */
	public static final String IS_COMPLETED = "IsInfoCompleted";// 是否招聘信息补充完整
	
	/**
	 * Dictionary keys sent to RecruitmentApi.getDictionary by pickCompanySize and pickCompanyKind.
	 */
	private final String companySizeKey = "CompanySize";//公司规模字典key
	private final String companyKindKey = "CompanyKind";//公司类型字典key
	
	/**
	 * Request code for the benefit chooser, checked in onActivityResult.
	 */
	public static final int SUPPLEMENT = 1200;// 招聘信息补充
	
	/**
	 * Holds the loaded values; validateInput and save read its *Code fields.
	 */
	RecruitmentSupplementBean supplementBean;
		
	boolean hasChanges;
	/**
	 * Benefit codes in display order, rebuilt by fillViews or by a chooser result; save sends them
	 * as a JSON array.
	 */
	private List<String> benefitCodes;//福利编码
	
	@ViewInject(R.id.recuitment_supplement_company_scale_tip)TextView mTvCompanyScale;
	@ViewInject(R.id.recuitment_supplement_company_type_tip)TextView mTvCompanyType;
	@ViewInject(R.id.recuitment_supplement_company_benefit_tip)private TextView mTvCompanyBenefit;
	@ViewInject(R.id.recuitment_supplement_company_tel_tip)private EditTextDel mEtTel;
	
	@OnClick({ R.id.left_view, R.id.right_view,
			R.id.recuitment_supplement_company_scale_layout,
			R.id.recuitment_supplement_company_type_layout,
			R.id.recuitment_supplement_company_benefit_layout })
	private void OnClick(View v) {
		// Only the benefit case sets intent, so it is the only click that starts an activity.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.left_view: // 返回
			confirmExit();
			break;
		case R.id.right_view:// 保存
			save();
			break;
		case R.id.recuitment_supplement_company_scale_layout:// 公司规模
			pickCompanySize();
			break;
		case R.id.recuitment_supplement_company_type_layout:// 公司类型
			pickCompanyKind();
			break;
		case R.id.recuitment_supplement_company_benefit_layout:// 公司福利
			intent = new Intent(this, CompanyBenefitActivity.class);
			// The current codes go out as "choose_item"; when there are none the extra is left
			// off.
			if(benefitCodes != null && benefitCodes.size() != 0) {
				intent.putExtra("choose_item", (Serializable)benefitCodes);
			}
			break;
		}
		
		if (intent != null) {
			startActivityForResult(intent, SUPPLEMENT);
		}
	}

	final void loadSupplement() {
        LoadSupplementCallback callback = new LoadSupplementCallback(this, this);
		this.showProgress(RecruitmentApi.getSupplement(this, callback), false);
	}

	final void fillViews() {
		// supplementBean must be non-null here, since its fields are read without a check.
		if (!TextUtils.isEmpty(supplementBean.CompanySize)) {
			mTvCompanyScale.setText(supplementBean.CompanySize);
			mTvCompanyScale.setTextColor(ResourceUtil.getColor(R.color.black_font));
		}
		
		if (!TextUtils.isEmpty(supplementBean.CompanyKind)) {
			mTvCompanyType.setText(supplementBean.CompanyKind);
			mTvCompanyType.setTextColor(ResourceUtil.getColor(R.color.black_font));
		}
		
		if (supplementBean.CompanyBenefits != null && supplementBean.CompanyBenefits.size() != 0) {
			String text = "";
            benefitCodes = new ArrayList<String>();
			for (int i = 0; i < supplementBean.CompanyBenefits.size(); i++) {
				// Appends each Text with a comma and collects each Code. Example: items A and B
				// give "A,B,", which the substring below trims to "A,B".
				text += (supplementBean.CompanyBenefits.get(i).Text + ",");
				benefitCodes.add(supplementBean.CompanyBenefits.get(i).Code);
			}
			
			String tx = text;
			if (tx.length() > 0) {
				tx = text.substring(0, text.length() - 1);
			}
			
			mTvCompanyBenefit.setText(tx);
			mTvCompanyBenefit.setTextColor(ResourceUtil.getColor(R.color.black_font));
		}
		
		if (!TextUtils.isEmpty(supplementBean.RecruitmentPhone)) {
			mEtTel.setText(supplementBean.RecruitmentPhone);
		}

		hasChanges = false;
	}

	private void confirmExit() {
		// With no changes the screen simply closes. With changes, complete input is saved
		// directly; incomplete input gets a confirm dialog handled by ConfirmSupplementListener.
		if (!hasChanges) {
			finish();
		} else {
			if (validateInput()) {
				save();
			} else {
				OptionDialog dialog = new OptionDialog(this,
                        ResourceUtil.getString(R.string.post_board_publish_recruitment_info_supplement_dialog_tip),
						R.string.post_board_publish_recruitment_info_supplement);
				dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
				dialog.setPositiveButton(R.string.ok,new ConfirmSupplementListener(this, dialog));
				dialog.show();
			}
		}
	}

	private boolean validateInput() {
		// When size, kind, benefits and phone are all empty, it calls finish() and returns false.
		// It returns true only when size code, kind code, benefitCodes and phone are all present.
		// The all-empty test reads supplementBean.CompanyBenefits, while the full test reads
		// benefitCodes.
		if (TextUtils.isEmpty(supplementBean.CompanySizeCode)
				&& TextUtils.isEmpty(supplementBean.CompanyKindCode)
				&& (supplementBean.CompanyBenefits == null || supplementBean.CompanyBenefits.size() == 0)
				&& TextUtils.isEmpty(mEtTel.getText().toString())) {
			finish();
		} else {
			if (!TextUtils.isEmpty(supplementBean.CompanySizeCode) && !TextUtils.isEmpty(supplementBean.CompanyKindCode) && benefitCodes != null && benefitCodes.size() != 0 && !TextUtils.isEmpty(mEtTel.getText().toString())) {
				return true;
			}
		}

		return false;
	}

	private void save() {
		// Nested checks in the order size, kind, benefits, phone. Any missing field shows the same
		// toast and stops the save; params are filled step by step but sent only from the
		// innermost branch.
		if (supplementBean != null) {
			RequestParams params = new RequestParams();

			if (TextUtils.isEmpty(supplementBean.CompanySizeCode)) {
                ToastUtil.showToast(this, R.string.post_board_publish_recruitment_info_supplement_tip);
			} else {
				params.put("CompanySizeCode", supplementBean.CompanySizeCode);
				
				if (TextUtils.isEmpty(supplementBean.CompanyKindCode)) {
                    ToastUtil.showToast(this, R.string.post_board_publish_recruitment_info_supplement_tip);
				} else {
					params.put("CompanyKindCode", supplementBean.CompanyKindCode);
					
					if (benefitCodes == null || benefitCodes.size() == 0) {
                        ToastUtil.showToast(this, R.string.post_board_publish_recruitment_info_supplement_tip);
					} else {
						// Example: codes "a" and "b" become the JSON array ["a","b"] under
						// CompanyBenefitCodes.
						JSONArray jsonArray = new JSONArray();
						for (int i = 0; i < benefitCodes.size(); i++) {
							jsonArray.put(benefitCodes.get(i));
						}
						
						params.put("CompanyBenefitCodes", jsonArray);
						
						String tel = mEtTel.getText().toString();
						if (TextUtils.isEmpty(tel)) {
                            ToastUtil.showToast(this, R.string.post_board_publish_recruitment_info_supplement_tip);
						} else {
							// A non-empty phone must still pass BaseApiHelper.isMobileNumber;
							// otherwise a separate phone toast is shown and nothing is sent.
							if (BaseApiHelper.isMobileNumber(tel)) {
								params.put("RecruitmentPhone", tel);

								showProgressDialog(RecruitmentApi.saveSupplement(this, params, new SaveSupplementCallback(this, this)), true);
							} else {
                                ToastUtil.showToast(this, R.string.judge_enterprise_phone_tip);
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * 选择公司规模
	 */
	private void pickCompanySize() {
		CompanySizePickCallback callback = new CompanySizePickCallback(this);
		RecruitmentApi.getDictionary(this, companySizeKey, callback);
	}
	
	/**
	 * 选择公司类型
	 */
	private void pickCompanyKind() {
		CompanyKindPickCallback callback = new CompanyKindPickCallback(this);
		RecruitmentApi.getDictionary(this, companyKindKey, callback);
	}

    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_recruitment_supplement);
        setTitle(R.string.post_board_publish_recruitment_info_supplement);
        setRightTxt(R.string.save);
        // Starts loading the stored supplement before the phone watcher is attached;
        // TelTextWatcher keeps a reference to this activity.
        loadSupplement();
        mEtTel.addTextChangedListener(new TelTextWatcher(this));
    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == SUPPLEMENT && resultCode == Activity.RESULT_OK) {
            List<ChooseItemBean> beans = null;
			if (data != null) {
				// The chooser returns ChooseItemBean items; name becomes the text and stringId the
				// code.
				beans = (List<ChooseItemBean>) data.getSerializableExtra("choose_item");
			}
			
			// An empty or missing result keeps the previous benefits, but hasChanges is still set
			// true below.
			if (beans != null && beans.size() != 0) {
				String text = "";
                benefitCodes = new ArrayList<String>();
				for (int i = 0; i < beans.size(); i++) {
					text += (beans.get(i).name + ",");
					benefitCodes.add(beans.get(i).stringId);
				}
				
				String tx = text;
				if (tx.length() > 0) {
					tx = text.substring(0, text.length() - 1);
				}
				
				mTvCompanyBenefit.setText(tx);
				mTvCompanyBenefit.setTextColor(ResourceUtil.getColor(R.color.black_font));
			}
			
			hasChanges = true;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed and routed through confirmExit.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			confirmExit();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}
}
