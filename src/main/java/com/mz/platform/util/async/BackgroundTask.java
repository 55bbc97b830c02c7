/*
 * Runs one piece of work off the main thread and reports progress and the outcome back on the main
 * looper through one shared MainThreadHandler. executeOnExecutor calls onPreExecute on the calling
 * thread, stores the parameters in the worker, and submits the FutureTask wrapped in a
 * PriorityRunnable. The worker marks the task started, calls doInBackground and posts its result.
 * If the future is cancelled before the worker starts, done() posts a null result instead, so
 * finish is reached either way. finish then picks onFinish for cancelled tasks and onPostExecute
 * otherwise.
 */
package com.mz.platform.util.async;

import com.mz.platform.util.LogUtils;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A helper utility class for performing asynchronous tasks in the background.
 */
public abstract class BackgroundTask<Params, Progress, Result> {
	/**
	 * Shared by every task, so all completion and progress callbacks arrive on the main thread's
	 * looper.
	 */
	private static final MainThreadHandler mainHandler = new MainThreadHandler();

	public static final Executor executor = new PriorityExecutor();

	@SuppressWarnings("rawtypes")
	private Priority priority;

	private volatile boolean executed = false;

	private final AtomicBoolean cancelled = new AtomicBoolean();
	/**
	 * Set by the worker as its first step, and read by dispatchResult so that a task which
	 * actually ran does not post its result a second time.
	 */
	final AtomicBoolean started = new AtomicBoolean();

	private final TaskCallable<Params, Result> worker = new TaskCallable<Params, Result>() {
		@Override
		public Result call() {
			started.set(true);
			// Lowers the pool thread's scheduling priority before the user work runs.
			android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
			return postResult(doInBackground(params));
		}
	};

	@SuppressWarnings("rawtypes")
	private final FutureTask<Result> future = new FutureTask<Result>(worker) {
		@Override
		protected void done() {
			try {
				// For a task that ran, the result was already posted from call(), so
				// dispatchResult does nothing; a cancellation before start ends up posting null.
				dispatchResult(get());
			} catch (InterruptedException e) {
				LogUtils.error("", e.getMessage());
			} catch (ExecutionException e) {
				throw new RuntimeException("An error occured while executing doInBackground()", e.getCause());
			} catch (CancellationException e) {
				dispatchResult(null);
			}
		}
	};

	private void dispatchResult(Result result) {
		if (!started.get())
			postResult(result);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private Result postResult(Result result) {
		mainHandler.obtainMessage(MainThreadHandler.TASK_FINISHED, new TaskMessage(this, result)).sendToTarget();
		return result;
	}

	@SuppressWarnings("rawtypes")
	final void finish(Result result) {
		if (isCancelled()) {
			onFinish(result);
		} else {
			onPostExecute(result);
		}
	}

	@SuppressWarnings("unchecked")
	public final BackgroundTask<Params, Progress, Result> executeOnExecutor(Executor exec, Params... params) {
		// A second call on the same instance throws, so each task can be executed once.
		if (executed)
			throw new IllegalStateException("Cannot execute task: the task is already executed.");

		executed = true;

		onPreExecute();

		worker.params = params;
		exec.execute(new PriorityRunnable(priority, future));

		return this;
	}

	public void cancel() {
		cancel(true);
	}

	protected void onPostExecute(Result result) {
	}

	public final boolean cancel(boolean mayInterruptIfRunning) {
		// The flag is set before the future is cancelled, so a finish that arrives afterwards
		// takes the onFinish path even when doInBackground already returned a value.
		cancelled.set(true);
		return future.cancel(mayInterruptIfRunning);
	}

	protected void onPreExecute() {
	}

	protected void onFinish(Result result) {
		onCancelled();
	}

	protected void onProgressUpdate(Progress... values) {
	}

	protected abstract Result doInBackground(Params... params);

	protected void onCancelled() {
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	protected final void publishProgress(Progress... values) {
		// Progress published after cancel is dropped instead of being queued to the main thread.
		if (!isCancelled()) {
			mainHandler.obtainMessage(MainThreadHandler.ON_PROGRESS_UPDATE, new TaskMessage(this, values)).sendToTarget();
		}
	}

	public final boolean isCancelled() {
		return cancelled.get();
	}

}
