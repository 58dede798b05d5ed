/*
 * Serves as the search landing screen. On every resume it rebuilds two chip areas: search history
 * from the local KeyBean table and hot keywords from the server, each chip drawn in a random
 * color. Tapping a hot keyword saves it to history if it is new and opens the results screen.
 * Tapping a history chip opens the results screen directly. Tapping the search box opens SearchUI,
 * and the delete button empties the table and the history chips.
 */
package com.evvavo.ui.home.search;

import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.db.sqlite.WhereBuilder;
import com.lidroid.xutils.exception.DbException;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.KeyBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.FlowLayou;

import java.util.List;

/**
 * ====显示检索的关键词页面=========================================
 * ====默认显示检索历史及热门搜索=====================================
 * ====点击搜索框会跳转到搜索输入框===================================
 */
@ContentView(R.layout.search2)
public class SearchUI2 extends BaseUI implements View.OnClickListener {

	/**
	 * The search box. Tapping it opens SearchUI instead of taking input on this screen.
	 */
	@ViewInject(R.id.ll_search_content)
	private LinearLayout ll_search_content;

	@ViewInject(R.id.fl_search_hot_key)
	private FlowLayou fl_search_hot_key;// 热搜关键词

	@ViewInject(R.id.fl_search_hostory_key)
	private FlowLayou fl_search_hostory_key;// 检索历史

	// 保存数据库的名称
	public static final String TAB_NAME = "key";
	// 后台返回的关键词
	private List<KeyBean> keys;

	// 关键词文字随机分配的颜色
	private String[] colors = { "#e96767", "#e76bd7", "#ffc000", "#43cbe8",
			"#8274ed" };

	/**
	 * Shown only when history holds at least one row. searchDB and deleteDB both set its
	 * visibility.
	 */
	@ViewInject(R.id.tv_search_delete)
	private TextView tv_search_delete;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("搜索");

	}

	@Override
	protected void prepareData() {

		// Both views share onClick, which tells them apart by view id.
		ll_search_content.setOnClickListener(this);
		tv_search_delete.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 当点击文本的时候默认跳转到search页面
		switch (v.getId()) {
		case R.id.ll_search_content:
			Intent intent = new Intent(SearchUI2.this, SearchUI.class);
			startActivity(intent);
			break;
		case R.id.tv_search_delete: // 删除历史
			deleteDB();
			break;
		}
	}

	/**
	 * 每次进来都去请求网络，刷新检索历史及热门搜索
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// Both lists are rebuilt on every resume, so a keyword saved while on a result screen
		// appears in history when the user comes back.
		searchDB();
		askNetwork();
	}

	// 请求网络
	private void askNetwork() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// Clearing the hot chips first keeps repeated resumes from stacking duplicates.
			// Because this happens before the reply, a failed request leaves the area empty.
			fl_search_hot_key.removeAllViewsInLayout();
			Utils.getUtils().showProgressDialog(this, null);// 加载动画
			String module = getString(R.string.get_hotkeys);// 网址
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);// 拼接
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
							// Rewrites every quote followed by an underscore to a plain quote, so
							// a field written as "_success" maps onto BaseBean's "success".
							responseInfo.result = responseInfo.result.replaceAll(
									"\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);

							// 判断是否连接成功
							if (baseBean.getSuccess()) {
								// Unlike the other endpoints, data here is the array itself. It is
								// parsed straight into KeyBean items, which are kept in keys for
								// the click handlers.
								keys=JSONArray.parseArray(baseBean.getData(),KeyBean.class);
								// 添加关键词
								LayoutInflater inflater = getLayoutInflater();
								for (int i = 0; i < keys.size(); i++) {
									View v = inflater.inflate(
											R.layout.hot_key_word_layout, null);
									TextView text = (TextView) v
											.findViewById(R.id.hot_text);
									text.setText(keys.get(i).getKey());
									// Math.random() is below 1, so the index runs from 0 to 4. For
									// example, 0.73 × 5 = 3.65, truncated to 3, picks "#43cbe8".
									text.setTextColor(Color
											.parseColor(colors[(int) (colors.length * Math
													.random())]));
									// The tag stores the loop index because the loop variable is
									// not final and cannot be read inside the listener. The
									// handler casts the tag back to Integer to fetch that KeyBean
									// from keys.
									text.setTag(i);
									text.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											Intent intent = new Intent(
													SearchUI2.this,
													SearchResultUI.class);
											intent.putExtra("key", keys.get(
													(Integer) v.getTag())
													.getKey());
											// 保存检索记录到数据库
											KeyBean bean = keys.get((Integer) v
													.getTag());
											try {
												// 保存到数据库
												DbUtils db = DbUtils
														.create(SearchUI2.this);
												// 查询数据库
												List<KeyBean> key = db.findAll(Selector
														.from(KeyBean.class)
														.where(WhereBuilder.b(
																"key",
																"=",
																bean.getKey())));
												// Saves the hot keyword to history only when no row
												// with the same key exists. The results screen opens
												// even if the database call throws.
												if (key == null
														|| key.size() == 0) {
													db.saveOrUpdate(bean);
												}
											} catch (DbException e) {
												e.printStackTrace();
											}
											startActivity(intent);
										}
									});
									fl_search_hot_key.addView(v);
								}
							} else {
								makeText(baseBean.getError_msg());// 提示错误信息
							}
							// Reached on both branches, so the spinner closes whether or not the
							// server reported success.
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

	/**
	 * 从数据库查找检索历史
	 */

	private void searchDB() {
		fl_search_hostory_key.removeAllViewsInLayout();
		try {
			DbUtils db = DbUtils.create(this);
			// Declared final so the click listeners below can read it, and each chip's tag indexes
			// this list.
			final List<KeyBean> key = db.findAll(KeyBean.class);
			// 添加检索历史
			LayoutInflater inflater = getLayoutInflater();
			// The null check in the loop condition means a missing or empty table produces no
			// chips.
			for (int i = 0; key != null && i < key.size(); i++) {
				View v = inflater.inflate(R.layout.hot_key_word_layout, null);
				TextView text = (TextView) v.findViewById(R.id.hot_text);
				text.setTextColor(Color.parseColor(colors[(int) (colors.length * Math
						.random())]));
				text.setText(key.get(i).getKey());
				text.setTag(i);
				text.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(SearchUI2.this,
								SearchResultUI.class);
						intent.putExtra("key", key.get((Integer) v.getTag())
								.getKey());
						startActivity(intent);
					}
				});
				fl_search_hostory_key.addView(v);
			}
			if (key == null || key.size() == 0) {
				//当历史记录为0时，不让显示删除按钮
				tv_search_delete.setVisibility(View.GONE);
			} else {
				tv_search_delete.setVisibility(View.VISIBLE);
			}

		} catch (DbException e) {
			e.printStackTrace();
		}

	}

	/**
	 * 删除检索历史
	 */
	private void deleteDB() {
		DbUtils db = DbUtils.create(this);
		try {
			// If deleting fails, the error is only printed. The chips are still removed and the
			// button hidden, so the screen shows no history until the next searchDB.
			db.deleteAll(KeyBean.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
		fl_search_hostory_key.removeAllViewsInLayout();// 删除所有view
		// removeAllViewsInLayout does not request a layout pass itself, so invalidate is called to
		// redraw the cleared area.
		fl_search_hostory_key.invalidate();
		tv_search_delete.setVisibility(View.GONE);
	}

}
