/*
 * Shows merchants in a paged list inside a pull-to-refresh scroll view, one row per merchant.
 * getView reuses a BusinessMerchantViewHolder from the view tag and passes it to bindItem.
 * bindItem switches between two layouts on IsCb; for IsCb merchants it also fills the text, wires
 * the map and call buttons, and rebuilds a column of pictures. A map tap stores the row in
 * mapPosition, and setupPaging then reads it to open MapSelectActivity. A picture tap opens
 * ImageViewActivity with that row's picture list. The fields pictureUrls and imageOptions are
 * shared across rows and rewritten on each bind.
 */
package com.fendenix.advert.watch.businessdetail;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.common.area.AreaBean;
import com.mz.platform.common.area.MapSelectActivity;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.PhoneUtil;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class BusinessMerchantAdapter extends PagedAdapter<BusinessMechantBean> {
    ArrayList<String> pictureUrls;

	@Override
	protected void parseData(String content) {
		
	}

	ArrayList<BusinessMechantBean> merchants;
	private ImageLoader imageLoader;
	private DisplayOptions imageOptions;
	/**
	 * Index into merchants of the row whose map button was last tapped. It starts at 0 and is
	 * written only by that click listener.
	 */
	private int mapPosition;
    
	public BusinessMerchantAdapter(Context context,
			PullToRefreshScrollView scrollView,
			ArrayList<BusinessMechantBean> merchants,
			RequestParams basePostParams) {
		// The same list object goes to the superclass and into merchants, so getView and
		// setupPaging index the list the superclass was given.
		super(context, scrollView, merchants, null, null);
		this.merchants = merchants;
		imageLoader = ImageLoader.getInstance(context);
	}
	
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		BusinessMerchantViewHolder holder;
		// Lookups happen only for a fresh view; a recycled view brings its holder back through its
		// tag.
		if (view == null) {
			holder = new BusinessMerchantViewHolder(this);
			// 如果缓存view为空,新的View渲染
			LayoutInflater inf = LayoutInflater.from(context);
			view = inf.inflate(R.layout.lh, null);
			holder.pointsRatioView = (TextView) view.findViewById(R.id.b_0);
			holder.ratioExampleView = (TextView) view.findViewById(R.id.b_1);

			holder.addressView = (TextView) view.findViewById(R.id.b_3);
			holder.telView = (TextView) view.findViewById(R.id.b_4);

			holder.mapButton = (ImageView) view.findViewById(R.id.ua);
			holder.callButton = (ImageView) view.findViewById(R.id.b_5);

			holder.picturesLayout = (LinearLayout) view
					.findViewById(R.id.b_6);
			holder.cbLayout=(LinearLayout) view.findViewById(R.id.b9z);
			holder.nonCbLayout=(LinearLayout) view.findViewById(R.id.b_8);
			holder.picturesContainer =(LinearLayout) view.findViewById(R.id.b_7);
			holder.addressLayout = (LinearLayout) view.findViewById(R.id.b_2);
			view.setTag(holder);
		} else {
			holder = (BusinessMerchantViewHolder) view.getTag();
		}
		BusinessMechantBean merchant = merchants.get(position);
		bindItem(holder, merchant, position);
		return view;
	}
	
	/**
	 * Opens the map at the merchant of the last tapped row (the first merchant by default), so the list must not be empty.
	 */
	final void setupPaging() {
		AreaBean area = new AreaBean();
		area.LocationType = 2;
		double Lat = merchants.get(mapPosition).Lat;
		double Lng = merchants.get(mapPosition).Lng;
		String Address = merchants.get(mapPosition).Address;
		area.Lat=Lat;
		area.Lng=Lng;
		area.DetailAddress=Address;

		Intent intent = new Intent(context, MapSelectActivity.class);
		if (area != null) {
			intent.putExtra("mapDataKey", area);
		}
		intent.putExtra("mapTypeKey", 301);
		intent.putExtra("mapViewPosition", true);
		context.startActivity(intent);
	}
	/**
	 * Rows are recycled, so each branch sets the visibility of both layouts. For a non-IsCb
	 * merchant nothing else is bound, and the hidden IsCb views keep whatever they last showed.
	 */
	protected void bindItem(final BusinessMerchantViewHolder holder,
			final BusinessMechantBean merchant, final int position) {
		if(!merchant.IsCb){
			holder.cbLayout.setVisibility(View.GONE);
			holder.nonCbLayout.setVisibility(View.VISIBLE);
		}else{
			holder.nonCbLayout.setVisibility(View.GONE);
			holder.cbLayout.setVisibility(View.VISIBLE);
			
			// A whole-number ratio goes through MoneyUtils.format with 0, and a fractional one
			// through Double.toString. For example, 5.0 % 1.0 is 0.0, so 5.0 takes the first
			// branch; 2.5 % 1.0 is 0.5, so 2.5 is shown as 2.5.
			if(merchant.PointsRatio % 1.0 == 0){
				holder.pointsRatioView.setText(ResourceUtil.getFormattedString(R.string.az5, MoneyUtils.format(merchant.PointsRatio, 0)));
			}
			else{
				holder.pointsRatioView.setText(ResourceUtil.getFormattedString(R.string.az5, Double.toString(merchant.PointsRatio)));
			}
			holder.ratioExampleView.setText((merchant.PointsRatioExample));
					
			// An empty address hides its whole row. The else branch makes the row visible again,
			// since a recycled row may have been hidden.
			if(merchant.Address.isEmpty())
				holder.addressLayout.setVisibility(View.GONE);
			else{
				holder.addressView.setText(merchant.Address);
				holder.addressLayout.setVisibility(View.VISIBLE);
			}
			holder.telView.setText(merchant.Tel);
					
			// Listeners are set on every bind and capture this row's position and merchant, so a
			// recycled row acts on what it shows now.
			holder.mapButton.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					// setupPaging reads mapPosition, so mapPosition must be set before the call.
					mapPosition = position;
					setupPaging();
				}
			});
					
			holder.callButton.setOnClickListener(new View.OnClickListener() {
						
				@Override
				public void onClick(View v) {
					// Dials this row's merchant Tel.
					PhoneUtil.call(context, merchant.Tel, -1);	
				}
			});
					
			// A null or empty picture list hides the whole picture block.
			if(merchant.BussinessPicList!=null && merchant.BussinessPicList.size()>0){
				holder.picturesLayout.setVisibility(View.VISIBLE);
				int size = merchant.BussinessPicList.size();
				// This list is a field replaced on each bind. Click listeners keep this row's own list,
				// so they see the pictures of the row they belong to.
				final ArrayList<String> rowPictureUrls = new ArrayList<String>();
				pictureUrls = rowPictureUrls;
				holder.picturesContainer.removeAllViews();
				for(int i = 0; i < size; i++){
					BussinessPicListBean tmp=merchant.BussinessPicList.get(i);
					final String pictureUrl = tmp.PictureUrl;
					int tmpHeight = tmp.Height;
					int tmpWidth = tmp.Width;
					pictureUrls.add(pictureUrl);
					
					LayoutInflater layoutInflater = LayoutInflater.from(context);
		            final LinearLayout singleImageLayout = (LinearLayout) layoutInflater.inflate(R.layout.ee, null);
		            ImageView imageView = (ImageView) singleImageLayout.findViewById(R.id.abl);
		            // i is copied to a final local so each listener keeps its own index; tapping
		            // the third picture opens the viewer at index 2.
		            final int imagePosition = i;
		            imageView.setOnClickListener(new View.OnClickListener() {

		                @Override
		                public void onClick(View v) {
		                    Intent intent = new Intent(context, ImageViewActivity.class);
		                    intent.putStringArrayListExtra("imagePathKey", rowPictureUrls);
		                    intent.putExtra("imagePositionKey", imagePosition);
		                    context.startActivity(intent);
		                }
		            });
		            
		            
		            // The picture size is capped at the screen width minus dimen ay and at three
		            // fifths of the screen height. With a 1080 by 1920 screen and ay of 60 px,
		            // maxWidth is 1020 and maxHeight is 1920 * 3 / 5 = 1152. Multiplying first
		            // matters, since int 3 / 5 alone is 0.
		            int maxWidth = context.getResources().getDisplayMetrics().widthPixels - ResourceUtil.getDimensionPixelSize(R.dimen.ay);
		            int maxHeight = context.getResources().getDisplayMetrics().heightPixels * 3 / 5;
		            if (tmpWidth > maxWidth) {
		            	tmpWidth = maxWidth;
		            }
		            if (tmpHeight > maxHeight) {
		            	tmpHeight = maxHeight;
		            }
		            
		            // Options are built per picture from the capped size and stored in the shared
		            // imageOptions field, so after the loop the field holds the last picture's
		            // options.
		            imageOptions = BitmapUtils.createOptionsForSize(3054, tmpWidth, tmpHeight);
		            imageLoader.displayImage(pictureUrl, imageView, imageOptions);
		            
		            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		            // The first picture gets top margin dimen p, and later pictures get dimen v.
		            if(i==0)
		            	params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.p);
		            else
		            	params.topMargin = ResourceUtil.getDimensionPixelSize(R.dimen.v);
		            
		            imageView.setLayoutParams(params);
		            
		            // Views are added only while the container holds fewer than size children. On
		            // a rebind the container is emptied first, so each row shows its own pictures.
		            if(holder.picturesContainer.getChildCount()<size)
		            	holder.picturesContainer.addView(singleImageLayout, params);
		            }
					
				}else{
					holder.picturesLayout.setVisibility(View.GONE);
				}
			}
		}
}
