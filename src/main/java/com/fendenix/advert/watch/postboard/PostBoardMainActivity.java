/*
 * Hosts three list pages as tabs (discount, recruitment and attract-business) and gives each page
 * a three-button filter bar. The stored choices are passed to that page's fragment through
 * sendReq. A filter tap records its kind in pendingStage and loads the industry, salary or
 * investment dictionary on first use. openFilterMenu then highlights the button and shows an area
 * popup or a choice dialog under the current tab head. applyFilter, setSecondChoice and
 * applyChoice store the picks, relabel the button and re-send the request. A tap on the location
 * icon starts a rotating animation and a location request, and handleLocation ends both.
 */
package com.fendenix.advert.watch.postboard;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.base.BaseApiHelper;
import com.mz.platform.common.area.BaiduAreaDao;
import com.mz.platform.common.area.BaiduAreaBean;
import com.mz.platform.dialog.ChooseItemDialog;
import com.mz.platform.dialog.OptionDialog;
import com.mz.platform.dialog.DismissButtonListener;
import com.mz.platform.util.ResourceUtil;
import com.mz.platform.util.Preferences;
import com.mz.platform.util.view.OnClick;
import com.mz.platform.util.view.ViewInject;
import com.mz.platform.util.view.ViewUtils;
import com.mz.platform.widget.AreaPopup;
import com.fendenix.advert.R;
import com.fendenix.advert.publish.createmerchants.CategoryBean;
import com.fendenix.advert.publish.createmerchants.EnterpriseCategoryApi;
import com.fendenix.advert.publish.postboard.investment.DictionaryBean;
import com.fendenix.advert.watch.store.productdetails.DictionaryApi;
import com.fendenix.advert.watch.redpacket.ChooseItemAdapter;
import com.fendenix.advert.watch.redpacket.ChooseItemBean;

import java.util.ArrayList;
import java.util.List;

public class PostBoardMainActivity extends BaseTabActivity {

	/**
	 * Argument values for resetDataWithAllArea: 1 clears the recruitment page's area, 2 the
	 * attract-business page and 3 the discount page. They differ from the page indexes 0, 1 and 2
	 * used everywhere else in this class.
	 */
	public static final int RECRUITEMNT_TYPE = 1;
	public static final int INVESTMENT_TYPE = 2;
	public static final int PRIVILEGE_TYPE = 3;

	public static final String TAB_POSITION_KEY = "tabPosition";

	@ViewInject(R.id.discount_function_head)
	private LinearLayout mDiscountHead;

	@ViewInject(R.id.recruitment_function_head)
	private LinearLayout mRecruitHead;

	@ViewInject(R.id.attract_business_function_head)
	private LinearLayout mAttractBusinessHead;

	@ViewInject(R.id.discount_btn_one)
	private TextView mDiscountOne;

	@ViewInject(R.id.discount_btn_two)
	private TextView mDiscountTwo;

	@ViewInject(R.id.discount_btn_three)
	private TextView mDiscountThree;

	@ViewInject(R.id.recruitment_btn_one)
	private TextView mRecruitmentOne;

	@ViewInject(R.id.recruitment_btn_two)
	private TextView mRecruitmentTwo;

	@ViewInject(R.id.recruitment_btn_three)
	private TextView mRecruitmentThree;

	@ViewInject(R.id.attract_business_btn_one)
	private TextView mAttractBusinessOne;

	@ViewInject(R.id.attract_business_btn_two)
	private TextView mAttractBusinessTwo;

	@ViewInject(R.id.attract_business_btn_three)
	private TextView mAttractBusinessThree;

	// 当前定义的fragment类
	private List<Class<? extends Fragment>> fragmentClasses;

	/**
	 * Industry list cached for the second filter button of every tab. While it is null or empty, a
	 * tap requests it instead of opening the menu.
	 */
	List<CategoryBean> industryCategories;

	AreaPopup filterPopup;

	ChooseItemDialog filterDialog;

	/**
	 * Salary dictionary cached for the recruitment tab's third button. Its ItemCode values become
	 * the choices' extraData.
	 */
	List<com.fendenix.advert.publish.postboard.investment.DictionaryBean> salaryOptions;

	List<com.fendenix.advert.publish.postboard.investment.DictionaryBean> investAmountOptions;

	/**
	 * Filter kinds, named for which of the three buttons was tapped. highlightButton and
	 * resetButtonStyles also take these values as tab indexes, so FILTER_AREA doubles as the
	 * discount tab (0).
	 */
	private final static int FILTER_AREA = 0;
	private final static int FILTER_INDUSTRY = 1;
	private final static int FILTER_SALARY_INVESTMENT = 2;

