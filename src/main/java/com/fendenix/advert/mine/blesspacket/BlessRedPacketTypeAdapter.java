/*
 * Adapter for choosing one sub-type picture from a fixed list of SubTypeListBean items. Each cell
 * shows the item's picture and name; the selected cell's image is marked selected and its name is
 * drawn in a different colour. Tapping a picture records its position as the selection and, when a
 * listener is set, reports that item's picture URL, picture id, content and template code to the
 * ImageCheckedListener.
 */
package com.fendenix.advert.mine.blesspacket;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.List;

/**
 * @Description: 子类型adapter
 *
 */
public class BlessRedPacketTypeAdapter extends BaseAdapter implements View.OnClickListener {
	private List<SubTypeListBean> items;
	private LayoutInflater inflater;
	/**
	 * Starts at 0, so the first item shows as selected before any tap; with an empty list no cell
	 * matches.
	 */
	private int selectedIndex = 0;
	private DisplayOptions imageOptions;
	private ImageLoader imageLoader;
	private ImageCheckedListener listener;
	
	public BlessRedPacketTypeAdapter(List<SubTypeListBean> items, Context context, ImageView imageView,ImageCheckedListener listener) {
		this.listener = listener;
		this.items = items;
		inflater = LayoutInflater.from(context);
		imageOptions = BitmapUtils.createOptionsForType(3042);
		imageLoader = ImageLoader.getInstance(context);
	}
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	

	@Override
	public View getView(int position, View view, ViewGroup group) {
		BlessRedPacketTypeHolder holder;
		if(view == null) {
			holder = new BlessRedPacketTypeHolder(this);
			view = inflater.inflate(R.layout.ht, null);
			
			holder.imageView = (ImageView) view.findViewById(R.id.axo);
			holder.nameText = (TextView) view.findViewById(R.id.axp);
			
			// The holder is stored on the inflated view so that recycled views skip the
			// findViewById calls.
			view.setTag(holder);
			holder.imageView.setOnClickListener(this);
		} else {
			holder = (BlessRedPacketTypeHolder) view.getTag();
		}
		
		// The position tag is rewritten on every bind because the view may be recycled for another
		// item; onClick reads it back to find which item was tapped.
		holder.imageView.setTag(position);
		holder.nameText.setTag(position);
		
		holder.nameText.setText(items.get(position).TpName);
		
		holder.imageView.setSelected(selectedIndex == position);
		if(selectedIndex == position ) {
			holder.nameText.setTextColor(ResourceUtil.getColor(R.color.y));
		} else {
			holder.nameText.setTextColor(ResourceUtil.getColor(R.color.ap));
		}
		imageLoader.displayImage(items.get(position).PictureUrl, holder.imageView, imageOptions);
		
		return view;
	}
	@Override
	public void onClick(View v) {
		selectedIndex = (Integer) v.getTag();
		if(listener != null) {
			listener.onImageChecked(items.get(selectedIndex).PictureUrl,items.get(selectedIndex).PictureId,items.get(selectedIndex).Content,items.get(selectedIndex).TpCode);
		}
	}
}
