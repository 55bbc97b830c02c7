/*
 * Carries a logistics company's integer code and its name. The no-argument constructor leaves Code
 * at 0 and Name null until the setters are called.
 */
package com.mz.mall.enterprise.postorder;

import com.mz.platform.base.BaseBean;

/**
 * 物流公司bean
 */
public class LogisticsCompanyBean extends BaseBean {
    private static final long serialVersionUID = 1L;
    /** 物流公司编码 */
    private int Code;
    /** 物流公司名称 */
    private String Name;

    public LogisticsCompanyBean() {
    }

    public int getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public void setCode(int code) {
        Code = code;
    }

    public void setName(String name) {
        Name = name;
    }

}
