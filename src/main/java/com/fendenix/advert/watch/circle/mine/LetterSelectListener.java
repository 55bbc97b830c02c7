/*
 * Reacts to a letter picked in the side index. It shows the letter in the overlay, restarts the
 * one-second hide timer and scrolls the contact list to the matching section.
 */
package com.fendenix.advert.watch.circle.mine;

import android.annotation.SuppressLint;
import android.view.View;

import com.mz.platform.common.activity.LetterChangeListener;

public class LetterSelectListener implements LetterChangeListener {

    final MyCircleContactSearchActivity activity;

    public LetterSelectListener(MyCircleContactSearchActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void onLetterChanged(String letter) {
        // '#' is shown as 'A', which matches the scroll below that sends both to the top.
        if ("#".equals(letter)) {
            activity.overlayView.setText("A");
        } else {
            activity.overlayView.setText(letter.toUpperCase());
        }

        activity.overlayView.setVisibility(View.VISIBLE);
        // Removing the pending hide first means that fast letter changes keep the overlay up until
        // one second after the last one.
        activity.handler.removeCallbacks(activity.hideOverlayTask);
        activity.handler.postDelayed(activity.hideOverlayTask, 1000);

        int selectedPosition = 0;
        if (activity.contacts == null) {
            activity.mStickyListView.setSelectionFromTop(selectedPosition, 0);
        } else {

            if ("A".equals(letter) || "a".equals(letter) || "#".equals(letter)) {
                activity.mStickyListView.setSelectionFromTop(0, 0);
            } else {
                if ("*".equals(letter)) {
                    activity.mStickyListView.setSelectionFromTop(activity.contacts.size() - 1, 0);
                } else {
                    // The first contact whose FirstChar matches the letter, ignoring case, wins;
                    // for example, 'c' over [#, Ann, Carl] lands on index 2. With no match the
                    // list goes to the top.
                    for (int idx = 0; idx < activity.contacts.size(); idx++) {
                        CircleContactFollowBean contact = activity.contacts.get(idx);
                        if (contact.FirstChar != null && contact.FirstChar.equalsIgnoreCase(letter)) {
                            selectedPosition = idx;
                            break;
                        }
                    }

                    activity.mStickyListView.setSelectionFromTop(selectedPosition, 0);
                }
            }
        }
    }

}
