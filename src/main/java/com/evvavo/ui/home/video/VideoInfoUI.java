/*
 * Shows one video's detail screen. It fetches the video info and the comment list by id and stores
 * them in static fields that the three pager fragments read, then refreshes each fragment whose
 * view already exists. A play tap runs a chain of requests: an unlock check, then a play-code
 * lookup, then a loopback URL fed to one reused MediaPlayer. That player's callbacks drive the
 * cover, the spinner and the play button. Collect, comment and share act on the current vedioID,
 * and the related-video callback swaps that id in place and reloads everything.
 */
package com.evvavo.ui.home.video;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.CommentListBean;
import com.evvavo.beans.VedioTeacherBean;
import com.evvavo.beans.VideoInfobyidBean;
import com.evvavo.beans.VideoListBean;
import com.evvavo.beans.VideobyidBean;
import com.evvavo.beans.VideoispayBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.pop.PopPinglun;
import com.evvavo.ui.FBaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情: 播放、课程详情/详情/评论、收藏、评论、分享
 */
@ContentView(R.layout.video_info)
public class VideoInfoUI extends FBaseUI implements VideoInfoBasicFragment.OnFragmentCallBack,
		PopPinglun.OnPopPinglunCallBack, MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
		MediaPlayer.OnErrorListener {

	/** 当前视频详情, 供三个fragment读取 */
	public static VideoInfobyidBean videoInfobyidBean;
	/** 当前视频的评论, 供评论fragment读取 */
	public static List<CommentListBean> commentList;

	@ViewInject(R.id.sfv_video_info)
	private SurfaceView sfv_video_info;
	@ViewInject(R.id.pb_video_info)
	private ProgressBar pb_video_info;
	@ViewInject(R.id.iv_video_info_bg)
	private ImageView iv_video_info_bg;					// 视频封面
	@ViewInject(R.id.iv_video_info_sfv)
	private ImageView iv_video_info_sfv;				// 播放按钮
	@ViewInject(R.id.rg_video_info)
	private RadioGroup rg_video_info;
	@ViewInject(R.id.rb_video_info_list)
	private RadioButton rb_video_info_list;
	@ViewInject(R.id.vp_video_info)
	private ViewPager vp_video_info;

	/**
	 * The three pages in pager order 0, 1 and 2. The radio buttons map to the same indexes, and
	 * addComment jumps to index 2 to show the comment list.
	 */
	private VideoInfoBasicFragment basicFragment;
	private VideoInfoContentFragment contentFragment;
	private VideoInfoListFragment listFragment;
	/**
	 * Id of the video on screen. Every request reads it, and videoInfo replaces it when the user
	 * picks a related video.
	 */
	private String vedioID;
	/**
	 * Created on the first play and reused for later videos through reset. onDestroy releases it
	 * and sets it back to null.
	 */
	private MediaPlayer player;
	/**
	 * Set only by onPrepared and cleared by videoInfo and onError. playOnClick uses it to choose
	 * between resuming the loaded stream and running the unlock chain again.
	 */
	private boolean prepared = false;					// 当前视频已可播放
	private PopPinglun popPinglun;
	private ArticleIntroductionPopUtils collectPop;
	private BitmapUtils bitmapUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("视频详情");
		// The static fields outlive any one screen, so they are cleared before loading. Fragments
		// built before the first response then see null rather than data from an earlier instance
		// of this screen.
		videoInfobyidBean = null;
		commentList = null;
		vedioID = getIntent().getStringExtra("vedioID");
		// The caller may pass a comment count so the tab label shows it at once. getCommentList
		// later replaces it with the size of the fetched list.
		String count = getIntent().getStringExtra("videoCommentCount");
		if (count != null) {
			rb_video_info_list.setText("评论(" + count + ")");
		}
		bitmapUtils = new BitmapUtils(this);
		// RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel, which halves the
		// memory used by cover bitmaps.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		popPinglun = new PopPinglun(vp_video_info, this);
		popPinglun.setOnPopPinglunCallBack(this);
		collectPop = new ArticleIntroductionPopUtils(sfv_video_info, this);
		collectPop.showCollect();
		rg_video_info.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps the checked button to its index among the group's children, so the third
				// child selects page 2. Buttons and pages must stay in the same order.
				vp_video_info.setCurrentItem(group.indexOfChild(group.findViewById(checkedId)));
			}
		});
	}

	@Override
	protected void prepareData() {
		basicFragment = new VideoInfoBasicFragment();
		basicFragment.setOnFragmentCallBack(this);
		contentFragment = new VideoInfoContentFragment();
		listFragment = new VideoInfoListFragment();
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(basicFragment);
		fragments.add(contentFragment);
		fragments.add(listFragment);
		// With three pages, a limit of 2 keeps every fragment alive. Their views then survive page
		// switches, and the getView() checks in the response handlers find them built.
		vp_video_info.setOffscreenPageLimit(2);
		vp_video_info.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments));
		// Keeps the tab in step when the user swipes. setChecked fires the group listener, which
		// only reselects the page that is already current.
		vp_video_info.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				((RadioButton) rg_video_info.getChildAt(position)).setChecked(true);
			}
		});
		// Both requests run in parallel. Their order of completion does not matter because each
		// writes its own static field and refreshes its own fragments.
		getVideoInfo();
		getCommentList();
	}

	/**
	 * 相关视频: 在本页换成另一个视频
	 */
	@Override
	public void videoInfo(String videoId) {
		// reset returns the player to idle so the old stream stops before the new id loads. The
		// player object is kept for the next play.
		if (player != null) {
			player.reset();
		}
		prepared = false;
		// Restores the cover and play button that onPrepared and play hid, so the new video starts
		// from the unplayed state with prepared false.
		pb_video_info.setVisibility(View.GONE);
		iv_video_info_bg.setVisibility(View.VISIBLE);
		iv_video_info_sfv.setVisibility(View.VISIBLE);
		vedioID = videoId;
		// Returns to the first page, which is refreshed when the new info arrives.
		vp_video_info.setCurrentItem(0);
		getVideoInfo();
		getCommentList();
	}

	// 视频详情(带uid, 服务器记一条观看记录)
	private void getVideoInfo() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("Id", vedioID);
		params.addQueryStringParameter("uid", application.getUid());
		Utils.getUtils().showProgressDialog(this, null);
		// Sets the shared HttpUtils cache expiry to 100 ms. A repeated GET to the same URL then
		// fetches fresh data instead of a cached response.
		application.getHttpUtils().configCurrentHttpCacheExpiry(100);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				getString(R.string.service_host_address).concat(getString(R.string.get_videoinfobyid)), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Removes the underscore after every quote, turning "_success" into
						// "success". This applies to keys and to any string value that starts with
						// an underscore, and it lets keys match the bean properties.
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							// The teacher and the recommended list arrive as JSON strings nested
							// inside data. Each level is parsed separately and stored back on the
							// same bean before it is published.
							VideoInfobyidBean info = JSONObject.parseObject(bean.getData(), VideoInfobyidBean.class);
							info.setVedioTeacherBean(JSONObject.parseObject(info.getVedioTeacher(), VedioTeacherBean.class));
							info.setListRecListBean(JSONObject.parseArray(info.getRecList(), VideoListBean.class));
							videoInfobyidBean = info;
							setTitle(info.getVideoTitle());
							bitmapUtils.display(iv_video_info_bg, info.getVideoImageMax());
							// Only fragments whose view has been created are refreshed; calling
							// prepareData on one without a view would touch views that do not
							// exist.
							if (basicFragment.getView() != null) {
								basicFragment.prepareData();
							}
							if (contentFragment.getView() != null) {
								contentFragment.prepareData();
							}
						} else {
							makeText(bean.getError_msg());
						}
						// Dismissed after both branches so the dialog closes whether the server
						// accepted the request or not.
						Utils.getUtils().dismissDialog();
					}
				});
	}

	// 评论列表, 刷新评论数
	private void getCommentList() {
		// Returns without a toast because getVideoInfo, which runs just before in both callers,
		// already reports the missing network.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			return;
		}
		RequestParams params = new RequestParams();
		// The code and type 1 pair identifies the video. The same pair is used by collect and
		// addComment.
		params.addQueryStringParameter("code", vedioID);
		params.addQueryStringParameter("type", "1");// 1:视频
		application.getHttpUtils().configCurrentHttpCacheExpiry(100);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				getString(R.string.service_host_address).concat(getString(R.string.get_commentlist)), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							commentList = JSONObject.parseArray(bean.getData(), CommentListBean.class);
							// The label now reflects the fetched list. For example, three comments
							// give a label ending in (3), whatever count the caller passed in.
							rb_video_info_list.setText("评论(" + commentList.size() + ")");
							if (listFragment.getView() != null) {
								listFragment.prepareData();
							}
						} else {
							makeText(bean.getError_msg());
						}
					}
				});
	}

	@OnClick(R.id.iv_video_info_sfv)
	private void playOnClick(View v) {
		// When prepared is true the player already holds this video. A tap only resumes it,
		// without repeating the unlock check or the URL request.
		if (prepared) {
			iv_video_info_sfv.setVisibility(View.GONE);
			player.start();
		} else {
			// Otherwise the full chain runs: isPlay, then getPlayCode on success, then play.
			isPlay();
		}
	}

	@OnClick(R.id.sfv_video_info)
	private void pauseOnClick(View v) {
		// Pauses only while playing. Showing the play button again lets the next tap resume
		// through playOnClick.
		if (prepared && player.isPlaying()) {
			player.pause();
			iv_video_info_sfv.setVisibility(View.VISIBLE);
		}
	}

	// 播放前查询是否已解锁: 未解锁不能播放
	private void isPlay() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("Id", vedioID);
		params.addQueryStringParameter("uid", application.getUid());
		Utils.getUtils().showProgressDialog(this, null);
		application.getHttpUtils().configCurrentHttpCacheExpiry(100);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				getString(R.string.service_host_address).concat(getString(R.string.get_videoisplay)), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						// Dismissed before branching because getPlayCode opens its own dialog on
						// the success path.
						Utils.getUtils().dismissDialog();
						if (!bean.getSuccess()) {
							makeText(bean.getError_msg());
						} else if ("1".equals(JSONObject.parseObject(bean.getData(), VideoispayBean.class).getIspay())) {
							getPlayCode();
						} else {
							makeText("该视频尚未解锁, 不能播放");
						}
					}
				});
	}

	// 取得播放地址并播放
	private void getPlayCode() {
		// Reached only from isPlay's success path, which has already checked the network and the
		// unlock state.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("Id", vedioID);
		params.addQueryStringParameter("uid", application.getUid());
		Utils.getUtils().showProgressDialog(this, null);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				getString(R.string.service_host_address).concat(getString(R.string.idget_videobyid)), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						Utils.getUtils().dismissDialog();
						if (bean.getSuccess()) {
							play(JSONObject.parseObject(bean.getData(), VideobyidBean.class).getPlayCode());
						} else {
							makeText(bean.getError_msg());
						}
					}
				});
	}

	/**
	 * Builds the player on first use and registers this activity for the prepared, completion and
	 * error callbacks, so all playback state changes land in this class.
	 */
	private void play(String url) {
		if (player == null) {
			player = new MediaPlayer();
			player.setAudioStreamType(AudioManager.STREAM_MUSIC);
			player.setOnPreparedListener(this);
			player.setOnCompletionListener(this);
			player.setOnErrorListener(this);
		}
		try {
			// reset puts a player reused from an earlier video, or one that just failed, back in
			// the idle state. setDataSource requires that state.
			player.reset();
			// 经 TabUI 启动的本地 DRM 服务播放
			player.setDataSource("http://127.0.0.1:" + application.getDrmServerPort() + "/" + url);
			player.setDisplay(sfv_video_info.getHolder());
			// prepareAsync returns at once. onPrepared or onError then moves the UI out of the
			// loading state set below.
			player.prepareAsync();
			iv_video_info_sfv.setVisibility(View.GONE);
			pb_video_info.setVisibility(View.VISIBLE);
		} catch (IOException e) {
			makeText("播放失败");
		}
	}

	@Override
	public void onPrepared(MediaPlayer mp) {
		// From here a surface tap can pause the video and the play button resumes it without new
		// requests.
		prepared = true;
		pb_video_info.setVisibility(View.GONE);
		// The cover stays up until playback can start, so the surface is not blank while the
		// stream prepares.
		iv_video_info_bg.setVisibility(View.GONE);
		mp.start();
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		// Only the play button comes back and prepared stays true. A tap then calls start() on the
		// completed player, which plays the stream again from the beginning.
		iv_video_info_sfv.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		// Clearing prepared makes the next tap rerun the unlock check and the URL request.
		prepared = false;
		pb_video_info.setVisibility(View.GONE);
		iv_video_info_sfv.setVisibility(View.VISIBLE);
		makeText("播放失败");
		// Returning true marks the error as handled, so MediaPlayer does not also call
		// onCompletion.
		return true;
	}

	@OnClick(R.id.share_pop_collect)
	private void collectOnClick(View v) {
		// An empty uid means nobody is logged in, so the login screen opens instead of the request
		// being sent.
		if ("".equals(application.getUid())) {
			startActivity(new Intent(this, LoginUI.class));
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("code", vedioID);
			params.addQueryStringParameter("type", "1");// 1:视频
			params.addQueryStringParameter("uid", application.getUid());
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().configCurrentHttpCacheExpiry(100);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					getString(R.string.service_host_address).concat(getString(R.string.add_collection)), params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result.replaceAll("\"_", "\"");
							BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
							if (bean.getSuccess()) {
								collectPop.showAsDropDown();
							} else if ("1011".equals(bean.getError_msg())) {
								makeText("不能重复收藏");
							} else {
								makeText(bean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}

	@OnClick(R.id.share_pop_comment)
	private void commentOnClick(View v) {
		if ("".equals(application.getUid())) {
			startActivity(new Intent(this, LoginUI.class));
		} else {
			popPinglun.showAsDropDown();
		}
	}

	@Override
	public void onPopPinglunCallBack(View v) {
		// The popup passes either its back view or the text field. Any view other than the back
		// view is cast to EditText.
		if (v.getId() == R.id.tv_pop_pinglun_back) {
			popPinglun.dismiss();
			return;
		}
		EditText ev_pop_pinglun = (EditText) v;
		// Trimmed, so input made only of whitespace counts as empty.
		String remark = ev_pop_pinglun.getText().toString().trim();
		if ("".equals(remark)) {
			makeText("评论内容不能为空");
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			addComment(ev_pop_pinglun, remark);
		}
	}

	// 发表评论, 成功后重新加载评论列表
	private void addComment(final EditText ev_pop_pinglun, String remark) {
		// The EditText is passed in so it is cleared only after the server accepts the comment; if
		// sending fails, the typed text stays.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("code", vedioID);
		params.addQueryStringParameter("type", "1");// 1:视频
		params.addQueryStringParameter("remark", remark);
		Utils.getUtils().showProgressDialog(this, null);
		application.getHttpUtils().configCurrentHttpCacheExpiry(100);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
				getString(R.string.service_host_address).concat(getString(R.string.add_comment)), params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							ev_pop_pinglun.setText("");
							popPinglun.dismiss();
							makeText("评论成功");
							// Switches to the comment page and reloads the list so the new comment
							// and the new count appear.
							vp_video_info.setCurrentItem(2);
							getCommentList();
						} else {
							makeText(bean.getError_msg());
						}
						Utils.getUtils().dismissDialog();
					}
				});
	}

	// 分享(系统分享): 标题和视频图片地址
	@OnClick(R.id.share_pop_share)
	private void shareOnClick(View v) {
		// Does nothing until getVideoInfo has succeeded, because the title and image come from the
		// loaded bean.
		if (videoInfobyidBean != null) {
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, videoInfobyidBean.getVideoTitle());
			intent.putExtra(Intent.EXTRA_TEXT, videoInfobyidBean.getVideoTitle() + " " + videoInfobyidBean.getVideoImageMax());
			startActivity(Intent.createChooser(intent, "分享"));
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pauses when the screen leaves the foreground and shows the play button so the user can
		// resume on return.
		if (prepared && player.isPlaying()) {
			player.pause();
			iv_video_info_sfv.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// release frees the native player. Setting the field to null makes any later play call
		// build a new one.
		if (player != null) {
			player.release();
			player = null;
		}
		// Clears the shared fields so the static references no longer hold this video's data once
		// the screen is gone.
		videoInfobyidBean = null;
		commentList = null;
	}
}
