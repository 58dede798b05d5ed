/*
 * Drives the video feature through Robolectric by clicking through screens and waiting for loaded
 * data before checking texts, counts and playback state. openVideo walks from TabUI to home tile
 * 0, then to a 流派 and a video, and stores the TabUI in the static tabs field. viaDrm reads the DRM
 * port from tabs, so it may run only after openVideo. viaDrm also registers the media with
 * ShadowMediaPlayer and clears the static player, which the create listener refills. A null player
 * after a click therefore proves that no MediaPlayer was made. Both statics outlive a single test
 * and are reassigned on each use.
 */
package com.evvavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.elsanix.yoga.R;
import com.evvavo.ui.TabUI;
import com.evvavo.ui.home.HomeUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.ui.home.video.VideoNewUI;
import com.evvavo.ui.home.video.VideoUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.ui.vip.MyWatchRecordUI;
import com.evvavo.ui.vip.VIPUI;
import com.elsanix.yoga.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStream;
import java.net.URL;

/** U4, U5, B5, B6: videos by category, the video screen, the local DRM stand-in, the WeChat callback entry. */
public class VideoJobsTest extends AppTestBase {

	/**
	 * Assigned only by openVideo. viaDrm and the VIP-tab step of
	 * u5CommentCollectShareAndWatchRecord read it, so both depend on openVideo having run first in
	 * the same test.
	 */
	private static TabUI tabs;

