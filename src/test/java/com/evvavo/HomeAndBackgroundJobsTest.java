/*
 * Robolectric tests for what happens around the home screen: a second start of the application
 * process, crash reports, the daily reminder service, the version check, the first-start guide,
 * the home tab's content and banners, and the shop tab. Most tests drive real screens through
 * helpers inherited from AppTestBase and the server that base class holds. clockAt moves the JVM
 * default time zone so the wall clock reads a chosen time while the real instant stays the same.
 * reset puts back that zone and a static guide flag after every test, because both outlive a
 * single test.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.ui.Home2UI;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.home.WebpageLinkUI;
import com.evvavo.ui.vip.alarm.AlarmService;
import com.evvavo.utils.Constants;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** Issue 6: process start, crash report, 08:00 reminder, version check, first start, home page, banners, shop. */
public class HomeAndBackgroundJobsTest extends AppTestBase {
	/**
	 * Captured once when the class loads, before any test calls clockAt, so reset can always put
	 * back the real zone.
	 */
	private static final TimeZone ZONE = TimeZone.getDefault();

	@After
	public void reset() {
		// A static field, so a value set by one test's guide screen would otherwise carry into the
		// next test in the same JVM.
		Home2UI.isRegister = false;
		// clockAt changes the JVM-wide default zone; without this, later tests would format and
		// compare times in a shifted zone.
		TimeZone.setDefault(ZONE);
	}

	/** The process starts again, now with the SD card mounted (Robolectric's storage starts "removed"). */
	private static MyApplication restartWithCard() {
		// Set before onCreate so the start-up code sees a mounted card and creates its folders
		// under it.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
		// Runs onCreate a second time on the same Application object to act as a new process
		// start; the test then checks what this second start leaves behind.
		app.onCreate();
		return app;
	}

	/** The device's wall clock reads hh:mm:30 now (its time zone is moved, the instant stays). */
	private static void clockAt(int hour, int minute) {
		long day = AlarmManager.INTERVAL_DAY;
		// Offset in ms that makes UTC now plus the offset land on hour:minute:30; floorMod drops
		// whole days and keeps the result in [0, day). Example: for 08:00 the target is 28,830,000
		// ms, and if UTC now is 10:00:00 into its day (36,000,000), off = floorMod(-7,170,000,
		// 86,400,000) = 79,230,000.
		long off = Math.floorMod((hour * 60 + minute) * 60000L + 30000 - System.currentTimeMillis(), day);
		// Offsets above half a day are made negative, so the zone stays within plus or minus 12 h
		// and fits in an int: 79,230,000 becomes -7,170,000, and 10:00:00 UTC minus 1:59:30 reads
		// 08:00:30. The 30 s margin keeps the minute from changing while the test runs.
		TimeZone.setDefault(new SimpleTimeZone((int) (off > day / 2 ? off - day : off), "clock"));
	}

	/** The home tab once its server data is in. */
	private static HomeUI loadedHome() {
		HomeUI home = home();
		ViewPager books = (ViewPager) home.findViewById(R.id.home_book_vp);
		// The book pager and the article list are both filled only after server replies, so the
		// helper waits on both before handing the screen back.
		waitFor("home data", () -> books.getAdapter() != null && ((ListView) home.findViewById(R.id.mlv_home_consult)).getCount() > 0);
		settle();
		return home;
	}

	/** The screen {@code from} started last is {@code cls}; returns its Intent. */
	private static Intent started(Activity from, String cls) {
		// Consumes the next started Intent; if no screen was started this is null and the next
		// line throws.
		Intent i = shadowOf(from).getNextStartedActivity();
		// The greedy pattern strips everything up to the last dot, so a full class name and a
		// short name with a leading dot both reduce to the bare class name.
		assertEquals(cls, i.getComponent().getShortClassName().replaceFirst(".*\\.", ""));
		return i;
	}

	/** Texts of the TextViews with this id on the pages a pager has built so far. */
	private static String texts(ViewGroup pager, int id) {
		StringBuilder b = new StringBuilder();
		// A ViewPager holds only the pages it has built, the current one and its neighbours, so
		// text on pages not yet built is absent.
		for (int i = 0; i < pager.getChildCount(); i++) {
			// Every built page must contain a view with this id or this throws; the separator
			// keeps texts of adjacent pages from joining into false matches.
			b.append(((TextView) pager.getChildAt(i).findViewById(id)).getText()).append('|');
		}
		return b.toString();
	}

