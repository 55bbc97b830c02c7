/*
 * Shows the user's store orders in four tabs, each a StoreOrderFragment told which set to load by
 * a setType from 0 to 3. init picks the starting tab from the intent's orderType and optional tab
 * position, and onNewIntent reuses the tab logic when the activity receives a new intent. Results
 * from confirming receipt, buying or applying for a return reload the visible fragment's list,
 * except a return result whose order_type_key is 0, which closes the screen.
 */
package com.fendenix.advert.watch.store.mine.order;

import android.content.Intent;
import android.view.View;

import com.fendenix.advert.R;
import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品交易记录Activity
 */
public class ProductOrderActivity extends BaseTabActivity {

  public static final String ORDER_TYPE = "order_type";

  /**
   * Request codes that onActivityResult matches results against.
   */
  public static final int PRODUCT_BUY_REQUEST_CODE = 101;
  public static final int PRODUCT_APPLY_RETURN_CODE = 102;
  public static final int PRODUCT_CONFIRM_RECEIVE = 103;
  /**
   * Starting tab taken from the ORDER_TYPE extra; 0 when it is absent.
   */
  private int orderType = 0;

  public  static final String TAB_POSITION_KEY = "tabPosition";

  /**
   * Asks the fragment at the current tab to resend its order request; does nothing if there is no
   * fragment there.
   */
  private void refreshCurrentOrderList() {
    StoreOrderFragment ff = (StoreOrderFragment) getFragment(getPos());
    if (ff != null) {
      ff.sendOrderListReq();
    }
  }

  @Override
  public void init() {
      Intent intent = getIntent();
    if (intent != null) {
        orderType = intent.getIntExtra(ORDER_TYPE, 0);
    }
    ViewUtils.inject(this);
    setTitle(R.string.product_order_title);

    // Four entries of the same class; the tabs differ only in the setType argument stored under
    // each tab's index in fragmentArgumentsMap.
    List fragmentsArray = new ArrayList<>();
    fragmentsArray.add(StoreOrderFragment.class);
    fragmentsArray.add(StoreOrderFragment.class);
    fragmentsArray.add(StoreOrderFragment.class);
    fragmentsArray.add(StoreOrderFragment.class);

      Map fragmentArgumentsMap = new HashMap<>();
    //全部
    Map<String, Object> ap0 = new HashMap<String, Object>();
    ap0.put("setType", 0);
    fragmentArgumentsMap.put(0, ap0);
    //等待付款
    Map<String, Object> ap1 = new HashMap<String, Object>();
    ap1.put("setType", 1);
    fragmentArgumentsMap.put(1, ap1);
    //等待发货
    Map<String, Object> ap2 = new HashMap<String, Object>();
    ap2.put("setType", 2);
    fragmentArgumentsMap.put(2, ap2);
    //等待收货
    Map<String, Object> ap3 = new HashMap<String, Object>();
    ap3.put("setType", 3);
    fragmentArgumentsMap.put(3, ap3);
    // A failure while adding the tabs is printed and swallowed, and the tab selection below still
    // runs.
    try {
      this.addViews(new String[] { ResourceUtil.getString(R.string.all),
                                   ResourceUtil.getString(R.string.waiting_pay),
                                   ResourceUtil.getString(R.string.waiting_post_product),
                                   ResourceUtil.getString(R.string.waiting_receive_product)
      }, fragmentsArray, fragmentArgumentsMap);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    setCurrentTab(orderType);

    // A TAB_POSITION_KEY that is present and not negative overrides the orderType tab: orderType 1
    // with tabPosition 3 ends on tab 3.
    selectTabFromIntent(intent);
  }
  private void selectTabFromIntent(Intent intent){
    if(intent != null){
      int tabPos = intent.getIntExtra(TAB_POSITION_KEY, -1);
      if(tabPos >= 0){
        setCurrentTab(tabPos);
      }
    }
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Confirm-receive and buy results refresh the list; an apply-return result that carries no
    // data does nothing.
    if ((requestCode == PRODUCT_CONFIRM_RECEIVE) && (resultCode == RESULT_OK)) {
        refreshCurrentOrderList();
    } else if (resultCode == RESULT_OK) {
      if (requestCode == PRODUCT_BUY_REQUEST_CODE) {
      // 立即购买成功
        refreshCurrentOrderList();
      } else if (requestCode == PRODUCT_APPLY_RETURN_CODE) {
        if (data == null) {
          return;
        }
        int modify = data.getIntExtra("order_type_key", -1);
        // order_type_key 0 closes the list; any other value, including -1 for a missing key,
        // refreshes it.
        if (modify == 0) {
          //申请退款返回为0也就是全部
          finish();
        } else {
          refreshCurrentOrderList();
        }
      }
    }
  }

  @Override
  protected void onNewIntent(Intent intent) {
    // Only the tab is reselected here; orderType is not read again.
    super.onNewIntent(intent);
    selectTabFromIntent(intent);
  }

  @OnClick({
     R.id.left_view
  }) public void onClick(View view) {
    switch (view.getId()) {
      case R.id.left_view:
        finish();
        break;
      default:
        break;
    }
  }
}
