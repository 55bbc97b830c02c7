/*
 * Adapter for a paged, pull-to-refresh list of category info items. Each JSON page is parsed into
 * a PageBean and appended. On the first page of a search, the total from ExtraData goes to the
 * fragment and the search head is shown; if there is no data, the no-data view is shown instead.
 * Tapping an item opens the detail activity for result and remembers that item's PostBoardCode.
 * scheduleLoad later uses that code to add one praise to the same row. The caller sets page and
 * searching, and they decide which of these fragment updates run.
 */
package com.fendenix.advert.watch.categoryinfo;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mz.platform.base.BaseActivity;
import com.mz.platform.base.PageBean;
import com.mz.platform.util.BitmapUtils;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.image.DisplayOptions;
import com.mz.platform.util.image.ImageLoader;
import com.mz.platform.widget.pulltorefresh.PullToRefreshListAdapter;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.watch.categorydetail.CategoryInfoDetailActivity;

import java.util.List;

import org.json.JSONObject;

public class CategoryInfoListAdapter extends PullToRefreshListAdapter {
	private boolean searching;
	private int page;
	private CategoryInfoFragment fragment;
	private CategoryInfoListFragment listFragment;
	private ImageLoader imageLoader;
	/**
	 * Created once and shared by every row's icon load.
	 */
	private DisplayOptions imageOptions = BitmapUtils.createOptionsForType(3005);
	/**
	 * PostBoardCode of the item last opened, 0 until one is opened.
	 */
	private long lastPostBoardCode;
	
	public CategoryInfoListAdapter(Context context,
			PullToRefreshSwipeListView listView, String url,
			RequestParams params,  CategoryInfoFragment fragment, CategoryInfoListFragment listFragment) {
		super(context, listView, url, params);
		imageLoader = ImageLoader.getInstance(context);
		this.fragment = fragment;
		this.listFragment = listFragment;
	}
	
	// Hides the searching view once the first page of a search has answered.
	private void showLoadMoreView(){
		// Only the first page of an active search does this; later pages and plain refreshes leave
		// the searching view alone.
		if(page == 1 && searching && listFragment != null){
			listFragment.hideSearchingView();
		}
	}
	
	
	@Override
	protected View createItemView(int position) {
		return LayoutInflater.from(context).inflate(R.layout.im, null);
	}

	protected CategoryInfoListHolder createHolder(View itemView) {
		CategoryInfoListHolder holder = new CategoryInfoListHolder(this);
		holder.icon = (ImageView)itemView.findViewById(R.id.b04);
		holder.identityIcon = (ImageView)itemView.findViewById(R.id.b05);
		holder.title = (TextView)itemView.findViewById(R.id.b06);
		holder.praiseText = (TextView)itemView.findViewById(R.id.b09);
		holder.addressText = (TextView)itemView.findViewById(R.id.b0_);
		holder.categoryText = (TextView)itemView.findViewById(R.id.b08);
		holder.companyText = (TextView)itemView.findViewById(R.id.b07);
		holder.divider = itemView.findViewById(R.id.b03);
		return holder;
	}

	/**
	 * Request code 101 is how the host activity recognises this result. The remembered code lets
	 * scheduleLoad find the row afterwards.
	 */
	protected void openDetail(int position, CategoryInfoListBean item) {
		Intent intent = new Intent(context, CategoryInfoDetailActivity.class);
		intent.putExtra("where_from", 1);
		intent.putExtra("product_code", item.PostBoardCode);
		lastPostBoardCode = item.PostBoardCode;
		((BaseActivity)context).startActivityForResult(intent, 101);
	}

	@Override
	protected void onItemClick(int position, Object item) {
		openDetail(position, (CategoryInfoListBean) item);
	}
	

	@Override
	public void onRequestError(int taskType, String message) {
		showLoadMoreView();
	}

	protected void bindItem(CategoryInfoListHolder holder, CategoryInfoListBean item, int position) {
		imageLoader.displayImage(item.ImageUrl, holder.icon, imageOptions);
        // The identity icon is shown only when IdentityType is 2.
        if(item.IdentityType == 2){
        	holder.identityIcon.setVisibility(View.VISIBLE);
        }else{
        	holder.identityIcon.setVisibility(View.GONE);
        }
        holder.title.setText(item.Title);
        // Negative praise counts display as 0; for example, PraiseQty -3 shows "0".
        int praiseCount = 0;
        if(item.PraiseQty > 0){
        	praiseCount = item.PraiseQty;
        }
        holder.praiseText.setText(String.valueOf(praiseCount));
        holder.addressText.setText(item.Address);
        // Empty or null category and company texts hide their views. Because rows are recycled,
        // visibility is set both ways on every bind.
        if(TextUtils.isEmpty(item.Category)){
        	holder.categoryText.setVisibility(View.GONE);
        }else{
        	holder.categoryText.setVisibility(View.VISIBLE);
        	holder.categoryText.setText(item.Category);
        }
        if(TextUtils.isEmpty(item.Company)){
        	holder.companyText.setVisibility(View.GONE);
        }else{
        	holder.companyText.setVisibility(View.VISIBLE);
        	holder.companyText.setText(item.Company);
        }
        // The first row has no divider above it.
        if(position == 0){
        	holder.divider.setVisibility(View.GONE);
        }else{
        	holder.divider.setVisibility(View.VISIBLE);
        }
	}

	@Override
	protected void bindViewHolder(Object holder, Object item, int position) {
		bindItem((CategoryInfoListHolder) holder, (CategoryInfoListBean) item, position);
	}

	@Override
	protected void addPageFromJson(String data) {
		showLoadMoreView();
		fragment.hideNoDataView();
		// -1 means the total is unknown and suppresses the count and the search head below.
		int total = -1;
		try{
			Gson gson = new Gson();
			PageBean<CategoryInfoListBean> bean = gson.fromJson(data,
					new TypeToken<PageBean<CategoryInfoListBean>>(){}.getType());
			if(bean != null && bean.PageData != null && bean.PageData.size() > 0){
				addPage(bean.PageData);
				if(bean.ExtraData != null){
					// ExtraData is re-parsed from its string form. A missing "Count" gives 0
					// through optInt.
					JSONObject obj = new JSONObject(bean.ExtraData.toString());
					total = obj.optInt("Count");
				}
			}else{
				addPage(null);
			}
		}catch(Exception e){
			e.printStackTrace();
			addPage(null);
			total = -1;
		}
		// searching is cleared here, so only the first page of a search updates the fragment.
		if(page == 1 && searching){
			searching = false;
			if(fragment != null && total > -1){
				fragment.setTotalResult(total);
				fragment.showSearchHead();
			}
		}
	}

	@Override
	protected Object createViewHolder(View itemView) {
		return createHolder(itemView);
	}
	
	// Counts one more praise on the item last opened from this list.
	public void scheduleLoad(){
		List<CategoryInfoListBean> items = getItems();
		if(items != null && items.size() > 0){
			for(CategoryInfoListBean bean : items){
				if(bean.PostBoardCode == lastPostBoardCode){
					bean.PraiseQty ++;
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	
	public void setSearching(boolean searching) {
		this.searching = searching;
	}
	
	@Override
	protected void onNoData() {
		// The no-data view and the position reset appear only when a first search page leaves the
		// list with no items.
		if(page == 1 && searching){
			searching = false;
			if(items.size() < 1){
				if(fragment != null){
					fragment.showNoDataView();
					fragment.resetAllPos();
				}
			}
		}
	}

	/**
	 * Page 1 marks the first page, which the search-related checks above depend on.
	 */
	public void setPage(int i) {
		page = i;
	}

	

}