	@Test
	public void processStartMakesFoldersStartsAlarmAndDropsUnsavedLogin() {
		// Logs in without ticking the remember-password box, which the last assertion relies on.
		login("13800000001", "123456");
		MyApplication app = restartWithCard();
		String card = Environment.getExternalStorageDirectory().toString();
		assertEquals(card, Constants.path);
		assertTrue(new File(card + "/yoga/").isDirectory() && new File(card + "/DCIM/CameraRH/").isDirectory());
		// The restart must have started the reminder service; reading it consumes that
		// started-service record.
		assertEquals(AlarmService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// "记住密码" was not ticked: the user id is dropped at the next start
		assertEquals("", app.getUid());
	}

	@Test
	public void uncaughtExceptionOnAScreenWritesACrashReport() throws Exception {
		restartWithCard();
		loadedHome();
		// This thread has no handler of its own, so its exception goes to the default
		// uncaught-exception handler, which the application is expected to have installed.
		Thread t = new Thread(() -> {
			throw new IllegalStateException("boom");
		});
		t.start();
		// join waits until the handler has run, so the report file exists before the folder is
		// listed.
		t.join();
		// Only files named with the crash- prefix count; exactly one proves a single report for
		// the single exception.
		File[] logs = new File(Constants.path + "/yoga/").listFiles((d, n) -> n.startsWith("crash-"));
		assertEquals(1, logs.length);
		String report = new String(Files.readAllBytes(logs[0].toPath()), "UTF-8");
		// On failure the report text is the message; it must hold the app version and the
		// exception line.
		assertTrue(report, report.contains("version=1.0") && report.contains("IllegalStateException: boom"));
	}

	@Test
	public void alarmAtEightPostsSignInReminderThatOpensTabs() throws Exception {
		// The clock is set before the service starts, so the service schedules relative to local
		// 08:00.
		clockAt(8, 0);
		Context app = RuntimeEnvironment.getApplication();
		// Builds the service from the Intent recorded for the started service and runs
		// onStartCommand with flags 0 and start id 1.
		Robolectric.buildService(AlarmService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
				.getNextScheduledAlarm();
		// %tT formats in the default zone that clockAt set, so this checks local wall-clock time;
		// with the next line the alarm repeats daily at 08:00.
		assertEquals("08:00:00", String.format("%tT", alarm.getTriggerAtMs()));
		assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// delivered at 07:59 the reminder is not posted
		clockAt(7, 59);
		// Fires the alarm's PendingIntent by hand; delivered at 07:59 it must post nothing, so the
		// time check happens at delivery and not only at scheduling.
		alarm.operation.send();
		settle();
		assertEquals(0, shadowOf(nm).size());
		clockAt(8, 0);
		alarm.operation.send();
		settle();
		// Index 0 is the first posted notification, which exists only after the 08:00 delivery.
		Notification n = shadowOf(nm).getNotification(0);
		assertEquals("静心宝贝提醒您签到了!", shadowOf(n).getContentText());
		// Starts the screen the notification's content intent names; it must open on the home tab.
		TabUI tabs = launch(TabUI.class, shadowOf(n.contentIntent).getSavedIntent());
		assertEquals("home", tabs.getTabHost().getCurrentTabTag());
	}

	@Test
	public void alarmStartedAfterEightIsSetForTheNextMorning() {
		// At 15:00 today's 08:00 has already passed.
		clockAt(15, 0);
		Context app = RuntimeEnvironment.getApplication();
		Robolectric.buildService(AlarmService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
				.create().startCommand(0, 1);
		long at = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm().getTriggerAtMs();
		assertEquals("08:00:00", String.format("%tT", at));
		long wait = at - System.currentTimeMillis();
		// A trigger that reads 08:00 and lies less than a day ahead can only be tomorrow morning;
		// today's 08:00 would give a negative wait.
		assertTrue("fires in " + wait + " ms", wait > 0 && wait < AlarmManager.INTERVAL_DAY);
	}

	@Test
	public void versionCheckToastsSameVersionAndOffersNewerOne() {
		// On this first launch the server reports the app's own version, so only the up-to-date
		// toast is expected.
		launch(TabUI.class, new Intent());
		waitFor("version toast", () -> "当前版本为最新版本，版本号为1.0".equals(toast()));

		// Raising the server's version makes the second launch show the upgrade dialog instead.
		server.setAndroidNo(1.1f);
		TabUI tabs = launch(TabUI.class, new Intent());
		waitFor("upgrade dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("版本升级", shadowOf(dialog).getTitle());
		// The positive button must hand a view Intent for the download page to the system rather
		// than open an in-app screen.
		click(dialog.getButton(AlertDialog.BUTTON_POSITIVE));
		Intent view = shadowOf((Activity) tabs).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("http://127.0.0.1:8866/shop/android.html", view.getDataString());
	}

	@Test
	public void offlineStartToastsAndLoadsNothing() {
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the app see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		HomeUI home = home();
		assertEquals("请检查网络连接是否正常", toast());
		// Offline, neither the version dialog nor banner data may appear.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertNull(((ViewPager) home.findViewById(R.id.vp_home)).getAdapter());
	}

	@Test
	public void registerChoiceOnLastGuidePageOpensPersonalCentreFirst() {
		Home2UI guide = launch(Home2UI.class, new Intent());
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_home2);
		// The register choice sits on item 3 of the guide pager.
		pager.setCurrentItem(3);
		settle();
		click(shown(pager, R.id.tv_home2_vp_item_register));
		// Choosing register must open the tab screen on the vip tab with its radio button checked.
		TabUI tabs = next(guide, TabUI.class);
		assertEquals("vip", tabs.getTabHost().getCurrentTabTag());
		assertTrue(((RadioButton) tabs.findViewById(R.id.rb_tab_vip)).isChecked());
	}

	/** Issue 20: the home screen's banner timer stops when the screen is destroyed. */
	@Test
	public void destroyedHomeStopsItsBannerTimer() {
		TabUI tabs = launch(TabUI.class, new Intent());
		HomeUI home = (HomeUI) tabs.getLocalActivityManager().getActivity("home");
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_home);
		waitFor("banners", () -> banners.getAdapter() != null);
		int shown = banners.getCurrentItem();
		// Destroys the tab activity through its hidden performDestroy, which also destroys the
		// home activity it hosts.
		ReflectionHelpers.callInstanceMethod(tabs, "performDestroy");
		assertTrue(home.isDestroyed());
		long end = System.currentTimeMillis() + 6000; // the timer ticks every 5 s
		// Runs pending work in a real-time loop, so a tick still scheduled would have moved the
		// pager before the loop ends.
		while (System.currentTimeMillis() < end) {
			settle();
		}
		// An unchanged item proves no tick moved the pager after destruction.
		assertEquals(shown, banners.getCurrentItem());
	}

	@Test
	public void homePageShowsServerContentAndLinksOn() throws Exception {
		HomeUI home = loadedHome();
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_home);
		RadioGroup dots = (RadioGroup) home.findViewById(R.id.home_dian);
		TextView title = (TextView) home.findViewById(R.id.btn_home_vp_title);
		assertEquals(5, banners.getAdapter().getCount());
		// The dot for banner k sits at child 2k, so after one scroll child 2 is the checked one.
		assertEquals(10, dots.getChildCount()); // a dot and a gap per banner
		assertTrue(((RadioButton) dots.getChildAt(0)).isChecked());
		assertEquals("【视频】晨间流瑜伽", title.getText().toString());
		// Waits for the automatic step from banner 0 to banner 1; the title and the checked dot
		// must follow it.
		waitFor("banner auto-scroll", () -> banners.getCurrentItem() == 1);
		assertEquals("【音乐】冥想音乐", title.getText().toString());
		assertTrue(((RadioButton) dots.getChildAt(2)).isChecked());

		ViewPager videos = (ViewPager) home.findViewById(R.id.vp_home_viedo);
		assertTrue(texts(videos, R.id.home_viedo_item_title).contains("艾扬格瑜伽 第20课"));
		// Switching to recommended refills the same pager, so its built pages must show the
		// recommended list.
		click(home.findViewById(R.id.home_viedo_recommend));
		waitFor("recommended videos", () -> texts(videos, R.id.home_viedo_item_title).contains("哈他瑜伽 第3课"));
		click(videos.getChildAt(0));
		// The video id extra must be v followed by digits.
		assertTrue(started(home, "VideoInfoUI").getStringExtra("vedioID").matches("v\\d+"));

		ViewPager workshops = (ViewPager) home.findViewById(R.id.home_work_space_gv);
		assertEquals(2, workshops.getAdapter().getCount());
		assertTrue(texts(workshops, R.id.home_coach_text_1).contains("武汉巡回工作坊42"));
		// The second image on the first workshop page opens that workshop by its name.
		click(workshops.getChildAt(0).findViewById(R.id.home_coach_img_2));
		assertEquals("杭州巡回工作坊41", started(home, "MasterNameUI").getStringExtra("workName"));

		ListView articles = (ListView) home.findViewById(R.id.mlv_home_consult);
		assertEquals(3, articles.getCount());
		// With a null view, performItemClick still calls the list's item click listener for
		// position 0.
		articles.performItemClick(null, 0, 0);
		assertEquals("k14", started(home, "TheoryNameUI").getStringExtra("knowID"));

		ViewPager books = (ViewPager) home.findViewById(R.id.home_book_vp);
		click(books.getChildAt(0).findViewById(R.id.home_book_img_1));
		assertEquals("b1", started(home, "BookInfoUI").getStringExtra("code"));

		GridView tiles = (GridView) home.findViewById(R.id.mgv_home_title);
		String[] screens = { "VideoUI", "AudioUI", "FineCenterUI", "CoachesTrainingUI", "FamousColumnUI", "FanMusYoga",
				"IntegralExchangeUI", "JobFecruitmentUI" };
		assertEquals(8, tiles.getCount());
		// Tile position i must start screens[i]; performItemClick passes i as both position and
		// id.
		for (int i = 0; i < 8; i++) {
			tiles.performItemClick(null, i, i);
			started(home, screens[i]);
		}
		click(home.findViewById(R.id.home_viedo_more));
		started(home, "VideoUI");
		click(home.findViewById(R.id.home_consult_more));
		started(home, "YogaTheoryUI");
		click(home.findViewById(R.id.home_book_more));
		started(home, "MoreBooksUI");
		click(home.findViewById(R.id.ll_home_workshop));
		// Opening the workshop list from home passes from 1; 0 is what getIntExtra returns when
		// the extra is absent.
		assertEquals(1, started(home, "WorkSpaceUI").getIntExtra("from", 0));
	}

	@Test
	public void bannerOpensItsTargetByType() {
		HomeUI home = loadedHome();
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_home);
		// The three arrays are indexed by banner position; null at index 1 marks the music banner,
		// which must start nothing.
		String[] screens = { "VideoInfoUI", null, "TheoryNameUI", "WebpageLinkUI", "JobRecruitmentImformationUI" };
		String[] extras = { "vedioID", null, "knowID", "content", "zhaoID" };
		String[] values = { "v1", null, "k1", "http://127.0.0.1:8866/shop/", "z1" };
		for (int i = 0; i < 5; i++) {
			// The existing comment applies: setting the item now builds the page so it can be
			// clicked at once.
			banners.setCurrentItem(i); // builds the page at once; the 5 s auto-scroll waits for the looper
			// Banner pages carry their position as view tag, which is how the current page is
			// found.
			click(banners.findViewWithTag(i));
			if (screens[i] == null) {
				assertNull("music banner opens nothing", shadowOf(home).getNextStartedActivity());
			} else {
				Intent intent = started(home, screens[i]);
				assertEquals(values[i], intent.getStringExtra(extras[i]));
				if (i == 3) {
					// For the web-link banner the content extra must also be the URL the web
					// screen loads.
					WebpageLinkUI web = launch(WebpageLinkUI.class, intent);
					assertEquals(values[i], shadowOf((WebView) web.findViewById(R.id.wv_web_link)).getLastLoadedUrl());
				}
			}
		}
	}

	@Test
	public void shopTabLoadsShopFollowsLinksAndBackWalksBack() {
		TabUI tabs = launch(TabUI.class, new Intent());
		click(tabs.findViewById(R.id.rb_tab_paypal));
		// The shop screen is the child activity the tab host keeps under the tag paypal.
		Activity shop = tabs.getLocalActivityManager().getActivity("paypal");
		WebView web = (WebView) shop.findViewById(R.id.wv_paypal);
		assertEquals("http://127.0.0.1:8866/shop/", shadowOf(web).getLastLoadedUrl());
		// true means the client handled the link itself, and it must load it in the same WebView.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://127.0.0.1:8866/shop/mats.html"));
		assertEquals("http://127.0.0.1:8866/shop/mats.html", shadowOf(web).getLastLoadedUrl());
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		// The first back press steps back in the WebView's history to the shop root.
		shop.dispatchKeyEvent(back);
		assertEquals("http://127.0.0.1:8866/shop/", shadowOf(web).getLastLoadedUrl());
		// With no history left, back asks for a second press instead of leaving.
		shop.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", toast());
	}
}
