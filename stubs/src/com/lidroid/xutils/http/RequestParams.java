// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.http;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** 参数按添加顺序保存; 值为 null 时按空串发送 */
public class RequestParams {

	public final List<String[]> query = new ArrayList<String[]>();
	public final List<Object[]> body = new ArrayList<Object[]>();

	public void addQueryStringParameter(String name, String value) {
		query.add(new String[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, String value) {
		body.add(new Object[] { name, value == null ? "" : value });
	}

	public void addBodyParameter(String name, File file) {
		body.add(new Object[] { name, file });
	}
}
