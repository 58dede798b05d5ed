/*
 * Job-description page: loadViewLayout inflates the layout and binds nine text views. setData then
 * copies the fields of a JobRecuritmentInforBean into those views, putting a label in front of
 * most values. Because setData writes to the views, it can run only after loadViewLayout.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.JobRecuritmentInforBean;
import com.evvavo.ui.BaseFragment;

/**
 * 职位描述
 * 
 */
public class JobDescriptionFragment extends BaseFragment {
	// 待遇
	private TextView job_description_price;
	// 课时
	private TextView job_description_single;
	// 工作地点
	private TextView job_description_address;
	// 联系人
	private TextView job_description_boss;
	// 地址
	private TextView job_description_workspace;
	// 要求
	private TextView job_description_need;
	// 联系电话
	private TextView job_description_tel;
	// 职位
	private TextView job_description_job;
	/**
	 * Shows the same job type as job_description_job; setData fills both from getZhaoType.
	 */
	private TextView job_description_job2;

	@Override
	protected void onMyClick(View v) {

	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.job_description, null);

		job_description_price = (TextView) view
				.findViewById(R.id.job_description_price);

		job_description_address = (TextView) view
				.findViewById(R.id.job_description_address);

		job_description_boss = (TextView) view
				.findViewById(R.id.job_description_boss);

		job_description_need = (TextView) view
				.findViewById(R.id.job_description_need);

		job_description_single = (TextView) view
				.findViewById(R.id.job_description_single);

		job_description_tel = (TextView) view
				.findViewById(R.id.job_description_tel);

		job_description_job = (TextView) view
				.findViewById(R.id.job_description_job);

		job_description_job2 = (TextView) view
				.findViewById(R.id.job_description_job2);

		job_description_workspace = (TextView) view
				.findViewById(R.id.job_description_workspace);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void findViewAddListener() {

	}

	public void setData(JobRecuritmentInforBean jobInfor) {
		// Each label is joined to the raw value by string concatenation, so a null field would
		// display as the text "null" after its label.
		job_description_price.setText("薪资待遇：" + jobInfor.getZhaoPrice());
		
		job_description_single.setText("单次课时费：" + jobInfor.getZhaoSingle());
		
		job_description_address.setText("工作地点："
				+ jobInfor.getZhaoWorkplace());
		
		job_description_boss.setText("联系人：" + jobInfor.getZhaoBoss());
		
		// The requirement text and the job type, unlike the other fields, are shown without a
		// label.
		job_description_need.setText(jobInfor.getZhaoNeed());
		
		job_description_tel.setText("联系电话：" + jobInfor.getZhaoTel());
		
		job_description_job.setText(jobInfor.getZhaoType());
		
		job_description_job2.setText(jobInfor.getZhaoType());
		
		job_description_workspace
				.setText("地址：" + jobInfor.getZhaoAdress());
	}

}
