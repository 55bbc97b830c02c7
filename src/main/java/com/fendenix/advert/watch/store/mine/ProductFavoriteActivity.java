/*
 * Shows the user's favourite products in a pull-to-refresh list that FavoriteProductAdapter loads
 * from the favourites URL. A tap on a row calls ItemQueryApi.queryItem with the product id and a
 * type derived from ProductType. On success that row is dismissed from the adapter. When no rows
 * remain, an empty view is installed whose link opens StoreMainActivity at tab 0.
 */
package com.fendenix.advert.watch.store.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.util.ToastUtil;
import com.mz.platform.util.async.ApiCallback;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.pulltorefresh.ItemClickFilter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;

import org.json.JSONObject;

/**
 * 商品收藏
 *
 */
public class ProductFavoriteActivity extends BaseActivity {
	@ViewInject(R.id.alj)private PullToRefreshSwipeListView mListView;
	FavoriteProductAdapter favoriteAdapter;
	
	final void openProductDetail(final int position) {
		final FavoriteProductBean bean = (FavoriteProductBean)favoriteAdapter.getItem(position);
    	if(bean != null){
    		// The type starts at 7 and becomes 8 for ProductType 2 or 12 for ProductType 3; for
    		// example, ProductType 1 sends 7.
    		int type = 7;
    		if(bean.ProductType == 2){
    			type = 8;
    		}else if(bean.ProductType == 3){
    			type = 12;
    		}
	    	showProgressDialog(ItemQueryApi.queryItem(this, bean.ProductId, type, null, false, new ApiCallback<JSONObject>(ProductFavoriteActivity.this) {
	            @Override
	            public void onSuccess(JSONObject data) {
	            	closeProgressDialog();
	            	// The position captured at tap time is the row that gets dismissed.
	            	favoriteAdapter.dismissItem(position);
	                // Removing the last row installs the empty view again.
	                if (favoriteAdapter.getCount() == 0) {
	                	initEmptyView();
	                }
	            }

	            @Override
	            public void onError(int errorCode, String msg) {
	            	closeProgressDialog();
	                ToastUtil.showText(ProductFavoriteActivity.this, BaseApiHelper.parseErrorMessage(msg));
	            }
	        }), true);   	
    	}
	}
	
	final void initEmptyView(){
        // A new empty view is inflated on each call; its link starts StoreMainActivity with
        // tabPosition 0.
        View empty = View.inflate(this, R.layout.mw, null);
        TextView inquire = (TextView)empty.findViewById(R.id.bf6);
        inquire.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {                            	
            	Intent intent =  new Intent(ProductFavoriteActivity.this, StoreMainActivity.class); 
    	        intent.putExtra("tabPosition", 0);
    			startActivity(intent);
            }
        });
        favoriteAdapter.setEmptyView(empty);
	}
	
	@OnClick({R.id.apf, R.id.apk})
	private void onClick(View v){
		switch (v.getId()){
		case R.id.apf:
			setResult(RESULT_OK);
			finish();
			break;
		}
	}
	
	@Override
	public void addViewIntoContent() {
		addView(R.layout.fu);
		setTitle(R.string.aar);
		sendFavoriteListReq();
	}
	
	public void sendFavoriteListReq(){
		// The list is reset before each reload.
		mListView.resetList();
		RequestParams params = new RequestParams();
		params.put("ProductType", 0);
		params.put("pageSize", 30);
		// The adapter is built once; later calls reuse it and reload through refreshWithUrl with
		// the same URL and params.
		if (favoriteAdapter == null) {
			favoriteAdapter = new FavoriteProductAdapter(this, mListView, ApiUrls.FAVORITE_PRODUCT_LIST, params);
		} else {
			favoriteAdapter.refreshWithUrl(ApiUrls.FAVORITE_PRODUCT_LIST, params);
		}
		mListView.setAdapter(favoriteAdapter);
		favoriteAdapter.onNoData();
		// The empty view is set on every call, before any rows arrive.
		initEmptyView();
		
		favoriteAdapter.setClickFilter(new ItemClickFilter() {
			
			@Override
			public boolean onItemClick(int position) {
				// Each row tap goes through openProductDetail with the tapped position.
				openProductDetail(position);
				return false;
			}
		});
	}
}
