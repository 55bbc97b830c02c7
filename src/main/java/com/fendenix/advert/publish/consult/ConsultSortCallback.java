package com.fendenix.advert.publish.consult;

/**
 * 选项确认回调接口
 */
public interface ConsultSortCallback {
    /**
     * 选中的类型
     */
    void onOptionSelected(int selectedType);
}
