/*
 * Callback the banner adapter calls when a banner page is tapped.
 */
package com.fendenix.advert.main.home;

public interface BannerClickListener {
    void onBannerClick();
}
