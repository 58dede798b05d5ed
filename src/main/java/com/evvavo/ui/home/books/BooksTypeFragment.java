/*
 * Shows the recommended books of one category in a pull-to-refresh list, and opens BookInfoUI for
 * a tapped row. findViewAddListener wires the list, the refresh header and an empty adapter, then
 * runs one request. Every header pull runs the same askNetWork again. Each reply is a GET result
 * for type "3" plus the category code; it is parsed into RecommendBookBean items that replace the
 * adapter's list. The shared flag field lets the progress dialog appear only until the first
 * pull-to-refresh.
 */
package com.evvavo.ui.home.books;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.MoreBooksListAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.RecommendBookBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 各书种界面
 */
@SuppressLint("ValidFragment")
public class BooksTypeFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener {
	/**
	 * Android recreates fragments through the no-argument constructor below, so the category code
	 * is also kept in the arguments, which the system hands back to a restored instance. The lint
	 * suppression on the class covers the extra constructor.
	 */
	private ListView bookstypefragment_lv;
	/**
	 * Its contents change only on askNetWork's success path; onItemClick reads the tapped book
	 * from it by position.
	 */
	private MoreBooksListAdapter adapter;
	/**
	 * Supplies the shared HTTP client, so it must be set before askNetWork runs.
	 */
	private MyApplication application;
	private PullToRefreshView pv_bookstypefragment;
	/** 是否第一次加载<br /> true 是，false 不是 */
	private boolean flag = true;

	public BooksTypeFragment() {
	}

	/**
	 * 书籍分类code
	 */
	public String code = "0";

	/**
	 * Stores the code in the field and also under "code" in the arguments; findViewAddListener
	 * reads it back from the arguments and prefers that copy.
	 */
	public BooksTypeFragment(String code) {
		this.code = code;
		Bundle args = new Bundle();
		args.putString("code", code);
		setArguments(args);
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.bookstypefragment_layout, null);
		application = (MyApplication) getActivity().getApplication();
	}

	@Override
	protected void onMyClick(View v) {

	}

	@Override
	protected void findViewAddListener() {
		bookstypefragment_lv = (ListView) view
				.findViewById(R.id.bookstypefragment_lv);
		bookstypefragment_lv.setOnItemClickListener(this);
		pv_bookstypefragment = (PullToRefreshView) view
				.findViewById(R.id.pv_bookstypefragment);
		// Only pull-down is enabled, so onHeaderRefresh is the only way to re-request the list.
		pv_bookstypefragment.setEnablePullLoadMoreDataStatus(false);
		pv_bookstypefragment.setEnablePullTorefresh(true);
		pv_bookstypefragment.setOnHeaderRefreshListener(this);
		adapter = new MoreBooksListAdapter(getActivity());
		bookstypefragment_lv.setAdapter(adapter);
		// A fragment rebuilt through the empty constructor has "0" in the field, but its bundle
		// still holds the real code.
		if (getArguments() != null)
			code = getArguments().getString("code");
		askNetWork(code);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The book's id is passed as "code" and its name as "name" to BookInfoUI.
		RecommendBookBean book = (RecommendBookBean) adapter
				.getItem(position);
		Intent intent = new Intent(getActivity(), BookInfoUI.class);
		intent.putExtra("code", book.getBookID());
		intent.putExtra("name", book.getBookName());
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		getActivity().startActivity(intent);
	}

	/**
	 * 请求网络 ---获取推荐书籍
	 */
	private void askNetWork(String code) {
		// When offline, it still ends the header animation so a pull doesn't stay spinning; no
		// dialog has been shown yet, so none is dismissed.
		if (!Utils.getUtils().isNetworkConnected(getActivity())) {
			makeText("请检查网络连接是否正常");
			pv_bookstypefragment.onHeaderRefreshComplete();
			return;
		}
		String module = getString(R.string.get_booklist);
		String url = getResources().getString(R.string.service_host_address)
				.concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("type", "3");
		params.addQueryStringParameter("code", code);
		// The dialog is dismissed in both callbacks; after a pull, the header itself is the only
		// progress indicator.
		if (flag)
			Utils.getUtils().showProgressDialog(getActivity(), null);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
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
						// Drops an underscore that directly follows a quote, so a key written
						// "_data" becomes "data" before mapping onto BaseBean. This also applies
						// to string values that start with an underscore.
						responseInfo.result = responseInfo.result.replaceAll(
								"\"_", "\"");
						BaseBean baseBean = JSONObject.parseObject(
								responseInfo.result, BaseBean.class);
						// On success, the data string is a JSON array that replaces the whole
						// list; otherwise the server's message is shown and the old list stays.
						if (baseBean.getSuccess()) {
							List<RecommendBookBean> books = JSONArray
									.parseArray(baseBean.getData(),
											RecommendBookBean.class);
							adapter.setList(books);
						} else {
							makeText(baseBean.getError_msg());
						}
						// Both branches end the dialog and the header, so neither stays up after a
						// reply.
						Utils.getUtils().dismissDialog();
						pv_bookstypefragment.onHeaderRefreshComplete();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
						pv_bookstypefragment.onHeaderRefreshComplete();
					}
				});
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Clearing flag suppresses the dialog for this load and for every later load of this
		// instance.
		flag = false;
		askNetWork(code);
	}
}
