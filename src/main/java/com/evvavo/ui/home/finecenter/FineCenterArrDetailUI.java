/*
 * Shows the detail screen for one arrangement. On start it reads an Id and a title from the
 * launching Intent, fetches that record by Id, shows its image in the header view and shows its
 * HTML remark in a WebView. The apply button opens a centered sign-up popup. When the popup
 * reports its commit button, the name, phone, address and WeChat fields are checked and sent with
 * the same Id to an enrollment endpoint, and the popup closes on success. The consult button
 * places a phone call.
 */
package com.evvavo.ui.home.finecenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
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
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.FineCenterArrDetailBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;

import java.util.List;

@ContentView(R.layout.soulbay_quite_detail)
public class FineCenterArrDetailUI extends BaseUI implements
		ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback {
	@ViewInject(R.id.master_name_pop_parent)private LinearLayout master_name_pop_parent;
	/**
	 * Created in prepareData. It holds the sign-up form, and it is dismissed after a successful
	 * enrollment.
	 */
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;
	@ViewInject(R.id.maseter_name_top)private ImageView work_space_detial_top;
	@ViewInject(R.id.maseter_name_class)private WebView work_space_detial_class;
	/**
	 * Parsed from the detail response. Only element 0 is shown, so the data array must hold at
	 * least one item.
	 */
	protected List<FineCenterArrDetailBean> arrDetialBean;
	@ViewInject(R.id.ll_master_name_apply)private LinearLayout ll_master_name_apply;
	@ViewInject(R.id.ll_master_name_consult)private LinearLayout ll_master_name_consult;
	private MyApplication application;
	/**
	 * The arrangement Id from the launching Intent. It is the query key for the detail request and
	 * is sent as code in the enrollment request.
	 */
	private String Id;
	@Override
	protected void back() {
		finish();
	}
	@Override
	protected void setControlBasis() {
		Id = getIntent().getStringExtra("Id");
		application = (MyApplication)getApplication();
		setTitle(getIntent().getStringExtra("title"));
		// Keeps a long title on one line about eight ems wide, and cuts off the end with an
		// ellipsis.
		TextView tv = getTitleView();
		tv.setSingleLine();
		tv.setEms(8);
		tv.setEllipsize(TextUtils.TruncateAt.END);
	}
	@Override
	protected void prepareData() {
		// The popup anchors to master_name_pop_parent and reports back through
		// onPopAdminUpadaCallback. It is set up before arrDetail starts the request.
		articleIntroductionPopUtils = 
				new ArticleIntroductionPopUtils(master_name_pop_parent, this);
		articleIntroductionPopUtils.setWeChat();
		articleIntroductionPopUtils.setGrivater(ArticleIntroductionPopUtils.CENTER);
		articleIntroductionPopUtils.setOnPopArticleIntroductionCallback(this);
		arrDetail();
	}
	@OnClick(value={R.id.ll_master_name_apply})
	private void applyOnClick(View view){
		articleIntroductionPopUtils.showAsDropDown();
	}
	/**
	 * Calls the consultation hotline
	 */
	@OnClick(value={R.id.ll_master_name_consult})
	private void consultOnClick(View view){
		// ACTION_CALL dials at once, without the dialer asking for confirmation, and it needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(Intent.ACTION_CALL,Uri.parse("tel:4000000000"));   
		startActivity(intent);  
	}
	private void arrDetail() {
		// Without a network only a message is shown. No request is made and the detail views stay
		// empty.
		if(!Utils.getUtils().isNetworkConnected(FineCenterArrDetailUI.this)){
			makeText("请检查网络连接是否正常");
		}else {
			Utils.getUtils().showProgressDialog(FineCenterArrDetailUI.this,null);
			String module = getString(R.string.get_arrangebyid);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("Id",Id);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Removes an underscore that follows any double quote. For example, a key such
					// as "_success" becomes "success" and then matches the BaseBean properties. A
					// string value that starts with an underscore loses it too.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean baseBean = 
								JSONObject.parseObject(responseInfo.result, BaseBean.class);
						if(baseBean.getSuccess()){
							// Here data is a JSON array string, and element 0 supplies both the
							// header image URL and the HTML remark.
							arrDetialBean = JSONArray.parseArray(baseBean.getData(),FineCenterArrDetailBean.class);
							BitmapUtils bp = new BitmapUtils(FineCenterArrDetailUI.this);
							// The same drawable is shown while the image loads and also if loading
							// fails.
							bp.configDefaultLoadingImage(R.drawable.work_space_detial_top);
							bp.configDefaultLoadFailedImage(R.drawable.work_space_detial_top);
							bp.display(work_space_detial_top,arrDetialBean.get(0).getImage());
							String str = "src=\"http://images.example/";
							// Rewrites root-relative image sources, for example src="/a.jpg", into
							// absolute sources on the image host. The HTML is loaded with a null
							// base URL, so it could not resolve them otherwise.
							String body = arrDetialBean.get(0).getRemark().replace("src=\"/", str);
							work_space_detial_class.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
						}else {
							makeText(baseBean.getError_msg());
							// A failed lookup, or a failed connection below, disables the consult
							// button. The apply button stays active.
							ll_master_name_consult.setEnabled(false);
						}
					// Runs after either branch, so the progress dialog shown before the request
					// always closes.
					Utils.getUtils().dismissDialog();
				}
				
				@Override
				public void onFailure(HttpException error, String msg) {
					Utils.getUtils().dismissDialog();
					ll_master_name_consult.setEnabled(false);
					makeText("连接服务器失败");
				}
			});
		}
	}
	@Override
	public void onPopAdminUpadaCallback(View v,
			EditText et_artical_introduce_name,
			EditText et_artical_introduce_phone,
			EditText et_artical_introduce_address,
			EditText et_artical_introduce_wechat) {
		// Only the popup's commit button starts enrollment; clicks on any other view are ignored.
		if(v.getId()==R.id.artical_introduce_pop_commit){
			enroll(et_artical_introduce_name, et_artical_introduce_phone,et_artical_introduce_address,et_artical_introduce_wechat);
		}
	}
	private void enroll(EditText et_artical_introduce_name,
			EditText et_artical_introduce_phone, 
			EditText et_artical_introduce_address,
			EditText et_artical_introduce_wechat) {
		// The checks run in order and stop at the first failure, each showing one message:
		// network, empty name, empty phone, then phone format through isMobileNO. Address and
		// WeChat are optional and are sent even when empty.
		if(!Utils.getUtils().isNetworkConnected(FineCenterArrDetailUI.this)){
			makeText("请检查网络连接是否正常");
		}else if(et_artical_introduce_name.getText().toString().trim() == null
				|| "".equals(et_artical_introduce_name.getText().toString().trim())){
			makeText("名字不能为空");
		}else if(et_artical_introduce_phone.getText().toString().trim() == null
				|| "".equals(et_artical_introduce_phone.getText().toString().trim())){
			makeText("电话不能为空");
		}else if(!Utils.getUtils().isMobileNO(et_artical_introduce_phone.getText().toString().trim())){
			makeText("电话格式不合法");
		}else {
			Utils.getUtils().showProgressDialog(FineCenterArrDetailUI.this,null);
			String module = getString(R.string.get_enroll);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			// These fixed values go with every enrollment from this screen, and the arrangement Id
			// goes in code.
			params.addQueryStringParameter("parentid","2");
			params.addQueryStringParameter("type","3");
			params.addQueryStringParameter("typeinfo","1");
			params.addQueryStringParameter("code",Id);//活动或行程ID
			params.addQueryStringParameter("name",et_artical_introduce_name.getText().toString().trim());//报名名字
			params.addQueryStringParameter("phone",et_artical_introduce_phone.getText().toString().trim());//电话
			params.addQueryStringParameter("address",et_artical_introduce_address.getText().toString().trim());//地址
			params.addQueryStringParameter("wechat",et_artical_introduce_wechat.getText().toString().trim());//微信
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {
				@Override
				public void onStart() {}
				@Override
				public void onLoading(long total, long current, boolean isUploading) {}
				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
						BaseBean baseBean = 
								JSONObject.parseObject(responseInfo.result, BaseBean.class);
						if(baseBean.getSuccess()){
							makeText("报名成功");
							// The popup closes only on success, so after a server error the
							// entered fields stay for another try.
							articleIntroductionPopUtils.dismiss();
						}else {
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
}
