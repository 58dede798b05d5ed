/*
 * Robolectric tests that walk through the yoga app from its home tab into the retreat centre,
 * coach training, FAQ, famous teachers and workshops, about-us and full-screen photo screens. They
 * check the shown data, sign-up and dial flows, and paged lists through offline pulls, stops and
 * rebuilds. Each test first calls homeAgain, which sets the shared TabUI that later screens are
 * reached from, and then follows intents screen by screen. Where a test must pause, stop or
 * recreate a screen, it rebuilds that screen from the intent the previous screen started, so it
 * owns its ActivityController. The private helpers at the end turn taps, swipes, long presses and
 * pinches into dispatched MotionEvents.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.ui.Home2UI;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.home.coachestraining.CoachesTrainingUI;
import com.evvavo.ui.home.coachestraining.QuestionsUI;
import com.evvavo.ui.home.coachestraining.TeacherUI;
import com.evvavo.ui.home.coachestraining.TrainingUI;
import com.evvavo.ui.home.fine.ChangguanNameUI;
import com.evvavo.ui.home.fine.CoachNameUI;
import com.evvavo.ui.home.fine.FanMusYoga;
import com.evvavo.ui.home.fine.HubeiTrainCenterUI;
import com.evvavo.ui.home.fine.PhotoUI;
import com.evvavo.ui.home.fine.StyleStudentUI;
import com.evvavo.ui.home.fine.TeachersTeamUI;
import com.evvavo.ui.home.fine.VenueIntroductionUI;
import com.evvavo.ui.home.finecenter.FineCenterArrDetailUI;
import com.evvavo.ui.home.finecenter.FineCenterUI;
import com.evvavo.ui.home.master.FamousColumnUI;
import com.evvavo.ui.home.master.MasterNameUI;
import com.evvavo.ui.home.master.WorkSpaceUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

/** Issue 9: retreat centre, coach training, FAQ, teachers and workshops, about us, photos (U10-U15). */
public class CoursesTeachersVenuesJobsTest extends AppTestBase {

	/**
	 * The TabUI reached by the latest homeAgain call; tests that start screens from tabs must call
	 * homeAgain (directly or through firstTeacher) before reading it.
	 */
	private static TabUI tabs;

	/** The app as a user starts it a second time: Home2UI goes straight on to TabUI's home tab. */
	private static HomeUI homeAgain() {
		// The first launch's result is discarded; only the second launch, per the comment above,
		// goes straight on to TabUI.
		launch(Home2UI.class, new Intent());
		tabs = next(launch(Home2UI.class, new Intent()), TabUI.class);
		// The home tab is held by the TabUI's LocalActivityManager under the id "home", so it is
		// fetched from there rather than started.
		return (HomeUI) tabs.getLocalActivityManager().getActivity("home");
	}

	/**
	 * Waits until the adapter holds more than position items and at least one row is laid out,
	 * then clicks that position with no row view and the position as the id, and lets the
	 * resulting work settle.
	 */
	private static void row(AdapterView<?> list, int position) {
		waitFor("rows", () -> list.getCount() > position && list.getChildCount() > 0);
		list.performItemClick(null, position, position);
		settle();
	}

	private static void loaded(Activity a, int id) {
		// A page counts as loaded once the WebView has had loadDataWithBaseURL called; the id must
		// name a WebView or the cast throws.
		waitFor("page of " + a.getClass().getSimpleName(), () -> shadowOf((WebView) a.findViewById(id)).getLastLoadDataWithBaseURL() != null);
	}

