package com.fendenix.widget.slidingmenu;

import android.view.View;
import android.view.ViewGroup;

/**
 * SlidingActivityBase
 * 
 */
public interface SlidingActivityBase {

    /**
     * Set the behind view content to an explicit layoutResID.
     *
     * @param layoutResID The layoutResID to use for the content view.
     */
    public void setBehindContentView(int layoutResID);

    /**
     * Set the behind view content to an explicit view. This view is placed directly into the behind frame.
     *
     * @param view The desired content to display.
     */
    public void setBehindContentView(View view);

    /**
     * Set the behind view content to the one provided and apply layout params
     *
     * @param v
     * @param params
     */
    public void setBehindContentView(View v, ViewGroup.LayoutParams params);

    /**
     * Sets whether a SlidingMenu toggle should be applied to the action bar.
     *
     * @param slidingActionBarEnabled true if a toggle button should be applied, false
     */
    public void setSlidingActionBarEnabled(boolean slidingActionBarEnabled);
    
    /**
     * Toggle the SlidingMenu. If it is open, it will be closed, and vice versa.
     */
    public void toggle();

    /**
     * Close the SlidingMenu and show the content view.
     */
    public void showContent();

    /**
     * Open the SlidingMenu and show the menu view.
     */
    public void showMenu();

    /**
     * Open the SlidingMenu and show the secondary menu view.
     */
    public void showSecondaryMenu();

    /**
     * Gets the sliding menu.
     *
     * @return the sliding menu
     */
    public SlidingMenu getSlidingMenu();
}
