package com.fendenix.advert.widget;

/**
 * Told when a CustomScrollView scrolls past an edge: 1 at the top, 2 at a vertical bound, 3
 * otherwise.
 */
public interface OverScrollListener {
    void onOverScroll(int where);
}
