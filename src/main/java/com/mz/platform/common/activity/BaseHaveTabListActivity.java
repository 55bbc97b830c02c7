/*
 * Builds a pull-to-refresh screen in which a row of clickable titles switches between several list
 * views, one per paged adapter, with only the selected list visible. A subclass calls one of the
 * addTabListIntoContent or addDefine...IntoContent methods, which inflate the content layout into
 * a given root, create one AdapterListView per adapter, attach the empty-tip and load-failed
 * overlays and trigger a first refresh. Each adapter reports back through the shared
 * PageLoadListener using its own index, and only reports for currentPosition change the overlays.
 * currentPosition is the shared selection that refresh, load-more, indicator movement and list
 * visibility all read. When showHover is set before the first layout pass, a copy of the title row
 * is added to topBar and shown once the scroll offset passes a threshold measured after layout.
 */
package com.mz.platform.common.activity;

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
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.ResourceUtil;
import com.fendenix.advert.widget.AdapterListView;
import com.mz.platform.widget.pulltorefresh.OnRefreshListener;
import com.mz.platform.widget.pulltorefresh.PullScrollListener;
import com.mz.platform.widget.pulltorefresh.PullToRefreshBase;
import com.mz.platform.widget.pulltorefresh.PullToRefreshScrollView;
import com.fendenix.advert.R;

import java.util.ArrayList;

/**
 * Views such as the content layout, title items and overlays are inflated with a null parent and
 * then added by hand, which this lint suppression covers.
 */
@SuppressLint("InflateParams")
public abstract class BaseHaveTabListActivity extends BaseActivity {
	// 是否显示悬浮标题
	boolean showHover = false;
	// 是否现实无数据状态图标
	boolean showEmptyIcon = true;
	// 是否显示无数据大标题
	boolean showBoldTip = true;
	// 是否显示无数据说明
	boolean showEmptyDesc;
	// 首次滚动时重新计算悬浮临界点
	boolean firstScroll = true;
	/** 列表为空第一段文字 */
	TextView tipTitle;
	/** 列表为空第二段文字 */
	TextView tipText;
	/** 列表为空图标 */
	ImageView tipIcon;
	/** 无数据时图标 */
	int emptyIconRes = 0;
	/** 无数据状态视图 */
	View tipView;
	/** 加载失败状态视图 */
	View emptyView;
	/** 悬浮窗的指示标志 */
	ImageView hoverIndicator = null;
	/** 悬浮窗的Tab容器 */
	LinearLayout hoverTabContainer = null;
	/** 悬浮窗的Tab视图 */
	LinearLayout hoverContent = null;
	/** 当前选择项 */
	int currentPosition = 0;
	/**
	 * The caller supplies this container, and setupScroll registers the refresh and scroll
	 * listeners on it, so it must be assigned before setupScroll runs.
	 */
	protected PullToRefreshScrollView scrollView;
	/** 滚动临界点 */
	int scrollThreshold = 0;
	/** 无数据描述 */
	RelativeLayout emptyDescLayout;
	/** 无数据描述文字 */
	TextView emptyDescText;
	/** 容器宽度 */
	int containerWidth;
	/** ListTab的名字列表 */
	protected ArrayList<String> tabTitles;
	/** 空白项时的提示 */
	protected ArrayList<String> tipTexts;
	/** 适配 */
	protected ArrayList<? extends PagedAdapter> adapters;
	/** 自定义内容Tab */
	LinearLayout scrollContent;
	/** Tab的指示图标 */
	ImageView tabIndicator;
	/**
	 * Filled by addListViews in adapter order, so index i holds the list for adapter i.
	 */
	public ArrayList<AdapterListView> listViews = new ArrayList<AdapterListView>();
	/** Tab的父容器 */
	LinearLayout tabContainer;
	/** listView的父容器 */
	private LinearLayout listContainer;
	/**
	 * Hosts the empty-tip and load-failed overlays, which are laid over the lists.
	 */
	private RelativeLayout contentLayout2;
	/**
	 * Result of addContentView; the list container, overlay host and title area are all looked up
	 * inside it.
	 */
	private View contentView;
	/** 自定义Tab滚动的视图 */
	private View defineTabView;
	/** 悬浮窗视图 */
	private View hoverView;
	/** 单个Tab的宽度 */
	private int tabItemWidth;
	/** 下拉刷新、上拉加载监听器 */
	private OnRefreshListener<ScrollView> refreshListener = new OnRefreshListener<ScrollView>() {
		@Override
		public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
			// A pull down reloads only the adapter at currentPosition.
			updateCurrentList();
		}

