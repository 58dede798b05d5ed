/*
 * Shows the user's collected music in a pull-to-refresh list, fetched page by page from the same
 * music-list endpoint. It also deletes entries and starts playback when a row is tapped. onAttach
 * demands a MusicDelete host. onCreate creates the adapter and fires the first fetch. prepareData
 * binds the adapter, registers this fragment as its delete callback and passes the adapter to the
 * host. Pulls change the shared page counter before getNet runs, and getNet's callback either
 * replaces or appends rows. A row click stops any current playback and plays from PlayerUtils' own
 * audio list at the clicked index.
 */
package com.evvavo.ui.vip.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.event.OnItemClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyCollectMusicAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.MusicListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.utils.PlayerUtils;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 *	我的收藏——》音乐
 */
public class MusicFragment2 extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, MyCollectMusicAdapter.AdapterMusicDel {
	private PullToRefreshView pv_book;
	private ListView myCollect_books;
	/**
	 * Page to request next, starting at 1. Failure paths decrement it but never below 1.
	 */
	private int page = 1;
	private MyCollectMusicAdapter adapter;
	private List<MusicListBean> list;
	/**
	 * True shows a progress dialog in getNet. Pull refreshes clear it, and prepareData sets it
	 * again.
	 */
	private boolean flag = true;
	private String count = "0";
	private MusicDelete delete;
	/**
	 * Page size sent to the server as a string.
	 */
	private String limit = "10";
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// Casting the host here makes a host without MusicDelete fail at attach time with
			// ClassCastException.
			this.delete = (MusicDelete) activity;
		} catch (Exception e) {
			throw new ClassCastException("必须继承BookDelete");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The delete callback is not registered yet; prepareData registers it once the list is
		// bound.
		adapter = new MyCollectMusicAdapter(getActivity());
		// The fetch starts while view fields are still null, and getNet checks pv_book in its
		// offline branch for that reason.
		getNet();
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		// Inflating the layout again restarts paging at page 1.
		view = inflater.inflate(R.layout.book_fragment, container, false);
		page = 1;
	}

	@Override
	protected void onMyClick(View v) {
	}

	@Override
	protected void findViewAddListener() {
		myCollect_books = (ListView) view.findViewById(R.id.myCollect_books);
		myCollect_books.setFocusable(true);
		myCollect_books.setFocusableInTouchMode(true);
		myCollect_books.requestFocus();
		pv_book = (PullToRefreshView) view.findViewById(R.id.pv_book);
		pv_book.setOnHeaderRefreshListener(this);
		pv_book.setOnFooterRefreshListener(this);
	}

	@Override
	protected void prepareData() {
		myCollect_books.setAdapter(adapter);
		// From here on, deletes triggered in the adapter arrive at adapterMusicDel.
		adapter.setMusicDel(this);
		flag = true;
		
		delete.musicDelete(adapter);
	}
	
	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Moves to the next page before the request. Failure paths step it back, so a failed page
		// 4 leaves page at 3 and the next pull asks for 4 again.
		page++;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI) getActivity()).refrashComplate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes the success callback replace the rows rather than append.
		page = 1;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI) getActivity()).refrashComplate();
	}
	
	// 获取音乐列表
	private void getNet() {
		// Without a network no callback runs, so this branch restores the page and stops both pull
		// animations itself.
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			if (page > 1) {
				page--;
			}
			// 在 onCreate 中调用时视图尚未创建
			if (pv_book != null) {
				pv_book.onHeaderRefreshComplete();
				pv_book.onFooterRefreshComplete();
			}
			return;
		}
		MyApplication application = (MyApplication) getActivity().getApplication();
		HttpUtils http = application.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100);
		
		String actionName = getResources().getString(R.string.get_musiclist);
		String url = getResources().getString(R.string.service_host_address).concat(actionName);
		
		// Query parameters are the user id, the fixed type "3", the current page and limit.
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("type", "3");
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
				pv_book.onHeaderRefreshComplete();
				pv_book.onFooterRefreshComplete();
			}

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Every double quote followed by an underscore loses the underscore, so "_data"
				// reads as "data" when mapped onto BaseBean. Values starting with an underscore
				// are altered as well.
				info.result = info.result.replaceAll("\"_", "\"");
				BaseBean bean = JSONObject.parseObject(info.result, BaseBean.class);
				count = bean.getCount();
				if (bean.getSuccess()) {
					list = JSONObject.parseArray(bean.getData(), MusicListBean.class);
					// Replace for the first page, append for the rest, so rows from earlier pages
					// stay visible.
					if (page == 1) {
						adapter.setList(list);
					} else {
						adapter.addList(list);
					}
				} else {
					// An error reported by the server undoes the page advance like a failed
					// connection.
					if (page > 1) {
						page--;
					}
					adapter.notifyDataSetChanged();
					makeText(bean.getError_msg());
				}
				// Success, server error and failure alike close the dialog and end both refresh
				// indicators.
				Utils.getUtils().dismissDialog();
				pv_book.onHeaderRefreshComplete();
				pv_book.onFooterRefreshComplete();
			}
		});
	}
	
	// 删除收藏项
	private void musicCollectDel(final int position, String musicID) {
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
			return;
		}

		MyApplication application = (MyApplication) getActivity().getApplication();
		Utils.getUtils().showProgressDialog(getActivity(), null);
		String actionName = getResources().getString(R.string.del_collection);
		String path = getResources().getString(R.string.service_host_address).concat(actionName);
		
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		// The server is sent type "2" with the music id as code to pick the entry to remove.
		params.addQueryStringParameter("type", "2");
		params.addQueryStringParameter("code", musicID);
		
		HttpUtils http = application.getHttpUtils();
		http.send(HttpRequest.HttpMethod.GET, path, params, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> info) {
				info.result = info.result.replaceAll("\"_", "\"");
				BaseBean bean = JSONObject.parseObject(info.result, BaseBean.class);
				if (bean.getSuccess()) {
					// Deletes by the index captured at request time, and only when the server
					// confirms.
					adapter.getList().remove(position); 
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), bean.getError_msg(), Toast.LENGTH_SHORT).show();
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), "访问服务器失败", Toast.LENGTH_SHORT).show();
				Utils.getUtils().dismissDialog();
			}
		});
	}

	@Override
	public void adapterMusicDel(int position) {
		// Reads the item's music id for the request and keeps position for removing the row
		// afterwards.
		MusicListBean music = (MusicListBean) adapter.getItem(position);
		musicCollectDel(position, music.getMusicID());
	}
	
	/**
	 * The xUtils OnItemClick annotation binds this method to row clicks on myCollect_books.
	 */
	@OnItemClick(R.id.myCollect_books)
	public void listItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Halts the playing track before switching to another.
		if (PlayerUtils.getPlayerUtils().isPlaying()) {
			PlayerUtils.getPlayerUtils().stop();
		}
		// The playlist comes from PlayerUtils' audio list rather than from the adapter rows, and
		// the clicked list position is used as the index into it.
		PlayerUtils.getPlayerUtils().setMusicList(PlayerUtils.getPlayerUtils().getAudioList());
		PlayerUtils.getPlayerUtils().setMusicIdx(position);
		// Reads the index back and plays the URL of the entry stored there.
		PlayerUtils.getPlayerUtils().player(PlayerUtils.getPlayerUtils().get(PlayerUtils.getPlayerUtils().getMusicIdx()).getMusicURL());
	}
	
	/**
	 * 将适配器交给宿主 Activity
	 */
	public interface MusicDelete {
		public void musicDelete(MyCollectMusicAdapter adapter);
	}
}
