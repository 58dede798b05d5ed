/*
 * Loads the signed-in user's collected picture sets from the server page by page into a
 * pull-to-refresh list, and lets them be deleted or opened in the book detail screen. Pull-down
 * resets page to 1 and pull-up increments it, and getNet then replaces the adapter's list for page
 * 1 or appends later pages. Whenever a later page fails to load, page is stepped back so the same
 * page is requested again. Deletes start from the adapter through adapterLibraryDel and remove the
 * row only once the server reports success. The host activity must implement LibraryDelete and
 * receives the shared adapter in prepareData.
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
import com.evvavo.adapter.MyCollectLibraryAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.BookListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.home.books.BookInfoUI;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 我的收藏页面的"图集"fragment
 */
public class LibraryFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,MyCollectLibraryAdapter.AdapterLibraryDel,AdapterView.OnItemClickListener{
	private ListView myCollect_library;
	private MyCollectLibraryAdapter adapter;
	private LibraryDelete delete;
	private PullToRefreshView pv_library;//下拉刷新，上拉加载
	/**
	 * Current page sent to the server; starts at 1, and every failure that happens after the first
	 * page decrements it.
	 */
	private int page = 1;
	/**
	 * True only for the initial load, which shows a progress dialog; refresh gestures clear it
	 * because the pull view shows its own indicator.
	 */
	private boolean flag = true;
	private String count = "0";
	private String limit = "10";
	private List<BookListBean> list;
	
	/**
	 * The host activity must implement LibraryDelete; the cast fails with ClassCastException
	 * otherwise, before any view is built.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			delete = (LibraryDelete) activity;
		} catch (Exception e) {
			throw new ClassCastException("必须继承BookDelete");
		}
	}
	
	public interface LibraryDelete {
		public void libraryDelete(MyCollectLibraryAdapter adapter);
	}
	
	/**
	 * Starts the first load as soon as the fragment is created, which is why getNet must handle
	 * pv_library still being null.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyCollectLibraryAdapter(getActivity());
		getNet();
	}
	
	@Override
	protected void loadViewLayout(LayoutInflater inflater,ViewGroup container) {
		// Inflated without a parent, so layout_ attributes on the layout's root element are not
		// applied.
		view = inflater.inflate(R.layout.library_layout, null);
		// A rebuilt view restarts paging from the first page.
		page = 1;
	}
	
	@Override
	protected void onMyClick(View v) {}
	
	@Override
	protected void findViewAddListener() {
		// Must run before prepareData, which attaches the adapter to this ListView.
		myCollect_library = (ListView) view.findViewById(R.id.myCollect_library);
		myCollect_library .setOnItemClickListener(this);
		myCollect_library.setFocusable(true);
		myCollect_library .setFocusableInTouchMode(true);
		myCollect_library .requestFocus();
		pv_library = (PullToRefreshView) view.findViewById(R.id.pv_library);//给listView套一层
		pv_library.setOnHeaderRefreshListener(this);//下拉刷新的实现
		pv_library.setOnFooterRefreshListener(this);//上拉刷新的实现
	}

	@Override
	protected void prepareData() {
		// Registers this fragment as the adapter's delete callback, so adapterLibraryDel receives
		// the position of the row to delete.
		adapter.setLibraryDel(this);
		myCollect_library .setAdapter(adapter);
		flag = true;
		// The host activity gets the same adapter instance this list uses.
		delete.libraryDelete(adapter);//把适配器交给宿主Activity
	}
	/**上拉加载的方法*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {//上拉增加page，不加loading条，然后请求网络
		// E.g. with two pages loaded, page becomes 3; a failed request brings it back to 2, so the
		// next pull-up asks for page 3 again.
		page++;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}
	/**下拉刷新的方法*/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {//下拉page等于1，不加loading条，然后请求网络
		// Page 1 makes the success callback replace the whole list instead of appending to it.
		page = 1;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}
	
