/*
 * Shows the profile of the user whose uid the application holds. Each time the screen resumes,
 * getNet requests the user record, removes a leading underscore from the JSON keys and parses the
 * result into a UserInfoBean. getInfo then fills the text views and starts the avatar load through
 * getHead. The parsed bean is kept in userinfo and handed to VIPEditorUI when the edit label is
 * tapped. The exit row stores an empty uid in the shared application object and closes the screen.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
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
import com.evvavo.beans.UserInfoBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.editor.VIPEditorUI;
import com.evvavo.utils.Utils;

/***
 * 我的资料
 * 
 *
 */
@ContentView(R.layout.myinformation_layout)
public class MyInformationUI extends BaseUI implements View.OnClickListener{

	@ViewInject(R.id.myinformation_name)
	private TextView myinformation_name;			//姓名
	
	@ViewInject(R.id.myinformation_age)
	private TextView myinformation_age;				//年龄
	
	@ViewInject(R.id.myinformation_birthday)
	private TextView myinformation_birthday;		//生日
	
	@ViewInject(R.id.myinformation_sex)
	private TextView myinformation_sex;				//性别
	
	@ViewInject(R.id.myinformation_hobby)
	private TextView myinformation_hobby;			//爱好
	
	@ViewInject(R.id.myinformation_phone)
	private TextView myinformation_phone;			//联系电话
	
	@ViewInject(R.id.myinformation_mailbox)
	private TextView myinformation_mailbox;			//邮箱
	
	@ViewInject(R.id.myinformation_address)
	private TextView myinformation_address;			//联系地址
	
	@ViewInject(R.id.myinformation_profession)
	private TextView myinformation_profession;		//职业
	
	@ViewInject(R.id.myinformation_head)
	private ImageView myinformation_head;			//头像
	
	@ViewInject(R.id.myinformation_exitcurrent)
	private LinearLayout myinformation_exitcurrent;	//退出登录
	
	@ViewInject(R.id.right)
	private TextView  right;							//编辑
	
	private BitmapUtils bitmapUtils;				//图片加载
	
	/**
	 * Set only when a profile load succeeds; the edit screen receives this object as a
	 * serializable extra, so it is null if no load has succeeded yet.
	 */
	private UserInfoBean userinfo;						//基本资料
	
	/**
	 * Shared application object that supplies the uid sent with the request and the common
	 * HttpUtils instance, and receives the cleared uid on exit.
	 */
	private MyApplication application;
	
	
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("基本资料");
		right.setText("编辑");
		
		right.setTextColor(getResources().getColor(R.color.editor));
		right.setVisibility(View.VISIBLE);
		
		application = (MyApplication) getApplication();
		
		// RGB_565 decodes avatars at two bytes per pixel with no alpha channel, half the memory of
		// ARGB_8888.
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected void prepareData() {

		myinformation_exitcurrent.setOnClickListener(this);
		right.setOnClickListener(this);
	}

	/**
	 * Reloading on every resume, not only on creation, means that coming back from VIPEditorUI
	 * shows the edited values.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// 获得网络用户基本资料
		getNet();
	}
	
	// 点击事件
	@Override
	public void onClick(View v) {
		// One listener serves both the exit row and the edit label, told apart by view id.
		switch(v.getId()){
		// 退出当前登录
		case R.id.myinformation_exitcurrent:
			// Stores an empty string via setUid before closing; this screen sends getUid() as the uid
			// of its request.
			application.setUid("");
			finish();
		break;
		case R.id.right:
			// 跳转编辑界面
			Intent intent = new Intent(this, VIPEditorUI.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("userinfo", userinfo);
			intent.putExtras(bundle);
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}
	
	// 取得并设置头像
	private void getHead(UserInfoBean userInfoBean) {
		// 加载头像
		bitmapUtils.display(myinformation_head, userInfoBean.getUserImageMin(), new BitmapLoadCallBack<View>() {

					// A failed load does nothing, so the image view keeps whatever it showed
					// before.
					@Override
					public void onLoadFailed(View container, String uri,
							Drawable drawable) {
					}

					@Override
					public void onLoadCompleted(View container, String uri,
							Bitmap bitmap, BitmapDisplayConfig config,
							BitmapLoadFrom from) {
						// The loaded bitmap is passed through Utils.toRoundCorner, and that result
						// is what goes into the view.
						if (bitmap != null) {
							((ImageView) container).setImageBitmap(Utils.getUtils().toRoundCorner(bitmap));
						}
					}
				});
	}

	// 取得并且设置用户基本资料
	private void getInfo(UserInfoBean userInfoBean) {
		// 姓名
		myinformation_name.setText(userInfoBean.getTrueName());
		// 年龄
		myinformation_age.setText(userInfoBean.getUserAge());
		// 生日
		myinformation_birthday.setText(userInfoBean.getUserBirthday());
		// 性别
		myinformation_sex.setText(userInfoBean.getUserSex().equals("0")?"女":"男");
		//爱好
		myinformation_hobby.setText(userInfoBean.getUserHobby());
		//联系电话
		myinformation_phone.setText(userInfoBean.getUserPhone());
		// 邮箱
		myinformation_mailbox.setText(userInfoBean.getUserEmail());
		// 联系地址
		String sheng = userInfoBean.getUsersheng().replace("-", "");
		String shi = userInfoBean.getUsershi();
		String qu = userInfoBean.getUserqu();
		// The province has its dashes removed but the city and district do not. When all three
		// parts are "-", the province becomes empty and the join is "--", which the check below
		// shows as an empty field.
		String address = sheng+shi+qu;
		// 判断联系地址返回2个--
		if(address.equals("--")){
			myinformation_address.setText("");
		}else{
			myinformation_address.setText(address);
		}
		// 职业
		myinformation_profession.setText(userInfoBean.getUserJob());
		// 头像显示
		getHead(userInfoBean);
	}
	
	// 取得网络数据
	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// The dialog opened here is closed in both callbacks, on failure and after either
			// success branch.
			Utils.getUtils().showProgressDialog(this, null);
			String module = getResources().getString(R.string.get_userinfo);
			String url = getResources().getString(R.string.service_host_address)
					.concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			application.getHttpUtils().configCurrentHttpCacheExpiry(100);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException arg0, String msg) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> resp) {
							String result = resp.result;
							// Removes the underscore after every quote, so a key such as
							// "_success" is read as "success" by the BaseBean mapping.
							String replace = result.replaceAll("\"_", "\"");
							BaseBean baseBean = JSONObject.parseObject(replace,
									BaseBean.class);
							// On success, the data field holds a nested JSON string that is parsed
							// a second time into UserInfoBean; otherwise the server's error
							// message is shown.
							if (baseBean.getSuccess()) {
								String data = baseBean.getData();
								userinfo = JSONObject.parseObject(data,UserInfoBean.class);
								getInfo(userinfo);
							} else {
								makeText(baseBean.getError_msg());
							}
							// Dismissing after both branches means a server-side error still
							// clears the progress dialog.
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}

}
