/*
 * Task that computes a result, may report progress through the listener, and may throw.
 */
package com.zendavik.wula.task;

/**
 * 有进度条的任务接口
 */
public interface ProgressCallable<T> {
	public T call(IProgressListener listener) throws Exception;
}
