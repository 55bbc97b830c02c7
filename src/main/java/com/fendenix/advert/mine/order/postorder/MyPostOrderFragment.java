/*
 * Hosts five mail-order tabs: a row of labels with count badges above a pager whose pages are all
 * MyMailOrderFragment instances, configured with setType 1 to 5. initData reads the starting tab
 * type from the arguments, builds the pager, selects the tab through switchOrderTab and fetches
 * the badge counts. initFragments must run before any tab is selected, because initTab moves the
 * pager and the page reloads reach pages through pagerAdapter. Every tab change goes through
 * initTab, which recolours the labels, records currentTab and shows or hides the host activity's
 * pay button. onActivityResult reloads lists and switches tabs when other screens return, and the
 * OrderRefreshListener callbacks reload a page list or the counts on request.
 */
package com.fendenix.advert.mine.order.postorder;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.base.BaseFragment;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.LazyViewPager;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.MyOrderHomeActivity;
import com.fendenix.advert.mine.order.OrderRefreshListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 邮寄订单fragment
 *
 */
public class MyPostOrderFragment extends BaseFragment implements OrderRefreshListener {

    /**
     * Argument key holding the starting tab type, 1 to 5, read in initData. A missing key reads as
     * 0 and opens the waiting-receive tab through the fallback in switchOrderTab.
     */
    public static final String TAG_ORDER_TYPE = "tag_order_type";

    @ViewInject(R.id.a5r)
    private TextView mTvWaitingPayment; // 等待付款


    @ViewInject(R.id.a5q)
    private TextView mTvWaitingPaymentCount; // 等待付款数量

    @ViewInject(R.id.a5u)
    private TextView mTvWaitingDelivery; // 等待发货

    @ViewInject(R.id.a5t)
    private TextView mTvWaitingDeliveryCount; // 等待发货数量


    @ViewInject(R.id.a5x)
    private TextView mTvWaitingReceive; // 等待收货

    @ViewInject(R.id.a5w)
    private TextView mTvWaitingReceiveCount; // 等待收货数量


    @ViewInject(R.id.a60)
    private TextView mTvReturning; // 退货中

    @ViewInject(R.id.a5z)
    private TextView mTvReturningCount; // 退货中数量


    @ViewInject(R.id.a63)
    private TextView mTvTradingEnd; // 交易终止

    @ViewInject(R.id.a62)
    private TextView mTvTradingEndCount; // 交易终止数量


    @ViewInject(R.id.a64)
    private LazyViewPager mViewPager;

    @ViewInject(R.id.a3h)
    private TextView postFeeMark;
    @ViewInject(R.id.a65)
    private LinearLayout mLlMergeOrderLayout;

    /**
     * Pages created by createFragment, keyed by position; getFragment reads pages from
     * pagerAdapter, not from this map.
     */
    Map<Integer, Fragment> fragmentMap;// 用于缓存fragment

    /**
     * Index of the selected pager page, 0 to 4, set only by initTab; refreshCurrentFragment uses
     * it to pick the page to reload.
     */
    private int currentTab = 0;

    /**
     * Overwritten in initData from the arguments; the default 3 maps to the waiting-receive tab in
     * switchOrderTab.
     */
    private int orderType = 3;// 订单类型
    private OrderPagerAdapter<Integer> pagerAdapter;
    /**
     * Setter calls for each page: page position mapped to method name and argument, applied by
     * createFragment.
     */
    private Map<Integer, Map<String, Integer>> fragmentArgs;

    // 根据position取出fragment对象
    private final Fragment getFragment(int position) {
        // Returns null before initFragments has built the adapter, and both callers then skip the
        // reload.
        return pagerAdapter != null ? pagerAdapter.getItem(position) : null;
    }

    @Override
    public View getContainerView() {
        // Inflating and injecting here fills the @ViewInject fields that the tab and pager methods
        // rely on.
        View view = View.inflate(getActivity(), R.layout.dk, null);
        ViewUtils.inject(this, view);
        return view;
    }

