/*
 * Single-method receiver for a value, used by AsyncCallable for results and for errors.
 */
package com.zendavik.wula.task;

public interface Callback<T> {
	void onCallback(T result);
}
