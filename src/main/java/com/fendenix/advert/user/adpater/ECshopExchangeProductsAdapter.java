/*
 * Lists exchangeable products in a pull-to-refresh list whose pages are fetched with the url and
 * params given to the base adapter. onSuccess parses each response as a PagesBean of
 * GoodsBean<PictureBean> and appends its Value list; it ends paging on the last page, on a null
 * result or on a failed parse. onResponse then tells the host ECshopExchangeActivity that the
 * request has finished. Each row shows a picture, the name, the integral price, the ¥ price, an
 * exchange state, an optional distance and a recommend mark. Tapping a row starts
 * ExchangeProductDetailActivity for a result.
 */
package com.fendenix.advert.user.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.user.activity.ECshopExchangeActivity;
import com.fendenix.advert.user.activity.ExchangeProductDetailActivity;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.RequestParams;

public class ECshopExchangeProductsAdapter extends AbsBaseAdapter<GoodsBean<PictureBean>, com.fendenix.advert.user.adpater.ECshopExchangeProductsAdapter.Holder>{
	
	private Context mContext;

	public ECshopExchangeProductsAdapter(Context context,
			PullToRefreshListView listView,String url,RequestParams param) {
		super(context, listView,url,param);
		// The constructor's context is kept; it is cast to Activity on a row tap and to
		// ECshopExchangeActivity in onResponse, so it must be that activity.
		mContext = context;

	}

	@Override
	protected void onDataItemClick(View view, int position) {
		// A missing list or a null entry at the tapped position opens nothing.
		if(getListData() == null || getListData().get(position) == null){
			return;
		}
		// The detail screen is started with request code 10, so its result reaches the host's
		// onActivityResult under that code.
		Intent intent = new Intent(mContext,ExchangeProductDetailActivity.class);
		intent.putExtra("product_id_int", getListData().get(position).Id);
		intent.putExtra("advert_id_int", getListData().get(position).BindingScreenAdvertId);
		// The boolean extra is true only for ProductState 2, the same state the row labels with
		// can_exchange.
		intent.putExtra("product_exchange_boolean",getListData().get(position).ProductState == 2);
		
		((Activity)mContext).startActivityForResult(intent, 10);
	
	}
	
	@Override
	protected void setViewContent(Holder holder,GoodsBean<PictureBean> data,int position) {
		// A null entry leaves the row exactly as the recycled view had it.
		if(data == null){
			return;
		}
			// With no pictures a default image is shown, and the tag is cleared.
			if(data.EnterpriseAdvertProductPictures == null || data.EnterpriseAdvertProductPictures.size() == 0){
					holder.productImage.setImageResource(R.drawable.image_square_default);
					holder.productImage.setTag(null);
			}else{
				// The tag holds the last URL requested for this view, so rebinding the same URL
				// skips a second download. A view that fell back to the default image has no
				// tag, so its next URL is always downloaded.
				if((holder.productImage.getTag() == null) || (holder.productImage.getTag() != null && (!holder.productImage.getTag().toString().equals(data.EnterpriseAdvertProductPictures.get(0).PictureUrl)))){
					// Pictures are always requested at 80 by 80.
					BitmapUtil.getInstance().download(data.EnterpriseAdvertProductPictures.get(0).PictureUrl, holder.productImage, 80, 80);
					holder.productImage.setTag(data.EnterpriseAdvertProductPictures.get(0).PictureUrl);
				}
			}
			
			holder.productName.setText(data.Name);
			// String.valueOf turns the integral into text, so setText does not read a number as a
			// resource id.
			holder.productPrice.setText(String.valueOf(data.UnitIntegral));
			holder.productRealPrice.setText("\u00A5"+data.UnitPrice);
			// The state maps 2 to can_exchange and 1 to right_exchange; every other value,
			// including 0, shows exchange_out.
			if(data.ProductState == 2){
				holder.productState.setText(R.string.can_exchange);
			}else if(data.ProductState == 1){
				holder.productState.setText(R.string.right_exchange);
			}else{
				holder.productState.setText(R.string.exchange_out);
			}
			
			// Visibility is set in both branches, so a recycled row never keeps a distance from an
			// earlier product; null and empty both hide it.
			if(!TextUtils.isEmpty(data.Distance)){
				holder.productDistance.setText(data.Distance);
				holder.productDistance.setVisibility(View.VISIBLE);
			}else{
				holder.productDistance.setVisibility(View.GONE);
			}
			
			// The recommend mark is likewise shown or hidden on every bind.
			if(data.IsRecommend){
				holder.isRecommend.setVisibility(View.VISIBLE);
			}else{
				holder.isRecommend.setVisibility(View.GONE);
			}
		}
	
	
	@Override
	protected View createItem() {
		return  LayoutInflater.from(mContext).inflate(R.layout.ecshop_exchange_product_list_adapter, null);
	}
	
	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		hold.productImage = (ImageView) view.findViewById(R.id.ecshop_exchange_product_picture_img_eapla);
		hold.productName = (TextView) view.findViewById(R.id.ecshop_exchange_product_name_eapla);
		hold.productPrice = (TextView) view.findViewById(R.id.ecshop_exchange_product_price_eapla);
		hold.productState = (TextView) view.findViewById(R.id.ecshop_exchange_product_state_eapla);
		hold.productRealPrice = (TextView) view.findViewById(R.id.ecshop_exchange_product_real_price_eapla);
		hold.productDistance = (TextView) view.findViewById(R.id.product_distance);
		hold.isRecommend = (ImageView) view.findViewById(R.id.ecshop_recommend_img_eapla);
		return hold;
	}
	
	
	class Holder{
		public ImageView productImage;
		public ImageView isRecommend;
		public TextView productName;
		public TextView productPrice;
		public TextView productState;
		public TextView productDistance;
		public TextView productRealPrice;
	}


	@Override
	protected void onSuccess(String response) {
		Gson gson = new Gson();
		PagesBean<GoodsBean<PictureBean>> resultBean = null;
		try {
			resultBean = gson.fromJson(response,
					new TypeToken<PagesBean<GoodsBean<PictureBean>>>() {
					}.getType());
			if(resultBean != null){
				// The page is the last one when PageIndex equals TotalPages minus one, for example
				// PageIndex 0 with TotalPages 1.
				addListData(resultBean.Value, resultBean.TotalPages-1 == resultBean.PageIndex);
			}else{
				addListData(null, true);
			}
		} catch (Exception e) {
			// A parse failure shows no message; it only stops further paging.
			addListData(null, true);
		}
	}

	/**
	 * The cast is unconditional, so a host other than ECshopExchangeActivity throws
	 * ClassCastException here.
	 */
	@Override
	protected void onResponse() {
		((ECshopExchangeActivity)mContext).onReponse();
	}

}
