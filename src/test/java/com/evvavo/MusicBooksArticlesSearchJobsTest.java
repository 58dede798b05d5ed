/*
 * Robolectric tests that walk the music, article, book and search screens from the home tab,
 * checking list contents, paging, playback, favourites, comments and search history against the
 * base class's server. Several tests change the server's seed data through serverData, which
 * reaches the server's private db object by reflection; each puts the data back in a finally block
 * so later tests see the original set. The player is a single shared instance, so releasePlayer
 * clears it after every test. Lists show 8 items for page one and 14 once page two is added, given
 * the server's seed data.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Instrumentation;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.elsanix.yoga.R;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.home.audio.AudioInfoUI;
import com.evvavo.ui.home.audio.AudioListUI;
import com.evvavo.ui.home.audio.AudioUI;
import com.evvavo.ui.home.books.BookInfoUI;
import com.evvavo.ui.home.books.BooksTypeFragment;
import com.evvavo.ui.home.books.MoreBooksUI;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.home.news.YogaTheoryFragment;
import com.evvavo.ui.home.news.YogaTheoryUI;
import com.evvavo.ui.home.search.SearchResultUI;
import com.evvavo.ui.home.search.SearchUI;
import com.evvavo.ui.home.search.SearchUI2;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.PlayerUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.api.ApiServer;

/** Issue 8: U6 music, U7 articles, U9 books, U21 search, run from TabUI's home tab against the server replacement. */
public class MusicBooksArticlesSearchJobsTest extends AppTestBase {

	@After
	public void releasePlayer() {
		// PlayerUtils hands out one shared instance; without release a track playing here would
		// still be playing in the next test.
		PlayerUtils.getPlayerUtils().release();
	}

	@Test
	public void u6ListenToMusic() {
		for (int i = 1; i <= 14; i++) {
			// ShadowMediaPlayer needs media info registered for a data source before the app can
			// prepare it; each of the 14 tracks gets a 60000 ms length and no preparation delay.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://127.0.0.1:8866/media/music-m" + i + ".wav"),
					new ShadowMediaPlayer.MediaInfo(60000, 0));
		}
		HomeUI home = home();
		tile(home, 1);
		AudioUI audio = next(home, AudioUI.class);
		GridView tabs = (GridView) audio.findViewById(R.id.gv_audio_navigation);
		GridView recommend = (GridView) audio.findViewById(R.id.gv_audio_recommend);
		ListView list = (ListView) audio.findViewById(R.id.mlv_audio_appreciate);
		// The first page holds 8 tracks.
		waitFor("music list", () -> list.getAdapter().getCount() == 8);
		assertEquals(4, tabs.getAdapter().getCount());
		assertEquals("全部", text(tabs.getChildAt(0), R.id.rb_audio_navigation_item));
		assertEquals(4, recommend.getAdapter().getCount());
		assertEquals("静心曲1", text(list.getChildAt(0), R.id.tv_audio_appreciate_item_name));
		// 分类条和推荐行按代码给的宽度显示
		assertEquals(tabs.getLayoutParams().width, tabs.getWidth());
		assertEquals(recommend.getLayoutParams().width, recommend.getWidth());

		// 上拉加载第二页
		audio.findViewById(R.id.sv_audio).scrollTo(0, 100000);
		// A drag from y 600 to y 100 moves the finger upward.
		drag(audio.findViewById(R.id.psv_audio), 600, 100);
		waitFor("page 2", () -> list.getAdapter().getCount() == 14);
		// 下拉刷新: 回到第一页
		audio.findViewById(R.id.sv_audio).scrollTo(0, 0);
		// Back at the top, a downward drag from 100 to 600 reloads page one and drops the second
		// page, 14 back to 8.
		drag(audio.findViewById(R.id.psv_audio), 100, 600);
		waitFor("page 1 again", () -> list.getAdapter().getCount() == 8);

		// 推荐曲目播放
		itemClick(recommend, 1);
		waitFor("playing", () -> PlayerUtils.getPlayerUtils().isPlaying());
		assertEquals("静心曲5", text(audio, R.id.tv_audio_name));

