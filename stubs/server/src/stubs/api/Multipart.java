// Part of the stand-in for the app's API server (see ApiServer): reads request parameters and uploaded files.
package stubs.api;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Part of the API server stand-in: request parameters from the query string, url-encoded bodies and
 * multipart/form-data bodies (text fields and files).
 */
final class Multipart {

	/** 上传的文件 */
	static final class Part {
		final String filename;
		final byte[] data;

		Part(String filename, byte[] data) {
			this.filename = filename;
			this.data = data;
		}
	}

	private Multipart() {
	}

	/** a=1&b=2 → fields */
	static void form(String s, Map<String, String> fields) {
		if (s == null || s.isEmpty()) return;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			String k = i < 0 ? kv : kv.substring(0, i), v = i < 0 ? "" : kv.substring(i + 1);
			if (!k.isEmpty()) fields.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
		}
	}

	/** Merges the body into fields by its content type; returns the uploaded files by field name. */
	static Map<String, Part> body(byte[] b, String contentType, Map<String, String> fields) {
		Map<String, Part> files = new LinkedHashMap<>();
		String ct = contentType == null ? "" : contentType.toLowerCase();
		if (ct.startsWith("application/x-www-form-urlencoded")) {
			form(new String(b, StandardCharsets.UTF_8), fields);
		} else if (ct.startsWith("multipart/form-data")) {
			String boundary = attr(contentType, "boundary");
			if (boundary != null) parts(b, ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), fields, files);
		}
		return files;
	}

	private static void parts(byte[] b, byte[] delim, Map<String, String> fields, Map<String, Part> files) {
		byte[] headEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
		int i = indexOf(b, delim, 0);
		while (i >= 0) {
			int start = i + delim.length;
			if (start + 1 < b.length && b[start] == '-' && b[start + 1] == '-') break;
			start += 2;
			int next = indexOf(b, delim, start), he = indexOf(b, headEnd, start);
			if (next < 0 || he < 0 || he > next) break;
			String head = new String(b, start, he - start, StandardCharsets.UTF_8);
			byte[] data = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
			String name = attr(head, "name"), fn = attr(head, "filename");
			if (name != null) {
				if (fn == null) fields.put(name, new String(data, StandardCharsets.UTF_8));
				else if (data.length > 0) files.put(name, new Part(fn, data));
			}
			i = next;
		}
	}

	private static String attr(String head, String key) {
		Matcher m = Pattern.compile("(?:^|[;\\s])" + key + "=\"?([^\";\\r\\n]*)\"?", Pattern.CASE_INSENSITIVE).matcher(head);
		return m.find() ? m.group(1) : null;
	}

	private static int indexOf(byte[] b, byte[] d, int from) {
		outer:
		for (int i = Math.max(0, from); i <= b.length - d.length; i++) {
			for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
			return i;
		}
		return -1;
	}
}
