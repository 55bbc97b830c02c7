package com.mz.platform.util.async;

/**
 * 下载任务的状态
 */
public enum TaskState {
	WAITING, STARTED, LOADING, SUCCESS, FAILURE, CANCELLED
}
