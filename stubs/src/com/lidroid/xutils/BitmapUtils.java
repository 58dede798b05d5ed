// Small working replacement for xUtils 2's BitmapUtils (com.lidroid.xutils), written from the app's calls:
// loads http(s) URLs or file paths off the main thread, keeps decoded bitmaps in a small memory cache.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BitmapUtils {

	private static final ExecutorService POOL = Executors.newFixedThreadPool(3, r -> {
		Thread t = new Thread(r, "BitmapUtils");
		t.setDaemon(true);
		return t;
	});
	private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(
			(int) (Runtime.getRuntime().maxMemory() / 8)) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/** 每个 View 最后一次请求的地址 (只在主线程访问), 防止复用的 View 显示旧图 */
	private static final Map<View, String> CURRENT = new WeakHashMap<View, String>();

	private final Context context;
	private int loadingImage, loadFailedImage;
	private Bitmap.Config bitmapConfig;

	public BitmapUtils(Context context) {
		this.context = context;
	}

	public void configDefaultLoadingImage(int resId) {
		loadingImage = resId;
	}

	public void configDefaultLoadFailedImage(int resId) {
		loadFailedImage = resId;
	}

	public void configDefaultBitmapConfig(Bitmap.Config config) {
		bitmapConfig = config;
	}

	public <T extends View> void display(T container, String uri) {
		display(container, uri, null);
	}

	public <T extends View> void display(final T container, final String uri, final BitmapLoadCallBack<T> callBack) {
		CURRENT.put(container, uri);
		if (uri == null || uri.length() == 0) {
			done(container, uri, null, null, callBack);
			return;
		}
		final String key = uri + "#" + bitmapConfig;
		// Only this memory cache exists, so every miss fetches the source again. xUtils also keeps
		// downloaded images in a disk cache.
		Bitmap cached = CACHE.get(key);
		if (cached != null) {
			done(container, uri, cached, BitmapLoadFrom.MEMORY_CACHE, callBack);
			return;
		}
		setImage(container, loadingImage, null);
		final Handler main = new Handler(Looper.getMainLooper());
		POOL.execute(() -> {
			Bitmap bitmap = null;
			try {
				bitmap = load(uri);
			} catch (Exception e) {
				android.util.Log.w("BitmapUtils", uri + ": " + e);
			}
			if (bitmap != null)
				CACHE.put(key, bitmap);
			final Bitmap result = bitmap;
			main.post(() -> {
				if (uri.equals(CURRENT.get(container)))
					done(container, uri, result, BitmapLoadFrom.URI, callBack);
			});
		});
	}

	private Bitmap load(String uri) throws Exception {
		InputStream in;
		if (uri.startsWith("http://") || uri.startsWith("https://")) {
			HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			if (conn.getResponseCode() / 100 != 2) {
				conn.disconnect();
				return null;
			}
			in = conn.getInputStream();
		} else {
			in = new FileInputStream(uri.startsWith("file://") ? uri.substring(7) : uri);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream i = in) {
			byte[] buf = new byte[8192];
			for (int n; (n = i.read(buf)) > 0;)
				out.write(buf, 0, n);
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (bitmapConfig != null)
			opts.inPreferredConfig = bitmapConfig;
		// The image is decoded at full size. xUtils scales it down to a maximum size, which by
		// default is taken from the screen.
		return BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size(), opts);
	}

	/** bitmap 为 null 表示失败 */
	private <T extends View> void done(T container, String uri, Bitmap bitmap, BitmapLoadFrom from,
			BitmapLoadCallBack<T> callBack) {
		if (callBack == null) {
			setImage(container, loadFailedImage, bitmap);
		} else if (bitmap != null) {
			callBack.onLoadCompleted(container, uri, bitmap, new BitmapDisplayConfig(), from);
		} else {
			callBack.onLoadFailed(container, uri,
					loadFailedImage == 0 ? null : context.getDrawable(loadFailedImage));
		}
	}

	/** 有 bitmap 时显示它, 否则显示资源 resId (0 表示不改) */
	private void setImage(View view, int resId, Bitmap bitmap) {
		if (bitmap == null && resId == 0)
			return;
		if (view instanceof ImageView) {
			if (bitmap != null)
				((ImageView) view).setImageBitmap(bitmap);
			else
				((ImageView) view).setImageResource(resId);
		} else if (bitmap != null) {
			view.setBackground(new BitmapDrawable(context.getResources(), bitmap));
		} else {
			view.setBackgroundResource(resId);
		}
	}
}