	/**
	 * Filter kind of the last tapped button, read later by openFilterMenu and the build*Dialog
	 * methods. At -1, before any tap, highlightButton does nothing and showFilterPopup builds no
	 * dialog.
	 */
	int pendingStage = -1;

	/**
	 * Area selection per page as parent, area and sub-area ids. The -1/-1/0 start values stay
	 * until a saved city is found at start-up. Choosing "all areas" sets all three to 0.
	 */
	private int discountParentArea = -1;
	private int discountArea = -1;
	private int discountSubArea = 0;

	private int recruitParentArea = -1;
	private int recruitArea = -1;
	private int recruitSubArea = 0;

	private int attractParentArea = -1;
	private int attractArea = -1;
	private int attractSubArea = 0;

	/**
	 * Second-button (industry) choice per page. A null choice is sent as id 0.
	 */
	private ChooseItemBean discountTwoChoice;
	private ChooseItemBean recruitTwoChoice;
	private ChooseItemBean attractTwoChoice;

	/**
	 * Third-button choices: recruitThreeChoice is a salary item and attractThreeChoice an
	 * investment item. Their extraData goes into different sendReq argument slots.
	 */
	private ChooseItemBean recruitThreeChoice;
	private ChooseItemBean attractThreeChoice;

	@ViewInject(R.id.title_location_img)
	private ImageView mLocationCircle;
	@ViewInject(R.id.title_location_txt)
	private TextView mTvLocationInfo;
	/**
	 * Non-null only while a location request is running. startLocationRotation uses it to refuse a
	 * second request, and handleLocation clears it.
	 */
	private Animation locationAnimation;
	private Handler locationHandler;
	/**
	 * On/off toggle of the discount tab's third button, passed to the discount fragment as 1 or 0
	 * in sendReq's second argument.
	 */
	boolean discountThreeActive = false;

	/**
	 * Used when the discount toggle is switched on. It resets the area to 0/0/0, restores the area
	 * label and clears the highlight on the discount tab's buttons.
	 */
	private void resetDiscountFilter() {
		discountParentArea = 0;
		discountArea = 0;
		discountSubArea = 0;
		mDiscountOne.setText(R.string.post_board_filter_area);
		resetButtonStyles(FILTER_AREA);
	}

	private LinearLayout tabHeadContainer;

	/**
	 * Paints one button red with an up arrow to show its menu is open. The button is picked by tab
	 * (0..2) and button (0..2). The discount tab's third button is a toggle, so it only changes
	 * colour and gets no arrow. An index outside 0..2 leaves every button as it was.
	 */
	private void highlightButton(int tabIndex, int buttonIndex) {
		int activeColor = ResourceUtil.getColor(R.color.layout_red_main);
		Drawable upArrow = ResourceUtil.getDrawable(R.drawable.arrow_up);
		upArrow.setBounds(0, 0, upArrow.getMinimumWidth(), upArrow.getMinimumHeight());

		TextView button1 = null;
		TextView button2 = null;
		TextView button3 = null;
		if (tabIndex == FILTER_AREA) {
			button1 = mDiscountOne;
			button2 = mDiscountTwo;
			button3 = mDiscountThree;
		} else if (tabIndex == FILTER_INDUSTRY) {
			button1 = mRecruitmentOne;
			button2 = mRecruitmentTwo;
			button3 = mRecruitmentThree;
		} else if (tabIndex == FILTER_SALARY_INVESTMENT) {
			button1 = mAttractBusinessOne;
			button2 = mAttractBusinessTwo;
			button3 = mAttractBusinessThree;
		}

		if (buttonIndex == 0) {
			button1.setTextColor(activeColor);
			button1.setCompoundDrawables(null, null, upArrow, null);
		} else if (buttonIndex == 1) {
			button2.setTextColor(activeColor);
			button2.setCompoundDrawables(null, null, upArrow, null);
		} else if (buttonIndex == 2) {
			button3.setTextColor(activeColor);
			if (tabIndex != FILTER_AREA) {
				button3.setCompoundDrawables(null, null, upArrow, null);
			}
		}
	}

