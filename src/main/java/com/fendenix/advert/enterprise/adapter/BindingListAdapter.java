/*
 * Lists goods from paged server responses and lets the user tick goods and set a quantity for
 * each, reporting the integral gained or lost to a TotalNumChange listener. The selection lives in
 * two structures shared by every row: a list of selected ids and a map from id to quantity.
 * setSelect seeds both from an earlier choice, and the checkbox and quantity dialog built in
 * setData update them. getSelect turns them back into loaded beans whose Total carries the entered
 * quantity. onSuccess appends each parsed page and records whether any rows have loaded, which
 * getStatus reports.
 */
package com.fendenix.advert.enterprise.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.GoodsBean;
import com.fendenix.advert.enterprise.business.GoodsBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.bean.PictureBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Descrip:    商品绑定列表适配器
 */
public class BindingListAdapter extends AbsBaseAdapter<GoodsBean<PictureBean>, BindingListAdapter.Holder> {
	
	private LayoutInflater mInflater;
	private TotalNumChange mListener;
	/**
	 * Ids of ticked goods in tick order; removal goes by Integer value, not by index.
	 */
	private List<Integer> selectKey;

	/**
	 * Quantity per goods id. The dialog stores a value even for an unticked row so the row keeps
	 * showing it, and unticking removes it.
	 */
	private Map<Integer, Integer> mInputNumber;
	
	/**
	 * Set to true once a response leaves at least one bean in the list; nothing here sets it back
	 * to false.
	 */
	private boolean mRequestSuccess = false;

