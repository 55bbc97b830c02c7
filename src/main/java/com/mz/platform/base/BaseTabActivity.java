/*
 * Hosts a set of fragment pages behind a tab bar. The tab bar is built in one of several styles
 * chosen by tabType: plain or dotted text tabs over an animated indicator, bottom radio buttons,
 * or middle-action radio buttons split by a spacer. addViewIntoContent inflates the layout, looks
 * up the bars, then calls the subclass's init(), which is expected to call setTabType and then one
 * of the addViews overloads. addViews checks titles against fragment classes, builds the tab
 * views, places the indicator and installs a pager adapter. Tab clicks, the radio group and the
 * middle buttons all move viewPager and share currentPos and previousPos.
 */
package com.mz.platform.base;

import android.annotation.SuppressLint;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mz.platform.util.ResourceUtil;
import com.mz.platform.widget.LazyViewPager;
import com.fendenix.advert.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply init(), and may override onPageChanged, onTabReselected and
 * handleMidButtonClick as hooks. The activity itself listens to the bottom RadioGroup.
 */
public abstract class BaseTabActivity extends BaseActivity implements
		RadioGroup.OnCheckedChangeListener {

	/**
	 * 普通Tab
	 */
	public final int TYPE_NORMAL = 0;
	/**
	 * TAB带有小圆点
	 */
	public final int TYPE_ROUND_POINT = 1;
	/**
	 * TAB在头部几乎没有滑动效果
	 */
	public final int TYPE_TOP_NO_SCROLL = 2;
	/**
	 * TAB在头部几乎没有滑动效果，且带有小红点
	 */
	public final int TYPE_TOP_ROUND_NO_SCROLL = 3;
	/**
	 * TAB在底部,RadioButton形式，没有平移滑动效果
	 */
	public final int TYPE_BUTTOM_NO_SCROLL = 4;
	/**
	 * TAB带有Drawable
	 */
	public final int TYPE_TAB_HAS_DRAWABLE = 5;
	/**
	 * 有中间动作的Tab，RadioButton形式
	 */
	public final int TYPE_MIDDLE_ACTION = 6;

	/********************** 内部成员 ****************************/
	private int initPosition;
	/** 顶部Tab栏 */
	private LinearLayout topBar2;
	/** 底部Tab栏 */
	private LinearLayout bottomBar;
	/** 卡片指示器容器 */
	LinearLayout tabContainer;
	/** 头部 */
	private LinearLayout topFixedBar;
	/** 头部中间区域 */
	private LinearLayout headerBar;
	/** 底部按钮容器，可以添加一些按钮 */
	private LinearLayout bottomToolBar;
	/** 指示器，宽度根据每个标签的宽度设置 */
	private ImageView indicator;
	/** 底部的RadioGroup(按钮形式的Tab) */
	private RadioGroup radioGroup;
	/** 中间Tab容器 */
	private LinearLayout middleContainer;
	/** 放中间按钮 */
	private ImageView midButton;
	/********************** 内部成员 end ****************************/

	private RelativeLayout middleBar;

	/**
	 * Tab labels. Their count sets the number of tab views and tabWidth, and addViews requires it
	 * to equal the number of fragment classes.
	 */
	private String[] titles;
	/**
	 * Width of one tab in pixels: screen width divided by the tab count. For example, 1080 / 3
	 * gives 360.
	 */
	private int tabWidth;
	/**
	 * X offset where the indicator currently sits. It is updated after every move so the next
	 * TranslateAnimation starts from where the last one ended.
	 */
	private int indicatorX;
	/**
	 * Optional per-tab color resource ids. A tab whose index is past the array's end keeps the
	 * layout's default color.
	 */
	private int[] textColors;
	/**
	 * Optional per-tab top drawable ids for radio-style tabs, indexed like titles.
	 */
	private int[] drawables;
	/**
	 * Per-tab red dot flags for the dotted types. Entries are read by tab index, so the list needs
	 * at least one entry per tab.
	 */
	private List<Boolean> pointFlags;
	/**
	 * Per-tab visibility of the dot image in middle-action tabs, read by tab index.
	 */
	private List<Boolean> pointVisibility;
	private float indicatorMargin;

	/** Tab Type: TYPE_NORMAL, TYPE_ROUND_POINT... */
	int tabType = TYPE_NORMAL;

	/**
	 * Index of the selected tab. In the middle-action type it is -1 until the first tab is
	 * checked.
	 */
	private int currentPos;
	/**
	 * Last tapped tab in the middle-action type, compared on each click to detect a reselection.
	 */
	int previousPos;
	private View midSpacer;
	/**
	 * Fragments produced by createFragment, keyed by page position. getFragmentSize and
	 * isFragmentListNull report on it.
	 */
	Map<Integer, Fragment> fragmentMap;
	LazyViewPager viewPager;
	private TabActivityPagerAdapter fragmentPagerAdapter;

	/**
	 * Builds a fragment with its no-arg constructor, then for each map entry calls the public
	 * method named by the key with the value as its only argument. getMethod matches the value's
	 * exact runtime class, so an Integer value finds key(Integer) but not key(int). Missing or
	 * failing setters are printed and skipped. A null value throws outside the inner catches,
	 * reaches the outer catch, and makes the result null.
	 */
	@SuppressWarnings("rawtypes")
	final <T> Fragment createFragment(final int position,
			Class<? extends Fragment> classz, Map<String, T> args) {
		Fragment fragment = null;
		try {
			fragment = classz.newInstance();
			if (args != null && args.size() != 0) {
				Iterator<Map.Entry<String, T>> iter = args.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, T> entry = iter
							.next();
					String key = entry.getKey();
					Object val = entry.getValue();
					try {
						Method method = classz.getMethod(key, new Class[] { val
								.getClass() });
						try {
							method.invoke(fragment, val);
						} catch (IllegalArgumentException e) {
							e.printStackTrace();
						} catch (InvocationTargetException e) {
							e.printStackTrace();
						}
					} catch (SecurityException e) {
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}
			}
			// The fragment is recorded only if construction and the setter loop finish without an
			// uncaught exception. On failure nothing is stored and null is returned.
			fragmentMap.put(position, fragment);
		} catch (Exception e) {
			e.printStackTrace();
			fragment = null;
		}
		return fragment;
	}

	/** 底部按钮形式的Tab，点击事件 */
	void clickRadioButton(int position) {
		if (tabType == TYPE_BUTTOM_NO_SCROLL) {
			int childCount = radioGroup.getChildCount();
			for (int i = 0; i < childCount; i++) {
				RadioButton btn = (RadioButton) radioGroup.getChildAt(i);
				if (i == position) {
					btn.performClick();
					break;
				}
			}
		}
	}

	/**
	 * Middle-action buttons each sit in their own RelativeLayout rather than in one RadioGroup, so
	 * exclusivity is enforced here by unchecking every other button. The spacer has no aza child
	 * and is skipped. The old position is then shifted into previousPos.
	 */
	private void selectTab(CompoundButton btn, final int position) {
		for (int i = 0; i < middleContainer.getChildCount(); i++) {
			RadioButton button = (RadioButton) middleContainer.getChildAt(i)
					.findViewById(R.id.aza);
			if (button == null)
				continue;
			if (button == btn)
				continue;
			button.setChecked(false);
		}
		viewPager.setCurrentItem(position);
		previousPos = currentPos;
		currentPos = position;
	}

	/** 指示器移动、动画效果 */
	void moveIndicator(int position) {
		LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator
				.getLayoutParams();
		// Centers the indicator within the target tab. With tabWidth 360, indicator width 300 and
		// position 2, this gives 720 + 30 = 750.
		int toX = position * tabWidth + (tabWidth - indicatorParams.width) / 2;
		Animation translate = new TranslateAnimation(indicatorX, toX, 0, 0);
		// fillAfter keeps the drawn indicator at the end point, because the animation does not
		// move the view's real layout position.
		translate.setFillAfter(true);
		translate.setDuration(300);
		indicator.startAnimation(translate);
		currentPos = position;
		indicatorX = toX;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// checkedId doubles as the page index because addRadioButtons gives each button its index
		// as its view id.
		viewPager.setCurrentItem(checkedId);
		currentPos = checkedId;
	}

	private void initTabViews() {
		// Looks up all bar views from the layout added in addViewIntoContent, so it must run after
		// that layout is in place.
		indicatorMargin = ResourceUtil.getDimension(R.dimen.k);

		viewPager = (LazyViewPager) findViewById(R.id.h0);
		indicator = (ImageView) findViewById(R.id.gy);
		tabContainer = (LinearLayout) findViewById(R.id.gx);
		topBar2 = (LinearLayout) findViewById(R.id.gv);
		bottomBar = (LinearLayout) findViewById(R.id.h2);
		topFixedBar = (LinearLayout) findViewById(R.id.gz);
		headerBar = (LinearLayout) findViewById(R.id.gw);
		radioGroup = (RadioGroup) findViewById(R.id.h3);
		bottomToolBar = (LinearLayout) findViewById(R.id.h1);

		middleBar = (RelativeLayout) findViewById(R.id.h4);
		middleContainer = (LinearLayout) findViewById(R.id.h5);
		midButton = (ImageView) findViewById(R.id.h6);

		radioGroup.setOnCheckedChangeListener(this);

		fragmentMap = new HashMap<Integer, Fragment>();

		// Page changes are forwarded to the listener object, which receives this activity.
		viewPager.setOnPageChangeListener(new TabActivityPageListener(this));

		/** 设置监听，初始化选中标签的文字状态 */
		tabContainer.getViewTreeObserver().addOnPreDrawListener(
				new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						// The listener removes itself first, so the highlight runs once, on the
						// first draw after the tabs exist.
						tabContainer.getViewTreeObserver()
								.removeOnPreDrawListener(this);
						// The bottom and middle types put nothing in tabContainer, so changeText
						// would find no children to highlight.
						if (tabType != TYPE_BUTTOM_NO_SCROLL && tabType != TYPE_MIDDLE_ACTION)
							changeText(getPos());
						return true;
					}
				});

	}

	/**
	 * Called after the tab views are looked up. This is where a subclass sets the tab type, the
	 * initial position and the pages.
	 */
	public abstract void init();

	/** 初始化指示器宽度和位置 */
	private void initIndicator() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		// Requires titles to be set. The tab width comes from the full screen width, not the
		// container width.
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		LinearLayout.LayoutParams indicatorParams = (LinearLayout.LayoutParams) indicator
				.getLayoutParams();
		tabWidth = outMetrics.widthPixels / titles.length;
		// With one or two tabs the indicator is narrowed by the ay offset. For example, 1080 px
		// over 2 tabs gives 540 minus the offset.
		if (titles.length <= 2) {
			indicatorParams.width = tabWidth
					- ResourceUtil.getDimensionPixelOffset(R.dimen.ay);
		} else {
			indicatorParams.width = tabWidth;
		}
		indicator.setLayoutParams(indicatorParams);
		int toX = tabWidth * initPosition
				+ (tabWidth - indicatorParams.width) / 2;
		// A zero-length move from toX to toX just places the indicator at initPosition without
		// visible motion.
		Animation translate = new TranslateAnimation(toX, toX, 0, 0);
		translate.setFillAfter(true);
		indicator.startAnimation(translate);
		indicatorX = toX;
	}

	/** 根据Tab类型创建标签 */
	private void addTabsByType() {
		// Builds the tab views for the current tabType, so setTabType must precede addViews.
		// Unknown types build nothing.
		switch (tabType) {
		case TYPE_NORMAL:
		case TYPE_TAB_HAS_DRAWABLE:
			addTextTabs();
			break;
		case TYPE_ROUND_POINT:
			addTextTabsWithPoints();
			break;
		case TYPE_TOP_NO_SCROLL:
			addTextTabs();
			initIndicator();
			break;
		case TYPE_TOP_ROUND_NO_SCROLL:
			addTextTabsWithPoints();
			initIndicator();
			break;
		case TYPE_BUTTOM_NO_SCROLL:
			topBar2.setVisibility(View.GONE);
			bottomBar.setVisibility(View.VISIBLE);
			addRadioButtons();
			break;
		case TYPE_MIDDLE_ACTION:
			topBar2.setVisibility(View.GONE);
			middleBar.setVisibility(View.VISIBLE);
			// Both positions start at -1 so the first automatic check records a switch from no tab
			// to tab 0.
			currentPos = -1;
			previousPos = -1;
			addMiddleTabs();
			break;
		default:
			break;
		}
	}

	/** 添加按钮底部 */
	@SuppressLint("InflateParams")
	private void addRadioButtons() {
		// Each button's id is its index, which onCheckedChanged uses as the page number.
		radioGroup.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < titles.length; i++) {
			RadioButton button = (RadioButton) inflater.inflate(
					R.layout.ig, null);
			button.setLayoutParams(new RadioGroup.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
			button.setId(i);
			button.setText(titles[i]);
			if (drawables != null && drawables.length > i) {
				button.setCompoundDrawablesWithIntrinsicBounds(0,
						drawables[i], 0, 0);
			}
			if (textColors != null && textColors.length > i) {
				button.setTextColor(ResourceUtil.getColor(textColors[i]));
			}
			// The first button is clicked before it is added, so it joins the group already
			// checked.
			if (i == 0)
				button.performClick();
			radioGroup.addView(button);
		}
	}

	/** 配合{@link #onResume()}刷新文字状态变化 */
	private void refreshTexts() {
		// Only the middle-action type is refreshed. i counts buttons only, while j also counts the
		// spacer, so titles map to buttons even across the gap. The button at currentPos is
		// checked again if it was cleared; with currentPos at -1 nothing is checked.
		if (this.tabType == TYPE_MIDDLE_ACTION) {
			int count = middleContainer.getChildCount();
			int i = 0;
			for (int j = 0; j < count; j++) {
				RadioButton button = (RadioButton) middleContainer
						.getChildAt(j).findViewById(R.id.aza);
				if (button == null)
					continue;
				button.setText(titles[i]);
				if (i == currentPos && !button.isChecked())
					button.setChecked(true);
				i++;
			}
		}
	}

	/** 添加中间动作的Tab */
	private void addMiddleTabs() {
		// A spacer is inserted before tab length / 2, which leaves room for midButton. With 4 tabs
		// the children are t0, t1, spacer, t2, t3.
		LayoutInflater inflater = getLayoutInflater();
		final int length = titles.length;
		middleContainer.removeAllViews();
		for (int i = 0; i < length; i++) {
			final int position = i;
			if (i == length / 2) {
				View v = new View(this);
				v.setLayoutParams(new LinearLayout.LayoutParams(
						ResourceUtil
								.getDimensionPixelSize(R.dimen.dc),
						LayoutParams.MATCH_PARENT));
				middleContainer.addView(v);
				midSpacer = v;
			}

			RelativeLayout relativeLayout = (RelativeLayout) inflater
					.inflate(R.layout.tab_middle_item, null);
			RadioButton button = (RadioButton) relativeLayout
					.findViewById(R.id.aza);
			ImageView imageView = (ImageView) relativeLayout
					.findViewById(R.id.azc);
			relativeLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
			// Container ids are the tab index. The spacer gets no id.
			relativeLayout.setId(i);
			button.setText(titles[i]);
			if (drawables != null && drawables.length > i) {
				button.setCompoundDrawablesWithIntrinsicBounds(0, drawables[i],
						0, 0);
			}
			if (textColors != null && textColors.length > i) {
				button.setTextColor(ResourceUtil.getColor(textColors[i]));
			}
			if (pointVisibility != null) {
				// Reads an entry per tab, so a list set through setMiddlePointVisibility must
				// cover every tab.
				imageView.setVisibility(pointVisibility.get(i) ? View.VISIBLE
						: View.GONE);
			}
			button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					if (isChecked) {
						selectTab(buttonView, position);
					}
				}
			});
			// The first tab is clicked before the click listener below is attached, so the initial
			// selection only runs selectTab and does not count as a tap.
			if (i == 0)
				button.performClick();
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// For a real tap, the check-change handler runs before this click listener.
					// After switching tabs previousPos therefore ends equal to the new tab, and a
					// second tap on that same tab reports a reselection.
					if (previousPos == position) {
						onTabReselected(position);
					}
					previousPos = position;
				}
			});
			middleContainer.addView(relativeLayout);
		}
		midButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				handleMidButtonClick();
			}
		});
	}
	
	/**
	 * Empty hook. It is called only from middle-action tab taps that hit the tab tapped last.
	 */
	protected void onTabReselected(int position){

	}

	/**
	 * Empty hook, run when midButton is clicked.
	 */
	protected void handleMidButtonClick(){

	}

	/** 添加带小红点的文本Tab */
	private void addTextTabsWithPoints() {
		//防止重复调用
		tabContainer.removeAllViews();
		
		// Builds one text tab per title and puts the dot drawable on each tab whose flag is set. A
		// click only sets the pager item; text color and the indicator are not touched here.
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			View tabView = inflater.inflate(R.layout.n4,
					null);
			TextView textView = (TextView) tabView.findViewById(R.id.bft);
			textView.setText(titles[i]);
			// 小红点标志
			if (pointFlags != null && pointFlags.get(i))
				textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						R.drawable.u4, 0);

			tabView.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});

			tabContainer.addView(tabView);
		}
	}

	/** 添加普通固定头部文本Tab */
	private void addTextTabs() {
		//防止重复调用
		tabContainer.removeAllViews();
		// Builds one equal-width text tab per title. As with dotted tabs, a click only changes the
		// pager item.
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < titles.length; i++) {
			final int position = i;
			View tabView = inflater.inflate(R.layout.n4,
					null);
			TextView textView = (TextView) tabView.findViewById(R.id.bft);
			textView.setText(titles[i]);
			tabView.setLayoutParams(new LinearLayout.LayoutParams(0,
					LayoutParams.MATCH_PARENT, 1));
			tabView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					viewPager.setCurrentItem(position);
				}
			});

			tabContainer.addView(tabView);
		}
	}

	/**
	 * 获取当前TabView的位置
	 */
	public final int getPos() {
		return currentPos;
	}

	/**
	 * 设置标签
	 * 
	 * @param pageTitle
	 *            标签
	 * @param classes
	 *            Fragment数组
	 * @throws Exception
	 */
	public void addViews(String[] pageTitle,
			List classes) throws Exception {
		// Checks that titles and classes are both non-empty and equal in length, otherwise it
		// throws before any view changes. The titles array is stored by reference, so updateText
		// writes into the caller's array.
		if (pageTitle == null || pageTitle.length <= 0)
			throw new Exception(" tabs text is null");
		if (classes == null || classes.size() == 0)
			throw new Exception(" fragment is null");
		if (pageTitle.length != classes.size())
			throw new Exception("tab text length is not equals fragment list size");
		this.titles = pageTitle;
		addTabsByType();
		// Runs after the tabs are built so the indicator uses the stored titles and initPosition.
		initIndicator();
		fragmentPagerAdapter = new TabActivityPagerAdapter<>(this,
				getSupportFragmentManager(), classes);
		viewPager.setAdapter(fragmentPagerAdapter);
	}

	/**
	 * 设置标签。带参的Fragment
	 * 
	 * @param pageTitle
	 *            标签
	 * @param classes
	 *            Fragment数组
	 * @param argMap
	 *            方法对应的参数
	 * @throws Exception
	 */
	public <T> void addViews(String[] pageTitle,
			List classes,
			Map argMap) throws Exception {
		if (pageTitle == null || pageTitle.length <= 0)
			throw new Exception(" tabs text is null");
		if (classes == null || classes.size() == 0)
			throw new Exception(" fragment is null");
		if (pageTitle.length != classes.size())
			throw new Exception("tab text length is not equals fragment list size");
		// The argument map must be non-empty. It is handed to the adapter together with the
		// fragment classes.
		if (argMap == null || argMap.size() == 0)
			throw new IllegalArgumentException(
					"method list is null or size is 0; arg list is null or size is 0");
		this.titles = pageTitle;
		addTabsByType();
		initIndicator();
		fragmentPagerAdapter = new TabActivityPagerAdapter<T>(this,
				getSupportFragmentManager(), classes, argMap);
		viewPager.setAdapter(fragmentPagerAdapter);
	}

	/**
	 * 设置标签。带图片资源的标签
	 * 
	 * @param pageTitle
	 *            标签
	 * @param color
	 *            标签颜色
	 * @param drawable
	 *            图片资源
	 * @param classes
	 *            Fragment数组
	 * @throws Exception
	 */
	public void addViews(String[] pageTitle, int[] color, int[] drawable,
			List classes) throws Exception {
		if (pageTitle == null || pageTitle.length <= 0)
			throw new NullPointerException(" tabs text is null");
		if (classes == null || classes.size() == 0)
			throw new NullPointerException(" fragment is null");
		// Color and drawable arrays are not checked against the title count. The builders simply
		// skip indexes past their ends. This overload does not call initIndicator.
		if (pageTitle.length != classes.size())
			throw new Exception(
					"tab text length is not equals fragment list size or tab text length is not equals drawable");
		titles = pageTitle;
		textColors = color;
		drawables = drawable;
		addTabsByType();
		fragmentPagerAdapter = new TabActivityPagerAdapter<>(this,
				getSupportFragmentManager(), classes);
		viewPager.setAdapter(fragmentPagerAdapter);

	}

	/**
	 * 设置标签。带图片资源的标签.带参的Fragment
	 * 
	 * @param pageTitle
	 *            标签
	 * @param color
	 *            标签颜色
	 * @param drawable
	 *            图片资源
	 * @param classes
	 *            Fragment数组
	 * @param argMap
	 *            方法对应的参数
	 * @throws Exception
	 */
	public <T> void addViews(String[] pageTitle, int[] color, int[] drawable,
			List classes,
			Map argMap) throws Exception {
		if (pageTitle == null || pageTitle.length <= 0)
			throw new NullPointerException(" tabs text is null");
		if (classes == null || classes.size() == 0)
			throw new NullPointerException(" fragment is null");
		if (pageTitle.length != classes.size())
			throw new Exception(
					"tab text length is not equals fragment list size or tab text length is not equals drawable");
		// Same rules as the color and drawable overload, plus a required non-empty argument map.
		if (argMap == null || argMap.size() == 0)
			throw new IllegalArgumentException(
					"method list is null or size is 0; arg list is null or size is 0");
		this.titles = pageTitle;
		textColors = color;
		drawables = drawable;
		addTabsByType();
		fragmentPagerAdapter = new TabActivityPagerAdapter<T>(this,
				getSupportFragmentManager(), classes, argMap);
		viewPager.setAdapter(fragmentPagerAdapter);

	}

	/** 得到底部按钮 */
	public LinearLayout getBottomToolBar() {
		return bottomToolBar;
	}

	/**
	 * 返回指定位置的Fragment
	 * 
	 * @param position
	 *            位置
	 */
	public final Fragment getFragment(int position) {
		// Returns null until an addViews overload has installed the adapter. Otherwise it
		// delegates to the adapter's getItem.
		return fragmentPagerAdapter != null ? fragmentPagerAdapter
				.getItem(position) : null;
	}

	/**
	 * 获取加载过的Fragment的数量
	 * 
	 * @return
	 */
	public final int getFragmentSize() {
		// Counts only fragments that createFragment managed to record.
		return fragmentMap == null ? 0 : fragmentMap.size();
	}

	/** 获取头部容器 */
	public LinearLayout getHeaderContainer() {
		return headerBar;
	}

	/** 获取固定区域 */
	public LinearLayout getTopFixedContainer() {
		return topFixedBar;
	}

	@Override
	public void addViewIntoContent() {
		// The layout must be added before initTabViews looks up its views, and init runs last so
		// subclasses can use viewPager and the bars.
		addView(R.layout.a6);
		initTabViews();
		init();
	}

	/**
	 * 返回Fragment的列表是否为空
	 * 
	 * @return
	 */
	public final boolean isFragmentListNull() {
		return fragmentMap == null || fragmentMap.size() == 0;
	}

	/**
	 * 切换ViewPager时可重写该方法
	 * 
	 * @param position
	 */
	public void onPageChanged(int position) {

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-applies middle-action titles and the checked state each time the activity resumes.
		refreshTexts();
	}

	/**
	 * 小红点提示
	 * 
	 * @param flags
	 */
	protected void setPointFlags(List<Boolean> flags) {
		// Only the dotted types are affected. The stored flags are also reused whenever
		// addTextTabsWithPoints rebuilds the tabs, for example from updateText. A null list is
		// stored but changes no current dot. Flags are read for each existing tab, so the list
		// needs at least as many entries as tabs.
		if (tabType == TYPE_ROUND_POINT || tabType == TYPE_TOP_ROUND_NO_SCROLL) {
			this.pointFlags = flags;
			for (int i = 0; i < tabContainer.getChildCount(); i++) {
				if (pointFlags != null) {
					if (pointFlags.get(i))
						((TextView) tabContainer.getChildAt(i).findViewById(
								R.id.bft))
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										R.drawable.a2k, 0);
					else
						((TextView) tabContainer.getChildAt(i).findViewById(
								R.id.bft))
								.setCompoundDrawablesWithIntrinsicBounds(0, 0,
										0, 0);

				}
			}
		}
	}

	/**
	 * 小图标提示
	 * 
	 * @param drawables
	 *            图标资源id
	 * @param positions
	 *            设置图标的位置
	 */
	protected void setTabDrawables(List<Integer> drawables, int[] positions) {
		// drawables.get(i) goes on the tab at positions[i]. For example, drawables [a, b] with
		// positions [2, 0] puts a on tab 2 and b on tab 0. It throws unless both lists match in
		// length and the type is TYPE_TAB_HAS_DRAWABLE, and it returns early if no tabs are built
		// yet.
		if (drawables == null || positions == null
				|| drawables.size() != positions.length)
			throw new IllegalArgumentException("please check the args");
		if (tabType != TYPE_TAB_HAS_DRAWABLE)
			throw new IllegalArgumentException(
					"plese set type to TYPE_TAB_HAS_DRAWABLE int init()");
		if (tabContainer.getChildCount() == 0)
			return;
		for (int i = 0; i < positions.length; i++) {
			TextView view = (TextView) tabContainer.getChildAt(positions[i])
					.findViewById(R.id.bft);
			if (view != null) {
				view.setCompoundDrawablesWithIntrinsicBounds(0, 0,
						drawables.get(i), 0);
				continue;
			}
			// A tab without a bft text view is logged, and the remaining positions are skipped.
			try {
				throw new Exception("tab TextView is null");
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		}
		// The indicator is re-placed at initPosition afterwards.
		initIndicator();
	}
	
	protected void setTabType(int type) {
		// Only stores the type; tabs built earlier are not rebuilt. Swiping is disabled for the
		// bottom, dotted no-scroll and middle-action types.
		this.tabType = type;
		// Needs viewPager, so it must be called after initTabViews, i.e. from init() or
		// later.
		if (type == TYPE_BUTTOM_NO_SCROLL
				|| type == TYPE_TOP_ROUND_NO_SCROLL
				|| type == TYPE_MIDDLE_ACTION)
			this.viewPager.setScrollable(false);
	}

	/** Set小红点图片的显隐属性 */
	public void setMiddlePointVisibility(List<Boolean> pointVisibility) {
		// Maps child indexes to tab indexes around the spacer. With 4 tabs there are 5 children,
		// children 0, 1, 3 and 4 map to tabs 0 through 3, and the spacer at index 2 is skipped.
		// Before the tabs exist the list is only stored for addMiddleTabs to use.
		if (tabType == TYPE_MIDDLE_ACTION) {
			this.pointVisibility = pointVisibility;
			if (this.pointVisibility == null)
				return;
			int childCount = middleContainer.getChildCount();
			for (int i = 0; i < childCount; i++) {
				if (i != childCount / 2) {
					int j = i > childCount / 2 ? i - 1 : i;
					ImageView imageView = (ImageView) middleContainer
							.getChildAt(i).findViewById(R.id.azc);
					if (imageView == null)
						continue;
					imageView.setVisibility(pointVisibility.get(j) ? View.VISIBLE
							: View.GONE);
				}
			}
		}
	}

	/** 隐藏中间的按钮 */
	public void hideMidBtn() {
		// midSpacer is only created by addMiddleTabs, so for other types only midButton is hidden.
		if (midSpacer != null)
			midSpacer.setVisibility(View.GONE);
		if (midButton != null)
			midButton.setVisibility(View.GONE);
	}

	/**
	 * 设置TabView被选中、变色效果
	 * 
	 * @param position
	 *            位置
	 */
	public void changeText(int position) {
		// Gives the tab at position color c and size ns, and every other tab color u and size nm.
		// tabContainer must hold one child per title.
		if (titles != null) {
			TextView textView = null;
			for (int i = 0; i < titles.length; i++) {
				textView = (TextView) tabContainer.getChildAt(i).findViewById(R.id.bft);
				if (position == i) {
					textView.setTextColor(ResourceUtil.getColor(R.color.c));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.ns));
				} else {
					textView.setTextColor(ResourceUtil.getColor(R.color.u));
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceUtil.getDimension(R.dimen.nm));
				}
			}
		}
	}

	/**
	 * 设置初始位置
	 * 
	 * @param initPosition
	 *            初始化
	 */
	public void setInitPosition(int initPosition) {
		// Read only by initIndicator to place the indicator, so it must be set before addViews. It
		// does not change the pager page.
		this.initPosition = initPosition;
	}

	/**
	 * 控制卡片的菜单栏是否可见
	 * 
	 * @param visibility
	 *            对于底部布局而言:{@link #TYPE_BUTTOM_NO_SCROLL}
	 */
	public final void setBottomTabVisibility(int visibiltiy) {
		bottomBar.setVisibility(visibiltiy);
	}

	/**
	 * 设置当前显示的TAB
	 * 
	 * @param position
	 *            位置
	 */
	public final void setCurrentTab(int position) {
		// Reads the adapter, so it can be used only after addViews. For the middle-action type
		// currentPos is set directly, and the radio buttons are not rechecked here.
		if(position >= 0 && position < viewPager.getAdapter().getCount())	{
			viewPager.setCurrentItem(position);
			if (tabType == TYPE_MIDDLE_ACTION)
				currentPos = position;
		}
	}

	/**
	 * 设置当前显示的TAB,用于中间按钮形式的Tab，传入的position表示的是各个标签在所有标签中的位置(排除中间分割线View和中间按钮)
	 * 
	 * @param position
	 *            位置
	 */
	public void setCurrentTabForMiddleAction(int position) {
		// Counts only children that hold a button, so position skips the spacer. Checking the
		// button fires its listener, which runs selectTab and moves the pager.
		if (tabType == TYPE_MIDDLE_ACTION) {
			if (position >= 0 && position < viewPager.getAdapter().getCount()) {
				int count = middleContainer.getChildCount();
				int j = 0;
				RadioButton button = null;
				for (int i = 0; i < count; i++) {
					button = (RadioButton) middleContainer.getChildAt(i)
							.findViewById(R.id.aza);
					if (button == null)
						continue;
					if (j == position) {
						button.setChecked(true);
						break;
					}
					j++;
				}
			}
		}
	}

	/** 在代码里控制TAB的背景透明度 */
	public final void setTabBgAlpha(int alpha) {
		// Types not listed leave every background unchanged. The container must have a background
		// drawable.
		switch (tabType) {
		case TYPE_NORMAL:
		case TYPE_ROUND_POINT:
		case TYPE_TOP_NO_SCROLL:
			tabContainer.getBackground().setAlpha(alpha);
			break;
		case TYPE_BUTTOM_NO_SCROLL:
			radioGroup.getBackground().setAlpha(alpha);
			break;
		case TYPE_MIDDLE_ACTION:
			middleContainer.getBackground().setAlpha(alpha);
			break;
		default:
			break;
		}
	}

	/**
	 * 控制卡片的菜单栏是否可见
	 * 
	 * @param visibility
	 *            对于顶部布局而言:{@link #TYPE_TOP_NO_SCROLL}、 {@link #TYPE_TOP_ROUND_NO_SCROLL}
	 */
	public final void setTopTabVisibility(int visibiltiy) {
		topBar2.setVisibility(visibiltiy);
	}

	/**
	 * 设置ViewPager可加载的页面个数，即预加载左右几个
	 * 
	 * @param num
	 */
	public final void setViewPagerLimit(int num) {
		// Sets how many pages on each side of the current one the pager keeps loaded.
		viewPager.setOffscreenPageLimit(num);
	}

	/**
	 * 修改或显示新的标签内容
	 * 
	 * @param position
	 *            第几个标签
	 * @param newText
	 *            新标签
	 */
	public void updateText(int position, String newText) {
		// Indexes outside titles are ignored.
		if (position < 0 || position >= titles.length)
			return;
		titles[position] = newText;
		// Rebuilds every tab of the current type from titles. For bottom and middle-action types
		// this re-clicks the first tab, so their selection resets to tab 0.
		addTabsByType();
		if (tabType != TYPE_BUTTOM_NO_SCROLL && tabType != TYPE_MIDDLE_ACTION)
			changeText(position);
		// moveIndicator also sets currentPos to position, so the edited tab becomes the recorded
		// selection even though the pager page is not changed here.
		moveIndicator(position);

	}
}
