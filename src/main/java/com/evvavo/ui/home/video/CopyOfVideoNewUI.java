/*
 * Shows a video screen titled 哈他瑜伽, with a row of category tabs above a grid of videos and
 * pull-down refresh. netWork fetches the categories, marks the first one checked and calls
 * getVideoList with its code, and getVideoList fills the video grid. Tapping a tab calls
 * getVideoList with that tab's code, and tapping a video opens VideoInfoUI with its ID. videoBean
 * holds the categories that the fetch and the tab callback share. Both requests run under the
 * progress dialog from Utils.
 */
package com.evvavo.ui.home.video;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.AudioNavigationAdapter;
import com.evvavo.adapter.VideoNewAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VideoListBean;
import com.evvavo.beans.VideoMusicBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullLinearLayout;

import java.util.List;

/**
 * @see 描述： 视频 最新的页面
 * 
 */
@ContentView(R.layout.video_new)
public class CopyOfVideoNewUI extends BaseUI implements PullLinearLayout.OnHeaderRefreshListener {
	@ViewInject(R.id.gv_video_new_navigation)
	private GridView gv_video_new_navigation;
	@ViewInject(R.id.pll_video_new)
	private PullLinearLayout pll_video_new; // 下拉刷新
	@ViewInject(R.id.gv_video_new)
	private GridView gv_video_new;
	private VideoNewAdapter videoNewAdapter;
	private AudioNavigationAdapter audioNavigationAdapter;
	/**
	 * Categories from the last successful netWork call. It is null until then, and the navigation
	 * callback indexes it by tab position.
	 */
	private List<VideoMusicBean> videoBean;

	/**
	 * 返回
	 */
	@Override
	protected void back() {
		finish();
	}

	/**
	 * 设置控制属性
	 */
	@Override
	protected void setControlBasis() {
		// Adds the pull-down header and routes its refresh to onHeaderRefresh on this screen.
		pll_video_new.addHeader();
		pll_video_new.setOnHeaderRefreshListener(this);
	}