	@Test
	public void u10RetreatCentre() throws Exception {
		HomeUI home = homeAgain();
		// Tile 2 of the home screen opens the retreat centre, which is picked up from the tabs
		// activity's started intent.
		tile(home, 2);
		FineCenterUI fine = next(tabs, FineCenterUI.class);
		RadioGroup tabsRow = (RadioGroup) fine.findViewById(R.id.yoga_theory_rg);
		// Five tab buttons are expected once the centre's tab data has arrived.
		waitFor("tabs", () -> tabsRow.getChildCount() == 5);
		// tab 0: the centre's pictures and introduction
		loaded(fine, R.id.chang_guan_name_pictures);
		assertTrue(html(fine, R.id.chang_guan_name_pictures).contains("shop-s1-pic.png"));
		assertTrue(html(fine, R.id.chang_guan_name_introduce).contains("湖北瑜伽培训中心环境安静"));
		// other tabs: their own HTML
		assertTrue(html(fine, R.id.wv_fine_center_reamrk).contains("住宿环境介绍"));
		// tab 2: classes -> MasterNameUI
		click(tabsRow.getChildAt(2));
		AdapterView<?> classes = (AdapterView<?>) fine.findViewById(R.id.fc_mlv);
		// The first class row opens the workshop detail, whose workID is carried in the intent.
		row(classes, 0);
		MasterNameUI master = next(fine, MasterNameUI.class);
		assertEquals("w22", master.getIntent().getStringExtra("workID"));
		// tab 3: arrangements -> FineCenterArrDetailUI
		click(tabsRow.getChildAt(3));
		AdapterView<?> arranges = (AdapterView<?>) fine.findViewById(R.id.kq_mlv);
		row(arranges, 0);
		shot(fine, "u10-2-arranges");
		FineCenterArrDetailUI detail = next(fine, FineCenterArrDetailUI.class);
		loaded(detail, R.id.maseter_name_class);
		assertTrue(html(detail, R.id.maseter_name_class).contains("课程安排第10则正文"));
		click(detail.findViewById(R.id.ll_master_name_apply));
		// The sign-up popup for an arrangement hides its address field.
		assertEquals(View.GONE, popup().getContentView().findViewById(R.id.et_artical_introduce_address).getVisibility());
		shot(detail, "u10-3-signup");
		// A first sign-up succeeds and closes the popup; the identical one below is refused with
		// the toast 2003.
		signUp("周小安", "13912345678", "zxa_wx");
		assertEquals("报名成功", toast());
		assertFalse(popup().isShowing());
		click(detail.findViewById(R.id.ll_master_name_apply));
		signUp("周小安", "13912345678", "zxa_wx");
		assertEquals("2003", toast());
		click(detail.findViewById(R.id.ll_master_name_consult));
		// The consult button starts an ACTION_CALL intent straight away, with no confirm dialog.
		Intent call = shadowOf(detail).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:4000000000", call.getDataString());
	}

	@Test
	public void retreatCentreListsLoadOnAfterOfflinePullsStopsAndRefreshesAndSurviveRecreation() throws Exception {
		tile(homeAgain(), 2);
		// The screen is rebuilt from the intent tabs started, so the test holds its controller and
		// can stop, resume and recreate it.
		ActivityController<FineCenterUI> started = Robolectric.buildActivity(FineCenterUI.class,
				shadowOf((Activity) tabs).getNextStartedActivity()).setup();
		FineCenterUI fine = started.get();
		RadioGroup tabsRow = (RadioGroup) fine.findViewById(R.id.yoga_theory_rg);
		waitFor("tabs", () -> tabsRow.getChildCount() == 5);
		// classes, 21 in pages of 20: a pull offline completes and skips nothing; the end is undone by a pull down
		click(tabsRow.getChildAt(2));
		AdapterView<?> classes = (AdapterView<?>) fine.findViewById(R.id.fc_mlv);
		waitFor("classes", () -> classes.getCount() == 20);
		// pagesOn starts from the 20 rows shown and reports 21, the full list, after the offline
		// and end cases the comment above lists.
		assertEquals(21, pagesOn(classes, 20));
		// arrangements, 10 in pages of 8: the same, and a stop reloads what was shown
		click(tabsRow.getChildAt(3));
		AdapterView<?> arranges = (AdapterView<?>) fine.findViewById(R.id.kq_mlv);
		waitFor("arrangements", () -> arranges.getCount() == 8);
		online(false);
		pullUp(arranges);
		// The parent pull view is back at scroll 0, so the offline pull completed instead of
		// hanging.
		assertEquals(0, ((View) arranges.getParent()).getScrollY());
		online(true);
		pullUp(arranges);
		waitFor("arrangements page 2", () -> arranges.getCount() == 10);
		// After a stop and resume the list is reloaded to the 10 rows it showed, not cut back to
		// the first page of 8.
		started.pause().stop().resume();
		waitFor("arrangements reloaded", () -> arranges.getCount() == 10);
		pullDown(arranges);
		waitFor("arrangements page 1 again", () -> arranges.getCount() == 8);
		pullUp(arranges);
		waitFor("arrangements page 2 again", () -> arranges.getCount() == 10);
		// rebuilt by the system, the introduction tabs keep their HTML
		fine = started.recreate().get();
		ViewPager pager = (ViewPager) fine.findViewById(R.id.yoga_theory_vp);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>";
		// position 1 is the introduction page whose HTML must survive the rebuild.
		View page = fine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
		waitFor("introduction", () -> shadowOf((WebView) page.findViewById(R.id.wv_fine_center_reamrk)).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf((WebView) page.findViewById(R.id.wv_fine_center_reamrk)).getLastLoadDataWithBaseURL().data.contains("住宿环境介绍"));
	}

