/*
 * Forwards a thumbnail tap, with the cell position, to the owning FocusMatrixView's
 * mImageListener, and does nothing when no listener is set.
 */
package com.fendenix.advert.watch.circle.view;

import android.view.View;

class ThumbnailClickListener implements View.OnClickListener {
	final FocusMatrixAdapter adapter;
	final int position;

	ThumbnailClickListener(FocusMatrixAdapter focusmatrixadapter, int i) {
		adapter = focusmatrixadapter;
		position = i; // i = position
	}

	public void onClick(View view) {
		if (adapter.matrixView.mImageListener != null) {
			adapter.matrixView.mImageListener.onClick(position);
		}
	}
}
