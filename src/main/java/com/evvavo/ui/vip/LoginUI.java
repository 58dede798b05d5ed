/*
 * Signs a user in by phone and password, then fetches the user's points. The server's uid is
 * stored on the application first, so the follow-up points request can read it. When opened with
 * the extra "from" set to "login", the screen fills in saved credentials and raises
 * VIPRefresh.flag after success. The remember checkbox decides whether the password is saved for
 * next time. The forget and register buttons only open ForgetPasswordUI and RegisterUI.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.umeng.analytics.MobclickAgent;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserInfoBean;
import com.evvavo.beans.UserScoresBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.AppUtils;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;

/**
 * 登录
 * 
 *
 */
@ContentView(R.layout.login_layout)
public class LoginUI extends BaseUI implements View.OnClickListener {

	@Override
	protected void back() {
		finish();
	}
	
	@ViewInject(R.id.login_exit)
	private ImageView login_exit;
	@ViewInject(R.id.login_forget)
	private TextView login_forget;
	@ViewInject(R.id.login_username)
	private EditText login_username;
	@ViewInject(R.id.login_pass)
	private EditText login_pass;
	@ViewInject(R.id.login_remember)
	private CheckBox login_remember;
	@ViewInject(R.id.login)
	private Button login;
	@ViewInject(R.id.login_givescore)
	private TextView login_givescore;
	@ViewInject(R.id.register)
	private Button register;
	
	private String	loginFlag = "";

	@Override
	protected void setControlBasis() {
		Intent intent = getIntent();
		if (intent!=null) {
			// A missing extra leaves loginFlag null. The "login".equals checks here and in login
			// then treat it as any other caller.
			loginFlag = intent.getStringExtra("from");
			if ("login".equals(loginFlag)) {
				// Prefills only when a saved password exists, which login stores only when
				// remember was checked.
				if (!application.getPwd().equals("")) {
					login_remember.setChecked(true);
					login_username.setText(application.getUserName());
					login_pass.setText(application.getPwd());
				}
			}
		}

		
	}

	@Override
	protected void prepareData() {
		login_exit.setOnClickListener(this);
		login_forget.setOnClickListener(this);
		login.setOnClickListener(this);
		register.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_exit:  finish(); break;
		case R.id.login_forget: Intent intent = new Intent(this, ForgetPasswordUI.class); startActivity(intent); break;
		case R.id.login:  login();  break;
		case R.id.register:  Intent registerIntent = new Intent(this, RegisterUI.class); startActivity(registerIntent); break;

		default:
			break;
		}	
	}

	private void login() {
		// Neither field is trimmed, so spaces count toward the check and are sent as typed.
		final String phone = login_username.getText().toString();
		final String pwd = login_pass.getText().toString();
		if("".equals(phone)){
			makeText("用户名不能为空");
		}else if ("".equals(pwd)){
			makeText("密码不能为空");
		}else if(!Utils.getUtils().isNetworkConnected(this)){
			makeText("请检查网络连接是否正常");
		}else{
			String module = getResources().getString(R.string.login);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			// Sends the value from AppUtils.getDevice as "number" with the phone in the query, and
			// the password in the POST body.
			params.addQueryStringParameter("number", AppUtils.getDevice(this));
			params.addQueryStringParameter("phone", phone);  //用户名
			params.addBodyParameter("pwd", pwd);      //密码
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					// Removes an underscore that follows a quote, so keys such as "_success" match
					// BaseBean fields.
					result.result = result.result.replaceAll("\"_", "\"");
					BaseBean bean = JSONObject.parseObject(result.result, BaseBean.class);
					if (bean.getSuccess()) {
						UserInfoBean userInfo = JSONObject.parseObject(bean.getData(), UserInfoBean.class);
						// The uid must be stored before getScore, because getScore builds its
						// request from application.getUid().
						application.setUid(userInfo.getUserID()); 
						getScore();
						application.setUserName(phone);
						MobclickAgent.onProfileSignIn(phone);
						if(login_remember.isChecked()){
							// Only a checked remember box keeps the password for prefill; an empty
							// string clears it. application.password below is set on every
							// successful login, whatever the checkbox says.
							application.setPwd(pwd);
						}else{
							application.setPwd("");
						}
						application.password = pwd;
						
						if ("login".equals(loginFlag)) {
							VIPRefresh.flag = true;
						}
						// The screen finishes while the points request may still be in flight.
						// That request's callback still updates the application score and
						// dismisses the dialog.
						finish();
					}else{
						makeText(bean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
	
	/**
	 * 获取会员积分
	 */
	private void getScore(){
		// Fetches the points for the uid that login stored. It opens no dialog of its own, so its
		// dismissDialog calls close whatever progress dialog is showing.
		String score = getResources().getString(R.string.get_memberIntegral);
		String scoreURL = getResources().getString(R.string.service_host_address).concat(score);
		RequestParams scoreParams = new RequestParams();
		scoreParams.addQueryStringParameter("uid", application.getUid());
		// Sets the cache expiry that xUtils applies to this next request on the shared client.
		application.getHttpUtils().configCurrentHttpCacheExpiry(100);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, scoreURL, scoreParams, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				makeText("连接服务器失败");
				Utils.getUtils().dismissDialog();
			}

			@Override
			public void onSuccess(ResponseInfo<String> result) {
				result.result = result.result.replaceAll("\"_", "\"");
				BaseBean bean = JSONObject.parseObject(result.result, BaseBean.class);
				if (bean.getSuccess()) {
					UserScoresBean userInfo = JSONObject.parseObject(bean.getData(), UserScoresBean.class);
					setScores(userInfo);
				}else{
					makeText(bean.getError_msg());
				}
				Utils.getUtils().dismissDialog();
			}
		});
	}
	
	/**
	 * 设置会员积分
	 * 
	 * @param userInfo
	 */
	private void setScores(UserScoresBean userInfo) {
		// An empty integral string is stored as 0. Otherwise it is parsed as a decimal int, for
		// example "120" becomes 120, and text that is not a number makes Integer.parseInt throw.
		int score = 0;
		if (userInfo.getIntegral().equals("")) {
			score = 0;
		}else{
			score = Integer.parseInt(userInfo.getIntegral());
		}
		application.setScore(score);
	}
}
