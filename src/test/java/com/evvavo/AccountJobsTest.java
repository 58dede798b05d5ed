package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.elsanix.yoga.R;
import com.evvavo.beans.BookListBean;
import com.evvavo.beans.MyExchangeRecordBean;
import com.evvavo.beans.UserInfoBean;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.books.BookInfoUI;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.ui.near.KnowledgeDetailUI;
import com.evvavo.ui.near.PersonDetailUI;
import com.evvavo.ui.vip.ForgetPasswordUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.ui.vip.MyExchangeRecordUI;
import com.evvavo.ui.vip.MyInformationUI;
import com.evvavo.ui.vip.MyNewsUI;
import com.evvavo.ui.vip.MyScoreUI;
import com.evvavo.ui.vip.MyWatchRecordUI;
import com.evvavo.ui.vip.NewsInfoUI;
import com.evvavo.ui.vip.RegisterUI;
import com.evvavo.ui.vip.VIPUI;
import com.evvavo.ui.vip.editor.VIPEditorUI;
import com.evvavo.ui.vip.fragment.LibraryFragment;
import com.evvavo.ui.vip.order.OrderDetailsUI;
import com.evvavo.ui.vip.record.ScoreRecordUI;
import com.evvavo.views.PullToRefreshView;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashSet;
import java.util.Set;