		// 分类 "放松": 列表只剩该类, 推荐行隐藏
		tabs.getChildAt(2).findViewById(R.id.rb_audio_navigation_item).performClick();
		// This category has 3 tracks.
		waitFor("category list", () -> list.getAdapter().getCount() == 3);
		assertEquals(View.GONE, audio.findViewById(R.id.ll_audio_recommend).getVisibility());

		// "+" 加入播放列表
		list.getChildAt(0).findViewById(R.id.iv_audio_appreciate_item_add).performClick();
		assertEquals("添加成功！", toast());
		// Adding the same track twice is refused, so after the next add the play list holds
		// exactly 2 entries.
		list.getChildAt(0).findViewById(R.id.iv_audio_appreciate_item_add).performClick();
		assertEquals("已添加,请勿重复添加！", toast());
		list.getChildAt(2).findViewById(R.id.iv_audio_appreciate_item_add).performClick();

		click(audio.findViewById(R.id.right));
		AudioListUI playList = next(audio, AudioListUI.class);
		ListView lv = (ListView) playList.findViewById(R.id.lv_audio_list);
		assertEquals(2, lv.getAdapter().getCount());
		assertEquals("静心曲14", text(lv.getChildAt(1), R.id.tv_audio_list_item_name));
		// Picking an entry closes the play list and plays that track on the music screen.
		itemClick(lv, 1);
		assertTrue(playList.isFinishing());
		waitFor("playing from the play list", () -> "静心曲14".equals(text(audio, R.id.tv_audio_name)));

		// 上一首 / 暂停 / 下一首
		click(audio.findViewById(R.id.iv_audio_former));
		// From the second play-list entry, previous goes to the track added first.
		waitFor("previous", () -> "静心曲10".equals(text(audio, R.id.tv_audio_name)));
		// The same start button toggles pause and play.
		click(audio.findViewById(R.id.iv_audio_start));
		assertFalse(PlayerUtils.getPlayerUtils().isPlaying());
		click(audio.findViewById(R.id.iv_audio_start));
		assertTrue(PlayerUtils.getPlayerUtils().isPlaying());
		click(audio.findViewById(R.id.iv_audio_next));
		waitFor("next", () -> "静心曲14".equals(text(audio, R.id.tv_audio_name)));

