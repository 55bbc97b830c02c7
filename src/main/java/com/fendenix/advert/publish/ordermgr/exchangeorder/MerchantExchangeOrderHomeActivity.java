/*
 * Merchant screen that lists exchange orders in four status tabs (pending payment, pending
 * exchange, completed, cancelled), all backed by one fragment class. On start it reads the intent
 * extras, builds the pager, fetches the merchant's exchange addresses and selects a tab. Choosing
 * an address stores its code and name, then refreshes the tab counts and the current tab's list.
 * An order can also be looked up by scanning or typing its code, which opens the detail screen;
 * coming back with RESULT_OK refreshes the counts and moves to the completed tab. currentTab,
 * exchangeAddressCode and addressName are state shared by all these steps.
 */
package com.fendenix.advert.publish.ordermgr.exchangeorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.IntentUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.LazyViewPager;
import com.mz.platform.widget.datapicker.DataPickerDialog;
import com.mz.platform.widget.datapicker.OnSingleDataPickedListener;
import com.mz.platform.zxing.CaptureActivity;
import com.fendenix.advert.R;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兑换单列表
 */
@SuppressLint("UseSparseArrays")
public class MerchantExchangeOrderHomeActivity extends BaseActivity implements ExchangeOrderViewHolder {
    /**
     * Merchant code sent with the address and count requests and passed to the detail screen; it
     * stays 0 until addViewIntoContent reads the extra.
     */
    public long orgCode;

    @ViewInject(R.id.ae6)
    TextView mTvAddress;

    @ViewInject(R.id.aeb)
    private TextView mTvWaitFor;
    @ViewInject(R.id.aea)
    private TextView mTvWaitForCount;

    @ViewInject(R.id.aei)
    private LazyViewPager mViewPager;

    private MerchantExchangeOrderPagerAdapter<Integer> tabPagerAdapter;

    @ViewInject(R.id.ae9)
    private TextView mTvWaitingPayment;
    @ViewInject(R.id.ae8)
    private TextView mTvWaitingPaymentCount;

    @ViewInject(R.id.aeh)
    private TextView mTvCancle;
    @ViewInject(R.id.aee)
    private TextView mTvSuccess;
    @ViewInject(R.id.aed)
    private TextView mTvSuccessCount;

    @ViewInject(R.id.aeg)
    private TextView mTvCancleCount;

    @ViewInject(R.id.aej)
    private LinearLayout mLlCodeLayout;

    /**
     * Index 0-3 of the selected tab, kept in step with the pager by initTab; reloadCurrentTabList
     * reloads the fragment at this index.
     */
    private int currentTab = 0;

    /**
     * Order type 1-4 taken from the intent and mapped to a tab by switchOrderTab; 2 selects the
     * pending-exchange tab.
     */
    private int defaultOrderType = 2;

    /**
     * Maps a tab index to its fragment; only createFragment writes to it.
     */
    Map<Integer, Fragment> fragmentsByTab;

    /**
     * Maps a tab index to a map of fragment setter name and argument; initTabPager builds it and
     * hands it to the pager adapter.
     */
    private Map<Integer, Map<String, Integer>> tabParamsByTab;

    public static final String EXCHANGE_ADDRESS_ID = "exchange_address_id";

    /**
     * Code of the selected address, set from the address list or the picker and sent to the detail
     * screen.
     */
    public long exchangeAddressCode;

    private int merchantType;

    /**
     * Preferred address taken from the intent. When it is above 0 it is compared with each
     * address's AddrCode; otherwise the first address is used.
     */
    int exchangeAddressId;

    /**
     * Stays null until loadExchangeAddresses gets a reply; picker positions index straight into
     * this list.
     */
    List<MerchantExchangeAddressBean> addresses;

    String addressName;

