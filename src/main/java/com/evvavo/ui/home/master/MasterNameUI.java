/*
 * Shows a teacher detail screen for the workID and workName passed in the launching intent.
 * askNetwork fetches that teacher's record and fills the top image, the introduction and course
 * WebViews, and a video preview. The parsed record is kept in workSpaceDetialBean, where the video
 * click listener reads it; it stays null until a successful response. The apply button opens a
 * popup form, and its commit button reaches onPopAdminUpadaCallback, which validates the input and
 * sends an enrollment request tagged with the same workID. The consult button places a phone call.
 */
package com.evvavo.ui.home.master;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.WorkSpaceDetialBean;
import com.evvavo.pop.ArticleIntroductionPopUtils;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.video.VideoInfoUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

/**
 * 描述：老师详情界面
 */
@ContentView(R.layout.master_name)
public class MasterNameUI extends BaseUI implements ArticleIntroductionPopUtils.OnPopArticleIntroductionCallback {
	/**
	 * 返回
	 */
	@Override
	protected void back() {
		this.finish();
	}

	/**
	 * Top image, filled from the record's small worker image once the detail request succeeds.
	 */
	@ViewInject(R.id.maseter_name_top)
	private ImageView work_space_detial_top;

	/**
	 * Container of the video preview; hidden when the record has no video with a title.
	 */
	@ViewInject(R.id.ll_master_name)
	private LinearLayout ll_master_name;

	@ViewInject(R.id.maseter_name_viedo)
	private ImageView work_space_detial_viedo;

	@ViewInject(R.id.wv_work_space_detial_indroduce)
	private WebView wv_work_space_detial_indroduce;

	@ViewInject(R.id.maseter_name_class)
	private WebView work_space_detial_class;

	/**
	 * Consult button; disabled when the detail request fails or the server reports failure.
	 */
	@ViewInject(R.id.ll_master_name_consult)
	private LinearLayout ll_master_name_consult;

	@ViewInject(R.id.ll_master_name_apply)
	private LinearLayout ll_master_name_apply;

	@ViewInject(R.id.btn_master_name_consult)
	private LinearLayout btn_master_name_consult;

	private MyApplication application;

	private String workID;

	/**
	 * Parsed teacher record, null until the detail request succeeds; the video click listener
	 * checks it before use.
	 */
	private WorkSpaceDetialBean workSpaceDetialBean;

	@ViewInject(R.id.maseter_name_viedo_count)
	private TextView maseter_name_viedo_count;

	@ViewInject(R.id.maseter_name_viedo__comment)
	private TextView maseter_name_viedo__comment;

	@ViewInject(R.id.master_name_pop_parent)
	private LinearLayout master_name_pop_parent;

	/**
	 * Enrollment popup, created in prepareData; applyOnClick and the enroll success path both use
	 * it.
	 */
	private ArticleIntroductionPopUtils articleIntroductionPopUtils;

	/**
	 * 设置基本内容
	 */
	@Override
	protected void setControlBasis() {
		// Request key for both the detail request and the enrollment code; set here so askNetwork
		// and enroll can read it later.
		workID = getIntent().getStringExtra("workID");
		// Gives access to the shared HttpUtils that both requests are sent through.
		application = (MyApplication) getApplication();
		setTitle(getIntent().getStringExtra("workName"));
		TextView tv = getTitleView();
		tv.setSingleLine();// 必须
		tv.setEms(8);// 设置单行显示字数
		tv.setEllipsize(TextUtils.TruncateAt.END);// 设置...
	}

