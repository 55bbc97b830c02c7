/*
 * Fills list rows from a caller-supplied list of adverts: each row shows the advert's picture,
 * name and slogan, and a tap opens WatchPublicAdvertDetailActivity for that advert. Row views are
 * inflated once and reused through an AdvertViewHolder stored as the view's tag. The image loader
 * and display options are created once in the constructor and shared by every row.
 */
package com.fendenix.advert.watch.businessdetail;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.ObservableBaseAdapter;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.WatchPublicAdvertDetailActivity;

import java.util.List;

/**
 * 
 * 广告列表适配器
 */
@SuppressLint("InflateParams")
public class AdvertListAdapter2 extends ObservableBaseAdapter {

	private LayoutInflater inflater;
	private List<AdvertBean> adverts;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	Context context;
	public AdvertListAdapter2(Context context, List<AdvertBean> adverts) {
		this.inflater = LayoutInflater.from(context);
		this.adverts = adverts;
		this.imageOptions = BitmapUtils.createOptionsForType(3006);
		this.imageLoader = ImageLoader.getInstance(context);
		this.context = context;
	}

	@Override
	public int getCount() {
		return adverts.size();
	}

	@Override
	public Object getItem(int position) {
		return adverts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are positions, so an item's id changes when items before it are added or
		// removed.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AdvertViewHolder holder;
		if (convertView == null) {
			holder = new AdvertViewHolder(this);
			// Inflating with a null parent ignores the layout root's layout params, which is what
			// the class-level InflateParams suppression covers.
			convertView = inflater.inflate(R.layout.ak, null);
			holder.imageView = (RoundedImageView) convertView.findViewById(R.id.jg);
			holder.nameView = (TextView) convertView.findViewById(R.id.ji);
			holder.sloganView = (TextView) convertView.findViewById(R.id.ach);
			convertView.setTag(holder);
		} else {
			holder = (AdvertViewHolder) convertView.getTag();
		}
		
		// A null tag skips binding, and the view is returned as it was.
		if (holder != null) {
			final AdvertBean bean = adverts.get(position);
			imageLoader.displayImage(bean.PictureUrl, holder.imageView, imageOptions);
			// Concatenating with an empty string turns any Name into text, so a null Name shows as
			// null.
			holder.nameView.setText(""+bean.Name);
			holder.sloganView.setText(bean.Slogen);
			
			// The listener is replaced on every bind, so a recycled row opens the advert it shows
			// now. bean is final so the listener can capture it.
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context, WatchPublicAdvertDetailActivity.class);
					intent.putExtra("throw_code", 0);
					intent.putExtra("come_from", 0);
					intent.putExtra("look_type", 30);
					intent.putExtra("advert_code", bean.Id);
					context.startActivity(intent);
				}
			});
		}

		return convertView;
	}
}