	/**获取网络的方法*/
	private void getNet() {
		// Without a connection no request is made, so a page increment already done by the caller
		// is undone here.
		if (! Utils.getUtils().isNetworkConnected(getActivity())){
			makeText("请检查网络连接是否正常");
			if (page > 1) {
				page--;
			}
			// From onCreate the view has not been created yet and pv_library is null.
			if (pv_library != null) {// 在 onCreate 中调用时视图尚未创建
				pv_library.onHeaderRefreshComplete();//关闭下拉刷新
				pv_library.onFooterRefreshComplete();//关闭上拉加载
			}
		}else{
			MyApplication application = (MyApplication) getActivity().getApplication();
			HttpUtils http = application.getHttpUtils();
			// Limits xUtils' response cache for this request to 100 ms, so refreshes fetch fresh
			// data from the server.
			http.configCurrentHttpCacheExpiry(100l);
			//2.准备url
			String module = getResources().getString(R.string.get_booklist);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			//3.准备item列表请求的参数
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			// Must match the type value used by libraryCollectDel for the same kind of collected
			// item.
			params.addQueryStringParameter("type", "4");
			params.addQueryStringParameter("page", page+"");
			params.addQueryStringParameter("limit", limit);
			if (flag){//满足flag状态值，则添加progressDialog
				Utils.getUtils().showProgressDialog(getActivity(), null);
			}
			
			//4.准备请求网络的实例
			http.send(HttpRequest.HttpMethod.GET, url,params,new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					// Only pages after the first are rolled back, so page never drops below 1.
					if (page > 1) {
						page--;
					}
					Utils.getUtils().dismissDialog();
					pv_library.onHeaderRefreshComplete();//关闭下拉刷新
					pv_library.onFooterRefreshComplete();//关闭上拉加载
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// A quote followed by an underscore loses the underscore, e.g. "_data" becomes
					// "data", so that fastjson can map the keys onto BaseBean.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");//把所有的JSON里的"_替换成"
					BaseBean bb = JSONObject.parseObject(responseInfo.result, BaseBean.class);//JSONObject.parseObject()静态方法解析JSON
					count = bb.getCount();
					if (bb.getSuccess()) {
						list = JSONObject.parseArray(bb.getData(), BookListBean.class);//JSONObject.parseArray()静态方法解析JSON
						// The first page replaces all rows; every later page is added after the
						// rows already shown.
						if (page ==1) {
							adapter.setList(list);//解析要显示的数据第一次放入
						}else{
							adapter.addList(list);//其他的页数追加
						}
					} else {
						if (page > 1) {
							page--;
						}
						// The list is only redrawn here, with its rows unchanged; the server's
						// error message is shown next.
						adapter.notifyDataSetChanged();
						makeText(bb.getError_msg());
					}
					Utils.getUtils().dismissDialog();
					pv_library.onHeaderRefreshComplete();//关闭下拉刷新
					pv_library.onFooterRefreshComplete();//关闭上拉加载
				}
			});
		}
	}
	
	/**
	 * 我的收藏图片删除的方法
	 */
	private void libraryCollectDel(final int position,String code) {
		// Deletes are always user actions, so the progress dialog is shown without checking flag.
		if (!Utils.getUtils().isNetworkConnected(getActivity())){
			Toast.makeText(getActivity(), "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
		}else{
			MyApplication application = ( MyApplication ) getActivity().getApplication();
			Utils.getUtils().showProgressDialog(getActivity(), null);
			//2.准备URL
			String module = getResources().getString(R.string.del_collection);
			String url_delete = getResources().getString(R.string.service_host_address).concat(module);
			//3.准备item列表请求的参数
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("type", "4");
			// The code is the entry's bookID, read in adapterLibraryDel.
			params.addQueryStringParameter("code", code);
			//4.准备请求网络的实例
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url_delete,params,new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException error, String msg) {
					Toast.makeText(getActivity(), "访问服务器失败", Toast.LENGTH_SHORT).show();
					Utils.getUtils().dismissDialog();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");//把所有的JSON里的"_替换成"
					BaseBean bb = JSONObject.parseObject(responseInfo.result, BaseBean.class);//JSONObject.parseObject()静态方法解析JSON
					if (bb.getSuccess()) {
						// Removes the row at the position captured when the delete started, once
						// the server reports success.
						adapter.getList().remove(position);//图片集合移除
						adapter.notifyDataSetChanged();
						Toast.makeText(getActivity(), "删除成功", Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(getActivity(), bb.getError_msg(), Toast.LENGTH_SHORT).show();
					}
					Utils.getUtils().dismissDialog();
				}
			});	
		}
	}

	@Override
	public void adapterLibraryDel(int position) {
		// Called by the adapter's delete control with the row position; reads that row's bookID
		// before making the server request.
		BookListBean blb = (BookListBean) adapter.getItem(position);
		libraryCollectDel(position, blb.getBookID());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		//1.取出当前位置返回的数据对象
		BookListBean item = (BookListBean) parent.getAdapter().getItem(position);
		//2.新建intent--BookInfoUI
		Intent intent = new Intent(getActivity(), BookInfoUI.class);
		// BookInfoUI receives the book id under "code" and its name under "name".
		intent.putExtra("code", item.getBookID());//把获取到的数据传递到下一页
		intent.putExtra("name", item.getBookName());//把获取到的数据传递到下一页
		// Opens the screen as a new task.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
