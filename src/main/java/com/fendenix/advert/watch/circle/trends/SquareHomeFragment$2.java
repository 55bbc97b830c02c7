package com.fendenix.advert.watch.circle.trends;

import com.mz.platform.widget.PageScrollListener;

/**
 * No-op listener passed to PointIndicateView.setup; page changes trigger nothing here.
 */
class SquareHomeFragment$2 implements PageScrollListener {
SquareHomeFragment$2(SquareHomeFragment arg0) {
  this.fragment=arg0;
 }


final SquareHomeFragment fragment;

 @Override
			public void onScrollStateChanged(int state) {
			}


			@Override
			public void onScrollPositionChanged(int position, float positionOffset, int positionPixelOffset) {
			}


			@Override
			public void onScrollPageSelected(int position) {
			}


}
