package com.fendenix.advert.publish.postboard.privilege;

import android.widget.ImageView;

/**
 * A slot of the picture panel was tapped: its view (tag is the PictureBean, null for the add
 * slot) and its index.
 */
interface PicturePickerListener {
	void OnSubViewClicked(ImageView imageView, int index);
}
