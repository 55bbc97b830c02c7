/*
 * Pairs a photo URL with a nested CountAndAmountBean of totals.
 */
package com.fendenix.thankful.bean;

import com.fendenix.base.BaseBean;

public class ThankfulInfoBean extends BaseBean {
    public String PhotoUrl;
    public CountAndAmountBean CountAndAmount;
}
