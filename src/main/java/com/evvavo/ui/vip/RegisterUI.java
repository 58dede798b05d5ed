/*
 * Registers an account using a phone number, a password and an SMS verification code. getCode
 * checks the phone, starts a 120-second lockout on the code button through times(), and requests
 * the SMS. A Timer posts a message every second to handler, which updates the button text and
 * re-enables the button when the count reaches zero. getNet checks the form, posts the
 * registration, and on success opens LoginUI and finishes; both requests map server error codes to
 * toasts.
 */
package com.evvavo.ui.vip;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.PhoneCodeBean;
import com.evvavo.beans.RegisterBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册页面
 * 
 */
@ContentView(R.layout.regist_layout)
public class RegisterUI extends BaseUI implements OnClickListener {
	@ViewInject(R.id.register_name)
	private EditText register_name;
	@ViewInject(R.id.register_pass)
	private EditText register_pass;
	@ViewInject(R.id.register_affirmpass)
	private EditText register_affirmpass;
	@ViewInject(R.id.register_verifycode)
	private EditText register_verifycode;
	@ViewInject(R.id.getcode)
	private TextView getcode;
	
	@ViewInject(R.id.register_in)
	private Button register_in;

	/**
	 * The running countdown timer; it is non-null only while a countdown runs, and handler cancels
	 * and clears it when time reaches zero.
	 */
	private Timer timer = null;
	/**
	 * Seconds left before another code can be requested; times() resets it to 120.
	 */
	private int time = 120;

	/**
	 * The handler is created on the main thread as a field initializer, so it handles its messages
	 * there and may update getcode even though Timer ticks run on a background thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// Each tick subtracts one: the first tick, one second after times(), shows 119,
				// and the 120th tick reaches 0 and restores the button.
				time--;
				if (time > 0) {
					getcode.setText(time + "秒后重发");
				} else {
					getcode.setText("获取验证码");
					if (timer != null) {
						getcode.setClickable(true);
						timer.cancel();
						timer = null;
					}
				}
				break;
			}
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.getcode:// 获取验证码
			getCode();
			break;
		case R.id.register_in:// 注册
			getNet();
			break;
		}
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("注册");
		getcode.setText("获取验证码");
	}

	@Override
	protected void prepareData() {
		getcode.setOnClickListener(this);
		register_in.setOnClickListener(this);
	}

	/**
	 * 获取网络数据
	 */
	private void getNet() {
		String phone = register_name.getText().toString().trim();
		String pwd = register_pass.getText().toString();
		String pwd_ok = register_affirmpass.getText().toString();
		String code = register_verifycode.getText().toString().trim();

		// The checks run in order and stop at the first failure; the phone format is checked only
		// in getCode, not here.
		if (phone.equals("")) {
			makeText("手机号不能为空");
		} else if (pwd.equals("")) {
			makeText("密码不能为空");
		} else if (!pwd.equals(pwd_ok)) {
			// The passwords are compared untrimmed, so a trailing space in one field makes them
			// differ.
			makeText("确认密码不正确");
		} else if (code.equals("")) {
			makeText("验证码不正确");
		} else if (!Utils.getUtils().isNetworkConnected(RegisterUI.this)) {
			makeText("请检查网络连接是否正常");
		} else {
			String module = getResources().getString(R.string.register);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("phone", phone);
			// Phone and code go in the query string, while the password goes in the POST body.
			params.addBodyParameter("pwd", pwd);
			params.addQueryStringParameter("code", code);
			Utils.getUtils().showProgressDialog(RegisterUI.this, null);

			application.getHttpUtils().send(HttpMethod.POST, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> json) {
							json.result = json.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(json.result,
									BaseBean.class);
							if (baseBean.getSuccess()) {// 成功
								RegisterBean registerBean = JSONObject.parseObject(
										baseBean.getData(), RegisterBean.class);
								// When shareType is "1", a toast with shareCount is shown before
								// moving to the login screen.
								if (registerBean.getShareType().equals("1")) {// 获得奖励
									makeText("恭喜您获得" + registerBean.getShareCount()
											+ "积分");
								}
								Intent intent = new Intent(RegisterUI.this,
										LoginUI.class);
								// LoginUI is started with from=regist and this screen finishes, so
								// back does not return to the filled form.
								intent.putExtra("from", "regist");
								startActivity(intent);
								finish();
							} else {
								// Only codes 1721, 1722 and 1723 produce a message; any other
								// error code shows no toast.
								if (baseBean.getError_msg().equals("1721")) {
									makeText("用户名已存在");
								} else if (baseBean.getError_msg().equals("1722")) {
									makeText("验证码错误");
								} else if (baseBean.getError_msg().equals("1723")) {
									makeText("邀请码不存在");
								}
							}
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}

	/** 获取手机验证码 */
	private void getCode() {
		String phone = register_name.getText().toString().trim();
		if (phone.equals("")) {
			makeText("手机号不能为空");
		} else if (!Utils.getUtils().isMobileNO(phone)) {
			makeText("手机号格式不正确");
		} else if (!Utils.getUtils().isNetworkConnected(RegisterUI.this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// The countdown starts before the request is sent, so the button stays locked for 120
			// seconds even if the SMS request fails.
			times();

			String module = getResources().getString(R.string.get_phonecode);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("phone", phone);

			application.getHttpUtils().send(HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException arg0, String arg1) {
							makeText("连接服务器失败");
						}

						@Override
						public void onSuccess(ResponseInfo<String> json) {
							json.result = json.result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(json.result,
									BaseBean.class);
							if (baseBean.getSuccess()) {// 成功
								// The PhoneCodeBean is parsed but not kept; a successful reply
								// needs no further action here.
								JSONObject.parseObject(baseBean.getData(),
										PhoneCodeBean.class);
							} else {
								if (baseBean.getError_msg().equals("1741")) {
									makeText("短信服务余额不足");
								} else if (baseBean.getError_msg().equals("1742")) {
									makeText("该手机已成黑户");
								}
							}
						}
					});
		}
	}

	/**
	 * Locks the code button and schedules a tick every 1000 ms after an initial 1000 ms delay;
	 * each tick only posts message 0 to handler.
	 */
	private void times() {
		getcode.setClickable(false);
		time = 120;
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				handler.sendEmptyMessage(0);
			}
		}, 1000L, 1000L);
	}
}
