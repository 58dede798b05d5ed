/*
 * Loads the signed-in user's collected articles from the server page by page and shows them in a
 * pull-to-refresh list; collected entries can also be deleted or opened. getNet builds a GET
 * request from the current page and fills the adapter: page 1 replaces the list and later pages
 * are appended. Pull-down resets page to 1 and pull-up increments it. Every failure path steps
 * page back, so the next pull-up asks for the same page again. Deletions come from the adapter
 * through adapterBookDel and remove the row only after the server confirms. The host activity must
 * implement BookDelete; it receives the adapter in prepareData.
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
import com.evvavo.adapter.MyCollectBookAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserBookCollectListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.vip.MyCollectUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 我的收藏页面的"文章"fragment
 */
public class BookFragment extends BaseFragment implements PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,MyCollectBookAdapter.AdapterBookDel,AdapterView.OnItemClickListener{
	private ListView myCollect_books;
	private MyCollectBookAdapter adapter;
	private BookDelete delete;
	private PullToRefreshView pv_book;
	/**
	 * Page number sent with each list request; starts at 1 and is decremented again whenever a
	 * page after the first fails to load.
	 */
	private int page = 1;
	/**
	 * When true, getNet shows a blocking progress dialog; pull gestures set it to false because
	 * the pull view already shows its own indicator.
	 */
	private boolean flag = true;
	private String count = "0";
	/**
	 * Page size sent as the limit query parameter, kept as a string because it goes straight into
	 * the request.
	 */
	private String limit = "10";
	private List<UserBookCollectListBean> list;	

	/**
	 * Casts the host activity to BookDelete here so that prepareData can later hand it the
	 * adapter; a host that does not implement it fails at attach time with ClassCastException.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			delete = (BookDelete) activity;
		} catch (Exception e) {
			throw new ClassCastException("必须继承BookDelete");
		}
	}

	public interface BookDelete {
		public void bookDelete(MyCollectBookAdapter adapter);
	}

	/**
	 * The adapter is created before any view exists so that the first request, started here, has
	 * somewhere to put its results.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		adapter = new MyCollectBookAdapter(getActivity());
		getNet();
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater,ViewGroup container) {
		// Inflated with the container but not attached; BaseFragment is expected to attach it.
		view = inflater.inflate(R.layout.book_fragment, container, false);
		// Resetting page whenever the view is rebuilt makes a recreated list start again from the
		// first page.
		page = 1;
	}

	@Override
	protected void onMyClick(View v) {}
	
	@Override
	protected void findViewAddListener() {
		// Must run before prepareData, which sets the adapter on this ListView.
		myCollect_books = (ListView) view.findViewById(R.id.myCollect_books);
		myCollect_books.setFocusable(true);
		myCollect_books.setFocusableInTouchMode(true);
		myCollect_books.requestFocus();
		myCollect_books.setOnItemClickListener(this);
		pv_book = (PullToRefreshView) view.findViewById(R.id.pv_book);//给listView套一层
		pv_book.setOnHeaderRefreshListener(this);//下拉刷新的实现
		pv_book.setOnFooterRefreshListener(this);//上拉刷新的实现
		}

	@Override
	protected void prepareData() {
		myCollect_books.setAdapter(adapter);
		adapter.setBookDel( this);//跟适配器挂上关系
		flag = true;//请求网络时显示loading条
		// Passes the same adapter instance to the host, so any changes the host makes to it show
		// up in this list.
		delete.bookDelete(adapter);//把适配器交给宿主Activity
	}

	/**上拉加载的方法*/
	@Override
	public void onFooterRefresh(PullToRefreshView view) {//上拉增加page，不加loading条，再次请求网络
		// Example: with page 2 shown, a pull-up requests page 3; if that request fails, page goes
		// back to 2, so the next pull-up asks for page 3 again.
		page++;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}
	/**下拉刷新的方法*/
	@Override
	public void onHeaderRefresh(PullToRefreshView view) {//下拉page等于1，不加loading条，再次请求网络
		// Page 1 makes onSuccess replace the adapter's list instead of appending to it.
		page = 1;
		flag = false;
		adapter.setFlag(false);
		getNet();
		((MyCollectUI)getActivity()).refrashComplate();
	}
	