    /**
     * Creates the fragment by reflection, then calls one public method per map entry, named by the
     * key, with the value as its single argument. A failing entry is logged and skipped, so the
     * next entry still runs.
     */
    final <T> Fragment createFragment(int tab, Class<? extends Fragment> clazz, Map<String, T> ops) {
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            if (ops != null && ops.size() != 0) {
                for (Map.Entry<String, T> entry : ops.entrySet()) {
                    String methodName = entry.getKey();
                    T param = entry.getValue();
                    try {
                        // getMethod matches the value's runtime class exactly, so a boxed 1 looks
                        // up a method that takes Integer, not one that takes int.
                        Method method = clazz.getMethod(methodName, param.getClass());
                        try {
                            method.invoke(fragment, param);
                        } catch (IllegalArgumentException e) {
                            e.printStackTrace();
                        } catch (InvocationTargetException e) {
                            e.printStackTrace();
                        }
                    } catch (SecurityException e) {
                        e.printStackTrace();
                    } catch (NoSuchMethodException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The fragment is stored whenever newInstance succeeds, even if some of its setters
            // failed.
            fragmentsByTab.put(tab, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }

        return fragment;
    }

    /**
     * 显示查询地址列表
     *
     * @param defaultIndex 默认哪个Position显示高亮
     * @param values       查询地址列表
     */
    private void showAddressPicker(int defaultIndex, String[] values) {
        DataPickerDialog.showCustomPicker(this, values, defaultIndex, null, -1, "", null, new OnSingleDataPickedListener() {
            @Override
            public void onSinglePicked(int position, String value, int id, String name) {
                // The label changes before the bounds check, so an out-of-range position updates
                // the text but leaves the stored code and name and the lists unchanged.
                mTvAddress.setText(ResourceUtil.getString(R.string.aly) + value);
                if (null == addresses || position <= -1 || position >= addresses.size()) {
                    return;
                }
                // The picker rows are built in list order, so position indexes addresses directly.
                // The code and name must be set before the count and list refreshes read them.
                exchangeAddressCode = addresses.get(position).AddrCode;
                addressName = addresses.get(position).AddrName;
                getExchangeOrderCount();
                reloadCurrentTabList();
            }
        });
    }

    /**
     * 刷新兑换单数量
     */
    private void updateOrderCounts(MerchantExchangeOrderCountBean bean) {
        // A count of 0 or less shows as "0" (for example -3 gives "0"). The address label is
        // refreshed only once a name is known.
        if (!TextUtils.isEmpty(addressName))
            mTvAddress.setText(ResourceUtil.getString(R.string.aly) + addressName);
        mTvWaitingPaymentCount.setText(bean.PendingPayCount > 0 ? String.valueOf(bean.PendingPayCount) : 0 + "");
        mTvWaitForCount.setText(bean.PendingExchangeCount > 0 ? String.valueOf(bean.PendingExchangeCount) : 0 + "");
        mTvSuccessCount.setText(bean.ExchangeSucceedCount > 0 ? String.valueOf(bean.ExchangeSucceedCount) : 0 + "");
        mTvCancleCount.setText(bean.ExchangeCancelledCount > 0 ? String.valueOf(bean.ExchangeCancelledCount) : 0 + "");
    }

    /**
     * 根据兑换单号查询兑换单
     */
    private void queryOrderByCode(final String code, final int orderType) {
        // orderType is 1 for a scanned code and 2 for a typed one, and is passed on as
        // tag_exchange_type. The detail screen starts with request code 1000, and onActivityResult
        // handles its OK result.
        RequestParams params = new RequestParams();
        params.put("ExchangeCode", code);
        showProgress(MerchantExchangeOrderApi.requestOrderDetail(this, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
                ToastUtil.showText(MerchantExchangeOrderHomeActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                if (TextUtils.isEmpty(json.toString()))
                    return;
                MerchantExchangeOrderDetail exchangeBean = MerchantExchangeOrderApi.parseOrderDetail(json.toString());
                Intent intent = new Intent(MerchantExchangeOrderHomeActivity.this, MerchantExchangeOrderDetailActivity.class);
                intent.putExtra("tag_order_type", 1144);
                intent.putExtra("tag_input_scan_info", code);
                intent.putExtra("tag_exchange_bean", exchangeBean);
                intent.putExtra("org_code", orgCode);
                intent.putExtra("tag_exchange_address_code", exchangeAddressCode);
                intent.putExtra("tag_exchange_address", addressName);
                intent.putExtra("tag_exchange_type", orderType);
                startActivityForResult(intent, 1000);
            }
        }), false);
    }

    /**
     * All four tabs use the same fragment class. They differ only by setType 1-4, which matches
     * the order types in switchOrderTab, and each also gets merchantType.
     */
    private void initTabPager() {
        fragmentsByTab = new HashMap<>();
        List<Class<? extends Fragment>> fragments = new ArrayList<>();
        fragments.add(MerchantExchangeOrderFragment.class);
        fragments.add(MerchantExchangeOrderFragment.class);
        fragments.add(MerchantExchangeOrderFragment.class);
        fragments.add(MerchantExchangeOrderFragment.class);
        tabParamsByTab = new HashMap<>();
        Map<String, Integer> params = new HashMap<>();
        params.put("setType", 1);//待支付
        params.put("setMerchantType", merchantType);//商户类型
        tabParamsByTab.put(0, params);
        Map<String, Integer> params1 = new HashMap<>();
        params1.put("setType", 2);//待兑换
        params1.put("setMerchantType", merchantType);//商户类型
        tabParamsByTab.put(1, params1);
        Map<String, Integer> params2 = new HashMap<>();
        params2.put("setType", 3);//已完成
        params2.put("setMerchantType", merchantType);//商户类型
        tabParamsByTab.put(2, params2);
        Map<String, Integer> params3 = new HashMap<>();
        params3.put("setType", 4);//已取消
        params3.put("setMerchantType", merchantType);//商户类型
        tabParamsByTab.put(3, params3);
        tabPagerAdapter = new MerchantExchangeOrderPagerAdapter<>(this, getSupportFragmentManager(), fragments, tabParamsByTab);
        mViewPager.setAdapter(tabPagerAdapter);
        // Swiping is turned off, so pages change only through initTab, which keeps currentTab and
        // the highlighted label in step.
        mViewPager.setScrollable(false);
    }

    /**
     * 初始
     */
    private void loadExchangeAddresses() {
        // Sends a request with orgCode and parses the reply as the address list. An empty reply or
        // an empty list stops here, before any address is chosen.
        showProgress(MerchantExchangeOrderApi.requestOrderCount(this, orgCode, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
                ToastUtil.showText(MerchantExchangeOrderHomeActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                if (TextUtils.isEmpty(json.toString()))
                    return;
                addresses = MerchantExchangeOrderApi.parseAddressList(json.toString());
                if (null == addresses || addresses.size() <= 0) {
                    return;
                }
                // Example: exchangeAddressId 7 picks the address whose AddrCode is 7. If none
                // matches, or the id is -1 or 0, the first address is used.
                if (exchangeAddressId > 0) {//指定默认地址
                    boolean isHave = false;
                    for (MerchantExchangeAddressBean bean : addresses) {
                        if (bean.AddrCode == exchangeAddressId) {
                            exchangeAddressCode = bean.AddrCode;
                            addressName = bean.AddrName;
                            isHave = true;
                            break;
                        }
                    }
                    if (!isHave) {
                        exchangeAddressCode = addresses.get(0).AddrCode;
                        addressName = addresses.get(0).AddrName;
                    }
                } else {
                    exchangeAddressCode = addresses.get(0).AddrCode;
                    addressName = addresses.get(0).AddrName;
                }
                // The counts and the current list are refreshed only after an address has been
                // chosen.
                getExchangeOrderCount();
                reloadCurrentTabList();
            }
        }), false);
    }

    /**
     * Manual code entry. A blank code (after trimming) shows a toast and keeps the dialog open;
     * otherwise the code is queried as type 2 and the dialog closes.
     */
    private void showOrderCodeDialog() {
        final View view = LayoutInflater.from(this).inflate(R.layout.es, null);
        final OptionDialog dialog = new OptionDialog(this, view);
        Button preeButton = (Button) view.findViewById(R.id.aeu);
        Button preferenceButton = (Button) view.findViewById(R.id.aes);
        final EditText etit = (EditText) view.findViewById(R.id.aeq);
        preeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String cCode = etit.getText().toString().trim();
                if (TextUtils.isEmpty(cCode)) {
                    ToastUtil.showStringResource(MerchantExchangeOrderHomeActivity.this, R.string.amt); //不能为空
                    return;
                }
                queryOrderByCode(cCode, 2);
                dialog.dismiss();
            }
        });
        preferenceButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Does nothing when there is no pager adapter or it returns null. The cast relies on every tab
     * holding MerchantExchangeOrderFragment, as initTabPager sets up.
     */
    final void reloadCurrentTabList() {
        MerchantExchangeOrderFragment fragment = (MerchantExchangeOrderFragment) getFragment(currentTab);
        if (null != fragment) {
            fragment.sendOrderListReq();
        }
    }

    public final Fragment getFragment(int tab) {
        return tabPagerAdapter != null ? tabPagerAdapter.getItem(tab) : null;
    }

    /**
     * Resets all four labels and counts to gray and unselected, then highlights the given pair.
     * The tab index is found by comparing the view against the four label fields by identity; a
     * view that matches none is still recolored but leaves currentTab unchanged. The code-entry
     * layout shows only on tab 1.
     */
    public void initTab(TextView beSelectedView, TextView beSelectedCountView) {
        final int yellowColor = ResourceUtil.getColor(R.color.y);
        final int grayColor = ResourceUtil.getColor(R.color.v);
        mTvWaitingPayment.setTextColor(grayColor);
        mTvWaitFor.setTextColor(grayColor);
        mTvCancle.setTextColor(grayColor);
        mTvSuccess.setTextColor(grayColor);
        mTvWaitingPaymentCount.setTextColor(grayColor);
        mTvWaitForCount.setTextColor(grayColor);
        mTvCancleCount.setTextColor(grayColor);
        mTvSuccessCount.setTextColor(grayColor);
        mTvWaitingPayment.setSelected(false);
        mTvWaitFor.setSelected(false);
        mTvSuccess.setSelected(false);
        mTvCancle.setSelected(false);
        beSelectedView.setTextColor(yellowColor);
        beSelectedCountView.setTextColor(yellowColor);
        beSelectedView.setSelected(true);
        mLlCodeLayout.setVisibility(View.GONE);
        if (beSelectedView == mTvWaitingPayment) {
            currentTab = 0;
        } else if (beSelectedView == mTvWaitFor) {
            currentTab = 1;
            mLlCodeLayout.setVisibility(View.VISIBLE);
        } else if (beSelectedView == mTvSuccess) {
            currentTab = 2;
        } else if (beSelectedView == mTvCancle) {
            currentTab = 3;
        }
        mViewPager.setCurrentItem(currentTab);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1000:
                switch (resultCode) {
                    // Reloads the tab that was showing on return, then switches to the completed
                    // tab and reloads that as well, so both lists show the change.
                    case RESULT_OK:
                        getExchangeOrderCount();
                        reloadCurrentTabList();
                        initTab(mTvSuccess, mTvSuccessCount);
                        reloadCurrentTabList();
                        break;
                }
                break;
            case 10011:
                switch (resultCode) {
                    // If data is null, nothing is queried. Otherwise the text under scanResultKey
                    // is queried as type 1.
                    case CaptureActivity.RESULT_SCAN:
                        if (data == null)
                            return;
                        queryOrderByCode(data.getStringExtra("scanResultKey"), 1);
                        break;
                }
                break;
        }
    }

    @OnClick({R.id.ae6, R.id.aek, R.id.ael, R.id.ae7, R.id.ae_, R.id.aef, R.id.aec, R.id.apf})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ae6:
                // No picker is shown until the address list has loaded with at least one entry.
                if (null == addresses || addresses.size() <= 0) {
                    return;
                }
                String[] values = new String[addresses.size()];
                for (int i = 0; i < addresses.size(); i++) {
                    values[i] = addresses.get(i).AddrName;
                }
                // Row 0 is always highlighted, whichever address is currently selected.
                showAddressPicker(0, values);
                break;
            case R.id.ae7:
                initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
                break;
            case R.id.ae_:
                initTab(mTvWaitFor, mTvWaitForCount);
                break;
            case R.id.aef:
                initTab(mTvCancle, mTvCancleCount);
                break;
            case R.id.aec:
                initTab(mTvSuccess, mTvSuccessCount);
                break;
            case R.id.aek:
                // The scanner's result comes back under request code 10011.
                Intent intent = new Intent(this, CaptureActivity.class);
                startActivityForResult(intent, 10011);
                break;
            case R.id.ael:
                showOrderCodeDialog();
                break;
            case R.id.apf:
                finish();
                break;
        }
    }

    @Override
    public void addViewIntoContent() {
        addView(R.layout.er);
        setTitle(R.string.arw);
        // Extra defaults: order type 2, orgCode -1, address id -1, merchant type 21. The extras
        // must be read before initTabPager copies merchantType into the tab params. The
        // pager must exist before switchOrderTab selects a page.
        if (getIntent() != null) {
            // 17 and 18 set the global mall type; any other value, including the -1 default,
            // leaves it as it was.
            int startPageID = getIntent().getIntExtra("where_from", -1);
            if (startPageID == 17) {
                MallConfig.currentMall = MallType.EXCHANGE_MALL;
            } else if (startPageID == 18) {
                MallConfig.currentMall = MallType.MIAO_MALL;
            }
            defaultOrderType = getIntent().getIntExtra("tag_exchange_order_type", 2);
            orgCode = IntentUtils.getLongOrIntExtra(getIntent(), "org_code", -1L);
            exchangeAddressId = getIntent().getIntExtra(EXCHANGE_ADDRESS_ID, -1);
            merchantType = getIntent().getIntExtra("tag_merchant_type", 21);
        }
        // loadExchangeAddresses runs asynchronously, so the tab is selected before any address or
        // count is known.
        initTabPager();
        loadExchangeAddresses();
        switchOrderTab(defaultOrderType);
    }

    /**
     * 兑换单Tab统计
     */
    public void getExchangeOrderCount() {
        // The counts are requested by orgCode alone.
        RequestParams params = new RequestParams();
        params.put("OrgCode", Long.valueOf(orgCode));
        addRequestKey(MerchantExchangeOrderApi.requestExchangeList(this, params, new ApiCallback<JSONObject>(this) {

            @Override
            public void onError(int errorCode, String errorMsg) {
                closeProgress();
                ToastUtil.showText(MerchantExchangeOrderHomeActivity.this, BaseApiHelper.parseErrorMessage(errorMsg));
            }

            @Override
            public void onSuccess(JSONObject json) {
                closeProgress();
                // An empty reply, or one that fails to parse, goes to updateOrderCounts as a new
                // MerchantExchangeOrderCountBean, so the labels are still refreshed.
                if (TextUtils.isEmpty(json.toString())) {
                    updateOrderCounts(new MerchantExchangeOrderCountBean());
                    return;
                }
                MerchantExchangeOrderCountBean bean = MerchantExchangeOrderApi.parseOrderCount(json.toString());
                if (bean != null) {
                    updateOrderCounts(bean);
                } else {
                    updateOrderCounts(new MerchantExchangeOrderCountBean());
                }
            }
        }));
    }

    /**
     * 设置当前Fragment
     * @param orderType 当前订单状态(等待处理/兑换已完成/等待支付/订单已取消)
     */
    public void switchOrderTab(int orderType) {
        // Example: 3 selects tab 2 (completed). Any value outside 1-4 falls back to the
        // pending-exchange tab, the same as 2.
        if (orderType == 1) {
            initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
        } else if (orderType == 2) {
            initTab(mTvWaitFor, mTvWaitForCount);
        } else if (orderType == 3) {
            initTab(mTvSuccess, mTvSuccessCount);
        } else if (orderType == 4) {
            initTab(mTvCancle, mTvCancleCount);
        } else {
            initTab(mTvWaitFor, mTvWaitForCount);
        }
    }
}