	/**
	 * Stores a picked area for page 0, 1 or 2 and shows its label on the first button. It then
	 * re-sends that page's request with the page's other current choices: page 0 passes the toggle
	 * and industry id, page 1 adds the salary code as the seventh argument, and page 2 adds the
	 * investment code as the eighth. A fragment not yet created only gets the stored values.
	 */
	final void applyFilter(int pageIndex, int level1, int level2, int level3, String label) {
		if (pageIndex == 0) {
			discountParentArea = level1;
			discountArea = level2;
			discountSubArea = level3;
			mDiscountOne.setText(label);
			DiscountListFragment discountListFragment = (DiscountListFragment) getFragment(0);
			if (discountListFragment != null) {
				// The second argument carries the discountThreeActive toggle, as in
				// setSecondChoice and sendDiscountReq.
				discountListFragment.sendReq(3, discountThreeActive ? 1 : 0, discountParentArea, discountArea, discountSubArea,
						discountTwoChoice == null ? 0 : discountTwoChoice.id, "", "");
			}
		} else if (pageIndex == 1) {
			recruitParentArea = level1;
			recruitArea = level2;
			recruitSubArea = level3;
			mRecruitmentOne.setText(label);
			RecruitmentListFragment recruitmentListFragment = (RecruitmentListFragment) getFragment(1);
			if (recruitmentListFragment != null) {
				recruitmentListFragment.sendReq(1, 0, recruitParentArea, recruitArea, recruitSubArea,
						recruitTwoChoice == null ? 0 : recruitTwoChoice.id,
						recruitThreeChoice == null ? "" : recruitThreeChoice.extraData, "");
			}
		} else if (pageIndex == 2) {
			attractParentArea = level1;
			attractArea = level2;
			attractSubArea = level3;
			mAttractBusinessOne.setText(label);
			AttractBusinessListFragment attractBusinessListFragment = (AttractBusinessListFragment) getFragment(2);
			if (attractBusinessListFragment != null) {
				attractBusinessListFragment.sendReq(2, 0, attractParentArea, attractArea, attractSubArea,
						attractTwoChoice == null ? 0 : attractTwoChoice.id, "",
						attractThreeChoice == null ? "" : attractThreeChoice.extraData);
			}
		}
	}

	/**
	 * Stores a third-button choice for recruitment (1) or attract-business (2) and re-requests
	 * that page. The choice must be non-null because its extraData and name are read directly.
	 * Page 0 has no such menu and is ignored.
	 */
	void applyChoice(int pageIndex, ChooseItemBean choiceItemBean) {
		if (pageIndex == 1) {
			recruitThreeChoice = choiceItemBean;
			RecruitmentListFragment recruitmentListFragment = (RecruitmentListFragment) getFragment(1);
			if (recruitmentListFragment != null) {
				recruitmentListFragment.sendReq(1, 0, recruitParentArea, recruitArea, recruitSubArea,
						recruitTwoChoice == null ? 0 : recruitTwoChoice.id,
						recruitThreeChoice.extraData, "");
			}
			// The label is updated even when the fragment is absent, so the button still shows the
			// stored choice.
			mRecruitmentThree.setText(choiceItemBean.name);
		} else if (pageIndex == 2) {
			attractThreeChoice = choiceItemBean;
			AttractBusinessListFragment attractBusinessListFragment = (AttractBusinessListFragment) getFragment(2);
			if (attractBusinessListFragment != null) {
				attractBusinessListFragment.sendReq(2, 0, attractParentArea, attractArea, attractSubArea,
						attractTwoChoice == null ? 0 : attractTwoChoice.id, "",
						attractThreeChoice.extraData);
			}
			mAttractBusinessThree.setText(choiceItemBean.name);
		}

	}

	/**
	 * Result handler for the location request started in startLocationRotation. Only messages with
	 * this what code are handled.
	 */
	void handleLocation(Message msg) {
		if (msg.what == 10909) {
			// Stopping the animation and nulling the field lets the next tap on the icon start a
			// new request.
			if (locationAnimation != null) {
				mLocationCircle.clearAnimation();
				locationAnimation = null;
			}

			// A non-empty obj is treated as the new address text, and the current tab's list is
			// reloaded. A null or empty obj counts as failure.
			if (msg.obj != null && !TextUtils.isEmpty(msg.obj.toString())) {
				mTvLocationInfo.setText(ResourceUtil.getString(R.string.search_merchant_current_loc_tip, msg.obj.toString()));
				refreshCurrentList();
			} else {
				// 定位失败弹出提示对话框
				showLocationFailure();
			}
		}
	}

	/**
	 * Wraps the choice beans in an adapter whose item-choose listener receives this activity, so a
	 * pick can be routed back to it.
	 */
	private ChooseItemAdapter createChooseDialog(List<ChooseItemBean> dataList) {
		ChooseItemAdapter adapter = new ChooseItemAdapter(this, 0, dataList, 10001, null);
		adapter.setOnItemChooseListener(new ChooseItemListener(this));
		return adapter;
	}

	// 初始化当前页面所需要的fragments
	private void initFragments() {
		// Order fixes the page indexes: 0 discount, 1 recruitment and 2 attract-business. The
		// casts in getFragment callers depend on it.
		fragmentClasses = new ArrayList<Class<? extends Fragment>>();
		fragmentClasses.add(DiscountListFragment.class);
		fragmentClasses.add(RecruitmentListFragment.class);
		fragmentClasses.add(AttractBusinessListFragment.class);
	}

