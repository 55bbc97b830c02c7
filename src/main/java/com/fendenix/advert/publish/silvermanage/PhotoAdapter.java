package com.fendenix.advert.publish.silvermanage;

import android.content.Context;

import com.mz.platform.common.consts.PictureBean;
import com.fendenix.advert.mine.categoryinfo.PictureGridAdapter;

import java.util.List;

/**
 * Editable picture grid: the pictures, then an add tile while fewer than the limit are shown.
 */
public class PhotoAdapter extends PictureGridAdapter {

	public PhotoAdapter(Context context, List<PictureBean> pictures, int maxCount) {
		super(context, pictures, maxCount, true);
	}

	/**
	 * True once the limit is reached, when the grid holds no add tile.
	 */
	public boolean isFull() {
		return isAddButtonShown();
	}

	public void setData(List<PictureBean> pictures, int maxCount) {
		setPicturesWithLimit(pictures, maxCount);
	}
}
