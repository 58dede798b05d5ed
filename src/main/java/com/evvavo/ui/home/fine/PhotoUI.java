/*
 * Full-screen pager over a list of TeacherPhotoBean, with one ImageFragment per photo and an
 * "n/total" title that follows the current page. The "tag" extra chooses the source. A value of
 * zero or more uses the list cached on MyApplication and opens the pager at that index. A value of
 * -1 fetches one student's photos by the "studentID" extra and builds the pager only after a
 * successful response. ImageFragment casts its activity to this class to call hidTitle and
 * showTitle on taps.
 */
package com.evvavo.ui.home.fine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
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
import com.evvavo.beans.StudentStyleInfoBean;
import com.evvavo.beans.TeacherPhotoBean;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;

import java.util.List;

// 显示图片
@ContentView(R.layout.photo)
public class PhotoUI extends FragmentActivity implements OnClickListener,
		OnPageChangeListener {

	@ViewInject(R.id.photo_back)
	private ImageView btnBack;
	@ViewInject(R.id.photo_title)
	private TextView photo_title;
	@ViewInject(R.id.mlhh_end_viewpager)
	private ViewPager mViewPager;
	private ViewGroup.LayoutParams params;
	@ViewInject(R.id.rl_photo_title)
	private RelativeLayout rl_photo_title;

	private MyApplication application;
	/**
	 * Backs the adapter and the title count; replaced by the fetched list when tag is -1.
	 */
	private List<TeacherPhotoBean> list;
	private int tag;
	private String studentID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Fills the @ViewInject fields from the layout, so it must run before any of them is used
		// below.
		ViewUtils.inject(this);
		application = (MyApplication) getApplication();
		list = application.getPhotos();
		tag = getIntent().getIntExtra("tag", 0);
		studentID = getIntent().getStringExtra("studentID");
		btnBack.setOnClickListener(this);
		mViewPager.setOnPageChangeListener(this);
		params = rl_photo_title.getLayoutParams();
		if (tag == -1) {
			askNetWork();
		} else {
			MyViewPagerFragment myViewPagerFragment = new MyViewPagerFragment(
					getSupportFragmentManager());
			mViewPager.setAdapter(myViewPagerFragment);
			mViewPager.setCurrentItem(tag);
			// Example: tag 2 with five photos shows "3/5".
			photo_title.setText((tag + 1) + "/" + list.size());
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_back:
			finish();
			break;
		}
	}

	/** 隐藏标题 */
	public void hidTitle() {
		// Fades the title bar to transparent in 500 ms and keeps it there through setFillAfter;
		// the view itself stays visible and keeps its place in the layout.
		AlphaAnimation animation = new AlphaAnimation(1, 0);
		animation.setDuration(500);
		animation.setFillAfter(true);
		rl_photo_title.startAnimation(animation);
	}

	/** 显示标题 */
	public void showTitle() {
		AlphaAnimation animation = new AlphaAnimation(0, 1);
		animation.setDuration(500);
		animation.setFillAfter(true);
		rl_photo_title.startAnimation(animation);
	}

	/**
	 * The adapter reads list on every call, so it must be created only once list holds the photos
	 * to show.
	 */
	class MyViewPagerFragment extends FragmentPagerAdapter {

		public MyViewPagerFragment(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public Fragment getItem(int i) {
			// FragmentPagerAdapter calls this only when it holds no fragment for the position;
			// each new fragment receives its photo through its arguments.
			return new ImageFragment(list.get(i));
		}

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int i, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int i) {
		// Position is zero-based, hence the +1.
		photo_title.setText((i + 1) + "/" + list.size());
	}

	private void askNetWork() {
		// When offline, only a toast is shown and the pager stays without an adapter.
		if (!Utils.getUtils().isNetworkConnected(this)) {
			Toast.makeText(this, "请检查网络连接是否正常", Toast.LENGTH_SHORT).show();
		} else {
			Utils.getUtils().showProgressDialog(this, null);
			String module = getString(R.string.get_students_info);
			String url = getResources().getString(R.string.service_host_address).concat(module);
			RequestParams params = new RequestParams();
			params.addQueryStringParameter("studentID", studentID);
			application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params,
					new RequestCallBack<String>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onLoading(long total, long current, boolean isUploading) {
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							// Strips the leading underscore from every quoted token before
							// fastjson maps the fields, e.g. "_success" becomes "success".
							responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
							Log.e(responseInfo.result);
							BaseBean baseBean = JSONObject.parseObject(
									responseInfo.result, BaseBean.class);
							// When success is false the pager stays empty; the progress dialog is
							// dismissed in both cases.
							if (baseBean.getSuccess()) {
								StudentStyleInfoBean styleStudents = JSONArray.parseObject(
										baseBean.getData(), StudentStyleInfoBean.class);
								list = styleStudents.getStudentPhotos();
								// A fresh adapter starts at the first page, so the title is set to
								// 1 directly.
								photo_title.setText("1/" + list.size());
								MyViewPagerFragment myViewPagerFragment = new MyViewPagerFragment(
										getSupportFragmentManager());
								mViewPager.setAdapter(myViewPagerFragment);
							}
							Utils.getUtils().dismissDialog();
						}

						@Override
						public void onFailure(HttpException error, String msg) {
							Utils.getUtils().dismissDialog();
						}
					});
		}
	}

}
