/*
 * Shows one redeemable item, looked up by the goodID passed in the intent, and lets a logged-in
 * user spend points to get it. setControlBasis reads the extras and prepares image loading.
 * prepareData builds the address popup and calls askNetwork, which fills articleIntroductionBean
 * and renders the item. Tapping exchange checks login and the points balance held in
 * MyApplication, asks for confirmation, then opens the popup; its commit button calls back into
 * onPopAdminUpadaCallback, which hands the form to exchange for validation and the redemption
 * request. On success the local balance drops by the item's cost and ExchangeSuccessUI opens.
 */
package com.evvavo.ui.home.score;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.ArticleIntroductionBean;
import com.evvavo.beans.BaseBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

/**
 * 物品介绍
 * 
 * 
 */
@ContentView(R.layout.article_introduction)
public class ArticleIntroductionUI extends BaseUI implements ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback {

	/**
	 * Item id from the "goodID" extra; it is sent as the query parameter of both the detail
	 * request and the exchange request.
	 */
	private String goodID;

	@ViewInject(R.id.article_introduction_img)
	private ImageView article_introduction_img;
	@ViewInject(R.id.article_introduction_introduce)
	private WebView article_introduction_introduce;
	@ViewInject(R.id.article_introduction_exchange)
	private TextView article_introduction_exchange;
	@ViewInject(R.id.article_introduction_pop_parent)
	private RelativeLayout article_introduction_pop_parent;


	/**
	 * Stays null until the detail request succeeds; exchangeOnClick ignores taps until then, and
	 * exchange's success path reads the point cost from it.
	 */
	private ArticleIntroductionBean articleIntroductionBean;

	private BitmapUtils bitmapUtils;
	private MyApplication application;

