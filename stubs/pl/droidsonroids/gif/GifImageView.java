/*
 * Stand-in for android-gif-drawable's GifImageView: an ImageView that shows a GIF resource as a
 * GifDrawable (its first frame) and any other resource as usual.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

public class GifImageView extends ImageView {
	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setImageResource(int resId) {
		try {
			setImageDrawable(new GifDrawable(getResources(), resId));
		} catch (IOException | Resources.NotFoundException e) {
			super.setImageResource(resId);
		}
	}
}
