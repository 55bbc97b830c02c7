/*
 * Closes the image viewer when a page is tapped, by finishing the activity held by the adapter.
 */
package com.mz.platform.common;

import com.mz.platform.widget.scaleimage.OnTapListener;

class ImagePagerTapListener implements OnTapListener {
	
/** outer class reference */
final ImagePagerAdapter pagerAdapter;

ImagePagerTapListener(ImagePagerAdapter pagerAdapter) {
	this.pagerAdapter = pagerAdapter;
}

@Override
public void onTap() {
	pagerAdapter.activity.finish();
}
}
