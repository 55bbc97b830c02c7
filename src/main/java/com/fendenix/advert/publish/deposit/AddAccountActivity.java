/*
 * Screen for adding or editing a deposit refund account. addViewIntoContent sets the title and
 * reads the DepositBean extra. initAccount then reads ADD_TYPE and EDIT_DATA and prefills the
 * holder name and account type from the deposit's enterprise name or real name. Clicking the name
 * row offers both names when both exist. Save checks the account number's format before sending
 * accountBean through DepositApi.saveAccount.
 */
package com.fendenix.advert.publish.deposit;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;

/**
 * @ClassName: AddAccountActivity
 * @Description: 添加账户
 */
public class AddAccountActivity extends BaseActivity {
	
	/**
	 * 传递值
	 */
	public static final String BEAN_DATA = "bean_data";
	public static final String EDIT_DATA = "edit_data";
	public static final String TITLE_DATA = "title_data";
	public static final String ADD_TYPE = "add_type";
	/**
	 * These are the ADD_TYPE values. An intent without ADD_TYPE reads as 0, which matches none of
	 * them and is handled as editing an existing account.
	 */
	public static final int ADD_TYPE_TWO = 1;
	public static final int ADD_TYPE_ONE_ENTERPRISE = 2;
	public static final int ADD_TYPE_ONE_PERSONAL = 3;
	
	/**
	 * 退还账户
	 */
	@ViewInject(R.id.deposit_add_account_name_text)
	TextView mTvDepositAccountName;
	/**
	 * 退款账号
	 */
	@ViewInject(R.id.deposit_add_account_num)
	private EditTextDel mEditAccount;
	
	/**
	 * The account being built or edited. initAccount makes sure it is non-null, creating an empty
	 * one when no EDIT_DATA was passed.
	 */
	DepositAccountBean accountBean;
	private DepositBean depositBean;
	private int addType;//添加取哪个类型，两类闲，还是公司或个人
	
	/**
	 * 初始化账户
	 */
	private void initAccount(){
		addType = getIntent().getIntExtra(ADD_TYPE, 0);
		accountBean = (DepositAccountBean) getIntent().getSerializableExtra(EDIT_DATA);
		if(accountBean == null){
			accountBean = new DepositAccountBean();
		}
		
		if (AppConfig.currentLogin != null) {
			
			// When both kinds may be added, the enterprise name becomes the default if
			// EnterpriseStatus is 4, otherwise the personal name if IdentityStatus is 1. With
			// neither, AccountType and AccountName keep the values they came with. The name row
			// stays clickable only when both are open, so that the picker can switch between them.
			if(addType == ADD_TYPE_TWO){
				if(AppConfig.currentLogin.EnterpriseStatus == 4){
					// 企业
					mTvDepositAccountName.setText(depositBean.EnterpriseName);
					accountBean.AccountType = 2;
					accountBean.AccountName = depositBean.EnterpriseName;
				}
				else if(AppConfig.currentLogin.IdentityStatus==1){
					// 个人
					mTvDepositAccountName.setText(depositBean.UserTrueName);
					accountBean.AccountType = 1;
					accountBean.AccountName = depositBean.UserTrueName;
				}
				
				if (AppConfig.currentLogin.EnterpriseStatus == 4 && AppConfig.currentLogin.IdentityStatus==1) {
					// 都开启，需要选择
					findViewById(R.id.deposit_add_account_name).setEnabled(true);
				}
				else{
					// 点击无效
					findViewById(R.id.deposit_add_account_name).setEnabled(false);
				}
			}
			else if(addType == ADD_TYPE_ONE_ENTERPRISE){
				// 企业
				mTvDepositAccountName.setText(depositBean.EnterpriseName);
				findViewById(R.id.deposit_add_account_name).setEnabled(false);
				
				accountBean.AccountType = 2;
				accountBean.AccountName = depositBean.EnterpriseName;
			}
			else if(addType == ADD_TYPE_ONE_PERSONAL){
				// 个人
				mTvDepositAccountName.setText(depositBean.UserTrueName);
				findViewById(R.id.deposit_add_account_name).setEnabled(false);
				
				accountBean.AccountType = 1;
				accountBean.AccountName = depositBean.UserTrueName;
			}
			else if(accountBean != null){
				// 修改，点击无效
				findViewById(R.id.deposit_add_account_name).setEnabled(false);
				mTvDepositAccountName.setText(accountBean.AccountName);
				mEditAccount.setText(accountBean.AccountNo);
			}
		}
	}
	
	/**
	 * 保存退款账户
	 */
	private void saveAccount(){
		String account = mEditAccount.getText().toString();
		// The number is accepted only if BaseApiHelper classifies it as an email or a mobile
		// number. Otherwise a format tip is shown and nothing is sent.
		if(com.mz.platform.base.BaseApiHelper.isEmail(account) || com.mz.platform.base.BaseApiHelper.isMobileNumber(account)){
			accountBean.AccountNo = account;
			showProgressDialog(DepositApi.saveAccount(this, accountBean, new SaveAccountCallback(this, this)), true);
		}
		else{
			// 账户格式不对
			ToastUtil.show(this, R.string.deposit_add_account_tip2);
		}
	}
	
	/**
	 * 显示账户弹窗
	 */
	private void showAccountPicker(){
		// The picker appears only when both names are non-empty. It lists the enterprise name
		// first and the personal name second, with the first preselected. Otherwise the click does
		// nothing.
		if(!TextUtils.isEmpty(depositBean.EnterpriseName) && !TextUtils.isEmpty(depositBean.UserTrueName)){
			DataPickerDialog.showCustomPicker(this, new String[]{depositBean.EnterpriseName, depositBean.UserTrueName}, 0, null, -1
					, "", null, new AccountPickerListener(this));
		}
	}
	
	@OnClick({ R.id.left_view, R.id.deposit_add_account_name, R.id.deposit_add_account_save})
	private void onClick(View v){
		switch (v.getId()) {
			// 返回
			case R.id.left_view:
				finish();
				break;
			// 显示账户
			case R.id.deposit_add_account_name:
				showAccountPicker();
				break;
			// 修改用户
			case R.id.deposit_add_account_save:
				saveAccount();
				break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_deposit_add_account);
		String title = getIntent().getStringExtra(TITLE_DATA);
		if (TextUtils.isEmpty(title)) {
			// 添加
			setTitle(R.string.deposit_add_account_title);
		}
		else{
			// 修改
			setTitle(title);
		}
		// depositBean must be read before initAccount runs, because every add branch there
		// dereferences it.
		depositBean = (DepositBean) getIntent().getSerializableExtra(BEAN_DATA);
		initAccount();
	}
}
