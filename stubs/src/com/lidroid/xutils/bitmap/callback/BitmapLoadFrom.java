// Small working replacement for xUtils 2 (com.lidroid.xutils), written from the app's calls.
package com.lidroid.xutils.bitmap.callback;

/**
 * xUtils 2's BitmapLoadFrom also has DISK_CACHE, which this stub lacks.
 */
public enum BitmapLoadFrom {
	MEMORY_CACHE, URI
}
