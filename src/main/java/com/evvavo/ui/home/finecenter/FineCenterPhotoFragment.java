/*
 * Shows one shop's photo page. Once the view exists, it requests the shop record for shopID. It
 * then puts the small shop image in an ImageView and loads the pictures HTML and the introduction
 * HTML into two WebViews. Before loading, each HTML block has its root-relative image sources
 * rewritten to an absolute image host. If there is no network, a server error or a failed
 * connection, it shows a message and leaves the views unchanged.
 */
package com.evvavo.ui.home.finecenter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.ChangGuanNameBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

@SuppressLint("ValidFragment")
public class FineCenterPhotoFragment extends BaseFragment {

	private MyApplication application;
	private BitmapUtils bitmapUtils;
	private ChangGuanNameBean changGuan;
	private ImageView chang_guan_name_image;
	private WebView chang_guan_name_pictures;
	private WebView chang_guan_name_introduce;
	/**
	 * Sent as the shopID query parameter of the shop request.
	 */
	private String shopID;
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.fine_center_photo, null);
		application = (MyApplication)getActivity().getApplication();
		// One BitmapUtils is made each time the view is created. The same drawable is shown while
		// the shop image loads and also if loading fails.
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
	}
	@Override
	protected void onMyClick(View v) {	
	}
	@Override
	protected void findViewAddListener() {
		chang_guan_name_image = (ImageView) view.findViewById(R.id.chang_guan_name_image);
		chang_guan_name_pictures = (WebView)view.findViewById(R.id.chang_guan_name_pictures);
		chang_guan_name_introduce = (WebView) view.findViewById(R.id.chang_guan_name_introduce);
	}
	@Override
	protected void prepareData() {
		getPhoto();
	}
	protected void getPhoto() {
		if(!Utils.getUtils().isNetworkConnected(getActivity())){
			makeText("请检查网络连接是否正常");
		}else {
			Utils.getUtils().showProgressDialog(getActivity(),null);
			String module = getString(R.string.get_address_info);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("shopID",shopID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Removes an underscore that follows any double quote, so a key such as
					// "_shopID" becomes "shopID" and matches the bean properties.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					// Logs the whole response after the rewrite and before parsing.
					Log.e(responseInfo.result);
						BaseBean baseBean = 
								JSONObject.parseObject(responseInfo.result, BaseBean.class);
						if(baseBean.getSuccess()){
							 // Here data is a single JSON object, unlike the arrays parsed by the
							 // list screen and the detail screen.
							 changGuan = JSONObject.parseObject(baseBean.getData(), ChangGuanNameBean.class);
							bitmapUtils.display(chang_guan_name_image, changGuan.getShopImageMin());
							 String str = "src=\"http://images.example/";
							 // With a null base URL, sources such as src="/p.jpg" could not load,
							 // so the image host is prefixed first. The same prefix is used again
							 // for the introduction.
							 String body = changGuan.getShopPictures().replace("src=\"/", str);
							 chang_guan_name_pictures.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
							 body= changGuan.getShopIntroduce().replace("src=\"/", str);
							 chang_guan_name_introduce.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
						}else {
							makeText(baseBean.getError_msg());
						}
					// Runs after both branches, so the progress dialog closes whether or not the
					// server reported success.
					Utils.getUtils().dismissDialog();
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					makeText("连接服务器失败");
					Utils.getUtils().dismissDialog();
				}
			});
		}
	}
}