		click(audio.findViewById(R.id.iv_audio_info));
		AudioInfoUI info = next(audio, AudioInfoUI.class);
		assertEquals("静心曲14", text(info, R.id.title));
		assertEquals(2, ((GridView) info.findViewById(R.id.gv_audio_info)).getAdapter().getCount());
	}

	@Test
	public void u7ReadArticles() {
		HomeUI home = home();
		click(home.findViewById(R.id.home_consult_more));
		YogaTheoryUI theory = next(home, YogaTheoryUI.class);
		RadioGroup tabs = (RadioGroup) theory.findViewById(R.id.yoga_theory_rg);
		ViewPager pager = (ViewPager) theory.findViewById(R.id.yoga_theory_vp);
		// The category tabs appear only after the server's type list arrives.
		waitFor("types", () -> tabs.getChildCount() == 4);
		assertEquals("最新资讯", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		assertEquals("饮食健康", ((RadioButton) tabs.getChildAt(2)).getText().toString());
		ListView latest = (ListView) page(pager, 0).findViewById(R.id.lv_yoga_theory_fragment);
		waitFor("latest", () -> latest.getAdapter().getCount() == 8);
		assertEquals("饮食健康第14篇", text(latest.getChildAt(0), R.id.yoga_theory_item_title));
		// 上拉: 第二页
		pullUp(latest);
		waitFor("page 2", () -> latest.getAdapter().getCount() == 14);

		click(tabs.getChildAt(2));
		// Clicking a category tab must move the pager to the same index.
		assertEquals(2, pager.getCurrentItem());
		ListView diet = (ListView) page(pager, 2).findViewById(R.id.lv_yoga_theory_fragment);
		waitFor("diet", () -> diet.getAdapter().getCount() == 3);
		itemClick(diet, 1);
		TheoryNameUI article = next(theory, TheoryNameUI.class);
		// The title is filled by a server reply, so the test waits until it is non-empty before
		// comparing fields.
		waitFor("article", () -> text(article, R.id.tv_theory_name_title).length() > 0);
		assertEquals("饮食健康第12篇", text(article, R.id.tv_theory_name_title));
		assertEquals("饮食健康", text(article, R.id.theory_name_type));
		assertEquals("时间：2024-01-13 10:00:00", text(article, R.id.theory_name_time));
		assertTrue(html(article, R.id.theory_name_content).contains("第12篇"));

		// 收藏: 未登录去登录, 登录后收藏成功弹出提示, 再收藏提示重复
		click(article.findViewById(R.id.btn_collect));
		// When not logged in, collect starts the login screen instead of saving.
		assertEquals(LoginUI.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
		login("13800000001", "123456");
		collect(article, R.id.btn_collect);
		click(article.findViewById(R.id.btn_collect));
		// A second collect of the same article must be refused with a toast.
		waitFor("repeat", () -> "不能重复收藏".equals(toast()));
	}

	/** Issue 20: offline pulls end, the page that failed comes next, paging returns after the last page, a recreated tab keeps its type. */
	@Test
	public void u7PagingOfflineAfterTheLastPageAndRecreatedTab() {
		HomeUI home = home();
		click(home.findViewById(R.id.home_consult_more));
		YogaTheoryUI theory = next(home, YogaTheoryUI.class);
		RadioGroup tabs = (RadioGroup) theory.findViewById(R.id.yoga_theory_rg);
		ViewPager pager = (ViewPager) theory.findViewById(R.id.yoga_theory_vp);
		waitFor("types", () -> tabs.getChildCount() == 4);
		ListView latest = (ListView) page(pager, 0).findViewById(R.id.lv_yoga_theory_fragment);
		// The list's parent is the pull container, whose scrollY shows how far it is pulled.
		View pull = (View) latest.getParent();
		waitFor("latest", () -> latest.getAdapter().getCount() == 8);
		// 断网下拉收起; 断网上拉, 联网上拉, 到底后下拉再上拉
		online(false);
		pullDown(latest);
		// An offline pull-down must end with the container back at rest.
		assertEquals(0, pull.getScrollY());
		assertEquals(14, pagesOn(latest, 8));
		// 离开再回来: 重新从第一页加载, 上拉仍可用
		new Instrumentation().callActivityOnPause(theory);
		new Instrumentation().callActivityOnResume(theory);
		waitFor("page 1 on return", () -> latest.getAdapter().getCount() == 8);
		pullUp(latest);
		waitFor("page 2 after return", () -> latest.getAdapter().getCount() == 14);

		// 系统重建 "饮食健康" 页
		Fragment diet = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
		Fragment again = Fragment.instantiate(theory, YogaTheoryFragment.class.getName(), diet.getArguments());
		// Added without a container; its list must still load the 3 items of that category, which
		// proves the category travels in the arguments.
		theory.getSupportFragmentManager().beginTransaction().add(again, "again").commit();
		waitFor("recreated diet", () -> again.getView() != null
				&& ((ListView) again.getView().findViewById(R.id.lv_yoga_theory_fragment)).getAdapter().getCount() == 3);
	}

	@Test
	public void u9Books() {
		HomeUI home = home();
		click(home.findViewById(R.id.home_book_more));
		MoreBooksUI books = next(home, MoreBooksUI.class);
		RadioGroup tabs = (RadioGroup) books.findViewById(R.id.morebooks_rg);
		ViewPager pager = (ViewPager) books.findViewById(R.id.morebooks_vp);
		waitFor("categories", () -> tabs.getChildCount() == 4);
		assertEquals("默认推荐", ((RadioButton) tabs.getChildAt(0)).getText().toString());
		AdapterView<?> list = (AdapterView<?>) page(pager, 0).findViewById(R.id.defaultfragment_lv);
		AdapterView<?> grid = (AdapterView<?>) page(pager, 0).findViewById(R.id.defaultfragment_gv);
		// The recommended page shows 6 books in its list and 7 in its grid.
		waitFor("recommended", () -> list.getCount() == 6 && grid.getCount() == 7);

		click(tabs.getChildAt(1));
		AdapterView<?> classics = (AdapterView<?>) page(pager, 1).findViewById(R.id.bookstypefragment_lv);
		waitFor("瑜伽经典", () -> classics.getCount() == 4);
		assertEquals("瑜伽之书3", text(classics.getChildAt(0), R.id.morebooks_name));

		click(tabs.getChildAt(0));
		// Grid position 6 is the seventh and last recommended book.
		itemClick(grid, 6);
		BookInfoUI book = next(books, BookInfoUI.class);
		AdapterView<?> chapters = (AdapterView<?>) book.findViewById(R.id.lv_bookdirectory);
		AdapterView<?> comments = (AdapterView<?>) book.findViewById(R.id.bookinfo_comments_lv);
		waitFor("book", () -> chapters.getCount() == 4);
		assertEquals("瑜伽之书13", text(book, R.id.title));
		assertEquals("作者：李然", text(book, R.id.tv_bookinfo_params));
		assertEquals("呼吸", text(chapters.getChildAt(1), R.id.tv_name));
		// The book starts with no comments.
		assertEquals(0, comments.getCount());

		// 未登录: 收藏和评论都去登录
		click(book.findViewById(R.id.btn_collect));
		assertEquals(LoginUI.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
		click(book.findViewById(R.id.tv_comment));
		assertEquals(LoginUI.class.getName(), shadowOf(book).getNextStartedActivity().getComponent().getClassName());
		login("13800000001", "123456");

		collect(book, R.id.btn_collect);
		click(book.findViewById(R.id.btn_collect));
		waitFor("repeat", () -> "不能重复收藏".equals(toast()));

		click(book.findViewById(R.id.tv_comment));
		View pop = popup().getContentView();
		click(pop.findViewById(R.id.tv_pop_pinglun_ok));
		assertEquals("评论内容不能为空", toast());
		type(pop, R.id.ev_pop_pinglun, "写得真好");
		click(pop.findViewById(R.id.tv_pop_pinglun_ok));
		// The comment list grows to 1 after the server accepts the comment, and the popup must
		// then close.
		waitFor("comment", () -> comments.getCount() == 1);
		assertEquals("评论成功", toast());
		assertFalse(popup().isShowing());
		assertEquals("写得真好", text(comments.getChildAt(0), R.id.comments_content));
		// The commenter's 11-digit login is masked to its first three and last four characters:
		// 13800000001 becomes 138***0001.
		assertEquals("138***0001", text(comments.getChildAt(0), R.id.comments_name));
	}

	/** Issue 20: a category page the system recreates keeps its category; a commenter with a short user name is masked. */
	@Test
	public void u9RecreatedCategoryAndShortCommenterName() throws Exception {
		// First seeded user record; its name is swapped for a five-character one and restored in
		// finally.
		JSONObject u1 = (JSONObject) serverData("users").get(0);
		String name = u1.getString("userName");
		u1.put("userName", "林小雨老师");
		try {
			HomeUI home = home();
			click(home.findViewById(R.id.home_book_more));
			MoreBooksUI books = next(home, MoreBooksUI.class);
			RadioGroup tabs = (RadioGroup) books.findViewById(R.id.morebooks_rg);
			ViewPager pager = (ViewPager) books.findViewById(R.id.morebooks_vp);
			waitFor("categories", () -> tabs.getChildCount() == 4);
			Fragment health = ((FragmentPagerAdapter) pager.getAdapter()).getItem(2);
			// The same recreation check as for articles, here for the third book category, which
			// has 5 books.
			Fragment again = Fragment.instantiate(books, BooksTypeFragment.class.getName(), health.getArguments());
			books.getSupportFragmentManager().beginTransaction().add(again, "again").commit();
			waitFor("recreated 身心健康", () -> again.getView() != null
					&& ((ListView) again.getView().findViewById(R.id.bookstypefragment_lv)).getAdapter().getCount() == 5);

			click(tabs.getChildAt(2));
			AdapterView<?> list = (AdapterView<?>) page(pager, 2).findViewById(R.id.bookstypefragment_lv);
			waitFor("身心健康", () -> list.getCount() == 5);
			itemClick(list, 0);
			BookInfoUI book = next(books, BookInfoUI.class);
			AdapterView<?> comments = (AdapterView<?>) book.findViewById(R.id.bookinfo_comments_lv);
			waitFor("comment", () -> comments.getCount() == 1);
			assertEquals("瑜伽之书1", text(book, R.id.title));
			// A five-character name keeps its first three characters before the mask.
			assertEquals("林小雨***", text(comments.getChildAt(0), R.id.comments_name));
		} finally {
			// Puts back the shared seed data for later tests.
			u1.put("userName", name);
		}
	}

	@Test
	public void u21Search() {
		HomeUI home = home();
		click(home.findViewById(R.id.search));
		SearchUI2 search = next(home, SearchUI2.class);
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl_search_hot_key);
		// tag returns null until the hot key is shown, so this waits for the hot-key reply.
		waitFor("hot keys", () -> tag(hot, "哈他") != null);
		assertEquals("瑜伽", text(hot.getChildAt(0), R.id.hot_text));
		// A first visit shows no history and hides the delete button.
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_search_hostory_key)).getChildCount());
		assertEquals(View.GONE, search.findViewById(R.id.tv_search_delete).getVisibility());

		// 热词 "哈他": 视频结果 -> 视频详情
		click(tag(hot, "哈他"));
		SearchResultUI result = next(search, SearchResultUI.class);
		AdapterView<?> results = (AdapterView<?>) result.findViewById(R.id.lv_search_result);
		// A hot-key search returns a first page of 8 results.
		waitFor("results", () -> results.getCount() == 8);
		assertEquals("哈他", text(result, R.id.search_result_keyword));
		assertEquals("视频", text(results.getChildAt(0), R.id.search_result_item_content));
		itemClick(results, 0);
		Intent video = shadowOf(result).getNextStartedActivity();
		assertEquals(VideoInfoUI.class.getName(), video.getComponent().getClassName());
		assertEquals("v1", video.getStringExtra("vedioID"));

		// 联想输入 -> 文章
		click(search.findViewById(R.id.ll_search_content));
		SearchUI typing = next(search, SearchUI.class);
		AdapterView<?> tags = (AdapterView<?>) typing.findViewById(R.id.lv_search_lenove_result);
		type(typing, R.id.et_search_content, "入门");
		// Of the server's suggestions, exactly one matches this text.
		waitFor("suggestion", () -> tags.getCount() == 1);
		itemClick(tags, 0);
		result = next(typing, SearchResultUI.class);
		AdapterView<?> articles = (AdapterView<?>) result.findViewById(R.id.lv_search_result);
		waitFor("article result", () -> articles.getCount() == 1);
		itemClick(articles, 0);
		TheoryNameUI article = next(result, TheoryNameUI.class);
		waitFor("article", () -> "瑜伽呼吸法入门".equals(text(article, R.id.tv_theory_name_title)));

		// 联想输入 -> 书籍
		type(typing, R.id.et_search_content, "之书1");
		waitFor("book suggestions", () -> tags.getCount() == 5);
		itemClick(tags, 0);
		result = next(typing, SearchResultUI.class);
		AdapterView<?> bookResults = (AdapterView<?>) result.findViewById(R.id.lv_search_result);
		waitFor("book results", () -> bookResults.getCount() == 5);
		itemClick(bookResults, 0);
		BookInfoUI book = next(result, BookInfoUI.class);
		assertEquals("瑜伽之书1", text(book, R.id.title));

		// 再进搜索: 三条历史
		click(home.findViewById(R.id.search));
		search = next(home, SearchUI2.class);
		ViewGroup history = (ViewGroup) search.findViewById(R.id.fl_search_hostory_key);
		// Three searches ran, one per key, so history holds three entries, with the article
		// suggestion's text at position 1.
		assertEquals(3, history.getChildCount());
		assertEquals("瑜伽呼吸法入门", text(history.getChildAt(1), R.id.hot_text));

		// 清除历史
		click(search.findViewById(R.id.tv_search_delete));
		// Clearing empties the history at once and hides the button; a new search screen must
		// still show none.
		assertEquals(0, history.getChildCount());
		assertEquals(View.GONE, search.findViewById(R.id.tv_search_delete).getVisibility());
		click(home.findViewById(R.id.search));
		search = next(home, SearchUI2.class);
		assertEquals(0, ((ViewGroup) search.findViewById(R.id.fl_search_hostory_key)).getChildCount());
	}

	/** Slip 12: a category reply with no categories left the progress dialog up; with no track chosen nothing plays. */
	@Test
	public void u6EmptyCategoriesAndNothingChosen() throws Exception {
		List<Object> types = serverData("musictypes");
		// Copy kept so the emptied array can be refilled in finally.
		List<Object> seed = new ArrayList<>(types);
		// Emptying the live array makes the server reply with no categories.
		types.clear();
		try {
			HomeUI home = home();
			tile(home, 1);
			AudioUI audio = next(home, AudioUI.class);
			// The progress dialog must close even though no category came back.
			waitFor("dialog closed", () -> !ShadowDialog.getLatestDialog().isShowing());
			assertEquals(0, ((AdapterView<?>) audio.findViewById(R.id.gv_audio_navigation)).getCount());
			assertEquals(0, ((AdapterView<?>) audio.findViewById(R.id.mlv_audio_appreciate)).getCount());
			click(audio.findViewById(R.id.iv_audio_info));
			// With nothing chosen, info shows a toast and starts no screen.
			assertEquals("请选择或添加音乐", toast());
			assertNull(shadowOf(audio).getNextStartedActivity());
			click(audio.findViewById(R.id.iv_audio_start));
			click(audio.findViewById(R.id.iv_audio_next));
			// Start and next with no track must leave the player without a data source.
			assertFalse(PlayerUtils.getPlayerUtils().isSetPath());
		} finally {
			types.addAll(seed);
		}
	}

	@Test
	public void u21HistoryKeepsAKeyOnceAndMusicResultsOpenNothing() {
		HomeUI home = home();
		click(home.findViewById(R.id.search));
		SearchUI2 search = next(home, SearchUI2.class);
		ViewGroup hot = (ViewGroup) search.findViewById(R.id.fl_search_hot_key);
		waitFor("hot keys", () -> tag(hot, "静心") != null);
		// The same hot key is searched twice.
		for (int i = 0; i < 2; i++) {
			click(tag(hot, "静心"));
			SearchResultUI result = next(search, SearchResultUI.class);
			AdapterView<?> results = (AdapterView<?>) result.findViewById(R.id.lv_search_result);
			waitFor("music results", () -> results.getCount() == 8);
			assertEquals("音乐", text(results.getChildAt(0), R.id.search_result_item_content));
			itemClick(results, 0);
			// A music result starts no screen.
			assertNull(shadowOf(result).getNextStartedActivity());
		}
		click(home.findViewById(R.id.search));
		search = next(home, SearchUI2.class);
		ViewGroup history = (ViewGroup) search.findViewById(R.id.fl_search_hostory_key);
		// A key searched twice is stored once in history.
		assertEquals(1, history.getChildCount());
		assertEquals("静心", text(history.getChildAt(0), R.id.hot_text));
	}

	/**
	 * Returns the hot_text view of the first flow child whose text equals key, which is the view a
	 * click must hit; it returns null until such a child exists, so callers can wait on it.
	 */
	private static View tag(ViewGroup flow, String key) {
		for (int i = 0; i < flow.getChildCount(); i++) {
			if (key.equals(text(flow.getChildAt(i), R.id.hot_text))) {
				return flow.getChildAt(i).findViewById(R.id.hot_text);
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	private static List<Object> serverData(String collection) throws Exception {
		// Reads the private db field of the shared server by reflection; setAccessible is needed
		// because the field is private.
		Field db = ApiServer.class.getDeclaredField("db");
		db.setAccessible(true);
		// Returns the named live array; fastjson's JSONArray is a List, so edits made through it
		// change what the server serves until they are undone.
		return ((JSONObject) db.get(server)).getJSONArray(collection);
	}
}
