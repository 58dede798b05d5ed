package com.evvavo.ui.vip.order;

import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.MyExchangeRecordBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;

/**
 * 订单详情. extra "from" 为 "score" 时 "price" 是积分充值套餐ID, 先生成充值订单;
 * 为 "recordUI" 时 "price" 是充值记录里的订单ID. 本应用不含支付, 订单保持未支付.
 */
@ContentView(R.layout.orderdetails_layout)
public class OrderDetailsUI extends BaseUI {
	@ViewInject(R.id.tv_orderdetails_id)
	private TextView tv_orderdetails_id;// 订单编号
	@ViewInject(R.id.tv_orderdetails_price)
	private TextView tv_orderdetails_price;// 订单金额
	@ViewInject(R.id.tv_orderdetails_scores)
	private TextView tv_orderdetails_scores;// 订单积分
	@ViewInject(R.id.tv_orderdetails_time)
	private TextView tv_orderdetails_time;// 下单时间
	@ViewInject(R.id.tv_orderdetails_state)
	private TextView tv_orderdetails_state;// 订单状态

	private String orderID;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("订单详情");
	}

	@Override
	protected void prepareData() {
		// 支付在外部完成, 回到我的积分时重新取积分
		VIPRefresh.myscore = true;
		String price = getIntent().getStringExtra("price");
		if ("score".equals(getIntent().getStringExtra("from"))) {
			// 积分充值: 按套餐生成订单
			getOrder(R.string.get_prepaidOrders, "priceID", price);
		} else {
			// 充值记录: 查看订单
			getOrder(R.string.get_orderdetail, "orderID", price);
		}
	}

	private void getOrder(int module, String key, String value) {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String url = getString(R.string.service_host_address).concat(getString(module));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter(key, value);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				if (baseBean.getSuccess()) {
					MyExchangeRecordBean order = JSONObject.parseObject(baseBean.getData(), MyExchangeRecordBean.class);
					orderID = order.getOrderID();
					tv_orderdetails_id.setText(order.getOrderID());
					tv_orderdetails_price.setText(order.getOrderPrice());
					tv_orderdetails_scores.setText(order.getOrderIntegral());
					tv_orderdetails_time.setText(order.getOrderTime());
					// Same rule as the record list: only "1" is unpaid.
					if ("1".equals(order.getOrderState())) {
						tv_orderdetails_state.setTextColor(getResources().getColor(R.color.red));
						tv_orderdetails_state.setText("未支付");
					} else {
						tv_orderdetails_state.setTextColor(getResources().getColor(R.color.green));
						tv_orderdetails_state.setText("已支付");
					}
				} else {
					makeText(baseBean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				makeText("连接服务器失败");
				Utils.getUtils().dismissDialog();
			}
		});
	}

	/**
	 * 支付是外部的计费服务, 这里不提供; 订单保持未支付
	 */
	@OnClick(R.id.bt_orderdetails_pay)
	private void payOnClick(View v) {
		makeText("暂不支持在此支付");
	}

	/**
	 * 取消订单(删除该充值订单)
	 */
	@OnClick(R.id.bt_orderdetails_cancel)
	private void cancelOnClick(View v) {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		Utils.getUtils().showProgressDialog(this, null);
		String url = getString(R.string.service_host_address).concat(getString(R.string.get_cancelprepaid));
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", application.getUid());
		params.addQueryStringParameter("orderID", orderID);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {
			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				Utils.getUtils().dismissDialog();
				if (baseBean.getSuccess()) {
					makeText("订单已取消");
					finish();
				} else {
					makeText(baseBean.getError_msg());
				}
			}

			@Override
			public void onFailure(HttpException error, String msg) {
				makeText("连接服务器失败");
				Utils.getUtils().dismissDialog();
			}
		});
	}
}
