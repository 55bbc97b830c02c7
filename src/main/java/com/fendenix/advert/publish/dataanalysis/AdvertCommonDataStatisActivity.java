/*
 * Shows a paged, filterable statistics list for one of three advert kinds, chosen by an integer
 * extra in the launching Intent. addViewIntoContent reads that extra, and initStatisList picks the
 * title and list endpoint and wraps them in an AdvertCommonDataStatisAdapter seeded with
 * buildQueryParams. The filter dialog writes its two check states into filterTypeOne and
 * filterTypeTwo, then asks the adapter to refresh with newly built params.
 */
package com.fendenix.advert.publish.dataanalysis;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.dialog.ContentDialog;
import com.mz.platform.util.async.RequestParams;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.widget.ChooseAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;
import com.mz.platform.widget.pulltorefresh.PullToRefreshSwipeListView;
import com.fendenix.advert.R;
import com.fendenix.advert.api.ApiUrls;

import java.util.ArrayList;
import java.util.List;

/**通用同类型广告列表*/
public class AdvertCommonDataStatisActivity extends BaseActivity{
	
	/**
	 * Also read by AdvertDataStatisDetailActivity. Its value must match one of the three constants
	 * below, or no adapter is created.
	 */
	public static final String TYPE_FROM_WHERE = "typeFromWhere";//说明是从哪个类型广告跳转过来
	public static final int SILVER_ADVERT_STATIS = 11;
	public static final int DIRECT_ADVERT_STATIS = 12;
	public static final int MIAODUI_ADVERT_STATIS = 13;
	
	@ViewInject(R.id.d1)
	private PullToRefreshSwipeListView mListView;
	@ViewInject(R.id.d2)
	private Button mFilterBtn;
	
	/**
	 * Sent as pageSize on the first query and on every refresh after filtering.
	 */
	private final int pageSize = 30;
	private int advertType = 0;//当前广告类型
	
	
	/**
	 * Both flags start true, so the first request sends type 0.
	 */
	boolean filterTypeOne = true;
	boolean filterTypeTwo= true;
	
	AdvertCommonDataStatisAdapter listAdapter = null;
	
	@Override
	public void addViewIntoContent() {
		//添加view
		addView(R.layout.j);
		
		// Defaults to 0 when the extra is missing, and 0 matches none of the constants.
		advertType = getIntent().getIntExtra(TYPE_FROM_WHERE, 0);
		initStatisList();
	}
	
	/**点击事件*/
	@OnClick({R.id.apf, R.id.d2})
	private void onclick(View v){
		switch (v.getId()) {
		case R.id.apf:
			finish();
			break;
		case R.id.d2://筛选
			showFilterDialog();
			break;
		default:
			break;
		}
	}

	private void initStatisList() {
		if(advertType == SILVER_ADVERT_STATIS){
			setTitle(R.string.j9);
			listAdapter = new AdvertCommonDataStatisAdapter(this, mListView, ApiUrls.SILVER_ADVERT_STATIS_LIST, buildQueryParams()); 
			
		}else if(advertType == DIRECT_ADVERT_STATIS){
			setTitle(R.string.j_);
			listAdapter = new AdvertCommonDataStatisAdapter(this, mListView, ApiUrls.DIRECT_ADVERT_STATIS_LIST, buildQueryParams()); 
			
		}else if(advertType == MIAODUI_ADVERT_STATIS){
			setTitle(R.string.ja);
			listAdapter = new AdvertCommonDataStatisAdapter(this, mListView, ApiUrls.MIAODUI_ADVERT_STATIS_LIST, buildQueryParams()); 
			
		}
		
		// For an unknown type listAdapter stays null, so the list gets no adapter and the filter
		// confirm later skips its refresh.
		if(listAdapter != null){
			listAdapter.setEmptyImageRes(R.drawable.u9);
			listAdapter.setEmptyTextRes(-1);
			listAdapter.setEmptyMessageRes(R.string.iu);
			mListView.setAdapter(listAdapter);
		}
	}
	
	/**
	 * 查询参数
	 */
	final RequestParams buildQueryParams() {
		// A new params object is built on each call rather than editing an earlier one.
		RequestParams params = new RequestParams();
		//只选第一项为1，只选第二项为2，其余为0
		if(filterTypeOne && filterTypeTwo){
			params.put("type", 0);	
		}else if(filterTypeOne){
			params.put("type", 1);
		}else if(filterTypeTwo){
			params.put("type", 2);
		}else{
			params.put("type", 0);
		}
		
		params.put("pageSize", pageSize);
		return params;
	}

	/**筛选*/
	@SuppressLint("InflateParams")
	private void showFilterDialog() {
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// It is inflated with a null parent, which is why the InflateParams lint warning is
		// suppressed.
		View view = inflater.inflate(R.layout.p6, null);
		ListView listView = (ListView) view.findViewById(R.id.bo8);
		final ChooseAdapter chooseAdapter = new ChooseAdapter(this, 1,
				buildFilterItems(), 10001, listView);
		listView.setAdapter(chooseAdapter);

		final ContentDialog dialog = new ContentDialog(view);
		dialog.setTitle(R.string.rs);
		dialog.setConfirmListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<ChooseItemBean> items = chooseAdapter.getItems();
				// Items map to flags by position only: index 0 sets filterTypeOne, index 1 sets
				// filterTypeTwo, and any later items are ignored.
				for (int i = 0; i < items.size(); i++) {
					if (i == 0) {
						filterTypeOne = items.get(i).isCheck;
					} else if (i == 1) {
						filterTypeTwo = items.get(i).isCheck;
					}

				}
				// The refresh uses both new flags, so checking only the second item sends type 2.
				dialog.dismiss();
				if(listAdapter != null){
					listAdapter.refresh(buildQueryParams());
				}
				
			}
		});
		dialog.setCancelListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}
	
	/**构造筛选项*/
    private List<ChooseItemBean> buildFilterItems(){
    	List<ChooseItemBean> list = new ArrayList<ChooseItemBean>();
    	
    	// The order of items follows this string array, which matters because the confirm handler
    	// maps flags by index. Only names are set here.
    	String[] strArray = getResources().getStringArray(R.array.o);
    	for (int i = 0; i < strArray.length; i++) {
    		ChooseItemBean bean = new ChooseItemBean();
    		bean.name = strArray[i];
			list.add(bean);
		}
    	
    	return list;
    }
    
    /**
     * GONE is used rather than INVISIBLE, so a hidden button gives up its layout space.
     */
    public void setFiltVisible(boolean visible){
    	if(visible){
    		mFilterBtn.setVisibility(View.VISIBLE);
    	}else{
    		mFilterBtn.setVisibility(View.GONE);
    	}
    }
}
