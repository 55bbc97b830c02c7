package com.fendenix.advert.publish.consult;

/**
 * 类型对话框回调函数
 */
public interface ConsultTypeCallback {
    /**
     * 选择类型
     */
    void onConsultSelected(int consultType, String startData, String endDate);
}