	/**
	 * 准备数据
	 */
	@Override
	protected void prepareData() {
		// The popup is anchored on master_name_pop_parent and built for this activity.
		articleIntroductionPopUtils = new ArticleIntroductionPopUtils(master_name_pop_parent, MasterNameUI.this);
		articleIntroductionPopUtils.setWeChat();
		articleIntroductionPopUtils.setGrivater(ArticleIntroductionPopUtils.CENTER);
		// Registers this activity so commit clicks inside the popup reach onPopAdminUpadaCallback.
		articleIntroductionPopUtils.setOnPopArticleIntroductionCallback(this);
		work_space_detial_viedo.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 数据未加载完成或没有视频时不跳转
				if (workSpaceDetialBean == null || workSpaceDetialBean.getWorkerVideo() == null) {
					return;
				}
				Intent intent = new Intent(MasterNameUI.this, VideoInfoUI.class);
				intent.putExtra("vedioID", workSpaceDetialBean.getWorkerVideo().getVideoID());
				startActivity(intent);
			}
		});
		// Sent after the click listener is wired, so a tap before the response arrives falls
		// through the listener's null check.
		askNetwork();
	}

	/**
	 * 报名
	 */
	@OnClick(R.id.ll_master_name_apply)
	private void applyOnClick(View v) {
		// Only shows the form; the submission is handled in onPopAdminUpadaCallback.
		articleIntroductionPopUtils.showAsDropDown();
	}

	/**
	 * 拨打咨询电话
	 */
	@OnClick(R.id.ll_master_name_consult)
	private void consultOnClick(View v) {
		// ACTION_CALL dials at once instead of opening the dialer, which on Android needs the
		// CALL_PHONE permission.
		Intent intent = new Intent(android.content.Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
		startActivity(intent);
	}

	/**
	 * 请求网络
	 */
	private void askNetwork() {
		// 判断网络
		if (!Utils.getUtils().isNetworkConnected(this)) {
			this.makeText("请检查网络连接是否正常");
		} else {
			// Both onSuccess and onFailure dismiss this dialog.
			Utils.getUtils().showProgressDialog(MasterNameUI.this, null);
			String url_master = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_teacherinfobyid));
			RequestParams params_master = new RequestParams();
			params_master.addQueryStringParameter("workID", workID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url_master, params_master, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					// Removes an underscore that follows any double quote, so {"_success":true}
					// becomes {"success":true}; string values that begin with an underscore lose
					// it too.
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("=======" + responseInfo.result);

					// BaseBean is the common wrapper: a success flag, the payload in data as a
					// JSON string, and error_msg.
					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						workSpaceDetialBean = JSONObject.parseObject(baseBean.getData(), WorkSpaceDetialBean.class);
						BitmapUtils bitmapUtils = new BitmapUtils(MasterNameUI.this);
						bitmapUtils.configDefaultLoadingImage(R.drawable.work_space_detial_top);
						bitmapUtils.configDefaultLoadFailedImage(R.drawable.work_space_detial_top);
						bitmapUtils.display(work_space_detial_top, workSpaceDetialBean.getWorkerImageMin());

						// The introduction HTML gets no base URL, unlike the course HTML below,
						// which has its paths rewritten first.
						wv_work_space_detial_indroduce.loadDataWithBaseURL(null, workSpaceDetialBean.getWorkerIndroduce(), "text/html", "utf-8", null);
						// 课程内容中的相对图片地址补全为绝对地址
						String src = "src=\"" + "http://media.example/";
						// Changes only double-quoted paths that start with a slash:
						// src="/img/a.jpg" becomes the prefix above followed by img/a.jpg.
						String courseString = workSpaceDetialBean.getWorkerCourse().replace("src=\"/", src);
						work_space_detial_class.loadDataWithBaseURL(null, courseString, "text/html", "utf-8", null);
						BitmapUtils videoBitmapUtils = new BitmapUtils(MasterNameUI.this);
						videoBitmapUtils.configDefaultLoadingImage(R.drawable.home_video);
						videoBitmapUtils.configDefaultLoadFailedImage(R.drawable.home_video);
						// The preview is filled only when there is a video object with a non-null
						// title; otherwise the whole video block is hidden.
						if (workSpaceDetialBean.getWorkerVideo() != null && workSpaceDetialBean.getWorkerVideo().getVideoTitle() != null) {
							videoBitmapUtils.display(work_space_detial_viedo, workSpaceDetialBean.getWorkerVideo().getVideoImageMin());
							maseter_name_viedo_count.setText(workSpaceDetialBean.getWorkerVideo().getVideoPlayCount());
							maseter_name_viedo__comment.setText(workSpaceDetialBean.getWorkerVideo().getVideoCommentCount());
						} else {
							ll_master_name.setVisibility(View.GONE);
						}
					} else {
						makeText(baseBean.getError_msg());
						// A failure reported by the server disables consulting as well, the same
						// as a failed connection in onFailure.
						ll_master_name_consult.setEnabled(false);
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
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
	public void onPopAdminUpadaCallback(View v, EditText et_artical_introduce_name, EditText et_artical_introduce_phone, EditText et_artical_introduce_address,
			EditText et_artical_introduce_wechat) {
		// The popup reports clicks on several views, and only the commit button starts enrollment.
		if (v.getId() == R.id.artical_introduce_pop_commit) {
			enroll(et_artical_introduce_name, et_artical_introduce_phone, et_artical_introduce_address, et_artical_introduce_wechat);
		}
	}

	/**
	 * 报名
	 * 
	 * @param et_artical_introduce_wechat
	 * @param et_artical_introduce_address
	 * @param et_artical_introduce_phone
	 * @param et_artical_introduce_name
	 */
	private void enroll(EditText et_artical_introduce_name, EditText et_artical_introduce_phone, EditText et_artical_introduce_address, EditText et_artical_introduce_wechat) {
		// 判断网络
		if (!Utils.getUtils().isNetworkConnected(this)) {
			// Checks run in this order: network, then empty name, empty phone, and phone format.
			// The first failure shows its message and nothing is sent. Address and WeChat may be
			// empty.
			this.makeText("请检查网络连接是否正常");
		} else if (et_artical_introduce_name.getText().toString().trim() == null || "".equals(et_artical_introduce_name.getText().toString().trim())) {
			this.makeText("名字不能为空");
		} else if (et_artical_introduce_phone.getText().toString().trim() == null || "".equals(et_artical_introduce_phone.getText().toString().trim())) {
			this.makeText("电话不能为空");
		} else if (!Utils.getUtils().isMobileNO(et_artical_introduce_phone.getText().toString().trim())) {
			this.makeText("电话格式不合法");
		} else {
			Utils.getUtils().showProgressDialog(MasterNameUI.this, null);
			String url_master = getResources().getString(R.string.service_host_address).concat(getString(R.string.get_enroll));
			RequestParams params_master = new RequestParams();
			// parentid, type and typeinfo are fixed values sent with every enrollment from this
			// screen.
			params_master.addQueryStringParameter("parentid", "2");
			params_master.addQueryStringParameter("type", "3");
			params_master.addQueryStringParameter("typeinfo", "0");
			// The teacher's workID from the intent is sent as code, which ties the enrollment to
			// this teacher.
			params_master.addQueryStringParameter("code", workID);
			params_master.addQueryStringParameter("name", et_artical_introduce_name.getText().toString().trim());
			params_master.addQueryStringParameter("phone", et_artical_introduce_phone.getText().toString().trim());
			params_master.addQueryStringParameter("address", et_artical_introduce_address.getText().toString().trim());
			params_master.addQueryStringParameter("wechat", et_artical_introduce_wechat.getText().toString().trim());
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url_master, params_master, new RequestCallBack<String>() {

				@Override
				public void onSuccess(ResponseInfo<String> responseInfo) {
					responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
					Log.e("=======" + responseInfo.result);

					BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
					if (baseBean.getSuccess()) {
						makeText("报名成功");
						// The popup closes only on success, so after a server error the user can
						// correct the fields and resubmit.
						articleIntroductionPopUtils.dismiss();
					} else {
						makeText(baseBean.getError_msg());
					}
					Utils.getUtils().dismissDialog();
				}

				@Override
				public void onStart() {
				}

				@Override
				public void onLoading(long total, long current, boolean isUploading) {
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
