/*
 * Carries a task and its payload array to the main-thread handler.
 */
package com.mz.platform.util.async;

class TaskMessage<Data> {

	final BackgroundTask task;
	final Data[] data;

	TaskMessage(BackgroundTask task, Data... data) {
		this.task = task;
		this.data = data;
	}

}
