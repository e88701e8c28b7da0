/*
 * Stand-in for the afinal library, which no registry serves: the members this app calls, written from its callers.
 * AjaxCallBack receives the steps of one FinalHttp.post, all on the main thread:
 * onStart, onLoading, then onSuccess(body text) or onFailure(throwable, HTTP status or 0, message).
 */
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {

	public void onStart() {
	}

	/** count: length of the reply body (bytes), current: bytes read so far. */
	public void onLoading(long count, long current) {
	}

	public void onSuccess(T t) {
	}

	/** errorNo: the HTTP status for a status of 300 or more, 0 for an I/O error. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