	/**
	 * The 流派 grid holds 4 entries and the 教练 tab holds 3. The first coach's list shows 8 videos, a
	 * pull-up adds one more (9), and a pull-down from the top reloads page 1 back to 8. The opened
	 * info screen must start scrolled to the top.
	 */
	@Test
	public void u4BrowseByCategoryPagesAndOpensVideo() throws Exception {
		HomeUI home = home();
		tile(home, 0);
		VideoUI video = next(home, VideoUI.class);
		AdapterView<?> types = (AdapterView<?>) video.findViewById(R.id.gv_video);
		waitFor("流派", () -> types.getCount() == 4);
		click(video.findViewById(R.id.rb_video_coach));
		waitFor("教练", () -> types.getCount() == 3);
		screenshot(video, "u4-coaches");
		itemClick(types, 0);
		VideoNewUI list = next(video, VideoNewUI.class);
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.gv_video_new);
		waitFor("page 1", () -> grid.getCount() == 8);
		assertEquals("王静老师", text(list, R.id.title));
		pullUp(grid);
		waitFor("page 2", () -> grid.getCount() == 9);
		// Brings the grid back to its first row and lets the UI settle, so the following drag
		// starts with the list at its top.
		grid.setSelection(0);
		settle();
		drag(list.findViewById(R.id.pll_video_new), 100, 500);
		waitFor("reload", () -> grid.getCount() == 8);
		screenshot(list, "u4-videos");
		itemClick(grid, 0);
		VideoInfoUI info = next(list, VideoInfoUI.class);
		waitFor("info", () -> "哈他瑜伽 第9课".equals(text(info, R.id.tv_video_info_basic_title)));
		screenshot(info, "u4-info");
		assertEquals(0, info.findViewById(R.id.sv_video_info_basic).getScrollY());
	}

	/** TabUI, home tile 0 (视频), 流派 at typePos, video at videoPos: the video screen once its data is in. */
	private static VideoInfoUI openVideo(int typePos, int videoPos) {
		tabs = launch(TabUI.class, new Intent());
		HomeUI home = (HomeUI) tabs.getLocalActivityManager().getActivity("home");
		tile(home, 0);
		VideoUI video = next(home, VideoUI.class);
		AdapterView<?> types = (AdapterView<?>) video.findViewById(R.id.gv_video);
		waitFor("流派", () -> types.getCount() == 4);
		itemClick(types, typePos);
		VideoNewUI list = next(video, VideoNewUI.class);
		AdapterView<?> grid = (AdapterView<?>) list.findViewById(R.id.gv_video_new);
		waitFor("videos", () -> grid.getCount() > videoPos);
		itemClick(grid, videoPos);
		VideoInfoUI info = next(list, VideoInfoUI.class);
		// Waits on VideoInfoUI's static videoInfobyidBean and commentList rather than on views,
		// because callers read the title, tabs and comment count immediately after this returns.
		waitFor("info and comments", () -> VideoInfoUI.videoInfobyidBean != null && VideoInfoUI.commentList != null);
		settle();
		return info;
	}

	private static ShadowMediaPlayer player;

	/** The DRM stand-in's address for the media URL; the player may play it. */
	private static String viaDrm(String media) {
		String url = "http://127.0.0.1:" + ((MyApplication) tabs.getApplication()).getDrmServerPort() + "/" + media;
		// ShadowMediaPlayer only accepts a data source it has MediaInfo for. Here that is 1000 ms
		// long with no preparation delay, so preparation completes at once.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(1000, 0));
		// Cleared before the listener is set, so afterwards player holds the shadow of the next
		// MediaPlayer created, or stays null if none is.
		player = null;
		ShadowMediaPlayer.setCreateListener((mp, shadow) -> player = shadow);
		return url;
	}

	/**
	 * Video 第10课 costs 20 points. Before v10 is unlocked for u1, the play click must be refused
	 * with a toast, the cover must stay visible and no MediaPlayer may be created. After the
	 * unlock, the same click hides the cover and starts the player. The 内容 and 评论 radios select
	 * pager pages 1 and 2, and 基本 returns to the related grid.
	 */
	@Test
	public void u5TabsAndPurchaseCheck() throws Exception {
		login("13800000001", "123456");
		VideoInfoUI info = openVideo(0, 0);
		assertEquals("哈他瑜伽 第10课", text(info, R.id.title));
		assertEquals("教练: 李然", text(info, R.id.tv_video_info_basic_teacher));
		assertEquals("20积分", text(info, R.id.tv_video_info_basic_point));
		assertEquals("相关视频4个", text(info, R.id.tv_video_info_basic_recsize));
		ViewPager pager = (ViewPager) info.findViewById(R.id.vp_video_info);
		click(info.findViewById(R.id.rb_video_info_content));
		assertEquals(1, pager.getCurrentItem());
		assertTrue(html(info, R.id.wv_video_info_content).contains("第10课"));
		click(info.findViewById(R.id.rb_video_info_list));
		assertEquals(2, pager.getCurrentItem());
		assertEquals("0条评论", text(info, R.id.tv_video_info_list_size));

		viaDrm("http://127.0.0.1:8866/media/video-v10");
		click(info.findViewById(R.id.iv_video_info_sfv));
		waitFor("refusal", () -> "该视频尚未解锁, 不能播放".equals(toast()));
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_video_info_bg).getVisibility());
		assertNull(player);

		server.unlockVideo("u1", "v10");
		click(info.findViewById(R.id.iv_video_info_sfv));
		waitFor("playing", () -> info.findViewById(R.id.iv_video_info_bg).getVisibility() == View.GONE);
		assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
		screenshot(info, "u5-playing");

		click(info.findViewById(R.id.rb_video_info_basic));
		GridView related = (GridView) info.findViewById(R.id.gv_video_info_basic);
		// The related grid's measured width must equal the width set in its layout params.
		assertEquals(related.getLayoutParams().width, related.getWidth());
		// A related video loads into the same VideoInfoUI, so no next() is needed. The title
		// changes in place and the play button is visible again.
		itemClick(related, 0);
		waitFor("related video", () -> "哈他瑜伽 第1课".equals(text(info, R.id.tv_video_info_basic_title)));
		assertEquals(View.VISIBLE, info.findViewById(R.id.iv_video_info_sfv).getVisibility());
	}

	@Test
	public void u5CommentCollectShareAndWatchRecord() throws Exception {
		login("13800000001", "123456");
		VideoInfoUI info = openVideo(2, 0);
		assertEquals("阴瑜伽 第19课", text(info, R.id.title));

		// The comment popup is read through popup(). After a successful send the popup must close,
		// and the toast, the list-size label, the radio label "评论(1)" and the adapter's first
		// CommentListBean must all reflect the new remark.
		click(info.findViewById(R.id.share_pop_comment));
		PopupWindow pop = popup();
		assertTrue(pop.isShowing());
		type(pop.getContentView(), R.id.ev_pop_pinglun, "跟着练很舒服");
		click(pop.getContentView().findViewById(R.id.tv_pop_pinglun_ok));
		waitFor("comment listed", () -> "1条评论".equals(text(info, R.id.tv_video_info_list_size)));
		assertEquals("评论成功", toast());
		assertFalse(pop.isShowing());
		assertEquals("评论(1)", text(info, R.id.rb_video_info_list));
		ListView comments = (ListView) info.findViewById(R.id.mlv_video_info_list);
		assertTrue(((com.evvavo.beans.CommentListBean) comments.getAdapter().getItem(0)).getCommentRemark().equals("跟着练很舒服"));
		shot(info, "u5-comment");

		click(info.findViewById(R.id.share_pop_collect));
		// Collecting shows a new PopupWindow, so the wait is for popup() to return an object other
		// than the comment popup. A second collect of the same video must be refused with a toast.
		waitFor("collected", () -> popup() != pop);
		assertTrue(popup().isShowing());
		click(info.findViewById(R.id.share_pop_collect));
		waitFor("repeat refused", () -> "不能重复收藏".equals(toast()));

		click(info.findViewById(R.id.share_pop_share));
		// Sharing starts an ACTION_CHOOSER wrapping the real send intent in EXTRA_INTENT, whose
		// subject must be the video title.
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("阴瑜伽 第19课", send.getStringExtra(Intent.EXTRA_SUBJECT));

		// The watch records are reached through the VIP tab of the same TabUI, and the video just
		// opened must head the list.
		click(tabs.findViewById(R.id.rb_tab_vip));
		VIPUI vip = (VIPUI) tabs.getLocalActivityManager().getActivity("vip");
		click(vip.findViewById(R.id.vip_watchrecorder));
		MyWatchRecordUI records = next(vip, MyWatchRecordUI.class);
		AdapterView<?> grid = (AdapterView<?>) records.findViewById(R.id.myWatchRecord_gridView);
		waitFor("records", () -> grid.getCount() > 0);
		assertEquals("阴瑜伽 第19课", text(grid.getChildAt(0), R.id.myWatchRecord_text));
	}

	/**
	 * Without login, both comment and collect must open LoginUI. After logging in while the screen
	 * stays open, a comment of only spaces is refused with a toast, the popup stays open and the
	 * label stays "评论(0)".
	 */
	@Test
	public void u5CommentAndCollectNeedLoginAndCommentText() {
		VideoInfoUI info = openVideo(0, 1);
		click(info.findViewById(R.id.share_pop_comment));
		next(info, LoginUI.class);
		click(info.findViewById(R.id.share_pop_collect));
		next(info, LoginUI.class);

		login("13800000002", "654321");
		click(info.findViewById(R.id.share_pop_comment));
		PopupWindow pop = popup();
		type(pop.getContentView(), R.id.ev_pop_pinglun, "  ");
		click(pop.getContentView().findViewById(R.id.tv_pop_pinglun_ok));
		assertEquals("评论内容不能为空", toast());
		assertTrue(pop.isShowing());
		assertEquals("评论(0)", text(info, R.id.rb_video_info_list));
	}

	@Test
	public void b5DrmStandInStartedByTabUIServesThePlayer() throws Exception {
		VideoInfoUI info = openVideo(0, 1);
		assertTrue(((MyApplication) tabs.getApplication()).getDrmServerPort() > 0);
		String url = viaDrm("http://127.0.0.1:8866/media/video-v9");
		click(info.findViewById(R.id.iv_video_info_sfv));
		waitFor("playing", () -> player != null && player.getState() == ShadowMediaPlayer.State.STARTED);
		assertEquals(DataSource.toDataSource(url), player.getDataSource());
		try (InputStream in = new URL(url).openStream()) {
			assertEquals("RIFF", new String(in.readNBytes(4), "ISO-8859-1"));
		}
	}

	/**
	 * The callback activity must be declared exported under package com.elsanix.yoga, and
	 * launching it must leave it finishing straight away.
	 */
	@Test
	public void b6WeChatCallbackEntryOpensAndCloses() {
		Intent intent = new Intent().setClassName("com.elsanix.yoga", WXEntryActivity.class.getName());
		ActivityInfo a = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
		assertTrue(a.exported);
		assertTrue(launch(WXEntryActivity.class, intent).isFinishing());
	}
}
