package com.fendenix.advert.widget;

/**
 * Told when BACK is pressed in an EditTextPreIme, before the input method takes it.
 */
public interface BackKeyListener {
    void onBackKey();
}
