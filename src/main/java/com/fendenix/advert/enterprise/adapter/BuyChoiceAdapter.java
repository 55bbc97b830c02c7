/*
 * Lists direct-sale goods page by page with a checkbox on each row. The user's choice is kept as a
 * list of beans plus a parallel list of their ids. The constructor can adopt a caller's earlier
 * selection list. Each checkbox click updates both lists and, when a listener is set, reports the
 * total of UnitPrice times Stock over the selected beans. getSelected hands back that same bean
 * list.
 */
package com.fendenix.advert.enterprise.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.fendenix.advert.R;
import com.fendenix.advert.enterprise.bean.DirectGoodsBean;
import com.fendenix.advert.enterprise.business.DirectGoodsBusiness;
import com.fendenix.base.AbsBaseAdapter;
import com.fendenix.bean.PagesBean;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * @Descrip:    商品选择列表适配器
 */
public class BuyChoiceAdapter extends AbsBaseAdapter<DirectGoodsBean, BuyChoiceAdapter.Holder>{
	
	/**
	 * May be null; the click handler checks for it before reporting totals.
	 */
	private CheckStatusChange mListener;
	//存储选中的DirectGoodsBean实体
	private List<DirectGoodsBean> mSelected;
	
	//储存id
	private List<Integer> mSelectKeys;

	public BuyChoiceAdapter(Context context, PullToRefreshListView listView,
			String url, RequestParams param, List<DirectGoodsBean> list, CheckStatusChange listener) {
		super(context, listView, url, param);
		
		mListener = listener;
		if(list == null){
			mSelected = new ArrayList<DirectGoodsBean>();
			mSelectKeys = new ArrayList<Integer>();
		}else{
			// The caller's list is adopted by reference, so later ticks and unticks change that
			// list too.
			mSelected = list;
			mSelectKeys = getSelectKeys();
		}
	}
	
	/**
	 * Rebuilds the id list from mSelected, keeping the same order.
	 */
	private List<Integer> getSelectKeys(){
		List<Integer> list = new ArrayList<Integer>();
		for (int i = 0; i < mSelected.size(); i++) {
			list.add(mSelected.get(i).Id);
		}
		return list;
	}
	
	/**
	 * 得到选中的
	 */
	public List<DirectGoodsBean> getSelected(){
		return mSelected;
	}
	
	/**
	 * For example, beans at 2.5 × 4 and 1.0 × 3 give 13.0, and an empty selection gives 0.0.
	 */
	private double getTotal(){
		double total = 0.0d;
		for (int i = 0; i < mSelected.size(); i++) {
			DirectGoodsBean bean = mSelected.get(i);
			total += bean.UnitPrice * bean.Stock;
		}
		return total;
	}

	@Override
	protected void onDataItemClick(View view, int position) {
		
	}

	@Override
	protected void setViewContent(final Holder holder, final DirectGoodsBean bean,
			int position) {
		mBitmapUtil.download(bean.PictureUrl, holder.mIvPic);
		holder.mTvName.setText(bean.Name);
		holder.mTvPrice.setText(Html.fromHtml(String.format(mContext.getString(R.string.html_price), String.valueOf(bean.UnitPrice))));
		holder.mTvNum.setText(String.format(mContext.getString(R.string.str_storage), bean.Stock));
		
		// Recomputed from the id list on every bind because row views are reused.
		if(mSelectKeys.contains(bean.Id))
			holder.mCheckBox.setChecked(true);
		else
			holder.mCheckBox.setChecked(false);
		
		holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				//存储选中的商品
				if(holder.mCheckBox.isChecked() && !mSelectKeys.contains(bean.Id)){
					mSelectKeys.add(bean.Id);
					//检测是否编辑过
					boolean flag = false;
					// If a bean with the same Id is already in the list, the clicked bean is
					// inserted at that index, ahead of it; otherwise it is appended.
					for (int i = 0; i < mSelected.size(); i++) {
						DirectGoodsBean temp = mSelected.get(i);
						if(temp.Id == bean.Id){
							mSelected.add(i, bean);
							flag = true;
							break;
						}
					}
					if(!flag)
						mSelected.add(bean);
				}else{
					mSelectKeys.remove(Integer.valueOf(bean.Id));
					for (int i = 0; i < mSelected.size(); i++) {
						DirectGoodsBean temp = mSelected.get(i);
						if(temp.Id == bean.Id){
							mSelected.remove(i);
							break;
						}
					}
				}
				
				if(mListener != null)
					mListener.onCheckChanged(getTotal());
			}
		});
	}

	@Override
	protected View createItem() {
		return mInflater.inflate(R.layout.layout_bind_result_item, null);
	}

	@Override
	protected Holder initHolder(View view) {
		Holder hold = new Holder();
		hold.mCheckBox = (CheckBox)view.findViewById(R.id.result_check);
		// The shared item layout is adapted here: the checkbox is shown and the remove button
		// hidden.
		hold.mCheckBox.setVisibility(View.VISIBLE);
		hold.mIvPic = (ImageView)view.findViewById(R.id.result_image);
		hold.mTvName = (TextView)view.findViewById(R.id.result_name);
		hold.mTvPrice = (TextView)view.findViewById(R.id.result_price);
		hold.mTvNum = (TextView)view.findViewById(R.id.result_nums);
		
		view.findViewById(R.id.result_btn_remove).setVisibility(View.GONE);
		
		return hold;
	}

	@Override
	protected void onSuccess(String json) {
		PagesBean<DirectGoodsBean> page = DirectGoodsBusiness.parsePageDirect(json);
		if(page == null){
			// As in DirectListAdapter: a page that cannot be parsed ends loading as a failed load.
			addListData(null, true);
			return;
		}
		// PageIndex is treated as zero-based, so the page whose index plus one equals TotalPages
		// ends loading.
		addListData(page.PagedList, page.PageIndex + 1 == page.TotalPages);
	}
	
	class Holder{
		CheckBox mCheckBox;
		ImageView mIvPic;
		TextView mTvName;
		TextView mTvPrice;
		TextView mTvNum;
	}
	
	public interface CheckStatusChange{
		void onCheckChanged(double total);
	}

}