/** Issue 11: account and personal centre (U25-U33, U8), run from the 个人中心 tab against the server stand-in. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class AccountJobsTest extends AppTestBase {
	private ActivityController<TabUI> tabs;

	// ---- U25-U27: account ----

	@Test
	public void u25_logInFromVipShowsUserAndPoints() {
		VIPUI vip = vip();
		assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_login).getVisibility());
		click(vip.findViewById(R.id.bt_vip_login));
		LoginUI login = open(vip, LoginUI.class).get();
		type(login, R.id.login_username, "13800000001");
		type(login, R.id.login_pass, "000000");
		click(login.findViewById(R.id.login));
		waitFor("refusal", () -> "用户名或密码错误".equals(toast()));
		type(login, R.id.login_pass, "123456");
		((CheckBox) login.findViewById(R.id.login_remember)).setChecked(true);
		click(login.findViewById(R.id.login));
		waitFor("login", login::isFinishing);
		back(tabs);
		waitFor("user on VIPUI", () -> "林小雨".equals(text(vip, R.id.vip_name)) && "300积分".equals(text(vip, R.id.vip_score)));
		assertEquals(View.GONE, vip.findViewById(R.id.ll_vip_login).getVisibility());
		assertEquals(300, ((MyApplication) vip.getApplication()).getScore());
		// remember me: after logging out the login screen comes filled in
		click(vip.findViewById(R.id.vip_exitcurrent));
		assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_login).getVisibility());
		click(vip.findViewById(R.id.bt_vip_login));
		LoginUI again = open(vip, LoginUI.class).get();
		assertEquals("13800000001", text(again, R.id.login_username));
		assertEquals("123456", text(again, R.id.login_pass));
	}

	@Test
	public void u26_registerWithPhoneCodeThenLogIn() {
		VIPUI vip = vip();
		click(vip.findViewById(R.id.bt_vip_register));
		RegisterUI reg = open(vip, RegisterUI.class).get();
		type(reg, R.id.register_name, "13900000009");
		click(reg.findViewById(R.id.getcode));
		assertFalse(reg.findViewById(R.id.getcode).isClickable());
		waitFor("countdown", () -> text(reg, R.id.getcode).matches("11\\d秒后重发"));
		waitFor("sms", () -> server.smsCode("13900000009") != null);
		type(reg, R.id.register_pass, "pw9999");
		type(reg, R.id.register_affirmpass, "pw9999");
		type(reg, R.id.register_verifycode, "000000".equals(server.smsCode("13900000009")) ? "111111" : "000000");
		click(reg.findViewById(R.id.register_in));
		waitFor("1722", () -> "验证码错误".equals(toast()));
		click(reg.findViewById(R.id.getcode));
		waitFor("sms", () -> server.smsCode("13900000009") != null);
		type(reg, R.id.register_verifycode, server.smsCode("13900000009"));
		click(reg.findViewById(R.id.register_in));
		waitFor("registered", reg::isFinishing);
		assertEquals("恭喜您获得20积分", toast());
		LoginUI login = open(reg, LoginUI.class).get();
		type(login, R.id.login_username, "13900000009");
		type(login, R.id.login_pass, "pw9999");
		click(login.findViewById(R.id.login));
		waitFor("login", login::isFinishing);
		waitFor("reward points", () -> ((MyApplication) login.getApplication()).getScore() == 20);
		// the same phone again: 1721
		RegisterUI twice = launch(RegisterUI.class, new Intent());
		type(twice, R.id.register_name, "13900000009");
		type(twice, R.id.register_pass, "x");
		type(twice, R.id.register_affirmpass, "x");
		type(twice, R.id.register_verifycode, "123456");
		click(twice.findViewById(R.id.register_in));
		waitFor("1721", () -> "用户名已存在".equals(toast()));
	}

	@Test
	public void u27_resetForgottenPassword() {
		LoginUI login = launch(LoginUI.class, new Intent().putExtra("from", "login"));
		click(login.findViewById(R.id.login_forget));
		ForgetPasswordUI forget = open(login, ForgetPasswordUI.class).get();
		type(forget, R.id.forgetpassword_phone, "13800000002");
		click(forget.findViewById(R.id.forgetpassword_getcode));
		waitFor("code sent", () -> "发送验证码成功".equals(toast()));
		type(forget, R.id.forgetpassword_incode, server.smsCode("13800000002"));
		type(forget, R.id.forgetpassword_newpassword, "newpw2");
		click(forget.findViewById(R.id.forgetpassword_submit));
		waitFor("reset", forget::isFinishing);
		assertEquals("密码重置成功", toast());
		type(login, R.id.login_username, "13800000002");
		type(login, R.id.login_pass, "654321");
		click(login.findViewById(R.id.login));
		waitFor("old password refused", () -> "用户名或密码错误".equals(toast()));
		type(login, R.id.login_pass, "newpw2");
		click(login.findViewById(R.id.login));
		waitFor("login with the new password", login::isFinishing);
	}

	@Test
	public void r1_accountScreensRefuseMistakes() {
		LoginUI login = launch(LoginUI.class, new Intent());
		type(login, R.id.login_pass, "123456");
		click(login.findViewById(R.id.login));
		assertEquals("用户名不能为空", toast());
		RegisterUI reg = launch(RegisterUI.class, new Intent());
		type(reg, R.id.register_name, "1380000");
		click(reg.findViewById(R.id.getcode));
		assertEquals("手机号格式不正确", toast());
		type(reg, R.id.register_pass, "a1");
		type(reg, R.id.register_affirmpass, "a2");
		click(reg.findViewById(R.id.register_in));
		assertEquals("确认密码不正确", toast());
		// ForgetPasswordUI: the server's 1731 (no such user) and 1732 (wrong code) each have their text
		ForgetPasswordUI forget = launch(ForgetPasswordUI.class, new Intent());
		type(forget, R.id.forgetpassword_phone, "13911112222");
		type(forget, R.id.forgetpassword_incode, "123456");
		type(forget, R.id.forgetpassword_newpassword, "x");
		click(forget.findViewById(R.id.forgetpassword_submit));
		waitFor("1731", () -> "用户名不存在".equals(toast()));
		type(forget, R.id.forgetpassword_phone, "13800000001");
		click(forget.findViewById(R.id.forgetpassword_submit));
		waitFor("1732", () -> "验证码错误".equals(toast()));
		assertFalse(forget.isFinishing());
	}

	// ---- U28: profile ----

	@Test
	public void u28_editProfileWithPickersThenLogOut() {
		VIPUI vip = loggedInVip();
		click(vip.findViewById(R.id.vip_information));
		ActivityController<MyInformationUI> infoC = open(vip, MyInformationUI.class);
		MyInformationUI info = infoC.get();
		waitFor("profile", () -> "林小雨".equals(text(info, R.id.myinformation_name)));
		assertEquals("1992-3-8", text(info, R.id.myinformation_birthday));
		assertEquals("女", text(info, R.id.myinformation_sex));
		assertEquals("湖北省武汉市武昌区", text(info, R.id.myinformation_address));
		click(info.findViewById(R.id.right));
		VIPEditorUI editor = open(info, VIPEditorUI.class).get();
		assertEquals("03", text(editor, R.id.editor_editmonth));
		assertEquals("08", text(editor, R.id.editor_editday));
		type(editor, R.id.editor_editname, "林小雨2");
		pick(editor, R.id.editor_edityear_pop, "1990");
		pick(editor, R.id.editor_editmonth_pop, "02");
		pick(editor, R.id.editor_editday_pop, "28");
		pick(editor, R.id.editor_editprovince_pop, "广东省");
		pick(editor, R.id.editor_editcity_pop, "深圳市");
		pick(editor, R.id.editor_editarea_pop, "南山区");
		type(editor, R.id.editor_editprofession, "教练");
		click(editor.findViewById(R.id.editor_savebtn));
		waitFor("saved", editor::isFinishing);
		back(infoC);
		waitFor("page shows the change", () -> "林小雨2".equals(text(info, R.id.myinformation_name)));
		assertEquals("1990-02-28", text(info, R.id.myinformation_birthday));
		assertEquals("广东省深圳市南山区", text(info, R.id.myinformation_address));
		assertEquals("教练", text(info, R.id.myinformation_profession));
		back(tabs);
		waitFor("personal centre shows the saved name", () -> "林小雨2".equals(text(vip, R.id.vip_name)));
		// the editor reopens on the saved, already padded date
		click(info.findViewById(R.id.right));
		VIPEditorUI again = open(info, VIPEditorUI.class).get();
		assertEquals("02", text(again, R.id.editor_editmonth));
		pick(again, R.id.editor_editday_pop, "27");
		click(info.findViewById(R.id.myinformation_exitcurrent));
		assertTrue(info.isFinishing());
		back(tabs);
		assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_vip_login).getVisibility());
		assertEquals("我的积分", text(vip, R.id.vip_score));
	}

	@Test
	public void r2_profileEditorGuards() {
		login("13800000001", "123456");
		MyInformationUI info = Robolectric.buildActivity(MyInformationUI.class, new Intent()).setup().get();
		waitFor("profile", () -> !text(info, R.id.myinformation_name).isEmpty());
		click(info.findViewById(R.id.right));
		VIPEditorUI editor = open(info, VIPEditorUI.class).get();
		type(editor, R.id.editor_editprovince, "");
		click(editor.findViewById(R.id.editor_editcity_pop));
		assertEquals("请选择省份", toast());
		type(editor, R.id.editor_editprovince, "火星");
		click(editor.findViewById(R.id.editor_editcity_pop));
		assertEquals("请输入正确的省份", toast());
		type(editor, R.id.editor_editmonth, "13");
		click(editor.findViewById(R.id.editor_editday_pop));
		assertEquals("请输入正确的月份", toast());
		// a profile saved without a birthday opens with the date left empty
		UserInfoBean noBirthday = new UserInfoBean();
		noBirthday.setUserBirthday("");
		noBirthday.setUserSex("0");
		noBirthday.setUsersheng("");
		noBirthday.setUsershi("");
		noBirthday.setUserqu("");
		VIPEditorUI blank = launch(VIPEditorUI.class, new Intent().putExtra("userinfo", noBirthday));
		assertEquals("", text(blank, R.id.editor_editmonth));
		assertEquals("", text(blank, R.id.editor_editday));
	}

	// ---- U29: messages ----

	@Test
	public void u29_readMessagesUnreadBecomesRead() {
		VIPUI vip = loggedInVip();
		click(vip.findViewById(R.id.vip_news));
		ActivityController<MyNewsUI> newsC = open(vip, MyNewsUI.class);
		MyNewsUI news = newsC.get();
		ListView list = (ListView) news.findViewById(R.id.MyNews_list);
		waitFor("first page", () -> list.getAdapter().getCount() == 10);
		assertEquals("系统通知12", rowText(list, 0, R.id.tv_mynews_title));
		assertEquals("未读", rowText(list, 0, R.id.tv_mynews_state));
		// a pull-up offline loads nothing; the next one, online, loads page two
		online(false);
		pull((PullToRefreshView) news.findViewById(R.id.pv_mynews), false);
		assertEquals("请检查网络连接是否正常", toast());
		online(true);
		pull((PullToRefreshView) news.findViewById(R.id.pv_mynews), false);
		waitFor("second page", () -> list.getAdapter().getCount() == 12);
		// the web message (n2) on page two
		tap(list, 10);
		NewsInfoUI web = open(news, NewsInfoUI.class).get();
		WebView wv = (WebView) web.findViewById(R.id.wv_newsinfo);
		waitFor("web page", () -> wv.getVisibility() == View.VISIBLE);
		assertEquals("http://127.0.0.1:8866/shop/", shadowOf(wv).getLastLoadedUrl());
		back(newsC);
		// an unread text message
		tap(list, 0);
		NewsInfoUI text = open(news, NewsInfoUI.class).get();
		waitFor("text", () -> "系统通知12".equals(text(text, R.id.tv_ni_title)));
		assertEquals("您好，这是第12条通知的内容，感谢您使用本应用。", text(text, R.id.tv_ni_content));
		back(newsC);
		// the list reloads from its first page, the message now read
		waitFor("now read", () -> "已读".equals(rowText(list, 0, R.id.tv_mynews_state)));
		assertEquals(10, list.getAdapter().getCount());
	}

	// ---- U30, U31: points and recharge orders ----

	@Test
	public void u30_pointsRulesPackagesAndUnpaidOrder() {
		VIPUI vip = loggedInVip();
		int before = ((MyApplication) vip.getApplication()).getScore();
		click(vip.findViewById(R.id.vip_score));
		ActivityController<MyScoreUI> scoreC = open(vip, MyScoreUI.class);
		MyScoreUI score = scoreC.get();
		AdapterView<?> grid = (AdapterView<?>) score.findViewById(R.id.mySCore_grid);
		waitFor("points", () -> (before + "积分").equals(text(score, R.id.right)) && grid.getAdapter().getCount() == 4);
		assertEquals("20", text(score, R.id.myScore_registor));
		assertEquals("5", text(score, R.id.myScore_sgin));
		assertEquals("2", text(score, R.id.myScore_comment));
		tap(grid, 0);
		OrderDetailsUI order = open(score, OrderDetailsUI.class).get();
		waitFor("new order", () -> "未支付".equals(text(order, R.id.tv_orderdetails_state)));
		assertEquals("10", text(order, R.id.tv_orderdetails_price));
		assertEquals("100", text(order, R.id.tv_orderdetails_scores));
		click(order.findViewById(R.id.bt_orderdetails_pay));
		assertEquals("暂不支持在此支付", toast());
		// only the billing side (here the test) marks it paid; the points then follow on return
		server.markOrderPaid(text(order, R.id.tv_orderdetails_id));
		order.finish();
		back(scoreC);
		waitFor("points after payment", () -> ((before + 100) + "积分").equals(text(score, R.id.right)));
		assertEquals(before + 100, ((MyApplication) score.getApplication()).getScore());
		click(score.findViewById(R.id.myScore_exchangerecord));
		ScoreRecordUI record = open(score, ScoreRecordUI.class).get();
		ListView rows = (ListView) record.findViewById(R.id.scoreRecord_list);
		waitFor("exchange history", () -> rows.getAdapter().getCount() == 10);
		online(false);
		pull((PullToRefreshView) record.findViewById(R.id.Pv_scorerecord), false);
		assertEquals("请检查网络连接是否正常", toast());
		online(true);
		pull((PullToRefreshView) record.findViewById(R.id.Pv_scorerecord), false);
		waitFor("exchange history page two", () -> rows.getAdapter().getCount() == 12);
	}

	@Test
	public void u31_rechargeOrdersOpenAndCancel() {
		VIPUI vip = loggedInVip();
		click(vip.findViewById(R.id.ll_vip_recharge));
		ActivityController<MyExchangeRecordUI> recC = open(vip, MyExchangeRecordUI.class);
		MyExchangeRecordUI rec = recC.get();
		ListView list = (ListView) rec.findViewById(R.id.lv_myexchangerecord);
		waitFor("orders", () -> list.getAdapter().getCount() == 10);
		int unpaid = 0;
		while (!"未支付".equals(rowText(list, unpaid, R.id.tv_order_state))) {
			unpaid++;
		}
		String first = rowText(list, unpaid, R.id.tv_order_id);
		tap(list, unpaid);
		OrderDetailsUI order = open(rec, OrderDetailsUI.class).get();
		waitFor("order", () -> first.equals(text(order, R.id.tv_orderdetails_id)));
		click(order.findViewById(R.id.bt_orderdetails_cancel));
		waitFor("cancelled", order::isFinishing);
		back(recC);
		waitFor("gone from the list", () -> list.getAdapter().getCount() == 10);
		for (int i = 0; i < 10; i++) {
			assertFalse(first.equals(rowText(list, i, R.id.tv_order_id)));
		}
		// a paid order does not open
		server.markOrderPaid(rowText(list, 0, R.id.tv_order_id));
		pull((PullToRefreshView) rec.findViewById(R.id.pv_myexchangerecord), true);
		waitFor("paid", () -> "已支付".equals(rowText(list, 0, R.id.tv_order_state)));
		tap(list, 0);
		assertNull(shadowOf(rec).getNextStartedActivity());
		// edit mode: delete a row, then 完成
		int n = list.getAdapter().getCount();
		String second = rowText(list, 1, R.id.tv_order_id);
		click(rec.findViewById(R.id.delete));
		assertEquals(View.VISIBLE, rec.findViewById(R.id.rl_complate).getVisibility());
		click(row(list, 1).findViewById(R.id.bt_myexchangerecord_delete));
		waitFor("deleted", () -> list.getAdapter().getCount() == n - 1);
		assertEquals("删除成功", toast());
		assertFalse(second.equals(rowText(list, 1, R.id.tv_order_id)));
		click(rec.findViewById(R.id.complate));
		assertEquals(View.GONE, rec.findViewById(R.id.rl_complate).getVisibility());
		assertEquals(View.GONE, row(list, 0).findViewById(R.id.bt_myexchangerecord_delete).getVisibility());
	}

	@Test
	public void u31_rechargeOrdersLoadOnReturnAfterAnOfflineStart() {
		VIPUI vip = loggedInVip();
		click(vip.findViewById(R.id.ll_vip_recharge));
		online(false);
		ActivityController<MyExchangeRecordUI> recC = open(vip, MyExchangeRecordUI.class);
		MyExchangeRecordUI rec = recC.get();
		ListView list = (ListView) rec.findViewById(R.id.lv_myexchangerecord);
		assertEquals(0, list.getAdapter().getCount());
		online(true);
		back(recC);
		waitFor("orders on return", () -> list.getAdapter().getCount() == 10);
		// a pull-up offline loads nothing; the next one, online, loads the rest without a gap or a repeat
		PullToRefreshView pv = (PullToRefreshView) rec.findViewById(R.id.pv_myexchangerecord);
		online(false);
		pull(pv, false);
		assertEquals("请检查网络连接是否正常", toast());
		online(true);
		pull(pv, false);
		waitFor("page two", () -> list.getAdapter().getCount() > 10);
		Set<String> ids = new HashSet<>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			assertTrue(ids.add(((MyExchangeRecordBean) list.getAdapter().getItem(i)).getOrderID()));
		}
	}

	// ---- U32: watch history ----

	@Test
	public void u32_watchHistoryReopenAndDelete() {
		VIPUI vip = loggedInVip();
		click(vip.findViewById(R.id.vip_watchrecorder));
		MyWatchRecordUI rec = open(vip, MyWatchRecordUI.class).get();
		AdapterView<?> grid = (AdapterView<?>) rec.findViewById(R.id.myWatchRecord_gridView);
		waitFor("records", () -> grid.getAdapter().getCount() == 10);
		online(false);
		pull((PullToRefreshView) rec.findViewById(R.id.pv_mywatchrecord), false);
		assertEquals("请检查网络连接是否正常", toast());
		online(true);
		pull((PullToRefreshView) rec.findViewById(R.id.pv_mywatchrecord), false);
		waitFor("second page", () -> grid.getAdapter().getCount() == 12);
		String title = rowText(grid, 0, R.id.myWatchRecord_text);
		tap(grid, 0);
		VideoInfoUI video = open(rec, VideoInfoUI.class).get();
		waitFor("video page", () -> title.equals(text(video, R.id.title)));
		video.finish();
		click(rec.findViewById(R.id.delete));
		assertEquals(12, grid.getAdapter().getCount());
		tap(grid, 0);
		View pop = popup().getContentView();
		click(pop.findViewById(R.id.pop_confirm));
		waitFor("deleted", () -> grid.getAdapter().getCount() == 11);
		assertEquals("删除成功", toast());
		assertFalse(title.equals(rowText(grid, 0, R.id.myWatchRecord_text)));
		click(rec.findViewById(R.id.complate));
		assertEquals(11, grid.getAdapter().getCount());
		assertEquals(View.GONE, row(grid, 0).findViewById(R.id.myWatchRecorddel_delete).getVisibility());
	}

	// ---- U8: collect and My Collect ----

	@Test
	public void u08_collectFromEachScreenAndMyCollect() {
		login("13800000001", "123456");
		collect(launch(TheoryNameUI.class, new Intent().putExtra("knowID", "k12").putExtra("knowTitle", "t")), R.id.btn_collect);
		collect(launch(KnowledgeDetailUI.class, new Intent().putExtra("Id", "wi2").putExtra("title", "t")), R.id.collect);
		collect(launch(PersonDetailUI.class, new Intent().putExtra("Id", "fi2").putExtra("title", "t")), R.id.collect);
		collect(launch(VideoInfoUI.class, new Intent().putExtra("vedioID", "v3")), R.id.share_pop_collect);
		BookInfoUI book = launch(BookInfoUI.class, new Intent().putExtra("code", "b12").putExtra("name", "t"));
		collect(book, R.id.btn_collect);
		click(book.findViewById(R.id.btn_collect));
		waitFor("duplicate", () -> "不能重复收藏".equals(toast()));

		VIPUI vip = vip();
		click(vip.findViewById(R.id.vip_collectbook));
		MyCollectUI mc = open(vip, MyCollectUI.class).get();
		ViewPager pager = (ViewPager) mc.findViewById(R.id.mycollect_vp);
		assertEquals(2, pager.getCurrentItem());
		ListView articles = (ListView) page(pager, 2).findViewById(R.id.myCollect_books);
		waitFor("articles", () -> articles.getAdapter().getCount() == 10);
		assertEquals("饮食健康第12篇", rowText(articles, 0, R.id.tv_book_name));
		click(mc.findViewById(R.id.delete));
		click(row(articles, 0).findViewById(R.id.bt_book_delete));
		waitFor("deleted", () -> "删除成功".equals(toast()));
		assertFalse("饮食健康第12篇".equals(rowText(articles, 0, R.id.tv_book_name)));
		click(mc.findViewById(R.id.complate));
		assertEquals(View.GONE, mc.findViewById(R.id.rl_complate).getVisibility());
		assertEquals(View.GONE, row(articles, 0).findViewById(R.id.bt_book_delete).getVisibility());

		RadioGroup tabsGroup = (RadioGroup) mc.findViewById(R.id.mycollect_rg);
		click(tabsGroup.getChildAt(0));
		assertEquals(0, pager.getCurrentItem());
		AdapterView<?> videos = (AdapterView<?>) page(pager, 0).findViewById(R.id.videofragment_grid);
		waitFor("videos", () -> videos.getAdapter().getCount() == 3);
		assertEquals("哈他瑜伽 第3课", rowText(videos, 0, R.id.tv_video_title));
		click(mc.findViewById(R.id.delete));
		tap(videos, 0);
		waitFor("video deleted", () -> videos.getAdapter().getCount() == 2);
		click(mc.findViewById(R.id.complate));
		click(tabsGroup.getChildAt(3));
		assertEquals(3, pager.getCurrentItem());
		ListView books = (ListView) page(pager, 3).findViewById(R.id.myCollect_library);
		assertEquals("瑜伽之书12", rowText(books, 0, R.id.tv_library_name));
		tap(books, 0);
		assertEquals("b12", next(mc, BookInfoUI.class).getIntent().getStringExtra("code"));
	}

	@Test
	public void u08_myCollectDeletesTheRowTappedAndPagesAfterAnOfflinePull() {
		login("13800000001", "123456");
		MyCollectUI mc = launch(MyCollectUI.class, new Intent().putExtra("mycollect", 3));
		ViewPager pager = (ViewPager) mc.findViewById(R.id.mycollect_vp);
		ListView books = (ListView) page(pager, 3).findViewById(R.id.myCollect_library);
		waitFor("books", () -> books.getAdapter().getCount() == 10);
		// edit mode at the top, then scrolled down in steps: the button of the row shown last deletes that row
		click(mc.findViewById(R.id.delete));
		for (int i = 0; i < 3; i++) {
			books.scrollListBy(books.getHeight() / 2);
			settle();
		}
		int p = books.getLastVisiblePosition();
		View last = books.getChildAt(p - books.getFirstVisiblePosition());
		String name = text(last, R.id.tv_library_name);
		click(last.findViewById(R.id.bt_library_delete));
		waitFor("deleted", () -> books.getAdapter().getCount() == 9);
		for (int i = 0; i < 9; i++) {
			assertFalse(name.equals(((BookListBean) books.getAdapter().getItem(i)).getBookName()));
		}
		// the tab's fragment made anew (as the system does): its adapter comes in edit mode and 完成 closes it
		mc.getSupportFragmentManager().beginTransaction().add(new LibraryFragment(), "again").commit();
		mc.getSupportFragmentManager().executePendingTransactions();
		settle();
		click(mc.findViewById(R.id.complate));
		assertEquals(View.GONE, mc.findViewById(R.id.rl_complate).getVisibility());
		// 文章: a pull-up offline loads nothing; the next one, online, loads page two
		click(((RadioGroup) mc.findViewById(R.id.mycollect_rg)).getChildAt(2));
		ListView articles = (ListView) page(pager, 2).findViewById(R.id.myCollect_books);
		PullToRefreshView pv = (PullToRefreshView) page(pager, 2).findViewById(R.id.pv_book);
		waitFor("articles", () -> articles.getAdapter().getCount() == 10);
		online(false);
		pull(pv, false);
		online(true);
		pull(pv, false);
		waitFor("page two", () -> articles.getAdapter().getCount() > 10);
	}

	@Test
	public void r3_myCollectOpensOfflineWithoutCrash() {
		login("13800000001", "123456");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(null);
		MyCollectUI mc = launch(MyCollectUI.class, new Intent().putExtra("mycollect", 3));
		assertEquals("请检查网络连接是否正常", toast());
		assertEquals(3, ((ViewPager) mc.findViewById(R.id.mycollect_vp)).getCurrentItem());
	}

	// ---- U33: daily sign-in ----

	@Test
	public void u33_dailySignInOnceADay() {
		VIPUI vip = loggedInVip();
		int before = ((MyApplication) vip.getApplication()).getScore();
		assertEquals("签到", text(vip, R.id.vip_signin));
		click(vip.findViewById(R.id.vip_signin));
		waitFor("signed in", () -> ("签到成功, 当前积分" + (before + 5)).equals(toast()));
		assertEquals("已签到", text(vip, R.id.vip_signin));
		assertEquals((before + 5) + "积分", text(vip, R.id.vip_score));
		// the next start of the page learns it from the server and refuses a second sign-in
		VIPUI later = vip();
		waitFor("already signed", () -> "已签到".equals(text(later, R.id.vip_signin)));
		click(later.findViewById(R.id.vip_signin));
		assertEquals("今天已经签到过了", toast());
		assertEquals((before + 5) + "积分", text(later, R.id.vip_score));
	}

	// ---- helpers ----

	/** TabUI with its 个人中心 tab open. */
	private VIPUI vip() {
		tabs = Robolectric.buildActivity(TabUI.class, new Intent()).setup();
		settle();
		click(tabs.get().findViewById(R.id.rb_tab_vip));
		VIPUI vip = (VIPUI) tabs.get().getLocalActivityManager().getActivity("vip");
		settle();
		return vip;
	}

	private VIPUI loggedInVip() {
		login("13800000001", "123456");
		VIPUI vip = vip();
		waitFor("user on VIPUI", () -> !text(vip, R.id.vip_name).isEmpty());
		return vip;
	}

	/** Opens what {@code from} started last, keeping its controller for the return. */
	private static <T extends Activity> ActivityController<T> open(Activity from, Class<T> cls) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("nothing started", intent);
		assertEquals(cls.getName(), intent.getComponent().getClassName());
		ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
		settle();
		return c;
	}

	/** The screen comes to the front again after the one above it closed. */
	private static void back(ActivityController<?> c) {
		c.pause().stop().restart().start().resume();
		settle();
	}

	/** Picks a value from one of VIPEditorUI's drop-down lists. */
	private static void pick(Activity a, int button, String value) {
		click(a.findViewById(button));
		ListView list = (ListView) popup().getContentView().findViewById(R.id.vipeditor_list_pop);
		for (int i = 0; i < list.getCount(); i++) {
			View v = list.getAdapter().getView(i, null, list);
			if (value.equals(text(v, R.id.vipeditor_item))) {
				list.performItemClick(v, i, i);
				settle();
				return;
			}
		}
		fail(value + " not offered");
	}

	/** Drags the pull view down (head) or up (foot) past its edge and lets go. */
	private static void pull(PullToRefreshView pv, boolean head) {
		AdapterView<?> content = null;
		for (int i = 0; i < pv.getChildCount(); i++) {
			if (pv.getChildAt(i) instanceof AdapterView) {
				content = (AdapterView<?>) pv.getChildAt(i);
			}
		}
		if (!head && content instanceof ListView) {
			((ListView) content).setSelection(content.getCount() - 1);
		}
		layout(content);
		int from = head ? 100 : 700, to = head ? 700 : 100;
		long t = android.os.SystemClock.uptimeMillis();
		pv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 100, from, 0));
		pv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, from + (to - from) / 10, 0));
		pv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_MOVE, 100, to, 0));
		pv.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 100, to, 0));
		settle();
	}

	private static void layout(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
		v.layout(v.getLeft(), v.getTop(), v.getLeft() + 480, v.getTop() + 2000);
	}

	private static View row(AdapterView<?> list, int position) {
		layout(list);
		View v = list.getChildAt(position - list.getFirstVisiblePosition());
		assertNotNull("row " + position, v);
		return v;
	}

	private static String rowText(AdapterView<?> list, int position, int id) {
		return text(row(list, position), id);
	}

	private static void tap(AdapterView<?> list, int position) {
		list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
		settle();
	}
}
