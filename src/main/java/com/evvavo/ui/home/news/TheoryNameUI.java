/*
 * Shows one theory article, chosen by the knowID in the launching Intent, and lets the user
 * collect it. setControlBasis shows the knowTitle extra at once, keeps knowID for both requests,
 * and builds the collect popup and the image loader. prepareData then calls askNetWork, whose
 * callback fills the header texts, the image and the WebView. The back and btn_collect clicks go
 * through back() and collect(). Both network methods open the shared progress dialog and close it
 * in their success and failure callbacks.
 */
package com.evvavo.ui.home.news;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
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
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.YogaTheoryBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.vip.LoginUI;
import com.evvavo.utils.Utils;

@ContentView(R.layout.theory_name)
public class TheoryNameUI extends BaseUI
{
	@ViewInject(R.id.theory_name_content)
	private WebView theory_name_content;
	@ViewInject(R.id.tv_theory_name_title)
	private TextView tv_theory_name_title;
	@ViewInject(R.id.theory_name_type)
	private TextView theory_name_type;
	@ViewInject(R.id.theory_name_title)
	private TextView theory_name_title;
	@ViewInject(R.id.theory_name_time)
	private TextView theory_name_time;
	@ViewInject(R.id.theory_name_img)
	private ImageView theory_name_img;
	@ViewInject(R.id.back)
	private ImageView IvBack;
	@ViewInject(R.id.throry_name_title)
	private RelativeLayout throry_name_title;
	/**
	 * Read once in setControlBasis. It is sent as the knowID parameter when loading and as the
	 * code parameter when collecting, and it is null if the extra is absent.
	 */
	private String knowID;
	/**
	 * Anchored to the title bar layout. showCollect runs once on creation, and showAsDropDown runs
	 * only after a collect request succeeds.
	 */
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;
	/**
	 * Created with the same drawable for both arguments. It must exist before askNetWork's success
	 * callback calls display on it.
	 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void back()
	{
		finish();
	}

	@Override
	protected void setControlBasis()
	{
		String title = getIntent().getStringExtra("knowTitle");
		theory_name_title.setText(title);
		knowID = getIntent().getStringExtra("knowID");

		articleIntroductionPopUtils = new ArticleIntroductionPopUtils(throry_name_title, TheoryNameUI.this);
		articleIntroductionPopUtils.showCollect();
		bitmapUtils = initBitmapUtils(R.drawable.integral_exchange_icon, R.drawable.integral_exchange_icon);

	}

	@Override
	protected void prepareData()
	{
		askNetWork();
	}

	@OnClick(R.id.back)
	private void ivBackOnClick(View view)
	{
		back();
	}

	@OnClick(R.id.btn_collect)
	private void collectOnClick(View view)
	{
		collect();

	}

	private void askNetWork()
	{
		// With no connection only a toast appears and no request is sent, so the screen keeps just
		// the title from the Intent.
		if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
		} else
		{
			Utils.getUtils().showProgressDialog(this, null);
			String url = getString(R.string.get_knowledgebyid);
			// The endpoint path from resources is appended to the host string, so the host
			// resource must supply any separator between them.
			url = getResources().getString(R.string.service_host_address).concat(url);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("knowID", knowID);
			Log.i("TheoryNameUI", "地址参数为————+" + knowID);
			Log.i("TheoryNameUI", "地址为------+" + url);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					// Drops an underscore that directly follows any double quote, so a key such as
					// "_success" becomes "success" before fastjson maps it onto BaseBean. String
					// values that begin with an underscore lose it too.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean base = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (base.getSuccess())
					{
						// The data field holds JSON text, so it is parsed a second time into
						// YogaTheoryBean.
						YogaTheoryBean yogaTheory = JSONObject.parseObject(base.getData(), YogaTheoryBean.class);
						tv_theory_name_title.setText(yogaTheory.getKnowTitle());
						theory_name_time.setText("时间：" + yogaTheory.getKnowTime());
						theory_name_type.setText(yogaTheory.getKnowType());

						bitmapUtils.display(theory_name_img, yogaTheory.getKnowImageMin());
						// Turns root-relative image paths into absolute ones on the content host.
						// The WebView gets a null base URL, so a path like src="/img/a.png" would
						// not resolve otherwise.
						String html = yogaTheory.getKnowContent().replace("src=\"/", "src=\"http://app.content.example/");
						Log.i("TheoryNameUI", "瑜伽理论的html5页面的地址为+" + html);

						// Passing the HTML as data with an explicit utf-8 encoding keeps non-ASCII
						// article text intact.
						theory_name_content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);

					} else if ("1011".equals(base.getError_msg()))
					{
						makeText("不能重复收藏");
					} else
					{
						makeText(base.getError_msg());
					}

					// Runs after all three branches, so the dialog closes whether or not the
					// server reports success.
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});

		}
	}

	/**
	 * 收藏
	 */
	private void collect()
	{
		// An empty uid opens LoginUI. A null uid fails this check and the third one, so it reaches
		// the final branch and only shows a login prompt.
		if ("".equals(application.getUid()))
		{
			Intent intent = new Intent(this, LoginUI.class);
			startActivity(intent);
		} else if (!Utils.getUtils().isNetworkConnected(this))
		{
			makeText("请检查网络连接是否正常");
		} else if (!"".equals(application.getUid()) && application.getUid() != null)
		{
			Utils.getUtils().showProgressDialog(this, null);
			String url = getString(R.string.add_collection);
			url = getResources().getString(R.string.service_host_address).concat(url);
			RequestParams params = new RequestParams();
			// The article id goes out under the name code, not knowID as in askNetWork.
			params.addQueryStringParameter("code", knowID);
			params.addQueryStringParameter("type", "3");
			// Only reached with a non-null, non-empty uid, so the request always carries a user
			// id.
			params.addQueryStringParameter("uid", application.getUid());

			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>()
			{
				@Override
				public void onStart()
				{
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading)
				{
				}

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo)
				{
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					BaseBean base = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (base.getSuccess())
					{
						// The popup confirms the collect by dropping down from the title layout.
						articleIntroductionPopUtils.showAsDropDown();
					} else if ("1011".equals(base.getError_msg()))
					{
						makeText("不能重复收藏");
					} else
					{
						makeText(base.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onFailure(HttpException error, String msg)
				{
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});

		} else
		{
			makeText("请先登录");
		}

	}
}