	/**
	 * Opens the menu for one filter kind on one page. The area kind shows an AreaPopup anchored to
	 * that page's head, preselecting its stored three area ids. The other kinds build a choice
	 * adapter from the cached dictionary. A salary request only builds on page 1 and an investment
	 * request only on page 2. Any other combination leaves the adapter null and shows nothing.
	 */
	private void showFilterPopup(int pageIndex, int filterType) {
		ChooseItemAdapter chooseItemAdapter = null;
		if (filterType == FILTER_AREA) {
			AreaSelectedListener areaSelectedListener = new AreaSelectedListener(this, pageIndex);
			SubAreaSelectedListener subAreaSelectedListener = new SubAreaSelectedListener(this, pageIndex);

			filterPopup = new AreaPopup(this, areaSelectedListener,
					subAreaSelectedListener);

			if (pageIndex == 0) {
				filterPopup.showWithSelection(mDiscountHead, discountParentArea, discountArea, discountSubArea);
			} else if (pageIndex == 1) {
				filterPopup.showWithSelection(mRecruitHead, recruitParentArea, recruitArea, recruitSubArea);
			} else if (pageIndex == 2) {
				filterPopup.showWithSelection(mAttractBusinessHead, attractParentArea, attractArea, attractSubArea);
			}
		} else if (filterType == FILTER_INDUSTRY) {
			chooseItemAdapter = buildIndustryDialog();
		} else if (filterType == FILTER_SALARY_INVESTMENT) {

			// 工资针对招工添加
			if (pageIndex == 1) {
				chooseItemAdapter = buildSalaryDialog();
			} else if (pageIndex == 2) {
				// 投资金额针对招商添加
				chooseItemAdapter = buildInvestAmountDialog();
			}

		}

		// Every choice dialog gets the same dismiss listener. filterDialog keeps the last one so
		// openFilterMenu can tell if it is still open.
		if (chooseItemAdapter != null) {
			filterDialog = new ChooseItemDialog(this, getCurrentHead(),
					chooseItemAdapter);
			filterDialog.setOnDismissListener(new FilterDialogDismissListener(this));
			filterDialog.showDialog();
		}
	}

	/**
	 * Stores an industry choice for page 0, 1 or 2, re-sends that page's request and sets the
	 * button label. selectedItem must be non-null, because its id is read without a check, unlike
	 * in applyFilter.
	 */
	void setSecondChoice(int pos, ChooseItemBean selectedItem) {
		if (pos == 0) {
			discountTwoChoice = selectedItem;
			DiscountListFragment discountListFragment = (DiscountListFragment) getFragment(0);
			if (discountListFragment != null) {
				discountListFragment.sendReq(
						3,
						discountThreeActive ? 1 : 0,
						discountParentArea,
						discountArea,
						discountSubArea,
						discountTwoChoice.id,
						"",
						"");
			}
			mDiscountTwo.setText(selectedItem.name);
		} else if (pos == 1) {
			recruitTwoChoice = selectedItem;
			RecruitmentListFragment recruitmentListFragment = (RecruitmentListFragment) getFragment(1);
			if (recruitmentListFragment != null) {
				recruitmentListFragment.sendReq(1, 0, recruitParentArea, recruitArea, recruitSubArea,
						recruitTwoChoice.id,
						recruitThreeChoice == null ? "" : recruitThreeChoice.extraData, "");
			}
			mRecruitmentTwo.setText(selectedItem.name);
		} else if (pos == 2) {
			attractTwoChoice = selectedItem;
			AttractBusinessListFragment attractBusinessListFragment = (AttractBusinessListFragment) getFragment(2);
			if (attractBusinessListFragment != null) {
				attractBusinessListFragment.sendReq(2, 0, attractParentArea, attractArea, attractSubArea,
						attractTwoChoice.id, "",
						attractThreeChoice == null ? "" : attractThreeChoice.extraData);
			}
			mAttractBusinessTwo.setText(selectedItem.name);
		}
	}

