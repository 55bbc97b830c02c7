/*
 * Hosts the store screen, where a bottom RadioGroup switches among three fragments that share
 * container c4. initFragments, run from addViewIntoContent, reads the launching intent, creates
 * and adds the ShopFragment and records it as currentFragment. The search and mine fragments are
 * created on first selection and kept in fragmentMap by tag. onResume checks the radio button for
 * tabIndex, and the checked-change handler shows the matching fragment through showFragment.
 * onNewIntent repeats the intent handling for an already running instance.
 */
package com.fendenix.advert.watch.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import com.mz.platform.base.BaseActivity;
import com.mz.platform.util.view.OnRadioGroupCheckedChange;
import com.mz.platform.util.view.ViewInject;
import com.fendenix.advert.widget.HideInputLinearLayout;
import com.fendenix.advert.R;

import java.util.HashMap;
import java.util.Map;

public class StoreMainActivity extends BaseActivity {

	@ViewInject(R.id.alm)
	private RadioGroup mButtomTab;

	private FragmentManager fragmentManager;
	private Map<String, Fragment> fragmentMap;

	/** 当前显示的Fragment */
	private Fragment currentFragment;

	private final String shopTag = "tagShop";
	private final String searchTag = "tagSearch";

	/**
	 * Shop sub-tab positions; handleIntent uses TAB_SHOP_SILVER when the extra is absent.
	 */
	public static final int Tab_SHOP_SEC_SILVER = 0;
	public static final int TAB_SHOP_SILVER = 1;

	private ShopFragment shopFragment;

	private int tabIndex = 0;
	/**
	 * Set by handleIntent and cleared by whichever code first calls ShopFragment.switchTo with
	 * shopPosition.
	 */
	private boolean pendingShopSwitch = false;
	private int shopPosition = 0;

	public static final String TAB_POSITION_KEY = "tabPosition";
	public static final String TAB_SHOP_POSITION_KEY = "tabShopPosition";

	@ViewInject(R.id.c4)
	private LinearLayout mMainContent;

	@ViewInject(R.id.c4)
	private HideInputLinearLayout mMainArea;

	private void handleIntent(Intent intent) {
		if (intent != null) {
			int tabIndex = intent.getIntExtra(TAB_POSITION_KEY, 0);
			// Only 0 to 2 are accepted; an out-of-range extra keeps the previous tab.
			if (tabIndex >= 0 && tabIndex <= 2) {
				this.tabIndex = tabIndex;
			}

			// The stored value then goes through toggleShopPosition, so an extra of 1
			// (TAB_SHOP_SILVER) leaves shopPosition at 0.
			int shopTabIndex = intent.getIntExtra(TAB_SHOP_POSITION_KEY,
					TAB_SHOP_SILVER);
			pendingShopSwitch = true;
			shopPosition = shopTabIndex;
			toggleShopPosition(shopPosition);
		}
	}

	/**
	 * Reads currentFragment, which initFragments sets; asking for the current fragment again does
	 * nothing. A target not yet added is added into c4. Otherwise it is shown and its onResume is
	 * called directly, because hiding and showing do not run that callback.
	 */
	private void showFragment(Fragment targetFragment) {
		if (currentFragment != targetFragment) {
			FragmentTransaction ft = getSupportFragmentManager()
					.beginTransaction();

			if (!targetFragment.isAdded()) {
				ft.hide(currentFragment).add(R.id.c4, targetFragment)
						.commit();
			} else {
				ft.hide(currentFragment).show(targetFragment).commit();
				targetFragment.onResume();
			}
			currentFragment = targetFragment;
		}
	}

	private void toggleShopPosition(int index) {
		int previousPosition = shopPosition;
		// Maps the current shopPosition 1 to 0, 0 to 1 and 2 to 0; any other value stays as it is.
		if (shopPosition == TAB_SHOP_SILVER) {
			this.shopPosition = Tab_SHOP_SEC_SILVER;
		} else if (shopPosition == Tab_SHOP_SEC_SILVER) {
			this.shopPosition = TAB_SHOP_SILVER;
		} else if (shopPosition == 2) {
			this.shopPosition = Tab_SHOP_SEC_SILVER;
		}
	}

	/**
	 * Order matters here: handleIntent runs before the ShopFragment exists, so its pending
	 * position is applied with switchTo and cleared before the fragment is added. onCheckedChange
	 * reads fragmentMap, which is created here.
	 */
	private void initFragments() {
		setHeadVisible(false);

		handleIntent(getIntent());

		fragmentManager = getSupportFragmentManager();
		fragmentMap = new HashMap<String, Fragment>();

		shopFragment = new ShopFragment();
		if (pendingShopSwitch) {
			shopFragment.switchTo(shopPosition);
			pendingShopSwitch = false;
		}

		FragmentTransaction appTransaction = fragmentManager
				.beginTransaction();
		appTransaction.add(R.id.c4, shopFragment).commit();
		fragmentMap.put(shopTag, shopFragment);
		// 记录当前显示的fragment
		currentFragment = shopFragment;

		// 设置底部tab透明背景
		mButtomTab.getBackground().setAlpha(242);

		// 软键盘隐藏和唤醒
		mMainArea.setActivity(this);
	}

	@OnRadioGroupCheckedChange(R.id.alm)
	private void onCheckedChange(RadioGroup radioGroup, int checkedId) {
		switch (checkedId) {
		case R.id.aln:
			Fragment appFragment = fragmentMap.get(shopTag);
			if (appFragment == null) {
				appFragment = new ShopFragment();
				fragmentMap.put(shopTag, appFragment);
			}
			if (pendingShopSwitch) {
				((ShopFragment) appFragment).switchTo(shopPosition);
				pendingShopSwitch = false;
			}
			showFragment(appFragment);
			tabIndex = 0;
			break;
		case R.id.alo:
			Fragment searchFragment = fragmentMap.get(searchTag);
			if (searchFragment == null) {
				searchFragment = new StoreSearchFragment();
				fragmentMap.put(searchTag, searchFragment);
			}

			ShopFragment shopFrg = (ShopFragment) fragmentMap.get(shopTag);
			if (shopFrg != null) {
				((StoreSearchFragment) searchFragment)
						.setSearchType(shopFrg.getCurrentPosition());
			}

			showFragment(searchFragment);
			tabIndex = 1;
			break;
		case R.id.alp:
			if (fragmentMap.get("tagMine") == null) {
				fragmentMap.put("tagMine", new StoreMimeFragment());
			}
			showFragment(fragmentMap.get("tagMine"));
			tabIndex = 2;
			break;
		default:
			break;
		}
	}

	@Override
	public void addViewIntoContent() {
		addView(R.layout.fw);
		initFragments();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// The ShopFragment already exists here, so a pending shop position is applied at once. The
		// updated tabIndex takes effect in onResume, which Android calls after onNewIntent.
		handleIntent(intent);
		if (shopFragment != null && pendingShopSwitch) {
			shopFragment.switchTo(shopPosition);
			pendingShopSwitch = false;
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (tabIndex == 0) {
			switchToShopTab();
		} else if (tabIndex == 1) {
			switchToSearchTab();
		} else {
			switchToMineTab();
		}
	}

	public void switchToMineTab() {
		mButtomTab.check(R.id.alp);
	}

	public void switchToSearchTab() {
		mButtomTab.check(R.id.alo);

	}

	/**
	 * Public so hosted fragments can change tabs, as StoreSearchFragment does.
	 */
	public void switchToShopTab() {
		mButtomTab.check(R.id.aln);
	}
}
