/*
 * Binds a list of TrendsGoodsBean items to list rows that show a picture, a name and a styled
 * price, and opens SilverProductDetailActivity for a tapped row. The constructor gets the image
 * options and the shared loader once. getView reuses recycled rows through a TrendsGoodsViewHolder
 * kept in the row tag, then fills the row from the bean at that position. A click hands the bean
 * to openProductDetail, which puts its code and a silver flag into the intent.
 */
package com.fendenix.advert.watch.circle.trends;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.store.productdetails.SilverProductDetailActivity;

import java.util.List;

public class TrendsGoodsAdapter extends ObservableBaseAdapter {

	private List<TrendsGoodsBean> goodsList;
	private Context context;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;

	public TrendsGoodsAdapter(List<TrendsGoodsBean> goodsList, Context context) {
		this.goodsList = goodsList;
		this.context = context;
		imageOptions = BitmapUtils.createOptionsForType(3035);
		imageLoader = ImageLoader.getInstance(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the list shows no rows.
		return null == goodsList ? 0 : goodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return null == goodsList ? null : goodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TrendsGoodsViewHolder viewHolder;
		// Child views are looked up only when a row is first inflated; a recycled row gets its
		// cached holder back from the tag.
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.jd, null);
			viewHolder = new TrendsGoodsViewHolder(this);
			viewHolder.image = (ImageView) convertView.findViewById(R.id.b26);
			viewHolder.name = (TextView) convertView.findViewById(R.id.b27);
			viewHolder.price = (TextView) convertView.findViewById(R.id.b28);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (TrendsGoodsViewHolder) convertView.getTag();
		}
		final TrendsGoodsBean bean = goodsList.get(position);
		// A null bean skips binding, so the row keeps whatever the recycled view last showed, and
		// its click does nothing.
		if (null != bean) {
			imageLoader.displayImage(bean.PictureUrl, viewHolder.image, imageOptions);
			viewHolder.name.setText(bean.ProductName);
			String priceStr;
			// Any second price above 0.00001 counts as set, which keeps floating-point noise out.
			// For example, 0 falls through to the branch that shows the first price alone.
			if (bean.SecondPrice > 0.00001) {
				priceStr = MoneyUtils.formatPrice(bean.SecondPrice, bean.FirstPrice);
			} else {
				priceStr = bean.FirstPrice + ResourceUtil.getString(R.string.or);
			}
			// Last two characters (the unit) are drawn smaller and grey
			SpannableString priceSpStr = new SpannableString(priceStr);
			priceSpStr.setSpan(new AbsoluteSizeSpan(12, true), priceStr.length() - 2, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			priceSpStr.setSpan(new ForegroundColorSpan(0xff999999), priceStr.length() - 2, priceStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			viewHolder.price.setText(priceSpStr);
		}

		// The listener is replaced on every bind, so a recycled row always opens the bean it shows
		// now.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != bean) {
					openProductDetail(bean);
				}
			}
		});
		return convertView;
	}

	private void openProductDetail(TrendsGoodsBean bean) {
		// A ProductType of 1 sends true as the silver flag, and any other value sends false.
		boolean isSilver = bean.ProductType == 1;
		Intent findIntent = new Intent(context, SilverProductDetailActivity.class);
		findIntent.putExtra("product_id_key", bean.ProductCode);
		findIntent.putExtra("silver_type_key", isSilver);
		context.startActivity(findIntent);
	}
}
