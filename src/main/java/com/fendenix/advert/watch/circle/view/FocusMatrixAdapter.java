/*
 * Supplies the thumbnail grid for a FocusMatrixView, where each URL becomes a cell with a
 * thumbnail and a check image. Selection lives in checkStates, a list parallel to the URL list
 * that starts all false and is flipped by CheckClickListener. getView repaints each cell from that
 * list and binds fresh click listeners, while ThumbnailClickListener passes thumbnail taps to the
 * view's image listener.
 */
package com.fendenix.advert.watch.circle.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.mz.platform.util.KeyboardUtil;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.BitmapUtils;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

class FocusMatrixAdapter extends BaseAdapter {
	private ImageLoader imageLoader;
	private DisplayOptions displayOptions;
	private List<String> urls;
	/**
	 * Package-visible so CheckClickListener can flip entries; index i matches urls index i.
	 */
	List<Boolean> checkStates;
	final FocusMatrixView matrixView;
	
	public List<Boolean> getCheckStates() {
		return checkStates;
	}

	public FocusMatrixAdapter(FocusMatrixView view, List list) {
		super();
		matrixView = view;
		urls = list;
		if (list != null) {
			checkStates = new ArrayList<Boolean>();
			for (int i = 0; i < list.size(); i++)
				checkStates.add(Boolean.valueOf(false));
		}
		imageLoader = ImageLoader.getInstance(view.mContext);
		displayOptions = BitmapUtils.createOptionsForType(3038);
	}

	public int getCount() {
		return urls == null ? 0 : urls.size();
	}

	public Object getItem(int i) {
		return urls == null ? null : urls.get(i);
	}

	public long getItemId(int i) {
		return (long) i;
	}

	public View getView(int i, View view, ViewGroup viewgroup) {
		// A recycled view brings its holder as the tag, so the id lookups run only once per
		// inflated cell.
		ViewHolder viewholder = null;
		if (view == null) {
			view = LayoutInflater.from(matrixView.mContext).inflate(
					R.layout.kn, null);
			viewholder = new ViewHolder(this);
			viewholder.checkBox = (ImageView) view.findViewById(R.id.b6d);
			viewholder.thumbnail = (ImageView) view.findViewById(R.id.b6e);
			view.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) view.getTag();
		}
		if (checkStates.get(i))
			viewholder.checkBox.setImageResource(R.drawable.a1i);
		else
			viewholder.checkBox.setImageResource(R.drawable.a1y);
		imageLoader.displayImage(matrixView.urls.get(i),
				viewholder.thumbnail, displayOptions);
		// Listeners are rebuilt on every bind because a recycled view may now show a different
		// position.
		viewholder.checkBox.setOnClickListener(new CheckClickListener(this,
				viewholder, i));
		viewholder.thumbnail.setOnClickListener(new ThumbnailClickListener(this, i));
		KeyboardUtil.expandTouchArea(viewholder.checkBox, 80);
		return view;
	}
}
