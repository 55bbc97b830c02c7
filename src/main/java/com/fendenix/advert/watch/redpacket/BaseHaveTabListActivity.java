/*
 * Base activity for a tabbed list inside a pull-to-refresh scroll view. A subclass calls
 * addTabListIntoContent with the scroll view, a container, the titles and one TabPage per title.
 * That call builds the title strip, adds one AdapterListView per page to bottomContent, places the
 * sliding indicator and selects currentPosition. Child indexes in the strip and in bottomContent
 * match, so selectTab can show only the chosen list. An optional top switch copies the strip over
 * the scroll view's FrameLayout child and shares the indicator offset and page container. Empty
 * and failed views attach to the current tab's list.
 */
package com.fendenix.advert.watch.redpacket;

import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * 具有tab切换 的列表 
 *
 */
public abstract class BaseHaveTabListActivity extends BaseActivity {
	/**
	 * 是否跟随滑动tab，默认false
	 */
	boolean showHover = false;

	//临时支持悬停的变量
	ImageView topScrollImg = null;
	LinearLayout topTxtContent = null;
	LinearLayout topTabContainer = null;
	/**
	 * When above zero, layoutIndicator divides this width among the tabs instead of the screen
	 * width, and addTopSwitch uses it as the top switch's width.
	 */
	int tabWidth;

	/**
	 * Last x position the indicator was moved to. moveIndicator animates from here, and both the
	 * main and the top indicator read and write it.
	 */
	private int currentOffset;//当前偏移量
	private LinearLayout bottomContent;
	private View bottomView;
	private View emptyFailedView;
	private View defaultEmptyView;

	private View topSwitchView;
	//分割线的宽度
	private float tabDividerWidth;
	//每个tab的宽度
	private int tabItemWidth;
	/**
	 * Given to every TabPage in addTabPages, so all pages report back through the same listener.
	 */
	private TabPageListener pageListener = new DefaultTabPageListener(this);

	int scrollOffset = 0;
	int tabTop = 0;
	//初始化选择tab的索引
	private int tabIndex = 0;

	/**
	 * Index of the selected tab. Setup selects it, and the empty and failed views attach to the
	 * list at this index.
	 */
	int currentPosition = 0;

	protected ArrayList<String> tabTitles;

	protected ArrayList<? extends TabPage> tabPages;

	protected ArrayList<AdapterListView> adapterListViews = new ArrayList<>();

	protected PullToRefreshScrollView refreshScrollView;

	LinearLayout txtContent;

	LinearLayout topTabContent;

	ImageView scrollImg;

	private void findTabViews(View view) {
		tabDividerWidth = ResourceUtil.getDimension(R.dimen.px3);
		scrollImg = (ImageView) view.findViewById(R.id.tab_scroll_img);
		txtContent = (LinearLayout) view.findViewById(R.id.txt_content);
		topTabContent = (LinearLayout) view.findViewById(R.id.top_tab_content);
	}

	private void layoutIndicator(ImageView imageView){
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();

		//优先使用指定的宽度，否则用屏幕宽度
		if(tabWidth > 0) {
			// Integer division drops leftover pixels. Both callers check for at least one title
			// first, because a zero count would divide by zero.
			tabItemWidth = tabWidth /tabTitles.size();
		}else{
			tabItemWidth = dm.widthPixels/tabTitles.size();
		}
		// Indicator width depends on the tab count: one tab gets zero width, two tabs are narrowed
		// by px60, and more tabs fill the whole slot. A 1080-pixel screen with three tabs gives
		// 360-pixel slots and a 360-pixel indicator.
		if(tabTitles.size() == 1) {
			layoutParams.width = 0;
		}else if(tabTitles.size() == 2){
			int offWidthDb = ResourceUtil.getDimensionPixelSize(R.dimen.px60);
			layoutParams.width = tabItemWidth - offWidthDb;
		}else {
			layoutParams.width = tabItemWidth;
		}

		imageView.setLayoutParams(layoutParams);
		// Centres the indicator in its slot as slot start plus half the spare width. With two
		// 540-pixel slots and px60 resolving to 60 pixels, the indicator is 480 wide and sits at
		// 30 for tab 0 or 570 for tab 1.
		int toXDelta = tabItemWidth*tabIndex + (tabItemWidth - layoutParams.width)/2;
		// Equal start and end with no duration make it jump straight there, and fill-after keeps
		// it there once the animation ends.
		Animation animation = new TranslateAnimation(toXDelta, toXDelta, 0, 0);
		animation.setFillAfter(true);
		imageView.startAnimation(animation);
		currentOffset = toXDelta;
	}

	private void moveIndicator(ImageView imageView, int index) {
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
		// Uses the same centring as layoutIndicator, with the width it already set, and animates
		// from currentOffset over 300 ms. With 360-pixel slots, moving to tab 2 ends at 720.
		int toXDelta = tabItemWidth * index
				+ (tabItemWidth - layoutParams.width)/2;
		Animation animation = new TranslateAnimation(currentOffset, toXDelta, 0, 0);
		animation.setFillAfter(true);
		animation.setDuration(300);
		imageView.startAnimation(animation);
		currentOffset = toXDelta;
	}

