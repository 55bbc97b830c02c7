/*
 * Shows one category of collected entries and lets the user delete an entry or open its details.
 * The type field, set through setType, is sent as the Type[0] filter. sendFavListReq resets the
 * list, then creates or reloads the favorite loader. After that it rebinds the adapter,
 * item-action listener and empty text, and clears the selection. showDeleteDialog asks for
 * confirmation before deleting. openProductDetail queries the chosen entry through ItemQueryApi
 * while a progress dialog is shown.
 */
package com.fendenix.advert.watch.postboard;

import android.view.View;

import com.mz.platform.base.BaseListFragment;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.async.RequestParams;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AdvertApiUrls;
import com.fendenix.advert.watch.collectads.AdverCollectBean;
import com.mz.platform.common.consts.Items;
import com.fendenix.advert.watch.store.productdetails.ItemQueryApi;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListFragment extends BaseListFragment{
	/**
	 * Defaults to 0 until setType is called. It serves both as the list filter and as the item
	 * type in the detail query.
	 */
	private int type = 0;

	FavoriteListLoader listLoader;

	@Override
	public View getContainerView() {
		View view = super.getContainerView();
		footerView.setVisibility(View.GONE);
		return view;
	}
	
	@Override
	public void initData() {
		sendFavListReq();
	}

	public void sendFavListReq() {
		RequestParams params = new RequestParams();
		params.put("Type[0]", type);
		params.put("pageSize", 30);
		// The list is reset before every request, whether the loader is new or reused.
		listView.resetList();
		if (listLoader == null) {
			listLoader = new FavoriteListLoader(getActivity(), listView, AdvertApiUrls.COLLECT_LIST, params, this.type, null);
			listLoader.setDeleteText(ResourceUtil.getString(R.string.post_board_delete));
		} else {
			listLoader.reload(AdvertApiUrls.COLLECT_LIST, params);
		}
		// Unlike the post board base, the adapter, listener and empty text are applied again on
		// every call, not only when the loader is created.
		listView.setAdapter(listLoader);
		listLoader.setOnItemActionListener(new FavoriteItemClickListener(this));
		listLoader.setEmptyText(R.string.post_board_no_favorite);
		// The selection is set back to -1 after each request.
		listLoader.setSelectedPosition(-1);
	}

	/**
	 * 删除
	 */
	void showDeleteDialog(final int position) {
		final OptionDialog dialog = new OptionDialog(context, R.string.post_board_delete_tip, R.string.post_board_delete);
		dialog.setNegativeButton(R.string.cancel, new DismissButtonListener(dialog));
		// The confirm listener receives the entry position and the dialog so it can act on that
		// row and close the dialog.
		dialog.setPositiveButton(R.string.sure, new DeleteConfirmListener(this, position, dialog));
		dialog.show();
	}
	
	final void openProductDetail(int position) {
		AdverCollectBean bean = listLoader.getItem(position);
		// If no entry is found at the position, nothing is queried and no progress dialog appears.
		if (bean != null) {
			// The query gets a one-element list holding the entry's code and this fragment's type.
			List<Items> items = new ArrayList<Items>();
			Items _Item = new Items();
			_Item.Code = bean.Code;
			_Item.Type = type;
			items.add(_Item);
			// The callback gets this fragment twice plus the position. The query's return value
			// goes to showProgressDialog with the flag true.
			showProgressDialog(ItemQueryApi.queryItem(context, 0L, 0, items, false,
					new FavoriteDetailCallback(this, this, position)),true);
		}
	}
	
	public void setType(Integer type) {
		this.type = type;
	}
}
