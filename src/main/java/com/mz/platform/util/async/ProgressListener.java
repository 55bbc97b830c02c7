package com.mz.platform.util.async;

/**
 * 读写进度的监听，返回false时停止读写
 */
public interface ProgressListener {
	boolean onProgress(long total, long current, boolean force);
}
