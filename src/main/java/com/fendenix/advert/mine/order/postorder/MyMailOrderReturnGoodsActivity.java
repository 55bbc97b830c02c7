/*
 * Runs the return-goods screen for a mail order. It takes the order code from the launching
 * intent. On open it fetches the order detail and the list of logistics companies. The user picks
 * a carrier or, through the last picker entry, types another name in a separate activity, then
 * submits the carrier name and tracking number. selectedCompanyIndex preselects the picker row,
 * while pendingCompanyIndex holds the "other" row until that activity returns a name.
 */
package com.fendenix.advert.mine.order.postorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.AdapterListView;
import com.fendenix.advert.widget.EditTextDel;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.view.FeeInOrderView;
import com.fendenix.advert.publish.ordermgr.exchangeorder.MallType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品退货
 */
public class MyMailOrderReturnGoodsActivity extends BaseActivity {
    /**
     * Set to -1 when the intent lacks "order_code", and sent unchanged as OrderCode by both the
     * detail request and the submit request.
     */
    private long orderCode;
    /**
     * Replaced only by a successful, non-empty company fetch; until then the picker is built from
     * whatever this list holds, possibly nothing.
     */
    List<MyMailOrderLogisticsCompanyBean> logisticsCompanies = new ArrayList<>();
    @ViewInject(R.id.abs)
    private TextView mTvDetailOrderNumber;
    @ViewInject(R.id.abt)
    private TextView mTvDetailOrderStatus;
    @ViewInject(R.id.abx)
    private TextView mTvDetailOrderReceivePerson;
    @ViewInject(R.id.aby)
    private TextView mTvDetailOrderReceivePersonTel;
    @ViewInject(R.id.abz)
    private TextView mTvDetailOrderReceiveAddress;
    @ViewInject(R.id.abv)
    private TextView mTvDetailOrderCompanyName;
    @ViewInject(R.id.a5m)
    private AdapterListView mListView;
    @ViewInject(R.id.bi1)
    private FeeInOrderView feeView;

    @ViewInject(R.id.a68)
    TextView mTvReturnLogisticsCompany;
    @ViewInject(R.id.a69)
    private EditTextDel mEtReturnGoodsNumber;

    // 首次默认选中第一个
    int selectedCompanyIndex = 0;
    /**
     * Copied into selectedCompanyIndex only when the other-company screen returns a non-empty
     * name, so cancelling keeps the earlier selection.
     */
    int pendingCompanyIndex;

    @Override
    public void addViewIntoContent() {
        addView(R.layout.dl);
        if (getIntent() != null) {
            // Without an intent, orderCode keeps its field default of 0.
            orderCode = IntentUtils.getLongOrIntExtra(getIntent(), "order_code", -1L);
        }
        setTitle(R.string.aoh);
        // The detail and company requests run in parallel, and each closes the progress dialog in
        // both of its callbacks.
        requestOrderDetail(true);// 获取订单详情

        loadLogisticsCompanies();
    }

    @OnClick({R.id.apf, R.id.a67, R.id.a6_})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.apf://返回
                finish();
                break;

            case R.id.a67: {
                // 物流公司选择
                String[] items = new String[logisticsCompanies.size()];
                // Labels keep list order, so a picked index maps straight back to
                // logisticsCompanies and the last label is the "other" entry.
                for (int i = 0; i < logisticsCompanies.size(); ++i) {
                    items[i] = logisticsCompanies.get(i).Name;
                }
                showCompanyPicker(selectedCompanyIndex, items);
            }
            break;

            case R.id.a6_: {
                String companyName = mTvReturnLogisticsCompany.getText().toString();
                String number = mEtReturnGoodsNumber.getText().toString();
                // The company text may already hold the order's ShippingName from refreshData, so
                // this check can pass without the picker ever being opened.
                if (TextUtils.isEmpty(companyName) || TextUtils.isEmpty(number)) {
                    ToastUtil.showStringResource(this, R.string.alc);
                } else {
                    submitReturnGoods(companyName, number);
                }
            }
            break;

