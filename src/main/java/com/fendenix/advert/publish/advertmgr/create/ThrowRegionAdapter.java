/*
 * Backs a list of targeting regions with a parallel list of labels, where labels[i] is the text
 * for regions[i]. buildLabels derives each label from the region type. It then drops duplicates of
 * the last region and merges it with earlier regions at the same spot, editing the list it was
 * given. getView shows each label with an icon. Unless the adapter is read-only, that icon removes
 * the row through RegionRemoveListener, which changes both package-private lists directly.
 */
package com.fendenix.advert.publish.advertmgr.create;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.mz.platform.util.MoneyUtils;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.advertmgr.ThrowRegionBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ThrowRegionAdapter extends BaseAdapter {

	Context context;
	/**
	 * This is the caller's list itself, so removals here and in RegionRemoveListener change it for
	 * the caller too.
	 */
	ArrayList<ThrowRegionBean> regions;
	/**
	 * Kept the same length and order as regions, and every removal is made on both lists at one
	 * index.
	 */
	List<String> labels = new ArrayList<String>();
	private boolean readOnly;
	
	public ThrowRegionAdapter(Context context, ArrayList<ThrowRegionBean> regionList, boolean isReadOnly) {
		this.regions = regionList;
		this.context = context;
		this.readOnly = isReadOnly;
		buildLabels();
	}
	
	private void buildLabels() {
		labels.clear();
		
		String regionName = "";
		for(int i = 0; i < regions.size(); i ++) {
			switch(regions.get(i).RegionType){
			case 1: regionName = context.getResources().getString(R.string.fo);break;
			case 2: regionName = regions.get(i).Province; break; //2 省级
			case 3: regionName = regions.get(i).Province + " " + regions.get(i).City; break; //3 市级
			case 4: regionName = regions.get(i).Province + " " + regions.get(i).City + " " + regions.get(i).District;break; //4 区县
			// e.g. Range 2500 is raised to 3000 and passed on as 3.0, while 4500 passes as 4.5.
			case 5: //5 地址及范围，范围最小3000米
				int range = regions.get(i).Range;
				if (range < 3000){
					range = 3000;
				}
				double doubleTemp = range / 1000.0;
				regionName = regions.get(i).Address + ResourceUtil.getFormattedString(R.string.ai7,
						MoneyUtils.format(doubleTemp, 2, false));
				break;
			// Unknown types get an empty label so the two lists still line up.
			default:
				regionName = "";
				break;
			}
			labels.add(regionName);
		}
		
		//去除重复地址
		if(labels != null && labels.size()>1 ) {
			// Compares the last label with each earlier one. On a match the last entry leaves both
			// lists and the scan goes on, testing the new last entry only against later indexes.
			for(int i = 0;i<labels.size()-1;i++){
				if(labels.get(labels.size()-1).equals(labels.get(i))){
					labels.remove(labels.size()-1);
					regions.remove(regions.size()-1);
				}
			}
		}
		// Treats the last region as the new one and takes it out, so the iterators see only older
		// entries.
		if(labels != null && labels.size()>1 ) {
			ThrowRegionBean newTr = regions.get(regions.size()-1);
			String newLa = labels.get(labels.size()-1);
			if(newTr != null){
				regions.remove(regions.size()-1);
				labels.remove(labels.size()-1);
				Iterator<ThrowRegionBean> trIt = regions.iterator();
				Iterator<String> laIt = labels.iterator();
				while(trIt.hasNext() && laIt.hasNext()){
					ThrowRegionBean oldTr = trIt.next();
					String oldLa = laIt.next();
					// Lat and Lng are truncated to int, so 31.2 and 31.9 match. The larger Range
					// and its label win: old 5000 and new 3000 leave newTr at 5000 with the old
					// label, and the old entry is removed.
					if(oldTr != null && TextUtils.equals(oldTr.Address, newTr.Address) && (int)oldTr.Lat == (int)newTr.Lat&& (int)oldTr.Lng == (int)newTr.Lng){
						if(oldTr.Range > newTr.Range){
							newTr.Range = oldTr.Range;
							newLa = oldLa;
						}
						trIt.remove();
						laIt.remove();
					}
				}
				// The merged entry goes back at the end, so it stays last.
				regions.add(newTr);
				labels.add(newLa);
			}
		}
	}

	public ArrayList<ThrowRegionBean> getRegions() {
		return regions;
	}

	/**
	 * Labels are rebuilt before notifying, so getView never reads labels from the previous list.
	 */
	public void setRegions(ArrayList<ThrowRegionBean> regions) {
		this.regions = regions;
		buildLabels();
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// buildLabels keeps labels this same size, which getView relies on when it indexes labels
		// by position.
		return regions.size();
	}

	@Override
	public Object getItem(int position) {
		return regions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ThrowRegionViewHolder holder;
		if(convertView == null) {
			holder = new ThrowRegionViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(R.layout.ic, null);
			holder.textView = (TextView) convertView.findViewById(R.id.az5);
			holder.imageView = (ImageView) convertView.findViewById(R.id.az6);
			convertView.setTag(holder);
		}else{
			holder = (ThrowRegionViewHolder) convertView.getTag();
		}
		if(labels != null && labels.size() > 0) {
			if(TextUtils.isEmpty(labels.get(position))) {
				holder.textView.setText("");
			}else {
				holder.textView.setText(labels.get(position));
			}
			// Read-only rows get another icon and no click handler, so nothing can be removed.
			if (readOnly) {
				holder.imageView.setImageResource(R.drawable.st);
				holder.imageView.setOnClickListener(null);
			}else{
				holder.imageView.setImageResource(R.drawable.ac);
				// A new listener with the current position is set on each bind, so after a removal
				// and notifyDataSetChanged the rows carry their new indexes.
				holder.imageView.setOnClickListener(new RegionRemoveListener(this, position));
			}
		}
		return convertView;
	}

}