	@Test
	public void u11CoachTraining() throws Exception {
		// Tile 3 opens coach training, whose grid shows 10 projects.
		tile(homeAgain(), 3);
		CoachesTrainingUI grid = next(tabs, CoachesTrainingUI.class);
		AdapterView<?> projects = (AdapterView<?>) grid.findViewById(R.id.coachestraining_gv);
		waitFor("projects", () -> projects.getCount() == 10);
		shot(grid, "u11-1-projects");
		row(projects, 0);
		TrainingUI training = next(grid, TrainingUI.class);
		// The scroll view turns visible only when the project details have arrived.
		waitFor("project", () -> training.findViewById(R.id.training_scroollview).getVisibility() == View.VISIBLE);
		assertEquals("教练培训班第1期", text(training, R.id.tv_training_name));
		assertEquals("027-88886666", text(training, R.id.tv_training_address));
		AdapterView<?> trainers = (AdapterView<?>) training.findViewById(R.id.training_gv);
		assertEquals(2, trainers.getCount());
		shot(training, "u11-2-training");
		// sign-up: silent on success, the same phone again is 2003
		click(training.findViewById(R.id.training_signup));
		// The toast record is cleared first, so assertNull below proves that a successful sign-up
		// shows no toast.
		ShadowToast.reset();
		signUp("周小安", "13912345678", "");
		assertNull(toast());
		assertFalse(popup().isShowing());
		click(training.findViewById(R.id.training_signup));
		signUp("周小安", "13912345678", "");
		assertEquals("报名重复", toast());
		// consult: confirm, then dial
		click(training.findViewById(R.id.training_consult));
		// The consult dial waits for the alert's positive button; the call intent is read only
		// after it.
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("tel:4001234567", shadowOf(training).getNextStartedActivity().getDataString());
		// trainer -> TeacherUI -> photo / video
		row(trainers, 0);
		TeacherUI teacher = next(training, TeacherUI.class);
		AdapterView<?> photos = (AdapterView<?>) teacher.findViewById(R.id.teacher_photos);
		AdapterView<?> videos = (AdapterView<?>) teacher.findViewById(R.id.teacher_videos);
		// The teacher screen is ready when both lists have loaded: 3 photos and 9 videos.
		waitFor("teacher", () -> photos.getCount() == 3 && videos.getCount() == 9);
		shot(teacher, "u11-3-teacher");
		row(photos, 1);
		PhotoUI photo = next(teacher, PhotoUI.class);
		// Photo row 1 opens the viewer at "2/3", a 1-based position out of the 3 photos.
		assertEquals("2/3", text(photo, R.id.photo_title));
		row(videos, 0);
		// The video row's intent is read directly and checked by class name and the vedioID extra.
		Intent video = shadowOf(teacher).getNextStartedActivity();
		assertEquals(VideoInfoUI.class.getName(), video.getComponent().getClassName());
		assertEquals("v1", video.getStringExtra("vedioID"));
	}

	@Test
	public void u12Faq() throws Exception {
		tile(homeAgain(), 3);
		CoachesTrainingUI grid = next(tabs, CoachesTrainingUI.class);
		click(grid.findViewById(R.id.coachestraining_solve));
		QuestionsUI faq = next(grid, QuestionsUI.class);
		RadioGroup types = (RadioGroup) faq.findViewById(R.id.questions_rg);
		// Three question types are expected; child 1 is the course-question tab.
		waitFor("types", () -> types.getChildCount() == 3);
		assertEquals("课程问题", ((TextView) types.getChildAt(1)).getText().toString());
		click(types.getChildAt(1));
		ViewPager pager = (ViewPager) faq.findViewById(R.id.questions_vp);
		// Clicking a type button moves the pager to the same index.
		assertEquals(1, pager.getCurrentItem());
		AdapterView<?> list = (AdapterView<?>) page(pager, 1).findViewById(R.id.questions_fragment_lv);
		// childCount equal to 3 means every row is laid out, so child 0 can be tapped.
		waitFor("questions", () -> list.getCount() == 3 && list.getChildCount() == 3);
		View first = list.getChildAt(0);
		assertEquals("常见问题1", text(first, R.id.questions));
		assertEquals(View.GONE, first.findViewById(R.id.answer_lay).getVisibility());
		click(first.findViewById(R.id.rl_questions));
		// Row 0 is read again after the click, since the list may have redrawn its rows when the
		// answer opened.
		View opened = list.getChildAt(0);
		assertEquals(View.VISIBLE, opened.findViewById(R.id.answer_lay).getVisibility());
		assertTrue(shadowOf((WebView) opened.findViewById(R.id.answer)).getLastLoadDataWithBaseURL().data.contains("请联系客服了解详情（1）"));
		shot(faq, "u12-faq");
	}

