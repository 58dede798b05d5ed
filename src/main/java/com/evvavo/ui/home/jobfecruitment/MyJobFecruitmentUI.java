/*
 * Holds a two-tab screen: a ViewPager with the user's own job-wanted list as page 0 and
 * recruitment list as page 1. Tapping either title switches pages, and a bar under the titles
 * follows the swipe. prepareData must call InitTextView before InitViewPager, which colours view1
 * and view2, and InitTextBar before any swipe, because the page listener moves barText. currIndex
 * records the selected page and is read by the listener to place the bar. Two buttons open the
 * forms for posting each kind of entry.
 */
package com.evvavo.ui.home.jobfecruitment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.ui.FBaseUI;

import java.util.ArrayList;

/**
 * @说明:  我的,招聘求职页
 */
@ContentView(R.layout.job_recruitment)
public class MyJobFecruitmentUI extends FBaseUI{
	/** 页面切换 */
	private ViewPager mPager;
	/** 当前页面 */
	private int currIndex;
	/** fragment集合 */
	private ArrayList<Fragment> fragmentList;
	/** a标题 */
	private TextView view1;
	/** b标题 */
	private TextView view2;
	/** 滑动条 */
	private TextView barText;
	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void setControlBasis() {
		setTitle("求职招聘");
	}

	@Override
	protected void prepareData() {
		InitTextView();
		InitTextBar();
		InitViewPager();
	}
	
	/**
	 *头标题
	 */
	public void InitTextView() {
		view1 = (TextView) findViewById(R.id.tv_guid1);
		view2 = (TextView) findViewById(R.id.tv_guid2);
		// Titles 0 and 1 match the pager positions of the fragments added in InitViewPager.
		view1.setOnClickListener(new txListener(0));
		view2.setOnClickListener(new txListener(1));
	}

	/**
	 * 标题下的滑动条，宽度为屏幕的一半
	 */
	public void InitTextBar() {
		barText = (TextView) super.findViewById(R.id.cursor);
		Display display = getWindow().getWindowManager().getDefaultDisplay();
		DisplayMetrics metrics = new DisplayMetrics();
		display.getMetrics(metrics);
		// There are two tabs, so the bar spans half the screen; on a 1080-pixel-wide screen it is
		// 540 pixels.
		int tabLineLength = metrics.widthPixels / 2;
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) barText.getLayoutParams();
		lp.width = tabLineLength;
		barText.setLayoutParams(lp);
		
	}

	public void InitViewPager() {
		mPager = (ViewPager) findViewById(R.id.viewpager);
		fragmentList = new ArrayList<Fragment>();
		Fragment btFragment;
		Fragment secondFragment;
		//求职名单
		btFragment = new MyJobWantedFragment();
		//招聘名单
		secondFragment = new MyRecruitmentFragment();
		// The order of this list sets the page numbers: the job-wanted list is page 0 and
		// recruitment is page 1.
		fragmentList.add(btFragment);
		fragmentList.add(secondFragment);
		mPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		mPager.setCurrentItem(0);
		// The listener is attached only below, so the colours for page 0 are set by hand here.
		view1.setTextColor(getResources().getColor(R.color.blue));
		view2.setTextColor(getResources().getColor(R.color.black));
		mPager.setOnPageChangeListener(new MyOnPageChangeListener());

	}
	/**
	 * 求职发布
	 * @param v
	 */
	@OnClick(R.id.jobWantedClick)
	private void jobWantedClick(View v){
		Intent intent=new Intent(this,JobWantedDetialUI.class);
		startActivity(intent);
	}
	/**
	 * 招聘发布
	 * @param v
	 */
	@OnClick(R.id.jobRecruitmentClick)
	private void jobRecruitmentClick(View v){
		Intent intent=new Intent(this,JobRecruitmentDetialUI.class);
		startActivity(intent);
	
	}
	/**
	 * 页面切换监听
	 */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			LinearLayout.LayoutParams ll = (LinearLayout.LayoutParams) barText.getLayoutParams();
			if (currIndex == position) {
				// Moving toward the next page: on page 0 with a 540-pixel bar and offset 0.5, the
				// margin is 270.
				ll.leftMargin = (int) ((currIndex * barText.getWidth()) + barText.getWidth() * positionOffset);
			} else if (currIndex > position) {
				// Moving back: on page 1 with position 0 and offset 0.7, the margin is 540 - 540 ×
				// 0.3 = 378.
				ll.leftMargin = (int) ((currIndex * barText.getWidth()) - barText.getWidth() * (1.0f - positionOffset));
			}
			barText.setLayoutParams(ll);
		}
 
		@Override
		public void onPageScrollStateChanged(int state) {

		}
		@Override
		public void onPageSelected(int position) {
			// Stored so that onPageScrolled measures the bar's movement from the newly selected
			// page.
			currIndex = position;
			// This is true only for position 0; any other position highlights the second title.
			if (currIndex + 1 == 1) {
				view1.setTextColor(getResources().getColor(R.color.blue));
				view2.setTextColor((getResources().getColor(R.color.black)));
			} else {
				view2.setTextColor(getResources().getColor(R.color.blue));
				view1.setTextColor((getResources().getColor(R.color.black)));

			}
		}
	}
	/**
	 * 标题点击切换页面
	 */
	public class txListener implements View.OnClickListener {
		private int index = 0;
		
		public txListener(int position) {
			index = position;
		}

		@Override
		public void onClick(View v) {
			// Changing the page fires onPageSelected, which recolours the titles.
			mPager.setCurrentItem(index);
		}
	}
	
}