	/**
	 * Returns one tab's three buttons to dark text with a down arrow, undoing highlightButton. On
	 * the discount tab the third button stays red while discountThreeActive is set.
	 */
	final void resetButtonStyles(int tabIndex) {
		// these colors will be used in any tab
		int darkColor = ResourceUtil.getColor(R.color.black_deep_font);
		Drawable downArrow = ResourceUtil.getDrawable(R.drawable.arrow_down);
		downArrow.setBounds(0, 0, downArrow.getMinimumWidth(), downArrow.getMinimumHeight());

		if (tabIndex == 0) {
			// reset style for sub -tab in tab 0;
			mDiscountOne.setTextColor(darkColor);
			mDiscountOne.setCompoundDrawables(null, null, downArrow, null);

			mDiscountTwo.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mDiscountTwo.setCompoundDrawables(null, null, downArrow, null);

			mDiscountThree
					.setTextColor(ResourceUtil.getColor(discountThreeActive ? R.color.layout_red_main : R.color.black_deep_font));
			// The arrow on the discount toggle is only reset when the discount page is not
			// current, so a toggle on the visible page never gets an arrow.
			if (getPos() != 0) {
				mDiscountThree.setCompoundDrawables(null, null, downArrow, null);
			}

		} else if (tabIndex == 1) {
			// reset style for sub -tab in tab 1;
			mRecruitmentOne.setTextColor(darkColor);
			mRecruitmentOne.setCompoundDrawables(null, null, downArrow, null);

			mRecruitmentTwo.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mRecruitmentTwo.setCompoundDrawables(null, null, downArrow, null);

			mRecruitmentThree.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mRecruitmentThree.setCompoundDrawables(null, null, downArrow, null);
		} else if (tabIndex == 2) {
			// reset style for sub -tab in tab 2;
			mAttractBusinessOne.setTextColor(darkColor);
			mAttractBusinessOne.setCompoundDrawables(null, null, downArrow, null);
			mAttractBusinessTwo.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mAttractBusinessTwo.setCompoundDrawables(null, null, downArrow, null);
			mAttractBusinessThree.setTextColor(ResourceUtil.getColor(R.color.black_deep_font));
			mAttractBusinessThree.setCompoundDrawables(null, null, downArrow, null);
		}
	}

