/*
 * Hosts a two-tab screen in which a radio group and a ViewPager are kept in step, with two cursor
 * views marking the active tab. prepareData sets the title, looks up the views, attaches the radio
 * listener, and then builds the pager through InitViewPager. Tab index 0 is the WorkSpaceFragment
 * and tab index 1 is the TeacherTrainingFragment. Checking a button moves the pager, and swiping
 * the pager checks the matching button. Both listeners set the cursors the same way.
 */
package com.evvavo.ui.home.master;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.ui.FBaseUI;

import java.util.ArrayList;

/**
 * 名师专栏
 */

public class FamousColumnUI extends FBaseUI {

	@ViewInject(R.id.back)
	private ImageView back;

	@ViewInject(R.id.rg_famous_column)
	private RadioGroup rg_famous_column;

	@ViewInject(R.id.rb_work_space)
	private RadioButton rb_work_space;

	@ViewInject(R.id.rb_famous_teacher_training)
	private RadioButton rb_famous_teacher_training;

	@ViewInject(R.id.famous_column_pager)
	private ViewPager famous_column_pager;

	@ViewInject(R.id.cursor1)
	private TextView cursor1;

	@ViewInject(R.id.cursor2)
	private TextView cursor2;
	
	/**
	 * The order of this list fixes the page indices that both switch statements rely on.
	 */
	private ArrayList<Fragment> fragmentList;

	@Override
	protected void setControlBasis() {
		setContentView(R.layout.famous_column);
	}

	@Override
	protected void back() {
		finish();
	}

	@Override
	protected void prepareData() {
		setTitle("名师专栏");
		// Assigns each view with findViewById before the listeners below use them.
		rg_famous_column = (RadioGroup) findViewById(R.id.rg_famous_column);
		rb_work_space = (RadioButton) findViewById(R.id.rb_work_space);
		rb_famous_teacher_training = (RadioButton) findViewById(R.id.rb_famous_teacher_training);
		famous_column_pager = (ViewPager) findViewById(R.id.famous_column_pager);
		cursor1=(TextView) findViewById(R.id.cursor1);
		cursor2=(TextView) findViewById(R.id.cursor2);

		rg_famous_column.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each button to its page index and shows only that tab's cursor.
				switch (checkedId) {
				case R.id.rb_work_space:
					famous_column_pager.setCurrentItem(0);
					cursor1.setVisibility(View.VISIBLE);
					cursor2.setVisibility(View.INVISIBLE);
					break;
				case R.id.rb_famous_teacher_training:
					famous_column_pager.setCurrentItem(1);
					cursor1.setVisibility(View.INVISIBLE);
					cursor2.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		// Runs after the radio listener is attached, so the pager exists before any check change
		// can move it.
		InitViewPager();
	}

	/**
	 * Finishes the screen, doing the same as back().
	 */
	@OnClick(R.id.back)
	public void back_finish(View v) {
		finish();
	}

	public void InitViewPager() {
		
		fragmentList = new ArrayList<Fragment>();
		
		Fragment workSpaceFragment = new WorkSpaceFragment();
		Fragment teacherTrainingFragment = new TeacherTrainingFragment();

		// Adding order decides the page index: workspace is page 0 and teacher training is page 1.
		fragmentList.add(workSpaceFragment);
		fragmentList.add(teacherTrainingFragment);

		famous_column_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		famous_column_pager.setCurrentItem(0);
		// Keeps the radio group following swipes, which the check listener cannot do on its own.
		famous_column_pager.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Checking the button fires onCheckedChanged, which asks the pager for the page it
			// already shows and sets the cursors the same way.
			switch (position) {
			case 0:
				rb_work_space.setChecked(true);
				cursor1.setVisibility(View.VISIBLE);
				cursor2.setVisibility(View.INVISIBLE);

				break;
			case 1:
				rb_famous_teacher_training.setChecked(true);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}

		}

	}
}
