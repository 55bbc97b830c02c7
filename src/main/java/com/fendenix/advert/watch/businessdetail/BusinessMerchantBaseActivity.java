/*
 * Builds a page with a row of tabs above a stack of paged lists inside a pull-to-refresh scroll
 * view, plus an optional floating copy of the tab header ("hover") that appears once the page
 * scrolls past the real header. A subclass calls one of the public add...IntoContent methods,
 * which stores the scroll view, titles and adapters, inflates the header, registers layout,
 * refresh and scroll listeners, creates one list per adapter, attaches the empty and error views
 * and starts the first load. The currentTab index is the shared state: tab clicks, refresh
 * gestures, adapter callbacks and the empty views act only on the adapter and list at that index.
 * Tab widths are unknown until layout, so indicator sizing and the hover threshold are computed in
 * a one-shot global layout listener, and showHover must already be set when that listener runs.
 */
package com.fendenix.advert.watch.businessdetail;

import android.annotation.SuppressLint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.common.activity.PageLoadListener;
import com.mz.platform.common.activity.PagedAdapter;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.mz.platform.widget.pulltorefresh.PullScrollListener;
import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 
 * 商户详情和优惠业务详情的双行滚动条的基类
 */
@SuppressLint("InflateParams")
public abstract class BusinessMerchantBaseActivity extends BaseActivity{
	
	//默认的布局
	protected PullToRefreshScrollView pullRefreshView;
	//添加的ListView列表
	protected ArrayList<AdapterListView> listViews = new ArrayList<AdapterListView>();
	
	/**
	 * Holds one list per adapter in the same order as adapters, so a tab index is also a child
	 * index here.
	 */
	private LinearLayout contentContainer;
	private RelativeLayout emptyContainer;
	
	//双行的滚动条
	ImageView tabIndicator;
	/**
	 * tabContainer receives the tab item views; tabHost is the header whose first layout triggers
	 * all measurement.
	 */
	LinearLayout tabContainer;
	LinearLayout tabHost;
	private View tabBarView;
	//双行的滚动条标题
	protected ArrayList<String> tabTitles;
	//空数据提示的标题
	protected ArrayList<String> titles;
	//添加的adapter列表
	protected ArrayList<? extends PagedAdapter> adapters;
	/**
	 * Only attached if it is non-null when the header is inflated, so it must be stored before
	 * inflateDefineTab runs.
	 */
	private View.OnClickListener tabClickListener;
	private View defineTabView;
	private View defineTabContent;
	/**
	 * Set on first layout: the indicator's width in default mode, tabHost's width in custom mode;
	 * it also sizes the hover view.
	 */
	int tabWidth;
	private int itemWidth;
	
	//是否显示顶部滚动条
	boolean showHover = false;
	//空的时候显示图标还是文字，默认是图标
	boolean showEmptyIcon = true;
	//是否显示描述私信
	boolean showEmptyDesc;
	
	/**
	 * Last x translation written by initIndicator or moveIndicator; the next move animates from
	 * here.
	 */
	private int indicatorOffset;
	//第一次滚动时重新计算顶部滚动条的位置
	boolean firstScrollPending = true;
	
	//顶部滚动条
	ImageView hoverIndicator = null;
	LinearLayout hoverTabContainer = null;
	LinearLayout hoverTabHost = null;
	private View hoverTabBarView;
	private View hoverView;
	
	//空数据view
	View emptyView;
	//空描述私信
	View emptyDescView;
	ImageView emptyIcon;
	
