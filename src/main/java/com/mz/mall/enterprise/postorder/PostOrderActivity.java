/*
 * Shows postal orders by status in five tabs. Each tab is a PostOrderFragment kept in a
 * SparseArray keyed by its TYPE_* value and swapped in one container with hide and show
 * transactions. initData, run from addViewIntoContent, reads the source and org code from the
 * intent, passes them to PostOrderApi, registers the switch broadcast receiver and builds the five
 * fragments. The order summary is requested on every onResume, and updateCounts writes the numbers
 * for each status into the tab labels. switchFragment highlights a tab and shows its fragment; tab
 * clicks go through it.
 */
package com.mz.mall.enterprise.postorder;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/** 邮寄订单主界面
 */
public class PostOrderActivity extends BaseActivity {
    
    public static final String ADD_TYPE = "ADD_TYPE";
    public static final String DELETE_TYPE = "DELETE_TYPE";
    public static final String BROADCAST_TIME = "BROADCAST_TIME";
    
    /**
     * Intent extra keys read in initData: TYPE carries a TYPE_* value, and ORG_CODE carries the
     * org code as either a long or an int.
     */
    public static final String TYPE = "TYPE";
    public static final String ORG_CODE = "ORG_CODE";
    /**
     * Broadcast action that registerSwitchReceiver adds to switchReceiver's filter.
     */
    public static final String ACTION_SWITCH_FRAGMENT = "ACTION_SWITCH_FRAGMENT";
    public static final String NEED_SWITCH_FRAGMENT = "NEED_SWITCH_FRAGMENT";
    public static final String FRAGMENT_OLD = "FRAGMENT_OLD";
    public static final String FRAGMENT_NEW = "FRAGMENT_NEW";
    
    /** 待付款 */
    public static final int TYPE_NEED_PAY = 1;
    /** 待发货 */
    public static final int TYPE_NEED_DELIVERY = 2;
    /** 已发货 */
    public static final int TYPE_DELIVERED = 3;
    /** 退换货 */
    public static final int TYPE_RETURNS_IN = 4;
    /** 结算完成 */
    public static final int TYPE_END = 5;
    
    
	/** 当前类型 */
	int currentType;
	
	/** 来源 */
    private int whereFrom;
    /** 组织编码 */
    private long orgCode;
    /** 订单数Bean */
    private ArrayList<PostOrderSummaryBean> summaryList;
	
	/** 是否已初始化 */
	static boolean isInitialized;
	static long broadcastTime;
    
    /** 待付款数量 */
    @ViewInject(R.id.post_order_need_pay_tv1)
    private TextView mTvNeedPayCount;
    /** 待付款 文字 */
    @ViewInject(R.id.post_order_need_pay_tv2)
    private TextView mTvNeedPay;
    
    /** 待发货数量 */
    @ViewInject(R.id.post_order_need_delivery_tv1)
    private TextView mTvNeedDeliveryCount;
    
    /** 待发货 文字*/
    @ViewInject(R.id.post_order_need_delivery_tv2)
    private TextView mTvNeedDelivery;
    
    /** 已发货数量 */
    @ViewInject(R.id.post_order_delivered_tv1)
    private TextView mTvDeliveredCount;
    
    /** 已发货 文字*/
    @ViewInject(R.id.post_order_delivered_tv2)
    private TextView mTvDelivered;
    
    /** 退换货数量 */
    @ViewInject(R.id.post_order_returns_in_tv1)
    private TextView mTvReturnsInCount;
    
    /** 退换货 文字 */
    @ViewInject(R.id.post_order_returns_in_tv2)
    private TextView mTvReturnsIn;
    
    /** 结算完成数量 */
    @ViewInject(R.id.post_order_end_tv1)
    private TextView mTvEndCount;
    
    /** 结算完成 文字*/
    @ViewInject(R.id.post_order_end_tv2)
    private TextView mTvEnd;
    
    
    /** 记录上次切换到的Fragment */
    private Fragment currentFragment;
    
    /** 各类型订单Fragment的容器 */
    SparseArray<Fragment> fragments;
    
    /** 接收广播切换Fragment */
	private BroadcastReceiver switchReceiver = new PostOrderSwitchReceiver(this);
    
    @OnClick({ R.id.left_view,R.id.post_order_need_pay_ll,R.id.post_order_need_delivery_ll,
    	R.id.post_order_delivered_ll,R.id.post_order_returns_in_ll,R.id.post_order_end_ll })
    private void onClick(View view) {
        // Each tab container maps to one TYPE_* value, and the back view closes the screen.
        switch (view.getId()) {
            case R.id.left_view:
                finish();
                break;
            case R.id.post_order_need_pay_ll:
            	switchFragment(TYPE_NEED_PAY);
                break;
            case R.id.post_order_need_delivery_ll:
            	switchFragment(TYPE_NEED_DELIVERY);
                break;
            case R.id.post_order_delivered_ll:
                switchFragment(TYPE_DELIVERED);
                break;
            case R.id.post_order_returns_in_ll:
                switchFragment(TYPE_RETURNS_IN);
                break;
            case R.id.post_order_end_ll:
                switchFragment(TYPE_END);
                break;
            default:
        }
    }

