/*
 * Shows one level of a region tree (province, city, district) in a sticky-header list and tracks
 * which regions are checked. The caller moves through the tree: it calls pushArea with the region
 * it enters and setAreas with that region's children, and it calls popLevel to go back up.
 * Checkboxes appear only at one level, set by depth. Checked regions go into the selected map,
 * keyed by RegionId, as AreaBean values. Each value takes its province and city from the entries
 * on selectionStack, so those ancestors must be pushed before a level-2 or level-3 row is checked.
 */
package com.mz.platform.common.area;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.fendenix.widget.stickylistheaders.StickyListHeadersAdapter;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Stack;

public class BaiduAreaAdapter extends BaseAdapter implements StickyListHeadersAdapter {

	private List<BaiduAreaBean> areas;
	private LayoutInflater inflater;
	/**
	 * Maps RegionId to its AreaBean. When the caller passes a non-empty map, this field is that
	 * same map, so every check and uncheck also shows up in the caller's map.
	 */
	Map<Integer, AreaBean> selected;
	private Context context;
	/**
	 * Ancestors the user has entered, outermost first: index 0 is the province and index 1 is the
	 * city. toAreaBean reads them by these indexes.
	 */
	private Stack<BaiduAreaBean> selectionStack;
	/**
	 * Checkboxes show only when the stack holds depth - 1 entries. For example, with depth 2 they
	 * appear after one province has been pushed, so only cities can be picked.
	 */
	private int depth;
	boolean singleChoice;

	public BaiduAreaAdapter(Context context, List<BaiduAreaBean> areas, Map<Integer, AreaBean> selected, int depth, boolean singleChoice) {
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.areas = new ArrayList<BaiduAreaBean>();
		this.selectionStack = new Stack<BaiduAreaBean>();
		this.depth = depth;

		// A null or empty argument gets a fresh private map, so an empty map from the caller is
		// never shared.
		if (selected == null || selected.size() == 0) {
			this.selected = new HashMap<Integer, AreaBean>();
		} else {
			this.selected = selected;
		}

		if (areas != null && areas.size() != 0) {
			this.areas.addAll(areas);
		}

		if (selected != null && this.selected.size() != 0) {
			this.selected.putAll(selected);
		}
		this.singleChoice = singleChoice;
	}

