/*
 * A Callable whose parameter array is filled in before submission.
 */
package com.mz.platform.util.async;

import java.util.concurrent.Callable;

abstract class TaskCallable<Params, Result> implements Callable<Result> {
	Params[] params;
}
