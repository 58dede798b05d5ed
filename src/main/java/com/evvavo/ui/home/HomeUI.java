/*
 * Builds and drives the home screen: prepareData sets up the title bar, attaches the grid and news
 * adapters, starts a five-second timer, then calls askNetwork. askNetwork fires five GET requests
 * (banners, video list, workshops, knowledge items, books) against the service host. Each success
 * callback strips the leading underscore from JSON keys, parses a BaseBean envelope, installs or
 * refreshes an adapter, and reports to networkHandler, which closes the shared progress dialog
 * once all five have answered. The timer posts to autoScrollHandler, which advances the banner and
 * video pagers; vpIdx and videoIndex are shared with the page-change listeners so timed and manual
 * paging stay in step.
 */
package com.evvavo.ui.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.HomeBookPagerAdapter;
import com.evvavo.adapter.HomeCoachPagerAdapter;
import com.evvavo.adapter.HomeConsultAdapter;
import com.evvavo.adapter.HomePagerAdapter;
import com.evvavo.adapter.HomeTitleAdapter;
import com.evvavo.adapter.HomeViedoPagerAdapter;
import com.evvavo.beans.BannerBean;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.LatestAudioBean;
import com.evvavo.beans.LatestInformationBean;
import com.evvavo.beans.LatestWorkShopBean;
import com.evvavo.beans.RecommendBookBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.audio.AudioUI;
import com.evvavo.ui.home.books.MoreBooksUI;
import com.evvavo.ui.home.coachestraining.CoachesTrainingUI;
import com.evvavo.ui.home.fine.FanMusYoga;
import com.evvavo.ui.home.finecenter.FineCenterUI;
import com.evvavo.ui.home.jobfecruitment.JobFecruitmentUI;
import com.evvavo.ui.home.master.FamousColumnUI;
import com.evvavo.ui.home.master.WorkSpaceUI;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.home.news.YogaTheoryUI;
import com.evvavo.ui.home.score.IntegralExchangeUI;
import com.evvavo.ui.home.video.VideoUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyGridView;
import com.evvavo.views.MyListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@ContentView(R.layout.home)
public class HomeUI extends BaseUI {
	/**
	 * Created in prepareData and cancelled in onDestroy; its task runs on the timer's own thread,
	 * so it only posts a message and never touches views.
	 */
	private Timer timer;
	@ViewInject(R.id.rl_home) private RelativeLayout rl_home;
	@ViewInject(R.id.ll_home_workshop) private LinearLayout ll_home_workshop;
	@ViewInject(R.id.btn_home_vp_title) private Button btn_home_vp_title;
	@ViewInject(R.id.rg_home_viedo) private RadioGroup rg_home_viedo;
	@ViewInject(R.id.mlv_home_consult) private MyListView mlv_home_consult;
	@ViewInject(R.id.home_viedo_more) private TextView home_viedo_more;
	@ViewInject(R.id.home_consult_more) private TextView home_consult_more;
	@ViewInject(R.id.home_book_more) private TextView home_book_more;
	@ViewInject(R.id.home_book_vp) private ViewPager home_book_vp;
	@ViewInject(R.id.vp_home_viedo) private ViewPager vp_home_viedo;
	@ViewInject(R.id.vp_home) private ViewPager vp_home;
	@ViewInject(R.id.mgv_home_title) private MyGridView mgv_home_title;
	@ViewInject(R.id.home_work_space_gv) private ViewPager home_work_space_gv;
	@ViewInject(R.id.home_dian) private RadioGroup home_dian;
	/**
	 * Holds one indicator dot per banner, in banner order, so index i in this list matches page i
	 * of vp_home; filled only when the banner request succeeds.
	 */
	private ArrayList<RadioButton> rb_home_vp_dian = new ArrayList<RadioButton>();
	//首页--ViewPager--适配器
	private HomePagerAdapter homePagerAdapter;
	private HomeViedoPagerAdapter homeViedoPagerAdapter;
	private HomeConsultAdapter homeConsultAdapter;
	private DisplayMetrics outMetrics;
	/**
	 * Index of the banner page currently shown; written by the timer handler and by
	 * onPageSelected, read to pick the dot and title.
	 */
	private int vpIdx = 0;
	/**
	 * Index of the video page currently shown; reset to 0 whenever the video category tab changes.
	 */
	private int videoIndex = 0;
	/**
	 * Counts replies to the five askNetwork requests; never reset in this class, so it serves only
	 * the single askNetwork call made from prepareData.
	 */
	private int networkCount = 0;
	private int networkFailureCount = 0;

