/*
 * Builds a tab screen: a row of equal-width text tabs sits above a ViewPager whose pages are
 * fragments created by reflection from a list of classes. onCreate inflates the layout and wires
 * the page listener. A subclass then calls addViews, which validates its input, creates one tab
 * view per title and installs the pager adapter. Tapping a tab moves the pager, and each page
 * change recolours the tabs through changeText before calling the onPageScroll hook. Fragments
 * that have been created are kept in mFragmentList, keyed by position, and this map is shared by
 * the activity and the adapter.
 */
package com.fendenix.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendenix.advert.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public abstract class BaseBlueTabActivity extends BaseActivity {
    /**
     * Tab titles from the last addViews call. Their count decides how the tabs are styled and
     * equals the fragment count.
     */
    private String[] mTxtTitles;
    public ViewPager mViewPager;
    private LinearLayout mTxtContent;
    /**
     * Cache of fragments the adapter has already created, keyed by page position, so getItem hands
     * back the same instance for a position.
     */
    public Map<Integer, Fragment> mFragmentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_blue_tab);
        // The views are looked up only after setContentView, because findViewById searches the
        // inflated layout.
        initDefaultView();
    }

    /**
     * Hook called after the tabs are restyled whenever a page is selected, whether by swipe or by
     * tab tap. It is empty here, so a subclass overrides it only if it needs it.
     */
    public void onPageScroll(int position) {

    }

    private void initDefaultView() {
        mViewPager = (ViewPager) findViewById(R.id.ranklist_content_view_pager);
        mTxtContent = (LinearLayout) findViewById(R.id.ranklist_txt_content);
        mFragmentList = new HashMap<Integer, Fragment>();
        // Tab taps go through setCurrentItem, which also fires this listener when the page
        // changes, so swipes and taps restyle the tabs the same way.
        mViewPager.setOnPageChangeListener(new MyOnPageChangeListener());

    }

    /**
     * Titles and fragment classes must both be non-empty and of equal length, because tab i
     * selects page i. If not, a plain Exception is thrown before anything changes. Fragments are
     * built with their no-argument constructor and get no setter calls.
     */
    public void addViews(String[] tabTxt, List<Class<? extends Fragment>> list) throws Exception {
        if (tabTxt == null || tabTxt.length <= 0) {
            throw new Exception(" tabs text is null");
        }
        if (list == null || list.size() == 0) {
            throw new Exception(" fragment is null");
        }
        if (tabTxt.length != list.size()) {
            throw new Exception("tab text length is not equals fragment list size");
        }
        mTxtTitles = tabTxt;
        // Tab views are appended to whatever the container already holds.
        createTabItem();
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), list));
        // Keeps every page alive off-screen, so with 4 tabs a limit of 4 means no fragment is
        // destroyed while switching.
        mViewPager.setOffscreenPageLimit(mTxtTitles.length);
    }

    /**
     * Works like the two-argument form, but argList maps a page position to setter names and
     * values, and getItem applies them by reflection to that page's new fragment. The argument map
     * must also be non-empty. This form leaves the off-screen page limit as it is.
     */
    public <T> void addViews(String[] tabTxt, List<Class<? extends Fragment>> list, Map<Integer, Map<String, T>> argList) throws Exception {
        if (tabTxt == null || tabTxt.length <= 0) {
            throw new Exception(" tabs text is null");
        }
        if (list == null || list.size() == 0) {
            throw new Exception(" fragment is null");
        }
        if (tabTxt.length != list.size()) {
            throw new Exception("tab text length is not equals fragment list size");
        }

        if (argList == null || argList.size() == 0) {
            throw new IllegalArgumentException("method list is null or size is 0; arg list is null or size is 0");
        }
        mTxtTitles = tabTxt;
        createTabItem();
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getSupportFragmentManager(), list, argList));
    }

    @Override
    public void setTitle(int resId) {
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(resId);
    }

    public void setTitle(String title) {
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText(title);
    }

    /**
     * Restyles every tab so the tab at position shows as selected (white text on blue) and the
     * rest as unselected (blue text on white), with rounded ends only on the first and last tab.
     * Example with 3 tabs and position 1: tab 0 gets the white left-corner background, tab 1 the
     * blue no-corner one and tab 2 the white right-corner one. With fewer than 2 titles it returns
     * at once.
     */
    public void changeText(int position) {
        if (mTxtTitles.length < 2) {
            return;
        }
        // Two tabs have no middle tab, so each one is either the left end or the right end.
        if (mTxtTitles.length == 2) {
            for (int i = 0; i < mTxtTitles.length; i++) {
                if (position == i) {
                    ((TextView) mTxtContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.common_white));
                    if (position == 0) {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.blue_left_cornor_selector);
                    } else {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.blue_right_cornor_selector);
                    }
                } else {
                    ((TextView) mTxtContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.blue_normal));
                    if (i == 0) {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.white_left_cornor_selector);
                    } else {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.white_cornor_selector);
                    }
                }
            }
        } else {
            for (int i = 0; i < mTxtTitles.length; i++) {
                if (position == i) {
                    ((TextView) mTxtContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.common_white));
                    if (position == 0) {
                        ((TextView) mTxtContent.getChildAt(0)).setBackgroundResource(R.drawable.blue_left_cornor_selector);
                    } else if (position == mTxtTitles.length - 1) {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.blue_right_cornor_selector);
                    } else {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.blue_no_cornor_selector);
                    }
                } else {
                    ((TextView) mTxtContent.getChildAt(i)).setTextColor(getResources().getColor(R.color.blue_normal));
                    if (i == 0) {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.white_left_cornor_selector);
                    } else if (i == mTxtTitles.length - 1) {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.white_right_cornor_selector);
                    } else {
                        ((TextView) mTxtContent.getChildAt(i)).setBackgroundResource(R.drawable.white_blue_no_cornor_selector);
                    }
                }
            }
        }
    }

    /**
     * Builds one TextView per title with width 0 and weight 1, so the tabs share the row equally.
     * Initial styling shows tab 0 as selected, using the same corner rules as changeText.
     */
    private void createTabItem() {
        for (int i = 0; i < mTxtTitles.length; i++) {
            TextView view = new TextView(this);
            view.setText(mTxtTitles[i]);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            view.setLayoutParams(params);
            view.setTextColor(getResources().getColor(R.color.common_black_word));
            view.setSingleLine(true);
            // getDimension already returns pixels, so the unit is PX to stop the size being scaled
            // a second time.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                    getResources().getDimension(R.dimen.normal_text_size));
            view.setPadding(getResources().getDimensionPixelSize(R.dimen.dip8), getResources()
                    .getDimensionPixelSize(R.dimen.dip4), getResources().getDimensionPixelSize(R.dimen.dip8),
                    getResources().getDimensionPixelSize(R.dimen.dip4));
            view.setGravity(Gravity.CENTER);
            if (mTxtTitles.length > 2) {
                if (i == 0) {
                    view.setTextColor(getResources().getColor(R.color.white_normal));
                    view.setBackgroundResource(R.drawable.blue_left_cornor_selector);
                } else if (i == mTxtTitles.length - 1) {
                    view.setTextColor(getResources().getColor(R.color.blue_normal));
                    view.setBackgroundResource(R.drawable.white_right_cornor_selector);
                } else {
                    view.setTextColor(getResources().getColor(R.color.blue_normal));
                    view.setBackgroundResource(R.drawable.white_blue_no_cornor_selector);
                }
            } else if (mTxtTitles.length == 2) {
                if (i == 0) {
                    view.setTextColor(getResources().getColor(R.color.white_normal));
                    view.setBackgroundResource(R.drawable.blue_left_cornor_selector);
                } else {
                    view.setTextColor(getResources().getColor(R.color.blue_normal));
                    view.setBackgroundResource(R.drawable.white_cornor_selector);
                }
            } else {
                // A single tab is drawn with corners on both sides.
                view.setTextColor(getResources().getColor(R.color.white_normal));
                view.setBackgroundResource(R.drawable.blue_cornor_selector);
            }
            // Copied into a final local so the click listener captures this tab's index rather
            // than the loop variable.
            final int position = i;
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(position);
                }
            });
            mTxtContent.addView(view);
        }
    }

    private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Restyles first and then notifies subclasses, so the hook sees the tabs already
            // updated.
            changeText(position);
            onPageScroll(position);
        }
    }

    /**
     * Supplies pages to the ViewPager. listClass gives the fragment class for each position, and
     * argList, when set, gives the setter calls for that position.
     */
    public class TabFragmentPagerAdapter<T> extends FragmentStatePagerAdapter {

        List<Class<? extends Fragment>> listClass;

        Map<Integer, Map<String, T>> argList;

        public TabFragmentPagerAdapter(FragmentManager fm, List<Class<? extends Fragment>> list) {
            super(fm);
            listClass = list;
        }

        public TabFragmentPagerAdapter(FragmentManager fm, List<Class<? extends Fragment>> list,
                Map<Integer, Map<String, T>> args) {
            super(fm);
            listClass = list;
            argList = args;
        }

        @Override
        public Fragment getItem(int position) {
            // Once a position's fragment exists in the activity-level cache it is returned
            // directly, without being rebuilt or reconfigured.
            Fragment child = mFragmentList.get(position);
            try {
                if (child == null) {
                    Class<? extends Fragment> tempClass = listClass.get(position);
                    // Needs a public no-argument constructor. If instantiation fails, the
                    // exception is printed and null is returned, and nothing is cached.
                    child = tempClass.newInstance();
                    if (argList != null) {
                        Map<String, T> map = argList.get(position);

                        if (map != null && map.size() != 0) {
                            Iterator<Map.Entry<String, T>> it = map.entrySet().iterator();
                            while (it.hasNext()) {
                                Map.Entry<String, T> temp = it.next();
                                String key = temp.getKey();
                                T value = temp.getValue();

                                try {
                                    // Each key names a public method on the fragment class, looked
                                    // up by the value's runtime class. The parameter type must
                                    // match exactly, so an Integer value finds a method taking
                                    // Integer but not one taking int. A failed lookup or call is
                                    // printed and skipped, and the remaining setters still run.
                                    Method method = tempClass.getMethod(key, value.getClass());
                                    try {
                                        method.invoke(child, value);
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
                    }
                    // Cached only after all setters have run, so a later call for this position
                    // gets the configured instance.
                    mFragmentList.put(position, child);
                }
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            return child;
        }

        @Override
        public int getCount() {
            // The page count follows the class list, which addViews has checked holds one entry
            // per title.
            return listClass.size();
        }
    }
}
