/*
 * Shows a list of image URLs in a horizontally scrolling gallery with a dot indicator under it,
 * and opens the full-screen image viewer activity when an image is tapped. The layout is inflated
 * once in the constructor. Each call to setImageUrls installs a fresh adapter. Lists of more than
 * two images get an endless item count, so gallery positions are wrapped back into the list with a
 * modulo, both when an image is loaded and when the tapped position is sent to the viewer. This
 * view is passed to the indicator as its ItemSelectedListener and forwards those callbacks to its
 * own listener when one is set.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.common.ImageViewActivity;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;

public class ImagesHorizontalScrollManager extends LinearLayout implements
		AdapterView.OnItemClickListener, ItemSelectedListener {

	private Context context;
	private PointIndicateView pointIndicator;
	private Gallery gallery;
	private ArrayList<String> imagePaths;

	/**
	 * Receives the selection callbacks forwarded by onItemSelected and onNothingSelected; while
	 * null they are dropped.
	 */
	private ItemSelectedListener listener;

	private boolean enabled = true;

	public ImagesHorizontalScrollManager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	private void initViews() {
		View view = LayoutInflater.from(context).inflate(
				R.layout.i5 , null) ;
		addView(view , LayoutParams.MATCH_PARENT , LayoutParams.MATCH_PARENT);
		gallery = (Gallery) findViewById(R.id.ay8);
		pointIndicator = (PointIndicateView) findViewById(R.id.ay9);
	}

	/**
	 * Shows the images in the gallery; a null or empty list leaves the previous images. Two
	 * images do not loop; more loop, so gallery positions run past the list and are wrapped.
	 */
	public void setImageUrls(ArrayList<String> imageUrls) {
		if (imageUrls == null || imageUrls.size() <= 0)
			return;
		imagePaths = imageUrls;
		final boolean loop = imagePaths.size() > 2;
		gallery.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				// Integer.MAX_VALUE lets the gallery keep scrolling; getItem wraps the position,
				// e.g. with 3 images position 7 shows image 7 % 3 = 1.
				return loop ? Integer.MAX_VALUE : imagePaths.size();
			}

			@Override
			public Object getItem(int position) {
				return imagePaths.get(position % imagePaths.size());
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				// The gallery's recycled view is reused only when it is an ImageView; otherwise a
				// new one is created.
				ImageView image = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
				image.setScaleType(ImageView.ScaleType.CENTER_CROP);
				image.setLayoutParams(new Gallery.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
				ImageLoader.getInstance(context).displayImage((String) getItem(position), image);
				return image;
			}
		});
		gallery.setOnItemClickListener(this);
		if (enabled) {
			pointIndicator.setVisibility(View.VISIBLE);
			// The indicator gets the real image count, not the adapter's count; the fourth
			// argument is false only for exactly two images.
			pointIndicator.setupWithGallery(gallery, imagePaths.size(), 0, imagePaths.size() != 2, this);
		} else
			pointIndicator.setVisibility(View.GONE);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		if (listener != null)
			listener.onNothingSelected(parent);
	}


	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		if (listener != null)
			listener.onItemSelected(parent, view, position, id);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With two images the adapter does not loop, so the position is already a list index;
		// otherwise it is wrapped, e.g. position 10 with 4 images opens image 2.
		if(imagePaths != null && imagePaths.size() == 2){
			context.startActivity(new Intent(context, ImageViewActivity.class)
			.putExtra("imagePathKey", imagePaths)
			.putExtra("imagePositionKey", position));
		}else{
			context.startActivity(new Intent(context, ImageViewActivity.class)
			.putExtra("imagePathKey", imagePaths)
			.putExtra("imagePositionKey", position % imagePaths.size()));
		}
	}

}
