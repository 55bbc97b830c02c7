package com.mz.platform.util.async;

/**
 * 带优先级的任务，由{@link PriorityTaskQueue}按优先级排序
 */
class PriorityRunnable extends PrioritizedValue<Runnable> implements Runnable {

	PriorityRunnable(Priority priority, Runnable runnable) {
		super(priority, runnable);
	}

	@Override
	public void run() {
		value.run();
	}
}
