/*
 * Shows search results for a keyword received in the "key" extra. It displays the keyword, asks
 * the server for the first page of at most 8 matches, and hands the parsed rows to the adapter.
 * The adapter is built before the request, so the list starts empty and fills only when a
 * successful reply arrives. Tapping a row picks a detail screen from the row's result type and
 * passes the row's ID, plus its title for articles and books.
 */
package com.evvavo.ui.home.search;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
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
import com.elsanix.yoga.R;
import com.evvavo.adapter.SearchResultAdapter;
import com.evvavo.adapter.SearchResultBean;
import com.evvavo.beans.BaseBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.books.BookInfoUI;
import com.evvavo.ui.home.news.TheoryNameUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果列表
 */
@ContentView(R.layout.search_result)
public class SearchResultUI extends BaseUI implements AdapterView.OnItemClickListener {

	@ViewInject(R.id.search_result_keyword)
	private TextView search_result_keyword; // 关键词

	@ViewInject(R.id.lv_search_result)
	private ListView lv_search_result;

	/**
	 * Holds the rows the list shows. onItemClick reads them back by the tapped position, so list
	 * positions map straight onto its results list.
	 */
	private SearchResultAdapter searchResultAdapter;
	
	/**
	 * Set in setControlBasis and read in prepareData, so setControlBasis must run first; otherwise
	 * the adapter and the request get null.
	 */
	private String key;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("搜索结果");
		key=getIntent().getStringExtra("key");//传递key上个页面传递过来的key值
		search_result_keyword.setText(key);//给布局设置key
	}

	@Override
	protected void prepareData() {
		lv_search_result.setOnItemClickListener(this);
		searchResultAdapter=new SearchResultAdapter(this, key);//注册适配器
		lv_search_result.setAdapter(searchResultAdapter);
		askNetwork(key);//请求网络数据

	}
	// 请求数据
	private void askNetwork(String key) {
		// When offline, only a toast is shown and no request is made, so the list stays empty.
		if(!Utils.getUtils().isNetworkConnected(this)){
			makeText("请检查网络连接是否正常");
		}else{
			Utils.getUtils().showProgressDialog(this, null);//加载一个转动动画图片
			String module=getString(R.string.get_searchlist);
			//拼接网址
			String url=getResources().getString(R.string.service_host_address).concat(module);
			//封装参数
			RequestParams params=new RequestParams();
			params.addQueryStringParameter("key", key);
			//写死两个参数
			params.addQueryStringParameter("page", "1");
			params.addQueryStringParameter("limit", "8");
			//发送请求
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {
					
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
					
				}

				// Runs after the body arrives. It first rewrites every quote followed by an
				// underscore to a plain quote, so a field written as "_success" is read as
				// "success" when BaseBean is filled.
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					//解析数据
					responseInfo.result=responseInfo.result.replaceAll("\"_", "\"");
					Log.e("======="+responseInfo.result);
					//解析data外面的数据
					BaseBean baseBean=JSONObject.parseObject(responseInfo.result, BaseBean.class);
					// On success, the data field is itself a JSON string. It is parsed again, and
					// its "infolist" array becomes the row list, replacing whatever the adapter
					// held. On failure, the server's error message is toasted instead.
					if(baseBean.getSuccess()){
						//解析数据中的infoList
						List<SearchResultBean> searchResults=JSONArray.parseArray(JSONObject.parseObject(baseBean.getData()).getString("infolist"), SearchResultBean.class);
						//适配器重新赋值
						searchResultAdapter.setResults((ArrayList<SearchResultBean>) searchResults);
					}else{
						makeText(baseBean.getError_msg());
					}
					// The dialog is closed on both branches, and onFailure closes it too, so both
					// outcomes of the request end the spinner opened before send.
					Utils.getUtils().dismissDialog();//取消加载动画
				}

				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();//取消加载动画
					makeText("连接服务器失败");
				}
			});
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Type and ID come from the tapped row. The type is matched as text, so a value outside
		// "1", "3" and "4" starts nothing.
		String type=searchResultAdapter.getResults().get(position).getResultType();
		String resultID=searchResultAdapter.getResults().get(position).getResultID();
		if("1".equals(type)){
			//多媒体视频详情页
			Intent intent = new Intent(SearchResultUI.this, VideoInfoUI.class);
			// Extra names differ per target: the video screen gets only the ID, the article screen
			// gets knowTitle and knowID, and the book screen gets code and name.
			intent.putExtra("vedioID", resultID);
			startActivity(intent);//跳转到相应的Info页面
		}else if("2".equals(type)){
			//多媒体音频详情页，不做跳转
		}else if("3".equals(type)){
			//理论文章详情页
			Intent intent = new Intent(SearchResultUI.this, TheoryNameUI.class);
			intent.putExtra("knowTitle", searchResultAdapter.getResults().get(position).getResultTitle());
			intent.putExtra("knowID", resultID);
			startActivity(intent);
		}else if("4".equals(type)){
			//书籍详情页
			Intent intent = new Intent(SearchResultUI.this, BookInfoUI.class);
			intent.putExtra("code", resultID);
			intent.putExtra("name", searchResultAdapter.getResults().get(position).getResultTitle());
			
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);//在新任务栈中启动
			startActivity(intent);//跳转到相应的Info页面
		}
	}
}