	@Test
	public void u13TeachersAndWorkshops() throws Exception {
		HomeUI home = homeAgain();
		tile(home, 4);
		// Tile 4 opens the famous column, with 20 teachers on its first page and 8 entries in its
		// training tab.
		FamousColumnUI famous = next(tabs, FamousColumnUI.class);
		AdapterView<?> teachers = (AdapterView<?>) famous.findViewById(R.id.ws_mlv);
		waitFor("teachers", () -> teachers.getCount() == 20);
		click(famous.findViewById(R.id.rb_famous_teacher_training));
		AdapterView<?> training = (AdapterView<?>) famous.findViewById(R.id.teacher_training_gv);
		waitFor("training", () -> training.getCount() == 8);
		row(training, 0);
		assertEquals("w43", next(famous, MasterNameUI.class).getIntent().getStringExtra("workID"));
		click(famous.findViewById(R.id.back));
		// The back button finishes the famous column screen.
		assertTrue(famous.isFinishing());

		click(home.findViewById(R.id.ll_home_workshop));
		// The workshop list is rebuilt from the started intent so that it can be stopped and
		// resumed below.
		ActivityController<WorkSpaceUI> started = Robolectric.buildActivity(WorkSpaceUI.class,
				shadowOf((Activity) tabs).getNextStartedActivity()).setup();
		WorkSpaceUI shops = started.get();
		AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.ws_mlv);
		waitFor("page 1", () -> list.getCount() == 8);
		pullUp(list);
		waitFor("page 2", () -> list.getCount() == 16);
		// Row 9 lies on the second page, so this proves page 2 rows open their own workshop.
		row(list, 9);
		MasterNameUI master = next(shops, MasterNameUI.class);
		started.pause().stop().resume();
		settle();
		// After the stop and resume, settle lets any reload run, and the list still holds both
		// pages.
		assertEquals(16, list.getCount());

