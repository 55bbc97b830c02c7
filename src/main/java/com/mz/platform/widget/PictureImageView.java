/*
 * Shows a remote picture, loading it only while the view is attached to a window. loadPicture
 * stores the bean and, if the view is attached, starts a load through the shared ImageLoader.
 * onAttachedToWindow replays the stored bean, and onDetachedFromWindow clears the attached flag
 * and the bitmap, so callbacks that arrive afterwards change nothing. While the picture loads, or
 * after a failure or cancel, a placeholder is shown: a scaled bitmap in round mode, a drawable
 * resource otherwise. Pressing the view darkens its drawable until release.
 */
package com.mz.platform.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapScaler;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoadListener;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.util.image.ImageLoadFailure;
import com.fendenix.advert.R;

public class PictureImageView extends ImageView {
    private ImageLoader imageLoader;
    boolean roundImage;
    boolean attached;
    private PictureBean picture;
    /**
     * Reference size for scaling the placeholder, read once when the view is built.
     */
    private final int imageSize = ResourceUtil.getDimensionPixelSize(R.dimen.hx);

    public PictureImageView(Context context, boolean roundImage) {
        super(context);
        this.roundImage = roundImage;
        imageLoader = ImageLoader.getInstance(context);
    }

    final Bitmap createRoundBitmap(int width, int height) {
        // Half the ratio of the picture's larger side to imageSize. With a 400x300 picture and an
        // imageSize of 100, the factor is 400 / 100 / 2 = 2.0. The float cast keeps the division
        // from being integer division.
        float scaleFactor = (float) (Math.max(width, height)) / imageSize / 2;
        Bitmap bitmap = BitmapScaler.scaleBitmap(ResourceUtil.getBitmap(R.drawable.us), scaleFactor, true);

        return bitmap;
    }

    public void loadPicture(final PictureBean bean) {
        // A null bean or an empty URL leaves the stored picture and the current image unchanged.
        if (bean != null && !TextUtils.isEmpty(bean.PictureUrl)) {
            picture = bean;

            // When the view is not yet attached, the bean is only stored, and onAttachedToWindow
            // starts the load later.
            if (attached) {
                DisplayOptions options = roundImage ? BitmapUtils.createOptionsForSize(3033, bean.Width, bean.Height) : BitmapUtils.createOptionsForType(3034);
                imageLoader.setConfig(ImageLoader.createConfig(getContext()));
                imageLoader.loadImage(bean.PictureUrl, options, new ImageLoadListener() {
                    @Override
                    public void onLoadingStarted(String imageUri, View view) {
                        if (attached) {
                            if (roundImage) {
                                Bitmap bitmap = createRoundBitmap(bean.Width, bean.Height);
                                setImageBitmap(bitmap);
                            } else
                                setImageResource(R.drawable.p_);
                        }
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Comparing with the latest stored bean drops a result from an earlier
                        // request that finishes after loadPicture has been called again.
                        if (attached && bean == picture)
                            setImageBitmap(loadedImage);

                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, ImageLoadFailure failReason) {
                        if (attached) {
                            if (roundImage) {
                                Bitmap bitmap = createRoundBitmap(bean.Width, bean.Height);
                                setImageBitmap(bitmap);
                            } else
                                setImageResource(R.drawable.p_);
                        }
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (attached) {
                            if (roundImage) {
                                Bitmap bitmap = createRoundBitmap(bean.Width, bean.Height);
                                setImageBitmap(bitmap);
                            } else
                                setImageResource(R.drawable.p_);
                        }
                    }
                });
            }

        }
    }

    public void setRoundImage(boolean roundImage) {
        this.roundImage = roundImage;
    }

    @Override
    public void onAttachedToWindow() {
        // The flag must be set before loadPicture runs, because otherwise that method skips the
        // load.
        attached = true;
        loadPicture(picture);
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        attached = false;
        // Drops the shown bitmap while the view is off-window; the stored bean still allows a
        // reload when it is attached again.
        setImageBitmap(null);
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                Drawable drawable = getDrawable();
                if(drawable != null){
                    // mutate keeps the gray multiply filter on this drawable instance rather than
                    // its shared state; UP or CANCEL clears the filter again.
                    drawable.mutate().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                Drawable drawable1 = getDrawable();
                if(drawable1 != null){
                    drawable1.mutate().clearColorFilter();
                }
                break;
        }
        // Returning the superclass result keeps normal click and press handling.
        return super.onTouchEvent(event);
    }
}
