/*
 * Feeds a list view with product rows. getView inflates a row once, caches its child views in a
 * ProductViewHolder stored as the row's tag, and rebinds that holder on each reuse. bindView fills
 * picture, name, struck-through original price, exchange count and category-dependent price text.
 * When the adapter was built clickable, a row tap starts the product detail screen. The category
 * of the tapped product decides the boolean extra passed to that screen.
 */
package com.fendenix.advert.watch.adverttemplate;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.ArrayList;

public class ProductListAdapter extends BaseAdapter {

	private ArrayList<PrdouctListBean> products;
	private DisplayOptions displayOptions;
	private ImageLoader imageLoader;
	private Context context;
	/**
	 * Overwritten on every tap from the tapped item's category before it is read, so the initial
	 * true is never sent.
	 */
	private boolean isSilver = true;
	private boolean clickable = true;

	public ProductListAdapter(Context context,ArrayList<PrdouctListBean> products, boolean clickable) {
		super();
		this.products = products;
		displayOptions = BitmapUtils.createOptionsForType(3005);
		imageLoader = ImageLoader.getInstance(context);
		this.context = context;
		this.clickable = clickable;
	}

	protected void openProductDetail(int position, PrdouctListBean item) {
		Intent intent = new Intent(context, SilverProductDetailActivity.class);
		// Category 1 sends true; any other category sends false, together with the product code.
		if (item.ProductCategory == 1) {
			isSilver = true;
		} else {
			isSilver = false;
		}
		intent.putExtra("silver_type_key", isSilver);
		intent.putExtra("product_id_key", item.ProductCode);
		context.startActivity(intent);
	}
	
	protected void bindView(ProductViewHolder holder, PrdouctListBean item, int position) {
		imageLoader.displayImage(item.ProductPicUrl, holder.productPic, displayOptions);
		holder.nameView.setText(item.ProductName + "");
		
		holder.priceView.setText(MoneyUtils.formatMoney(item.UnitPrice));
		// 16 is Paint.STRIKE_THRU_TEXT_FLAG. setFlags replaces every other paint flag on this text
		// view with it alone.
		holder.priceView.getPaint().setFlags(16);
		
		holder.exchangeView.setText(Html.fromHtml(ResourceUtil.getFormattedString(R.string.b5e, item.ExchangeCount)));
		// Category 1 shows only the silver amount and hides the tag icon. Otherwise cash and
		// silver are joined with "+". For example, CashPrice 10 and SilverPrice 200.7 give
		// formatMoney(10) + "+" + "200" + suffix, since the long cast drops the fraction.
		if(item.ProductCategory == 1) {
			holder.silverPriceView.setText((long)item.SilverPrice + ResourceUtil.getString(R.string.or));
			holder.tagIcon.setVisibility(View.GONE);
		} else {
			holder.silverPriceView.setText(MoneyUtils.formatMoney(item.CashPrice) + "+" + (long)item.SilverPrice + ResourceUtil.getString(R.string.or));
			holder.tagIcon.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public int getCount() {
		// A null list counts as zero rows, so getItem is never reached with a null list.
		return products == null ? 0 : products.size();
	}

	@Override
	public Object getItem(int position) {
		return products == null ? null : products.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		// A null convertView means a fresh row: inflate it and cache its child views in a new
		// holder. A recycled row already carries its holder as the tag.
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.n6, null);
			
			holder.productPic = (ImageView) convertView.findViewById(R.id.bfw);
			holder.tagIcon = (ImageView) convertView.findViewById(R.id.bfx);
			
			holder.nameView = (TextView) convertView.findViewById(R.id.bfy);
			holder.silverPriceView = (TextView) convertView.findViewById(R.id.bfz);
			holder.priceView = (TextView) convertView.findViewById(R.id.bg0);
			holder.exchangeView = (TextView) convertView.findViewById(R.id.bg1);

			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView.getTag();
		}
		
		// Final so the click listener captures the item of this binding. The listener is replaced
		// at each bind, so a recycled row always opens the product it currently shows.
		final PrdouctListBean item = (PrdouctListBean) getItem(position);
		bindView(holder, item, position);
		
		// The flag is fixed at construction, so every row of one adapter gets the same background.
		// Non-clickable rows get no listener from this method.
		if(clickable) {
			convertView.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.gw));
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					openProductDetail(position, item);
				}
			});
		} else {
			convertView.setBackgroundColor(ResourceUtil.getColor(R.color.b));
		}
		return convertView;
	}

}
