/*
 * Image strip built on a Gallery with a PointIndicateView underneath. setImagePaths sets up an
 * ImagePagerAdapter over the paths and the indicator. Gallery selection callbacks are forwarded to
 * an optional GalleryItemListener. A tap opens ImageViewActivity with the full path list and the
 * tapped index.
 */
package com.fendenix.advert.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.LinearLayout;

import com.fendenix.advert.R;
import com.mz.platform.common.ImageViewActivity;

import java.util.ArrayList;

public class ImagesHorizontalScrollManager extends LinearLayout implements AdapterView.OnItemClickListener, GalleryItemListener {
    Context context;

    private ArrayList<String> imagePaths;
    private Gallery gallery;
    private PointIndicateView pointIndicator;
    private ImagePagerAdapter imageAdapter;

    private boolean showIndicator = true;

    private GalleryItemListener itemListener;

    public ImagesHorizontalScrollManager(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        initViews();
    }

    private void initViews() {
        View viewPagerLayout = LayoutInflater.from(context).inflate(R.layout.images_horizontal_scroll_manager_view, null);
        // The inflated layout is added to this view first, so the findViewById calls below can
        // find the gallery and indicator.
        addView(viewPagerLayout, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        gallery = (Gallery) findViewById(R.id.view_pager);
        pointIndicator = (PointIndicateView) findViewById(R.id.point_view);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        if (itemListener != null)
            itemListener.onNothingSelected(parent);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
        if (itemListener != null)
            itemListener.onItemSelected(parent, view, pos, id);
    }

    public void setImagePaths(ArrayList<String> imagePaths) {
        // A null or empty list is ignored, which leaves any earlier images and adapter in place.
        if (imagePaths == null || imagePaths.size() <= 0)
            return;

        this.imagePaths = imagePaths;

        imageAdapter = new ImagePagerAdapter(this, this.imagePaths);
        gallery.setAdapter(imageAdapter);
        gallery.setOnItemClickListener(this);

        if (showIndicator) {
            pointIndicator.setVisibility(View.VISIBLE);
            // The fourth setup argument is false only for exactly two images. This matches
            // onItemClick, which uses the raw position only in that case.
            if (this.imagePaths != null && this.imagePaths.size() == 2)
                pointIndicator.setupWithGallery(gallery, this.imagePaths.size(), 0, false, this);
            else
                pointIndicator.setupWithGallery(gallery, this.imagePaths.size(), 0, true, this);
        } else
            pointIndicator.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For any count other than two, the gallery position is reduced modulo the list size, e.g.
        // position 7 over 3 images opens image 1. With two images the position is passed as is.
        if (imagePaths != null && imagePaths.size() == 2)
            context.startActivity(new Intent(context, ImageViewActivity.class)
                    .putExtra("imagePathKey", imagePaths)
                    .putExtra("imagePositionKey", position));
        else
            context.startActivity(new Intent(context, ImageViewActivity.class)
                    .putExtra("imagePathKey", imagePaths)
                    .putExtra("imagePositionKey", position % imagePaths.size()));
    }
}