	/**
	 * Created in prepareData before any click can happen, so exchangeOnClick and the commit
	 * callback can use it without a null check.
	 */
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		// Set by IntegralExchangeUI.onItemClick from the tapped grid item.
		goodID = getIntent().getStringExtra("goodID");
		application = (MyApplication) getApplication();
		// The same drawable is passed for both placeholder arguments.
		bitmapUtils = initBitmapUtils(R.drawable.integral_exchange_icon, R.drawable.integral_exchange_icon);

	}

	@Override
	protected void prepareData() {
		setTitle("物品介绍");
		articleIntroductionPopUtils = new ArticleIntroductionPopUtils(article_introduction_pop_parent, this);
		articleIntroductionPopUtils.setOnPopArticleIntroductionCallback(this);
		// The "score" extra carries the item's point cost from the list screen and is handed to
		// the popup.
		articleIntroductionPopUtils.setScore(getIntent().getStringExtra("score"));
		askNetwork();
	}

	@OnClick(R.id.article_introduction_exchange)
	private void exchangeOnClick(View v) {
		// Taps before the detail has loaded, or after it failed, do nothing.
		if (articleIntroductionBean == null) {
			return;
		}
		// Integer.parseInt throws NumberFormatException if the cost from the server is not a plain
		// integer.
		int goodsScore = Integer.parseInt(articleIntroductionBean.getGoodIntegral());
		int myScore = application.getScore();
		// An empty uid means no one is logged in; this is checked before the balance, so a
		// logged-out user always gets the login prompt.
		if ("".equals(application.getUid())) {
			// 未登录状态
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
					.setMessage("您还没有登录，马上登录？")
					.setPositiveButton("登录", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							Intent intent = new Intent(ArticleIntroductionUI.this, LoginUI.class);
							startActivity(intent);
						}
					}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Cancel closes the whole screen, not just the dialog.
							finish();
						}
					}).show();
		} else if (myScore < goodsScore) {
			// Reached when the balance is below the cost, e.g. myScore 80 and goodsScore 100;
			// acknowledging closes the screen.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("您的积分不足，您可以通过充值或者分享/签到/评论获取积分").setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int arg1) {
					finish();
				}
			}).show();
		} else {
			// With myScore 500 and goodsScore 120 the message says 120 will be deducted and 380
			// remain; nothing is deducted here, because the local balance changes only after the
			// server accepts the exchange.
			new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示").setMessage("将会扣除" + goodsScore + "分，还剩下" + (myScore - goodsScore) + "分,是否继续？").setPositiveButton("继续", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
					// 弹出填写信息窗口
					articleIntroductionPopUtils.showAsDropDown();
				}
			}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					finish();
				}
			}).show();
		}

	}

	@Override
	public void onPopAdminUpadaCallback(View v, EditText et_artical_introduce_name, EditText et_artical_introduce_phone, EditText et_artical_introduce_address, EditText et_artical_introduce_wechat) {
		// Only the popup's commit button triggers the exchange; clicks on other ids fall through
		// and do nothing.
		switch (v.getId()) {
		case R.id.artical_introduce_pop_commit:
			exchange(et_artical_introduce_name, et_artical_introduce_phone, et_artical_introduce_address, et_artical_introduce_wechat);
			break;
		}
	}

	/**
	 * 请求网络
	 */
	private void askNetwork() {
		// Without a connection only a toast is shown and nothing is retried, so the bean stays
		// null and the exchange button stays inert.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// The progress dialog is dismissed in both onSuccess and onFailure.
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_exchange_info);
			String url = getResources().getString(R.string.service_host_address).concat(module);

			RequestParams params = new RequestParams();
			params.addQueryStringParameter("goodID", goodID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {

				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Every "_ becomes ", so a key such as "_success" is read as "success" by the
					// bean mapping; the replacement runs over the whole text, values included.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						// The data field is itself a JSON string and is parsed a second time into
						// the item bean.
						articleIntroductionBean = JSONObject.parseObject(baseBean.getData(), ArticleIntroductionBean.class);
						bitmapUtils.display(article_introduction_img, articleIntroductionBean.getGoodImageMin());

						// 相对路径的图片补全服务器地址
						String img = "<img alt=\"\" src=\"http://app-host.example";
						String h = articleIntroductionBean.getGoodIntroduce();
						String x = "";
						if (h != null && h.indexOf("http://") == -1) {
							x = h.replace("<img alt=\"\" src=\"", img);
						} else if (h != null && img.indexOf("http://") != -1) {
							x = h;
						}

						// The base URL is null, so only absolute image URLs load; that is why
						// relative sources are rewritten above.
						article_introduction_introduce.loadDataWithBaseURL(null, x, "text/html", "utf-8", null);
					} else {
						makeText(baseBean.getError_msg());
					}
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
	 * 请求网络
	 */
	private void exchange(EditText et_artical_introduce_name, EditText et_artical_introduce_phone, EditText et_artical_introduce_address, EditText et_artical_introduce_wechat) {
		// Login is checked again here because this runs from the popup, not from the exchange
		// button.
		if ("".equals(application.getUid())) {
			// 未登录状态
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
		} else {
			// Fields are checked in a fixed order: name, then phone, then address. The first empty
			// one gets its own message, and the phone format is checked only once all three are
			// filled.
			if (et_artical_introduce_name.getText().toString().trim() != null && !"".equals(et_artical_introduce_name.getText().toString().trim())) {
				if (et_artical_introduce_phone.getText().toString().trim() != null && !"".equals(et_artical_introduce_phone.getText().toString().trim())) {
					if (et_artical_introduce_address.getText().toString().trim() != null && !"".equals(et_artical_introduce_address.getText().toString().trim())) {
						if (!Utils.getUtils().isMobileNO(et_artical_introduce_phone.getText().toString().trim())) {
							makeText("电话格式不正确");
							return;
						}
						Utils.getUtils().showProgressDialog(this, null);
						String module = getString(R.string.add_exchange);
						String url = getResources().getString(R.string.service_host_address).concat(module);
						
						// All values go as GET query parameters; the address key is spelled
						// "adress" as written.
						RequestParams params = new RequestParams();
						params.addQueryStringParameter("goodID", goodID);
						params.addQueryStringParameter("uid", application.getUid());
						Log.e(application.getUid());
						params.addQueryStringParameter("name", et_artical_introduce_name.getText().toString().trim());
						params.addQueryStringParameter("tel", et_artical_introduce_phone.getText().toString().trim());
						params.addQueryStringParameter("adress", et_artical_introduce_address.getText().toString().trim());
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
									// The server has accepted the exchange, so the item's cost is
									// subtracted from the cached balance before the success screen
									// opens and the popup closes.
									application.setScore(application.getScore() - Integer.parseInt(articleIntroductionBean.getGoodIntegral()));
									Intent intent = new Intent(ArticleIntroductionUI.this, ExchangeSuccessUI.class);
									startActivity(intent);
									articleIntroductionPopUtils.dismiss();
								} else if ("3001".equals(baseBean.getError_msg())) {
									makeText("积分不足");
								} else if ("3002".equals(baseBean.getError_msg())) {
									makeText("货存不足");
								} else if ("3003".equals(baseBean.getError_msg())) {
									makeText("商品已下架");
								} else if ("3004".equals(baseBean.getError_msg())) {
									makeText("支付密码错误");
								}

								else {
									makeText(baseBean.getError_msg());
								}
								Utils.getUtils().dismissDialog();
							}

							@Override
							public void onFailure(HttpException error, String msg) {
								Utils.getUtils().dismissDialog();
								makeText("连接服务器失败");
							}
						});
					} else {
						makeText("地址不能为空");
					}
				} else {
					makeText("电话不能为空");
				}
			} else {
				makeText("收件人不能为空");
			}

		}
	}

}
