/*
 * Lists the user's collected videos in a paged grid with pull-to-refresh. onCreate requests the
 * first page before the view exists. A footer pull moves the page counter up and a header pull
 * sets it back to 1, and responses replace or extend the adapter's list. prepareData hands the
 * adapter, its list and the grid to the host activity through VideoDelete. In the adapter's flag
 * mode, an item tap deletes that collection entry instead of opening the video screen.
 */
package com.evvavo.ui.vip.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyCollectVideoAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VideoInfobyidBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 我的收藏——》视频
 */
public class VideoFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, AdapterView.OnItemClickListener {
	private PullToRefreshView pv_video;
	private GridView videofragment_grid;
	/**
	 * The 1-based page sent to the server. Whenever a later page fails it steps back by one, so
	 * the next footer pull asks for the same page again.
	 */
	private int page = 1;
	/**
	 * The page size, sent as a string, so each request asks for 10 items.
	 */
	private String limit = "10";
	private MyCollectVideoAdapter adapter;
	private List<VideoInfobyidBean> list;
	/**
	 * True for the first load and set again by prepareData, so the blocking progress dialog
	 * appears then. Pulls clear it because the pull view shows its own indicator.
	 */
	private boolean flag = true;
	private String count = "0";
	private VideoDelete delete;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// The host must implement VideoDelete; any other activity fails here with a
			// ClassCastException.
			this.delete = (VideoDelete) activity;
		} catch (Exception e) {
			throw new ClassCastException("必须继承VideoDelete");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyCollectVideoAdapter(getActivity());
		// Starts the first page download as soon as the fragment is created, before its view
		// exists.
		getNet();
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.video_fragment, container, false);
		// Each newly inflated view starts again from page 1.
		page = 1;
	}

	@Override
	protected void onMyClick(View v) {
	}

	@Override
	protected void findViewAddListener() {
		pv_video = (PullToRefreshView) view.findViewById(R.id.pv_video);
		videofragment_grid = (GridView) view.findViewById(R.id.videofragment_grid);
		videofragment_grid.setOnItemClickListener(this);
		pv_video.setOnHeaderRefreshListener(this);
		pv_video.setOnFooterRefreshListener(this);
	}

	@Override
	protected void prepareData() {
		videofragment_grid.setAdapter(adapter);
		flag = true;
		// 把适配器交给宿主Activity
		delete.videoDelete(adapter, adapter.getList(), videofragment_grid);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// For example, after two pages have loaded, page becomes 3 and the response is appended to
		// the list.
		page++;
		flag = false;
		// Turns off the adapter's flag mode, so taps open videos again while the list changes.
		adapter.setFlag(false);
		getNet();
		((MyCollectUI) getActivity()).refrashComplate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes the response replace the whole list instead of appending to it.
		page = 1;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI) getActivity()).refrashComplate();
	}

	// 获取收藏的视频列表
	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			// Undoes the footer's increment so the failed page is retried next time; page 1 stays
			// at 1.
			if (page > 1) {
				page--;
			}
			// 在 onCreate 中调用时视图尚未创建
			if (pv_video != null) {
				pv_video.onHeaderRefreshComplete();
				pv_video.onFooterRefreshComplete();
			}
			return;
		}
		MyApplication application = (MyApplication) getActivity().getApplication();
		HttpUtils http = application.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100);

		String actionName = getResources().getString(R.string.get_videolist);
		String url = getResources().getString(R.string.service_host_address).concat(actionName);

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("type", "4");// 4:我收藏的视频
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("limit", limit);

		if (flag) {
			Utils.getUtils().showProgressDialog(getActivity(), null);
		}
		http.send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				makeText("连接服务器失败");
				if (page > 1) {
					page--;
				}
				Utils.getUtils().dismissDialog();
				pv_video.onHeaderRefreshComplete();
				pv_video.onFooterRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				info.result = info.result.replaceAll("\"_", "\"");
				BaseBean bean = JSONObject.parseObject(info.result, BaseBean.class);
				count = bean.getCount();
				if (bean.getSuccess()) {
					list = JSONObject.parseArray(bean.getData(), VideoInfobyidBean.class);
					// Page 1 replaces the list, as on the first load or a header pull; later pages
					// append to it.
					if (page == 1) {
						adapter.setList(list);
					} else {
						adapter.addList(list);
					}
				} else {
					if (page > 1) {
						page--;
					}
					adapter.notifyDataSetChanged();
					makeText(bean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
				pv_video.onHeaderRefreshComplete();
				pv_video.onFooterRefreshComplete();
			}
		});
	}

	// 删除收藏项
	private void videoCollectDel(final int position, String videoID) {
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			return;
		}
		MyApplication application = (MyApplication) getActivity().getApplication();
		Utils.getUtils().showProgressDialog(getActivity(), null);
		String actionName = getResources().getString(R.string.del_collection);
		String path = getResources().getString(R.string.service_host_address).concat(actionName);

		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("type", "1");
		params.addQueryStringParameter("code", videoID);

		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				info.result = info.result.replaceAll("\"_", "\"");
				BaseBean bean = JSONObject.parseObject(info.result, BaseBean.class);
				if (bean.getSuccess()) {
					// position is the index tapped when the request was sent, and that item is
					// removed once the server confirms the deletion.
					adapter.getList().remove(position);
					adapter.notifyDataSetChanged();
					makeText("删除成功");
				} else {
					makeText(bean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				makeText("访问服务器失败");
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 编辑状态下点击删除, 否则打开视频详情
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
		VideoInfobyidBean video = (VideoInfobyidBean) adapter.getItem(position);
		// In the adapter's flag mode a tap deletes the entry; otherwise it opens the video screen
		// with the vedioID extra that VideoInfoUI reads.
		if (adapter.isFlag()) {
			videoCollectDel(position, video.getVideoID());
		} else {
			Intent intent = new Intent(getActivity(), VideoInfoUI.class);
			intent.putExtra("vedioID", video.getVideoID());
			startActivity(intent);
		}
	}

	/**
	 * 将适配器交给宿主 Activity
	 */
	public interface VideoDelete {
		/**
		 * Gives the host the adapter, its backing list and the grid, so the host acts on the same
		 * list this fragment updates.
		 */
		public void videoDelete(MyCollectVideoAdapter adapter, List<VideoInfobyidBean> list, GridView videofragment_grid);
	}
}
