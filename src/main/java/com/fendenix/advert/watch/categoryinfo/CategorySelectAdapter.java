/*
 * Adapter for selectable categories, each row showing an image loaded by URL and a name. Row views
 * are cached in a CategorySelectHolder tag. A null list behaves as empty.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

class CategorySelectAdapter extends BaseAdapter{
	final CategoryInfoHomeActivity activity;
	private List<CategorySelectBean> beans;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	
	public CategorySelectAdapter(CategoryInfoHomeActivity activity,
			List<CategorySelectBean> beans) {
		this.activity = activity;
		this.beans = beans;
		imageOptions = BitmapUtils.createOptionsForType(3023);
		imageLoader = ImageLoader.getInstance(activity.getApplicationContext());
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, and getItem then returns null.
		return beans == null ? 0 : beans.size();
	}

	@Override
	public Object getItem(int position) {
		return beans == null ? null : beans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CategorySelectHolder holder;
		if(convertView == null){
			holder = new CategorySelectHolder(this);
			// Inflated with the application context rather than the activity.
			convertView = LayoutInflater.from(activity.getApplication()).inflate(R.layout.ij, null);
			holder.icon = (ImageView)convertView.findViewById(R.id.azp);
			holder.name = (TextView)convertView.findViewById(R.id.azq);
			convertView.setTag(holder);
		}else{
			holder = (CategorySelectHolder)convertView.getTag();
		}
		CategorySelectBean bean = beans.get(position);
		// Null entries skip binding entirely.
		if(bean != null){
			imageLoader.displayImage(bean.ImageUrl, holder.icon, imageOptions);
			holder.name.setText(bean.Name);
		}
		return convertView;
	}

}
