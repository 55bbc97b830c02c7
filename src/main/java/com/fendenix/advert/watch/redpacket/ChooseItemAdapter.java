package com.fendenix.advert.watch.redpacket;

import android.content.Context;
import android.widget.ListView;

import com.mz.platform.widget.ChooseAdapter;
import com.mz.platform.widget.OnChooseItemListener;

import java.util.ArrayList;
import java.util.List;

/**
 * ChooseAdapter (mode 0 single, 1 multiple select) with the listener forms and selection
 * queries its callers use.
 */
public class ChooseItemAdapter extends ChooseAdapter {

	/**
	 * Receives the changed item and its position in the list.
	 */
	public interface OnItemSelectChangeListener {
		void onItemSelectChange(ChooseItemBean item, int value);
	}

	public ChooseItemAdapter(Context context, int mode, List<ChooseItemBean> items, int style, ListView listView) {
		super(context, mode, items, style, listView);
	}

	public void setOnItemChooseListener(OnChooseItemListener listener) {
		setListener(listener);
	}

	/**
	 * Replaces a listener set with setOnItemChooseListener, and the other way round.
	 */
	public void setOnItemSelectChangeListener(final OnItemSelectChangeListener listener) {
		setListener(listener == null ? null : new OnChooseItemListener() {

			@Override
			public void onItemChecked(ChooseItemBean item) {
				listener.onItemSelectChange(item, getItems().indexOf(item));
			}
		});
	}

	/**
	 * 已选中的项，按列表顺序
	 */
	public List<ChooseItemBean> getCheckedItems() {
		List<ChooseItemBean> checked = new ArrayList<ChooseItemBean>();
		if (getItems() != null) {
			for (ChooseItemBean item : getItems()) {
				if (item.isCheck) {
					checked.add(item);
				}
			}
		}
		return checked;
	}

	/**
	 * 已选中项的id，以逗号分隔，如"3,5"；没有选中项时为空字符串
	 */
	public String getSelectedIds() {
		StringBuilder ids = new StringBuilder();
		for (ChooseItemBean item : getCheckedItems()) {
			if (ids.length() > 0) {
				ids.append(',');
			}
			ids.append(item.id);
		}
		return ids.toString();
	}
}
