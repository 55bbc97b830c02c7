/*
 * Lets the user bind screen-advert products to the advert held in EnterpriseNewAdActivity.mBean
 * and shows the running total of points and its money value. BindingListAdapter loads the products
 * from the service and reports quantity changes through mNumChange, which adjusts
 * totalIntegration. The total starts from the products already bound. On submit the adapter's
 * selection is written back to the shared bean, and the total is returned as the result.
 */
package com.fendenix.advert.enterprise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.adapter.BindingListAdapter;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.bean.PictureBean;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.NumberUtil;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;

public class BindingGoodsActivity extends BaseActivity implements View.OnClickListener {

    public static final String SELECT_TOTAL_INTEGRATION = "selectTotalIntegration";
    private BindingListAdapter mAdapter;
    private TextView tvIntegration;
    private TextView tvRmb;

    /**
     * Starts from getTotal and afterwards changes only through the adapter callbacks in
     * mNumChange.
     */
    private long totalIntegration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_goods);

        init();
    }

    public void init() {
        ((TextView) findViewById(R.id.title)).setText(R.string.binding_goods_title);
        findViewById(R.id.title_back).setOnClickListener(this);
        findViewById(R.id.binding_submit).setOnClickListener(this);
        Button btnOpt = (Button) findViewById(R.id.title_opt);
        btnOpt.setVisibility(View.VISIBLE);
        btnOpt.setText(R.string.product_sotre);
        btnOpt.setOnClickListener(this);

        tvIntegration = (TextView) findViewById(R.id.binding_total_integration);
        tvRmb = (TextView) findViewById(R.id.binding_total_rmb);
        // The text views must be looked up before updateTxt writes to them.
        totalIntegration = getTotal();
        updateTxt(totalIntegration);

        PullToRefreshListView mList = (PullToRefreshListView) findViewById(R.id.binding_list);
        RequestParams params = new RequestParams();
        params.put("enterpriseId", SystemBase.enterpriseId);
        params.put("queryType", 6);
        params.put("keyword", "");

        mAdapter = new BindingListAdapter(this, mList,
                "http://service.example/Services/CustomerService/V2/GetEnterpriseScreenAdvertProduct", params,
                mNumChange);
        // Pre-marks the products already bound to the advert so the list opens with them selected.
        mAdapter.setSelect(EnterpriseNewAdActivity.mBean.ScreenAdvertProducts);
        mList.setAdapter(mAdapter);
    }

    /**
     * 获得当前绑定总积分
     */
    public long getTotal() {
        // Sums UnitIntegral times Total over the bound products, for example 50 × 3 plus 20 × 1
        // gives 170. A null product list gives 0.
        long total = 0;
        if (EnterpriseNewAdActivity.mBean.ScreenAdvertProducts != null) {
            for (int i = 0; i < EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.size(); i++) {
                GoodsBean<PictureBean> bean = EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.get(i);
                total += bean.UnitIntegral * bean.Total;
            }
            return total;
        } else {
            return total;
        }
    }

    /**
     * Built by a field initializer when the activity is constructed, so it is already set when
     * init passes it to the adapter. nums is the amount to add or subtract; the position is not
     * used.
     */
    public BindingListAdapter.TotalNumChange mNumChange = new BindingListAdapter.TotalNumChange() {

        @Override
        public void onAdd(int position, long nums) {
            totalIntegration += nums;
            updateTxt(totalIntegration);
        }

        @Override
        public void onMinus(int position, long nums) {
            totalIntegration -= nums;
            updateTxt(totalIntegration);
        }
    };
    /**
     * 更新总积分、总金额
     * 
     * @param num
     */
    public void updateTxt(long num) {
        tvIntegration.setText(Html.fromHtml(String.format(getString(R.string.binding_total_integration_txt), num)));

        // The money value is the points divided by 100 in float arithmetic, so 1234 points give
        // 12.34 before NumberUtil rounds and formats it with a scale of 1.
        tvRmb.setText(Html.fromHtml(String.format(getString(R.string.binding_total_rmb_txt),
                NumberUtil.doubleToString(NumberUtil.roundDouble((float) num / 100, 1).doubleValue(), 1))));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.title_back: {
            // Finishes without setting a result, so the caller gets RESULT_CANCELED and the bound
            // products stay unchanged.
            finish();
            break;
        }
        case R.id.title_opt: { // 商品库
            Intent intent = new Intent(this, GoodsManagerActivity.class);
            startActivity(intent);
            break;
        }
        case R.id.binding_submit: { // 提交
            // A null list always takes the adapter's selection; an existing list is replaced only
            // when the adapter's getStatus() is true, and otherwise it is kept.
            if (EnterpriseNewAdActivity.mBean.ScreenAdvertProducts == null) {
                EnterpriseNewAdActivity.mBean.ScreenAdvertProducts = new ArrayList<GoodsBean<PictureBean>>();
                EnterpriseNewAdActivity.mBean.ScreenAdvertProducts = mAdapter.getSelect();
            } else if (mAdapter.getStatus()) {
                EnterpriseNewAdActivity.mBean.ScreenAdvertProducts.clear();
                EnterpriseNewAdActivity.mBean.ScreenAdvertProducts = mAdapter.getSelect();
            }

            Intent intent = new Intent();
            intent.putExtra(SELECT_TOTAL_INTEGRATION, totalIntegration);
            setResult(RESULT_OK, intent);
            finish();
            break;
        }
        default:
            break;
        }
    }

}
