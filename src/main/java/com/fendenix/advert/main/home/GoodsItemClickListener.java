package com.fendenix.advert.main.home;

import android.view.View;
import android.widget.AdapterView;

/**
 * A tap on a goods cell of UserMallGoodsView opens that product.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {
	final UserMallGoodsView view;

	GoodsItemClickListener(UserMallGoodsView view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		view.openProductDetail(view.gridItems.get(position));
	}
}
