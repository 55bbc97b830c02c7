package com.fendenix.advert.user.activity;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.AdvertOrderProductGoodsListAdapter;
import com.fendenix.advert.user.bean.ProductSelectBean;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.utils.FileUtil;
import com.fendenix.utils.NumberUtil;

import java.util.ArrayList;

/**
 * 订单商品清单：下单或订单详情时选中的商品。清单由上一界面写入缓存文件
 * （DATA_CACHE_PATH + "_" + businessId + "_BuyProductList"），这里读出后列出数量大于0的商品及合计。
 */
public class AdvertOrderGoodsListActivity extends BaseActivity implements View.OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_product_list_activity);
		initView();
	}

	private void initView() {
		findViewById(R.id.title_back).setOnClickListener(this);
		((TextView) findViewById(R.id.title)).setText(R.string.product_list);
		findViewById(R.id.total_product_num_tv_aaits).setVisibility(View.GONE);

		ArrayList<ProductSelectBean> goods = readBuyProducts();
		int totalNum = 0;
		double totalCost = 0;
		for (ProductSelectBean bean : goods) {
			totalNum += bean.totalBuyNum;
			totalCost += bean.totalBuyNum * bean.UnitPrice;
		}
		((TextView) findViewById(R.id.tv_total_cost_money_aaits)).setText("¥" + NumberUtil.doubleToString(totalCost, 2));
		((TextView) findViewById(R.id.tv_product_total_number_aaits)).setText(Html.fromHtml(getString(R.string.total_product_number_string, totalNum)));

		ListView listView = (ListView) findViewById(R.id.goods_list);
		listView.setAdapter(new AdvertOrderProductGoodsListAdapter(this, null, goods));
	}

	/**
	 * The products with a quantity; an empty or unreadable cache gives none.
	 */
	private ArrayList<ProductSelectBean> readBuyProducts() {
		ArrayList<ProductSelectBean> result = new ArrayList<ProductSelectBean>();
		String json = FileUtil.readFileByLines(SystemBase.DATA_CACHE_PATH + "_" + SystemBase.businessId + "_BuyProductList").trim();
		if (TextUtils.isEmpty(json)) {
			return result;
		}
		try {
			ArrayList<ProductSelectBean> beans = new Gson().fromJson(json, new TypeToken<ArrayList<ProductSelectBean>>() {}.getType());
			if (beans != null) {
				for (ProductSelectBean bean : beans) {
					if (bean.totalBuyNum > 0) {
						// A product written with its pictures only is shown with the first one.
						if (TextUtils.isEmpty(bean.PictureUrl) && bean.Pictures != null && bean.Pictures.size() > 0) {
							bean.PictureUrl = bean.Pictures.get(0).PictureUrl;
						}
						result.add(bean);
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_back:
			finish();
			break;
		}
	}
}
