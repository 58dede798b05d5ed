/*
 * Menu screen titled in prepareData whose four rows each start their own screen (venue
 * introduction, training center, teacher team, student style) with no extras, and whose back
 * controls close it.
 */
package com.evvavo.ui.home.fine;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.elsanix.yoga.R;
import com.evvavo.ui.BaseUI;

/**
 * FineYoga梵音瑜伽
 */
@ContentView(R.layout.fanyin_yoga)
public class FanMusYoga extends BaseUI{

	@ViewInject(R.id.ll_venue_introduction)
	private LinearLayout ll_venue_introduction;
	
	@ViewInject(R.id.ll_hubei_train_center)
	private LinearLayout ll_hubei_train_center;
	
	@ViewInject(R.id.ll_teachers_team)
	private LinearLayout ll_teachers_team;
	
	@ViewInject(R.id.ll_style_student)
	private LinearLayout ll_style_student;

	@Override
	protected void back() {
		finish();
	}

	/**
	 * Nothing to prepare here: the rows and the back view are bound through the OnClick
	 * annotations on the methods below.
	 */
	@Override
	protected void setControlBasis() {
		
	}
	
	@Override
	protected void prepareData() {
		setTitle("FineYoga梵音瑜伽");
	}
	
	/**
	 * Bound by the xUtils OnClick annotation to the back_finish view; like back(), it just closes
	 * this screen.
	 */
	@OnClick(R.id.back_finish)
	public void back_finish(View v){
		finish();
	}
	
	@OnClick(R.id.ll_venue_introduction)
	public void ll_venue_introduction(View v){
		// Each row handler starts its target screen with a bare intent, so no data is passed
		// along.
		Intent it = new Intent(this,VenueIntroductionUI.class);
		startActivity(it);
	}
	
	@OnClick(R.id.ll_hubei_train_center)
	public void ll_hubei_train_center(View v){
		Intent it = new Intent(this, HubeiTrainCenterUI.class);
		startActivity(it);
	}
	
	@OnClick(R.id.ll_teachers_team)
	public void ll_teachers_team(View v){
		Intent it = new Intent(this, TeachersTeamUI.class);
		startActivity(it);
	}
	
	@OnClick(R.id.ll_style_student)
	public void ll_style_student(View v){
		Intent it = new Intent(this, StyleStudentUI.class);
		startActivity(it);
	}
	
}
