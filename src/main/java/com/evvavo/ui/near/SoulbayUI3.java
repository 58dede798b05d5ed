/*
 * Runs a screen titled 心灵港湾 with three tabs, where a row of radio buttons and a swipeable
 * ViewPager control the same three fragments and each keeps the other in step. Checking a radio
 * button moves the pager, and swiping the pager checks the matching button; both paths show
 * exactly one of the three cursor markers under the active tab. The mapping is fixed by position:
 * index 0 is the knowledge tab, 1 the quiet tab and 2 the person tab. The fragment order in
 * InitViewPager has to match that mapping.
 */
package com.evvavo.ui.near;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.MyFragmentPagerAdapter;
import com.evvavo.ui.FBaseUI;

import java.util.ArrayList;

/**心灵港湾
 * 
 *
 */
public class SoulbayUI3 extends FBaseUI {

	/**
	 * 返回
	 */
	@ViewInject(R.id.back)
	private ImageView back;
	@Override
	protected void back() {
		exit();
	}

	@ViewInject(R.id.rg_soulbay_column)
	private RadioGroup	rg_soulbay_column;
	@ViewInject(R.id.rb_konwledge)
	private RadioButton rb_konwledge;
	@ViewInject(R.id.rb_quiet)
	private RadioButton rb_quiet;
	@ViewInject(R.id.rb_person)
	private RadioButton rb_person;
	
	@ViewInject(R.id.cursor1)
	private TextView cursor1;
	@ViewInject(R.id.cursor2)
	private TextView cursor2;
	@ViewInject(R.id.cursor3)
	private TextView cursor3;
	
	@ViewInject(R.id.soulbay_pager)
	private ViewPager	soulbay_pager;
	
	@Override
	protected void setControlBasis() {
		// Every findViewById call in prepareData resolves against this layout, so the view lookups
		// there depend on this content view being set first.
		setContentView(R.layout.soulbay_top1);

	}

	@Override
	protected void prepareData() {
		setTitle("心灵港湾");
		setVisibility();
		// The views are assigned from the current layout here. The listener below and
		// InitViewPager both use soulbay_pager and the cursors, so these assignments have to come
		// before them.
		rg_soulbay_column = (RadioGroup) findViewById(R.id.rg_soulbay_column);
		rb_konwledge = (RadioButton) findViewById(R.id.rb_konwledge);
		rb_quiet = (RadioButton) findViewById(R.id.rb_quiet);
		rb_person = (RadioButton) findViewById(R.id.rb_person);
		
		soulbay_pager = (ViewPager) findViewById(R.id.soulbay_pager);
		cursor1 = (TextView) findViewById(R.id.cursor1);
		cursor2 = (TextView) findViewById(R.id.cursor2);
		cursor3 = (TextView) findViewById(R.id.cursor3);
		// Handles a tab tap by moving the pager to that tab's index and showing only that tab's
		// cursor. Moving the pager also fires onPageSelected, which calls setChecked(true) on a
		// button that is already checked. No state changes, so the group does not call back here
		// again.
		rg_soulbay_column.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				switch (checkedId) {
				case R.id.rb_konwledge:
					soulbay_pager.setCurrentItem(0);
					cursor1.setVisibility(View.VISIBLE);
					cursor2.setVisibility(View.INVISIBLE);
					cursor3.setVisibility(View.INVISIBLE);
					break;
				case R.id.rb_quiet:
					soulbay_pager.setCurrentItem(1);
					cursor1.setVisibility(View.INVISIBLE);
					cursor2.setVisibility(View.VISIBLE);
					cursor3.setVisibility(View.INVISIBLE);
					break;
				case R.id.rb_person:
					soulbay_pager.setCurrentItem(2);
					cursor1.setVisibility(View.INVISIBLE);
					cursor2.setVisibility(View.INVISIBLE);
					cursor3.setVisibility(View.VISIBLE);
					break;
				default:
					break;
				}
			}
		});
		
		//初始化页卡
		InitViewPager();
	}
	
	/**
	 * Builds the three fragments in the order the two listeners expect and hands them to
	 * MyFragmentPagerAdapter. The page-change listener is attached after setCurrentItem(0), so
	 * that first selection does not run onPageSelected. The initial cursor visibility therefore
	 * comes from the layout.
	 */
	public void InitViewPager() {
		fragmentList = new ArrayList<Fragment>();
		
		Fragment	knowledgeFragment = new SoulbayKnowledgeFragment();
		Fragment	soulbayQuiteFragment = new SoulbayQuiteFragment();
		Fragment	personFragment= new SoulbayFragment();
		fragmentList.add(knowledgeFragment);
		fragmentList.add(soulbayQuiteFragment);
		fragmentList.add(personFragment);
		soulbay_pager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList));
		soulbay_pager.setCurrentItem(0);
		soulbay_pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	private ArrayList<Fragment> fragmentList;

	/**
	 * Keeps the radio group in step when the user swipes. Checking the matching button also runs
	 * the group listener, which repeats the same pager index and cursor state. Indexes outside 0
	 * to 2 change nothing.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int id) {
			switch (id) {
			case 0:
				rb_konwledge.setChecked(true);
				cursor1.setVisibility(View.VISIBLE);
				cursor2.setVisibility(View.INVISIBLE);
				cursor3.setVisibility(View.INVISIBLE);
				break;
			case 1:
				rb_quiet.setChecked(true);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.VISIBLE);
				cursor3.setVisibility(View.INVISIBLE);
				break;
			case 2:
				rb_person.setChecked(true);
				cursor1.setVisibility(View.INVISIBLE);
				cursor2.setVisibility(View.INVISIBLE);
				cursor3.setVisibility(View.VISIBLE);
				break;
			default:
				break;
			}
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}
	}
}
