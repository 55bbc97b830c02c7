package com.fendenix.advert.watch.circle;

import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;

import com.mz.platform.base.BaseTabActivity;
import com.mz.platform.util.view.OnClick;
import com.fendenix.advert.R;
import com.fendenix.advert.api.AppConfig;
import com.fendenix.advert.mine.PermissionManager;
import com.fendenix.advert.watch.circle.mine.MyCircleMainFragment;
import com.fendenix.advert.watch.circle.trends.SquareHomeFragment;
import com.fendenix.advert.watch.circle.trends.TrendsAddActivity;
import com.fendenix.advert.watch.circle.trends.TrendsHomeFragment;
import com.fendenix.advert.watch.circle.trends.TrendsReceive;
import com.fendenix.advert.watch.circle.trends.TrendsReceiveListener;
import com.fendenix.advert.watch.circle.trends.TrendsReturnBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Home of the circle, opened from the discovery tab. Its pages sit over the bottom tab bar: the
 * trends of the accounts followed (0), the square of all trends (1) and the user's follow lists
 * (2). The right button of the title publishes a trend; tapping the current tab again scrolls its
 * list to the top and reloads it.
 */
public class CircleHomeActivity extends BaseTabActivity implements TrendsReceiveListener {

	private static final int TAB_TRENDS = 0;
	private static final int TAB_SQUARE = 1;
	private static final int TAB_FOLLOW = 2;
	/** Detail pages opened from the trends lists answer with this code. */
	private static final int REQUEST_TRENDS_ITEM_DETAILS = 3;
	private static final int REQUEST_PUBLISH_TRENDS = 7;

	private TrendsReceive trendsReceiver;

	@Override
	public void init() {
		setTitle(R.string.circle_home_title);
		setTabType(TYPE_MIDDLE_ACTION);
		String[] titles = { getString(R.string.circle_tab_trends), getString(R.string.circle_tab_square),
				getString(R.string.circle_tab_follow) };
		List<Class<? extends Fragment>> pages = new ArrayList<Class<? extends Fragment>>();
		pages.add(TrendsHomeFragment.class);
		pages.add(SquareHomeFragment.class);
		pages.add(MyCircleMainFragment.class);
		try {
			addViews(titles, pages);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// No middle action here: the tabs share the bar evenly.
		hideMidBtn();
		setRightDrawable(R.drawable.e7);

		// Likes, comments and deletions made on other screens reach both trends lists.
		trendsReceiver = new TrendsReceive();
		trendsReceiver.setListener(this);
		registerReceiver(trendsReceiver, new IntentFilter("com.fendenix.advert.watch.circle.trends.action"));
	}

	@OnClick({ R.id.apf, R.id.api })
	private void onClick(View v) {
		switch (v.getId()) {
		case R.id.apf:
			onBackPressed();
			break;
		case R.id.api: {
			// The same check as the publish button of PersonalTrendsActivity: enterprise status 4
			// skips it, otherwise a shown lack dialog stops here.
			int[] args = new int[] { 0, R.string.b29, 0 };
			if (AppConfig.currentLogin != null && AppConfig.currentLogin.EnterpriseStatus != 4
					&& PermissionManager.showLackDialog(this, 3, args)) {
				break;
			}
			startActivityForResult(new Intent(this, TrendsAddActivity.class), REQUEST_PUBLISH_TRENDS);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onTabReselected(int position) {
		Fragment fragment = getFragment(position);
		if (fragment instanceof TrendsHomeFragment) {
			((TrendsHomeFragment) fragment).scrollToTopAndRefresh();
		} else if (fragment instanceof SquareHomeFragment) {
			((SquareHomeFragment) fragment).scrollToTopAndRefresh();
		}
	}

	@Override
	public void onReceive(int type, TrendsReturnBean bean) {
		if (bean == null) {
			return;
		}
		Fragment trends = getFragment(TAB_TRENDS);
		if (trends instanceof TrendsHomeFragment) {
			((TrendsHomeFragment) trends).updateItem(bean);
		}
		Fragment square = getFragment(TAB_SQUARE);
		if (square instanceof SquareHomeFragment) {
			((SquareHomeFragment) square).updateItem(bean);
		}
	}

	/**
	 * The trends adapters start the detail pages from this activity, so their answers come here
	 * and are handed to both trends pages. A published trend reloads the trends of the followed.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_TRENDS_ITEM_DETAILS) {
			for (int tab : new int[] { TAB_TRENDS, TAB_SQUARE }) {
				Fragment fragment = getFragment(tab);
				if (fragment != null) {
					fragment.onActivityResult(requestCode, resultCode, data);
				}
			}
		} else if (requestCode == REQUEST_PUBLISH_TRENDS && resultCode == RESULT_OK) {
			Fragment trends = getFragment(TAB_TRENDS);
			if (trends instanceof TrendsHomeFragment) {
				((TrendsHomeFragment) trends).refresh();
			}
		}
	}

	/** On the follow page a back step first leaves its search. */
	@Override
	public void onBackPressed() {
		Fragment follow = getFragment(TAB_FOLLOW);
		if (getPos() == TAB_FOLLOW && follow instanceof MyCircleMainFragment
				&& !((MyCircleMainFragment) follow).finish()) {
			return;
		}
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		if (trendsReceiver != null) {
			unregisterReceiver(trendsReceiver);
		}
		super.onDestroy();
	}
}
