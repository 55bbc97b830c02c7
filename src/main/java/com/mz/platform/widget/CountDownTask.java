/*
 * Runs a countdown on the button's handler. Each run shows the text for the current count and then
 * decrements it, reposting itself one second later until the count drops below zero.
 */
package com.mz.platform.widget;

class CountDownTask implements Runnable {

    private int remaining;
    final CountDownButton button;

    public CountDownTask(CountDownButton btn, int secs) {
        this.button = btn;
        remaining = secs;
    }

    public int getRemaining() {
        return remaining;
    }

    public void run() {

        String text = button.getCountDownText(remaining);
        button.setText(text);

        // With secs 3 the button shows 3, 2, 1 and 0, and the finish listener fires in the same
        // run that shows 0.
        if (--remaining < 0) {
            button.handler.removeCallbacks(this);
            if (button.finishListener != null) {
                button.finishListener.onFinish();
            }
        } else {
            button.handler.postDelayed(this, 1000);
        }
    }
}
