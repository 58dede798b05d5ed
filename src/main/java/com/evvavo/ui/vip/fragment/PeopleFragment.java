/*
 * Shows the user's collected people as a paged list with pull-to-refresh, per-row delete and
 * tap-to-open details. getNet is the single loader. It sends a GET with uid, page and limit, then
 * replaces the adapter's list for page 1 or appends to it for later pages. The page and flag
 * fields are shared by the refresh callbacks and the response handlers. Deletion runs from the
 * adapter's callback through adapterPeopleDel to peopleCollectDel, which drops the row only after
 * the server confirms. The host activity must implement PeopleDelete and also be a MyCollectUI,
 * because both casts are made on it.
 */
package com.evvavo.ui.vip.fragment;

import android.app.Activity;
import android.content.Intent;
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
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyCollectPeopleAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserPersonCollectListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.near.PersonDetailUI;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

public class PeopleFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener, MyCollectPeopleAdapter.AdapterPeopleDel,
		AdapterView.OnItemClickListener {
	private ListView myCollect_books;
	private MyCollectPeopleAdapter adapter;
	private PullToRefreshView pv_book;
	private PeopleDelete delete;
	private List<UserPersonCollectListBean> list;
	/**
	 * The 1-based page number sent to the server. It is advanced before a footer load and rolled
	 * back by one when that load fails, so the next pull asks for the same page again.
	 */
	private int page = 1;
	/**
	 * Decides whether getNet shows the blocking progress dialog. prepareData sets it, both pull
	 * refreshes clear it, and its value is also handed to the adapter.
	 */
	private boolean flag = true;
	private String count = "0";
	/**
	 * Page size sent with every list request.
	 */
	private String limit = "10";

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			// A host activity that does not implement PeopleDelete is rejected here, while
			// attaching, rather than failing later in prepareData.
			delete = (PeopleDelete) activity;
		} catch (Exception e) {
			throw new ClassCastException("必须继承PeopleDelete");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyCollectPeopleAdapter(getActivity());
		// The adapter exists before the first load starts, so the response handler has somewhere
		// to put rows even if the list view is not built yet.
		getNet();
	}
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.book_fragment, container, false);
		// Resets paging so a rebuilt view starts again from the first page.
		page=1;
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
		myCollect_books.setOnItemClickListener(this);
		pv_book = (PullToRefreshView) view.findViewById(R.id.pv_book);
		pv_book.setOnHeaderRefreshListener(this);
		pv_book.setOnFooterRefreshListener(this);
	}

	@Override
	protected void prepareData() {
		myCollect_books.setAdapter(adapter);
		adapter.setPeopleDel(this);
		flag = true;
		// The host activity receives the adapter only after the list view has been bound to it.
		delete.peopleDelete(adapter);
	}

	public interface PeopleDelete {
		void peopleDelete(MyCollectPeopleAdapter adapter);
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Example: with two pages shown, page becomes 3; if that request fails, getNet's handlers
		// move it back to 2.
		page = page + 1;
		flag = false;
		adapter.setFlag(flag);
		// getNet only sends the request, so the host's refrashComplate call that follows runs
		// before any response arrives.
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes onSuccess replace the list instead of appending to it.
		page = 1;
		flag = false;

		adapter.setFlag(flag);
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}

	private void getNet() {

		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			// Undoes the increment made by onFooterRefresh. Page is never lowered below 1.
			if (page > 1) {
				page--;
			}
			if (pv_book != null) {// 在 onCreate 中调用时视图尚未创建
				pv_book.onHeaderRefreshComplete();
				pv_book.onFooterRefreshComplete();
			}
			return;
		}
		MyApplication application = (MyApplication) getActivity().getApplication();
		HttpUtils http = application.getHttpUtils();
		// A very short cache expiry on the shared client keeps a repeated page request from being
		// answered with an earlier cached response.
		http.configCurrentHttpCacheExpiry(100L);

		String module = getResources().getString(R.string.get_figurelist);
		String url = getResources().getString(R.string.service_host_address).concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("type", "3");
		params.addQueryStringParameter("page", page + "");
		params.addQueryStringParameter("limit", limit);

		// Loads started by a pull have flag cleared and show no dialog; dismissDialog is still
		// called in both callbacks.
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
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// Removes an underscore that directly follows a double quote, so a key sent as
				// "_ID" is mapped as "ID".
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				count = baseBean.getCount();
				if (baseBean.getSuccess()) {
					list = JSONObject.parseArray(baseBean.getData(), UserPersonCollectListBean.class);
					// Replacing on page 1 also clears rows kept from before a header refresh.
					if (page == 1) {
						adapter.setList(list);
					} else {
						adapter.addList(list);
					}
				} else {
					// A page the server rejects is rolled back the same way as a network failure,
					// and the list is redrawn unchanged.
					if (page > 1) {
						page--;
					}
					adapter.notifyDataSetChanged();
					makeText(baseBean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
				// Both completion calls run whichever pull started the load, so neither indicator
				// is left spinning.
				pv_book.onHeaderRefreshComplete();
				pv_book.onFooterRefreshComplete();
			}
		});
	}

	/**
	 * Asks the server to remove the collected person identified by code. position is the row
	 * dropped locally, but only once the server reports success, so a failed request leaves the
	 * list as it was.
	 */
	private void peopleCollectDel(final int position, String code) {
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			Toast.makeText(getActivity(), "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
			return;
		}
		MyApplication application = (MyApplication) getActivity().getApplication();
		Utils.getUtils().showProgressDialog(getActivity(), null);

		String module = getResources().getString(R.string.del_collection);
		String url = getResources().getString(R.string.service_host_address).concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("type", "3");
		params.addQueryStringParameter("code", code);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException error, String msg) {
				Toast.makeText(getActivity(), "访问服务器失败", Toast.LENGTH_SHORT).show();
				Utils.getUtils().dismissDialog();

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);

				if (baseBean.getSuccess()) {
					// Uses the position captured when delete was tapped.
					adapter.getList().remove(position);
					adapter.notifyDataSetChanged();
					Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(getActivity(), baseBean.getError_msg(), Toast.LENGTH_SHORT).show();
				}
				Utils.getUtils().dismissDialog();
			}
		});

	}

	@Override
	public void adapterPeopleDel(int position) {
		// The row's ID is sent as the code of the delete request.
		UserPersonCollectListBean bean = (UserPersonCollectListBean) adapter.getItem(position);
		peopleCollectDel(position, bean.getID());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the bean through the list view's adapter and opens PersonDetailUI with its ID and
		// title as the "Id" and "title" extras.
		UserPersonCollectListBean bean = (UserPersonCollectListBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(),PersonDetailUI.class);
		intent.putExtra("Id",bean.getID());
		intent.putExtra("title",bean.getTitle());
		startActivity(intent);
	}
}
