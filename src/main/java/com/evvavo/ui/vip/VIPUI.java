/*
 * Shows the personal center: login state, name, avatar, points and the daily check-in label.
 * showUser draws all of these from values cached on the application object. onResume fetches from
 * the server only when VIPRefresh.flag is set or the logged-in uid differs from the one last
 * loaded. That fetch sends three parallel requests, and each handler updates the cache and
 * redraws. Menu taps other than register require a login and open the matching screen, while
 * check-in and logout change state in place.
 */
package com.evvavo.ui.vip;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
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
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.UserInfoBean;
import com.evvavo.beans.UserScoresBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.jobfecruitment.MyJobFecruitmentUI;
import com.evvavo.ui.vip.record.ScoreRecordUI;
import com.evvavo.utils.Utils;
import com.evvavo.utils.VIPRefresh;

/**
 * 个人中心
 */
@ContentView(R.layout.vip)
public class VIPUI extends BaseUI {

	@ViewInject(R.id.vip_im)
	private ImageView vip_im;							// 头像
	@ViewInject(R.id.vip_name)
	private TextView vip_name;							// 用户名
	@ViewInject(R.id.ll_vip_login)
	private LinearLayout ll_vip_login;					// 登录/注册
	@ViewInject(R.id.vip_score)
	private TextView vip_score;							// 当前积分
	@ViewInject(R.id.vip_signin)
	private TextView vip_signin;						// 签到
	@ViewInject(R.id.vip_exitcurrent)
	private TextView vip_exitcurrent;					// 退出登录

	private BitmapUtils bitmapUtils;
	/**
	 * The uid whose data was last requested. onResume compares it with the application's uid to
	 * detect login, logout and account switches.
	 */
	private String uid;									// 已加载的用户
	/**
	 * Reset to false whenever the user changes. It becomes true after a successful check-in or
	 * when the server reports one, and it blocks a second check-in request.
	 */
	private boolean signin = false;						// 今天已签到

	@Override
	protected void back() {
		exit();
	}

