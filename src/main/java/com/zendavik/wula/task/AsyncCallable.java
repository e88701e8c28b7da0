/*
 * Contract for a long-running job that reports through callback on success or errorcallback with
 * an Exception.
 */
package com.zendavik.wula.task;

/**
 * 耗时的任务接口 任务完成后运行Callback的回调的onCallback方法 如果执行出错,运行错误回调的onCallback方法
 */
public interface AsyncCallable<T> {
	void call(Callback<T> callback, Callback<Exception> errorcallback);
}
