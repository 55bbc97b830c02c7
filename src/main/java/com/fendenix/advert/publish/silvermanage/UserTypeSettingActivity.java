/*
 * Edits the audience targeting of a points advert (sex, age range and yearly income range) and
 * writes the result into the static AddSilverAdActivity.mSaveSumbitBean. On open it starts an
 * asynchronous load of income options, then fills the three rows from that shared bean and from an
 * age text in the intent. Pickers update only local fields and row texts; the save action copies
 * them into the bean and returns -1 (RESULT_OK). The back row returns 0, and the hardware back key
 * finishes without setting a result.
 */
package com.fendenix.advert.publish.silvermanage;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.consts.YearIncomeBean;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.ButtonListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.util.List;

/**
 * 
 * 标题: 积分用户属性设置  
 *
 */
@SuppressLint({ "InflateParams", "ClickableViewAccessibility" })
public class UserTypeSettingActivity extends BaseActivity {

	// Of these extra keys, initData reads only BUDDLE_AGE_KEY.
	public final static String BUDDLE_SEX_KEY = "buddle_data_key";
	
	public final static String BUDDLE_AGE_KEY = "buddle_age_key";
	
	public final static String BUDDLE_INCOME_KEY = "buddle_income_key";
	
	/**
	 * 性别条
	 */
	@ViewInject(R.id.usertype_sex)
	private RelativeLayout mSexRL;
	
	@ViewInject(R.id.usertype_sex_tv)
	TextView mSex;
	
	/**
	 * 年龄条
	 */
	@ViewInject(R.id.usertype_age)
	private RelativeLayout mAgeRL;
	
	@ViewInject(R.id.usertype_age_tv)
	TextView mAge;
	
	
	/**
	 * 年收入条
	 */
	@ViewInject(R.id.usertype_income)
	private RelativeLayout mIncomeRL;
	
	@ViewInject(R.id.usertype_income_tv)
	TextView mIncome;
	
	/**
	 * 最小年龄
	 */
	int minAge = 0;
	
	/**
	 * 最大年龄
	 */
	int maxAge = 100;
	
	
	/**
	 * 最小收入
	 */
	int incomeMin;
	
	/**
	 * 最大收入
	 */
	int incomeMax;
	
	/**
	 * 最小收入描述
	 */
	String incomeMinName;
	
	/**
	 * 最大收入描述
	 */
	String incomeMaxName;
	
	
	/**
	 * 所有可选年收入信息
	 */
	List<YearIncomeBean> incomeOptions;
	
	
	// Age text passed in by the caller. After any age pick it is replaced by a fixed resource
	// string, even when the pick was rejected.
	String ageText;

	
	
	/**
	 * @Description: 加载年收入选择信息
	 */
	final void loadIncomeOptions() {
		// Requests the income options with the application context. On success it closes the
		// progress indicator and stores the parsed list; on error it does nothing, so
		// incomeOptions stays null and chooseIncome offers a retry.
		SilverManageApi.getYearIncomes(getApplicationContext(), new ApiCallback<JSONObject>(this) {

			@Override
			public void onSuccess(JSONObject json) {
				UserTypeSettingActivity.this.closeProgress();
				UserTypeSettingActivity.this.incomeOptions = SilverManageApi.parseYearIncomes(json.toString());
			}

			@Override
			public void onError(int code, String error) {

			}
		});
	}
	
