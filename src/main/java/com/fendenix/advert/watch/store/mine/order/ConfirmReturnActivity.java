/*
 * Collects the courier company and tracking number for a returned order and posts them with the
 * order number from the intent. Two checkboxes act as a pair: checking one unchecks the other and
 * swaps between the company picker row and a free-text field, which isManualInput records. The
 * company list is read from AppStorage under CompanyManager.CACHE_KEY, or requested when that
 * cache is empty, and companyNames keeps it for later taps. submitLogistics reads the company from
 * whichever view isManualInput selects.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseActivity;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.publish.shopmgr.gold.CompanyBean;
import com.fendenix.advert.publish.shopmgr.gold.CompanyManager;
import com.mz.platform.util.AppStorage;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.RequestManager;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;

import java.util.List;

public class ConfirmReturnActivity extends BaseActivity {

  /**
   * Intent extra key for the order number, which is later sent as OrderId.
   */
  public static final String ORDER_NUMBER_KEY = "order_number_key";

  /**
   * Null until the cached list has been parsed; once it is set, taps open the picker directly.
   */
  String[] companyNames;
  @ViewInject(R.id.delivery_code)
  private EditText mDeliveryCode;
  /**
   * The same view as mSelectLayout; this reference is the one whose text holds the chosen company.
   */
  @ViewInject(R.id.layout_delivery_company)
  TextView mDeliveryCompany;

  @ViewInject(R.id.input_delivery_company_checkbox)
  private CheckBox mInputBox;

  @ViewInject(R.id.layout_input_delivery_company)
  private EditTextDel mInputLayout;

  @ViewInject(R.id.select_delivery_company_checkbox)
  private CheckBox mSeclectBox;

  @ViewInject(R.id.layout_delivery_company)
  private TextView mSelectLayout;

  /**
   * True while the free-text field is showing; submitLogistics reads the company from the view it
   * selects.
   */
  private boolean isManualInput = false;

  private String orderNumber;

  String companyName;

  /**
   * Picker row selected when the dialog opens, 0 the first time.
   */
  int companyIndex = 0;

  public ConfirmReturnActivity() {
    companyName = "";
  }

  @Override
  public void addViewIntoContent() {
    this.addView(R.layout.activity_confirm_post_product);
    this.setTitle(R.string.input_logistics_info);
    Intent intent = getIntent();
    if (intent != null) {
      orderNumber = intent.getStringExtra(ORDER_NUMBER_KEY);
    }

    //默认选择公司
    mSeclectBox.setChecked(true);
    mSelectLayout.setVisibility(View.VISIBLE);
    mInputLayout.setVisibility(View.GONE);
  }

  @OnClick({
     R.id.layout_delivery_company,
     R.id.left_view,
     R.id.input_delivery_company_checkbox,
     R.id.select_delivery_company_checkbox,
     R.id.cofirm
  }) public void onClick(View view) {
    // The checkbox cases read the state after the click has toggled it, so unchecking either box
    // switches to the other mode and one entry view is always shown.
    switch (view.getId()) {
      case R.id.left_view:
        finish();
        break;
      //快递公司选中
      case R.id.select_delivery_company_checkbox:
        if (mSeclectBox.isChecked()) {
          mInputBox.setChecked(false);
          mSelectLayout.setVisibility(View.VISIBLE);
          mInputLayout.setVisibility(View.GONE);
          isManualInput = false;
        } else {
          mInputBox.setChecked(true);
          mSelectLayout.setVisibility(View.GONE);
          mInputLayout.setVisibility(View.VISIBLE);
          isManualInput = true;
        }
        break;
      //快递公司输入
      case R.id.input_delivery_company_checkbox:
        if (mInputBox.isChecked()) {
          mSeclectBox.setChecked(false);
          mInputLayout.setVisibility(View.VISIBLE);
          mSelectLayout.setVisibility(View.GONE);
          isManualInput = true;
        } else {
          mSeclectBox.setChecked(true);
          mInputLayout.setVisibility(View.GONE);
          mSelectLayout.setVisibility(View.VISIBLE);
          isManualInput = false;
        }
        break;
      case R.id.layout_delivery_company:
        // The first tap loads the names; later taps reuse companyNames.
        if (companyNames == null) {
          chooseCompany();
        } else {
          showCompanyPicker(companyNames);
        }
        break;
      case R.id.cofirm:
        submitLogistics();

        break;
    }
  }

  private void requestCompanyList() {
    // Network fallback: the request key is registered with addRequestKey and CompanyListCallback
    // handles the reply.
    addRequestKey(CompanyManager.requestCompanies(this, new CompanyListCallback(
          this, this)));
  }

  private void chooseCompany() {
    // Trims the cached text and requests the list when it is empty. Otherwise it parses the text
    // and opens the picker only if at least one company parses, so a non-empty cache with no
    // companies shows nothing.
    String jsonStr = AppStorage.read(CompanyManager.CACHE_KEY)
                             .trim();

    if (TextUtils.isEmpty(jsonStr)) {
      requestCompanyList();
    } else {
      List<CompanyBean> companies = CompanyManager.parseCompanies(jsonStr);

      if ((companies != null) && (companies.size() > 0)) {
        companyNames = new String[companies.size()];
        companyNames = CompanyManager.getCompanyNames(companies);

        showCompanyPicker(companyNames);
      }
    }
  }

  void showCompanyPicker(String[] verList) {
    // Opens DataPickerDialog at companyIndex only for a non-empty array; CompanyPickCallback
    // handles the choice.
    if ((verList != null) && (verList.length > 0)) {
      DataPickerDialog.showCustomPicker(ConfirmReturnActivity.this,
          verList, companyIndex, null, 0, "", "",
          new

              CompanyPickCallback(this)

          );
    }
  }

  /**
   * 提交物流申请
   */
  private void submitLogistics() {
    // The company comes from the field of the active mode. An empty company stops the submit
    // first, then an empty tracking number.
    if (isManualInput) {
      companyName = mInputLayout.getText()
                                .toString();
    } else {
      companyName = mDeliveryCompany.getText()
                                    .toString();
    }

    if (TextUtils.isEmpty(companyName)) {
      ToastUtil.show(ConfirmReturnActivity.this, R.string
          .please_select_delivery_company);
      return;
    }

    String number = mDeliveryCode.getText()
                                 .toString();
    if (TextUtils.isEmpty(number)) {
      ToastUtil.show(ConfirmReturnActivity.this, R.string.post_product_input_delivery_code);
      return;
    }

    // The order number goes out under OrderId with CompanyName and BillNo; SubmitDoneCallback
    // handles the reply behind a progress dialog.
    RequestParams params = new RequestParams();
    params.put("OrderId", orderNumber);
    params.put("CompanyName", companyName);
    params.put("BillNo", number);

    this.showProgressDialog(RequestManager.getInstance(
        this)
                                              .post(ApiUrls.RETURN_LOGISTICS, params,
                                                  new SubmitDoneCallback(this, this)
                                              ), true);
  }

}
