/*
 * Shows the user's recharge records in a pull-to-refresh list, paged from the server with uid,
 * page and limit query parameters. prepareData wires the listeners and loads page 1; pulling down
 * reloads page 1, pulling up loads the next page, and onRestart reloads every row shown. A
 * successful load replaces the adapter's list for page 1 or appends to it otherwise, and stores
 * the server total in count, which getNet compares with the loaded rows to stop paging. The delete
 * and complate buttons toggle the adapter's edit mode, and cancelOrder removes one row once the
 * server reports success.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyExchangeRecordAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.MyExchangeRecordBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.order.OrderDetailsUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.PullToRefreshView;

import java.util.List;

/**
 * 充值记录
 * 
 * 
 */
@ContentView(R.layout.myexchangerecord_layout)
public class MyExchangeRecordUI extends BaseUI implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshView.OnHeaderRefreshListener,
		PullToRefreshView.OnFooterRefreshListener {
	@ViewInject(R.id.back)
	private ImageView back;
	@ViewInject(R.id.rl_complate)
	private RelativeLayout rl_complate;
	@ViewInject(R.id.delete)
	private ImageView delete;
	@ViewInject(R.id.complate)
	private TextView complate;
	@ViewInject(R.id.lv_myexchangerecord)
	private ListView lv_myexchangerecord;
	@ViewInject(R.id.pv_myexchangerecord)
	private PullToRefreshView pv_myexchangerecord;

	private MyExchangeRecordAdapter adapter;
	/**
	 * Rows parsed from the most recent response only; the adapter holds every row shown.
	 */
	private List<MyExchangeRecordBean> list;
	/** 判断当前网络请求时，是第一次加载网络还是刷新数据 */
	private boolean flag = true;
	/** 页面数 */
	private int page = 1;
	/** 每页显示条数 */
	private String limit = "10";
	/** 总条数 */
	private String count = "0";

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("充值记录");
		complate.setText("完成");
		delete.setVisibility(View.VISIBLE);
		adapter = new MyExchangeRecordAdapter(this);
		lv_myexchangerecord.setAdapter(adapter);
	}

	@Override
	protected void prepareData() {
		delete.setOnClickListener(this);
		complate.setOnClickListener(this);
		lv_myexchangerecord.setOnItemClickListener(this);
		pv_myexchangerecord.setOnHeaderRefreshListener(this);
		pv_myexchangerecord.setOnFooterRefreshListener(this);
		// First load: page is 1 and flag is still true, so a progress dialog is shown.
		getNet(limit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Edit mode disables back and delete until complate is pressed or a refresh leaves it.
		case R.id.delete:
			back.setEnabled(false);
			delete.setEnabled(false);
			rl_complate.setVisibility(View.VISIBLE);
			adapter.setFlag(true);
			adapter.notifyDataSetChanged();
			break;
		case R.id.complate:
			back.setEnabled(true);
			delete.setEnabled(true);
			rl_complate.setVisibility(View.GONE);
			adapter.setFlag(false);
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MyExchangeRecordBean adapter = (MyExchangeRecordBean) parent
				.getAdapter().getItem(position);
		// Only records with order state "1" open the order details screen, which receives the
		// order ID under the "price" key and "recordUI" under "from".
		if(adapter.getOrderState().equals("1")){
			Intent intent = new Intent(this, OrderDetailsUI.class);
			intent.putExtra("price",
					((MyExchangeRecordBean)((MyExchangeRecordAdapter) parent
							.getAdapter()).getList().get(position))
							.getOrderID());
			intent.putExtra("from", "recordUI");
			startActivity(intent);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		page = 1;
		// Reloads from page 1 with a limit equal to the rows already shown, at least one page. For
		// example, 30 loaded rows are fetched again as one page of 30, so the list keeps its length.
		getNet(Math.max(adapter.getCount(), Integer.parseInt(limit))+"");
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// The page after the rows shown, so a reload on restart or a failed pull-up leaves no gap
		// and no duplicate.
		page = adapter.getCount() / Integer.parseInt(limit) + 1;
		// Pull refreshes never show the progress dialog, and flag stays false from here on.
		flag = false;
		// A refresh leaves edit mode's bar and buttons; a successful reload also clears the
		// adapter's edit flag.
		if (rl_complate.getVisibility() == View.VISIBLE) {
			rl_complate.setVisibility(View.GONE);
			back.setEnabled(true);
			delete.setEnabled(true);
		}
		getNet(limit);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		// Page 1 makes the success path replace the list rather than append to it.
		page = 1;
		flag = false;
		if (rl_complate.getVisibility() == View.VISIBLE) {
			rl_complate.setVisibility(View.GONE);
			back.setEnabled(true);
			delete.setEnabled(true);
		}
		getNet(limit);
	}

	/**
	 * 网络请求
	 * 
	 * @param lim
	 *            每一次请求的条数
	 */
	private void getNet(String lim) {
		// Past page 1, no request is sent once the loaded rows equal the server total.
		if (page != 1 && adapter.getList() != null
				&& Integer.parseInt(count) == adapter.getList().size()) {
			Toast.makeText(MyExchangeRecordUI.this, "已经是最后一页了", Toast.LENGTH_LONG).show();
			pv_myexchangerecord.onFooterRefreshComplete();
		} else {
			// With no connection both refresh indicators are stopped, whichever gesture started
			// the load.
			if (!Utils.getUtils().isNetworkConnected(this)) {
				makeText("请检查网络连接是否正常");
				pv_myexchangerecord.onHeaderRefreshComplete();
				pv_myexchangerecord.onFooterRefreshComplete();
			} else {
				HttpUtils http = application.getHttpUtils();
				// 设置当前请求的缓存时间
				http.configCurrentHttpCacheExpiry(100);
				String module = getResources().getString(
						R.string.get_prepaidOrders_list);
				String url = getResources().getString(
						R.string.service_host_address)
						+ module;
				RequestParams params = new RequestParams();
				params.addQueryStringParameter("uid", application.getUid());
				params.addQueryStringParameter("page", page + "");
				params.addQueryStringParameter("limit", lim);

				// 显示一个等待对话框
				if (flag) {
					Utils.getUtils().showProgressDialog(this, null);
				}
				http.send(HttpRequest.HttpMethod.GET, url, params,
						new RequestCallBack<String>() {
							@Override
							public void onFailure(HttpException error,
									String message) {
								makeText("连接服务器失败");
								Utils.getUtils().dismissDialog();
								pv_myexchangerecord.onHeaderRefreshComplete();
								pv_myexchangerecord.onFooterRefreshComplete();
								}

							@Override
							public void onSuccess(ResponseInfo<String> resp) {
								// Removes an underscore after every double quote, so a key written
								// as "_count" is parsed as "count".
								resp.result = resp.result
										.replaceAll("\"_", "\"");
								BaseBean bb = JSONObject.parseObject(
										resp.result, BaseBean.class);
								// count is stored even when success is false; it is the total the
								// last-page check compares with the loaded rows.
								count = bb.getCount();
								if (bb.getSuccess()) {
									list = JSONObject.parseArray(bb.getData(),
											MyExchangeRecordBean.class);
									// Any successful load ends edit mode; page 1 replaces the
									// rows, later pages are appended after them.
									adapter.setFlag(false);
									if (page == 1) {
										adapter.setList(list);
									} else {
										adapter.addList(list);
									}
								} else {
									// On a server error the rows are kept, but edit mode is still
									// left and the list redrawn.
									if (adapter.isFlag()) {
										adapter.setFlag(false);
										adapter.notifyDataSetChanged();
									}
									makeText(bb.getError_msg());
								}
								Utils.getUtils().dismissDialog();
								pv_myexchangerecord.onHeaderRefreshComplete();
								pv_myexchangerecord.onFooterRefreshComplete();
							}
						});
			}
		}
	}

	/**
	 * 删除订单
	 * 
	 * @param orderID
	 *            订单ID
	 */
	public void cancelOrder(final int position,String orderID) {
		// position is the row dropped once the server reports success; the request itself sends
		// only uid and orderID.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			HttpUtils http = application.getHttpUtils();
			// 设置当前请求的缓存时间
			http.configCurrentHttpCacheExpiry(100);
			String module = getResources().getString(R.string.get_cancelprepaid);
			String url = getResources().getString(R.string.service_host_address)
					+ module;
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			params.addQueryStringParameter("orderID", orderID);
			// 显示一个等待对话框
			Utils.getUtils().showProgressDialog(this, null);
			http.send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String message) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> resp) {
							resp.result = resp.result.replaceAll("\"_", "\"");
							BaseBean bb = JSONObject.parseObject(resp.result,
									BaseBean.class);
							if (bb.getSuccess()) {
								// Removes the row at the position given when cancelOrder was
								// called; count is not changed here.
								adapter.getList().remove(position);
								adapter.notifyDataSetChanged();
								makeText("删除成功");
							} else {
								makeText(bb.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}
}