	/**
	 * 
	 * 函数介绍：初始化相关数据
	 */
	private void initData() {
		setTitle(R.string.silver_manage_new_two_usertype);
		setRightTxt(R.string.save);
		// PutSex values 0, 1 and 2 map to unlimited, man and woman; any other value leaves the row
		// text from the layout.
		if (AddSilverAdActivity.mSaveSumbitBean !=null) {
			switch (AddSilverAdActivity.mSaveSumbitBean.PutSex) {
			case 0:
				mSex.setText(ResourceUtil.getString(R.string.unlimited));
				break;
			case 1:
				mSex.setText(ResourceUtil.getString(R.string.man));
				break;
			case 2:
				mSex.setText(ResourceUtil.getString(R.string.woman));
				break;
			}
		}

		//获取数据
		try {
			// Any exception in this block is swallowed, so a null shared bean leaves minAge at 0
			// and maxAge at 100.
			Intent intent = getIntent();
			ageText = intent.getStringExtra(BUDDLE_AGE_KEY);
			// The text is shown only when it is non-empty, differs from the start-to-end
			// placeholder, and its first part does not end with its second. For example, parts 20
			// and 30 are shown, while 30 and 30 are not.
			if (!TextUtils.isEmpty(ageText) && (!ageText.equals(ResourceUtil.getString(R.string.start_to_end)))) {
				String age[] = ageText.split(ResourceUtil.getString(R.string.to));
				if (!age[0].endsWith(age[1])) {
					mAge.setText(ageText);
				}
			}
			minAge = AddSilverAdActivity.mSaveSumbitBean.PutMinAge;
			maxAge = AddSilverAdActivity.mSaveSumbitBean.PutMaxAge;
		} catch (Exception e) {
		}

		// Income is restored only when both names are present. Otherwise the fields stay 0 and
		// null, which the picker and save treat as no income limit.
		if (AddSilverAdActivity.mSaveSumbitBean != null && !TextUtils.isEmpty(AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMinName) && !TextUtils.isEmpty(AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMaxName)) {
			incomeMin = AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMin;
			incomeMax = AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMax;
			incomeMinName = AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMinName;
			incomeMaxName = AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMaxName;
			mIncome.setText(incomeMinName + "," + incomeMaxName);
		}
	}

	
	/**
	 * @Description: 选择性别
	 */
	private void showSexPicker() {
		String temp[] = ResourceUtil.getStringArray(R.array.add_silver_sex);
		DataPickerDialog.showCustomPicker(this, temp, 0, null, -1, "", null, new OnSingleDataPickedListener() {
			
			@Override
			public void onSinglePicked(int position, String menu, int position2, String menu2) {
				if (!TextUtils.isEmpty(menu)) {
					mSex.setText(menu);
					mSex.setTextColor(ResourceUtil.getColor(R.color.common_bold_des_text));
				}
			}
		});
	}

	
	/**
	 * @Description: 选择年收入
	 */
	private void chooseIncome() {
		// While the options are not loaded, a dialog offers to request them again; the user must
		// open the picker once more after the load finishes.
		if (incomeOptions != null) {
			showIncomePicker();
		} else {
			final OptionDialog dialog = new OptionDialog(this, ResourceUtil.getString(R.string.no_data), R.string.tip);
			dialog.setNegativeButton(R.string.cancel, new ButtonListener() {

				@Override
				public void onAction() {
					dialog.dismiss();
				}
			});
			dialog.setPositiveButton(R.string.ok, new ButtonListener() {

				@Override
				public void onAction() {
					UserTypeSettingActivity.this.loadIncomeOptions();
					dialog.dismiss();
				}
			});

			dialog.show();
		}
	}

	
	/**
	 * @Description: 显示年收入选择控件
	 */
	private void showIncomePicker() {
		if (incomeOptions != null && incomeOptions.size() > 0) {
			// 0 and 0 mean no limit, so the wheels start on the first and last options.
			if (incomeMin == 0 && incomeMax == 0) {
				incomeMin = incomeOptions.get(0).Value;
				incomeMax = incomeOptions.get(incomeOptions.size() - 1).Value;
			}
			// Fallback wheel positions, used when a stored value matches no option.
			int minSelect = 2;
			int maxSelect = 3;
			String[] array = new String[incomeOptions.size()];
			for (int i = 0; i < incomeOptions.size(); i++) {
				YearIncomeBean oneIncome = incomeOptions.get(i);
				array[i] = oneIncome.Text;
				if (incomeMin == oneIncome.Value) {
					minSelect = i;
				}
				if (incomeMax == oneIncome.Value) {
					maxSelect = i;
				}
			}
			DataPickerDialog.showCustomPicker(this, array, minSelect, array, maxSelect, ResourceUtil.getString(R.string.silver_manage_usertype_income_title), null, new OnSingleDataPickedListener() {

				@Override
				public void onSinglePicked(int position, String menu, int position2, String menu2) {
					YearIncomeBean incomeMinItem = incomeOptions.get(position);
					YearIncomeBean incomeMaxItem = incomeOptions.get(position2);
					// The lower bound must be strictly below the upper one; an equal or reversed
					// pick only shows a toast and keeps the previous values.
					if (incomeMinItem.Value < incomeMaxItem.Value) {
						incomeMin = incomeMinItem.Value;
						incomeMax = incomeMaxItem.Value;
						incomeMinName = incomeMinItem.Text;
						incomeMaxName = incomeMaxItem.Text;
						// Choosing the whole span, from first to last option, is stored as 0, 0
						// and null names, the same no-limit form that initData restores and save
						// writes.
						if (incomeMin == incomeOptions.get(0).Value && incomeMax == incomeOptions.get(incomeOptions.size() - 1).Value) {
							incomeMin = 0;
							incomeMax = 0;
							incomeMinName = null;
							incomeMaxName = null;
							mIncome.setText(ResourceUtil.getString(R.string.unlimited));
						} else {
							mIncome.setText(incomeMinName + "," + incomeMaxName);
						}
					} else {
						ToastUtil.show(UserTypeSettingActivity.this, ResourceUtil.getString(R.string.silver_manage_usertype_income_error));
					}
				}
			});

		}

	}
	
	
	