	private void bindHolder(final int position, final BaiduAreaHolder holder) {
		final BaiduAreaBean bean = areas.get(position);
		if (bean != null) {
			holder.nameView.setText(bean.Name);
			// At any other stack size the row only navigates, so its checkbox is hidden.
			if (selectionStack.size() == depth - 1) {
				if (selected.get(bean.RegionId) != null) {
					holder.checkBox.setChecked(true);
				} else {
					holder.checkBox.setChecked(false);
				}
				// Rows are recycled, so the listener is set again on every bind to capture this
				// row's position and bean. By the time onClick runs the checkbox has already
				// toggled, so isChecked gives the new state.
				holder.checkBox.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (holder.checkBox.isChecked()) {
							if (singleChoice) {
								// selectSingle clears the other picks and refreshes the list so
								// their boxes uncheck.
								selectSingle(position);
							} else {
								selected.put(bean.RegionId, toAreaBean(bean));
							}
						} else {
							selected.remove(bean.RegionId);
						}
					}
				});
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
		}
	}

	private AreaBean toAreaBean(BaiduAreaBean baiduAreaBean) {
		if (baiduAreaBean == null) {
			return null;
		} else {
			AreaBean areaBean = new AreaBean();
			// Level 1 maps to PutRegionalType 3, level 2 to 4 and level 3 to 5. Any other level
			// yields an AreaBean with only default fields. For example, a district with stack [P,
			// C] gets P's and C's ids and names plus its own.
			switch (baiduAreaBean.Level) {
				case 1:
					areaBean.ProvinceId = baiduAreaBean.RegionId;
					areaBean.Province = baiduAreaBean.Name;
					areaBean.PutRegionalType = 3;
					break;
				case 2:
					// Reads stack index 0, which throws if no province has been pushed.
					areaBean.ProvinceId = selectionStack.get(0).RegionId;
					areaBean.Province = selectionStack.get(0).Name;
					areaBean.CityId = baiduAreaBean.RegionId;
					areaBean.City = baiduAreaBean.Name;
					areaBean.PutRegionalType = 4;
					break;
				case 3:
					areaBean.ProvinceId = selectionStack.get(0).RegionId;
					areaBean.Province = selectionStack.get(0).Name;
					areaBean.CityId = selectionStack.get(1).RegionId;
					areaBean.City = selectionStack.get(1).Name;
					areaBean.DistrictId = baiduAreaBean.RegionId;
					areaBean.District = baiduAreaBean.Name;
					areaBean.PutRegionalType = 5;
					break;
			}
			return areaBean;
		}
	}

	public int getStackSize() {
		return selectionStack.size();
	}

	@Override
	public View getHeaderView(int position, View convertView, ViewGroup parent) {
		TextView textView = null;
		if (convertView == null) {
			textView = new TextView(context);
			textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			textView.setBackgroundColor(Color.parseColor("#f7f7f7"));
			textView.setPadding((int) ResourceUtil.getDimension(R.dimen.e), (int) ResourceUtil.getDimension(R.dimen.s), 0, (int) ResourceUtil.getDimension(R.dimen.s));
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.ni));
			textView.setTextColor(Color.parseColor("#999999"));
			convertView = textView;
		} else {
			textView = (TextView) convertView;
		}
		// The header shows the first letter of Spell, uppercased. Spell must be non-null and
		// non-blank, or this throws.
		if (position < areas.size()) {
			textView.setText(areas.get(position).Spell.toUpperCase(Locale.CHINA).trim().subSequence(0, 1).charAt(0) + "");
		}
		return convertView;
	}

	/**
	 * Flips membership even in single-choice mode, then redraws so the checkboxes match the map.
	 */
	public void toggleSelection(int position) {
		BaiduAreaBean areaBean = areas.get(position);
		if (selected.get(areaBean.RegionId) != null) {
			selected.remove(areaBean.RegionId);
		} else {
			selected.put(areaBean.RegionId, toAreaBean(areaBean));
		}
		notifyDataSetChanged();
	}

	public void pushArea(BaiduAreaBean areaBean) {
		if (areaBean != null) {
			selectionStack.add(areaBean);
		}
	}

	public void setAreas(List<BaiduAreaBean> areaBeans) {
		areas.clear();
		areas.addAll(areaBeans);
		notifyDataSetChanged();
	}

	/**
	 * Returns 0 on an empty stack. Otherwise it returns the ParentId of the entry it removes,
	 * which is the id whose children form the list that entry was picked from, ready to reload.
	 */
	public int popLevel() {
		if (selectionStack.size() == 0) {
			return 0;
		} else {
			BaiduAreaBean areaBean = selectionStack.pop();
			return areaBean.ParentId;
		}
	}

	/**
	 * Clearing before the put keeps at most one entry in the map.
	 */
	public void selectSingle(int position) {
		BaiduAreaBean areaBean = areas.get(position);
		if (selected.size() >= 1) {
			selected.clear();
		}
		selected.put(areaBean.RegionId, toAreaBean(areaBean));
		notifyDataSetChanged();
	}

	@Override
	public long getHeaderId(int position) {
		if (position < areas.size()) {
			// The header id is the character code of the uppercased first letter, so rows that
			// share an initial share one header. For example, 'B' gives 66. Positions past the end
			// get 0.
			return (long) areas.get(position).Spell.toUpperCase(Locale.CHINA).trim().subSequence(0, 1).charAt(0);
		} else {
			return 0;
		}
	}

	public Map<Integer, AreaBean> getSelected() {
		return selected;
	}

	@Override
	public int getCount() {
		return areas.size();
	}

	@Override
	public Object getItem(int position) {
		return areas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final BaiduAreaHolder holder;
		if (convertView == null) {
			// The holder is cached in the row's tag, so findViewById runs only when a row is first
			// inflated.
			convertView = inflater.inflate(R.layout.id, null);
			holder = new BaiduAreaHolder(this);
			holder.nameView = (TextView) convertView.findViewById(R.id.az7);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.az8);
			convertView.setTag(holder);
		} else {
			holder = (BaiduAreaHolder) convertView.getTag();
		}
		bindHolder(position, holder);
		return convertView;
	}

}