		String workID = master.getIntent().getStringExtra("workID");
		loaded(master, R.id.maseter_name_class);
		shot(master, "u13-master");
		click(master.findViewById(R.id.maseter_name_viedo));
		Intent video = shadowOf(master).getNextStartedActivity();
		assertEquals(VideoInfoUI.class.getName(), video.getComponent().getClassName());
		click(master.findViewById(R.id.ll_master_name_apply));
		signUp("周小安", "13912345678", "zxa_wx");
		assertEquals("报名成功", toast());
		assertFalse(popup().isShowing());
		click(master.findViewById(R.id.ll_master_name_apply));
		signUp("周小安", "13912345678", "zxa_wx");
		// workID is the failure message, so a failing run names the workshop whose repeat sign-up
		// was not refused.
		assertEquals(workID, "2003", toast());
	}

	@Test
	public void famousColumnListsRecoverFromOfflineTheEndAndAReturn() throws Exception {
		HomeUI home = homeAgain();
		// Going offline before opening the column makes both first loads fail.
		online(false);
		tile(home, 4);
		ActivityController<FamousColumnUI> c = Robolectric.buildActivity(FamousColumnUI.class,
				shadowOf((Activity) tabs).getNextStartedActivity()).setup();
		FamousColumnUI famous = c.get();
		settle();
		AdapterView<?> teachers = (AdapterView<?>) famous.findViewById(R.id.ws_mlv);
		AdapterView<?> training = (AdapterView<?>) famous.findViewById(R.id.teacher_training_gv);
		c.pause().stop();
		online(true);
		// The screen comes back online through restart, start and resume, and both lists must then
		// load their first page.
		c.restart().start().resume();
		waitFor("teachers", () -> teachers.getCount() == 20);
		waitFor("training after a stop with no rows", () -> training.getCount() == 8);
		for (AdapterView<?> list : new AdapterView<?>[] { teachers, training }) {
			int first = list.getCount();
			// Each list holds exactly one row more than its first page, so pagesOn reports first +
			// 1 for both: 21 teachers and 9 training entries.
			assertEquals(first + 1, pagesOn(list, first));
		}
		// Row 20 is the 21st and last teacher, reached only after the second page loaded.
		row(teachers, 20);
		// A full stop and restart on return reloads the teachers from page 1, so they need one
		// more pull to reach 21.
		c.pause().stop().restart().start().resume();
		waitFor("teachers page 1 on return", () -> teachers.getCount() == 20);
		pullUp(teachers);
		waitFor("teachers page 2 on return", () -> teachers.getCount() == 21);
		// The training list keeps its rows on return; its shared LIMIT is then what the next screen asks first.
		waitFor("training rows kept on return", () -> training.getCount() == 9);
		pullDown(training);
		waitFor("training page 1", () -> training.getCount() == 8);
	}

	@Test
	public void workshopsRecoverFromOfflineAndTheEnd() throws Exception {
		click(homeAgain().findViewById(R.id.ll_home_workshop));
		// Here the workshop screen is the activity next picked up from tabs, not one built by the
		// test.
		WorkSpaceUI shops = next(tabs, WorkSpaceUI.class);
		AdapterView<?> list = (AdapterView<?>) shops.findViewById(R.id.ws_mlv);
		waitFor("page 1", () -> list.getCount() == 8);
		online(false);
		pullUp(list);
		// The pull view's scroll returning to 0 shows the offline pull finished without loading
		// anything.
		assertEquals("pull completed offline", 0, shops.findViewById(R.id.ws_pull_to_refresh).getScrollY());
		online(true);
		// n runs 16, 24, 32, 40, 48, and rows = min(n, 42) gives 16, 24, 32, 40, 42: each pull
		// adds a page of 8 until the last page adds only 2 of the 42 workshops.
		for (int n = 16; n <= 48; n += 8) {
			int rows = Math.min(n, 42);
			pullUp(list);
			waitFor(rows + " rows", () -> list.getCount() == rows);
		}
		pullDown(list);
		// A pull down at the end resets to the first page, and a pull up after it loads page 2
		// again.
		waitFor("page 1 again", () -> list.getCount() == 8);
		pullUp(list);
		waitFor("page 2 after a refresh at the end", () -> list.getCount() == 16);
	}

	@Test
	public void u14AboutUs() throws Exception {
		// Tile 5 opens the about-us menu, whose entries each start their own screen.
		tile(homeAgain(), 5);
		FanMusYoga about = next(tabs, FanMusYoga.class);
		// venues: row picture -> ChangguanNameUI, phone -> confirm and dial
		click(about.findViewById(R.id.ll_venue_introduction));
		VenueIntroductionUI venues = next(about, VenueIntroductionUI.class);
		AdapterView<?> grid = (AdapterView<?>) venues.findViewById(R.id.mgv_venue_introduce);
		// More than one grid child must be laid out, as children 0 and 1 are tapped below.
		waitFor("venues", () -> grid.getCount() == 4 && grid.getChildCount() > 1);
		shot(venues, "u14-1-venues");
		// The phone link of venue 0 asks for confirmation; the dial intent appears only after the
		// positive button.
		click(grid.getChildAt(0).findViewById(R.id.ll_shop_phone));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
		assertEquals("tel:027-66660001", shadowOf(venues).getNextStartedActivity().getDataString());
		// Venue 1's picture opens its detail screen, whose title, HTML and video id come from that
		// venue.
		click(grid.getChildAt(1).findViewById(R.id.iv_shop_img));
		ChangguanNameUI venue = next(venues, ChangguanNameUI.class);
		assertEquals("光谷瑜伽馆", text(venue, R.id.title));
		loaded(venue, R.id.chang_guan_name_pictures);
		assertTrue(html(venue, R.id.chang_guan_name_pictures).contains("shop-s2-pic.png"));
		assertTrue(html(venue, R.id.chang_guan_name_introduce).contains("光谷瑜伽馆环境安静"));
		click(venue.findViewById(R.id.chang_guan_name_viedo_img));
		assertEquals("v2", shadowOf(venue).getNextStartedActivity().getStringExtra("vedioID"));
		// the training centre
		click(about.findViewById(R.id.ll_hubei_train_center));
		HubeiTrainCenterUI centre = next(about, HubeiTrainCenterUI.class);
		loaded(centre, R.id.chang_guan_name_pictures);
		assertTrue(html(centre, R.id.chang_guan_name_pictures).contains("shop-s1-pic.png"));
		// teachers team: two pages, a teacher's gallery and second video
		click(about.findViewById(R.id.ll_teachers_team));
		TeachersTeamUI team = next(about, TeachersTeamUI.class);
		AdapterView<?> teachers = (AdapterView<?>) team.findViewById(R.id.mgv_teachers_team);
		// The teachers team loads 8 and then 10 teachers, so the second pull adds 2.
		waitFor("team", () -> teachers.getCount() == 8);
		pullUp(teachers);
		waitFor("team page 2", () -> teachers.getCount() == 10);
		row(teachers, 0);
		CoachNameUI coach = next(team, CoachNameUI.class);
		ViewGroup gallery = (ViewGroup) coach.findViewById(R.id.coach_name_gallery);
		// The gallery shows 3 photos once the coach details arrive.
		waitFor("gallery", () -> gallery.getChildCount() == 3);
		assertEquals("哈他瑜伽 第2课", text(coach, R.id.coach_name_text_2));
		shot(coach, "u14-2-coach");
		click(coach.findViewById(R.id.coach_name_image_2));
		assertEquals("v2", shadowOf(coach).getNextStartedActivity().getStringExtra("vedioID"));
		click(gallery.getChildAt(2));
		// Gallery child 2 opens the viewer at the third photo, titled "3/3".
		assertEquals("3/3", text(next(coach, PhotoUI.class), R.id.photo_title));
		// student style: two pages, a student's photos
		click(about.findViewById(R.id.ll_style_student));
		StyleStudentUI students = next(about, StyleStudentUI.class);
		AdapterView<?> styles = (AdapterView<?>) students.findViewById(R.id.mlv_style_student);
		waitFor("students", () -> styles.getCount() == 8);
		pullUp(styles);
		waitFor("students page 2", () -> styles.getCount() == 10);
		// Row 9, the last student on the second page, opens the viewer at that student's first
		// photo.
		row(styles, 9);
		PhotoUI photos = next(students, PhotoUI.class);
		waitFor("photos", () -> "1/3".equals(text(photos, R.id.photo_title)));
		shot(photos, "u14-3-student");
	}

	@Test
	public void videoTapsBeforeTheDetailsArriveAreIgnored() throws Exception {
		tile(homeAgain(), 5);
		FanMusYoga about = next(tabs, FanMusYoga.class);
		click(about.findViewById(R.id.ll_venue_introduction));
		VenueIntroductionUI venues = next(about, VenueIntroductionUI.class);
		AdapterView<?> grid = (AdapterView<?>) venues.findViewById(R.id.mgv_venue_introduce);
		waitFor("venues", () -> grid.getCount() == 4 && grid.getChildCount() > 1);
		click(about.findViewById(R.id.ll_teachers_team));
		TeachersTeamUI team = next(about, TeachersTeamUI.class);
		AdapterView<?> teachers = (AdapterView<?>) team.findViewById(R.id.mgv_teachers_team);
		waitFor("team", () -> teachers.getCount() == 8);
		// The lists loaded online; going offline now means the detail screens opened below never
		// receive their details.
		online(false);
		click(grid.getChildAt(1).findViewById(R.id.iv_shop_img));
		ChangguanNameUI venue = next(venues, ChangguanNameUI.class);
		click(venue.findViewById(R.id.chang_guan_name_viedo_img));
		// With no details, the video tap starts nothing, so no intent is recorded.
		assertNull(shadowOf(venue).getNextStartedActivity());
		click(about.findViewById(R.id.ll_hubei_train_center));
		HubeiTrainCenterUI centre = next(about, HubeiTrainCenterUI.class);
		click(centre.findViewById(R.id.chang_guan_name_viedo_img));
		assertNull(shadowOf(centre).getNextStartedActivity());
		row(teachers, 0);
		CoachNameUI coach = next(team, CoachNameUI.class);
		click(coach.findViewById(R.id.coach_name_viedo_image_1));
		assertNull(shadowOf(coach).getNextStartedActivity());
	}

	@Test
	public void teachersAndStudentsLoadOnAfterOfflinePullsAndAfterTheEnd() throws Exception {
		tile(homeAgain(), 5);
		FanMusYoga about = next(tabs, FanMusYoga.class);
		click(about.findViewById(R.id.ll_teachers_team));
		TeachersTeamUI team = next(about, TeachersTeamUI.class);
		click(about.findViewById(R.id.ll_style_student));
		StyleStudentUI students = next(about, StyleStudentUI.class);
		// 10 of each in pages of 8: a pull offline completes and skips nothing; the end is undone by a pull down
		for (Activity screen : new Activity[] { team, students }) {
			// The two screens use different list ids, chosen by which screen is being checked.
			AdapterView<?> list = (AdapterView<?>) screen.findViewById(screen == team ? R.id.mgv_teachers_team : R.id.mlv_style_student);
			waitFor("page 1", () -> list.getCount() == 8);
			assertEquals(10, pagesOn(list, 8));
		}
	}

	@Test
	public void u15PhotosFullScreen() throws Exception {
		CoachNameUI coach = firstTeacher();
		ViewGroup gallery = (ViewGroup) coach.findViewById(R.id.coach_name_gallery);
		click(gallery.getChildAt(0));
		PhotoUI photo = next(coach, PhotoUI.class);
		assertEquals("1/3", text(photo, R.id.photo_title));
		// swipe left to the second photo
		ViewPager pager = (ViewPager) photo.findViewById(R.id.mlhh_end_viewpager);
		// A finger moved from x 300 to x 20 swipes left, which moves the pager from photo 0 to
		// photo 1.
		swipe(pager, 300, 200, 20, 200);
		assertEquals(1, pager.getCurrentItem());
		assertEquals("2/3", text(photo, R.id.photo_title));
		View page = photo.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":1").getView();
		ImageView image = (ImageView) page.findViewById(R.id.imageview_fragment);
		// tap: title shown, a quick second tap scales the picture; a later tap hides the title
		click(image);
		// The first tap fades the title bar in with an AlphaAnimation.
		assertTrue(photo.findViewById(R.id.rl_photo_title).getAnimation() instanceof AlphaAnimation);
		click(image);
		// A quick second tap is a double tap and starts a ScaleAnimation on the image.
		assertTrue(image.getAnimation() instanceof ScaleAnimation);
		// Lets 700 ms of real time pass, so the next tap counts as a later single tap, which hides
		// the title.
		Thread.sleep(700);
		click(image);
		assertEquals(View.GONE, page.findViewById(R.id.textview_fragment).getVisibility());
		// pinch: two fingers from 100 px to 200 px apart double the scale
		touch(image, MotionEvent.ACTION_DOWN, 110, 200);
		// The scale is read after one finger is down and before the second joins, as the base for
		// the pinch.
		float before = scale(image);
		// The action carries pointer index 1, so it reports the second finger going down at x 210,
		// 100 px from the first.
		touch(image, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 110, 200, 210, 200);
		// Both fingers move apart to x 60 and x 260, 200 px apart; 200 / 100 = 2 is the expected
		// scale factor.
		touch(image, MotionEvent.ACTION_MOVE, 60, 200, 260, 200);
		assertEquals(2 * before, scale(image), 0.01);
		touch(image, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 60, 200, 260, 200);
		touch(image, MotionEvent.ACTION_UP, 60, 200);
		// long press -> save the picture, then rotate it
		longPress(image);
		// Popup button 2 saves the picture; the file for teacher t1's second photo must then exist
		// and be non-empty.
		click(popup().getContentView().findViewById(R.id.btn_pop_set_2));
		waitFor("saved", () -> "下载成功".equals(toast()));
		assertTrue(new File(Constants.path + "/DCIM/CameraRH/teacher-t1-p2.png").length() > 0);
		assertFalse(popup().isShowing());
		longPress(image);
		assertEquals("旋转90°", text(popup().getContentView(), R.id.btn_pop_set_3));
		click(popup().getContentView().findViewById(R.id.btn_pop_set_3));
		float[] m = new float[9];
		image.getImageMatrix().getValues(m);
		// After a 90° rotation, cos 90° = 0 sits in the scale cell and sin 90° moves into the skew
		// cell, so the scale is 0 and the skew is not.
		assertEquals(0, m[Matrix.MSCALE_X], 0.001);
		assertTrue(m[Matrix.MSKEW_X] != 0);
	}

	@Test
	public void photoIsKeptWhenTheSystemRebuildsTheScreen() throws Exception {
		CoachNameUI coach = firstTeacher();
		ViewGroup gallery = (ViewGroup) coach.findViewById(R.id.coach_name_gallery);
		click(gallery.getChildAt(2));
		// The viewer is built from the gallery's intent for photo 2 and recreated at once, so the
		// pager must rebuild its pages from saved state.
		ActivityController<PhotoUI> started = Robolectric.buildActivity(PhotoUI.class, shadowOf(coach).getNextStartedActivity()).setup();
		PhotoUI photo = started.recreate().get();
		settle();
		ViewPager pager = (ViewPager) photo.findViewById(R.id.mlhh_end_viewpager);
		View page = photo.getSupportFragmentManager().findFragmentByTag("android:switcher:" + pager.getId() + ":2").getView();
		File saved = new File(Constants.path + "/DCIM/CameraRH/teacher-t1-p3.png");
		// The file is deleted first, so a non-zero length afterwards proves this save wrote it.
		saved.delete();
		longPress(page.findViewById(R.id.imageview_fragment));
		click(popup().getContentView().findViewById(R.id.btn_pop_set_2));
		waitFor("saved", () -> "下载成功".equals(toast()));
		assertTrue(saved.length() > 0);
	}

	@Test
	public void trainingSignUpRejectsFormMistakesAndClosedOrFullProjects() throws Exception {
		tile(homeAgain(), 3);
		CoachesTrainingUI grid = next(tabs, CoachesTrainingUI.class);
		AdapterView<?> projects = (AdapterView<?>) grid.findViewById(R.id.coachestraining_gv);
		// Project 2 is one whose places run out; project 1, opened below, is closed for sign-up.
		row(projects, 2);
		TrainingUI full = next(grid, TrainingUI.class);
		waitFor("project", () -> full.findViewById(R.id.training_scroollview).getVisibility() == View.VISIBLE);
		click(full.findViewById(R.id.training_signup));
		String[][] mistakes = { { "", "13912345678", "姓名不能为空" }, { "周小安", " ", "手机号不能为空" }, { "周小安", "12345678901", "请输入正确的手机号" } };
		// Each form mistake shows its own toast and leaves the popup open for correction.
		for (String[] m : mistakes) {
			signUp(m[0], m[1], "");
			assertEquals(m[2], toast());
			assertTrue(popup().isShowing());
		}
		// This valid sign-up takes the last place, so another person is then refused as full.
		signUp("周小安", "13912345678", "");
		click(full.findViewById(R.id.training_signup));
		signUp("陈大山", "13800000002", "");
		assertEquals("报名人数已满", toast());
		// The projects grid stays alive under the training screens, so a second project can be
		// opened from it.
		row(projects, 1);
		TrainingUI closed = next(grid, TrainingUI.class);
		waitFor("project", () -> closed.findViewById(R.id.training_scroollview).getVisibility() == View.VISIBLE);
		click(closed.findViewById(R.id.training_signup));
		signUp("周小安", "13912345678", "");
		assertEquals("报名时间结束", toast());
	}

	@Test
	public void workshopSignUpRejectsFormMistakesAndServerRefusals() throws Exception {
		tile(homeAgain(), 4);
		FamousColumnUI famous = next(tabs, FamousColumnUI.class);
		AdapterView<?> teachers = (AdapterView<?>) famous.findViewById(R.id.ws_mlv);
		row(teachers, 1);
		MasterNameUI closed = next(famous, MasterNameUI.class);
		assertEquals("w2", closed.getIntent().getStringExtra("workID"));
		click(closed.findViewById(R.id.ll_master_name_apply));
		String[][] mistakes = { { "", "13912345678", "名字不能为空" }, { "周小安", "", "电话不能为空" }, { "周小安", "2391234567", "电话格式不合法" },
				{ "周小安", "13912345678", "2001" } };
		for (String[] m : mistakes) {
			signUp(m[0], m[1], "");
			assertEquals(m[2], toast());
			assertTrue(popup().isShowing());
		}
		row(teachers, 2);
		MasterNameUI full = next(famous, MasterNameUI.class);
		click(full.findViewById(R.id.ll_master_name_apply));
		signUp("周小安", "13912345678", "");
		// Workshop w2's neighbour at row 2 is full, and the server refuses with 2002.
		assertEquals("2002", toast());
	}

	@Test
	public void studentStyleStopsAtTheLastPageAndRefreshesFromTheTop() throws Exception {
		tile(homeAgain(), 5);
		FanMusYoga about = next(tabs, FanMusYoga.class);
		click(about.findViewById(R.id.ll_style_student));
		StyleStudentUI students = next(about, StyleStudentUI.class);
		AdapterView<?> styles = (AdapterView<?>) students.findViewById(R.id.mlv_style_student);
		View pull = students.findViewById(R.id.ss_pull_to_refresh);
		waitFor("students", () -> styles.getCount() == 8);
		pullUp(styles);
		waitFor("students page 2", () -> styles.getCount() == 10);
		// A third pull finds no more students; the count stays 10 after settling.
		pullUp(styles);
		settle();
		assertEquals(10, styles.getCount());
		// The list is scrolled to its top so that the drag below is read as a pull-to-refresh.
		styles.setSelection(0);
		// The drag runs 300 px down from y 100 to y 400 on the pull view itself.
		swipe(pull, 100, 100, 100, 400);
		waitFor("page 1 again", () -> styles.getCount() == 8);
	}

	/** The teachers team's first teacher, with the three photos of the gallery shown. */
	private static CoachNameUI firstTeacher() {
		tile(homeAgain(), 5);
		FanMusYoga about = next(tabs, FanMusYoga.class);
		click(about.findViewById(R.id.ll_teachers_team));
		TeachersTeamUI team = next(about, TeachersTeamUI.class);
		row((AdapterView<?>) team.findViewById(R.id.mgv_teachers_team), 0);
		CoachNameUI coach = next(team, CoachNameUI.class);
		waitFor("gallery", () -> ((ViewGroup) coach.findViewById(R.id.coach_name_gallery)).getChildCount() == 3);
		return coach;
	}

	/**
	 * The main looper is idled for a full second between down and up, longer than the platform's
	 * default long-press timeout, so the press counts as long.
	 */
	private static void longPress(View v) {
		touch(v, MotionEvent.ACTION_DOWN, 110, 200);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		touch(v, MotionEvent.ACTION_UP, 110, 200);
		settle();
	}

	/**
	 * Only MSCALE_X is read; after a rotation this cell no longer holds the zoom, as u15 checks.
	 */
	private static float scale(ImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/** One touch event with a finger at each (x, y) pair. */
	private static void touch(View v, int action, float... xy) {
		// Coordinates come in x, y pairs, so 4 values make 2 pointers; an odd trailing value is
		// ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Pointer ids follow the pair order, so a pointer keeps its id across the events of a
			// gesture when its pair stays in the same place.
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		long t = SystemClock.uptimeMillis();
		// The event uses the same time for down time and event time, with no meta or button state
		// and a precision of 1.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
		// Idling 20 ms after each event moves Robolectric's clock on, so successive events carry
		// later times.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** A finger put down at (x0, y0), moved to (x1, y1) and lifted. */
	private static void swipe(View v, float x0, float y0, float x1, float y1) {
		settle();
		touch(v, MotionEvent.ACTION_DOWN, x0, y0);
		// The first move is 20 px along each axis in the swipe's direction (signum is 0 for an
		// axis that does not change), e.g. (300, 200) to (280, 200), before the jump to the end
		// point.
		touch(v, MotionEvent.ACTION_MOVE, x0 + Math.signum(x1 - x0) * 20, y0 + Math.signum(y1 - y0) * 20);
		touch(v, MotionEvent.ACTION_MOVE, x1, y1);
		touch(v, MotionEvent.ACTION_UP, x1, y1);
		// One more second of idling lets any fling or page scroll started by the swipe run to its
		// end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		settle();
	}
}
