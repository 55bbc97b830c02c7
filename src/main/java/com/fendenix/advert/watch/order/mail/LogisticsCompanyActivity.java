package com.fendenix.advert.watch.order.mail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.R;
import com.fendenix.advert.mine.order.postorder.MailOrderApi;
import com.fendenix.advert.mine.order.postorder.MyMailOrderLogisticsCompanyBean;
import com.fendenix.advert.publish.ordermgr.postorder.PostOrderApi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 选择物流公司：列出支持的物流公司，点选后以"logisticsCompanyBean"返回
 */
public class LogisticsCompanyActivity extends BaseActivity {

	@ViewInject(R.id.logistics_company_list)
	private ListView mListView;

	private final List<MyMailOrderLogisticsCompanyBean> companies = new ArrayList<MyMailOrderLogisticsCompanyBean>();

	@Override
	public void addViewIntoContent() {
		addView(R.layout.activity_logistics_company);
		setTitle(R.string.ars);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent data = new Intent();
				data.putExtra("logisticsCompanyBean", companies.get(position));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		showProgress(PostOrderApi.requestLogisticsCompanies(this, new RequestParams(), new ApiCallback<JSONObject>(this) {
			@Override
			public void onError(int errorCode, String msg) {
				closeProgress();
				ToastUtil.show(LogisticsCompanyActivity.this, BaseApiHelper.parseErrorMessage(msg));
			}

			@Override
			public void onSuccess(JSONObject response) {
				closeProgress();
				List<MyMailOrderLogisticsCompanyBean> list = MailOrderApi.parseLogisticsCompanyList(response.toString());
				if (list != null) {
					companies.clear();
					companies.addAll(list);
				}
				List<String> names = new ArrayList<String>();
				for (MyMailOrderLogisticsCompanyBean company : companies) {
					names.add(company.Name);
				}
				mListView.setAdapter(new ArrayAdapter<String>(LogisticsCompanyActivity.this,
						android.R.layout.simple_list_item_1, names));
			}
		}), false);
	}
}
