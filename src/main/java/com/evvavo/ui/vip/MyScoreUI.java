/*
 * Shows the user's points screen. getNet sends three GET requests back to back on the shared
 * HttpUtils: one for the user's current points, one for the points given per kind of activity, and
 * one for the recharge options shown in the grid. The three callbacks run independently, and each
 * fills its own views. A single progress dialog is opened before the first request; any failure
 * closes it, and on success only the recharge list reply closes it. When the activity restarts
 * with VIPRefresh.myscore raised, getScore fetches only the points again. Picking a recharge
 * option opens OrderDetailsUI with its price id, and the record row opens ScoreRecordUI.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import com.evvavo.MyApplication;
import com.evvavo.adapter.MyScoreAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserScoresBean;
import com.evvavo.beans.UserScoresFromBean;
import com.evvavo.beans.UserScoresInBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.order.OrderDetailsUI;
import com.evvavo.ui.vip.record.ScoreRecordUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;
import com.evvavo.views.MyGridView;

import java.util.List;

/***
 * 我的积分
 * 
 *
 */
@ContentView(R.layout.myscore_layout)
public class MyScoreUI extends BaseUI implements View.OnClickListener,AdapterView.OnItemClickListener {

	@ViewInject(R.id.myScore_registor)
	private TextView myScore_registor;											// 注册
	
	@ViewInject(R.id.myScore_sgin)
	private TextView myScore_sgin;												// 签到

	@ViewInject(R.id.myScore_comment)
	private TextView myScore_comment;											// 评论

	@ViewInject(R.id.myScore_share)
	private TextView myScore_share;												// 分享

	@ViewInject(R.id.myScore_spread)
	private TextView myScore_spread;											// 推广
	
	@ViewInject(R.id.myScore_exchangerecord)
	private RelativeLayout myScore_exchangerecord;								// 积分兑换记录
	
	@ViewInject(R.id.mySCore_grid)
	private MyGridView mySCore_grid;											// 便捷导航（充值）
	
	/**
	 * Title-bar label on the right, used here to show the points as the number followed by 积分.
	 */
	@ViewInject(R.id.right)
	private TextView right;													// 当前积分
	
	@ViewInject(R.id.scrollview)
	private ScrollView scrollview;												// scrollview
	
	private MyScoreAdapter adapter;												// 适配器
	
	/**
	 * Shared application object that supplies the uid and HttpUtils and receives the parsed points
	 * through setScore.
	 */
	private MyApplication application; 
	
	private List<UserScoresInBean> list;											//积分充值列表
	
	/**
	 * Set only by the first request in getNet; getScore leaves this field unchanged.
	 */
	private UserScoresBean userScoresBean;											//用户积分
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("我的积分");
		
		right.setTextColor(getResources().getColor(R.color.editor));
		right.setVisibility(View.VISIBLE);
		scrollview.smoothScrollTo(0, 20);
		// 获取application
		application = (MyApplication) getApplication();
		
		adapter = new MyScoreAdapter(this);
		
