package com.mz.platform.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.fendenix.advert.widget.PointIndicateView;
import com.mz.platform.common.ImageViewActivity;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * Hosts a Gallery with a point indicator and opens the tapped image in ImageViewActivity, passing
 * the full path list and the tapped index.
 */
public class ImagesHorizontalScrollManager extends LinearLayout implements
		AdapterView.OnItemClickListener, ItemSelectedListener {

	private Context context;
	private PointIndicateView pointIndicator;
	private Gallery gallery;
	private ArrayList<String> imagePaths;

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


	@Override
	public void onNothingSelected(AdapterView<?> arg0) {
		// Selection events are forwarded only while a listener is set; otherwise they are dropped.
		if (listener != null)
			listener.onNothingSelected(arg0);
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
		if(imagePaths != null && imagePaths.size() == 2){
			context.startActivity(new Intent(context, ImageViewActivity.class)
			.putExtra("imagePathKey", imagePaths)
			.putExtra("imagePositionKey", position));
		}else{
			// Gallery positions can exceed the list size, so the index is wrapped: with three
			// paths, position 7 opens image 1.
			context.startActivity(new Intent(context, ImageViewActivity.class)
			.putExtra("imagePathKey", imagePaths)
			.putExtra("imagePositionKey", position % imagePaths.size()));
		}
	}

}