            default:
                break;
        }
    }

    /**
     * 物流公司选择
     */
    private void showCompanyPicker(int selectedIndex, String[] items) {
        DataPickerDialog.showCustomPicker(this, items, selectedIndex, null, -1, "", null, new OnSingleDataPickedListener() {
            @Override
            public void onSinglePicked(int selectedIndex, String selectedName, int selectedSubIndex, String selectedSubName) {
                // 最后一项为其他物流公司，跳转到输入页面
                if (selectedIndex == items.length - 1) {
                    // With five names, index 4 opens this screen and indices 0–3 set the text
                    // directly; request code 34 must match the case in onActivityResult.
                    Intent intent = new Intent(getApplicationContext(), OtherLogisticsCompanyActivity.class);
                    startActivityForResult(intent, 34);
                    pendingCompanyIndex = selectedIndex;//暂存下当前的点击位数,让用户选择完新的物流公司之后再去获取下角标
                } else {
                    mTvReturnLogisticsCompany.setText(selectedName);
                    selectedCompanyIndex = selectedIndex;
                }
            }
        });
    }

    private void submitReturnGoods(String companyName, String number) {
        // 确认退货
        RequestParams params = new RequestParams();
        params.put("OrderCode", orderCode);
        params.put("ShippingName", companyName);
        params.put("ShippingNo", number);

        // The returned tag ties the progress dialog to this call; both callbacks close the dialog
        // before reporting.
        String requestTag = MailOrderApi.requestOrderConfirm(this, params, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String msg) {
                closeProgress();
                ToastUtil.showText(MyMailOrderReturnGoodsActivity.this, BaseApiHelper.parseErrorMessage(msg));

            }

            @Override
            public void onSuccess(JSONObject t) {
                closeProgress();
                // The success toast text is parsed from the response body by the same helper used
                // for error messages.
                ToastUtil.showText(MyMailOrderReturnGoodsActivity.this, BaseApiHelper.parseErrorMessage(t));
                // RESULT_OK tells the launching screen that the return was submitted before this
                // one closes.
                setResult(RESULT_OK);
                finish();
            }
        });
        showProgress(requestTag, false);
    }


    /**
     * When true, this shows a progress dialog; when false, it only registers the request key, and
     * every call in this class passes true.
     */
    final void requestOrderDetail(final boolean showProgress) {
        // 获取订单详情
        RequestParams params = new RequestParams();
        params.put("OrderCode", orderCode);
        String requestTag = MailOrderApi.requestOrderList(this, params, new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String msg) {
                closeProgress();
                ToastUtil.showText(MyMailOrderReturnGoodsActivity.this, BaseApiHelper.parseErrorMessage(msg));
                // On failure, a retry view re-runs the same request with progress shown, so the
                // order code is reused without rereading the intent.
                showFailedView(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestOrderDetail(true);
                    }
                });
            }

            @Override
            public void onSuccess(JSONObject t) {
                closeProgress();
                if (!TextUtils.isEmpty(t.toString())) {
                    MyMailOrderDetailBean bean = MailOrderApi.parseMailOrderDetail(t.toString());
                    refreshData(bean);
                }
            }
        });
        if (showProgress) showProgress(requestTag, false);
        else addRequestKey(requestTag);
    }


    /**
     * A null bean leaves every view as it was.
     */
    public void refreshData(MyMailOrderDetailBean mailOrderBean) {
        if (mailOrderBean != null) {
            feeView.getPersonView().setVisibility(View.GONE);
            mTvDetailOrderNumber.setText(mailOrderBean.OrderCode + "");
            mTvDetailOrderStatus.setText(MailOrderApi.getStatusText(mailOrderBean.Status, 0));
            mTvDetailOrderReceivePerson.setText(mailOrderBean.ContactName);
            mTvDetailOrderReceivePersonTel.setText(mailOrderBean.ContactTel);
            mTvDetailOrderReceiveAddress.setText(ResourceUtil.getString(R.string.ako) + mailOrderBean.Address);
            // Prefills the carrier from the order; a later pick or typed name overwrites it.
            mTvReturnLogisticsCompany.setText(mailOrderBean.ShippingName);
            mTvDetailOrderCompanyName.setText(mailOrderBean.OrgName);
            feeView.setTime(ResourceUtil.getString(R.string.ak8) + mailOrderBean.RemainingTime);
            // The fee layout depends on MallConfig.mallType. The exchange mall shows silver and
            // postage separately with PostageFlag. The MIAO mall shows one string of cash plus
            // postage followed by silver, so cash 10 and postage 5 show as one amount of 15 before
            // the silver part. Any other mall type leaves the fee view untouched.
            if (MallConfig.mallType == MallType.EXCHANGE_MALL) {
                String silverPrice = MoneyUtils.formatAmount(mailOrderBean.SilverAmount, 2, false) + "银元";
                String postage = "￥" + MoneyUtils.formatAmount(mailOrderBean.Postage, 2, false);
                feeView.displayPostFee(silverPrice, postage, mailOrderBean.PostageFlag);
            } else if (MallConfig.mallType == MallType.MIAO_MALL) {
                String silverPrice = MoneyUtils.formatAmount(mailOrderBean.SilverAmount, 2, false) + "银元";
                String postage = "￥" + MoneyUtils.formatAmount(mailOrderBean.CashAmount + mailOrderBean.Postage, 2, false);
                postage = postage + "+" + silverPrice;
                feeView.displayContainPostFee(postage, mailOrderBean.Postage);
            }
            // A new adapter is built on each refresh, so repeated detail loads replace the product
            // list instead of appending to it.
            ProductListAdapter orderProductListAdapter = new ProductListAdapter(this, mailOrderBean.Products);
            mListView.setAdapter(orderProductListAdapter);
        }
    }

    /**
     * 处理从 OtherLogisticsCompanyActivity 里传过来的数据，主要是其他物流公司的名字
     *
     * @param requestCode 请求码
     * @param resultCode  状态码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Same code as the startActivityForResult call in showCompanyPicker.
            case 34:
                if (resultCode == RESULT_OK) {
                    if (data != null) {
                        String mOtherLogisticsBackCityProvinceStr = data
                                .getStringExtra("tag_logistics_company");
                        // A missing or empty name is ignored, leaving both the text and
                        // selectedCompanyIndex unchanged.
                        if (!TextUtils.isEmpty(mOtherLogisticsBackCityProvinceStr)) {
                            mTvReturnLogisticsCompany.setText(mOtherLogisticsBackCityProvinceStr);
                            selectedCompanyIndex = pendingCompanyIndex;
                        }
                    }
                }

                break;
            default:
                // Any other request codes are left to BaseActivity.
                super.onActivityResult(requestCode, resultCode, data);
                break;

        }
    }

    private void loadLogisticsCompanies() {
        // 获取物流公司列表
        String requestTag = MailOrderApi.requestLogisticsCompanies(this, new RequestParams(), new ApiCallback<JSONObject>(this) {
            @Override
            public void onError(int errorCode, String msg) {
                closeProgress();
                ToastUtil.showText(MyMailOrderReturnGoodsActivity.this, BaseApiHelper.parseErrorMessage(msg));
            }

            @Override
            public void onSuccess(JSONObject t) {
                closeProgress();
                if (!TextUtils.isEmpty(t.toString())) {
                    List<MyMailOrderLogisticsCompanyBean> list = MailOrderApi.parseLogisticsCompanyList(t.toString());
                    // A null or empty result keeps the previously loaded companies rather than
                    // clearing them.
                    if (list == null || list.size() <= 0) return;
                    logisticsCompanies.clear();
                    logisticsCompanies.addAll(list);
                }
            }
        });
        // The company fetch shows its own progress dialog alongside the detail request's.
        showProgress(requestTag, false);
    }
}