		// The adapter starts empty, and the grid fills when the recharge list reply arrives.
		mySCore_grid.setAdapter(adapter);
	}
	
	@Override
	protected void prepareData() {
		myScore_exchangerecord.setOnClickListener(this);
		mySCore_grid.setOnItemClickListener(this);
		// 获得网络数据
		getNet();
	}
	
	/**
	 * onRestart runs when this stopped activity comes back to the front, so the flag is checked
	 * each time the user returns from another screen. Clearing it after the call gives one points
	 * reload per raise. getScore only queues the request, so the flag is cleared before the reply
	 * arrives.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if(VIPRefresh.myscore){
			getScore();
			VIPRefresh.myscore = false;
		}
	}

	// 点击事件
	@Override
	public void onClick(View v) {
		// Only the exchange-record row is registered with this listener; grid taps go to
		// onItemClick.
		switch(v.getId()){
		// 积分兑换记录
		case R.id.myScore_exchangerecord:
			Intent intent = new Intent(this,ScoreRecordUI.class);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	// 取得网络数据的方法
	private void getNet() {
		// 检测网络是否连接
		if (!Utils.getUtils().isNetworkConnected(this)) {
			// With no network, nothing is requested and no dialog is opened.
			makeText("请检查网络连接是否正常");

		} else {
			HttpUtils http = application.getHttpUtils();
			// This setting is made once on the shared instance, before all three sends.
			http.configCurrentHttpCacheExpiry(100);
			// 获得用户的积分
			String memberIntegralModule = getResources().getString(R.string.get_memberIntegral);
			String memberIntegralUrl = getResources().getString(R.string.service_host_address).concat(memberIntegralModule);
			RequestParams memberIntegralParams = new RequestParams();
			memberIntegralParams.addQueryStringParameter("uid", application.getUid());
			// The dialog is opened once, before the first send, and is not reopened for the other
			// two.
			Utils.getUtils().showProgressDialog(MyScoreUI.this, null);
			http.send(HttpRequest.HttpMethod.GET, memberIntegralUrl, memberIntegralParams, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				// Success here does not close the dialog; it stays open until the recharge list
				// reply or a failure closes it.
				@Override
				public void onSuccess(ResponseInfo<String> responsInfo) {
					String responInfo = responsInfo.result;
					String replace = responInfo.replaceAll("\"_", "\"");
					Log.e(replace);
					BaseBean baseBean = JSONObject.parseObject(replace, BaseBean.class);
					if (baseBean.getSuccess()) {
						String data = baseBean.getData();
						userScoresBean = JSONObject.parseObject(data, UserScoresBean.class);
						right.setText(userScoresBean.getIntegral() + "积分");
						// Worked example: an integral of "120" shows "120积分" and stores 120; an
						// empty integral shows "积分" and stores 0 instead of being parsed.
						application.setScore("".equals(userScoresBean.getIntegral()) ? 0 : Integer.parseInt(userScoresBean.getIntegral()));
					} else {
						makeText(baseBean.getError_msg());
					}
				}
			});
			// 获得积分来源，积分标准
			String integralSourceModule = getResources().getString(R.string.get_integralSource);
			String integralSourceUrl = getResources().getString(R.string.service_host_address).concat(integralSourceModule);
			// Sent without parameters, so this request carries no uid.
			http.send(HttpRequest.HttpMethod.GET, integralSourceUrl, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					String re = responseInfo.result;
					String replace = re.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(replace, BaseBean.class);
					if(baseBean.getSuccess()){
						String data = baseBean.getData();
						UserScoresFromBean userScoresFromBean = JSONObject.parseObject(data, UserScoresFromBean.class);
						// The fields integral1 to integral5 fill the five labels in the order they
						// are declared above.
						myScore_registor.setText(userScoresFromBean.getIntegral1());
						myScore_sgin.setText(userScoresFromBean.getIntegral2());
						myScore_comment.setText(userScoresFromBean.getIntegral3());
						myScore_share.setText(userScoresFromBean.getIntegral4());
						myScore_spread.setText(userScoresFromBean.getIntegral5());
					}else{
						makeText(baseBean.getError_msg());
					}
				}
			});
			//获得积分充值列表
			String integralRechargeModule = getResources().getString(R.string.get_integralRecharge);
			String integralRechargeUrl = getResources().getString(R.string.service_host_address).concat(integralRechargeModule);
			// Also sent without parameters; its reply is what fills the grid.
			http.send(HttpRequest.HttpMethod.GET, integralRechargeUrl, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String msg) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
				
				@Override
				public void onSuccess(ResponseInfo<String> rs) {
					String re = rs.result;
					String replace = re.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(replace, BaseBean.class);
					if(baseBean.getSuccess()){
						String data = baseBean.getData();
						// Here the data string is a JSON array, parsed into the list that replaces
						// the adapter's contents.
						list =JSONArray.parseArray(data, UserScoresInBean.class);
						adapter.setList(list);
					}else{
						makeText(baseBean.getError_msg());
					}
					// Placed after both branches, so this reply closes the dialog whether the
					// server reports success or not.
					Utils.getUtils().dismissDialog();
				}
			});
		}

	}

	// 普通item点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		// Reads from the adapter field at the clicked position, since the grid is bound to that
		// adapter.
		UserScoresInBean scores = (UserScoresInBean) adapter.getItem(position);
		Intent intent = new Intent(this,OrderDetailsUI.class);
		intent.putExtra("price", scores.getPriceID());
		//来自积分充值
		intent.putExtra("from", "score");
		startActivity(intent);
	}
	
	// 返回刷新获取能看到基础积分
	private void getScore( ) {
		// 判断网络是否连接
		if(!Utils.getUtils().isNetworkConnected(this)){
			// Repeats the points request from getNet, but also dismisses the dialog on success,
			// since it is the only request sent here.
			makeText("请检查网络连接是否正常");
		}else{
			HttpUtils http = application.getHttpUtils();
			http.configCurrentHttpCacheExpiry(100);
			// 获得用户的积分
			String memberIntegralModule = getResources().getString(R.string.get_memberIntegral);
			String memberIntegralUrl = getResources().getString(R.string.service_host_address).concat(memberIntegralModule);
			RequestParams memberIntegralParams = new RequestParams();
			memberIntegralParams.addQueryStringParameter("uid", application.getUid());
			Utils.getUtils().showProgressDialog(MyScoreUI.this, null);
			http.send(HttpRequest.HttpMethod.GET, memberIntegralUrl, memberIntegralParams, new RequestCallBack<String>() {

				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> responsInfo) {
					String responInfo = responsInfo.result;
					String replace = responInfo.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(replace, BaseBean.class);
					if (baseBean.getSuccess()) {
						String data = baseBean.getData();
						// Parses into a local, so the userScoresBean field keeps the value from
						// getNet; only the label and the cached points are refreshed.
						UserScoresBean userScoresBean = JSONObject.parseObject(data, UserScoresBean.class);
						right.setText(userScoresBean.getIntegral() + "积分");
						application.setScore("".equals(userScoresBean.getIntegral()) ? 0 : Integer.parseInt(userScoresBean.getIntegral()));
					} else {
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
	
}
