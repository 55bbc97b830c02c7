package com.fendenix.advert.mine.msgcenter;

import com.mz.platform.base.BaseBean;

/**
 * Declares no fields of its own; IndexBean counts platform messages in PlatformMsgCount.
 */
public class PlatformMsgBean extends BaseBean {

    private static final long serialVersionUID = 3021590151398427710L;
}
