package com.evvavo;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.elsanix.yoga.R;
import com.evvavo.ui.vip.LoginUI;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.api.ApiServer;

/**
 * Runs the app under Robolectric against the API server replacement on 127.0.0.1:8866, started afresh from its
 * seed for each test class.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public abstract class AppTestBase {
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		if (server != null) {
			server.stop();
		}
		server = ApiServer.start(8866);
	}

	private final List<Activity> alive = new ArrayList<>();

	/** Notes every activity the test creates, so that it can be destroyed afterwards. */
	@Before
	public void trackActivities() {
		RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks((ActivityLifecycleCallbacks) Proxy.newProxyInstance(
				getClass().getClassLoader(), new Class<?>[] { ActivityLifecycleCallbacks.class }, (proxy, method, args) -> {
					if (method.getName().equals("onActivityCreated")) {
						alive.add((Activity) args[0]);
					} else if (method.getName().equals("onActivityDestroyed")) {
						alive.remove(args[0]);
					}
					return null;
				}));
	}

	/** Ends the test's screens as the system would, so their timers don't post into the next test. */
	@After
	public void destroyActivities() {
		for (Activity a : new ArrayList<>(alive)) {
			if (a.getParent() == null && !a.isDestroyed()) {
				try {
					ReflectionHelpers.callInstanceMethod(a, "performDestroy");
				} catch (RuntimeException e) {
					// a screen that fails to close must not hide the test's own result
				}
			}
		}
	}

	/** Logs in through LoginUI as the user would (seed user 13800000001 / 123456 is u1). */
	protected static void login(String phone, String pwd) {
		LoginUI login = launch(LoginUI.class, new Intent().putExtra("from", "login"));
		((EditText) login.findViewById(R.id.login_username)).setText(phone);
		((EditText) login.findViewById(R.id.login_pass)).setText(pwd);
		click(login.findViewById(R.id.login));
		waitFor("login", login::isFinishing);
		MyApplication app = (MyApplication) login.getApplication();
		waitFor("points after login", () -> app.getScore() > 0);
	}

	/** Lets the main looper run until the condition holds (replies arrive on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	protected static void settle() {
		for (int i = 0; i < 15; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	protected static <T extends Activity> T launch(Class<T> cls, Intent intent) {
		T activity = Robolectric.buildActivity(cls, intent).setup().get();
		settle();
		return activity;
	}

	/** Opens the activity that {@code from} started last, as the system would. */
	@SuppressWarnings("unchecked")
	protected static <T extends Activity> T next(Activity from, Class<T> expected) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no activity started", intent);
		if (!expected.getName().equals(intent.getComponent().getClassName())) {
			fail("started " + intent.getComponent().getClassName() + ", expected " + expected.getName());
		}
		return launch(expected, intent);
	}

	protected static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	protected static void click(View v) {
		assertNotNull("view to click", v);
		v.performClick();
		settle();
	}

	/** Saves a picture of the activity's window under target/screens/. */
	protected static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