	public BindingListAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param, TotalNumChange listener) {
		super(context, listView, url, param);
		mInflater = LayoutInflater.from(context);
		mListener = listener;
		selectKey = new ArrayList<Integer>();
		mInputNumber = new HashMap<Integer, Integer>();
	}
	
	/**
	 * Walks selectKey in order and skips ids with no stored quantity or a quantity of 0. For
	 * example, keys [5, 7] with quantities {5: 2} return only bean 5, with Total 2. The returned
	 * beans are the adapter's own row objects, so their Total changes in place.
	 */
	public List<GoodsBean<PictureBean>> getSelect(){
		List<GoodsBean<PictureBean>> list = new ArrayList<GoodsBean<PictureBean>>();
		for (int i = 0; i < selectKey.size(); i++) {
			GoodsBean<PictureBean> temp = getBeanById(selectKey.get(i));
			// Keys with no loaded bean are skipped; later keys whose beans are loaded are still
			// returned.
			if(temp == null)
				continue;
			if(!mInputNumber.containsKey(temp.Id) || mInputNumber.get(temp.Id) == 0)
				continue;
			
			//设置提交数量使用总数量
			temp.Total = mInputNumber.get(temp.Id);
			
			list.add(temp);
		}
		return list;
	}
	
	/**
	 * Linear search over the loaded beans; returns the first bean with a matching Id, or null when
	 * none has loaded.
	 */
	private GoodsBean<PictureBean> getBeanById(int id){
		GoodsBean<PictureBean> bean = null;
		for (int i = 0; i < mBeanList.size(); i++) {
			if(mBeanList.get(i).Id == id){
				bean = mBeanList.get(i);
				break;
			}
		}
		return bean;
	}
	
	/**
	 * A null or empty list leaves the current selection as it is instead of clearing it.
	 */
	public void setSelect(List<GoodsBean<PictureBean>> s){
		if(s == null || s.size() == 0)
			return;
		
		selectKey.clear();
		mInputNumber.clear();
		for (int i = 0; i < s.size(); i++) {
			GoodsBean<PictureBean> temp = s.get(i);
			// The key falls back to EnterpriseAdvertProductId when Id is 0, and the quantity is
			// stored under the same key.
			selectKey.add(temp.Id == 0 ? temp.EnterpriseAdvertProductId : temp.Id);
			mInputNumber.put(temp.Id == 0 ? temp.EnterpriseAdvertProductId : temp.Id, temp.Total);
		}
	}
	
	/**
	 * Binds one row and installs fresh click listeners on each bind. Because row views are reused,
	 * the listeners capture this bind's position, holder and bean, replacing earlier ones.
	 */
	public void setData(final int position, final Holder hold, final GoodsBean<PictureBean> bean){
		
		hold.mTitle.setText(bean.Name);
		// The UnitIntegral value is formatted into the resource string, and Html.fromHtml renders
		// its markup.
		hold.mIntegration.setText(Html.fromHtml(String.format(mContext.getString(R.string.binding_integration_txt), bean.UnitIntegral)));
		
		if(bean.EnterpriseAdvertProductPictures == null 
				|| bean.EnterpriseAdvertProductPictures.size() <= 0
				|| TextUtils.isEmpty(bean.EnterpriseAdvertProductPictures.get(0).PictureUrl)){
			hold.mImage.setImageResource(R.drawable.image_square_default);
		}else{
			String url = bean.EnterpriseAdvertProductPictures.get(0).PictureUrl;
			mBitmapUtil.download(url, hold.mImage, 80, 80);
		}
		// Goods with no stored quantity show 0.
		hold.mNums.setText(mInputNumber.get(bean.Id) == null ? "0" : mInputNumber.get(bean.Id) + "");
		
		// The check state is recomputed from selectKey on every bind because a reused view may
		// carry another row's state.
		if(selectKey.contains(bean.Id))
			hold.mSelect.setChecked(true);
		else
			hold.mSelect.setChecked(false);
		
		hold.mSelect.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// By the time the click listener runs, the CheckBox has already toggled, so this
				// is the new state.
				boolean isCheck = hold.mSelect.isChecked();
				String value = hold.mNums.getText().toString();
				if(TextUtils.isEmpty(value))
					value = "0";
				int num = Integer.valueOf(value);
				if(isCheck){
					// The integral reported is the shown quantity times UnitIntegral, e.g. 3 units
					// at 20 gives 60.
					mListener.onAdd(position, num * bean.UnitIntegral);
					selectKey.add(bean.Id);
					// This reads the map before the put below, so Total takes the previously
					// stored quantity, or 0 when there is none.
					bean.Total = mInputNumber.get(bean.Id) == null ? 0 : mInputNumber.get(bean.Id);
					mInputNumber.put(bean.Id, num);
				}else{
					mListener.onMinus(position, num * bean.UnitIntegral);
					selectKey.remove(Integer.valueOf(bean.Id));
					mInputNumber.remove(bean.Id);
				}
			}
		});
		
		hold.mNums.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//弹出一个Dialog
				final Dialog dialog = new Dialog(mContext, R.style.dialog);
				View view = View.inflate(mContext, R.layout.binding_motify, null);
				
				final EditText numsText = (EditText)view.findViewById(R.id.binding_dialog_nums);
				Button add = (Button)view.findViewById(R.id.binding_dialog_add);
				Button minus = (Button)view.findViewById(R.id.binding_dialog_minus);
				Button cancel = (Button)view.findViewById(R.id.binding_dialog_cancel);
				Button ok = (Button)view.findViewById(R.id.binding_dialog_ok);
				
				String value = hold.mNums.getText().toString();
				if(TextUtils.isEmpty(value))
					value = "0";
				// Captured when the dialog opens so OK can report the difference from the row's
				// value at that moment.
				final int startNum = Integer.valueOf(value);
				
				numsText.setText(hold.mNums.getText());
				
				add.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String value = numsText.getText().toString();
						if(TextUtils.isEmpty(value))
							value = "0";
						int temp = Integer.valueOf(value) + 1;
						numsText.setText(String.valueOf(temp));
					}
				});
				
				minus.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String value = numsText.getText().toString();
						if(TextUtils.isEmpty(value))
							value = "0";
						int temp = Integer.valueOf(value) - 1;
						// Decrementing stops at zero; a value of 0 stays 0.
						if(temp < 0)
							return;
						numsText.setText(String.valueOf(temp));
					}
				});
				
				cancel.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				
				ok.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						String value = numsText.getText().toString();
						if(TextUtils.isEmpty(value))
							value = "0";
						int finishNum = Integer.valueOf(value);
						
						bean.Total = finishNum;
						
						// Ticked rows report only the change. Going from 2 to 5 at 10 each calls
						// onAdd with 30, and going from 5 to 2 calls onMinus with 30. Equal values
						// reach onMinus with 0. Unticked rows report nothing.
						if(hold.mSelect.isChecked()){
							
							if(finishNum > startNum){
								mListener.onAdd(position, (finishNum - startNum) * bean.UnitIntegral);
							}else{
								mListener.onMinus(position, (startNum - finishNum) * bean.UnitIntegral);
							}
						}
						
						// Stored whether or not the row is ticked; notifyDataSetChanged then
						// rebinds the rows so the new quantity appears.
						mInputNumber.put(bean.Id, finishNum);
						dialog.dismiss();
						notifyDataSetChanged();
					}
				});
				
				DisplayMetrics dm = new DisplayMetrics();   
				dm = mContext.getResources().getDisplayMetrics();
				// The dialog is 9/10 of the screen width, divided first in integers: 1080 px gives
				// 108 * 9 = 972 px.
				ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(dm.widthPixels/10*9, ViewGroup.LayoutParams.WRAP_CONTENT);
				dialog.setContentView(view, params);
				dialog.show();
			}
		});
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		
	}

	@Override
	protected void setViewContent(Holder holder, GoodsBean<PictureBean> bean,
			int position) {
		setData(position, holder, bean);
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.binding_list_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		
		hold.mSelect = (CheckBox)view.findViewById(R.id.binding_item_check);
		hold.mImage = (ImageView)view.findViewById(R.id.binding_item_image);
		hold.mTitle = (TextView)view.findViewById(R.id.binding_goods_name);
		hold.mIntegration = (TextView)view.findViewById(R.id.binding_goods_integration);
		hold.mNums = (TextView)view.findViewById(R.id.binding_item_nums);
		
		return hold;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<GoodsBean<PictureBean>> page = GoodsBusiness.parsePageGoods(json);
		// The last-page flag treats PageIndex as zero-based, so index 2 of 3 total pages ends
		// loading.
		addListData(page.PagedList, page.PageIndex + 1 == page.TotalPages);
		if(mBeanList != null && mBeanList.size() != 0) {
			mRequestSuccess = true;
		}
	}
	
	public boolean getStatus() {
		return mRequestSuccess;
	}

	class Holder{
		CheckBox mSelect;
		ImageView mImage;
		TextView mTitle;
		TextView mStatus;
		TextView mIntegration;
		TextView mNums;
	}
	
	/**
	 * Receives the row position and the integral amount to add to or subtract from the caller's
	 * running total.
	 */
	public interface TotalNumChange{
		void onAdd(int position, long num);
		void onMinus(int position, long num);
	}
}