	/**
	 * Shows only the filter head for the given page and hides the others. For example, with 6
	 * children the first 3 are heads: index 1 shows child 1 and hides children 0 and 2. Children
	 * past the head count are never touched.
	 */
	private void selectTabHead(int index) {
		if (tabHeadContainer != null) {
			// the last three children are not tab heads
			int tabHeadCount = tabHeadContainer.getChildCount() - 3;
			for (int i = 0; i < tabHeadCount; i++) {
				tabHeadContainer.getChildAt(i).setVisibility(i == index ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Needs fragmentClasses from initFragments before addViews. initTopFilter must run before
	 * selectTabHead, because that is where tabHeadContainer is set. A failure in addViews is only
	 * printed, and start-up continues.
	 */
	private void initTabsAndLocation() {
		// 添加viewpager切换
		try {
			addViews(getResources().getStringArray(R.array.tab_title_post_board_main), fragmentClasses);
		} catch (Exception e) {
			e.printStackTrace();
		}

		initHeader();

		initTopFilter();

		// 根据入参选择tab
		int tab = 0;
		Intent intent = getIntent();
		if (intent != null) {
			tab = intent.getIntExtra(TAB_POSITION_KEY, 0);
		}
		selectTabHead(tab);

		refreshLocationText();

		setCurrentTab(tab);

		// Created here, before any tap, so startLocationRotation always has a handler to pass to
		// the location request.
		locationHandler = new LocationResultHandler(this);

		Preferences manager = Preferences.getInstance(this);
		String province = manager.getString("province", "");
		String city = manager.getString("city", "");
		// A saved city seeds all three pages with the same area and sub-area 0. If BaiduAreaDao
		// finds no match, the labels still show the city while the ids stay at their -1/-1/0 start
		// values.
		if (!TextUtils.isEmpty(city)) {
			mDiscountOne.setText(city);
			mRecruitmentOne.setText(city);
			mAttractBusinessOne.setText(city);

			BaiduAreaBean baiduAreaBean = BaiduAreaDao.findCity(this, province,
					city);
			if (baiduAreaBean != null) {
				discountParentArea = baiduAreaBean.ParentId;
				discountArea = baiduAreaBean.RegionId;
				discountSubArea = 0;

				recruitParentArea = baiduAreaBean.ParentId;
				recruitArea = baiduAreaBean.RegionId;
				recruitSubArea = 0;

				attractParentArea = baiduAreaBean.ParentId;
				attractArea = baiduAreaBean.RegionId;
				attractSubArea = 0;
			}
		}
	}

	/**
	 * Shows the saved address, or the location-failed text when none is stored.
	 */
	private void refreshLocationText() {
		Preferences manager = Preferences.getInstance(this);
		String address = manager.getString("address", "");
		if (TextUtils.isEmpty(address)) {
			mTvLocationInfo.setText(R.string.location_fail);
		} else {
			mTvLocationInfo.setText(ResourceUtil.getString(R.string.search_merchant_current_loc_tip, address));
		}
	}

	private void showLocationFailure() {
		OptionDialog overlayDialog = new OptionDialog(this,
				R.string.search_merchant_loc_fail, 0);
		overlayDialog.setPositiveButton(R.string.i_know, new DismissButtonListener(overlayDialog));
		overlayDialog.show();
	}

	/**
	 * Reloads whichever page is current after a new location is obtained. Pages that are not
	 * current keep their data.
	 */
	private void refreshCurrentList() {
		int index = getPos();
		if (index == 1) {
			RecruitmentListFragment recruitmentListFragment = (RecruitmentListFragment) getFragment(1);
			if (recruitmentListFragment != null) {
				recruitmentListFragment.refresh();
			}
		} else if (index == 2) {
			AttractBusinessListFragment attractBusinessListFragment = (AttractBusinessListFragment) getFragment(2);
			if (attractBusinessListFragment != null) {
				attractBusinessListFragment.refresh();
			}

		} else if (index == 0) {
			DiscountListFragment discountListFragment = (DiscountListFragment) getFragment(0);
			if (discountListFragment != null) {
				discountListFragment.refresh();
			}
		}
	}

	/**
	 * The callback is given the activity twice: once as context and once as the object it reports
	 * to. The progress dialog is shown with the returned request.
	 */
	private void requestSalaries() {
		showProgressDialog(DictionaryApi.fetchDictionary(this, "CompanySalary",
				new SalaryLoadCallback(this, this)), true);

	}

	private void requestInvestAmounts() {
		showProgressDialog(
				DictionaryApi.fetchDictionary(this, "InvestAmount",
						new InvestAmountLoadCallback(this, this)), true);
	}

	private void requestIndustries() {
		showProgressDialog(EnterpriseCategoryApi.requestSubCategories(this, 0, new IndustryLoadCallback(
				this, this)), true);

	}

	/**
	 * Does nothing while a choice dialog or area popup is still showing, so repeated taps do not
	 * stack menus. It reads pendingStage, so the caller must set that first.
	 */
	final void openFilterMenu() {
		if (filterDialog != null && filterDialog.isShowing()) {
			return;
		}

		if (filterPopup != null && filterPopup.isShowing()) {
			return;
		}

		highlightButton(getPos(), pendingStage);

		showFilterPopup(getPos(), pendingStage);
	}

	/**
	 * The area menu needs no preloaded data, so it opens at once.
	 */
	private void onFirstFilterTapped() {
		openFilterMenu();
	}

	/**
	 * The industry list is fetched once with parent category 0 and cached in industryCategories.
	 * Taps that find it already loaded go straight to the menu.
	 */
	private void onSecondFilterTapped() {
		if (industryCategories != null && industryCategories.size() > 0) {
			openFilterMenu();
		} else {
			requestIndustries();
		}
	}

	private void onSalaryFilterTapped() {
		if (salaryOptions != null && salaryOptions.size() > 0) {
			openFilterMenu();
		} else {
			requestSalaries();
		}
	}

	private void onInvestFilterTapped() {
		if (investAmountOptions != null && investAmountOptions.size() > 0) {
			openFilterMenu();
		} else {
			requestInvestAmounts();
		}
	}

	/**
	 * Guarded by locationAnimation so a second tap during a pending request starts neither another
	 * request nor another animation.
	 */
	private void startLocationRotation() {
		if (locationAnimation == null) {
			mLocationCircle.clearAnimation();

			// 挂载一个临时的handler等待定位响应
			BaseApiHelper.startLocation(this, locationHandler);

			locationAnimation = AnimationUtils.loadAnimation(
					PostBoardMainActivity.this, R.anim.location_rotation);
			locationAnimation.setInterpolator(new LinearInterpolator());
			mLocationCircle.startAnimation(locationAnimation);
		}
	}

	@OnClick({ R.id.discount_btn_one_layout, R.id.discount_btn_one, R.id.discount_btn_two_layout,
			R.id.discount_btn_two, R.id.discount_btn_three_layout, R.id.discount_btn_three,
			R.id.recruitment_btn_one_layout, R.id.recruitment_btn_one, R.id.recruitment_btn_two_layout,
			R.id.recruitment_btn_two, R.id.recruitment_btn_three_layout, R.id.recruitment_btn_three,
			R.id.attract_business_btn_one_layout, R.id.attract_business_btn_one,
			R.id.attract_business_btn_two_layout, R.id.attract_business_btn_two,
			R.id.attract_business_btn_three_layout, R.id.attract_business_btn_three, R.id.middle_image,
			R.id.title_location_img, R.id.left_view, R.id.right_content })
	private void onClick(View view) {
		// Each filter button and its surrounding layout share a case, so a tap on either behaves
		// the same. The button's tab is not checked here: openFilterMenu takes the page from
		// getPos.
		switch (view.getId()) {
			case R.id.discount_btn_one_layout:
			case R.id.discount_btn_one:
			case R.id.recruitment_btn_one_layout:
			case R.id.recruitment_btn_one:
			case R.id.attract_business_btn_one_layout:
			case R.id.attract_business_btn_one:
				pendingStage = FILTER_AREA;
				onFirstFilterTapped();
				break;
			case R.id.discount_btn_two_layout:
			case R.id.discount_btn_two:
			case R.id.recruitment_btn_two_layout:
			case R.id.recruitment_btn_two:
			case R.id.attract_business_btn_two_layout:
			case R.id.attract_business_btn_two:
				pendingStage = FILTER_INDUSTRY;
				onSecondFilterTapped();
				break;
			case R.id.discount_btn_three_layout:
			case R.id.discount_btn_three:
				pendingStage = FILTER_SALARY_INVESTMENT;
				// The discount third button is a toggle with no menu. Turning it on clears the
				// area filter and highlights the button, turning it off restores the dark style,
				// and either way the list is re-requested.
				discountThreeActive = discountThreeActive ? false : true;
				if (discountThreeActive) {
					resetDiscountFilter();
					highlightButton(FILTER_AREA, 2);
				} else {
					resetButtonStyles(FILTER_AREA);
				}
				sendDiscountReq();
				break;
			case R.id.recruitment_btn_three_layout:
			case R.id.recruitment_btn_three:
				pendingStage = FILTER_SALARY_INVESTMENT;
				onSalaryFilterTapped();
				break;
			case R.id.attract_business_btn_three_layout:
			case R.id.attract_business_btn_three:
				pendingStage = FILTER_SALARY_INVESTMENT;
				onInvestFilterTapped();
				break;
			case R.id.middle_image:
				startActivity(new Intent(PostBoardMainActivity.this, PostBoardFavoriteActivity.class));
				break;
			case R.id.title_location_img:
				startLocationRotation();
				break;
			case R.id.left_view:
				finish();
				break;
			case R.id.right_content:
				startActivity(new Intent(PostBoardMainActivity.this, PostBoardSearchActivity.class));
				break;
			default:
				break;
		}
	}

	/**
	 * Re-sends the discount page request with the current toggle, the area ids and the industry id
	 * (0 when none is chosen).
	 */
	private void sendDiscountReq() {
		DiscountListFragment discountListFragment = (DiscountListFragment) getFragment(0);
		if (discountListFragment != null) {
			discountListFragment.sendReq(3, discountThreeActive ? 1 : 0, discountParentArea, discountArea,
					discountSubArea, discountTwoChoice == null ? 0 : discountTwoChoice.id, "", "");
		}
	}

	/**
	 * Anchor view for choice dialogs. It returns null if getPos is outside 0..2.
	 */
	private View getCurrentHead() {
		View tabHead = null;
		int index = getPos();
		if (index == 0) {
			tabHead = mDiscountHead;
		} else if (index == 1) {
			tabHead = mRecruitHead;
		} else if (index == 2) {
			tabHead = mAttractBusinessHead;
		}
		return tabHead;
	}

	/**
	 * Turns the cached investment dictionary into choice items. Each item is checked when its
	 * ItemCode equals the extraData of the page-2 choice already made, so reopening the menu shows
	 * the current pick. An empty stored code matches nothing.
	 */
	private ChooseItemAdapter buildInvestAmountDialog() {
		List<ChooseItemBean> dataList = new ArrayList<ChooseItemBean>();
		int len = investAmountOptions.size();
		for (int i = 0; i < len; i++) {
			ChooseItemBean bean = new ChooseItemBean();
			bean.name = investAmountOptions.get(i).Text;
			// 存放字典项目的值
			bean.extraData = investAmountOptions.get(i).ItemCode;

			ChooseItemBean selectedItem = null;
			if (pendingStage == FILTER_SALARY_INVESTMENT) {
				int pos = getPos();
				if (pos == 2) {
					selectedItem = attractThreeChoice;
				}
			}

			if (selectedItem != null && !TextUtils.isEmpty(selectedItem.extraData)
					&& selectedItem.extraData.equals(bean.extraData)) {
				bean.isCheck = true;
			}

			dataList.add(bean);
		}

		return createChooseDialog(dataList);
	}

	/**
	 * Same as buildInvestAmountDialog but for salary items, checked against the recruitment page's
	 * third-button choice.
	 */
	private ChooseItemAdapter buildSalaryDialog() {
		int len = salaryOptions.size();
		List<ChooseItemBean> dataList = new ArrayList<ChooseItemBean>();
		for (int i = 0; i < len; i++) {
			ChooseItemBean bean = new ChooseItemBean();
			bean.name = salaryOptions.get(i).Text;
			// 存放字典项目的值
			bean.extraData = salaryOptions.get(i).ItemCode;

			ChooseItemBean selectedItem = null;
			if (pendingStage == FILTER_SALARY_INVESTMENT) {
				int pos = getPos();
				if (pos == 1) {
					selectedItem = recruitThreeChoice;
				}
			}

			if (selectedItem != null && !TextUtils.isEmpty(selectedItem.extraData)
					&& selectedItem.extraData.equals(bean.extraData)) {
				bean.isCheck = true;
			}
			dataList.add(bean);
		}

		return createChooseDialog(dataList);
	}

	/**
	 * Builds industry items by Name and IndustryId. The item whose id equals the current page's
	 * second-button choice is checked. With no prior choice, nothing is checked.
	 */
	private ChooseItemAdapter buildIndustryDialog() {
		List<ChooseItemBean> dataList = new ArrayList<ChooseItemBean>();
		int len = industryCategories.size();
		for (int i = 0; i < len; i++) {
			ChooseItemBean bean = new ChooseItemBean();
			bean.name = industryCategories.get(i).Name;
			bean.id = industryCategories.get(i).IndustryId;

			ChooseItemBean selectedItem = null;
			if (pendingStage == FILTER_INDUSTRY) {
				int pos = getPos();
				if (pos == 0) {
					selectedItem = discountTwoChoice;
				} else if (pos == 1) {
					selectedItem = recruitTwoChoice;
				} else if (pos == 2) {
					selectedItem = attractTwoChoice;
				}
			}

			if (selectedItem != null && selectedItem.id == bean.id) {
				bean.isCheck = true;
			}
			dataList.add(bean);
		}

		return createChooseDialog(dataList);
	}

	// 初始化顶部栏
	private void initHeader() {
		// The inflated header is injected separately because its views are not in the activity's
		// own layout. The header height is set only when the container already has LinearLayout
		// params.
		LinearLayout header = getHeaderContainer();
		View view = this.getLayoutInflater().inflate(R.layout.post_board_main_head, null);
		ViewUtils.inject(this, view);
		header.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) header.getLayoutParams();
		if (params != null) {
			params.height = ResourceUtil.getDimensionPixelSize(R.dimen.px90);
		}

		header.addView(view);

		setHeadVisible(false);
	}

	// 初始化tab栏
	private void initTopFilter() {
		// 顶部tab栏
		LinearLayout topFixedLayout = getTopFixedContainer();
		topFixedLayout.setVisibility(View.VISIBLE);
		// Inflating with topFixedLayout as parent attaches the filter head. Its first child
		// becomes tabHeadContainer, whose buttons and heads are then injected.
		this.getLayoutInflater().inflate(R.layout.layout_post_board_main_filter_head, topFixedLayout);
		tabHeadContainer = (LinearLayout) topFixedLayout.getChildAt(0);

		ViewUtils.inject(this, tabHeadContainer);
	}

	@Override
	public void init() {
		// Injects the activity's own views first, before the header and filter layouts add theirs.
		ViewUtils.inject(this);

		initFragments();
		initTabsAndLocation();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		setIntent(intent);
		if (intent != null) {
			// Switches to the tab named in the new intent. -1 is passed when the extra is absent,
			// and getIntent also returns this new intent from now on.
			setCurrentTab(intent.getIntExtra(TAB_POSITION_KEY, -1));
		}
	}

	@Override
	public void onPageChanged(int position) {
		// Keeps the visible filter head in step with the page shown.
		selectTabHead(position);
	}

	/**
	 * Sets one page's area filter to 0/0/0 and relabels its first button. It neither re-sends the
	 * request nor changes the button style.
	 */
	public void resetDataWithAllArea(int pos) {
		switch (pos) {
			case RECRUITEMNT_TYPE:
				mRecruitmentOne.setText(R.string.search_merchant_title_two);
				recruitParentArea = 0;
				recruitArea = 0;
				recruitSubArea = 0;

				break;
			case INVESTMENT_TYPE:
				mAttractBusinessOne.setText(R.string.search_merchant_title_two);
				attractParentArea = 0;
				attractArea = 0;
				attractSubArea = 0;
				break;
			case PRIVILEGE_TYPE:
				mDiscountOne.setText(R.string.search_merchant_title_two);
				discountParentArea = 0;
				discountArea = 0;
				discountSubArea = 0;
				break;
			default:
				break;
		}
	}
}
