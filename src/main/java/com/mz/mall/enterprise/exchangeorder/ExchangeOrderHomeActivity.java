/*
 * Shows exchange orders in four status tabs, each a page of a non-swipeable LazyViewPager whose
 * fragments are built by reflection in createFragment from per-position setType parameters. On
 * start it reads the source, org code and initial status from the intent, builds the pager,
 * requests the address list and selects the initial tab. Order counts for the chosen address are
 * requested by getExchangeOrderCount and written to the tab labels by updateCountViews. A scanned
 * or typed code opens the detail screen; a successful result there refreshes the counts and lists
 * and moves to the success tab.
 */
package com.mz.mall.enterprise.exchangeorder;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.LazyViewPager;
import com.mz.platform.zxing.CaptureActivity;
import com.fendenix.advert.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 换货订单主界面
 */
@SuppressLint("UseSparseArrays")
public class ExchangeOrderHomeActivity extends BaseActivity {
    /**
     * Request code for the order detail screen; onActivityResult acts on it only for RESULT_OK,
     * refreshing counts and lists.
     */
    private final int REQUEST_CODE_OPERATE = 1000;
    /**
     * Request code for the scanner; onActivityResult also expects this same number, 10010, as the
     * result code the scanner returns.
     */
    private final int REQUEST_CODE_SCAN = 10010;

    /** 选中的tab页 */
    private int currentTabIndex = 0;
    /** 已创建的Fragment，key是ViewPager的位置 */
    Map<Integer, Fragment> fragmentMap;
    /** key是ViewPager的位置 */
    private Map<Integer, Map<String, Integer>> fragmentParams;
    /** 来源，为2时请求订单数需带组织编码 */
    public int whereFrom = 1;
    /** 组织编码 */
    public long orgCode;
    /** 默认打开的订单状态 */
    private int orderType = 2;
    /** 订单页适配器 */
    private ExchangeOrderPagerAdapter<Integer> pagerAdapter;

    /** 加载所有订单的内容页 */
    @ViewInject(R.id.exchange_order_view_pager)
    private LazyViewPager mViewPager;

    /** 待付款标题 */
    @ViewInject(R.id.exchange_order_waiting_payment_item)
    private TextView mTvWaitingPayment;
    /** 待付款数量 */
    @ViewInject(R.id.exchange_order_waiting_payment_count)
    private TextView mTvWaitingPaymentCount;
    /** 待换货 */
    @ViewInject(R.id.exchange_order_wait_for_item)
    private TextView mTvWaitFor;
    /** 待换货数量 */
    @ViewInject(R.id.exchange_order_wait_for_count)
    private TextView mTvWaitForCount;
    /** 换货成功 */
    @ViewInject(R.id.exchange_order_success_item)
    private TextView mTvSuccess;
    /** 换货成功数量 */
    @ViewInject(R.id.exchange_order_success_count)
    private TextView mTvSuccessCount;
    /** 取消 */
    @ViewInject(R.id.exchange_order_cancel_item)
    private TextView mTvCancle;
    /** 取消数量 */
    @ViewInject(R.id.exchange_order_cancel_count)
    private TextView mTvCancleCount;

    /** 当前地址 */
    @ViewInject(R.id.exchange_order_home_address)
    TextView mTvAddress;
    /** 当前地址名字 */
    String addressName;
    /** 当前地址编号 */
    public long exchangeAddressCode;
    /** 当前地址列表 */
    List<ExchangeAddressBean> addressList;

    /** 输入码容器 */
    @ViewInject(R.id.enterprise_exchange_order_code_layout)
    private LinearLayout mLlCodeLayout;

    /**
     * Reads the launch extras and sets up the screen. initFragmentPager has to run before
     * switchOrderTab, because selecting a tab moves the pager to a page of the adapter set there.
     */
    @Override
    public void addViewIntoContent() {
        addView(R.layout.activity_exchange_order_home);
        setTitle(R.string.enterprise_exchange_order_home_title);
        if (getIntent() != null) {
            // Without extras the source is 1 and the initial status is 2, the awaiting-exchange
            // tab.
            whereFrom = getIntent().getIntExtra("where_from", 1);
            orderType = getIntent().getIntExtra("tag_exchange_order_type", 2);
            // org_code is read as a long first; -1 means no long extra was found, so an int extra
            // with the same key is tried, and -1 remains when neither exists.
            orgCode = getIntent().getLongExtra("org_code", -1L);
            if (orgCode == -1) {
                orgCode = getIntent().getIntExtra("org_code", -1);
            }

        }
        initFragmentPager();
        // The address request is asynchronous, so the tab is selected before any address or count
        // has arrived.
        loadAddressList();
        switchOrderTab(orderType);
    }

