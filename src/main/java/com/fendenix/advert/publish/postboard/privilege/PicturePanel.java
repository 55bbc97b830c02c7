package com.fendenix.advert.publish.postboard.privilege;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The privilege's pictures as square slots in a wrapping container, four to a row, followed by
 * an add slot while there are fewer than MAX_COUNT. Each slot's tag is its PictureBean (null for
 * the add slot); taps go to the PicturePickerListener.
 */
class PicturePanel {

	static final int MAX_COUNT = 5;
	private static final int PER_ROW = 4;

	private final Context context;
	private final ViewGroup container;
	private final PicturePickerListener listener;
	private final List<PictureBean> pictures = new ArrayList<PictureBean>();

	PicturePanel(Context context, ViewGroup container, List<PictureBean> pictures, PicturePickerListener listener) {
		this.context = context;
		this.container = container;
		this.listener = listener;
		if (pictures != null) {
			this.pictures.addAll(pictures);
		}
		rebuild();
	}

	List<PictureBean> getPictures() {
		return pictures;
	}

	void addPicture(PictureBean picture) {
		if (pictures.size() < MAX_COUNT) {
			pictures.add(picture);
			rebuild();
		}
	}

	void replacePicture(ImageView slot, PictureBean picture) {
		int index = slot == null ? -1 : pictures.indexOf(slot.getTag());
		if (index >= 0) {
			pictures.set(index, picture);
			rebuild();
		} else {
			addPicture(picture);
		}
	}

	void removePicture(ImageView slot) {
		if (slot != null && pictures.remove(slot.getTag())) {
			rebuild();
		}
	}

	private void rebuild() {
		container.removeAllViews();
		int margin = context.getResources().getDimensionPixelSize(R.dimen.px10);
		int size = Math.max(1, (container.getWidth() - container.getPaddingLeft() - container.getPaddingRight()) / PER_ROW - margin);
		int count = pictures.size() < MAX_COUNT ? pictures.size() + 1 : pictures.size();
		for (int i = 0; i < count; i++) {
			final ImageView slot = new ImageView(context);
			slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
			ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
			params.rightMargin = margin;
			params.bottomMargin = margin;
			final int index = i;
			if (i < pictures.size()) {
				slot.setTag(pictures.get(i));
				ImageLoader.getInstance(context).displayImage(pictures.get(i).PictureUrl, slot, BitmapUtils.createOptionsForType(3005));
			} else {
				slot.setImageResource(R.drawable.add_pic_selector);
			}
			slot.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					listener.OnSubViewClicked(slot, index);
				}
			});
			container.addView(slot, params);
		}
	}
}
