/*
 * Shows one job-wanted entry in full. setControlBasis stores the jobID extra and the application.
 * prepareData sets the title from the jobName extra, builds the image loader and calls askNetwork,
 * so both methods must have run before the request is sent. askNetwork fetches the entry by its ID
 * and fills the injected text views. It also loads the first image into the header and passes
 * every image URL to the list adapter.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.widget.ImageView;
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
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.JobWantedInformationAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.JobWantedInformationBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyListView;

/**
 * @说明: 求职信息详情
 */
@ContentView(R.layout.job_wanted_imformation)
public class JobWantedInformationUI extends BaseUI {
	/** 列表 */
	@ViewInject(R.id.mlv_job_wanted_imformation)
	private MyListView mlv_job_wanted_imformation;
	/** 标题 */
	@ViewInject(R.id.job_wangted_infromaton_name)
	private TextView job_wangted_infromaton_name;
	/** 年龄 */
	@ViewInject(R.id.job_wangted_infromaton_age)
	private TextView job_wangted_infromaton_age;
	/** 求职意向 */
	@ViewInject(R.id.job_wangted_infromaton_dream)
	private TextView job_wangted_infromaton_dream;
	/** 工龄 */
	@ViewInject(R.id.job_wangted_infromaton_long)
	private TextView job_wangted_infromaton_long;
	/** 性别 */
	@ViewInject(R.id.job_wangted_infromaton_sex)
	private TextView job_wangted_infromaton_sex;
	/** 电话 */
	@ViewInject(R.id.job_wangted_infromaton_tel)
	private TextView job_wangted_infromaton_tel;
	/** 类别 */
	@ViewInject(R.id.job_wangted_infromaton_type)
	private TextView job_wangted_infromaton_type;
	/** 专长 */
	@ViewInject(R.id.job_wangted_infromaton_work)
	private TextView job_wangted_infromaton_work;
	/** headUrl */
	@ViewInject(R.id.job_wangted_infromaton_img)
	private ImageView job_wangted_infromaton_img;
	/** 网络请求封装 */
	private MyApplication application;
	/** 工作ID */
	private String jobID;
	/** 图片加载 */
	private BitmapUtils bitmapUtils;

	@Override
	protected void back() {
		finish();

	}

	@Override
	protected void setControlBasis() {
		// Filled by JobWantedFragment or MyJobWantedFragment when a row is tapped, and sent as the
		// only query parameter of the detail request.
		jobID = getIntent().getStringExtra("jobID");
		application = (MyApplication) getApplication();
	}

	@Override
	protected void prepareData() {
		setTitle(getIntent().getStringExtra("jobName"));
		// Created before askNetwork because the success callback uses it for the header image.
		bitmapUtils = initBitmapUtils(R.drawable.integral_exchange_icon, R.drawable.integral_exchange_icon);
		askNetwork();
	}

	/**
	 * 获取数据
	 */
	private void askNetwork() {
		// With no connection the views stay empty, no dialog is shown and no request is retried.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			makeText("请检查网络连接是否正常");
			return;
		}
		// Each callback below dismisses this dialog, including the branch where the server reports
		// an error.
		Utils.getUtils().showProgressDialog(this, null);
		String module = getString(R.string.get_application_info);
		String url = getResources().getString(R.string.service_host_address).concat(module);
		RequestParams params = new RequestParams();
		params.addQueryStringParameter("jobID", jobID);
		application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

			@Override
			public void onStart() {

			}

			@Override
			public void onLoading(long total, long current, boolean isUploading) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {

				// Uses the same underscore stripping as the list request, so "_data" becomes
				// "data" before parsing.
				responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
				BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
				if (baseBean.getSuccess()) {
					// Here data holds a single object rather than an infolist array as in the list
					// response.
					JobWantedInformationBean jobInfor = JSONObject.parseObject(baseBean.getData(), JobWantedInformationBean.class);
					job_wangted_infromaton_name.setText(jobInfor.getJobName());
					// Age, intention, sex, phone and job type get a text label before the value;
					// the length and skill fields are shown as sent.
					job_wangted_infromaton_age.setText("年龄：" + jobInfor.getJobAge());
					job_wangted_infromaton_dream.setText("求职意向：" + jobInfor.getJobDream());
					job_wangted_infromaton_long.setText(jobInfor.getJobLong());
					job_wangted_infromaton_sex.setText("性别：" + jobInfor.getJobSex());
					job_wangted_infromaton_tel.setText("联系方式：" + jobInfor.getJobTel());
					job_wangted_infromaton_type.setText("求职工种：" + jobInfor.getJobType());
					job_wangted_infromaton_work.setText(jobInfor.getJobWork());
					// The header image shows the first of the comma-separated jobImageMax entries.
					bitmapUtils.display(job_wangted_infromaton_img, jobInfor.getJobImageMax().split(",")[0]);
					//数组   图片
					String[] images = jobInfor.getJobImageMax().split(",");
					// The adapter is rebuilt from this response's images each time the request
					// succeeds.
					JobWantedInformationAdapter adapter= new JobWantedInformationAdapter(images, JobWantedInformationUI.this);
					mlv_job_wanted_imformation.setAdapter(adapter);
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
