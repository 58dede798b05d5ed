/*
 * Robolectric tests that drive the soul harbour tab, the points shop and the jobs board through
 * their real activities. Each test boots the app with start(), which stores the TabUI controller
 * in the static field tabs. Later lifecycle calls and tabs.get() act on that most recent launch,
 * so start(), or home() which calls it, must run before either is used. From there a test opens
 * lists and detail screens with the private helpers at the bottom. It then checks the toasts,
 * dialogs, popups and row counts the app produces, waiting on asynchronous loads with the
 * condition-based waitFor from AppTestBase.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.ui.Home2UI;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.home.jobfecruitment.JobFecruitmentUI;
import com.evvavo.ui.home.jobfecruitment.JobRecruitmentDetialUI;
import com.evvavo.ui.home.jobfecruitment.JobRecruitmentImformationUI;
import com.evvavo.ui.home.jobfecruitment.JobWantedDetialUI;
import com.evvavo.ui.home.jobfecruitment.JobWantedInformationUI;
import com.evvavo.ui.home.jobfecruitment.MyJobFecruitmentUI;
import com.evvavo.ui.home.score.ArticleIntroductionUI;
import com.evvavo.ui.home.score.ExchangeSuccessUI;
import com.evvavo.ui.home.score.IntegralExchangeUI;
import com.evvavo.ui.near.KnowledgeDetailUI;
import com.evvavo.ui.near.PersonDetailUI;
import com.evvavo.ui.near.QuiteDetailUI;
import com.evvavo.ui.near.SoulbayUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.SelectPhotosActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.WheelView;

/** Issue 10: soul harbour (U22, U23), points exchange (U16) and the jobs board (U17-U20). */
public class SoulPointsJobsBoardJobsTest extends AppTestBase {

	// ---- U22 / U23 soul harbour ----