	private void buildTabTitles(LinearLayout txtLayout) {
		// Clears the old titles first, so a rebuild from updateText does not duplicate them.
		txtLayout.removeAllViews();
		LayoutInflater layoutInflater = getLayoutInflater();
		int count = tabTitles.size();
		for (int i = 0; i < count; i++) {
			View item = layoutInflater.inflate(R.layout.layout_tab_title_item, null);
			TextView textItem = (TextView) item.findViewById(R.id.title_item_text);

			textItem.setText(tabTitles.get(i));

			// Zero width with weight 1 gives every title an equal share of the strip. A single
			// title instead wraps its text and is indented by px30.
			LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
					0,LinearLayout.LayoutParams.MATCH_PARENT, 1);
			if(count == 1) {
				linearParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.MATCH_PARENT);
				int leftMargin = ResourceUtil.getDimensionPixelSize(R.dimen.px30);
				linearParams.leftMargin = leftMargin;
			}

			item.setLayoutParams(linearParams);
			//添加点击事件
			item.setOnClickListener(new TabClickListener(this, i));
			//添加到根布局上去
			txtLayout.addView(item);
		}
	}

	private void highlightTab(LinearLayout txtLayout, int index) {
		TextView textItem = null;
		// Expects the layout to hold at least as many children as there are titles, as
		// buildTabTitles provides. The selected title gets the red colour and larger font, and the
		// rest get black and the smaller font.
		for (int i = 0; i < tabTitles.size(); i++) {
			View titleItem = txtLayout.getChildAt(i);
			textItem = (TextView) titleItem.findViewById(R.id.title_item_text);
			if(index == i) {
				//选中此tab项，设置其字体颜色为红色
				textItem.setTextColor(ResourceUtil.getColor(R.color.layout_red_main));
				textItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceUtil.getDimension(R.dimen.font_34px));
			}else {
				//未选中tab的字体颜色为黑色
				textItem.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
				textItem.setTextSize(TypedValue.COMPLEX_UNIT_PX,ResourceUtil.getDimension(R.dimen.font_28px));
			}
		}
	}

	final void selectTab(LinearLayout txtLayout, ImageView imageView, int index) {
		highlightTab(txtLayout, index);
		moveIndicator(imageView, index);
		// The highlight and indicator always move, but lists switch only when index is valid for
		// both the titles and bottomContent's children. All lists are hidden first, then the one
		// at index is shown.
		if(tabTitles != null && tabTitles.size() > 0 
				&& index < tabTitles.size() && bottomContent.getChildCount() > 0
				&& index < bottomContent.getChildCount()) {
			for (int i = 0; i < bottomContent.getChildCount(); i++) {
				View view = bottomContent.getChildAt(i);
				view.setVisibility(View.GONE);
			}

			View adapterListView = bottomContent.getChildAt(index);
			adapterListView.setVisibility(View.VISIBLE);
		}
	}

	private void bindScrollListeners() {
		//添加布局文件的接口回调函数
		topTabContent.getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this)); 

		refreshScrollView.a(new TabScrollListener(this));
	}

	/**
	 * 显示顶部Switch View
	 */
	private void showTopSwitch() {
		if(topSwitchView != null) {
			topSwitchView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 隐藏顶部Switch View
	 */
	private void hideTopSwitch() {
		if(topSwitchView != null) {
			topSwitchView.setVisibility(View.GONE);
		}
	}

	private void addTopSwitch() {
		// Runs only once, and only when the scroll view's first child is a FrameLayout, because
		// the switch is overlaid on that child.
		if(topSwitchView == null
				&& refreshScrollView != null
				&& refreshScrollView.getChildCount() > 0) {
			View childView = refreshScrollView.getChildAt(0);
			if(childView instanceof FrameLayout) {
				topSwitchView = LayoutInflater.from(this).inflate(R.layout.activity_base_tab_top_switch, null);

				topScrollImg = (ImageView) topSwitchView.findViewById(R.id.tab_scroll_img);
				topTxtContent = (LinearLayout) topSwitchView.findViewById(R.id.txt_content);
				topTabContainer = (LinearLayout) topSwitchView.findViewById(R.id.top_tab_content);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(tabWidth, FrameLayout.LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
				FrameLayout fl = (FrameLayout)childView;
				fl.addView(topSwitchView, params);

				//显示tab
				buildTabTitles(topTxtContent);
				topTabContainer.getViewTreeObserver().addOnGlobalLayoutListener(new TopSwitchLayoutListener(this));
				if(tabTitles != null && tabTitles.size() > 0) {
					layoutIndicator(topScrollImg);
				}
				selectTab(topTxtContent, topScrollImg, currentPosition);

				// Built fully but kept hidden; showTopSwitch and hideTopSwitch only change its
				// visibility.
				topSwitchView.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * 根据tabTitles添加对应的界面
	 */
	private void addTabPages() {
		if(tabTitles != null && tabTitles.size() > 0) {
			for (int i = 0;i < tabTitles.size(); i++) {
				AdapterListView list = new AdapterListView(this);

				// tabPages must hold at least as many entries as tabTitles, since each title takes
				// the page at the same index.
				tabPages.get(i).setPageListener(pageListener);
				list.setAdapter(tabPages.get(i));
				LinearLayout.LayoutParams linearParams =new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
				// Inserted at index i, so the list's position in bottomContent equals its tab
				// index.
				bottomContent.addView(list,i,linearParams);
				adapterListViews.add(list);
			}
		}
	}
	private void showFailedView(){
		// Inflated once and reused; each call re-attaches it, with a new click listener, to the
		// current tab's list.
		if(emptyFailedView == null) {
			emptyFailedView = this.getLayoutInflater().inflate(R.layout.failed_note, null);
		}
		emptyFailedView.setOnClickListener(new FailedViewClickListener(this));
		//将emptyview设置到adapterListViews列表中去
		adapterListViews.get(currentPosition).setEmptyView(emptyFailedView);
	}
	protected void showEmptyView(){
		// Icon, title and tip resources are read only on this first inflation, so their setters
		// must run before it, and a view from setEmptyView skips this block. For each field, a
		// positive value sets the resource, -1 hides the view, and 0 keeps the layout's default.
		if(defaultEmptyView == null) {
			defaultEmptyView = this.getLayoutInflater().inflate(R.layout.pull_to_refresh_empty, null);

			ImageView imageView = (ImageView) defaultEmptyView.findViewById(R.id.empty_icon);
			TextView tvTitle = (TextView) defaultEmptyView.findViewById(R.id.empty_title);
			TextView tvTip = (TextView) defaultEmptyView.findViewById(R.id.empty_tip);
			if(emptyIconRes > 0) {
				imageView.setImageResource(emptyIconRes);
			}else if(emptyIconRes == -1) {
				imageView.setVisibility(View.GONE);
			}
			if(emptyTitleRes == -1) {
				tvTitle.setVisibility(View.GONE);
			}else if(emptyTitleRes > 0) {
				tvTitle.setText(emptyTitleRes);
			}
			if(emptyTipRes > 0) {
				tvTip.setText(emptyTipRes);
			}else if(emptyTipRes == -1) {
				tvTip.setVisibility(View.GONE);
			}
			// With all three set to -1 the view is made invisible, so it still takes space but
			// shows nothing.
			if(emptyIconRes == -1 && emptyTitleRes == -1 && emptyTipRes == -1){
				defaultEmptyView.setVisibility(View.INVISIBLE);
			}
		}
		//将emptyview设置到adapterListViews列表中去
		adapterListViews.get(currentPosition).setEmptyView(defaultEmptyView);
	}

	public void addTabListIntoContent(PullToRefreshScrollView refreshScrollView, LinearLayout source, ArrayList<String> tabTitles, ArrayList<? extends TabPage> tabAdapterList) {
		// Must run before selectTab, updateText or the empty-view methods, which read the fields
		// set here and the views built here.
		this.refreshScrollView = refreshScrollView;
		this.tabTitles = tabTitles;
		this.tabPages = tabAdapterList;

		bottomView = this.getLayoutInflater().inflate(R.layout.activity_base_tab_list_bottom, null);
		source.addView(bottomView);

		bottomContent = (LinearLayout) bottomView.findViewById(R.id.bottom_content);
		//find标准tab的控件
		findTabViews(bottomView);
		//显示tab
		buildTabTitles(txtContent);
		bindScrollListeners();
		addTabPages();

		if(tabTitles != null && tabTitles.size() > 0) {
			layoutIndicator(scrollImg);
		}
		selectTab(txtContent, scrollImg, currentPosition);
	}
	/**
	 * 获取当前tab的索引
	 * @return
	 */
	public int getCurrentPosition() {
		return currentPosition;
	}

	//空显示的设置
	private int emptyIconRes;
	private int emptyTitleRes;
	private int emptyTipRes;

	public final void setEmptyIcon(int emptyIcon) {
		this.emptyIconRes = emptyIcon;
	}

	public final void setEmptyTip(int emptyTip) {
		this.emptyTipRes = emptyTip;
	}

	public final void setEmptyTitle(int emptyTitle) {
		this.emptyTitleRes = emptyTitle;
	}

	public final void setEmptyView(View emptyView) {
		this.defaultEmptyView = emptyView;
	}

	public void setShowHover(boolean showHover) {
		this.showHover = showHover;
	}

	/**
	 * 修改tab文字
	 * @param txtContent
	 * @param scrollImg
	 * @param index
	 * @param text
	 */
	public void updateText(LinearLayout txtContent, ImageView scrollImg, int index, String text){
		// Out-of-range indexes are ignored. Otherwise the strip is rebuilt, the selected title is
		// highlighted again, and the indicator is re-animated from currentOffset to the current
		// tab.
		if(index >= 0 && index < tabTitles.size()){
			tabTitles.set(index, text);
			buildTabTitles(txtContent);
			highlightTab(txtContent, currentPosition);
			moveIndicator(scrollImg, currentPosition);
		}
	}
}
