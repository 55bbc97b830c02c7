/*
 * Collects the first step of enterprise details (name, phone, region, street address, map location
 * and labels, of which up to three are displayed) into an EnterpriseInfoBean, then hands the bean
 * to step two. When the logged-in account's EnterpriseStatus is 2, the saved record is fetched and
 * bound to the fields together with its audit messages; otherwise a blank bean is used. The area
 * picker, the label selector and the map selector each write their results into the shared
 * enterpriseInfo. submit validates the inputs and copies name, phone and address into the bean.
 * Step two returns the bean and optional loaded option lists, which are cached here and forwarded
 * on the next submit.
 */
package com.fendenix.advert.publish.createmerchants;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnAreaPickedListener;
import com.mz.platform.widget.label.LabelInfoBean;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.label.SelectLabelActivity;

import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class EditEnterpriseStepOneActivity extends BaseActivity {
  /**
   * Title-bar control that triggers submit; hidden after a failed load and shown again after a
   * successful one.
   */
  @ViewInject(R.id.apk)
  TextView mRighView;

  @ViewInject(R.id.v1)
  private TextView mNameError;

  @ViewInject(R.id.v3)
  private EditTextDel mEnterpriseName;

  @ViewInject(R.id.v6)
  private TextView mLableContent;

  @ViewInject(R.id.v7)
  private TextView mPhoneError;
  @ViewInject(R.id.v9)
  private EditTextDel mEnterprisePhone;

  @ViewInject(R.id.va)
  private TextView mAddrError;
  @ViewInject(R.id.vc)
  TextView mSelectArea;
  @ViewInject(R.id.vf)
  private EditTextDel mEditAddr;


  @ViewInject(R.id.bh)
  private View mOtherErrorContent;
  @ViewInject(R.id.bhe)
  private TextView mOtherError;

  /**
   * Location exchanged with the map selector; created on demand when existing coordinates are
   * sent, and replaced by the selector's result.
   */
  private AreaBean mapArea;
  /**
   * These three request codes tell apart the startActivityForResult calls in onActivityResult.
   */
  private final int mapRequestCode = 120;
  private final int stepTwoRequestCode = 121;
  private final int labelRequestCode = 122;
  /**
   * Extra key under which the bean travels to step two and back again.
   */
  public static final String ENTERPRISE_INFO_BEAN = "infoBean";
  /**
   * Shared draft that every picker and submit modify; null until initEnterpriseInfo assigns a
   * blank bean, or, for status 2, until the request succeeds.
   */
  EnterpriseInfoBean enterpriseInfo;

  /**
   * Option data returned by step two; filled and forwarded only while loadFinished is true.
   */
  private Item taxItem;
  private Item orgItem;
  private List<Item> industryItems;
  private List<Item> placeItems;
  /**
   * Set from step two's load_data_finish extra; it stays false until step two reports true.
   */
  private boolean loadFinished = false;//是否数据加载完毕
  /**
   * Labels as last received from the server or the label selector; may be null.
   */
  private List<LabelInfoBean> labels = null;

  /**
   * Joins the names of at most the first three labels with single spaces and skips empty names:
   * [A, B, C, D] shows "A B C", and [A, B, ""] shows "A B " with a trailing space. The subList
   * only replaces the local reference, so the caller's list is not changed.
   */
  private void showLabels(List<LabelInfoBean> lls) {
    StringBuffer lb = new StringBuffer();
    if (lls != null && lls.size() > 0) {
      if (lls.size() > 3) lls = lls.subList(0, 3);
      for (int i = 0; i < lls.size(); i++) {
        if (!TextUtils.isEmpty(lls.get(i).LabelName)) {
          if (i == lls.size() - 1) {
            lb.append(lls.get(i).LabelName);
          } else {
            lb.append(lls.get(i).LabelName + " ");
          }
        }
      }
    }

    // A null, empty or all-empty-name list clears the text.
    if (!TextUtils.isEmpty(lb.toString())) {
      mLableContent.setText(lb.toString());
    } else {
      mLableContent.setText("");
    }
  }

  @Override
  public void addViewIntoContent() {
    addView(R.layout.cb);
    setRightTxt(R.string.v);
    setTitle(R.string.y_);
    initEnterpriseInfo();
  }

  /**
   * Status 2 loads the saved record from the server; any other status starts from an empty bean.
   */
  private void initEnterpriseInfo() {
    if (AppConfig.currentLogin.EnterpriseStatus == 2) {
      requestEnterpriseInfo();
    } else {
      enterpriseInfo = new EnterpriseInfoBean();
    }
  }

  /**
   * Copies the draft into the inputs. Region names are concatenated here with no separator,
   * whereas the area picker joins them with spaces. A non-zero Lat alone marks the map location as
   * chosen.
   */
  final void bindEnterpriseInfo() {
    if (enterpriseInfo != null) {
      mEnterpriseName.replaceText(enterpriseInfo.Name);

      labels = enterpriseInfo.OrgLabel;
      showLabels(labels);

      mEnterprisePhone.replaceText(enterpriseInfo.Tel);
      mEditAddr.replaceText(enterpriseInfo.Address);
      StringBuffer sb = new StringBuffer();
      if (!TextUtils.isEmpty(enterpriseInfo.Province)) sb.append(enterpriseInfo.Province);
      if (!TextUtils.isEmpty(enterpriseInfo.City)) sb.append(enterpriseInfo.City);
      if (!TextUtils.isEmpty(enterpriseInfo.District)) sb.append(enterpriseInfo.District);
      mSelectArea.setText(sb.toString());
      if (enterpriseInfo.Lat != 0) {
        TextView mMapSelectView = (TextView) findViewById(R.id.vh);
        mMapSelectView.setText(R.string.yx);
      }
    }
  }

  /**
   * Shows only the error views whose message is non-empty; an empty message leaves its view as it
   * was.
   */
  final void showAuditMessages() {
    if (enterpriseInfo != null && enterpriseInfo.AuditMessages != null) {
      if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.NameErrmsg)) {
        mNameError.setVisibility(View.VISIBLE);
        mNameError.setText(enterpriseInfo.AuditMessages.NameErrmsg);
      }
      if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.TelErrmsg)) {
        mPhoneError.setVisibility(View.VISIBLE);
        mPhoneError.setText(enterpriseInfo.AuditMessages.TelErrmsg);
      }
      if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.AddressErrmsg)) {
        mAddrError.setVisibility(View.VISIBLE);
        mAddrError.setText(enterpriseInfo.AuditMessages.AddressErrmsg);
      }
      if (!TextUtils.isEmpty(enterpriseInfo.AuditMessages.OtherErrmsg)) {
        mOtherError.setText(enterpriseInfo.AuditMessages.OtherErrmsg);
        mOtherErrorContent.setVisibility(View.VISIBLE);
      }
    }
  }

  /**
   * Fetches through EnterpriseCategoryApi.requestTopCategories and parses the response with
   * parseEnterpriseInfo; on failure the submit control is hidden and a retry view sends this
   * request again.
   */
  final void requestEnterpriseInfo() {
    ApiCallback<JSONObject> callback = new ApiCallback<JSONObject>(this) {
      @Override
      public void onError(int errorCode, String errorMessage) {
        closeProgress();
        mRighView.setVisibility(View.INVISIBLE);
        showFailedView(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            requestEnterpriseInfo();
          }
        });
      }

      @Override
      public void onSuccess(JSONObject response) {
        closeProgress();
        mRighView.setVisibility(View.VISIBLE);
        // Replaces the whole draft with the parsed record; the inputs and audit messages are then
        // refreshed from it.
        enterpriseInfo = EnterpriseCategoryApi.parseEnterpriseInfo(response.toString());
        bindEnterpriseInfo();
        showAuditMessages();
      }
    };
    showProgress(EnterpriseCategoryApi.requestTopCategories(this, callback), false);
  }

  /**
   * apk submits, v_ opens the area picker, v4 the label selector, vg the map selector, and apf
   * closes the screen.
   */
  @OnClick({R.id.apf, R.id.apk, R.id.v_, R.id.vg, R.id.v3, R.id.v9, R.id.vf, R.id.v4})
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.apk:
        submit();
        break;

      case R.id.v_:
        // Preselects the draft's stored province, city and district ids. The picked names are
        // joined with spaces for display, and both names and ids are written back into the draft.
        DataPickerDialog.showAreaPickerWithIds(3, this, "",
                enterpriseInfo.ProvinceId, enterpriseInfo.CityId, enterpriseInfo.DistrictId, new OnAreaPickedListener() {
                  @Override
                  public void onAreaPicked(int provinceId, int provinceCode, String provinceStr, int cityId,
                                           int cityCode, String cityStr, int districtId, int districtCode, String districtStr) {
                    StringBuffer sb = new StringBuffer();
                    sb.append(provinceStr);
                    if (!TextUtils.isEmpty(cityStr)) sb.append(" " + cityStr);
                    if (!TextUtils.isEmpty(districtStr)) sb.append(" " + districtStr);
                    mSelectArea.setText(sb.toString());
                    enterpriseInfo.Province = provinceStr;
                    enterpriseInfo.City = cityStr;
                    enterpriseInfo.District = districtStr;
                    enterpriseInfo.ProvinceId = provinceId;
                    enterpriseInfo.CityId = cityId;
                    enterpriseInfo.DistrictId = districtId;
                  }
                });
        break;

      case R.id.v4: //我的标签
        Intent intent = new Intent(this, SelectLabelActivity.class);
        intent.putExtra("where_from", 2);
        intent.putExtra("auto_save", false);
        // Current labels go to the selector as its pending data; the cast requires labels to be
        // null or an ArrayList.
        intent.putExtra("wait_save_data", (ArrayList<LabelInfoBean>) labels);
        startActivityForResult(intent, labelRequestCode);
        break;

      case R.id.apf: //返回
        finish();
        break;

      case R.id.vg:
        Intent intent2 = new Intent(EditEnterpriseStepOneActivity.this, MapSelectActivity.class);
        // A non-zero Lat sends the existing coordinates to the selector; otherwise it receives
        // only the type key 301.
        if (enterpriseInfo.Lat != 0) {
          if (mapArea == null) {
            mapArea = new AreaBean();
          }
          mapArea.Lat = enterpriseInfo.Lat;
          mapArea.Lng = enterpriseInfo.Lng;
          intent2.putExtra("mapDataKey", mapArea);
        }
        intent2.putExtra("mapTypeKey", 301);
        startActivityForResult(intent2, mapRequestCode);
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Map result: copies the coordinates into the draft and marks the map label as selected; a
    // null AreaBean leaves the draft untouched.
    if (requestCode == mapRequestCode) {
      if (resultCode == RESULT_OK) {
        mapArea = (AreaBean) data.getSerializableExtra("mapDataKey");
        if (mapArea != null) {
          enterpriseInfo.Lat = mapArea.Lat;
          enterpriseInfo.Lng = mapArea.Lng;
          TextView mMapSelectView = (TextView) findViewById(R.id.vh);
          mMapSelectView.setText(R.string.yx);
        }
      }
    } else if (requestCode == stepTwoRequestCode) {
      if (resultCode == RESULT_OK) {
        enterpriseInfo = (EnterpriseInfoBean) data.getSerializableExtra(ENTERPRISE_INFO_BEAN);
        loadFinished = data.getBooleanExtra("load_data_finish", false);
        // Cached option lists are refreshed only when step two reports them as loaded; otherwise
        // the earlier cached values remain.
        if (loadFinished) {
          taxItem = (Item) data.getSerializableExtra("tax_bean");
          orgItem = (Item) data.getSerializableExtra("org_bean");
          industryItems = (List<Item>) data.getSerializableExtra("industry_bean");
          placeItems = (List<Item>) data.getSerializableExtra("place_bean");
        }
        bindEnterpriseInfo();
        showAuditMessages();
      }

    } else if (requestCode == labelRequestCode) {
      // Requires a non-null draft. The returned selection replaces labels and OrgLabel, and a null
      // selection clears the displayed text.
      if (resultCode == RESULT_OK && data != null && enterpriseInfo != null) {
        labels = (List<LabelInfoBean>) data.getSerializableExtra("select_data");
        enterpriseInfo.OrgLabel = labels;
        showLabels(labels);
      }
    }
  }

  /**
   * Checks run in order: name, phone present, phone length, region text, address, then map
   * location. The first failing check shows its toast and stops. The location counts as missing
   * only when both Lat and Lng are 0.
   */
  private void submit() { //提交
    String enterpriseName = mEnterpriseName.getText().toString();
    if (TextUtils.isEmpty(enterpriseName)) {
      ToastUtil.showStringResource(this, R.string.xx);
      return;
    }
    String phone = mEnterprisePhone.getText().toString();
    if (TextUtils.isEmpty(phone)) {
      ToastUtil.showStringResource(this, R.string.xy);
      return;
    } else if (!BaseApiHelper.isPhoneNumberLength(phone)) {
      ToastUtil.showStringResource(this, R.string.xz);
      return;
    }
    if (TextUtils.isEmpty(mSelectArea.getText().toString())) {
      ToastUtil.showStringResource(this, R.string.y3);
      return;
    }
    String address = mEditAddr.getText().toString();
    if (TextUtils.isEmpty(address)) {
      ToastUtil.showStringResource(this, R.string.y5);
      return;
    } else if (enterpriseInfo.Lat == 0 && enterpriseInfo.Lng == 0) {
      ToastUtil.showStringResource(this, R.string.y8);
      return;
    }

    // A message is cleared only if the field had a non-empty previous value that changed: Name "A"
    // edited to "B" clears NameErrmsg, while a previously empty Name keeps it.
    if (enterpriseInfo.AuditMessages != null) {
      if (!TextUtils.isEmpty(enterpriseInfo.Name) && !enterpriseInfo.Name.equals(enterpriseName)) { //不相等，清空错误信息。
        enterpriseInfo.AuditMessages.NameErrmsg = "";
      }
      if (!TextUtils.isEmpty(enterpriseInfo.Tel) && !enterpriseInfo.Tel.equals(phone)) { //不相等，清空错误信息。
        enterpriseInfo.AuditMessages.TelErrmsg = "";
      }
      if (!TextUtils.isEmpty(enterpriseInfo.Address) && !enterpriseInfo.Address.equals(address)) { //不相等，清空错误信息。
        enterpriseInfo.AuditMessages.AddressErrmsg = "";
      }
    }
    // These three fields are copied only after every check passes, so an early return leaves them
    // as they were in the draft.
    enterpriseInfo.Name = enterpriseName;
    enterpriseInfo.Tel = phone;
    enterpriseInfo.Address = address;
    Intent intent = new Intent(this, EditEnterpriseStepTwoActivity.class);
    intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
    intent.putExtra(ENTERPRISE_INFO_BEAN, enterpriseInfo);
    // Cached options are sent back with load_data_finish set to true; otherwise step two gets no
    // load_data_finish extra.
    if (loadFinished) {
      intent.putExtra("tax_bean", taxItem);
      intent.putExtra("org_bean", orgItem);
      intent.putExtra("industry_bean", (Serializable) industryItems);
      intent.putExtra("place_bean", (Serializable) placeItems);
      intent.putExtra("load_data_finish", true);
    }
    startActivityForResult(intent, stepTwoRequestCode);
  }
}