	TextView emptyIconLabel;
	TextView emptyTitle;
	RelativeLayout emptyDescLayout;
	TextView emptyDescText;
	//当前现实的页表
	int currentTab = 0;
	//顶部滚动条显示的Y轴
	int hoverScrollY = 0;
	
	
	//scrollView的响应
	private OnRefreshListener<ScrollView> refreshListener = new OnRefreshListener<ScrollView>(){
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<ScrollView> refreshView) {
			// A pull-down reloads only the current tab's adapter.
			updateCurrentList();
		}
		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
			// A pull-up asks the current adapter for its next page, skipped when currentTab is
			// outside adapters.
			if(currentAdapterIsNotNull())
				adapters.get(currentTab).loadMore();
		}
		
	};
	//顶部的点击事件
	private PositionListener tabSelectListener = new PositionListener(){
		@Override
		public void onPositionSelected(int position) {
			setCurrentTab(position);
		}
	};
	
	//适配器的加载数据适配监听
	private PageLoadListener adapterListener = new PageLoadListener(){
		@Override
		public void onDataAppended(int position) {
			// The position comes from setCallback in addListViews, so events from tabs that are
			// not showing leave the empty views alone.
			if(position == currentTab){
				emptyDescView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			}
		}
		@Override
		public void onEmpty(int position) {
			// Hides the error view and shows the empty view, using titles[position] as its text
			// when such an entry exists.
			if(position == currentTab){
				if(emptyView.getVisibility() == View.VISIBLE)
					emptyView.setVisibility(View.GONE);
				if(titles != null && position < titles.size()){
					emptyTitle.setText(""+titles.get(position));
				}
				emptyDescView.setVisibility(View.VISIBLE);
				if(showEmptyIcon){
					emptyIcon.setVisibility(View.VISIBLE);
					emptyIconLabel.setVisibility(View.VISIBLE);
				}else{
					emptyIcon.setVisibility(View.GONE);
					emptyIconLabel.setVisibility(View.GONE);
				}
				// Checked after showEmptyIcon and hides the icon, label and title again, so the
				// description layout wins when both flags are true.
				if(showEmptyDesc){
					if(titles != null && position < titles.size()){
						emptyDescText.setText(""+titles.get(position));
					}
					emptyDescLayout.setVisibility(View.VISIBLE);
					emptyIcon.setVisibility(View.GONE);
					emptyIconLabel.setVisibility(View.GONE);
					emptyTitle.setVisibility(View.GONE);
				}
			}
		}
		@Override
		public void onLoadError(int position) {
			// Swaps the empty view for the error view; tapping the error view reloads the current
			// tab (see setupEmptyView).
			if(position == currentTab){
				if(emptyDescView.getVisibility() == View.VISIBLE)
					emptyDescView.setVisibility(View.GONE);
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	};
	
	/**
	 * The hover layout is searched with the same ids in createHoverView, so both headers share one
	 * structure.
	 */
	private void findTabViews(View tabsRoot) {
		tabIndicator = (ImageView) tabsRoot.findViewById(R.id.gy);
		tabContainer = (LinearLayout) tabsRoot.findViewById(R.id.gx);
	}
	
	/**
	 * Slot width is tabWidth / tab count, falling back to the screen width when nothing was
	 * measured; e.g. 1080 px and 3 tabs give 360 px slots.
	 */
	private void initIndicator(ImageView indicator){
		DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
        if(tabWidth > 0)
        	itemWidth = tabWidth/tabTitles.size();//每个item的宽度
        else
        	itemWidth = dm.widthPixels/tabTitles.size();
        // One tab gives a zero-width indicator; two tabs make it narrower than the slot by a fixed
        // dimension; three or more fill the slot.
        if(tabTitles.size() == 1){
        	lp.width = 0;
        }else if(tabTitles.size() == 2){
        	lp.width = itemWidth - ResourceUtil.getDimensionPixelOffset(R.dimen.ay);
        }else
        	lp.width = itemWidth;
        
        indicator.setLayoutParams(lp);
        
        // Centres the indicator in the current tab's slot; e.g. slot 360, width 300, currentTab 1
        // gives 30 + 360 = 390.
        int offset = (itemWidth - lp.width) / 2 + currentTab * itemWidth;//初始化动画的开始位置
        // With equal start and end and no duration set, the animation places the indicator at
        // once; fillAfter keeps it drawn there.
        Animation animation  = new TranslateAnimation(offset, offset, 0, 0);
		animation.setFillAfter(true);
		indicator.startAnimation(animation);
		
		indicatorOffset = offset;
	}
	
	/**
	 * Slides the indicator from indicatorOffset to the centred slot of position.
	 */
	private void moveIndicator(ImageView indicator, int position){
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		
        // Example: slot 360, indicator 300, position 2 gives 720 + 30 = 750.
        int startOffset = (position) * itemWidth + (itemWidth - lp.width) / 2;
        
		Animation animation  = new TranslateAnimation(indicatorOffset, startOffset, 0, 0);
		animation.setFillAfter(true);// True:图片停在动画结束位置
		// The slide lasts 300 ms.
		animation.setDuration(300);
		indicator.startAnimation(animation);
        
		indicatorOffset = startOffset;
	}
	
	//加载默认的头部的滚动条
	private void inflateDefineTab(LinearLayout tabcontainer){
		// contentContainer and emptyContainer live inside this layout, so every setup path
		// inflates it before adding lists or empty views.
		defineTabView = getLayoutInflater().inflate(R.layout.as, null);
		tabcontainer.addView(defineTabView);
		
		contentContainer = (LinearLayout) defineTabView.findViewById(R.id.h7);
		emptyContainer = (RelativeLayout) defineTabView.findViewById(R.id.h8);
		
		tabHost = (LinearLayout) defineTabView.findViewById(R.id.kh);
		tabBarView = tabHost.findViewById(R.id.ki);
		if(tabClickListener != null){
			tabBarView.findViewById(R.id.ks).setOnClickListener(tabClickListener);
			tabBarView.findViewById(R.id.ku).setOnClickListener(tabClickListener);
		}
	}
	
	/**
	 * Walks one child per title, so the container must hold exactly tabTitles.size() items, as
	 * addTabItems builds it.
	 */
	private void highlightTab(LinearLayout tabContainer, int position){
		for(int i = 0; i < tabTitles.size(); i++){
			View tab = tabContainer.getChildAt(i);
			TextView tabText = (TextView) tab.findViewById(R.id.bft);
			// The selected tab gets one colour and text size, every other tab the normal pair.
			if(position == i){
				tabText.setTextColor(ResourceUtil.getColor(R.color.c));
				tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.ns));
			}else{
				tabText.setTextColor(ResourceUtil.getColor(R.color.u));
				tabText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
			}
		}
	}
	/**
	 * Restyles the tabs, slides the indicator and, when position is within both adapters and
	 * contentContainer, shows only that list.
	 */
	private void selectTab(LinearLayout tabContainer, ImageView indicator, int position){
		highlightTab(tabContainer, position);
		moveIndicator(indicator, position);
		if(adapters!=null && adapters.size() > 0 && position < adapters.size() && contentContainer.getChildCount() > 0 && position < contentContainer.getChildCount()){
			for(int i = 0; i < contentContainer.getChildCount();i++)
				contentContainer.getChildAt(i).setVisibility(View.GONE);
			contentContainer.getChildAt(position).setVisibility(View.VISIBLE);
		}
		try{
			// The tab bar is shown only on the first tab.
			if(position == 0){
				tabBarView.setVisibility(View.VISIBLE);
				// hoverTabBarView stays null until a default hover view is built; tabBarView is
				// updated first and the exception from this line is caught.
				hoverTabBarView.setVisibility(View.VISIBLE);
			}else{
				tabBarView.setVisibility(View.GONE);
				hoverTabBarView.setVisibility(View.GONE);
			}
		}catch(Exception e){}
	}
	
	//加载默认布局
	private void setupTabContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, ArrayList<String> tabtitles, ArrayList<? extends PagedAdapter> nadapters){
		pullRefreshView = pullRefreshScrollview;
		tabTitles = tabtitles;
		adapters = nadapters;
		
		inflateDefineTab(tabcontainer);
		findTabViews(defineTabView);
		addTabItems(tabContainer, tabTitles, tabSelectListener);
		// Flag 0 selects default mode in setupRefresh and createHoverView.
		setupRefresh(0);
		addListViews();
		setupEmptyDescView();
		setupEmptyView();
		refreshListOnlyFirst();
	}
	
	//自定义布局
	private void setDefineTabContent(int layoutId){
		// Replaces the header's children with a custom layout, so the default tab bar is no longer
		// shown under tabHost.
		tabHost.removeAllViews();
		defineTabContent = getLayoutInflater().inflate(layoutId, null);
		tabHost.addView(defineTabContent);
	}
	
	
	/**
	 * A flag of 0 or less means the default tab header; a positive flag is a layout id used for
	 * the custom header and inflated again as the hover view.
	 */
	private void setupRefresh(final int flag){
		tabHost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
			@Override
			public void onGlobalLayout() {
				// Removing the listener makes the measurement run once, on the first layout pass.
				tabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);//获取控间的宽度后删除监听事件
				if(flag <= 0){
					// Default mode measures the indicator, then positions it and selects
					// currentTab, which may have been set by the caller.
					tabWidth = tabIndicator.getWidth();
					initIndicator(tabIndicator);
					selectTab(tabContainer, tabIndicator, currentTab);
				}else
					tabWidth = tabHost.getWidth();
				
				// The header's offset from topBar is read 100 ms after the layout callback, not
				// inside it, and becomes the hover threshold.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						hoverScrollY = calculateTabTop();
					}
				}, 100);
				
				if(showHover)
					createHoverView(flag);
			}
		});
		
		pullRefreshView.setOnRefreshListener(refreshListener);
		pullRefreshView.setOnScrollListener(new PullScrollListener(){
			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if(showHover){
					// On the first scroll event, offset plus current scroll gives the header's
					// offset at scroll 0; e.g. 350 px with t = 50 gives 400, and the larger of
					// this and the earlier value is kept.
					if(firstScrollPending){
						Log.e("scrollY", ""+t);
						firstScrollPending = false;
						int totalNeedY = calculateTabTop()+t;
						if(totalNeedY > hoverScrollY)
							hoverScrollY = totalNeedY;
						Log.e("checkNeewScrollY--mNeedScrollY", totalNeedY+"--"+hoverScrollY);
					}
					// The hover header shows at or beyond the threshold; a threshold of 0 means
					// unmeasured, so then it never shows, and with t > 0 neither branch runs.
					if(t >= hoverScrollY && hoverScrollY > 0){
						showHoverView();
					}else if(t <= hoverScrollY){
						hideHoverView();
					}
				}
			}
		});
	}
	
	/**
	 * Built at most once, centred at the top of topBar with the measured tabWidth, and hidden
	 * until scrolling passes the threshold.
	 */
	final void createHoverView(int flag) {
		if(hoverView == null){
			if(flag <=0 ){
				hoverView = LayoutInflater.from(this).inflate(R.layout.at, null);
				hoverIndicator = (ImageView) hoverView.findViewById(R.id.gy);
				hoverTabContainer = (LinearLayout) hoverView.findViewById(R.id.gx);
				hoverTabHost = (LinearLayout) hoverView.findViewById(R.id.gv);
				hoverTabBarView = hoverView.findViewById(R.id.ki);
				if(tabClickListener != null){
					hoverTabBarView.findViewById(R.id.ks).setOnClickListener(tabClickListener);
					hoverTabBarView.findViewById(R.id.ku).setOnClickListener(tabClickListener);
				}
				FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(tabWidth, android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
				flp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				flp.topMargin = 0;
				topBar.addView(hoverView, flp);
			
				addTabItems(hoverTabContainer, tabTitles, tabSelectListener);
				
				// The hover indicator is sized only after the hover row has its own layout, then
				// synced to currentTab.
				hoverTabHost.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
					@Override
					public void onGlobalLayout() {
						hoverTabHost.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						initIndicator(hoverIndicator);
						selectTab(hoverTabContainer, hoverIndicator, currentTab);
					}
				});
			}else{
				// In custom mode the hover view has no tab row, so hoverTabContainer stays null
				// and setCurrentTab skips it.
				hoverView = LayoutInflater.from(this).inflate(flag, null);
				android.widget.FrameLayout.LayoutParams flp = new android.widget.FrameLayout.LayoutParams(tabWidth,
						android.widget.FrameLayout.LayoutParams.WRAP_CONTENT);
				flp.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				flp.topMargin = 0;
				topBar.addView(hoverView, flp);
				showListAt(currentTab);
			}
			//初始化的时候不显示顶部、
			hoverView.setVisibility(View.GONE);
		}
	}
	
	//显示指定位置的列表
	private void showListAt(int position){
		// Same bounds check as selectTab; an index outside either list leaves visibility
		// unchanged.
		if(adapters!=null && adapters.size() >0 && position < adapters.size() && contentContainer.getChildCount() > 0 && position < contentContainer.getChildCount()){
			for(int i = 0; i < contentContainer.getChildCount();i++)
				contentContainer.getChildAt(i).setVisibility(View.GONE);
			contentContainer.getChildAt(position).setVisibility(View.VISIBLE);
		}
	}
	
	//计算顶部滚动条的位置
	private int calculateTabTop(){
		// Returns the header's screen Y minus topBar's screen Y; e.g. 620 - 120 = 500 px still to
		// scroll before the header reaches the bar.
		int[] locationWhole = new int[2];
		tabHost.getLocationOnScreen(locationWhole);
		int[] locationHead = new int[2];
		topBar.getLocationOnScreen(locationHead);
		int mNeedY = locationWhole[1] - locationHead[1];
		Log.e("calculationTabTopLocation", "locationTop"+locationWhole[1]+"locationHead"+locationHead[1]);
		return mNeedY;
	}
	private void showHoverView(){
		if(hoverView != null){
			hoverView.setVisibility(View.VISIBLE);
		}
	}
	private void hideHoverView(){
		if(hoverView != null){
			hoverView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Makes one list per adapter and passes index i with the listener so callbacks name their tab.
	 * Inserting at i keeps child order equal to adapter order. A null or empty adapter list adds
	 * nothing.
	 */
	private void addListViews() {
		if(adapters != null && adapters.size()>0){
			ColorDrawable divider = new ColorDrawable(ResourceUtil.getColor(R.color.ba));
			for(int i = 0; i < adapters.size(); i++){
				AdapterListView averageHeightListView = new AdapterListView(this);
				adapters.get(i).setCallback(adapterListener, i);
				averageHeightListView.setAdapter(adapters.get(i));
				averageHeightListView.setDivider(divider);
				averageHeightListView.setDividerHeight(ResourceUtil.getDimensionPixelSize(R.dimen.i));
				LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				contentContainer.addView(averageHeightListView, i ,llp);
				listViews.add(averageHeightListView);
			}
		}
	}
	
	/**
	 * Clears the container first, so a second call rebuilds the tabs rather than appending to
	 * them.
	 */
	protected void addTabItems(LinearLayout tabContainer, ArrayList<String> tabs, PositionListener listener){
		tabContainer.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		int length = tabs.size();
		for(int i = 0; i < length; i++){
			// Each click handler captures its own index in this final copy.
			final int position = i;
			View tab = inflater.inflate(R.layout.n4, null);
			TextView tabText = (TextView) tab.findViewById(R.id.bft);
			tabText.setText(tabs.get(i));
			tabText.setSingleLine();
			tabText.setEllipsize(TextUtils.TruncateAt.END);
			// Zero width with weight 1 splits the row equally.
			LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
			// A single tab wraps its text and gets a left margin instead of filling the row.
			if(length == 1){
				llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
				llp.leftMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
			}
			tab.setLayoutParams(llp);
			tab.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener != null)
						listener.onPositionSelected(position);
				}
			});
			
			tabContainer.addView(tab);
		}
	}
	
	/**
	 * 自定义单个ListView显示
	 * @param pullRefreshScrollview
	 * @param tabcontainer
	 * @param tabtitles
	 * @param nadapters
	 */
	public void addDefineSingleListIntoContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, ArrayList<String> tabtitles, ArrayList<? extends PagedAdapter> nadapters){
		// The strings go to titles, the empty-state text, and not to tabTitles; the fixed custom
		// header is also inflated as the hover view.
		pullRefreshView = pullRefreshScrollview;
		titles = tabtitles;
		adapters = nadapters;
		
		inflateDefineTab(tabcontainer);
		setDefineTabContent(R.layout.a8);
		setupRefresh(R.layout.a8);
		addListViews();
		showListAt(currentTab);
		setupEmptyDescView();
		setupEmptyView();
		refreshListOnlyFirst();
	}
	/**
	 * 自定义设计，头部
	 * @param pullRefreshScrollview
	 * @param tabcontainer
	 * @param topLayoutId
	 * @param tabtitles
	 * @param nadapters
	 */
	public void addDefineTabListIntoContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, int topLayoutId, ArrayList<String> tabtitles, ArrayList<? extends PagedAdapter> nadapters){
		pullRefreshView = pullRefreshScrollview;
		titles = tabtitles;
		adapters = nadapters;
		
		inflateDefineTab(tabcontainer);
		// With topLayoutId 0 or less, setupRefresh is never called, so no refresh or scroll
		// listeners are registered and the default tab row gets no items.
		if(topLayoutId > 0){
			setDefineTabContent(topLayoutId);
			setupRefresh(topLayoutId);
		}
		addListViews();
		showListAt(currentTab);
		setupEmptyDescView();
		setupEmptyView();
		refreshListOnlyFirst();
	}
	
	/**
	 * 默认的头部设计
	 * @param pullRefreshScrollview
	 * @param tabcontainer
	 * @param tabtitles
	 * @param nadapters
	 */
	public void addTabListIntoContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, ArrayList<String> tabtitles, ArrayList<? extends PagedAdapter> nadapters){
		setupTabContent(pullRefreshScrollview, tabcontainer, tabtitles, nadapters);
	}
	
	public void addTabListIntoContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, ArrayList<String> tabtitles, ArrayList<String> titlesNew, int currentTab, ArrayList<? extends PagedAdapter> nadapters, View.OnClickListener tabClick){
		this.titles = titlesNew;
		this.tabClickListener = tabClick;
		// Stored before setup so the first selection, list and load all use this tab.
		this.currentTab = currentTab;
		setupTabContent(pullRefreshScrollview, tabcontainer, tabtitles, nadapters);
	}
	/**
	 * 默认的头部设计，并带有空数据显示
	 * @param pullRefreshScrollview
	 * @param tabcontainer
	 * @param tabtitles
	 * @param titlesNew
	 * @param nadapters
	 * @param tabClick
	 */
	public void addTabListIntoContent(PullToRefreshScrollView pullRefreshScrollview, LinearLayout tabcontainer, ArrayList<String> tabtitles, ArrayList<String> titlesNew, ArrayList<? extends PagedAdapter> nadapters, View.OnClickListener tabClick){
		this.titles = titlesNew;
		this.tabClickListener = tabClick;
		setupTabContent(pullRefreshScrollview, tabcontainer, tabtitles, nadapters);
	}
	//判断当前的页表是否初始化
	public boolean currentAdapterIsNotNull(){
		// True when adapters exist and currentTab is below their count.
		return adapters != null && currentTab < adapters.size();
	}
	protected void setupEmptyView() {
		// Inflated once and reused; the icon gets a 30 px top margin.
		if (emptyView == null) {
			emptyView = getLayoutInflater().inflate(R.layout.h5, null);
			ImageView emptyIcon = (ImageView) emptyView.findViewById(R.id.arx);
			LinearLayout.LayoutParams emptyIconLp = (LinearLayout.LayoutParams) emptyIcon.getLayoutParams();
			emptyIconLp.topMargin = 30;
			emptyIcon.setLayoutParams(emptyIconLp);
		}
		// Tapping the error view reloads the current tab.
		emptyView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				updateCurrentList();
			}
		});
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
																	RelativeLayout.LayoutParams.MATCH_PARENT);
		
		emptyContainer.addView(emptyView, rlp);
		emptyView.setVisibility(View.GONE);
	}
	/**
	 * 设置无内容的显示
	 */
	protected void setupEmptyDescView() {
		// Subviews are cached in fields that onEmpty shows and hides; the view is centred in
		// emptyContainer and starts hidden.
		if(emptyDescView == null){
			emptyDescView = getLayoutInflater().inflate(R.layout.p8, null);
			emptyIcon = (ImageView)emptyDescView.findViewById(R.id.bfl);
			emptyIconLabel = (TextView)emptyDescView.findViewById(R.id.boh);
			emptyTitle = (TextView)emptyDescView.findViewById(R.id.bfm);
			emptyDescLayout = (RelativeLayout)emptyDescView.findViewById(R.id.bof);
			emptyDescText = (TextView)emptyDescView.findViewById(R.id.bog);
			LinearLayout.LayoutParams emptyIconLp = (LinearLayout.LayoutParams) emptyIcon.getLayoutParams();
			emptyIconLp.topMargin = 30;
			emptyIcon.setLayoutParams(emptyIconLp);
		}
		RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		rlp.addRule(RelativeLayout.CENTER_IN_PARENT);
		emptyContainer.addView(emptyDescView, rlp);
		emptyDescView.setVisibility(View.GONE);
	}
	//返回当前的页表
	public int getCurrentPosition(){
		return currentTab;
	}
	//返回默认的头部滚动条
	public View getDefineTabView(){
		return defineTabView;
	}
	//返回顶部滚动条
	public View getHoverView(){
		return hoverView;
	}
	
	/**
	 * 只有第一次时出去刷新{@link Adapter}数据
	 */
	public void refreshListOnlyFirst(){
		// Loads the current adapter only when it holds no items and autoLoad is false, so
		// returning to a tab that has data does not reload it.
		if(currentAdapterIsNotNull() && adapters.get(currentTab).items.isEmpty() && !adapters.get(currentTab).autoLoad)
			adapters.get(currentTab).refresh();
	}
	
	/**
	 * 设置默认头部滚动条点击
	 * @param position
	 */
	public void setCurrentTab(int position){
		// currentTab is updated first because refreshListOnlyFirst and selectTab both read it.
		currentTab = position;
		if(emptyDescView != null)
			emptyDescView.setVisibility(View.GONE);
		if(emptyView != null)
			emptyView.setVisibility(View.GONE);
		refreshListOnlyFirst();
		selectTab(tabContainer, tabIndicator, position);
		// The hover row is updated only after the default hover view has been built.
		if(hoverTabContainer != null && hoverIndicator != null)
			selectTab(hoverTabContainer, hoverIndicator, position);
	}
	/**
	 * 设置自定头部滚动条点击
	 * @param position
	 */
	public void setDefineCurrentTab(int position){
		// Custom-header variant: no tab row or indicator, it only switches lists and triggers the
		// first load.
		currentTab = position;
		if(emptyDescView != null)
			emptyDescView.setVisibility(View.GONE);
		if(emptyView != null)
			emptyView.setVisibility(View.GONE);
		refreshListOnlyFirst();
		showListAt(position);
	}
	/**
	 * 是否显示头部
	 * @param showtab
	 */
	public void setNeedTabView(boolean showtab){
		if(showtab){
			if(tabHost != null)
				tabHost.setVisibility(View.VISIBLE);
		}else{
			if(tabHost != null)
				tabHost.setVisibility(View.GONE);
		}
	}
	//是否显示文字提示
	public void setShowEmptyDesc(boolean showDesc){
		showEmptyDesc = showDesc;
	}
	//是否显示空数据图标
	public void setShowEmptyIcon(boolean show){
		showEmptyIcon = show;
	}
	//是否显示顶部滚动条
	public void setShowHover(boolean show){
		showHover = show;
	}
	//更新当前数据
	public void updateCurrentList(){
		// Reloads only the current tab; the pull-down gesture and the error view both come here.
		if(currentAdapterIsNotNull())
			adapters.get(currentTab).refresh();
	}
	//更改某个下标的标题
	public void updateTextNew(int currentItem, String text){
		// Renames a tab in the main row and, once hoverView exists, in the hover row too; the
		// index is checked against tabTitles.
		if(currentItem >= 0 && currentItem < tabTitles.size()){
			View tab = tabContainer.getChildAt(currentItem);
			TextView tabText = (TextView) tab.findViewById(R.id.bft);
			tabText.setText(text);
			
			if(hoverView != null){
				tab = hoverTabContainer.getChildAt(currentItem);
				tabText = (TextView) tab.findViewById(R.id.bft);
				tabText.setText(text);
			}
		}
	}
}
