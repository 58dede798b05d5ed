/*
 * Resets a forgotten password in two server calls, both started from clicks. The get-code link
 * sends a GET carrying the phone number so the server sends a verification code. The submit button
 * POSTs the phone, code and new password. Each call checks its inputs and network state before
 * sending, shows a progress dialog, and closes it on both success and failure. Replies are JSON
 * that is normalised, then read into BaseBean.
 */
package com.evvavo.ui.vip;

import android.graphics.Paint;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

/**
 * 忘记密码
 * 
 *
 */
@ContentView(R.layout.forgetpassword_layout)
public class ForgetPasswordUI extends BaseUI implements  View.OnClickListener{

	private MyApplication application;
	@ViewInject(R.id.forgetpassword_submit)
	private Button forgetpassword_submit;
	@ViewInject(R.id.forgetpassword_phone)
	private EditText forgetpassword_phone;
	@ViewInject(R.id.forgetpassword_getcode)
	private TextView forgetpassword_getcode;
	@ViewInject(R.id.forgetpassword_newpassword)
	private EditText forgetpassword_newpassword;
	@ViewInject(R.id.forgetpassword_incode)
	private EditText forgetpassword_incode;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		this.setTitle("忘记密码");
		// Sets the underline flag on the link's Paint so the get-code text is drawn underlined.
		forgetpassword_getcode.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); 
		forgetpassword_getcode.setText("获取验证码");
		// getNet and getCode read application to get the shared HTTP client. Both run only from
		// clicks wired in prepareData.
		application = (MyApplication) getApplication();
	}

	@Override
	protected void prepareData() {
		forgetpassword_getcode.setOnClickListener(this);
		forgetpassword_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.forgetpassword_getcode: 
			getCode(); 
			break;

		case R.id.forgetpassword_submit: 
			getNet();  
			break;
			
		default:
			break;
		}
	}

	
	/**提交信息
	 * 
	 */
	private void getNet() {
		String phone = forgetpassword_phone.getText().toString().trim();
		String code = forgetpassword_incode.getText().toString().trim();
		String pwd = forgetpassword_newpassword.getText().toString();
		if (phone.equals("")) {
			makeText("手机号不能为空");
		} else if (code.equals("")) {
			makeText("验证码不正确");
		} else if (pwd.equals("")) {
			makeText("密码不能为空");
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			String module = getResources().getString(R.string.forget_pwd);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			// The phone and code go in the query string, and the new password goes in the POST
			// body.
			params.addQueryStringParameter("phone", phone);  //用户名
			params.addBodyParameter("pwd", pwd);      //新密码
			params.addQueryStringParameter("code", code);    //验证码
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onSuccess(ResponseInfo<String> result) {
					// Removes an underscore that comes right after a double quote, so a reply key
					// such as "_success" becomes "success" before fastjson maps it onto BaseBean.
					// Any string value that starts with an underscore is changed the same way.
					result.result = result.result.replaceAll("\"_", "\"");
					BaseBean bean = JSONObject.parseObject(result.result, BaseBean.class);
					// On success the screen finishes. Only the two error codes checked below
					// produce a message; any other error_msg closes the dialog silently.
					if (bean.getSuccess()) {
						makeText("密码重置成功");
						finish();
					}else{
						if (bean.getError_msg().equals("1731")) {
							makeText("用户名不存在");
						}else if(bean.getError_msg().equals("1732")){
							makeText("验证码错误");
						}
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
	
	
	/**获取验证码
	 * 
	 */
	private void getCode() {
		String phone = forgetpassword_phone.getText().toString().trim();
		if (phone.equals("")) {
			makeText("手机号不能为空");
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			String module = getResources().getString(R.string.get_phonecode);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("phone", phone);
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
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
						makeText("发送验证码成功");
					}else{
						// As in getNet, only these two codes show a message, and the screen stays
						// open whatever the result.
						if (bean.getError_msg().equals("1741")) {
							makeText("短信服务余额不足");
						}else if(bean.getError_msg().equals("1742")){
							makeText("该手机已成黑户");
						}
					}
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
}