	/**
	 * @Description: 选择年龄
	 */
	private void showAgePicker() {
		// The first wheel offers unlimited followed by 0 to 99, the second unlimited followed by 1
		// to 100. Index 0 is unlimited on both; index 21 reads "20" on the first wheel and "21" on
		// the second.
		String[] array = new String[101];
		array[0] = ResourceUtil.getString(R.string.unlimited);
		for (int i = 0; i < 100; i++) {
			array[i + 1] = i + "";
		}
		String[] array1 = new String[101];
		array1[0] = ResourceUtil.getString(R.string.unlimited);
		for (int i = 1; i <= 100; i++) {
			array1[i] = i + "";
		}
		DataPickerDialog.showCustomPicker(this, array, 0, array1, 0, "", ResourceUtil.getString(R.string.to), new OnSingleDataPickedListener() {

			@Override
			public void onSinglePicked(int position, String menu, int position2, String menu2) {
				// Unlimited stands for 0 on the low side and 100 on the high side: unlimited to 40
				// gives 0..40, 25 to unlimited gives 25..100, and both unlimited gives 0..100 with
				// the row reading unlimited.
				if (position == 0 && position2 == 0) {
					mAge.setText(ResourceUtil.getString(R.string.unlimited));
					minAge = 0;
					maxAge = 100;
				} else if (position == 0 && position2 != 0) {
					mAge.setText("0" + ResourceUtil.getString(R.string.to) + menu2);
					minAge = 0;
					maxAge = Integer.parseInt(menu2);
				} else if (position != 0 && position2 == 0) {
					mAge.setText(menu + ResourceUtil.getString(R.string.to) + "100");
					minAge = Integer.parseInt(menu);
					maxAge = 100;
				} else if (Integer.parseInt(menu) > Integer.parseInt(menu2)) {
					ToastUtil.show(UserTypeSettingActivity.this, R.string.direct_advert_no_valid_age);
				} else {
					mAge.setText(menu + ResourceUtil.getString(R.string.to) + menu2);
					minAge = Integer.parseInt(menu);
					maxAge = Integer.parseInt(menu2);
				}
				ageText = ResourceUtil.getString(R.string.usertype_setting_result_age);
			}
		});
	}

	@OnClick({ R.id.usertype_age, R.id.usertype_income, R.id.left_view, R.id.usertype_sex, R.id.right_view })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.usertype_sex: // 性别选择
			showSexPicker();
			break;
		case R.id.usertype_income:
			chooseIncome();
			break;
		case R.id.usertype_age:
			showAgePicker();
			break;

		case R.id.left_view: // 返回
			// 0 and -1 are RESULT_CANCELED and RESULT_OK, which lets the caller tell a discard
			// from a save.
			setResult(0);
			finish();
			break;
		case R.id.right_view: //保存
			// save runs before the result is set, so the caller gets the result only after the
			// shared bean is updated.
			save();
			setResult(-1);
			finish();
			break;
		}
	}

	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_publish_usertype);
		// The load is asynchronous, so initData runs without waiting for the income options.
		loadIncomeOptions();
		initData();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hardware back finishes without setResult, so the caller receives the default cancelled
		// result and nothing is saved.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	public void save()
	{
		// Sex is derived from the row text, not from a stored index. The unlimited text is checked
		// first, then man, and any other text, including an unset row, becomes 2.
		if (mSex.getText().toString().contains(ResourceUtil.getText(R.string.unlimited))) {
			AddSilverAdActivity.mSaveSumbitBean.PutSex = 0;
		} else if (mSex.getText().toString().contains(ResourceUtil.getText(R.string.man))) {
			AddSilverAdActivity.mSaveSumbitBean.PutSex = 1;
		} else AddSilverAdActivity.mSaveSumbitBean.PutSex = 2;

		// Writes straight into the shared static bean, which initData reads the next time this
		// screen opens.
		AddSilverAdActivity.mSaveSumbitBean.PutMinAge = minAge;
		AddSilverAdActivity.mSaveSumbitBean.PutMaxAge = maxAge;

		AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMin = incomeMin;
		AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMax = incomeMax;

		AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMinName = incomeMinName;
		AddSilverAdActivity.mSaveSumbitBean.YearlyIncomeMaxName = incomeMaxName;
	}
}
