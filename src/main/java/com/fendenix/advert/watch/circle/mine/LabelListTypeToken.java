/*
 * Gives Gson the generic type List of LabelInfoBean when LoadLabelsCallback parses the Data field.
 */
package com.fendenix.advert.watch.circle.mine;

import com.google.gson.reflect.TypeToken;
import com.mz.platform.widget.label.LabelInfoBean;

import java.util.List;

class LabelListTypeToken extends TypeToken<List<LabelInfoBean>> {

    final LoadLabelsCallback parent;

    LabelListTypeToken(LoadLabelsCallback parent) {
        this.parent = parent;
    }
}