	@SuppressLint("HandlerLeak")
	private Handler networkHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// 统计已返回的请求数，5个请求全部返回后关闭进度框
			networkCount++;
			if (msg.what == 1) {
				networkFailureCount++;
			}
			// Equality rather than >= means the dialog is dismissed exactly once, on the fifth
			// reply.
			if (networkCount == 5) {
				Utils.getUtils().dismissDialog();
				if (networkFailureCount > 0) {
					makeText("连接服务器失败");
				}
			}
		}
	};
	int pointCount = 0;

	@SuppressLint("HandlerLeak")
	private Handler autoScrollHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// With no banners the list is empty and this block is skipped. Example with 3 banners
			// and vpIdx 2: vpIdx becomes 3, which is not below 3, so it wraps to 0 and the first
			// page and dot are selected.
			if (rb_home_vp_dian.size() > vpIdx) {
				vpIdx++;
				vpIdx = vpIdx < rb_home_vp_dian.size() ? vpIdx : 0;
				rb_home_vp_dian.get(vpIdx).setChecked(true);
				vp_home.setCurrentItem(vpIdx);
				// Dots and banners come from the same list, so a valid dot index is also a valid
				// banner index.
				btn_home_vp_title.setText("【" + compare(homePagerAdapter.getBanners().get(vpIdx).getBannerType()) + "】" + homePagerAdapter.getBanners().get(vpIdx).getBannerTitle());
			}
			// Example with 4 videos and videoIndex 3: it becomes 4, equals getCount, and wraps to
			// page 0. Before the video adapter exists the null check fails and the else branch
			// runs with the raw index.
			videoIndex++;
			if (homeViedoPagerAdapter != null && videoIndex == homeViedoPagerAdapter.getCount()) {
				videoIndex = 0;
				vp_home_viedo.setCurrentItem(videoIndex);
			} else {
				vp_home_viedo.setCurrentItem(videoIndex);
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void back() {
		exit();
	}

	/**
	 * Grid positions 0 to 7 each open a different screen; any other position does nothing.
	 */
	@OnItemClick(R.id.mgv_home_title)
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			intent.setClass(this, VideoUI.class);
			startActivity(intent);
			break;
		case 1:
			// 音频直播
			intent.setClass(this, AudioUI.class);
			startActivity(intent);
			break;
		case 2:
			// 精品中心
			intent.setClass(this, FineCenterUI.class);
			startActivity(intent);
			break;
		case 3:
			// 教练培训
			intent.setClass(this, CoachesTrainingUI.class);
			startActivity(intent);
			break;
		case 4:
			// 名家专栏
			intent.setClass(this, FamousColumnUI.class);
			startActivity(intent);
			break;
		case 5:
			// 饭吗瑜伽
			intent.setClass(this, FanMusYoga.class);
			startActivity(intent);
			break;
		case 6:
			// 积分兑换
			intent.setClass(this, IntegralExchangeUI.class);
			startActivity(intent);
			break;
		case 7:
			// 人才招聘
			intent.setClass(this, JobFecruitmentUI.class);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void setControlBasis() {
		// Resetting videoIndex first makes auto-scroll restart from page 0 of the list that
		// getViedoList loads next; tab ids map to type "1" or "2".
		rg_home_viedo.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				videoIndex = 0;
				switch (checkedId) {
				case R.id.home_viedo_laster:
					getViedoList("1");
					break;
				case R.id.home_viedo_recommend:
					getViedoList("2");
					break;
				}
			}
		});
		// Reads the clicked item from the adapter's current list by position and passes its title
		// and ID to the detail screen.
		mlv_home_consult.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(HomeUI.this, TheoryNameUI.class);
				intent.putExtra("knowTitle", homeConsultAdapter.getInfrormations().get(position).getKnowTitle());
				intent.putExtra("knowID", homeConsultAdapter.getInfrormations().get(position).getKnowID());
				startActivity(intent);
			}
		});
	}

	//初始化
	@Override
	protected void prepareData() {
		setTitle("瑜伽宝贝");
		setVisibility();
		setSearchVisibility();
		ImageView img_home_right = (ImageView) findViewById(R.id.iv_title);
		img_home_right.setVisibility(View.VISIBLE);

		//用定时器
		timer = new Timer();
		TimerTask tt = new TimerTask() {
			@Override
			public void run() {
				autoScrollHandler.sendMessage(new Message());
			}
		};
		// First tick after 5000 ms, then every 5000 ms.
		timer.schedule(tt, 5000, 5000);
		HomeTitleAdapter homeTitleAdapter = new HomeTitleAdapter(this);
		mgv_home_title.setAdapter(homeTitleAdapter);

		//最新资讯适配器
		homeConsultAdapter = new HomeConsultAdapter(HomeUI.this);
		mlv_home_consult.setAdapter(homeConsultAdapter);

		//设置间隔
		home_work_space_gv.setPageMargin(Utils.dip2px(HomeUI.this, 2));

		//获取手机屏幕的信息
		outMetrics = new DisplayMetrics();
		// Screen metrics must be filled before askNetwork, because the banner bitmap callback
		// reads widthPixels.
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);

		askNetwork();
		// Registered after askNetwork, but responses arrive later through callbacks, so the
		// listener is in place before any banner adapter is set.
		vp_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				vpIdx = position;
				rb_home_vp_dian.get(vpIdx).setChecked(true);
				btn_home_vp_title.setText("【" + compare(homePagerAdapter.getBanners().get(position).getBannerType()) + "】" + homePagerAdapter.getBanners().get(position).getBannerTitle());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		// Keeps videoIndex equal to a manually chosen page so the next timed step continues from
		// there.
		vp_home_viedo.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				videoIndex = position;
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops further ticks after the activity is destroyed.
		timer.cancel();
	}

	/**
	 * 网络访问
	 */
	private void askNetwork() {
		// When offline, only a toast is shown: no dialog opens and no request is sent, so
		// networkHandler receives nothing.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		} else {
			Utils.getUtils().showProgressDialog(HomeUI.this, null);
			// 获取banner
			String module = getString(R.string.get_banner);
			// Each endpoint is the host string followed by a module path from resources.
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("Id", "1");
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Every `"_` becomes `"`, e.g. {"_success":true} becomes {"success":true} so
					// keys match BaseBean; a string value starting with an underscore also loses
					// it.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("==== 首页banner联网====" + responseInfo.result);
					// getData holds the JSON array text that is parsed into the typed list below.
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						List<BannerBean> banners = JSONArray.parseArray(baseBean.getData(), BannerBean.class);
						// Scales the banner pager to screen width while keeping the image ratio.
						// Example: width 1080 and a 750x400 bitmap give 1080*400/750 = 576 px
						// height; multiplying first keeps the integer division precise.
						homePagerAdapter = new HomePagerAdapter(HomeUI.this, banners, new HomePagerAdapter.ArriveBitmap() {
							@Override
							public void forBitmap(Bitmap b) {

								int screenWidth = outMetrics.widthPixels;
								int height = (screenWidth * b.getHeight()) / b.getWidth();
								ViewGroup.LayoutParams layoutParams = vp_home.getLayoutParams();
								layoutParams.height = height;
								layoutParams.width = screenWidth;
								vp_home.setLayoutParams(layoutParams);
							}
						});
						vp_home.setAdapter(homePagerAdapter);
						// For each banner, adds a 12x12 px dot followed by a 6x10 px empty
						// TextView spacer to home_dian, and records the dot in rb_home_vp_dian.
						for (int i = 0; i < banners.size(); i++) {
							RadioButton dian = (RadioButton) LayoutInflater.from(HomeUI.this).inflate(R.layout.dian, null);
							android.view.ViewGroup.LayoutParams params = new android.view.ViewGroup.LayoutParams(12, 12);
							dian.setLayoutParams(params);
							// 指示点的id从固定基数依次递增
							dian.setId(2132344946 + i);
							TextView view = new TextView(HomeUI.this);
							android.view.ViewGroup.LayoutParams par = new LinearLayout.LayoutParams(6, 10);
							view.setLayoutParams(par);//将TextView添加到布局中
							rb_home_vp_dian.add(dian);
							home_dian.addView(dian);
							home_dian.addView(view);
						}
						// Only with more than one banner are the first title and dot set; a single
						// banner leaves both unset until the timer or a swipe updates them.
						if (banners.size() > 1) {
							btn_home_vp_title.setText("【" + compare(homePagerAdapter.getBanners().get(0).getBannerType()) + "】" + homePagerAdapter.getBanners().get(0).getBannerTitle());
							rb_home_vp_dian.get(0).setChecked(true);
						}
					} else {
						makeText(baseBean.getError_msg());
					}
					// Reported as an answer whether or not the envelope reported success; server
					// errors show their own message instead.
					networkHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					// Counted as a failure so the final check shows the connection toast.
					networkHandler.sendEmptyMessage(1);
				}
			});
			
			// 根据视频分类的类型获取视频列表
			String module2 = getString(R.string.get_videolist);
			String url2 = getResources().getString(R.string.service_host_address).concat(module2);
			RequestParams params2 = new RequestParams();
			// The first load always asks for the latest list, type 1.
			params2.addQueryStringParameter("type", "1");// 1:最新 2:推荐
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url2, params2, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@SuppressLint("NewApi")
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("==== 首页viedo最新 ===" + responseInfo.result);
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e(responseInfo.result);
					if (baseBean.getSuccess()) {
						List<LatestAudioBean> audios = JSONArray.parseArray(baseBean.getData(), LatestAudioBean.class);
						// Replaces the video adapter; autoScrollHandler reads its getCount to know
						// when to wrap.
						homeViedoPagerAdapter = new HomeViedoPagerAdapter(HomeUI.this, audios);
						vp_home_viedo.setAdapter(homeViedoPagerAdapter);
					} else {
						makeText(baseBean.getError_msg());
					}
					networkHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					networkHandler.sendEmptyMessage(1);
				}
			});

			String module3 = getString(R.string.get_workshop);
			String url3 = getResources().getString(R.string.service_host_address).concat(module3);
			RequestParams params3 = new RequestParams();
			params3.addQueryStringParameter("type", "0");
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url3, params3, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e("====首页巡回工作坊====" + responseInfo.result);
					if (baseBean.getSuccess()) {
						List<LatestWorkShopBean> workShops = JSONArray.parseArray(baseBean.getData(), LatestWorkShopBean.class);
						// Kept only in the pager, not in a field.
						HomeCoachPagerAdapter homeCoachPagerAdapter = new HomeCoachPagerAdapter(HomeUI.this, workShops);
						home_work_space_gv.setAdapter(homeCoachPagerAdapter);
					} else {
						makeText(baseBean.getError_msg());
					}
					networkHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					networkHandler.sendEmptyMessage(1);
				}
			});
			
			String module4 = getString(R.string.get_knowledge);
			String url4 = getResources().getString(R.string.service_host_address).concat(module4);
			RequestParams params4 = new RequestParams();
			params4.addQueryStringParameter("type", 1+"");
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url4, params4, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e(responseInfo.result);
					if (baseBean.getSuccess()) {
						List<LatestInformationBean> infrormations = JSONArray.parseArray(baseBean.getData(),
								LatestInformationBean.class);
						// Refreshes the adapter created in prepareData instead of making a new
						// one, so the list click listener reads the new items.
						homeConsultAdapter.setInfrormations(infrormations);
					} else {
						makeText(baseBean.getError_msg());
					}
					networkHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					networkHandler.sendEmptyMessage(1);
				}
			});
			
			String module5 = getString(R.string.get_booklist);
			String url5 = getResources().getString(R.string.service_host_address).concat(module5);
			RequestParams params5 = new RequestParams();
			params5.addQueryStringParameter("type", 5+"");
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url5, params5, new RequestCallBack<String>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					Log.e(responseInfo.result);
					if (baseBean.getSuccess()) {
						List<RecommendBookBean> books = JSONArray.parseArray(baseBean.getData(), RecommendBookBean.class);
						HomeBookPagerAdapter homeBookPagerAdapter = new HomeBookPagerAdapter(books, HomeUI.this);
						home_book_vp.setAdapter(homeBookPagerAdapter);
					} else {
						makeText(baseBean.getError_msg());
					}
					networkHandler.sendEmptyMessage(0);
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					networkHandler.sendEmptyMessage(1);
				}
			});
		}
	}

	/**
	 * Opens the workshop screen with extra "from" set to 1.
	 */
	@OnClick(R.id.ll_home_workshop)
	private void workShopOnClick(View v) {
		Intent intent = new Intent(this, WorkSpaceUI.class);
		intent.putExtra("from", 1);
		startActivity(intent);
	}

	@OnClick(R.id.home_viedo_more)
	private void viedoMoreOnClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, VideoUI.class);
		startActivity(intent);
	}

	@OnClick(R.id.home_consult_more)
	private void consultMoreOnClick(View v) {
		Intent intent = new Intent(this,YogaTheoryUI.class);
		startActivity(intent);
	}

	@OnClick(R.id.home_book_more)
	private void moreBook(View v) {
		Intent intent = new Intent(this, MoreBooksUI.class);
		startActivity(intent);
	}

	/**
	 * 获取视屏列表：type=1(最新)，2(推荐)
	 * @param type
	 */
	private void getViedoList(String type){
		// Manages its own dialog and is not counted by networkHandler; the dialog is dismissed on
		// both success and failure, and failure shows no toast.
		Utils.getUtils().showProgressDialog(HomeUI.this, null);
		String module2 = getString(R.string.get_videolist);
		String url2 = getResources().getString(R.string.service_host_address).concat(module2);
		RequestParams params2 = new RequestParams();
		params2.addQueryStringParameter("type", type);// 1:最新 2:推荐
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url2, params2, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				Log.e("==== 首页viedo最新 ===" + responseInfo.result);
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				Log.e(responseInfo.result);
				if (baseBean.getSuccess()) {
					List<LatestAudioBean> audios = JSONArray.parseArray(baseBean.getData(), LatestAudioBean.class);
					// videoIndex was already reset to 0 by the tab listener, so auto-scroll starts
					// on the new list's first page.
					homeViedoPagerAdapter = new HomeViedoPagerAdapter(HomeUI.this, audios);
					vp_home_viedo.setAdapter(homeViedoPagerAdapter);
				} else {
					makeText(baseBean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	/**
	 * Maps a numeric banner type string to its label: "3" gives 瑜伽知识, an unlisted number such as
	 * "9" gives 默认, and a non-numeric or null type makes Integer.parseInt throw, which is not
	 * caught here.
	 */
	private String compare(String type) {
		String result = "默认";
		switch (Integer.parseInt(type)) {
		case 1:
			result = "视频";
			break;
		case 2:
			result = "音乐";
			break;
		case 3:
			result = "瑜伽知识";
			break;
		case 4:
			result = "网站链接";
			break;
		case 5:
			result = "招聘";
			break;
		}
		return result;
	}
}
