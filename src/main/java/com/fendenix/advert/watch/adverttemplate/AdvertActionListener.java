/*
 * Callback for confirm, submit and reject actions; submit and reject each carry a string.
 */
package com.fendenix.advert.watch.adverttemplate;

public interface AdvertActionListener {
    public void onConfirm();

    public void onSubmit(String submitString);

    public void onReject(String cancelString);
}