	/**获取网络的方法*/
	private void getNet() {
		// Without a connection nothing is sent, so the page change made by the caller is undone
		// here, just as in the failure callbacks.
		if (! Utils.getUtils().isNetworkConnected(getActivity())){
			makeText("请检查网络连接是否正常");
			if (page > 1) {
				page--;
			}
			// pv_book is still null when this runs from onCreate, before findViewAddListener.
			if (pv_book != null) {// 在 onCreate 中调用时视图尚未创建
				pv_book.onHeaderRefreshComplete();//关闭下拉刷新
				pv_book.onFooterRefreshComplete();//关闭上拉加载
			}
		}else{
			MyApplication application = (MyApplication) getActivity().getApplication();
			HttpUtils http = application.getHttpUtils();
			// Sets xUtils' cache expiry for this GET to 100 ms, so a quick repeat refresh goes to
			// the server instead of returning a cached response.
			http.configCurrentHttpCacheExpiry(100l);
			//2.准备url
			String module = getResources().getString(R.string.get_knowledge);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			//3.准备item列表请求的参数
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			// The delete request sends the same type value, so both calls address the same kind of
			// collected item.
			params.addQueryStringParameter("type", "3");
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
					if (page > 1) {
						page--;
					}
					Utils.getUtils().dismissDialog();
					pv_book.onHeaderRefreshComplete();//关闭下拉刷新
					pv_book.onFooterRefreshComplete();//关闭上拉加载
				}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Strips an underscore that follows a quote, e.g. {"_success":true} becomes
					// {"success":true}, so the keys match BaseBean's fields; values that start
					// with an underscore are changed too.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");//把所有的JSON里的"_替换成"
					BaseBean bb = JSONObject.parseObject(responseInfo.result, BaseBean.class);//JSONObject.parseObject()静态方法解析JSON
					count = bb.getCount();
					if (bb.getSuccess()) {
						list= JSONObject.parseArray(bb.getData(), UserBookCollectListBean.class);//JSONObject.parseArray()静态方法解析JSON
						// Page 1 replaces the whole list, and any later page is appended after the
						// rows already loaded.
						if (page ==1) {
							adapter.setList(list);//解析要显示的数据第一次放入
						}else{
							adapter.addList(list);//其他的页数追加
						}
					} else {
						if (page > 1) {
							page--;
						}
						adapter.notifyDataSetChanged();
						makeText(bb.getError_msg());
					}
					// Both the dialog and the two pull indicators are closed on every outcome,
					// whichever gesture started the request.
					Utils.getUtils().dismissDialog();
					pv_book.onHeaderRefreshComplete();//关闭下拉刷新
					pv_book.onFooterRefreshComplete();//关闭上拉加载
				}
			});
		}
	}
	/**
	 * 我的收藏书籍删除的方法
	 */
	private void bookCollectDel(final int position,String code) {
		// Shows the dialog every time, because a delete is never started by a pull gesture.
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
			params.addQueryStringParameter("type", "3");
			// The code is the item's knowID, taken in adapterBookDel.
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
						// Removes by the position captured when the delete was requested, so the
						// row at that index at reply time is the one that disappears.
						adapter.getList().remove(position);//从列表移除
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
	public void adapterBookDel(int position) {
		// Called by the adapter's delete control; looks up the entry at that position to get its
		// id for the server.
		UserBookCollectListBean ubclb = (UserBookCollectListBean) adapter.getItem(position);
		bookCollectDel(position,ubclb.getKnowID());
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reads the item through the ListView's own adapter and opens TheoryNameUI with its title
		// and id as extras.
		UserBookCollectListBean ubclb = (UserBookCollectListBean) parent.getAdapter().getItem(position);
		Intent intent = new Intent(getActivity(), TheoryNameUI.class);
		intent.putExtra("knowTitle", ubclb.getKnowTitle());
		intent.putExtra("knowID", ubclb.getKnowID());
		startActivity(intent);
	}
}