    /**
     * 获取各个类别的数量
     */
    public void getMailOrderCount() {

        // Both callbacks close the progress indicator. On success the counts are parsed, and an
        // empty body or an unparsable one falls back to a freshly constructed
        // MyMailOrderCountBean.
        String requestKey = MailOrderApi.requestMallList(getActivity(), new ApiCallback<org.json.JSONObject>(this) {
            @Override
            public void onError(int errCode, String errDesc) {
                closeProgress();
                ToastUtil.showText(getActivity(), BaseApiHelper.parseErrorMessage(errDesc));
            }

            @Override
            public void onSuccess(org.json.JSONObject result) {
                closeProgress();
                if (!TextUtils.isEmpty(result.toString())) {
                    MyMailOrderCountBean mailOrder = MailOrderApi.parseOrderCount(result.toString());
                    if (mailOrder != null) {
                        updateCounts(mailOrder);
                    } else {
                        MyMailOrderCountBean countBean = new MyMailOrderCountBean();
                        updateCounts(countBean);
                    }
                } else {
                    MyMailOrderCountBean countBean = new MyMailOrderCountBean();
                    updateCounts(countBean);
                }
            }
        });
        // The request key is handed to the host through addRequestKey only when the host is a
        // BaseActivity; other hosts skip this step.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).addRequestKey(requestKey);
        }

    }

    private void updateCounts(MyMailOrderCountBean mailOrder) {
        // A count of zero or below displays as "0", so -1 shows 0 while 12 shows 12.
        mTvWaitingPaymentCount.setText(mailOrder.PendingPayCount > 0 ? String.valueOf(mailOrder.PendingPayCount) : "0");
        mTvWaitingDeliveryCount.setText(mailOrder.PendingDeliverCount > 0 ? String.valueOf(mailOrder.PendingDeliverCount) : "0");
        mTvWaitingReceiveCount.setText(mailOrder.PendingReceiveCount > 0 ? String.valueOf(mailOrder.PendingReceiveCount) : "0");
        mTvReturningCount.setText(mailOrder.ReturningCount > 0 ? String.valueOf(mailOrder.ReturningCount) : "0");
        mTvTradingEndCount.setText(mailOrder.TransCloseCount > 0 ? String.valueOf(mailOrder.TransCloseCount) : "0");
    }

    /**
     * 根据类型请求订单列表
     *
     */
    private void requestOrderList(int type) {
        // type is used directly as the pager position 0 to 4, unlike the 1-to-5 type taken by
        // switchOrderTab.
        MyMailOrderFragment fragment = (MyMailOrderFragment) getFragment(type);
        if (fragment != null)
            fragment.sendOrderListReq();
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        // getArguments must not be null here; a missing key reads as 0.
        orderType = bundle.getInt(TAG_ORDER_TYPE);
        // The pager must exist before switchOrderTab, because initTab calls setCurrentItem on it.
        initFragments();
        switchOrderTab(orderType);
        getMailOrderCount();
    }

    private void initFragments() {
        fragmentMap = new HashMap<Integer, Fragment>();
        // Five identical page classes, one per tab; a class's index in this list is its page
        // position and its currentTab value.
        List<Class<? extends Fragment>> fragmenteList = new ArrayList<Class<? extends Fragment>>();
        fragmenteList.add(MyMailOrderFragment.class);
        fragmenteList.add(MyMailOrderFragment.class);
        fragmenteList.add(MyMailOrderFragment.class);
        fragmenteList.add(MyMailOrderFragment.class);
        fragmenteList.add(MyMailOrderFragment.class);
        fragmentArgs = new HashMap<Integer, Map<String, Integer>>();
        Map<String, Integer> tabArgs0 = new HashMap<String, Integer>();
        // Page 0 receives setType with Integer 1 through createFragment; page n receives n + 1.
        tabArgs0.put("setType", 1);
        fragmentArgs.put(0, tabArgs0);
        Map<String, Integer> tabArgs1 = new HashMap<String, Integer>();
        tabArgs1.put("setType", 2);
        fragmentArgs.put(1, tabArgs1);
        Map<String, Integer> tabArgs2 = new HashMap<String, Integer>();
        tabArgs2.put("setType", 3);
        fragmentArgs.put(2, tabArgs2);
        Map<String, Integer> tabArgs3 = new HashMap<String, Integer>();
        tabArgs3.put("setType", 4);
        fragmentArgs.put(3, tabArgs3);
        Map<String, Integer> tabArgs4 = new HashMap<String, Integer>();
        tabArgs4.put("setType", 5);
        fragmentArgs.put(4, tabArgs4);
        pagerAdapter = new OrderPagerAdapter<Integer>(this, getChildFragmentManager(), fragmenteList, fragmentArgs);
        mViewPager.setAdapter(pagerAdapter);
        // Scrolling is turned off on the pager; page changes here go through setCurrentItem in
        // initTab.
        mViewPager.setScrollable(false);
    }

    /**
     * Initialize fragment tab
     *
     * @param tv    textview of the tab
     * @param count count show on the tab
     */
    public void initTab(final TextView tv, final TextView count) {
        // Resets all five labels and counts to grey and unselected, then marks only the given pair
        // orange and selected, so exactly one tab is highlighted after each call.
        final int orange = ResourceUtil.getColor(R.color.y);
        final int grey = ResourceUtil.getColor(R.color.v);

        mTvWaitingPayment.setTextColor(grey);
        mTvWaitingDelivery.setTextColor(grey);
        mTvWaitingReceive.setTextColor(grey);
        mTvReturning.setTextColor(grey);
        mTvTradingEnd.setTextColor(grey);

        mTvWaitingPaymentCount.setTextColor(grey);
        mTvWaitingDeliveryCount.setTextColor(grey);
        mTvWaitingReceiveCount.setTextColor(grey);
        mTvReturningCount.setTextColor(grey);
        mTvTradingEndCount.setTextColor(grey);

        mTvWaitingPayment.setSelected(false);
        mTvWaitingDelivery.setSelected(false);
        mTvWaitingReceive.setSelected(false);
        mTvReturning.setSelected(false);
        mTvTradingEnd.setSelected(false);

        tv.setTextColor(orange);
        count.setTextColor(orange);
        tv.setSelected(true);

        // The tab is matched by reference against the injected labels, and the host must be a
        // MyOrderHomeActivity. Only the waiting-payment tab shows the pay button, and a label
        // matching none of the five leaves currentTab unchanged.
        if (tv == mTvWaitingPayment) {
            ((MyOrderHomeActivity) getActivity()).showPayBtn();
            currentTab = 0;
        } else if (tv == mTvWaitingDelivery) {
            currentTab = 1;
            ((MyOrderHomeActivity) getActivity()).hidePayBtn();
        } else if (tv == mTvWaitingReceive) {
            currentTab = 2;
            ((MyOrderHomeActivity) getActivity()).hidePayBtn();
        } else if (tv == mTvReturning) {
            currentTab = 3;
            ((MyOrderHomeActivity) getActivity()).hidePayBtn();
        } else if (tv == mTvTradingEnd) {
            currentTab = 4;
            ((MyOrderHomeActivity) getActivity()).hidePayBtn();
        }

        // currentTab is updated before the pager moves, so the visible page and
        // refreshCurrentFragment stay in step.
        mViewPager.setCurrentItem(currentTab);
    }

    @OnClick({R.id.apf, R.id.a5p, R.id.a5s, R.id.a5v, R.id.a5y, R.id.a61, R.id.a66})
    public void onClick(View view) {
        // Each of the five tab clicks selects its label and count pair; selecting a tab does not
        // reload its list by itself.
        switch (view.getId()) {
            case R.id.a5p: {
                initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
                break;
            }

            case R.id.a5s: {
                initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
                break;
            }

            case R.id.a5v: {
                initTab(mTvWaitingReceive, mTvWaitingReceiveCount);
                break;
            }

            case R.id.a5y: {
                initTab(mTvReturning, mTvReturningCount);
                break;
            }

            case R.id.a61: {
                initTab(mTvTradingEnd, mTvTradingEndCount);
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Order matters in the cases below: refreshCurrentFragment before initTab reloads the tab
        // being left, and the call after it reloads the tab just selected. Request codes and
        // result codes not listed are ignored.
        switch (requestCode) {
            case 273:// 刷新两个列表
                switch (resultCode) {
                    case 274:
                    case 275:
                    case 279:
                        refreshCurrentFragment();
                        initTab(mTvReturning, mTvReturningCount);
                        refreshCurrentFragment();
                        break;
                    // Reloads the list it left and the waiting-payment list, then ends with the
                    // trading-end tab selected.
                    case 276:
                        refreshCurrentFragment();
                        initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
                        refreshCurrentFragment();
                        initTab(mTvTradingEnd, mTvTradingEndCount);
                        break;
                    case 277:
                    case 278:
                        refreshCurrentFragment();
                        initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
                        refreshCurrentFragment();
                        break;
                    // Reloads only the current page and keeps the selected tab.
                    case 280:
                        refreshCurrentFragment();
                        break;
                    case 281:
                        refreshCurrentFragment();
                        initTab(mTvTradingEnd, mTvTradingEndCount);
                        refreshCurrentFragment();
                        break;
                }
                break;
            case 1021:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        refreshCurrentFragment();
                        break;
                }
                break;
            case 1022:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        refreshCurrentFragment();
                        initTab(mTvTradingEnd, mTvTradingEndCount);
                        refreshCurrentFragment();
                        break;
                }
                break;
            // A result other than OK still reloads the current page, without a tab change.
            case 1023:
                if (resultCode == Activity.RESULT_OK) {
                    refreshCurrentFragment();
                    initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
                    refreshCurrentFragment();
                } else {
                    refreshCurrentFragment();
                }
                break;
            case 1024:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        refreshCurrentFragment();
                        initTab(mTvReturning, mTvReturningCount);
                        refreshCurrentFragment();
                        break;
                }
                break;
            case 1025:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        refreshCurrentFragment();
                        initTab(mTvTradingEnd, mTvTradingEndCount);
                        refreshCurrentFragment();
                        break;
                }
                break;
            // Runs whatever the resultCode, with the same steps as result 276 under request 273.
            case 1026:
                refreshCurrentFragment();
                initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
                refreshCurrentFragment();
                initTab(mTvTradingEnd, mTvTradingEndCount);
                break;
        }
    }

    /**
     * 刷新角标数量
     */
    @Override
    public void refreshCount() {
        // Only the badge counts are fetched again; no page list is reloaded.
        getMailOrderCount();
    }

    /**
     * 刷新当前列表
     */
    public void refreshCurrentFragment() {
        // Uses the currentTab set by the last initTab; nothing happens if the pager or the page
        // does not exist yet.
        MyMailOrderFragment fragment = (MyMailOrderFragment) getFragment(currentTab);
        if (fragment != null)
            fragment.sendOrderListReq();
    }

    /**
     * 刷新列表
     */
    @Override
    public void refreshList(int type) {
        requestOrderList(type);
    }


    public void switchOrderTab(int type) {
        // Types 1 to 5 map to pager positions 0 to 4 in tab order. For example, type 4 selects the
        // returning tab at position 3, and any other value selects waiting-receive at position 2.
        if (type == 1) {
            initTab(mTvWaitingPayment, mTvWaitingPaymentCount);
        } else if (type == 2) {
            initTab(mTvWaitingDelivery, mTvWaitingDeliveryCount);
        } else if (type == 3) {
            initTab(mTvWaitingReceive, mTvWaitingReceiveCount);

        } else if (type == 4) {
            initTab(mTvReturning, mTvReturningCount);
        } else if (type == 5) {
            initTab(mTvTradingEnd, mTvTradingEndCount);
        } else {
            initTab(mTvWaitingReceive, mTvWaitingReceiveCount);
        }
    }

    /**
     * 设置fragment初始参数
     */
    final <T> Fragment createFragment(int position, Class<? extends Fragment> fragmentClass, Map<String, T> args) {
        // Builds a page through its no-argument constructor, then calls, for each entry, the
        // public method named by the key with the entry's value, for example setType with Integer
        // 2 for page 1. A failed setter lookup or call is printed and skipped, and the page is
        // still cached and returned. A failed construction, a null value, or a fragmentMap that
        // initFragments has not yet created ends in the outer catch, which returns null and caches
        // nothing.
        Fragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            if (args != null && args.size() != 0) {
                for (Iterator iterator = args.entrySet().iterator(); iterator.hasNext(); ) {
                    Map.Entry<String, T> entry = (Map.Entry<String, T>) iterator.next();
                    String methodName = entry.getKey();
                    T methodValue = entry.getValue();
                    try {
                        // The lookup uses the value's runtime class as the exact parameter type,
                        // so an Integer value only finds a method declared with an Integer
                        // parameter.
                        Method method = fragmentClass.getMethod(methodName, new Class[]{methodValue.getClass()});
                        try {
                            method.invoke(fragment, new Object[]{methodValue});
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
            fragmentMap.put(position, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            fragment = null;
        }
        return fragment;
    }
}
