/*
 * Offers keyword suggestions as the user types. Every text change sends the trimmed input to the
 * suggestion endpoint, and the parsed items replace the adapter's list. Tapping a suggestion
 * stores its value in the local KeyBean table, unless a row with that key already exists, and then
 * opens SearchResultUI with the value as "key". These stored rows are the ones SearchUI2 reads
 * back as search history.
 */
package com.evvavo.ui.home.search;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.SearchAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.KeyBean;
import com.evvavo.beans.SearchBean;
import com.evvavo.ui.BaseUI;

import java.util.List;

/**
 * ========搜索页面(输入关键字输出包含选项)========
 */
@ContentView(R.layout.search)
public class SearchUI extends BaseUI implements AdapterView.OnItemClickListener {

	//关键词输入框
	@ViewInject(R.id.et_search_content)
	private EditText et_search_content;
	
	//联想结果
	@ViewInject(R.id.lv_search_lenove_result)
	private ListView lv_search_lenove_result; 

	/**
	 * Filled only by askNetwork's success callback. onItemClick indexes its list by the tapped
	 * position.
	 */
	private SearchAdapter searchAdapter;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("搜索");
		lv_search_lenove_result.setOnItemClickListener(this);//listView注册点击事件
	}

	@Override
	protected void prepareData() {
		//注册适配器
		searchAdapter=new SearchAdapter(this);
		lv_search_lenove_result.setAdapter(searchAdapter);
		//请求网络
		et_search_content.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Fires after each edit, so typing "abc" sends three requests ("a", "ab", "abc"),
				// and clearing the field sends an empty key. Whichever reply arrives last decides
				// the list shown.
				askNetwork(s.toString().trim());//请求网络
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(SearchUI.this, SearchResultUI.class);
		// The same value goes into the intent and into the KeyBean, so the saved history entry
		// matches the keyword searched.
		intent.putExtra("key", searchAdapter.getSearchs().get(position).getValue());//把选中的值传过去
		KeyBean keyBean=new KeyBean();//实体类
		keyBean.setKey(searchAdapter.getSearchs().get(position).getValue());//给实体类赋值
		//保存搜索内容到本地
		DbUtils dbUtils=DbUtils.create(this);//数据库工具类
		try {
			//查询是否存在
			List<KeyBean> fKey=dbUtils.findAll(Selector.from(KeyBean.class).where(WhereBuilder.b("key", "=", keyBean.getKey())));
			if(fKey==null||fKey.size()==0){//如果不存在就保存
				dbUtils.saveOrUpdate(keyBean);//保存搜索内容到本地
				
			}
			
		} catch (DbException e) {
			// A database error is only printed. The result screen still opens, because
			// startActivity sits after the try block.
			e.printStackTrace();
		}
		
		startActivity(intent);
		
	}
	// 请求网络
	private void askNetwork(String key) {
		//请求网络，获取联想热词
		String module=getString(R.string.get_search_tag);
		String url=getResources().getString(R.string.service_host_address).concat(module);//拼接网址
		RequestParams params=new RequestParams();
		params.addQueryStringParameter("key", key);//参数
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
				
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
				
			}

			// Applies the same quote-underscore rewrite as the other screens before parsing. When
			// success is false nothing happens, and onFailure is empty, so the previous
			// suggestions stay on screen.
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				//解析字符串
				responseInfo.result=responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean=JSONObject.parseObject(responseInfo.result, BaseBean.class);
				//判断
				if(baseBean.getSuccess()){
					// Here data is a JSON object string whose "infolist" array maps to SearchBean
					// items.
					List<SearchBean> searchs=JSONArray.parseArray(JSONObject.parseObject(baseBean.getData()).getString("infolist"), SearchBean.class);
					searchAdapter.setSearchs(searchs);
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				
			}
		});
		
	}
}
