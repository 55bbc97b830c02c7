/*
 * Runs submitted runnables on a ThreadPoolExecutor whose work queue is a PriorityTaskQueue, so
 * waiting tasks leave that queue in its order rather than in arrival order.
 */
package com.mz.platform.util.async;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 一个简单的线程池类, 优先级高的任务先执行.
 */
public class PriorityExecutor implements Executor {

	private final static ThreadFactory threadFactory = new ThreadFactory() {
		// Static and shared by every PriorityExecutor, so thread numbers keep counting across
		// pools, for example #1 to #5 and then #6.
		private final AtomicInteger threadNumber = new AtomicInteger(1);
		@Override
		public Thread newThread(Runnable r) {
			return new Thread(r, "PriorityExecutor #" + threadNumber.getAndIncrement());
		}
	};

	private final BlockingQueue<Runnable> queue = new PriorityTaskQueue<Runnable>();
	private final ThreadPoolExecutor pool;

	public PriorityExecutor() {
		this(5);
	}

	public PriorityExecutor(int poolSize) {
		// poolSize core threads, at most 256, with idle threads above the core count kept for one
		// second.
		pool = new ThreadPoolExecutor(poolSize, 256, 1, TimeUnit.SECONDS, queue, threadFactory);
	}

	@Override
	public void execute(Runnable r) {
		pool.execute(r);
	}

}
