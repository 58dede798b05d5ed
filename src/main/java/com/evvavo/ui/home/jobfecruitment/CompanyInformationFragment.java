/*
 * Company-information page: loadViewLayout inflates the layout, binds the text views and the image
 * list, and attaches an ImageAdapter backed by a configured BitmapUtils. setData later fills those
 * views from a JobRecuritmentInforBean. Because setData writes to the views and the adapter, it
 * must be called only after loadViewLayout has run.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.adapter.ImageAdapter;
import com.evvavo.beans.JobRecuritmentInforBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.views.MyListView;

/**
 * 公司信息界面
 * 
 */
public class CompanyInformationFragment extends BaseFragment {

	// 企业简介
	private TextView company_information_introduce;
	// 联系人
	private TextView company_information_boss;
	// 图片集
	private MyListView company_information_img;
	// 联系电话
	private TextView company_information_tel;

	/**
	 * Gets a fixed heading in setData rather than a value from the bean.
	 */
	private TextView company_info_name;
	// 地址
	private TextView tv_company_information_workspace;
	// 图片工具类
	private BitmapUtils bitmapUtils;
	private ImageAdapter imageAdapter;

	@Override
	protected void onMyClick(View v) {

	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		view = inflater.inflate(R.layout.company_information, null);

		company_information_introduce = (TextView) view
				.findViewById(R.id.company_information_introduce);

		company_information_boss = (TextView) view
				.findViewById(R.id.company_information_boss);

		company_information_img = (MyListView) view
				.findViewById(R.id.company_information_img);

		company_information_tel = (TextView) view
				.findViewById(R.id.company_information_tel);

		company_info_name = (TextView) view.findViewById(R.id.company_info_name);
		tv_company_information_workspace = (TextView) view
				.findViewById(R.id.tv_company_information_workspace);

		bitmapUtils = new BitmapUtils(getActivity());
		// The same drawable is shown while an image loads and when loading fails.
		bitmapUtils.configDefaultLoadingImage(R.drawable.one);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.one);
		// RGB_565 stores two bytes per pixel with no alpha channel, half the memory of ARGB_8888.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		imageAdapter = new ImageAdapter(bitmapUtils, getActivity());
		company_information_img.setAdapter(imageAdapter);
	}

	@Override
	protected void prepareData() {

	}

	@Override
	protected void findViewAddListener() {

	}

	public void setData(JobRecuritmentInforBean jobInfor) {
		
		//对企业简介图片赋值
		String[] images = jobInfor.getZhaoImageMax().split(",");
		// The image field holds comma-separated entries, and each piece becomes one element of the
		// array given to the adapter; e.g. "a.jpg,b.jpg" yields two elements.
		imageAdapter.setImages(images);
		//对企业简介赋值
		company_information_introduce.setText(jobInfor.getZhaoIntroduce());		
		//对企业介绍人赋值
		company_information_boss.setText("联系人：" + jobInfor.getZhaoBoss());		
		//对联系方式赋值
		company_information_tel.setText("联系电话：" + jobInfor.getZhaoTel());		
		//对地址赋值
		tv_company_information_workspace.setText("地址：" + jobInfor.getZhaoAdress());
		company_info_name.setText("企业简介");
	}

}
