package com.mz.platform.util.async;

/**
 * 请求结果的回调，在主线程中调用。开始时显示进度，成功、失败或取消时关闭进度
 */
public abstract class ResultCallback<T> {
	private String cacheKey;

	public void setCacheKey(String cacheKey) {
		this.cacheKey = cacheKey;
	}

	/**
	 * 两次进度回调之间的最短间隔（毫秒）
	 */
	public long getProgressInterval() {
		return 300;
	}

	public void onStart() {
		onShowProgress();
	}

	public void onSuccess(ApiResponse<T> response) {
		onHideProgress();
		handleResponse(response);
	}

	public void onFailure(int code, String message) {
		onHideProgress();
		onError(code, message);
	}

	public void onCancel() {
		onHideProgress();
	}

	public void onProgress(long total, long current, boolean firstRequest) {
	}

	public void handleResponse(ApiResponse<T> response) {
	}

	public void onError(int code, String message) {
	}

	public void onShowProgress() {
	}

	public void onHideProgress() {
	}
}
