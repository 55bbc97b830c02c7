/*
 * Lists customer exchange addresses page by page from the URL and parameters handed to
 * AbsBaseAdapter, whose loaded JSON arrives in onSuccess. Each row shows a round logo, the name
 * and the address name. Tapping a row opens ExchangeManagerActivity with that row's Id and
 * EnterpriseId.
 */
package com.fendenix.setting.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.activity.ExchangeManagerActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.setting.bean.CustomerExchangeAddressBean;
import com.fendenix.setting.business.CustomerExchangeAddressBusiness;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;
import com.fendenix.widget.CircleImage;

/**
* @Description: 客户互戳地址列表
*/
public class CustomerExchangeAddressAdapter extends AbsBaseAdapter<CustomerExchangeAddressBean, CustomerExchangeAddressAdapter.Holder> {

	public CustomerExchangeAddressAdapter(Context context, PullToRefreshListView listView, String url, RequestParams param) {
		super(context, listView, url, param);
		// createItem inflates rows with this inflater, so it is set right after the base
		// constructor runs.
		mInflater = LayoutInflater.from(context);
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		Intent intent = new Intent(mContext, ExchangeManagerActivity.class);
		intent.putExtra("address_id", mBeanList.get(position).Id);
		intent.putExtra("enterprise_Id", mBeanList.get(position).EnterpriseId);
		mContext.startActivity(intent);
	}	
	
	@Override
	protected void setViewContent(Holder holder, CustomerExchangeAddressBean bean, int position) {
		// With no logo URL the image is cleared, so a recycled row does not keep another entry's
		// logo; otherwise the logo is downloaded at 80 by 80.
		if(!TextUtils.isEmpty(bean.LogoUrl)){
			
			BitmapUtil.getInstance().download(bean.LogoUrl, holder.ImgPhoto, 80, 80, false);
		}else{
			holder.ImgPhoto.setImageDrawable(null);
		}
		holder.txtName.setText(bean.Name);
		holder.txtCompany.setText(bean.AddressName);
	}

	@Override
	protected View createItem() {
		View view = mInflater.inflate(R.layout.activity_customer_exchange_address_item, null);
		return view;
	}

	@Override
	protected Holder initHolder(View view) {
		Holder holder = new Holder();
		holder.ImgPhoto = (CircleImage)view.findViewById(R.id.imgPhoto_exchange_address);
		holder.txtName = (TextView)view.findViewById(R.id.txtTitle_exchange_address);
		holder.txtCompany = (TextView)view.findViewById(R.id.txtCompany_exchange_address);
		return holder;
	}

	class Holder{
		TextView txtName,txtCompany;
		CircleImage ImgPhoto;
	}
	
	@Override
	protected void onSuccess(String json) {
		PagesBean<CustomerExchangeAddressBean> pagesBean = CustomerExchangeAddressBusiness.parseCustomerExchangeAddressList(json);
		// A failed parse adds nothing. The last-page flag treats PageIndex as zero-based:
		// PageIndex 2 with TotalPages 3 gives true.
		if(pagesBean != null){
			addListData(pagesBean.PagedList, pagesBean.PageIndex == pagesBean.TotalPages - 1);
		}
	}
}
