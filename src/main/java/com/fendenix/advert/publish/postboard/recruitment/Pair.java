/*
 * Plain data holder pairing a display text with its code.
 */
package com.fendenix.advert.publish.postboard.recruitment;

import com.mz.platform.base.BaseBean;

public class Pair extends BaseBean {
    public String Text;
    public String Code;
}
