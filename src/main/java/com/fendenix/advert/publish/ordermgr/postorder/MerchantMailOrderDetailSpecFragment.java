/*
 * Hosts two tabs for one order: the process timeline at index 0 and the logistics view at index 1.
 * It reads the order and shipping data from its arguments and hands each tab its values, each
 * keyed by the name of the tab's setter that takes it. Results for request codes 66 and 67 are
 * passed on to the logistics tab.
 */
package com.fendenix.advert.publish.ordermgr.postorder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.mz.platform.base.BaseTabFragment;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MerchantMailOrderDetailSpecFragment extends BaseTabFragment {

    public static final String TAG_ORDER_CODE = "tag_order_code";
    public static final String TAG_IS_FROM_MERCHANT = "tag_is_from_merchant";
    public static final String TAG_SHIP_NAME = "tag_ship_name";
    public static final String TAG_SHIP_NUM = "tag_ship_num";
    public static final String TAG_ORDER_STATUS = "tag_order_status";//订单状态
    public static final String TAG_SHIP_COMPANY_NO = "tag_ship_company_no";//物流公司编号

    private long orderCode;
    private boolean isFromMerchant;
    private String shipName;
    private String shipNum;
    private int orderStatus;
    private int shipCompanyNo;

    @Override
    public void init() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // A code stored as an int reads back from getLong as the -1 default, so a second read
            // as an int catches it. If both reads miss, the code stays -1.
            orderCode = bundle.getLong(TAG_ORDER_CODE, -1l);
            if (orderCode == -1l) {
                orderCode = bundle.getInt(TAG_ORDER_CODE, -1);
            }
            isFromMerchant = bundle.getBoolean(TAG_IS_FROM_MERCHANT);
            // Missing ship strings default to empty, which the logistics tab treats as having no
            // shipping info.
            shipName = bundle.getString(TAG_SHIP_NAME, "");
            shipNum = bundle.getString(TAG_SHIP_NUM, "");

            orderStatus = bundle.getInt(TAG_ORDER_STATUS);
            shipCompanyNo = bundle.getInt(TAG_SHIP_COMPANY_NO);
        }

        // The class order fixes the tab indices that initDatas and getFragment(1) rely on.
        ArrayList<Class<? extends Fragment>> clsList = new ArrayList<Class<? extends Fragment>>();
        clsList.add(MerchantMailOrderDetailProcessFragment.class);
        clsList.add(MerchantMailOrderDetailLogisticsFragment.class);

        String[] barNames = new String[]{
                ResourceUtil.getString(R.string.aku), ResourceUtil.getString(R.string.akv)
        };

        HashMap<Integer, Map<String, Object>> initDatas = new HashMap<Integer, Map<String, Object>>();

        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("setOrderCode", orderCode);
        initDatas.put(0, params);

        // The logistics tab also gets the merchant flag, the status and the shipping fields, while
        // the process tab needs only the order code.
        params = new HashMap<String, Object>();
        params.put("setOrderCode", orderCode);
        params.put("setFrom", isFromMerchant);
        params.put("setShipName", shipName);
        params.put("setShipNum", shipNum);
        params.put("setOrderStatus", orderStatus);
        params.put("setShipCompanyNo", shipCompanyNo);
        initDatas.put(1, params);

        // A failure while building the tabs is printed and swallowed, so init still goes on to set
        // the wrap-content mode and the background.
        try {
            addViews(barNames, clsList, initDatas);
        } catch (Exception e) {
            e.printStackTrace();
        }

        setNeedWrapContent(true);
        tabContainer.setBackgroundColor(ResourceUtil.getColor(R.color.ad));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 66 and 67 come from screens that the logistics tab opens, so they are forwarded to
        // the fragment at index 1 when it exists.
        switch (requestCode) {
            case 66:
            case 67:
                Fragment fragment = getFragment(1);
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
                break;
            default:
                break;
        }
    }
}
