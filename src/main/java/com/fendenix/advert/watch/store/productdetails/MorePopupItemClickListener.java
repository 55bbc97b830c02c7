package com.fendenix.advert.watch.store.productdetails;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fendenix.advert.main.MainActivity;
import com.fendenix.advert.watch.store.StoreMainActivity;
import com.fendenix.advert.watch.store.mine.ProductHistoryActivity;

/**
 * Entries of the "more" popup, in the order of R.array.product_detail_pop_items: home, store,
 * viewed products, share. Home and store close this page.
 */
class MorePopupItemClickListener implements AdapterView.OnItemClickListener {
	final GoldProductDetailActivity activity;

	MorePopupItemClickListener(GoldProductDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = null;
		switch (position) {
		case 0:
			intent = new Intent(activity, MainActivity.class);
			activity.finish();
			break;
		case 1:
			intent = new Intent(activity, StoreMainActivity.class);
			activity.finish();
			break;
		case 2:
			intent = new Intent(activity, ProductHistoryActivity.class);
			break;
		case 3:
			activity.share();
			break;
		default:
			break;
		}
		if (intent != null) {
			activity.startActivity(intent);
		}
	}
}