    /** 网络请求返回后设置邮寄订单各状态的数量
     * @param orderCountBean
     */
    void updateCounts(PostOrderCountBean orderCountBean) {
    	// A null bean leaves the previous numbers on screen. Values are shown exactly as returned,
    	// including zero and negative ones.
    	if (orderCountBean != null) {
            mTvNeedPayCount.setText("" + orderCountBean.getPendingPayCount());
            mTvNeedDeliveryCount.setText(""+ orderCountBean.getPendingDeliverCount());
            mTvDeliveredCount.setText(""+ orderCountBean.getDeliverdCount());
            mTvReturnsInCount.setText(""+ orderCountBean.getReturningCount());
            mTvEndCount.setText(""+ orderCountBean.getTransCloseCount());
		}
	}

	/**
	 * The list is stored and returned by reference, so a change made through either side is
	 * visible to both.
	 */
	public void setSummaryList(ArrayList<PostOrderSummaryBean> summaryList) {
		this.summaryList = summaryList;
	}

	public ArrayList<PostOrderSummaryBean> getSummaryList() {
		return summaryList;
	}

	public void switchFragment(int type) {
		// currentType is set first, so it records the requested value even when no case below
		// matches it.
		currentType = type;
		// A type with no entry in fragments gets a new PostOrderFragment, which is not put back
		// into the array.
		PostOrderFragment fragment = (PostOrderFragment) fragments.get(type);
		if (fragment == null)// 未找到时新建
			fragment = new PostOrderFragment();
		// The fragment returned by setFrom replaces the local reference before it is configured
		// and shown.
		fragment = fragment.setFrom(whereFrom);
		// Every tab returns to black text and its normal icon before the chosen one turns red with
		// its selected icon. A type outside 1 to 5 leaves all tabs unhighlighted and skips
		// setType.
		resetTabColors();
		switch (type) {
		case TYPE_NEED_PAY:
			mTvNeedPayCount.setTextColor(getResources().getColor(R.color.red_font));
			mTvNeedPay.setTextColor(getResources().getColor(R.color.red_font));
			mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_need_pay_selected, 0, 0);
			fragment.setType(TYPE_NEED_PAY);
			break;
		case TYPE_NEED_DELIVERY:
			mTvNeedDeliveryCount.setTextColor(getResources().getColor(R.color.red_font));
			mTvNeedDelivery.setTextColor(getResources().getColor(R.color.red_font));
			mTvNeedDelivery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_need_delivery_selected, 0, 0);
			fragment.setType(TYPE_NEED_DELIVERY);
			break;
		case TYPE_DELIVERED:
			mTvDeliveredCount.setTextColor(getResources().getColor(R.color.red_font));
			mTvDelivered.setTextColor(getResources().getColor(R.color.red_font));
			mTvDelivered.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_delivered_selected, 0, 0);
			fragment.setType(TYPE_DELIVERED);
			break;
		case TYPE_RETURNS_IN:
			mTvReturnsInCount.setTextColor(getResources().getColor(R.color.red_font));
			mTvReturnsIn.setTextColor(getResources().getColor(R.color.red_font));
			mTvReturnsIn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_returns_in_selected, 0, 0);
			fragment.setType(TYPE_RETURNS_IN);
			break;
		case TYPE_END:
			mTvEndCount.setTextColor(getResources().getColor(R.color.red_font));
			mTvEnd.setTextColor(getResources().getColor(R.color.red_font));
			mTvEnd.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_end_selected, 0, 0);
			fragment.setType(TYPE_END);
			break;
		}
		showFragment(fragment);
	}

	/** 切换显示的Fragment
	 * @param fragment
	 */
	private void showFragment(PostOrderFragment fragment) {
		// Switching to the fragment already on screen returns before any transaction is started.
		if (currentFragment == fragment)
			return;
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		// If the framework reports the fragment as added, or its own isAdd returns true, it is
		// shown and the current one hidden. Otherwise it is added to post_order_content, and the
		// current fragment is hidden only when there is one.
		if (fragment.isAdded() || fragment.isAdd()) {
			// commitAllowingStateLoss lets the switch happen even after the activity state has
			// been saved, though that change may then be lost when the activity is restored.
			transaction.hide(currentFragment).show(fragment).commitAllowingStateLoss();
		} else {
			if (currentFragment != null)
				transaction.hide(currentFragment).add(R.id.post_order_content, fragment).commitAllowingStateLoss();
			else
				transaction.add(R.id.post_order_content, fragment).commitAllowingStateLoss();
		}
		// Recorded after the commit so the next switch knows which fragment to hide.
		currentFragment = fragment;
	}

	private void initData() {
        setTitle(R.string.post_order);
        /**注册侦听接收广播切换Fragment*/
        registerSwitchReceiver();
        Intent intent = getIntent();
        if (intent != null) {
            whereFrom = intent.getIntExtra("where_from", 1);
            // Without a TYPE extra the screen starts on awaiting delivery (2); without where_from
            // the source is 1.
            currentType = intent.getIntExtra(TYPE, TYPE_NEED_DELIVERY);
            // ORG_CODE is read as a long first and, when that gives -1, as an int; -1 remains if
            // neither exists.
            orgCode = intent.getLongExtra(ORG_CODE, -1);
            if (orgCode == -1) {
                orgCode = getIntent().getIntExtra(ORG_CODE, -1);
            }
            // The source and org code go to PostOrderApi through static setters rather than with
            // each request.
            PostOrderApi.setWhereFrom(whereFrom);
            PostOrderApi.setOrgCode(orgCode);
            // Fragments are created only when an intent is present. They are keyed by TYPE_* and
            // all carry the same orgCode.
            // Fragments restored into the container after recreation are removed before new ones are created.
            List<Fragment> restored = getSupportFragmentManager().getFragments();
            if (restored != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                for (Fragment f : restored)
                    if (f != null && f.getId() == R.id.post_order_content)
                        transaction.remove(f);
                transaction.commitAllowingStateLoss();
            }
            // Five fragments, one for each TYPE_* value from 1 to 5, configured through chained
            // setters that return the fragment.
            fragments = new SparseArray<Fragment>();
            fragments.put(TYPE_NEED_PAY, new PostOrderFragment().setType(TYPE_NEED_PAY).setOrgCode(orgCode));
            fragments.put(TYPE_NEED_DELIVERY, new PostOrderFragment().setType(TYPE_NEED_DELIVERY).setOrgCode(orgCode));
            fragments.put(TYPE_DELIVERED, new PostOrderFragment().setType(TYPE_DELIVERED).setOrgCode(orgCode));
            fragments.put(TYPE_RETURNS_IN, new PostOrderFragment().setType(TYPE_RETURNS_IN).setOrgCode(orgCode));
            fragments.put(TYPE_END, new PostOrderFragment().setType(TYPE_END).setOrgCode(orgCode));
            // isInitialized is static, so once set it stays true for every later instance of this
            // activity in the same process.
            isInitialized = true;
        }
	}

	/**
	 * 重置状态栏，全部重置默认颜色
	 */
	private void resetTabColors() {
		mTvNeedPayCount.setTextColor(getResources().getColor(R.color.black_font));
		mTvNeedDeliveryCount.setTextColor(getResources().getColor(R.color.black_font));
		mTvDeliveredCount.setTextColor(getResources().getColor(R.color.black_font));
		mTvReturnsInCount.setTextColor(getResources().getColor(R.color.black_font));
		mTvEndCount.setTextColor(getResources().getColor(R.color.black_font));
		mTvNeedPay.setTextColor(getResources().getColor(R.color.black_font));
		mTvNeedDelivery.setTextColor(getResources().getColor(R.color.black_font));
		mTvDelivered.setTextColor(getResources().getColor(R.color.black_font));
		mTvReturnsIn.setTextColor(getResources().getColor(R.color.black_font));
		mTvEnd.setTextColor(getResources().getColor(R.color.black_font));
		// Icons go back to their unselected drawables; switchFragment then replaces the icon of
		// the chosen tab only.
		mTvNeedPay.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_need_pay, 0, 0);
		mTvNeedDelivery.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_need_delivery, 0, 0);
		mTvDelivered.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_delivered, 0, 0);
		mTvReturnsIn.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_returns_in, 0, 0);
		mTvEnd.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.icon_post_order_end, 0, 0);
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_post_order);
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The summary is requested on every resume, so the counts are reloaded each time the
		// screen comes back to the front.
		loadSummary();
	}
	
	private void loadSummary() {
		// When isInitialized is set, the request shows a progress indicator tied to its key;
		// otherwise it is sent without one.
		if(isInitialized)
			showProgress(requestSummary(), false);
		else
			requestSummary();
	}

	private String requestSummary() {
		// Returns the request key so that loadSummary can tie the progress indicator to this
		// request.
		return PostOrderApi.requestOrderSummary(this, new PostOrderSummaryCallback(this, this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		/**取消广播注册*/
        unregisterReceiver(switchReceiver);
	}
	
    /** 激活切换Fragment的广播 */
	private void registerSwitchReceiver() {
		// The filter holds only ACTION_SWITCH_FRAGMENT, so broadcasts with any other action never
		// reach switchReceiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_SWITCH_FRAGMENT);
		registerReceiver(switchReceiver, filter);
	}
	
}
