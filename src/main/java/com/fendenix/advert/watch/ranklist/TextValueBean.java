/*
 * One selectable condition: its display Text and its Value, parsed from JSON by Gson.
 */
package com.fendenix.advert.watch.ranklist;

import com.mz.platform.base.BaseBean;

public class TextValueBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    public String Text;

    public String Value;
}