    /**
     * 初始化ViewPager
     * 
     */
    private void initFragmentPager() {
        // Starts empty and is filled by createFragment as pages are built, keyed by pager
        // position.
        fragmentMap = new HashMap<Integer, Fragment>();
        // Four entries of the same fragment class, one per status tab; the list index is the pager
        // position.
        List<Class<?>> clazz = new ArrayList<Class<?>>();
        clazz.add(ExchangeOrderFragment.class);
        clazz.add(ExchangeOrderFragment.class);
        clazz.add(ExchangeOrderFragment.class);
        clazz.add(ExchangeOrderFragment.class);

        fragmentParams = new HashMap<Integer, Map<String, Integer>>();
        // Position p gets a one-entry map {setType: p + 1}, so position 0 is awaiting payment (1)
        // and position 3 is cancelled (4), the same numbering switchOrderTab uses.
        Map<String, Integer> params = new HashMap<String, Integer>();
        params.put("setType", 1);
        fragmentParams.put(0, params);

        params = new HashMap<String, Integer>();
        params.put("setType", 2);
        fragmentParams.put(1, params);

        params = new HashMap<String, Integer>();
        params.put("setType", 3);
        fragmentParams.put(2, params);

        params = new HashMap<String, Integer>();
        params.put("setType", 4);
        fragmentParams.put(3, params);

        pagerAdapter = new ExchangeOrderPagerAdapter<Integer>(this,
                getSupportFragmentManager(), clazz, fragmentParams);
        mViewPager.setAdapter(pagerAdapter);
        // Swiping is turned off, so the page changes only through initTab.
        mViewPager.setScrollable(false);
    }

