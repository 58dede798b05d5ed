// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.http;

/**
 * Holds only the result, while xUtils 2's ResponseInfo also exposes the status code and the
 * response headers.
 */
public class ResponseInfo<T> {

	public T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