	@Test
	public void soulHarbourWisdomAndFiguresOpenAndCollect() {
		// Collecting is done while logged in. The wisdom list on pager page 0 shows 8 rows on its
		// first page.
		login("13800000001", "123456");
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		AdapterView<?> wisdom = list(soul, 0, R.id.kq_mlv);
		assertEquals(8, wisdom.getCount());
		clickRow(wisdom, 0);
		KnowledgeDetailUI k = next(soul, KnowledgeDetailUI.class);
		waitFor("wisdom", () -> text(k, R.id.tv_theory_name_title).startsWith("智慧灭苦"));
		// The title in the header and the title in the body must show the same text.
		assertEquals(text(k, R.id.theory_name_title), text(k, R.id.tv_theory_name_title));
		click(k.findViewById(R.id.collect));
		// The first collect shows a popup. A second collect of the same item is refused with the
		// no-duplicate toast instead.
		waitFor("collected", () -> popup() != null && popup().isShowing());
		click(k.findViewById(R.id.collect));
		waitFor("second collect", () -> "不能重复收藏".equals(toast()));

		// Radio child 2 selects pager page 2, which holds the figures list.
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(2));
		assertEquals(2, ((ViewPager) soul.findViewById(R.id.soulbay_pager)).getCurrentItem());
		AdapterView<?> figures = list(soul, 2, R.id.ws_mlv);
		waitFor("figures", () -> figures.getCount() == 8);
		clickRow(figures, 1);
		PersonDetailUI p = next(soul, PersonDetailUI.class);
		waitFor("figure", () -> text(p, R.id.tv_theory_name_title).startsWith("瑜伽人物"));
		click(p.findViewById(R.id.collect));
		waitFor("figure collected", () -> popup() != null && popup().isShowing());
	}

	/**
	 * The sign-up runs without a login: the popup opens from the detail screen, and a good name
	 * and phone give the success toast and close it.
	 */
	@Test
	public void meditationSignUp() {
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(1));
		AdapterView<?> acts = list(soul, 1, R.id.kq_mlv);
		waitFor("activities", () -> acts.getCount() == 8);
		clickRow(acts, 0);
		QuiteDetailUI q = next(soul, QuiteDetailUI.class);
		click(q.findViewById(R.id.ll_master_name_apply));
		assertTrue(popup().isShowing());
		signUp("王小明", "13912345678", "wxm");
		waitFor("enrolled", () -> "报名成功".equals(toast()));
		assertFalse(popup().isShowing());
	}

	/** Slip 8: after paging the figures, coming back from a figure must not leave an empty list. */
	@Test
	public void figuresStayListedAfterPagingAndComingBack() {
		// With no login, page 1 of the figures has 8 rows and a pull up adds page 2 for 10. Row 9
		// is therefore on the second page, and a pause and resume after leaving it must bring the
		// list back to page 1 rather than leave it empty.
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(2));
		AdapterView<?> figures = list(soul, 2, R.id.ws_mlv);
		waitFor("page 1", () -> figures.getCount() == 8);
		pullUp(figures);
		waitFor("page 2", () -> figures.getCount() == 10);
		clickRow(figures, 9);
		next(soul, PersonDetailUI.class).finish();
		tabs.pause().resume();
		settle();
		// list() is called again so that the check runs only once rows exist, then expects the
		// count to drop back to the 8 of page 1.
		AdapterView<?> again = list(soul, 2, R.id.ws_mlv);
		waitFor("reloaded", () -> again.getCount() == 8);
	}

	/** Issue 24: offline pulls end their spinner and skip no page; the end of the list is left by a pull down or by leaving the tab. */
	@Test
	public void figuresPageAgainAfterOfflinePullsRefreshAndLeavingTheTab() {
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(2));
		AdapterView<?> figures = list(soul, 2, R.id.ws_mlv);
		// The pull-to-refresh wrapper is the list's parent, and its scrollY returns to 0 once the
		// pull's spinner has closed.
		View pull = (View) figures.getParent();
		online(false);
		pullDown(figures);
		// An offline pull down must both show the network toast and close the header, so the
		// scroll offset is 0 straight away.
		assertEquals("请检查网络连接是否正常", toast());
		assertEquals(0, pull.getScrollY());
		// Starting from 8 rows, paging is expected to reach 10, the 8 of page 1 plus the 2 of page
		// 2. This shows the failed offline pull did not move the page counter on.
		assertEquals(10, pagesOn(figures, 8));
		// Leaving for home and coming back resets the same list view to page 1. The pull up that
		// follows proves paging was not left stuck at the end.
		tab(tabs.get(), R.id.rb_tab_home, "home");
		tab(tabs.get(), R.id.rb_tab_near, "near");
		waitFor("page 1 on return", () -> figures.getCount() == 8);
		pullUp(figures);
		waitFor("page 2 after returning", () -> figures.getCount() == 10);
	}

	/** Issue 24: an offline pull down ends its spinner; after the last page a pull down lets paging start again; coming back to the tab shows page 1 and pages on. */
	@Test
	public void wisdomPagesAgainAfterOfflineRefreshPullDownAndLeavingTheTab() {
		// This is the same sequence as the figures test, run on the wisdom list on pager page 0.
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		AdapterView<?> wisdom = list(soul, 0, R.id.kq_mlv);
		View pull = (View) wisdom.getParent();
		online(false);
		pullDown(wisdom);
		assertEquals("请检查网络连接是否正常", toast());
		assertEquals(0, pull.getScrollY());
		assertEquals(10, pagesOn(wisdom, 8));
		tab(tabs.get(), R.id.rb_tab_home, "home");
		tab(tabs.get(), R.id.rb_tab_near, "near");
		waitFor("page 1 on return", () -> wisdom.getCount() == 8);
		pullUp(wisdom);
		waitFor("page 2 after returning", () -> wisdom.getCount() == 10);
	}

	/**
	 * Issue 24: a stop while the list is empty still reloads a page; an offline pull up skips no page; a pull down after
	 * the last page lets paging start again; the next screen after a stop on the last page shows no row twice.
	 */
	@Test
	public void meditationsReloadAfterAnEmptyStopAndPageAgain() {
		// Going offline before the first launch leaves the meditation list empty. page() is used
		// instead of list(), because list() waits for at least one row and would never get one
		// here.
		online(false);
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(1));
		AdapterView<?> acts = (AdapterView<?>) page((ViewPager) soul.findViewById(R.id.soulbay_pager), 1).findViewById(R.id.kq_mlv);
		assertEquals(0, acts.getCount());
		online(true);
		// A full stop and restart cycle with the network back must fetch page 1 even though the
		// list was empty when it stopped.
		tabs.pause().stop().restart().start().resume();
		waitFor("page 1 after the stop", () -> acts.getCount() == 8);
		assertEquals(10, pagesOn(acts, 8));
		// The first TabUI is destroyed and a fresh one started, so the second half checks a new
		// SoulbayUI after the earlier stop on the last page.
		tabs.pause().stop().destroy();
		SoulbayUI again = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) again.findViewById(R.id.rg_soulbay_column)).getChildAt(1));
		AdapterView<?> shown = list(again, 1, R.id.kq_mlv);
		View pulled = (View) shown.getParent();
		// After the pull up finishes, 10 rows and no more means no row of page 2 was added twice.
		pullUp(shown);
		waitFor("pull up done", () -> pulled.getScrollY() == 0);
		assertEquals(10, shown.getCount());
	}

	@Test
	public void meditationSignUpChecksNameAndPhone() {
		// The name is checked before the phone. A phone alone gives the empty-name toast, and a
		// seven-digit number then gives the bad-format toast. The popup stays open after each
		// refusal.
		SoulbayUI soul = (SoulbayUI) tab(start(), R.id.rb_tab_near, "near");
		click(((RadioGroup) soul.findViewById(R.id.rg_soulbay_column)).getChildAt(1));
		clickRow(list(soul, 1, R.id.kq_mlv), 1);
		QuiteDetailUI q = next(soul, QuiteDetailUI.class);
		click(q.findViewById(R.id.ll_master_name_apply));
		View pop = popup().getContentView();
		type(pop, R.id.et_artical_introduce_phone, "13912345678");
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		assertEquals("名字不能为空", toast());
		type(pop, R.id.et_artical_introduce_name, "王小明");
		type(pop, R.id.et_artical_introduce_phone, "0271234");
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		assertEquals("电话格式不合法", toast());
		assertTrue(popup().isShowing());
	}

	// ---- U16 points exchange ----

	@Test
	public void exchangePointsForAnItem() {
		// This account sees 40 deducted and 260 left, so it starts with 300 points.
		login("13800000001", "123456");
		IntegralExchangeUI shop = next(home(6), IntegralExchangeUI.class);
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.mgv_integral_exchange);
		waitFor("goods", () -> goods.getCount() == 8);
		// open() opens the second good and waits for its loading dialog to close.
		ArticleIntroductionUI good = open(shop, goods, 1);
		click(good.findViewById(R.id.article_introduction_exchange));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("将会扣除40分，还剩下260分,是否继续？", shadowOf(ask).getMessage().toString());
		click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		View pop = popup().getContentView();
		assertTrue(popup().isShowing());
		assertEquals("您正在以40积分兑换此物品，确认兑换请填写以下信息", text(pop, R.id.tv_arctical_introduce_content));
		type(pop, R.id.et_artical_introduce_name, "张三");
		type(pop, R.id.et_artical_introduce_phone, "13912345678");
		type(pop, R.id.et_artical_introduce_address, "武汉市中山路1号");
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		// The exchange result arrives asynchronously, so the test waits until the item screen has
		// started its next activity before reading it.
		waitFor("exchanged", () -> shadowOf(good).peekNextStartedActivity() != null);
		ExchangeSuccessUI done = next(good, ExchangeSuccessUI.class);
		assertFalse(popup().isShowing());
		click(done.findViewById(R.id.btn_exchange_success_back));
		assertTrue(done.isFinishing());
		// the points left are counted from the new balance
		click(good.findViewById(R.id.article_introduction_exchange));
		assertEquals("将会扣除40分，还剩下220分,是否继续？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		Activity vip = tab(tabs.get(), R.id.rb_tab_vip, "vip");
		waitFor("balance", () -> "260积分".equals(text(vip, R.id.vip_score)));
	}

	@Test
	public void exchangeRefusals() {
		// Logged out, an exchange brings up a login prompt, and its positive button starts
		// LoginUI.
		IntegralExchangeUI shop = next(home(6), IntegralExchangeUI.class);
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.mgv_integral_exchange);
		waitFor("goods", () -> goods.getCount() == 8);
		ArticleIntroductionUI good = open(shop, goods, 0);
		click(good.findViewById(R.id.article_introduction_exchange));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还没有登录，马上登录？", shadowOf(ask).getMessage().toString());
		click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
		assertEquals(LoginUI.class.getName(), shadowOf(good).getNextStartedActivity().getComponent().getClassName());

		// The second account gets the not-enough-points dialog for good 2 instead of the confirm
		// step.
		login("13800000002", "654321");
		click(open(shop, goods, 2).findViewById(R.id.article_introduction_exchange));
		assertEquals("您的积分不足，您可以通过充值或者分享/签到/评论获取积分",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		good = open(shop, goods, 0);
		click(good.findViewById(R.id.article_introduction_exchange));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		View pop = popup().getContentView();
		// An empty form is refused first on the recipient. A five-digit phone is then refused on
		// format.
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		assertEquals("收件人不能为空", toast());
		type(pop, R.id.et_artical_introduce_name, "李四");
		type(pop, R.id.et_artical_introduce_phone, "12345");
		type(pop, R.id.et_artical_introduce_address, "黄石市");
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		assertEquals("电话格式不正确", toast());

		// Back on the first account, a pull up loads page 2. Index 8 is the first good of that
		// page, and the server refuses it as out of stock only after the form is sent.
		login("13800000001", "123456");
		pullUp(goods);
		waitFor("page 2", () -> goods.getCount() == 10);
		good = open(shop, goods, 8);
		click(good.findViewById(R.id.article_introduction_exchange));
		click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
		pop = popup().getContentView();
		type(pop, R.id.et_artical_introduce_name, "张三");
		type(pop, R.id.et_artical_introduce_phone, "13912345678");
		type(pop, R.id.et_artical_introduce_address, "武汉市");
		click(pop.findViewById(R.id.artical_introduce_pop_commit));
		waitFor("out of stock", () -> "货存不足".equals(toast()));
	}

	@Test
	public void pointsShopOfflinePullAndItemWithoutDetails() {
		IntegralExchangeUI shop = next(home(6), IntegralExchangeUI.class);
		AdapterView<?> goods = (AdapterView<?>) shop.findViewById(R.id.mgv_integral_exchange);
		waitFor("goods", () -> goods.getCount() == 8);
		online(false);
		// An offline pull up shows the network toast and closes its footer at once.
		pullUp(goods);
		assertEquals("请检查网络连接是否正常", toast());
		assertEquals(0, ((View) goods.getParent()).getScrollY());
		// the item's details never arrive offline; its exchange button does nothing
		ArticleIntroductionUI good = open(shop, goods, 0);
		// The latest dialog is saved so that assertSame can prove the exchange button raised no
		// new dialog while the details were missing.
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		click(good.findViewById(R.id.article_introduction_exchange));
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
		online(true);
		// Back online, the pull up still loads page 2 and brings the count to 10, so the failed
		// pull did not skip a page.
		pullUp(goods);
		waitFor("page 2", () -> goods.getCount() == 10);
	}

	// ---- U17-U20 jobs board ----

	@Test
	public void browseJobsWantedAndRecruitments() {
		JobFecruitmentUI jobs = next(home(7), JobFecruitmentUI.class);
		AdapterView<?> wanted = list(jobs, R.id.viewpager, 0, R.id.lv_job_wanted);
		assertEquals(8, wanted.getCount());
		// The target row is found by its name text, not by a fixed index, so the test does not
		// depend on list order.
		clickRow(wanted, rows(wanted, R.id.job_wanted_item_name).indexOf("求职者12"));
		JobWantedInformationUI w = next(jobs, JobWantedInformationUI.class);
		waitFor("job wanted", () -> "求职者12".equals(text(w, R.id.job_wangted_infromaton_name)));
		assertEquals("求职工种：瑜伽教练", text(w, R.id.job_wangted_infromaton_type));
		// This job seeker's detail list shows two entries.
		assertEquals(2, ((AdapterView<?>) w.findViewById(R.id.mlv_job_wanted_imformation)).getCount());

		// tv_guid2 switches the board's pager to page 1, the recruitments. Both pages use the same
		// list id, lv_job_wanted.
		click(jobs.findViewById(R.id.tv_guid2));
		AdapterView<?> recruits = list(jobs, R.id.viewpager, 1, R.id.lv_job_wanted);
		assertEquals(8, recruits.getCount());
		clickRow(recruits, rows(recruits, R.id.job_recuitment_item_name).indexOf("瑜伽老师12"));
		JobRecruitmentImformationUI r = next(jobs, JobRecruitmentImformationUI.class);
		waitFor("recruitment", () -> "瑜伽老师12".equals(text(r, R.id.job_description_job)));
		assertEquals("薪资待遇：10000-12000元/月", text(r, R.id.job_description_price));
		assertEquals("联系人：李经理", text(r, R.id.company_information_boss));
		click(r.findViewById(R.id.tv_guid2));
		assertEquals(1, ((ViewPager) r.findViewById(R.id.vp_job_recruiment_information)).getCurrentItem());

		// The home activity is read back from TabUI's LocalActivityManager under the tag "home".
		HomeUI home = (HomeUI) tabs.get().getLocalActivityManager().getActivity("home");
		ViewPager banners = (ViewPager) home.findViewById(R.id.vp_home);
		waitFor("banners", () -> banners.getAdapter() != null && banners.getAdapter().getCount() == 5);
		banners.setCurrentItem(4); // builds the page at once; the 5 s auto-scroll waits for the looper
		// The fifth banner is found by its tag 4 and opens a recruitment with its own salary and
		// title.
		click(banners.findViewWithTag(4));
		JobRecruitmentImformationUI z1 = next(home, JobRecruitmentImformationUI.class);
		waitFor("z1", () -> "薪资待遇：4500-6500元/月".equals(text(z1, R.id.job_description_price)));
		assertEquals("诚聘瑜伽教练", text(z1, R.id.job_description_job));
	}

	@Test
	public void postAJobWanted() throws Exception {
		login("13800000001", "123456");
		// With the first account logged in, job_recruitment_bt opens the job-wanted form. Its type
		// field is labelled as asserted, which label() reads from the field's container.
		JobFecruitmentUI jobs = next(home(7), JobFecruitmentUI.class);
		AdapterView<?> wanted = list(jobs, R.id.viewpager, 0, R.id.lv_job_wanted);
		click(jobs.findViewById(R.id.job_recruitment_bt));
		JobWantedDetialUI form = next(jobs, JobWantedDetialUI.class);
		assertEquals("求职工种", label(form, R.id.job_wanted_detial_type));
		type(form, R.id.job_wanted_detial_name, "赵六");
		click(form.findViewById(R.id.rb_job_wanted_detial_woman));
		type(form, R.id.job_wanted_detial_age, "26");
		type(form, R.id.job_wanted_detial_tel, "13712345678");
		type(form, R.id.job_wanted_detial_type, "普拉提教练");
		type(form, R.id.job_wanted_detial_long, "3");
		type(form, R.id.job_wanted_detial_jingli, "健身房任教三年");
		type(form, R.id.job_wanted_detial_dream, "武汉全职");
		// Two of the four generated pictures are picked, and the form's photo grid must show both.
		pickPhotos(form, R.id.ll_job_wanted_detial_icon, 2);
		assertEquals(2, ((AdapterView<?>) form.findViewById(R.id.gv_job_wanted_detial)).getCount());
		submit(form, R.id.job_wanted_detial_commit);
		waitFor("posted", () -> "提交成功".equals(toast()));

		// A downward drag on the list's parent refreshes it, so the new post appears as row 0.
		drag((View) wanted.getParent(), 100, 600);
		waitFor("listed", () -> "赵六".equals(rows(wanted, R.id.job_wanted_item_name).get(0)));
		clickRow(wanted, 0);
		JobWantedInformationUI w = next(jobs, JobWantedInformationUI.class);
		waitFor("details", () -> "性别：女".equals(text(w, R.id.job_wangted_infromaton_sex)));
		assertEquals("求职工种：普拉提教练", text(w, R.id.job_wangted_infromaton_type));
		assertEquals(2, ((AdapterView<?>) w.findViewById(R.id.mlv_job_wanted_imformation)).getCount());
		ImageView head = (ImageView) w.findViewById(R.id.job_wangted_infromaton_img);
		// The test images are 100 by 60 pixels. A drawable height of 60 shows the uploaded picture
		// itself reached the detail screen.
		waitFor("uploaded photo", () -> head.getDrawable() != null && head.getDrawable().getIntrinsicHeight() == 60);
	}

	@Test
	public void postARecruitment() throws Exception {
		login("13800000001", "123456");
		JobFecruitmentUI jobs = next(home(7), JobFecruitmentUI.class);
		click(jobs.findViewById(R.id.tv_guid2));
		AdapterView<?> recruits = list(jobs, R.id.viewpager, 1, R.id.lv_job_wanted);
		click(jobs.findViewById(R.id.recruitment_bt));
		JobRecruitmentDetialUI form = next(jobs, JobRecruitmentDetialUI.class);
		// The five labels are joined with spaces and compared in one assertion.
		assertEquals("企业名称 单次课时费 联系人 工作地址 详细地址", label(form, R.id.job_recruitment_detial_name) + " "
				+ label(form, R.id.job_recruitment_detial_single) + " " + label(form, R.id.job_recruitment_detial_boss) + " "
				+ label(form, R.id.job_recruitment_detial_address) + " " + label(form, R.id.job_recruitment_detial_workspace));
		type(form, R.id.job_recruitment_detial_name, "武汉静心瑜伽馆");
		type(form, R.id.job_recruitment_detial_price, "5000元/月");
		type(form, R.id.job_recruitment_detial_single, "150元/课时");
		type(form, R.id.job_recruitment_detial_type, "流瑜伽教练");
		type(form, R.id.job_recruitment_detial_boss, "周女士");
		type(form, R.id.job_recruitment_detial_tel, "13611112222");
		type(form, R.id.job_recruitment_detial_need, "两年以上教学经验");
		type(form, R.id.job_recruitment_detial_introduce, "江边的安静场馆");
		type(form, R.id.job_recruitment_detial_address, "中南路8号");
		type(form, R.id.job_recruitment_detial_workspace, "3楼");
		// Province and city take the wheel's default entry and the district takes the dragged one,
		// giving the three names asserted below.
		region(form, R.id.job_recruitment_detial_sheng, false);
		region(form, R.id.job_recruitment_detial_shi, false);
		region(form, R.id.job_recruitment_detial_qu, true);
		assertEquals("湖北省 武汉市 洪山区", text(form, R.id.job_recruitment_detial_sheng) + " "
				+ text(form, R.id.job_recruitment_detial_shi) + " " + text(form, R.id.job_recruitment_detial_qu));
		// Three photos pass the form's photo check. In the validation test below, two are refused.
		pickPhotos(form, R.id.job_recruitment_detial_icon, 3);
		submit(form, R.id.job_recruitment_detial_commit);
		waitFor("posted", () -> "您的信息已提交，请耐心等待审核".equals(toast()));

		// After a refreshing pull down the new recruitment is listed first under its job type.
		drag((View) recruits.getParent(), 100, 600);
		waitFor("listed", () -> "流瑜伽教练".equals(rows(recruits, R.id.job_recuitment_item_name).get(0)));
		clickRow(recruits, 0);
		JobRecruitmentImformationUI r = next(jobs, JobRecruitmentImformationUI.class);
		waitFor("details", () -> "工作地点：中南路8号".equals(text(r, R.id.job_description_address)));
		assertEquals("地址：3楼", text(r, R.id.job_description_workspace));
		assertEquals("联系人：周女士", text(r, R.id.company_information_boss));
		assertEquals("江边的安静场馆", text(r, R.id.company_information_introduce));
	}

	@Test
	public void myOwnJobPosts() {
		// The vip tab's work entry opens the account's own posts. They include item 9 but not item
		// 12, so the list is filtered to this account.
		login("13800000001", "123456");
		Activity vip = tab(start(), R.id.rb_tab_vip, "vip");
		click(vip.findViewById(R.id.ll_vip_work));
		MyJobFecruitmentUI mine = next(vip, MyJobFecruitmentUI.class);
		AdapterView<?> wanted = list(mine, R.id.viewpager, 0, R.id.lv_job_wanted);
		List<String> names = rows(wanted, R.id.job_wanted_item_name);
		assertFalse(names.contains("求职者12"));
		clickRow(wanted, names.indexOf("求职者9"));
		JobWantedInformationUI w = next(mine, JobWantedInformationUI.class);
		waitFor("mine", () -> "求职者9".equals(text(w, R.id.job_wangted_infromaton_name)));

		click(mine.findViewById(R.id.tv_guid2));
		AdapterView<?> recruits = list(mine, R.id.viewpager, 1, R.id.lv_job_wanted);
		names = rows(recruits, R.id.job_recuitment_item_name);
		assertFalse(names.contains("瑜伽老师12"));
		clickRow(recruits, names.indexOf("瑜伽老师9"));
		JobRecruitmentImformationUI r = next(mine, JobRecruitmentImformationUI.class);
		waitFor("my recruitment", () -> "瑜伽老师9".equals(text(r, R.id.job_description_job)));

		// The two add buttons on the own-posts screen open the same forms the board uses.
		click(mine.findViewById(R.id.jobWantedClick));
		next(mine, JobWantedDetialUI.class);
		click(mine.findViewById(R.id.jobRecruitmentClick));
		next(mine, JobRecruitmentDetialUI.class);
	}

	/** Issue 22: the board's lists page on after an offline pull up and after a pull down at their end. */
	@Test
	public void jobListsPageOnAfterOfflinePullAndPullDown() {
		// pagesOn runs its paging checks on each pager page of the board, starting from 8 rows.
		JobFecruitmentUI jobs = next(home(7), JobFecruitmentUI.class);
		pagesOn(list(jobs, R.id.viewpager, 0, R.id.lv_job_wanted), 8);
		click(jobs.findViewById(R.id.tv_guid2));
		pagesOn(list(jobs, R.id.viewpager, 1, R.id.lv_job_wanted), 8);
	}

	/** Issue 22: the same for the lists of one's own posts. */
	@Test
	public void myJobListsPageOnAfterOfflinePullAndPullDown() {
		// The same paging checks run on the account's own lists, on both pager pages.
		login("13800000001", "123456");
		Activity vip = tab(start(), R.id.rb_tab_vip, "vip");
		click(vip.findViewById(R.id.ll_vip_work));
		MyJobFecruitmentUI mine = next(vip, MyJobFecruitmentUI.class);
		pagesOn(list(mine, R.id.viewpager, 0, R.id.lv_job_wanted), 8);
		click(mine.findViewById(R.id.tv_guid2));
		pagesOn(list(mine, R.id.viewpager, 1, R.id.lv_job_wanted), 8);
	}

	@Test
	public void jobFormsCheckLoginRequiredFieldsAndPhotos() throws Exception {
		// Logged out, the confirmation still appears, and confirming it starts LoginUI instead of
		// sending the form.
		JobFecruitmentUI jobs = next(home(7), JobFecruitmentUI.class);
		click(jobs.findViewById(R.id.job_recruitment_bt));
		JobWantedDetialUI wanted = next(jobs, JobWantedDetialUI.class);
		submit(wanted, R.id.job_wanted_detial_commit);
		assertEquals(LoginUI.class.getName(), shadowOf(wanted).getNextStartedActivity().getComponent().getClassName());

		login("13800000001", "123456");
		submit(wanted, R.id.job_wanted_detial_commit);
		// Validation runs in a fixed order. With a name, a type and a seven-digit phone filled,
		// the missing experience is reported before the phone format.
		assertEquals("姓名不能为空", toast());
		type(wanted, R.id.job_wanted_detial_name, "赵六");
		type(wanted, R.id.job_wanted_detial_type, "瑜伽教练");
		type(wanted, R.id.job_wanted_detial_tel, "1371234");
		submit(wanted, R.id.job_wanted_detial_commit);
		assertEquals("工作经历不能为空", toast());
		type(wanted, R.id.job_wanted_detial_jingli, "三年");
		submit(wanted, R.id.job_wanted_detial_commit);
		assertEquals("电话格式不正确", toast());

		click(jobs.findViewById(R.id.recruitment_bt));
		JobRecruitmentDetialUI form = next(jobs, JobRecruitmentDetialUI.class);
		// Every text field is filled with "x" except the phone, which needs a valid number. This
		// leaves only the region fields empty, so the province check fires first.
		int[] fields = { R.id.job_recruitment_detial_name, R.id.job_recruitment_detial_price, R.id.job_recruitment_detial_single,
				R.id.job_recruitment_detial_type, R.id.job_recruitment_detial_boss, R.id.job_recruitment_detial_tel,
				R.id.job_recruitment_detial_address, R.id.job_recruitment_detial_workspace };
		for (int f : fields) {
			type(form, f, f == R.id.job_recruitment_detial_tel ? "13611112222" : "x");
		}
		submit(form, R.id.job_recruitment_detial_commit);
		assertEquals("省份不能为空", toast());
		// Here the province takes the dragged entry and the city and district take their defaults,
		// giving the names asserted below.
		region(form, R.id.job_recruitment_detial_sheng, true);
		region(form, R.id.job_recruitment_detial_shi, false);
		region(form, R.id.job_recruitment_detial_qu, false);
		assertEquals("北京市 北京市 东城区", text(form, R.id.job_recruitment_detial_sheng) + " "
				+ text(form, R.id.job_recruitment_detial_shi) + " " + text(form, R.id.job_recruitment_detial_qu));
		// With the region set, two photos are refused by the photo-count check.
		pickPhotos(form, R.id.job_recruitment_detial_icon, 2);
		submit(form, R.id.job_recruitment_detial_commit);
		assertEquals("上传图片必须大于3张", toast());
	}

	// ---- helpers ----

	private static ActivityController<TabUI> tabs;

	/** The app as started a second time: Home2UI goes straight to TabUI. */
	private static TabUI start() {
		// Clearing "No1" in the "config" preferences makes Home2UI treat this as a later launch.
		// The test asserts it forwards straight to TabUI.
		RuntimeEnvironment.getApplication().getSharedPreferences("config", 0).edit().putBoolean("No1", false).commit();
		Intent i = shadowOf(launch(Home2UI.class, new Intent())).getNextStartedActivity();
		assertEquals(TabUI.class.getName(), i.getComponent().getClassName());
		// The forwarded intent is replayed into a new TabUI controller. That controller replaces
		// the static one, and the pause, stop and resume calls in the tests act on it.
		tabs = Robolectric.buildActivity(TabUI.class, i).setup();
		settle();
		return tabs.get();
	}

	/** HomeUI's tile grid: 6 points exchange, 7 jobs. */
	private static Activity home(int tile) {
		// The home page lives inside TabUI under the tag "home". tile() presses the given tile
		// there, and next() then reads the activity it started.
		HomeUI home = (HomeUI) start().getLocalActivityManager().getActivity("home");
		tile(home, tile);
		return home;
	}

	/**
	 * The tab button is clicked and the UI settled. The embedded activity is then looked up by its
	 * tag, so the tag must match the one TabUI registered.
	 */
	private static Activity tab(TabUI tabs, int button, String tag) {
		click(tabs.findViewById(button));
		settle();
		return tabs.getLocalActivityManager().getActivity(tag);
	}

	private static AdapterView<?> list(Activity host, int page, int id) {
		return list(host, R.id.soulbay_pager, page, id);
	}

	private static AdapterView<?> list(Activity host, int pagerId, int page, int id) {
		// The pager page is looked up by index before the list inside it is found. The wait for at
		// least one row means this helper cannot be used on a list expected to stay empty.
		AdapterView<?> v = (AdapterView<?>) page((ViewPager) host.findViewById(pagerId), page).findViewById(id);
		waitFor("rows", () -> v.getCount() > 0);
		return v;
	}

	/** The text of each row's view with the given id. */
	private static List<String> rows(AdapterView<?> v, int id) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < v.getCount(); i++) {
			// Each row is built fresh with a null convertView, so the texts come from the
			// adapter's data rather than from on-screen views.
			l.add(text(v.getAdapter().getView(i, null, v), id));
		}
		return l;
	}

	private static void clickRow(AdapterView<?> v, int pos) {
		// The click passes a freshly built row view with the adapter's own item id, as the list
		// itself would. settle() then lets the started activity be read.
		v.performItemClick(v.getAdapter().getView(pos, null, v), pos, v.getAdapter().getItemId(pos));
		settle();
	}

	private static ArticleIntroductionUI open(Activity shop, AdapterView<?> goods, int pos) {
		clickRow(goods, pos);
		ArticleIntroductionUI good = next(shop, ArticleIntroductionUI.class);
		// The detail screen shows a dialog while it loads. Waiting until the latest dialog has
		// closed makes later clicks act on the loaded item.
		waitFor("good", () -> !ShadowDialog.getLatestDialog().isShowing());
		return good;
	}

	/** Puts small pictures in the device's picture folder, picks n of them in SelectPhotosActivity. */
	private static void pickPhotos(Activity form, int button, int n) throws Exception {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		dir.mkdirs();
		// Four pictures are always written so that up to four can be picked. The red channel steps
		// 0, 60, 120, 180, so each file differs.
		for (int i = 0; i < 4; i++) {
			Bitmap b = Bitmap.createBitmap(100, 60, Bitmap.Config.ARGB_8888);
			b.eraseColor(Color.rgb(60 * i, 120, 200));
			try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + i + ".png"))) {
				b.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
		}
		click(form.findViewById(button));
		// The form asks for photos with startActivityForResult. The intent it sent launches the
		// real picker, and the picker's result code and intent are fed back to the form.
		ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
		SelectPhotosActivity picker = launch(SelectPhotosActivity.class, asked.intent);
		AdapterView<?> grid = (AdapterView<?>) picker.findViewById(R.id.photo_selecter_gv);
		for (int i = 0; i < n; i++) {
			clickRow(grid, i);
		}
		click(picker.findViewById(R.id.select_photos_ok));
		shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		settle();
	}

	/** Opens the region wheel from the field and confirms its first entry, or the second after a drag. */
	private static void region(Activity form, int field, boolean second) {
		click(form.findViewById(field));
		waitFor("regions", () -> popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.pop_widow_item_wv) != null);
		View pop = popup().getContentView();
		WheelView wheel = (WheelView) pop.findViewById(R.id.pop_widow_item_wv);
		if (second) {
			// The drag runs upward by twice WheelView.TEXT_SIZE, starting at y 200, to move the
			// wheel off its first entry before confirming.
			drag(wheel, 200, 200 - WheelView.TEXT_SIZE * 2);
		}
		click(pop.findViewById(R.id.pop_window_item_ok));
		// Confirming must close the region popup. Otherwise the next field click would find the
		// old popup.
		assertFalse(popup().isShowing());
	}

	/** The form's submit button, then "确认提交" in the app's confirmation. */
	/** The label in front of a form field. */
	private static String label(Activity form, int field) {
		// The label is the first child of the field's parent, so this relies on each field sharing
		// a container with its label.
		return ((TextView) ((ViewGroup) form.findViewById(field).getParent()).getChildAt(0)).getText().toString();
	}

	private static void submit(Activity form, int button) {
		click(form.findViewById(button));
		// Every form shows the same confirmation message before it sends. Clicking the positive
		// button sends it, or starts the login screen when logged out.
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提交审核通过后，将不能修改信息", shadowOf(ask).getMessage().toString());
		click(ask.getButton(AlertDialog.BUTTON_POSITIVE));
	}
}
