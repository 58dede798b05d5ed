/*
 * Base for Robolectric tests that drive the app's screens as a user would, against an ApiServer on
 * port 8866. Each test's activities are tracked through lifecycle callbacks and destroyed after
 * the test, so leftover timers cannot reach later tests. Every gesture helper (launch, click,
 * itemClick, drag) ends in settle(), which runs posted main-looper work before the next step.
 * Server replies arrive on other threads, so waitFor polls the main looper until a condition
 * holds. Tests chain these: launch or home(), gestures, next() to open whatever was started, and
 * screenshot or shot to record the result.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application.ActivityLifecycleCallbacks;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.HomeUI;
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
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.time.Duration;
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
	/**
	 * Static so that startServer can find the previous class's server and stop it.
	 */
	protected static ApiServer server;

	@BeforeClass
	public static void startServer() {
		// Stopping first frees port 8866 and lets the new server start again from its seed.
		if (server != null) {
			server.stop();
		}
		server = ApiServer.start(8866);
	}

	/**
	 * JUnit makes a new instance per test, so this list holds only the current test's activities.
	 */
	private final List<Activity> alive = new ArrayList<>();

	/** Notes every activity the test creates, so that it can be destroyed afterwards. */
	@Before
	public void trackActivities() {
		// A dynamic proxy handles just the two callbacks needed. Every other interface method also
		// reaches the handler and gets null, which suits these void callbacks.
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
		// The loop walks a copy because performDestroy fires onActivityDestroyed, which removes
		// from alive mid-iteration.
		for (Activity a : new ArrayList<>(alive)) {
			// Activities with a parent, such as tab contents inside TabUI, are skipped, as are
			// ones already destroyed.
			if (a.getParent() == null && !a.isDestroyed()) {
				try {
					// performDestroy is an Activity method that is not public, so it is reached by
					// reflection.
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
		type(login, R.id.login_username, phone);
		type(login, R.id.login_pass, pwd);
		click(login.findViewById(R.id.login));
		// Finishing the screen shows the login reply was handled.
		waitFor("login", login::isFinishing);
		MyApplication app = (MyApplication) login.getApplication();
		// The second wait covers a later reply that sets the app's score. An account whose score
		// stays at zero would time out here.
		waitFor("points after login", () -> app.getScore() > 0);
	}

	/** Lets the main looper run until the condition holds (replies arrive on other threads). */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// The deadline is 10 seconds of wall-clock time. Each round idles the looper before
		// testing, then sleeps 20 ms so other threads can post their replies.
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
		// The wait is fixed at 15 rounds of about 20 ms, so it suits only work that arrives soon.
		// Anything slower needs waitFor.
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
		// setup() takes the activity through create, start, resume and visible.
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
		// Reusing the started intent keeps its extras.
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

	/** TabUI as the launcher starts it; its home tab. */
	protected static HomeUI home() {
		// The home tab's content is looked up by its tag "home".
		return (HomeUI) launch(TabUI.class, new Intent()).getLocalActivityManager().getActivity("home");
	}

	/** Taps HomeUI's tile at this position. */
	protected static void tile(HomeUI home, int position) {
		itemClick((AdapterView<?>) home.findViewById(R.id.mgv_home_title), position);
	}

	/** Taps the row or cell shown at this position. */
	protected static void itemClick(AdapterView<?> list, int position) {
		// getChildAt counts only rows on screen, so position 7 with first visible 5 gives child 2.
		// A row that is off screen yields a null view. The position is also passed as the id.
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, position);
		settle();
	}

	protected static String text(Activity a, int id) {
		return text(a.getWindow().getDecorView(), id);
	}

	protected static String text(View root, int id) {
		// The id must name a TextView in that tree, or the cast or lookup throws.
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static void type(Activity a, int id, String s) {
		type(a.getWindow().getDecorView(), id, s);
	}

	protected static void type(View root, int id, String s) {
		((EditText) root.findViewById(id)).setText(s);
	}

	protected static PopupWindow popup() {
		// This is the latest popup anywhere in the app, so it may belong to an earlier screen.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the collect button and closes the popup that confirms it. */
	protected static void collect(Activity a, int button) {
		click(a.findViewById(button));
		// The popup follows a server reply, so this polls rather than settles.
		waitFor("collected popup", () -> popup() != null && popup().isShowing());
		popup().dismiss();
	}

	/** Fills in and sends the sign-up popup. */
	protected static void signUp(String name, String phone, String wechat) {
		// Callers must already have the sign-up popup showing, since this reads the latest popup's
		// content.
		View pop = popup().getContentView();
		type(pop, R.id.et_artical_introduce_name, name);
		type(pop, R.id.et_artical_introduce_phone, phone);
		type(pop, R.id.et_artical_introduce_wechat, wechat);
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
	}

	/** The view of a FragmentPagerAdapter's page. */
	protected static View page(ViewPager pager, int i) {
		return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
	}

	/** The last visible view with this id on the pages a pager has built. */
	protected static View shown(ViewGroup pager, int id) {
		// Every page child must contain the id, or v is null and this throws. When several pages
		// are visible, the last one wins.
		View shown = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			View v = pager.getChildAt(i).findViewById(id);
			if (v.getVisibility() == View.VISIBLE) {
				shown = v;
			}
		}
		return shown;
	}

	protected static String html(Activity a, int id) {
		// This reads only content given to loadDataWithBaseURL, not a URL load.
		return shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL().data;
	}

	/** A finger drag from y1 to y2 in four moves, then lifted. */
	protected static void drag(View v, int y1, int y2) {
		// All events share down time t and run at 20 ms steps. With y1 600 and y2 100, the moves
		// go to 475, 350, 225 and 100, and the lift comes at t+100. x stays at 100.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, y1, 0));
		for (int i = 1; i <= 4; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, 100, y1 + (y2 - y1) * i / 4, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, y2, 0));
		settle();
	}

	/** Scrolls the list to its end and drags its pull-to-refresh parent up to load the next page. */
	protected static void pullUp(AdapterView<?> list) {
		// Selecting the last row puts the list at its bottom, so the parent treats the upward drag
		// as a request for more.
		list.setSelection(list.getCount() - 1);
		settle();
		drag((View) list.getParent(), 600, 100);
	}

	/** Scrolls the list to its top and drags its pull-to-refresh parent down to reload page 1. */
	protected static void pullDown(AdapterView<?> list) {
		// Selecting row 0 puts the list at its top, so the parent treats the downward drag as a
		// refresh.
		list.setSelection(0);
		settle();
		drag((View) list.getParent(), 100, 600);
	}

	/**
	 * Pulls the list up offline (the pull must end at once), then online (the next page follows, none skipped), then
	 * down (page 1 alone) and up again (paging starts anew after the end). Returns the rows shown with the next page.
	 */
	protected static int pagesOn(AdapterView<?> list, int firstPage) {
		online(false);
		pullUp(list);
		// A scroll of 0 means the pull-to-refresh parent returned to rest with no request in
		// flight.
		assertEquals("pull ended offline", 0, ((View) list.getParent()).getScrollY());
		online(true);
		pullUp(list);
		// The count only needs to exceed the first page here, since the exact count is not yet
		// known.
		waitFor("next page after the offline pull", () -> list.getCount() > firstPage);
		int withNext = list.getCount();
		pullDown(list);
		waitFor("page 1 again", () -> list.getCount() == firstPage);
		pullUp(list);
		// An equal count, rather than a larger one, shows paging restarted at page 2 after the
		// reload.
		waitFor("next page after a pull down", () -> list.getCount() == withNext);
		return withNext;
	}

	/** Takes the device off the network, or puts it back on Wi-Fi. */
	protected static void online(boolean on) {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network reads as offline. Otherwise a connected Wi-Fi network is reported.
		shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
	}

	/** A picture of the screen once its animations have run. */
	protected static void shot(Activity a, String name) throws Exception {
		// idleFor moves the looper clock ahead one second, so delayed posts and animations run
		// before drawing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		screenshot(a, name);
	}

	/** Saves a picture of the activity's window under target/screens/. */
	protected static void screenshot(Activity activity, String name) throws Exception {
		View root = activity.getWindow().getDecorView();
		// A window not yet laid out has size 0, so a 480 by 800 canvas is used instead.
		int w = root.getWidth() > 0 ? root.getWidth() : 480;
		int h = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