		@Override
		public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshBase) {
			// A pull up asks the selected adapter for its next page, but only when currentPosition
			// is below the adapter count.
			if (currentAdapterIsNotNull())
				adapters.get(currentPosition).loadMore();
		}
	};
	/** 指示滚动条的位置 */
	private int indicatorX;
	/** 页状态监听 */
	private PageLoadListener tabSwitchListener = new PageLoadListener() {
		@Override
		public void onDataAppended(int position) {
			// Positions come from setCallback in addListViews, so this check ignores reports from
			// lists that are not shown; otherwise a background list could change the overlays of
			// the visible one.
			if (position == currentPosition) {
				tipView.setVisibility(View.GONE);
				emptyView.setVisibility(View.GONE);
			}
		}

		@Override
		public void onEmpty(int position) {
			if (position == currentPosition) {
				if (emptyView.getVisibility() == View.VISIBLE) {
					emptyView.setVisibility(View.GONE);
				}
				// 是否设置数据为空时的文字提示
				if (tipTexts != null && position < tipTexts.size()) {
					tipText.setText("" + tipTexts.get(position));
				}
				tipView.setVisibility(View.VISIBLE);
				if (showBoldTip) {
					tipTitle.setVisibility(View.VISIBLE);
				} else {
					tipTitle.setVisibility(View.GONE);
				}
				if (showEmptyIcon) {
					tipIcon.setVisibility(View.VISIBLE);
					// Only a positive id replaces the icon from the layout; any exception from
					// setting it is printed rather than thrown.
					if (emptyIconRes > 0) {
						try {
							tipIcon.setImageResource(emptyIconRes);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					tipIcon.setVisibility(View.GONE);
				}
				// This block runs after the icon and title choices above and hides them again,
				// with tipText, so with showEmptyDesc only the description layout remains visible.
				if (showEmptyDesc) {
					if (tipTexts != null && position < tipTexts.size()) {
						emptyDescText.setText("" + tipTexts.get(position));
					}
					emptyDescLayout.setVisibility(View.VISIBLE);
					tipIcon.setVisibility(View.GONE);
					tipTitle.setVisibility(View.GONE);
					tipText.setVisibility(View.GONE);
				}
			}
		}

		@Override
		public void onLoadError(int position) {
			// A load failure swaps the empty tip for the failure view, but only for the selected
			// list.
			if (position == currentPosition) {
				if (tipView.getVisibility() == View.VISIBLE) {
					tipView.setVisibility(View.GONE);
				}
				emptyView.setVisibility(View.VISIBLE);
			}
		}
	};

	/** 绑定指示器、Tab容器 */
	private void bindIndicatorViews(View contentView) {
		tabIndicator = (ImageView) contentView.findViewById(R.id.gy);
		tabContainer = (LinearLayout) contentView.findViewById(R.id.gx);
	}

	/** 绘制指示标志的边距 */
	private void positionIndicator(ImageView indicator) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) indicator.getLayoutParams();
		// 如果有利用父布局的大小，则采用之
		if (containerWidth > 0) {
			// The shared width is split evenly per title; for example a 1080 px width with 3
			// titles gives 360 px per item.
			tabItemWidth = containerWidth / tabTitles.size();
		} else {
			tabItemWidth = metrics.widthPixels / tabTitles.size();
		}
		// One title gets a zero-width indicator, two titles get one narrowed by a dimension
		// resource, and three or more fill the whole item.
		if (tabTitles.size() == 1) {
			params.width = 0;
		} else if (tabTitles.size() == 2) {
			params.width = (tabItemWidth - ResourceUtil.getDimensionPixelOffset(R.dimen.ay));
		} else {
			params.width = tabItemWidth;
		}

		indicator.setLayoutParams(params);
		// The indicator is centred under its item: with 360 px items and a full-width indicator,
		// position 2 gives 2*360 + 0 = 720.
		int left = currentPosition * tabItemWidth + (tabItemWidth - params.width) / 2;
		// A translation from left to left with no duration and fillAfter moves the drawn indicator
		// at once and keeps it there; only its drawing moves, not its layout position.
		Animation anim = new TranslateAnimation(left, left, 0, 0);
		anim.setFillAfter(true);
		indicator.startAnimation(anim);
		// Recorded so that the next animateIndicatorTo starts from where the indicator is drawn
		// now.
		indicatorX = left;
	}

	/** 移动指示器到指定位置 */
	private void animateIndicatorTo(ImageView ivIndicator, int position) {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) ivIndicator.getLayoutParams();
		// Same centring as positionIndicator; with 360 px items and a 360 px indicator, moving to
		// position 1 gives toX 360, animated over 300 ms from indicatorX.
		int toX = tabItemWidth * position + (tabItemWidth - lp.width) / 2;
		Animation anim = new TranslateAnimation(indicatorX, toX, 0, 0);
		anim.setFillAfter(true);
		anim.setDuration(300);
		ivIndicator.startAnimation(anim);
		indicatorX = toX;
	}

	/** 把自定义content加入系统内容里面 */
	private void addContentView(LinearLayout content) {
		// Must run before the indicator, scroll, list and overlay setup, since they all use the
		// views found here.
		contentView = getLayoutInflater().inflate(R.layout.a7, null);
		content.addView(contentView);
		listContainer = (LinearLayout) contentView.findViewById(R.id.h7);
		contentLayout2 = (RelativeLayout) contentView.findViewById(R.id.h8);
		scrollContent = (LinearLayout) contentView.findViewById(R.id.gv);
	}

	/** 将被选择的Tab显示出来 */
	private void highlightTab(LinearLayout container, int position) {
		// Walks tabTitles.size() children, so the container must already hold at least that many
		// items, as fillTabTitles builds them.
		for (int i = 0; i < tabTitles.size(); i++) {
			View tab = container.getChildAt(i);
			TextView title = (TextView) tab.findViewById(R.id.bft);

			if (position == i) {
				// The selected title gets one colour and size and the rest another; sizes are
				// applied in pixels, as returned by getDimension.
				title.setTextColor(ResourceUtil.getColor(R.color.c));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						ResourceUtil.getDimension(R.dimen.nq));
			} else {
				title.setTextColor(ResourceUtil.getColor(R.color.u));
				title.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
			}

		}
	}

	/** 选择第N个Tab */
	final void selectTab(LinearLayout container, ImageView indicator, int position) {
		// Highlights the title, slides the indicator and then shows the matching list, all for the
		// same position.
		highlightTab(container, position);
		animateIndicatorTo(indicator, position);
		showListAt(position);
	}

	private void setupTabList(PullToRefreshScrollView refreshhScrollView, LinearLayout content,
			ArrayList<String> tabs, ArrayList<? extends PagedAdapter> adapters) {
		// Fields are assigned first because every later step reads them; setupScroll only
		// registers listeners, and its measuring runs after the first layout, by which time the
		// lists exist.
		this.scrollView = refreshhScrollView;
		this.tabTitles = tabs;
		this.adapters = adapters;
		// 加载内容
		addContentView(content);
		// 绑定上面的指示器、Tab容器
		bindIndicatorViews(contentView);
		// 填充Tab标题
		fillTabTitles(tabContainer, tabTitles);
		// 绑定滚动
		setupScroll(0);
		// 增加列表
		addListViews();
		// 添加列表为空提示视图
		addEmptyTipView();
		// 添加加载失败视图
		addLoadFailedView();
		// 如果首次进入，则自动刷新
		refreshListOnlyFirst();
	}

	// 填充自定义Tab
	private void inflateDefineTab(int layoutId) {
		// Clearing first means each call replaces any earlier custom view rather than stacking
		// another.
		scrollContent.removeAllViews();
		defineTabView = getLayoutInflater().inflate(layoutId, null);
		scrollContent.addView(defineTabView);
	}

	// 绑定滚动
	private void setupScroll(final int layoutId) {
		scrollContent.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						scrollContent.getViewTreeObserver().removeGlobalOnLayoutListener(this);

						// Tab的宽度
						if (layoutId <= 0) {
							containerWidth = tabIndicator.getWidth();
							positionIndicator(tabIndicator);
							selectTab(tabContainer, tabIndicator, currentPosition);
						} else {
							containerWidth = scrollContent.getWidth();
						}

						// 延迟计算悬浮的滚动临界点
						new Handler().postDelayed(new Runnable() {
							@Override
							public void run() {
								scrollThreshold = calculateTabTopDistance();
							}
						}, 100);

						// The hover row is added here because its width comes from containerWidth,
						// which is known only after layout.
						if (showHover) {
							addHoverView(layoutId);
						}
					}
				});

		// 注册刷新监听器
		scrollView.setOnRefreshListener(refreshListener);
		// Shows or hides the hover row from the vertical scroll offset t, and only while showHover
		// is set.
		scrollView.setOnScrollListener(new PullScrollListener() {

			@Override
			public void onScrollChanged(int l, int t, int oldl, int oldt) {
				if (showHover) {
					if (firstScroll) {
						Log.e("scrollY", t + "");
						firstScroll = false;
						// calculateTabTopDistance gives the distance at the current scroll, so adding
						// t gives it at scroll 0. Example: 200 px below topBar after scrolling 50
						// gives 250. The threshold is only ever raised here.
						int checkNeewScrollY = calculateTabTopDistance() + t;
						if (checkNeewScrollY > scrollThreshold) {
							scrollThreshold = checkNeewScrollY;
						}
						Log.e("checkNeewScrollY--mNeedScrollY", checkNeewScrollY + "--"
								+ scrollThreshold);
					}

					// With threshold 250, t of 260 or 250 shows the row and t of 100 hides it;
					// with threshold 0 only t of 0 hides it and any larger t leaves the visibility
					// as it is.
					if (t >= scrollThreshold && scrollThreshold > 0) {
						showHoverView();
					} else if (t <= scrollThreshold) {
						hideHoverView();
					}
				}
			}
		});
	}

	/** 添加悬浮Tab视图 */
	private void addHoverView(int layoutId) {
		// The hover view is built only once; later layout passes leave it alone.
		if (hoverView == null) {
			if (layoutId <= 0) {
				// The built-in hover copies the title row, spans containerWidth and sits at the
				// top centre of topBar.
				hoverView = LayoutInflater.from(this).inflate(R.layout.a9, null);

				hoverIndicator = (ImageView) hoverView.findViewById(R.id.gy);
				hoverTabContainer = (LinearLayout) hoverView.findViewById(R.id.gx);
				hoverContent = (LinearLayout) hoverView.findViewById(R.id.gv);

				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				params.topMargin = 0;
				topBar.addView(hoverView, params);

				fillTabTitles(hoverTabContainer, tabTitles);
				// The hover indicator can only be placed once the hover row has a width, so
				// placement waits for its first layout.
				hoverContent.getViewTreeObserver().addOnGlobalLayoutListener(
						new ViewTreeObserver.OnGlobalLayoutListener() {
							@Override
							public void onGlobalLayout() {
								hoverContent.getViewTreeObserver().removeGlobalOnLayoutListener(
										this);
								positionIndicator(hoverIndicator);
								selectTab(hoverTabContainer, hoverIndicator, currentPosition);

							}
						});

			} else {
				// A custom hover layout binds no title row, so hoverTabContainer stays null and
				// setCurrentTab leaves the hover alone.
				hoverView = LayoutInflater.from(this).inflate(layoutId, null);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(containerWidth,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
				params.topMargin = 0;
				topBar.addView(hoverView, params);
				// 选择当前列表
				showListAt(currentPosition);
			}
			// Starts hidden; the scroll listener shows it once the offset passes the threshold.
			hoverView.setVisibility(View.GONE);
		}
	}

	/** 计算Tab视图与顶部栏的距离 */
	private int calculateTabTopDistance() {
		int[] location1 = new int[2];
		scrollContent.getLocationOnScreen(location1);
		int[] topBarLoca = new int[2];
		topBar.getLocationOnScreen(topBarLoca);
		// Both values are screen y positions, so for example scrollContent at 600 and topBar at
		// 150 give 450.
		int checkNeedScrollY = location1[1] - topBarLoca[1];
		Log.e("calculationTabTopLocation", "locationTop" + location1[1] + "locationHead"
				+ topBarLoca[1]);
		return checkNeedScrollY;
	}

	/** 显示悬浮框 */
	private void showHoverView() {
		if (hoverView != null)
			hoverView.setVisibility(View.VISIBLE);
	}

	/** 隐藏悬浮框 */
	private void hideHoverView() {
		if (hoverView != null)
			hoverView.setVisibility(View.GONE);
	}

	/** 显示Tab指示的列表 */
	private void showListAt(int tabPosition) {
		// Does nothing when the position is out of range or before the lists have been added.
		if (adapters != null && adapters.size() > 0 && tabPosition < adapters.size()
				&& listContainer.getChildCount() > 0 && tabPosition < listContainer.getChildCount()) {

			// Every list is hidden first and then only the chosen one is shown, so exactly one
			// list is visible.
			for (int i = 0; i < listContainer.getChildCount(); i++) {
				View _item = listContainer.getChildAt(i);
				_item.setVisibility(View.GONE);
			}
			View item = listContainer.getChildAt(tabPosition);
			item.setVisibility(View.VISIBLE);
		}
	}

	/** 为每个适配器添加列表 */
	private void addListViews() {
		// Each adapter is given its index with the shared listener so its reports can be matched
		// to currentPosition.
		if (adapters != null && adapters.size() > 0) {
			ColorDrawable divider = new ColorDrawable(ResourceUtil.getColor(R.color.a9));
			for (int index = 0; index < adapters.size(); index++) {
				AdapterListView listView = new AdapterListView(this);
				adapters.get(index).setCallback(tabSwitchListener, index);
				listView.setAdapter(adapters.get(index));
				listView.setDivider(divider);
				listView.setDividerHeight(ResourceUtil.getDimensionPixelSize(R.dimen.i));

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				// Inserted at its adapter index so child order matches adapter order, which
				// showListAt relies on.
				listContainer.addView(listView, index, layoutParams);
				listViews.add(listView);
			}
		}
	}

	/** 设置Tab内容 */
	protected void fillTabTitles(LinearLayout tabContainer, ArrayList<String> tabNames) {
		// Clearing first lets the same method rebuild both the main row and the hover row.
		tabContainer.removeAllViews();
		View container = null;
		TextView title = null;
		LayoutInflater inflater = getLayoutInflater();
		final int cnt = tabNames.size();
		for (int i = 0; i < cnt; i++) {
			final int index = i;
			container = inflater.inflate(R.layout.n4, null);
			title = (TextView) container.findViewById(R.id.bft);
			title.setText(tabNames.get(i));
			title.setSingleLine();
			title.setEllipsize(TextUtils.TruncateAt.END);
			// Items get zero width and weight 1 so the titles share the row equally; a single
			// title wraps its text and gets a left margin.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1);
			if (cnt == 1) {
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.MATCH_PARENT);
				params.leftMargin = ResourceUtil.getDimensionPixelOffset(R.dimen.e);
			}
			container.setLayoutParams(params);
			container.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// A click first switches the selection and lists and then notifies the
					// external listener, if set, with the same index.
					setCurrentTab(index);
					if (onPagerClickListener != null) {
						onPagerClickListener.onSelected(index);
					}
				}
			});
			tabContainer.addView(container);
		}
	}

	/** 添加固定子layout的列表 */
	public void addDefineSingleListIntoContent(PullToRefreshScrollView refreshhScrollView,
			LinearLayout rootView, ArrayList<String> tipTexts,
			ArrayList<? extends PagedAdapter> adapters) {
		// Sets no titles; the fixed custom layout stands in for the title row, so the current list
		// is shown directly at 497 instead of by a title selection.
		this.scrollView = refreshhScrollView;
		this.tipTexts = tipTexts;
		this.adapters = adapters;
		// 加载内容
		addContentView(rootView);
		// 填充布局
		inflateDefineTab(R.layout.a8);
		// 监听滚动
		setupScroll(R.layout.a8);
		// 增加列表
		addListViews();
		showListAt(currentPosition);
		addEmptyTipView();
		addLoadFailedView();
		// 如果首次进入，则自动刷新
		refreshListOnlyFirst();
	}

	/** 手动加载自定义Tab视图 */
	public void addDefineTabListIntoContent(PullToRefreshScrollView refreshhScrollView,
			LinearLayout rootView, int layoutId, ArrayList<String> tipTexts,
			ArrayList<? extends PagedAdapter> adapters) {
		// Same as addDefineSingleListIntoContent but with a caller-chosen layout; that id also
		// decides how setupScroll and addHoverView behave.
		this.scrollView = refreshhScrollView;
		this.tipTexts = tipTexts;
		this.adapters = adapters;
		// 加载内容
		addContentView(rootView);
		// 填充布局
		inflateDefineTab(layoutId);
		// 监听滚动
		setupScroll(layoutId);
		// 增加列表
		addListViews();
		showListAt(currentPosition);
		addEmptyTipView();
		addLoadFailedView();

		// 如果首次进入，则自动刷新
		refreshListOnlyFirst();
	}

	/** 标签页 */
	public void addTabListIntoContent(PullToRefreshScrollView refreshhScrollView,
			LinearLayout rootView, ArrayList<String> mTabTitles,
			ArrayList<String> tipTexts,
			ArrayList<? extends PagedAdapter> adapters) {
		// tipTexts is set here because setupTabList does not take it.
		this.tipTexts = tipTexts;
		setupTabList(refreshhScrollView, rootView, mTabTitles, adapters);
	}

	/** 添加列表到系统容器内 */
	public void addTabListIntoContent(PullToRefreshScrollView refreshhScrollView,
			LinearLayout rootView, ArrayList<String> mTabTitles,
			ArrayList<String> tipTexts, int index,
			ArrayList<? extends PagedAdapter> adapters) {
		this.tipTexts = tipTexts;
		// Set before setup so the first layout selection and refreshListOnlyFirst use this title
		// rather than the first.
		this.currentPosition = index;//默认选中的Tab
		setupTabList(refreshhScrollView, rootView, mTabTitles, adapters);
	}

	/** 标签页 */
	public void addTabListIntoContent(PullToRefreshScrollView refreshhScrollView,
			LinearLayout rootView, ArrayList<String> mTabTitles,
			ArrayList<? extends PagedAdapter> adapters) {
		setupTabList(refreshhScrollView, rootView, mTabTitles, adapters);
	}

	/** 当前界面是否存在可供更新的列表 */
	public boolean currentAdapterIsNotNull() {
		// Checks only that adapters exist and that currentPosition is below their count.
		return adapters != null && currentPosition < adapters.size();
	}

	/** 添加加载失败视图，点击后刷新当前列表 */
	protected void addLoadFailedView() {
		// The view is created only once, and the icon's top margin is set in raw pixels.
		if (emptyView == null) {
			emptyView = getLayoutInflater().inflate(R.layout.h5, null);
			ImageView iv = (ImageView) emptyView.findViewById(R.id.arx);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) iv
					.getLayoutParams();
			layoutParams.topMargin = 30;
			iv.setLayoutParams(layoutParams);
		}
		// Tapping the failure view retries the selected list through updateCurrentList.
		emptyView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				updateCurrentList();
			}
		});
		LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// Fills the overlay host and starts hidden until onLoadError shows it.
		contentLayout2.addView(emptyView, relativeLayoutParams);
		emptyView.setVisibility(View.GONE);
	}

	/** 添加列表为空时的提示视图 */
	protected void addEmptyTipView() {
		// The tip views are bound once here, and onEmpty fills them later.
		if (tipView == null) {
			tipView = getLayoutInflater().inflate(R.layout.p8, null);
			tipIcon = (ImageView) tipView.findViewById(R.id.bfl);
			tipTitle = (TextView) tipView.findViewById(R.id.boh);
			tipText = (TextView) tipView.findViewById(R.id.bfm);
			emptyDescLayout = (RelativeLayout) tipView.findViewById(R.id.bof);
			emptyDescText = (TextView) tipView.findViewById(R.id.bog);
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) tipIcon
					.getLayoutParams();
			layoutParams.topMargin = 30;
			tipIcon.setLayoutParams(layoutParams);
		}
		LayoutParams relativeLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		// Centred in the overlay host and hidden until onEmpty shows it.
		relativeLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		contentLayout2.addView(tipView, relativeLayoutParams);
		tipView.setVisibility(View.GONE);
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public View getDefineTabView() {
		return defineTabView;
	}

	public View getHoverView() {
		return hoverView;
	}

	/** 当前列表为空时自动刷新 */
	public void refreshListOnlyFirst() {
		// Refreshes the selected adapter only when it has no items and its autoLoad flag is false,
		// so switching back to a list that already has items does not reload it.
		if (currentAdapterIsNotNull() && adapters.get(currentPosition).items.isEmpty()
				&& !(adapters.get(currentPosition).autoLoad)) {
			adapters.get(currentPosition).refresh();
		}
	}

	/**
	 * Hides the overlays left by the previous list, refreshes the new one if it is empty, then
	 * updates the main title row and, when the built-in hover exists, the hover row too.
	 */
	public void setCurrentTab(int currentTab) {
		this.currentPosition = currentTab;
		if (tipView != null) {
			tipView.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		// 如果首次进入，则自动刷新
		refreshListOnlyFirst();
		// Needs tabContainer and tabIndicator, which are bound only when the content was set up
		// through setupTabList.
		selectTab(tabContainer, tabIndicator, currentTab);
		if (hoverTabContainer != null && hoverIndicator != null) {
			selectTab(hoverTabContainer, hoverIndicator, currentTab);
		}
	}

	/** 用于自定义Tab的列表切换 */
	public void setDefineCurrentTab(int currentTab) {
		// Same switching as setCurrentTab but with no title row to update, for the custom-layout
		// setups.
		this.currentPosition = currentTab;
		if (tipView != null) {
			tipView.setVisibility(View.GONE);
		}
		if (emptyView != null) {
			emptyView.setVisibility(View.GONE);
		}
		// 如果首次进入，则自动刷新
		refreshListOnlyFirst();
		showListAt(currentTab);
	}

	public void setIsShowBoldTip(boolean isShowBoldTip) {
		this.showBoldTip = isShowBoldTip;
	}

	/** 设置是否显示Tab视图 */
	public void setNeedTabView(boolean isNewTab) {
		// Before any content is added scrollContent is null and this has no effect.
		if (isNewTab) {
			if (scrollContent != null) {
				scrollContent.setVisibility(View.VISIBLE);
			}
		} else {
			if (scrollContent != null) {
				scrollContent.setVisibility(View.GONE);
			}
		}
	}

	// 设置Tab页监听器
	OnSelectListener onPagerClickListener;

	/**
	 * Called from title clicks after the selection has already changed.
	 */
	public void setOnPagerClickListener(OnSelectListener onPagerClickListener) {
		this.onPagerClickListener = onPagerClickListener;
	}

	/**
	 * Read when onEmpty runs, so a change applies to the next empty report.
	 */
	public void setShowEmptyDesc(boolean showEmptyDesc) {
		this.showEmptyDesc = showEmptyDesc;
	}

	public void setShowEmptyIcon(boolean isShowEmptyIcon) {
		this.showEmptyIcon = isShowEmptyIcon;
	}

	public void setShowEmptyIcon(boolean isShowEmptyIcon, int emptyIconId) {
		this.showEmptyIcon = isShowEmptyIcon;
		this.emptyIconRes = emptyIconId;
	}

	/** 设置是否需要悬浮窗口 */
	public void setShowHover(boolean showHover) {
		this.showHover = showHover;
	}

	/**
	 * Shared by pull-down and by the failure view's click handler.
	 */
	public void updateCurrentList() {
		if (currentAdapterIsNotNull()) {
			adapters.get(currentPosition).refresh();
		}
	}

	/**
	 * 设置Tab的文字<br>
	 * 
	 * <li>只对有Tab页的列表有效<br>
	 * <li>position不能越界<br>
	 */
	public void updateTextNew(int position, String newText) {
		// Out-of-range positions are ignored; the hover row is updated as well when a hover view
		// has been created.
		if (position >= 0 && position < tabTitles.size()) {
			TextView tvTab = (TextView) tabContainer.getChildAt(position)
					.findViewById(R.id.bft);
			tvTab.setText(newText);
			if (hoverView != null) {
				TextView tv = (TextView) hoverTabContainer.getChildAt(position)
						.findViewById(R.id.bft);
				tv.setText(newText);
			}
		}
	}
}
