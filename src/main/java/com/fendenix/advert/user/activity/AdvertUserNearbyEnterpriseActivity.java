/*
 * Shows up to nine nearby enterprises as a three-by-three grid of logo-and-name cells, filled
 * first from the cached list and then again from the network reply, and lets the user search into
 * a pull-to-refresh list that replaces the grid. The search button and the back key or title back
 * button toggle between grid and list through mBackFlag. A pre-draw listener registered with each
 * grid build resizes every logo to a square that fits its cell, once for cached data and once for
 * network data.
 */
package com.fendenix.advert.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.fendenix.advert.R;
import com.fendenix.advert.user.adpater.NearbyEnterpriseResultAdapter;
import com.fendenix.advert.user.bean.NearbyEnterpriseBean;
import com.fendenix.advert.user.business.NearbyBusiness;
import com.fendenix.base.BaseActivity;
import com.fendenix.contract.SystemBase;
import com.fendenix.pullToRefresh.PullToRefreshListView;
import com.fendenix.utils.ManagerUtil;
import com.mz.platform.util.ToastUtil;
import com.fendenix.utils.bitmap.BitmapUtil;
import com.fendenix.utils.http.JsonHttpResponseHandler;
import com.fendenix.utils.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class AdvertUserNearbyEnterpriseActivity extends BaseActivity implements View.OnClickListener{
	
	/**
	 * When true, initData builds the grid from the cached list before the request and stores each
	 * parsed network list back into the cache.
	 */
	private final boolean IS_ALLOW_CACHE = true;
	/*常量*/
	private final int NEARBY_MERCHANT_NUM = 9;
	/**
	 * PER_ROW_NUM and ROW_NUM also divide the table's width and height in onPreDraw, so changing
	 * them changes both the grid shape and the logo size.
	 */
	private final int PER_ROW_NUM = 3;
	private final int ROW_NUM = 3;
	private String mSearchStr = "";
	/**
	 * True only while the search list is shown; both back paths read it to decide between
	 * returning to the grid and finishing.
	 */
	private boolean mBackFlag = false;
	/**
	 * Replaced by the cached list, then by the network list, and cut to its first
	 * NEARBY_MERCHANT_NUM entries before the grid is built.
	 */
	private List<NearbyEnterpriseBean> mBeanList = null;
	private PullToRefreshListView mListView;
	private EditText mSearchEt;
	private TableLayout mRecommandEnterprise;
	private NearbyEnterpriseResultAdapter mResultAdapter;
	//判断图片自适应是否已经在网络数据调用之后完成
	private boolean mNetInfoInitView = true;
	//判断图片自适应是否已经在缓存数据调用之后完成
	private boolean mCacheInfoInitView = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_nearby_enterprise);
		initView();
		initData();
	}

	private void initData()
	{
		if(IS_ALLOW_CACHE)
		{
			mBeanList = NearbyBusiness.getCacheMerchantListInfo();
			initViewWhenDataReady(false);
		}
		
		NearbyBusiness.getEnterpriseInfo(this, new JsonHttpResponseHandler()
		{
			@Override
			public void onSuccess(JSONObject response)
			{
				// A null parse result keeps whatever grid the cached data built and only shows the
				// load-failed toast.
				mBeanList = NearbyBusiness.parseEnterprise(response);
				if(mBeanList != null)
				{
					if(IS_ALLOW_CACHE)
					{
						NearbyBusiness.cacheMerchantListInfo(mBeanList);
					}
					// Passing true makes the new pre-draw listener use the network flag, so logos
					// are resized again even though the cache build already cleared its own flag.
					initViewWhenDataReady(true);
				}
				else 
				{
					ToastUtil.showToast(AdvertUserNearbyEnterpriseActivity.this, R.string.load_data_failed,Toast.LENGTH_LONG);
				}
				
			}
			
			@Override
			public void onFailure(String responseBody, Throwable error)
			{
				ToastUtil.showToast(AdvertUserNearbyEnterpriseActivity.this, R.string.load_data_failed,Toast.LENGTH_LONG);
			}
		});
	}
	
	private void initView()
	{
		mRecommandEnterprise = (TableLayout)findViewById(R.id.nearby_merchant_tl);
		TextView title = (TextView)findViewById(R.id.title);
		title.setText(R.string.around_merchant);
		mListView = (PullToRefreshListView)findViewById(R.id.nearby_list);
		
		//为搜索按钮添加监听器
		Button searchBtn = (Button)findViewById(R.id.search_btn);
		searchBtn.setOnClickListener(this);
		
		findViewById(R.id.title_back).setOnClickListener(this);

		mSearchEt = (EditText)findViewById(R.id.search_et);
	}
	
	/**
	 * Clearing the table first makes the network build replace the cache build instead of
	 * appending rows below it; an empty list leaves the table empty and registers no listener.
	 */
	private void initViewWhenDataReady(boolean netInitView)
	{
		if(mRecommandEnterprise.getChildCount() > 0)
		{
			mRecommandEnterprise.removeAllViews();
		}
		if (mBeanList.size() > 0)
		{
			// For example 12 entries become a view of entries 0 to 8, so at most three full rows
			// are built.
			if(mBeanList.size() > NEARBY_MERCHANT_NUM)
			{
				mBeanList = mBeanList.subList(0, NEARBY_MERCHANT_NUM);
			}
			
			buildHomePageMerchantLayout(netInitView);
		}
	}
	
	private void buildHomePageMerchantLayout(boolean netInitView)
	{
		mRecommandEnterprise.getViewTreeObserver().addOnPreDrawListener(new MyOnPreDrawListener(netInitView));

		//行计数
		int rowIndex = 0;
		/**
		 * TableRow 每行tablerow 
		 * 1：当行不满足条件，继续添加到当前行
		 * 2：行满足三个以上，自动创建下一行，并加入tablerow 
		 */
		TableRow tableRow = null;
		// A row is added to the table only when the next bean finds it already full. With 9 beans:
		// beans 1-3 fill row 1, bean 4 adds row 1 and starts row 2, bean 7 adds row 2 and starts
		// row 3, and the block after the loop adds row 3.
		for (final NearbyEnterpriseBean bean : mBeanList) 
		{
			if (tableRow == null)
			{
				tableRow = new TableRow(this);
				rowIndex++;
				
			}
			//行满足三个以上，自动创建下一行，并加入mTablelayout 
			if (tableRow.getChildCount() >= PER_ROW_NUM) {
				TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams();
				rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				mRecommandEnterprise.addView(tableRow, rowParams);

				// Because the list is capped at nine, a fourth row is never needed, so no new row
				// is started once rowIndex reaches ROW_NUM.
				if (rowIndex < ROW_NUM) {
					tableRow = new TableRow(this);
					rowIndex++;
				}
			}

			TableRow.LayoutParams params = new TableRow.LayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			params.width = 1;

			View view = LayoutInflater.from(this).inflate(R.layout.layout_nearby_enterprise, null, false); // 获取对应的一个子View
			view.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					Intent intent = new Intent();
					intent.setClass(AdvertUserNearbyEnterpriseActivity.this,	EnterpriseDirectDetailActivity.class);
					// The detail screen receives this bean's Id as "enterpriseId" along with a
					// "type" of 1.
					intent.putExtra("enterpriseId", bean.Id);
					intent.putExtra("type",1);
					startActivity(intent);
				}
			});
			
			TextView typeNameTv = (TextView)view.findViewById(R.id.nearby_enterpriseName);
			typeNameTv.setText(bean.Name);
			
			BitmapUtil.getInstance().download(bean.LogoUrl, (ImageView) view.findViewById(R.id.nearby_enterprise_photo), 80, 80, false);
			tableRow.addView(view, params);
		}
		
		//最后一行,不满足三个自动填充
		if (tableRow != null && tableRow.getChildCount() <= PER_ROW_NUM) {

			// Pads the last row with cells whose photo is INVISIBLE, which keeps its space, so
			// every row has three equal columns. With 7 beans, row 3 holds one real cell and gets
			// two placeholders.
			for (int i = tableRow.getChildCount(); i < PER_ROW_NUM; i++) {

				TableRow.LayoutParams params = new TableRow.LayoutParams();
				params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
				params.width = 1;

				View view = LayoutInflater.from(this).inflate(R.layout.layout_nearby_enterprise, null, false); // 获取对应的一个子View
				view.findViewById(R.id.nearby_enterprise_photo).setVisibility(View.INVISIBLE);
				tableRow.addView(view, params);
			}

			TableLayout.LayoutParams rowParams = new TableLayout.LayoutParams();
			rowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			rowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			mRecommandEnterprise.addView(tableRow, rowParams);
		}
	}
	

	@Override
	public void onClick(View v)
	{
		switch(v.getId())
		{
			case R.id.search_btn:
				// Hides the keyboard before reading the query, so the result list is not covered.
				ManagerUtil.hideIMM(this, mSearchEt.getWindowToken());
				mSearchStr = mSearchEt.getText().toString().trim();
				doSearch();
			break;
			
			case R.id.title_back:
				if(mBackFlag)
				{
					mBackFlag = false;
					mListView.setVisibility(View.GONE);
					mRecommandEnterprise.setVisibility(View.VISIBLE);
				}
				else 
				{
					finish();
				}
			break;
			
			default:
			break;
		}
	}
	
	/**
	 * The first search creates the adapter with the endpoint and parameters; later searches only
	 * hand new parameters to the existing adapter.
	 */
	private void doSearch()
	{
		mBackFlag = true;
		mListView.setVisibility(View.VISIBLE);
		if(mRecommandEnterprise != null)
		{
			mRecommandEnterprise.setVisibility(View.GONE);
		}
		
		RequestParams params = new RequestParams();
		params.put("criteria",mSearchStr);
		// Coordinates come from the shared SystemBase location fields at the moment of the search.
		params.put("Lat", Double.valueOf(SystemBase.Latitude));
		params.put("Lng", Double.valueOf(SystemBase.Longitude));
		params.put("locationType",Integer.valueOf(2));
		if(mResultAdapter == null)
		{
			mResultAdapter = new NearbyEnterpriseResultAdapter(this, mListView,"http://service.example/api/adv22nearbyEnterprise-search",params);
			mListView.setAdapter(mResultAdapter);
		}
		else
		{
			mResultAdapter.setRequestParam(params);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean result = false;
		// Back while the list is shown returns false without calling super, which keeps the screen
		// open and shows the grid again. Otherwise finish() runs and the key still reaches super.
		if (keyCode == KeyEvent.KEYCODE_BACK) 
		{
			if(mBackFlag)
			{
				mBackFlag = false;
				mListView.setVisibility(View.GONE);
				if(mRecommandEnterprise != null)
				{
					mRecommandEnterprise.setVisibility(View.VISIBLE);
				}
				return result;
			}
			else 
			{
				finish();
			}
		}
		result = super.onKeyDown(keyCode, event);
		return result;
		
	}
	
	/**
	 * Sizes each grid logo to a square after layout, when the table's width, height and text
	 * heights are known.
	 */
	public class MyOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener
	{
		//用于表示当前是否是网络请求完成数据之后的自适应
		private boolean mNetInitView = false;
		
		public MyOnPreDrawListener(boolean netInit)
		{
			this.mNetInitView = netInit;
		}
		
		@Override
		public boolean onPreDraw() 
		{
			//判断自适应方法是否已经执行过了，已经执行过了，直接略过，如果没有调用过，就调用
			if(mNetInitView?mNetInfoInitView:mCacheInfoInitView)
			{
				//默认每行三个，按宽度分配每个的自适应大小
				int viewWidthAver= mRecommandEnterprise.getWidth() / PER_ROW_NUM;
				//因为是标准的方格，因此高度按行数来平分，平分后的方格高度除了图片本身以外还有导航名占据高度，所以再减去这一高度就是图片本身可以展现的高度，因为每一行都一样高，所以只需要计算一次导航文字的高度，其他的就都可以用这个高度进行计算
				int viewHeightAver = mRecommandEnterprise.getHeight() / ROW_NUM;  
				
				//由于布局是写死的，所以直接循环容器就可以了
				int maxSize = -1;
				int textWidth = -1;
				int imgViewId = -1;
				int textViewId = -1;
				// Walks table, then rows, then cells. Only cells with exactly two children are
				// resized, and whether child 1 is the TextView or the ImageView decides which
				// index is the text and which is the logo.
				for (int i = 0; i < mRecommandEnterprise.getChildCount(); i++)
				{
					for (int j = 0; j < ((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildCount(); j++)
					{
						
						//由于imageview这个控件本身自动填充满一个Cell所以直接把TableRow的宽高填进去，然后自适应宽高为文字大小的TextView会自动适应
						if(((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildCount() == 2)
						{
							if(((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof TextView)
							{
								imgViewId = 0;
								textViewId = 1;
							}
							else if(((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildAt(1) instanceof ImageView)
							{
								imgViewId = 1;
								textViewId = 0;
							}
							
							// The text height is read from the first handled cell only, and the
							// square side is min(cell width, cell height - text height). For
							// example, a 900 by 960 table with 40-pixel text gives 300 and 320 -
							// 40 = 280, so every logo becomes 280 by 280.
							if(maxSize == -1 && textWidth == -1)
							{
								textWidth = ((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildAt(textViewId).getHeight() ;
								if(viewWidthAver < (viewHeightAver-textWidth))
								{
									maxSize = viewWidthAver;
								}
								else 
								{
									maxSize = viewHeightAver-textWidth;
								}
							}
							ViewGroup.LayoutParams lp = ((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildAt(imgViewId).getLayoutParams();
							lp.height = maxSize;
							lp.width = maxSize;
							((ViewGroup)((ViewGroup) mRecommandEnterprise.getChildAt(i)).getChildAt(j)).getChildAt(imgViewId).setLayoutParams(lp);	
						}						
					}
				}
				// Clears only the flag for this listener's data source, so a later build from the
				// other source still resizes its logos.
				if(mNetInitView)
				{
					mNetInfoInitView = false;
				}
				else 
				{
					mCacheInfoInitView = false;
				}
				
				// Returning true lets the current draw go ahead after the new layout params are
				// set.
				return true;
			}
			return true;
		}
	}
}
