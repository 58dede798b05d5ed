// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.http.client;

/**
 * xUtils 2's HttpMethod also has PUT, DELETE, HEAD and other verbs, while this stub has only GET
 * and POST.
 */
public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
