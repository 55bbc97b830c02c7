package com.mz.platform.util;

/**
 * 显示下载进度值
 *
 */
public interface ProgressCallback {

    /**
     * 确定是否继续进行
     * @param output
     * @param total
     * @return true if should continue; otherwise false
     */
    boolean shouldContinue(int output, int total);
}
