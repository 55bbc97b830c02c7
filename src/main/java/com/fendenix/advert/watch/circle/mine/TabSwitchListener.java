package com.fendenix.advert.watch.circle.mine;

/**
 * Asks the host of a page to show the page of the given class in its place. arg is passed on to
 * that page (the follow search takes 1 for the following list, 2 for the follower list).
 */
public interface TabSwitchListener {
	void onSwitch(Class<?> clazz, int arg);
}
