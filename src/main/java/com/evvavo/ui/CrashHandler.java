/*
 * Records any uncaught exception to a timestamped log file and then passes it on to whichever
 * handler was installed before. A single shared instance is installed by init, which may be called
 * many times, and setPath supplies the base directory that saveCrashInfo joins with
 * Constants.YOGA. Failures while writing the log are caught and printed, so the earlier handler
 * still gets the exception.
 */
package com.evvavo.ui;

import android.content.Context;
import android.os.Build;

import com.evvavo.utils.AppUtils;
import com.evvavo.utils.Constants;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 全局异常处理: 把崩溃信息写到 path/yoga/ 下, 再交给原来的处理器
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler defaultHandler;
	private Context context;
	private String path;

	private CrashHandler() {
	}

	public static synchronized CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 每个页面都会调用, 只注册一次
	 */
	public void init(Context context) {
		this.context = context.getApplicationContext();
		// The identity check keeps the handler from capturing itself as defaultHandler on repeat
		// calls, which would make uncaughtException call itself endlessly.
		if (Thread.getDefaultUncaughtExceptionHandler() != this) {
			defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(ex);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Delegating lets the earlier handler go on with the crash; if none was installed, the
		// method just returns after logging.
		if (defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	private void saveCrashInfo(Throwable ex) throws Exception {
		// One Date feeds both the time line inside the log and the file name, so the two always
		// agree to the second.
		Date now = new Date();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		pw.println("time=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(now));
		pw.println("version=" + AppUtils.getVersionName(context));
		pw.println("model=" + Build.MODEL + " brand=" + Build.BRAND);
		pw.println("android=" + Build.VERSION.RELEASE + " sdk=" + Build.VERSION.SDK_INT);
		ex.printStackTrace(pw);
		pw.close();
		File dir = new File(path + Constants.YOGA);
		dir.mkdirs();
		FileWriter fw = new FileWriter(new File(dir, "crash-"
				+ new SimpleDateFormat("yyyyMMdd-HHmmss", Locale.CHINA).format(now) + ".log"));
		fw.write(sw.toString());
		fw.close();
	}
}
