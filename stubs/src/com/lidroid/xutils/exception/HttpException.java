// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.exception;

/**
 * Holds no exception code, unlike xUtils 2's HttpException, which can carry the HTTP status as its
 * exception code.
 */
public class HttpException extends Exception {

	public HttpException(String msg, Throwable cause) {
		super(msg, cause);
	}
}
