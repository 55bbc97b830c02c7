/*
 * Delivers task messages on the main looper, choosing by message code between finishing the task
 * and forwarding progress values.
 */
package com.mz.platform.util.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class MainThreadHandler extends Handler {

	static final int TASK_FINISHED = 1;
	static final int ON_PROGRESS_UPDATE = 2;

	MainThreadHandler() {
		super(Looper.getMainLooper());
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void handleMessage(Message msg) {
		TaskMessage taskMsg = (TaskMessage) msg.obj;
		switch (msg.what) {
		case TASK_FINISHED:
			// A finished task posts its single result as the first payload element.
			taskMsg.task.finish(taskMsg.data[0]);
			break;
		case ON_PROGRESS_UPDATE:
			taskMsg.task.onProgressUpdate(taskMsg.data);
			break;
		}
	}

}