	@Override
	protected void setControlBasis() {
		setTitle("个人中心");
		setVisibility();
		bitmapUtils = new BitmapUtils(this);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	protected void prepareData() {
		// 数据在onResume中按登录状态加载
	}

	/**
	 * 登录或保存资料(VIPRefresh.flag)、换了用户时重新加载, 每次都按本地数据显示
	 */
	@Override
	protected void onResume() {
		super.onResume();
		// For example, after logout uid is empty; when the application uid becomes 42 on login,
		// the two differ, so data is fetched for 42.
		if (VIPRefresh.flag || !application.getUid().equals(uid)) {
			// Cleared before fetching so the next resume does not fetch again unless the flag is
			// set again.
			VIPRefresh.flag = false;
			uid = application.getUid();
			signin = false;
			// A logged-out user gets no requests, and showUser draws the logged-out layout.
			if (!"".equals(uid)) {
				getNet();
			}
		}
		// Runs on every resume so cached values show at once, before any fetch returns.
		showUser();
	}

	@OnClick({ R.id.bt_vip_login, R.id.bt_vip_register, R.id.vip_signin, R.id.vip_information, R.id.vip_news,
			R.id.vip_score, R.id.vip_scorefrom, R.id.vip_scorerecharge, R.id.vip_scoreexchange, R.id.ll_vip_recharge,
			R.id.vip_watchrecorder, R.id.vip_collectvideo, R.id.vip_collectmusic, R.id.vip_collectbook,
			R.id.vip_collectlibrary, R.id.ll_vip_work, R.id.vip_exitcurrent })
	private void vipOnClick(View v) {
		// Register is the one action allowed without a login, so it is handled before the login
		// check.
		if (v.getId() == R.id.bt_vip_register) {
			startActivity(new Intent(this, RegisterUI.class));
			return;
		}
		// 未登录先登录
		if ("".equals(application.getUid())) {
			Intent intent = new Intent(this, LoginUI.class);
			intent.putExtra("from", "login");
			startActivity(intent);
			return;
		}
		Intent intent = null;
		switch (v.getId()) {
		case R.id.vip_signin: signin(); break;
		case R.id.vip_exitcurrent:
			// 退出当前登录
			application.setUid("");
			// Setting the local uid to empty as well means onResume sees no change and does not
			// fetch again.
			uid = "";
			signin = false;
			showUser();
			break;
		case R.id.vip_information: intent = new Intent(this, MyInformationUI.class); break;
		case R.id.vip_news: intent = new Intent(this, MyNewsUI.class); break;
		// These three entries all open the same score screen.
		case R.id.vip_score:
		case R.id.vip_scorefrom:
		case R.id.vip_scorerecharge: intent = new Intent(this, MyScoreUI.class); break;
		case R.id.vip_scoreexchange: intent = new Intent(this, ScoreRecordUI.class); break;
		case R.id.ll_vip_recharge: intent = new Intent(this, MyExchangeRecordUI.class); break;
		case R.id.vip_watchrecorder: intent = new Intent(this, MyWatchRecordUI.class); break;
		case R.id.vip_collectvideo: intent = collect(0); break;
		case R.id.vip_collectmusic: intent = collect(1); break;
		case R.id.vip_collectbook: intent = collect(2); break;
		case R.id.vip_collectlibrary: intent = collect(3); break;
		case R.id.ll_vip_work: intent = new Intent(this, MyJobFecruitmentUI.class); break;
		default: break;
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	// 我的收藏, tab: 0视频 1音乐 2文章 3书籍
	private Intent collect(int tab) {
		// The tab index travels in the mycollect extra, which MyCollectUI uses to choose its page.
		Intent intent = new Intent(this, MyCollectUI.class);
		intent.putExtra("mycollect", tab);
		return intent;
	}

	// 按本地保存的用户、积分显示
	private void showUser() {
		// Login is judged from the application's uid, not the local field, so logins made on other
		// screens show correctly.
		boolean login = !"".equals(application.getUid());
		ll_vip_login.setVisibility(login ? View.GONE : View.VISIBLE);
		vip_name.setVisibility(login ? View.VISIBLE : View.GONE);
		vip_exitcurrent.setVisibility(login ? View.VISIBLE : View.GONE);
		// For example, a cached score of 120 is shown as 120 followed by the points label.
		vip_score.setText(login ? application.getScore() + "积分" : "我的积分");
		vip_signin.setText(signin ? "已签到" : "签到");
		if (!login) {
			vip_im.setImageResource(R.drawable.ic_launcher);
			return;
		}
		UserInfoBean info = application.getUserInfoBean();
		// An empty true name falls back to the login user name.
		vip_name.setText("".equals(info.getTrueName()) ? application.getUserName() : info.getTrueName());
		// The avatar request is skipped for an empty image URL.
		if (!"".equals(info.getUserImageMin())) {
			bitmapUtils.display(vip_im, info.getUserImageMin(), new BitmapLoadCallBack<View>() {
				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
				}

				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap,
						BitmapDisplayConfig config, BitmapLoadFrom from) {
					// The loaded bitmap is shown as a rounded copy. A null bitmap leaves the view
					// unchanged.
					if (bitmap != null) {
						((ImageView) container).setImageBitmap(Utils.getUtils().toRoundCorner(bitmap));
					}
				}
			});
		}
	}

	// 取得用户资料、积分和今天是否已签到
	private void getNet() {
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		// All three requests share this HttpUtils and the same params object holding only the uid,
		// and they run in parallel.
		HttpUtils http = application.getHttpUtils();
		http.configCurrentHttpCacheExpiry(100);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("uid", uid);
		Utils.getUtils().showProgressDialog(this, null);
		http.send(HttpRequest.HttpMethod.GET, getString(R.string.service_host_address).concat(getString(R.string.get_userinfo)),
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						makeText("连接服务器失败");
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							// The fetched profile replaces the cached one, then showUser redraws
							// from it.
							application.setUserInfoBean(JSONObject.parseObject(bean.getData(), UserInfoBean.class));
							showUser();
						} else {
							makeText(bean.getError_msg());
						}
						Utils.getUtils().dismissDialog();
					}
				});
		http.send(HttpRequest.HttpMethod.GET, getString(R.string.service_host_address).concat(getString(R.string.get_memberIntegral)),
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							// No toast is shown here on failure; the profile request already
							// reports connection errors.
							setScore(JSONObject.parseObject(bean.getData(), UserScoresBean.class));
						}
						Utils.getUtils().dismissDialog();
					}
				});
		http.send(HttpRequest.HttpMethod.GET, getString(R.string.service_host_address).concat(getString(R.string.get_signin_today)),
				params, new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException error, String msg) {
						Utils.getUtils().dismissDialog();
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						String result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
						if (bean.getSuccess()) {
							// signin: "1"今天已签到, "0"未签到
							signin = "1".equals(JSONObject.parseObject(bean.getData()).getString("signin"));
							showUser();
						}
						Utils.getUtils().dismissDialog();
					}
				});
	}

	// 每日签到, 成功后显示新的积分
	private void signin() {
		// The local flag saves a request when today's check-in is already known to be done.
		if (signin) {
			makeText("今天已经签到过了");
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("uid", application.getUid());
			Utils.getUtils().showProgressDialog(this, null);
			application.getHttpUtils().configCurrentHttpCacheExpiry(100);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET,
					getString(R.string.service_host_address).concat(getString(R.string.sent_signin)), params,
					new RequestCallBack<String>() {
						@Override
						public void onFailure(HttpException error, String msg) {
							makeText("连接服务器失败");
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							String result = responseInfo.result.replaceAll("\"_", "\"");
							BaseBean bean = JSONObject.parseObject(result, BaseBean.class);
							if (bean.getSuccess()) {
								// Set before setScore so the showUser call inside it already shows
								// the checked-in label.
								signin = true;
								setScore(JSONObject.parseObject(bean.getData(), UserScoresBean.class));
								makeText("签到成功, 当前积分" + application.getScore());
							} else {
								makeText(bean.getError_msg());
							}
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}

	// 保存并显示积分
	private void setScore(UserScoresBean scores) {
		// An empty integral counts as 0; otherwise the string is parsed, so "35" stores 35.
		application.setScore("".equals(scores.getIntegral()) ? 0 : Integer.parseInt(scores.getIntegral()));
		showUser();
	}
}
