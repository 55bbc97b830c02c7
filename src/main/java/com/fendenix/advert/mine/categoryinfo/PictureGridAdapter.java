/*
 * Backs a picture grid that, when editable, ends with an add placeholder until maxCount pictures
 * are present. setPictures copies the given list into the adapter's own list and appends a blank
 * PictureBean as that placeholder. getView draws the last cell as the plus drawable while
 * hasAddButton is false.
 */
package com.fendenix.advert.mine.categoryinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.mz.platform.common.consts.PictureBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.fendenix.advert.widget.RoundedImageView;
import com.fendenix.advert.R;

import java.util.ArrayList;
import java.util.List;

public class PictureGridAdapter extends BaseAdapter{

	private LayoutInflater inflater;
	private List<PictureBean> pictures;
	private DisplayOptions imageOptions;
	private ImageLoader imageManager;
	private boolean hasAddButton;
	private boolean editable;
	private int maxCount;
	public PictureGridAdapter(Context context,List<PictureBean> pictures,int maxCount,boolean editable) {
		inflater = LayoutInflater.from(context);
		imageOptions = BitmapUtils.createOptionsForType(3006);
		imageManager = ImageLoader.getInstance(context);
		this.maxCount = maxCount;
		this.editable = editable;
		// pictures is always null during construction, so the list is created here before
		// setPictures fills it.
		if(this.pictures==null){
			this.pictures = new ArrayList<PictureBean>();
		}
		setPictures(pictures);
	}
	
	/**
	 * With maxCount 6, four pictures give five cells with a placeholder last, and hasAddButton is
	 * false. Six pictures give six cells, and hasAddButton is true. A null list gives only the
	 * placeholder.
	 */
	private void loadPictures(List<PictureBean> pictures) {
		this.pictures.clear();
		if (pictures != null){
			this.pictures.addAll(pictures);
			//计算是否需要增加按钮
			if(maxCount > this.pictures.size()){
				PictureBean placeholder = new PictureBean();
				this.pictures.add(placeholder);
				hasAddButton = false;
			}else{
				hasAddButton = true;
			}
		}else{
			PictureBean placeholder = new PictureBean();
			this.pictures.add(placeholder);
			hasAddButton = false;
		}
	}

	/**
	 * A non-editable grid copies the list with no placeholder and leaves hasAddButton as it was;
	 * getView ignores that value when not editable.
	 */
	public void setPictures(List<PictureBean> pictures) { 
		if(this.editable){
			loadPictures(pictures);
		}else{
			this.pictures.clear();
			if(pictures!=null){
				this.pictures.addAll(pictures);
			}
		}
		notifyDataSetChanged();
	}
	public void setPicturesWithLimit(List<PictureBean> pictures,int maxCount) {
		this.maxCount = maxCount;
		setPictures(pictures);
	}
	/**
	 * True only when an editable grid has reached maxCount, so no placeholder cell exists.
	 */
	public boolean isAddButtonShown(){
		return hasAddButton;
	}
	@Override
	public int getCount() {
		return pictures.size();
	}

	@Override
	public Object getItem(int position) {
		return pictures.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PictureViewHolder holder;
		if (convertView == null) {
			holder = new PictureViewHolder(this);
			convertView = inflater.inflate(R.layout.in, null);
			holder.image = (RoundedImageView) convertView.findViewById(R.id.agd);
			convertView.setTag(holder);
		} else {
			holder = (PictureViewHolder) convertView.getTag();
		}
		// Cancels any load still pending for a recycled image view, so an older picture cannot
		// land in this cell.
		imageManager.cancelDisplayTask(holder.image);
		//是否显示默认的加号按钮
		if((editable && !hasAddButton) && position==pictures.size()-1){
			holder.image.setBackgroundResource(R.drawable.j);
			holder.image.setImageDrawable(null);
		 }else{
			 imageManager.displayImage(pictures.get(position).PictureUrl, holder.image, imageOptions);
		 }
		return convertView;
	}
}