    /**
     * 创建指定位置的fragment，并按params中的方法名反射设置参数
     * 
     * @param position
     * @param clazz
     * @param params
     * @return 创建失败时为null
     */
    final <T> Fragment createFragment(int position,
            Class<? extends Fragment> clazz, Map<String, T> params) {
        // Each params key is used as the name of a public method on clazz and invoked with its
        // value; for {setType: 3} this calls setType on the new instance with Integer 3.
        Fragment fragment = null;
        try {
            fragment = clazz.newInstance();
            if (params != null && params.size() != 0) {
                for (Map.Entry<String, T> entry : params.entrySet()) {
                    String key = entry.getKey();
                    T value = entry.getValue();
                    Method met = null;
                    try {
                        // getMethod matches parameter types exactly against the value's runtime
                        // class, so an Integer value finds a method declared with an Integer
                        // parameter but not one declared with int. A missing or throwing setter is
                        // printed, and the remaining entries are still applied.
                        met = clazz.getMethod(key, value.getClass());
                        try {
                            met.invoke(fragment, value);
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
            // The fragment is stored under its position only after all setters have run; if
            // instantiation throws, nothing is stored and null is returned.
            fragmentMap.put(position, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }

    public void getExchangeOrderCount() {
        // AddrCode is always sent with the currently chosen address code; OrgCode is added only
        // when whereFrom is 2.
        RequestParams params = new RequestParams();
        params.put("AddrCode", exchangeAddressCode);
        if (whereFrom == 2) {
            params.put("OrgCode", orgCode);
        }
        String requestKey = ExchangeOrderApi.requestOrderCount(this, whereFrom, params,
                new OrderCountCallback(this, this));
        // The request key is registered with the base activity, while loadAddressList passes its
        // key to showProgress instead.
        addRequestKey(requestKey);
    }

    /**
     * 显示地址选择器
     * 
     * @param curPosition
     * @param dataList
     */
    private void showAddressPicker(int curPosition, String[] dataList) {
        // The picker opens at curPosition, and the chosen row is reported to
        // AddressPickerListener.
        com.mz.platform.widget.datapicker.DataPickerDialog.showCustomPicker(this, dataList,
                curPosition, null, -1, "", null, new AddressPickerListener(
                        this));
    }

    /**
     * 网络请求返回后设置当前地址及各状态的订单数量
     * 
     * @param orderCountBean
     * 
     */
    void updateCountViews(ExchangeOrderCountBean orderCountBean) {
        // The address label is the fixed prefix string followed by addressName, the name of the
        // current address.
        mTvAddress.setText(ResourceUtil
                .getString(R.string.enterprise_exchange_order_home_address)
                + addressName);
        // A count of zero or below is shown as "0": PendingPayCount -2 displays 0, and 5 displays
        // 5. The three counts below follow the same rule.
        mTvWaitingPaymentCount
                .setText(""
                        + (orderCountBean.PendingPayCount > 0 ? orderCountBean.PendingPayCount
                                : "0"));
        mTvWaitForCount
                .setText(""
                        + (orderCountBean.PendingExchangeCount > 0 ? orderCountBean.PendingExchangeCount
                                : "0"));
        mTvSuccessCount
                .setText(""
                        + (orderCountBean.ExchangeSucceedCount > 0 ? orderCountBean.ExchangeSucceedCount
                                : "0"));
        mTvCancleCount
                .setText(""
                        + (orderCountBean.ExchangeCancelledCount > 0 ? orderCountBean.ExchangeCancelledCount
                                : "0"));
    }

    /**
     * 跳转至详情界面
     * 
     * @param info
     * @param exchangeType
     */
    void startOrderDetail(String info, int exchangeType) {
        // The detail screen receives fixed order type 1144, the code, the exchange type and the
        // current address code and name. It is started for REQUEST_CODE_OPERATE so its result
        // comes back to onActivityResult.
        Intent intent = new Intent(this, ExchangeOrderDetailActivity.class);
        intent.putExtra("tag_order_type", 1144);
        intent.putExtra("tag_input_scan_info", info);
        intent.putExtra("tag_exchange_type", exchangeType);
        intent.putExtra("tag_exchange_address_code", exchangeAddressCode);
        intent.putExtra("tag_exchange_address", addressName);
        startActivityForResult(intent, REQUEST_CODE_OPERATE);
    }

    /**
     * 加载地址列表
     * 
     */
    private void loadAddressList() {
        // whereFrom and orgCode are sent with the request. AddressListCallback handles the reply,
        // and a progress indicator tied to the request key is shown meanwhile.
        String requestKey = ExchangeOrderApi.requestAddressList(this, whereFrom, orgCode,
                new AddressListCallback(this, this));
        showProgress(requestKey, false);
    }

    /**
     * 展示输入码对话框
     */
    private void showInputCodeDialog() {
        // The dialog view is inflated without a parent and handed to OptionDialog. The confirm
        // listener receives the code EditText and the dialog, and the cancel listener receives the
        // dialog.
        LayoutInflater inflater = LayoutInflater.from(this);
        View contentView = inflater.inflate(
                R.layout.activity_enterprise_exchange_order_input_code_dialog,
                null);
        OptionDialog dialog = new OptionDialog(this,
                contentView);
        Button btnConfirm = (Button) contentView.findViewById(R.id.dialog_ok);
        Button btnCancel = (Button) contentView
                .findViewById(R.id.dialog_cancel);
        EditText etCode = (EditText) contentView.findViewById(R.id.dialog_msg);
        btnConfirm.setOnClickListener(new InputCodeConfirmListener(this,
                etCode, dialog));
        btnCancel.setOnClickListener(new InputCodeCancelListener(this, dialog));
        dialog.show();
    }

    /**
     * 刷新当前列表
     */
    final void refreshCurrentList() {

        // The cast relies on every page being built from ExchangeOrderFragment.class in
        // initFragmentPager. When getFragment returns null because no adapter exists yet, the
        // refresh is skipped.
        ExchangeOrderFragment orderListFrag = (ExchangeOrderFragment) getFragment(currentTabIndex);
        if (orderListFrag != null) {
            // 刷新当前类型的订单列表
            orderListFrag.sendOrderListReq();

        }
    }

    /**
     * 切换订单Tab
     * 
     * @param orderType
     */
    public void switchOrderTab(int orderType) {
        // Maps statuses 1 to 4 onto the four tabs; any other value, such as 0 or 5, falls back to
        // the awaiting-exchange tab.
        if (orderType == 1) {
            initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
        } else if (orderType == 2) {
            initTab(mTvWaitFor, mTvWaitForCount);
        } else if (orderType == 3) {
            initTab(mTvSuccess, mTvSuccessCount);
        } else if (orderType == 4) {
            initTab(mTvCancle, mTvCancleCount);
        } else {
            // 默认为待换货
            initTab(mTvWaitFor, mTvWaitForCount);
        }
    }

    /**
     * @return 指定位置的Fragment，适配器未初始化时为null
     */
    public final Fragment getFragment(int index) {
        return pagerAdapter != null ? pagerAdapter.getItem(index) : null;
    }

    /**
     * 初始化Tab
     * 
     * @param tvTitle
     * @param tvCount
     */
    public void initTab(TextView tvTitle, TextView tvCount) {
        // Every title and count is first reset to black and every title is unselected; then only
        // the given pair is turned red and its title is marked selected.
        int redColor = ResourceUtil.getColor(R.color.red_font);
        int blackColor = ResourceUtil.getColor(R.color.black_font);
        mTvWaitingPayment.setTextColor(blackColor);
        mTvWaitFor.setTextColor(blackColor);
        mTvCancle.setTextColor(blackColor);
        mTvSuccess.setTextColor(blackColor);
        mTvWaitingPaymentCount.setTextColor(blackColor);
        mTvWaitForCount.setTextColor(blackColor);
        mTvCancleCount.setTextColor(blackColor);
        mTvSuccessCount.setTextColor(blackColor);
        mTvWaitingPayment.setSelected(false);
        mTvWaitFor.setSelected(false);
        mTvSuccess.setSelected(false);
        mTvCancle.setSelected(false);

        tvTitle.setTextColor(redColor);
        tvCount.setTextColor(redColor);
        tvTitle.setSelected(true);
        // The code entry row is hidden by default and shown only on the awaiting-exchange tab.
        mLlCodeLayout.setVisibility(View.GONE);
        // The tab is identified by reference, and its index matches the pager position: mTvSuccess
        // gives 2, whose page was built with setType 3. A view that is none of the four titles
        // leaves currentTabIndex unchanged.
        if (tvTitle == mTvWaitingPayment) {
            currentTabIndex = 0;

        } else if (tvTitle == mTvWaitFor) {
            mLlCodeLayout.setVisibility(View.VISIBLE);
            currentTabIndex = 1;

        } else if (tvTitle == mTvSuccess) {
            currentTabIndex = 2;

        } else if (tvTitle == mTvCancle) {
            currentTabIndex = 3;
        }
        mViewPager.setCurrentItem(currentTabIndex);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQUEST_CODE_OPERATE:
                switch (resultCode) {
                    case RESULT_OK:
                        // First the counts are requested and the list of the tab shown at that
                        // moment is refreshed. Then the success tab is selected and its list is
                        // refreshed too, so both the previous page and the success page are
                        // reloaded.
                        getExchangeOrderCount();
                        refreshCurrentList();
                        initTab(mTvSuccess, mTvSuccessCount);
                        refreshCurrentList();
                        break;
                }
                break;
            case REQUEST_CODE_SCAN:
                switch (resultCode) {
                    // The scan is used only when the scanner returns result code 10010. Its text
                    // under scanResultKey opens the detail screen with exchange type 1.
                    case REQUEST_CODE_SCAN:
                        if (data != null) {
                            String rst = data.getStringExtra("scanResultKey");
                            startOrderDetail(rst, 1);
                        }
                        break;
                }
                break;
            default:
                break;
        }
    }

    @OnClick({ R.id.left_view, R.id.exchange_order_waiting_payment_item_container,
            R.id.exchange_order_wait_for_item_container,
            R.id.exchange_order_success_item_container,
            R.id.exchange_order_cancel_item_container
            , R.id.exchange_order_home_address,
            R.id.enterprise_exchange_order_scan_code, R.id.enterprise_exchange_order_input_code })
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.exchange_order_waiting_payment_item_container:
                initTab(mTvWaitingPayment, mTvWaitingPaymentCount);

                break;
            case R.id.exchange_order_wait_for_item_container:
                initTab(mTvWaitFor, mTvWaitForCount);

                break;
            case R.id.exchange_order_success_item_container:
                initTab(mTvSuccess, mTvSuccessCount);

                break;
            case R.id.exchange_order_cancel_item_container:
                initTab(mTvCancle, mTvCancleCount);
                break;
            case R.id.exchange_order_home_address:
                // The picker lists each address's AddrName in list order and always opens at the
                // first row; if no addresses are loaded, the click does nothing.
                if (addressList != null && addressList.size() > 0) {
                    String[] dataList = new String[addressList.size()];
                    for (int i = 0; i < addressList.size(); i++) {
                        dataList[i] = addressList.get(i).AddrName;
                    }
                    showAddressPicker(0, dataList);
                }
                break;
            case R.id.enterprise_exchange_order_scan_code:
                // The scanner's result comes back through onActivityResult under
                // REQUEST_CODE_SCAN.
                Intent i = new Intent(ExchangeOrderHomeActivity.this,
                        CaptureActivity.class);
                startActivityForResult(i, REQUEST_CODE_SCAN);
                break;
            case R.id.enterprise_exchange_order_input_code:
                showInputCodeDialog();
                break;
            default:
                break;
        }
    }
}