	/**
	 * 准备数据
	 */
	@Override
	protected void prepareData() {
		setTitle("哈他瑜伽");
		audioNavigationAdapter = new AudioNavigationAdapter(this);
		gv_video_new_navigation.setAdapter(audioNavigationAdapter);
		audioNavigationAdapter
				.setOnNavigationCallBack(new AudioNavigationAdapter.OnNavigationCallBack() {

					@Override
					public void onNavigationCallBack(int idx) {
						// The bounds check keeps a tap from reaching get(idx) before the
						// categories load or past the end of the list. The type is fixed at "3"
						// for every request from this screen.
						if (videoBean !=null &&idx < videoBean.size()) {
							getVideoList(videoBean.get(idx).getCode(),"3");
						}
						
					}
				});
		// initBitmapUtils gets the same drawable for both of its image arguments.
		videoNewAdapter = new VideoNewAdapter(LayoutInflater.from(this),
				initBitmapUtils(R.drawable.video_appreciate_ico,
						R.drawable.video_appreciate_ico));
		gv_video_new.setAdapter(videoNewAdapter);
		gv_video_new.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int positon,
					long id) {
				Intent intent = new Intent();
				intent.setClass(CopyOfVideoNewUI.this, VideoInfoUI.class);
				// The position indexes the adapter's current list, so the ID belongs to the video
				// shown in that cell. It is passed under the key "vedioID" as spelled.
				intent.putExtra("vedioID", videoNewAdapter.getVideoListBean().get(positon).getVideoID());
				startActivity(intent);
			}
		});
		// Starts the first load as soon as the views are wired.
		netWork();
	}
	
	

	@Override
	public void onHeaderRefresh(PullLinearLayout view) {
		// A pull refresh reloads the categories. That checks the first tab again and refetches its
		// videos, not the videos of the tab last tapped.
		netWork();
	}
	
	private void netWork(){
		// Without a connection it shows a toast and sends nothing.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String url = getResources().getString(R.string.service_host_address)
				.concat(getString(R.string.get_videotype));
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onStart() {
						
					}

					@Override
					public void onLoading(long total, long current,
							boolean isUploading) {
						
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// Removes an underscore that follows any double quote, so a key such as
						// "_data" becomes "data" before parsing into BaseBean. String values that
						// start with an underscore are changed the same way.
						responseInfo.result = responseInfo.result.replaceAll("\"_",
								"\"");
						BaseBean baseBean = JSONObject.parseObject(responseInfo.result,
								BaseBean.class);
						if (baseBean.getSuccess()) {
							// Closed here; getVideoList shows its own dialog when it sends.
							Utils.getUtils().dismissDialog();
							videoBean = JSONArray.parseArray(baseBean.getData(),
									VideoMusicBean.class);
							// An empty or missing list skips the video request, and the grid keeps
							// whatever it last showed.
							if (videoBean != null && videoBean.size() > 0) {
								videoBean.get(0).setChecked(true);
								getVideoList(videoBean.get(0).getCode(),"3");
							}
							audioNavigationAdapter.setMusicBean(videoBean);
							ViewGroup.LayoutParams layoutParams = gv_video_new_navigation
									.getLayoutParams();
							// Each tab gets 100dp and the column count equals the tab count, so
							// the tabs sit in one row. For 4 categories the grid is 400dp wide
							// with 4 columns.
							layoutParams.width = Utils.dip2px(
									CopyOfVideoNewUI.this, 100)
									* audioNavigationAdapter.getCount();
							gv_video_new_navigation.setLayoutParams(layoutParams);
							gv_video_new_navigation.setNumColumns(audioNavigationAdapter
									.getCount());
							audioNavigationAdapter.notifyDataSetChanged();
						} else {
							makeText(baseBean.getError_msg());
							Utils.getUtils().dismissDialog();
						}
						// Both the header and the footer are marked complete whether or not the
						// server reported success.
						pll_video_new.onHeaderRefreshComplete();
						pll_video_new.onFooterRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.getUtils().dismissDialog();
						makeText("连接服务器失败");
						pll_video_new.onHeaderRefreshComplete();
						pll_video_new.onFooterRefreshComplete();
					}
				});

	}

	/**
	 * 获取视频列表
	 */
	private void getVideoList(String code,String type) {
		// An empty uid sends the user to LoginUI and skips the request, so the grid is not filled.
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this,LoginUI.class);
			startActivity(intent);
		}else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		}else {
			Utils.getUtils().showProgressDialog(this, null);
			RequestParams params = new RequestParams();
			// Every call asks for page 1 with a limit of 8. Each category tap requests the same
			// first page.
			params.addQueryStringParameter("type", type);
			params.addQueryStringParameter("code", code);
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("page", "1");
			params.addQueryStringParameter("limit", "8");
			String url = getResources().getString(R.string.service_host_address)
					.concat(getString(R.string.get_videolist));
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url,
					params, new RequestCallBack<String>() {

						@Override
						public void onStart() {
							
						}

						@Override
						public void onLoading(long total, long current,
								boolean isUploading) {
							
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							responseInfo.result 	= responseInfo.result.replaceAll(
									"\"_", "\"");
							Log.e("result = " + responseInfo.result);
							BaseBean baseBean = JSONObject.parseObject(responseInfo.result,
									BaseBean.class);
							// On success the parsed list goes to the adapter. On failure the
							// server's message is shown and the adapter is not touched. The dialog
							// is dismissed in both cases after the response is handled.
							if (baseBean.getSuccess()) {
								List<VideoListBean> videoListBean = JSONArray.parseArray(baseBean.getData(),VideoListBean.class);
								videoNewAdapter.setVideoListBean(videoListBean);
								videoNewAdapter.notifyDataSetChanged();
							} else{
								makeText(baseBean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
							makeText("连接服务器失败");
						}
					});
		}
	}

}
