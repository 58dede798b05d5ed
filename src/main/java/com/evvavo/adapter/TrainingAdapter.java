/*
 * Binds TrainTeachersBean entries to cells of the training_gv_item layout, each with an image from
 * BitmapUtils, a teacher name and an introduction. The whole list is replaced through setList,
 * which redraws; cells are recycled with their views cached in a ViewHolder tag.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.TrainTeachersBean;

import java.util.List;

/**
 * 《蓝湖SPA 蓝湾课程》的adapter
 */
public class TrainingAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TrainTeachersBean> list;
	private BitmapUtils bitmapUtils;
	
	/**
	 * Unlike the other adapters here, no loading or failure drawable is configured.
	 */
	public TrainingAdapter(Context context){
		inflater=LayoutInflater.from(context);
		bitmapUtils=new BitmapUtils(context);
	}
	public void setList(List<TrainTeachersBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Assumes setList has supplied a list and the position is within it.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh;
		if (converView==null) {
			vh=new ViewHolder();
			converView=inflater.inflate(R.layout.training_gv_item, null);
			vh.training_gv_img=(ImageView) converView.findViewById(R.id.training_gv_img);
			vh.training_gv_title=(TextView) converView.findViewById(R.id.training_gv_title);
			vh.training_gv_describe=(TextView) converView.findViewById(R.id.training_gv_describe);
			converView.setTag(vh);
		}else {
			vh=(ViewHolder) converView.getTag();
		}
		// The bean is fetched once and read three times, each field overwriting what a recycled
		// cell showed.
		TrainTeachersBean trainTeachersBean=list.get(position);
		bitmapUtils.display(vh.training_gv_img, trainTeachersBean.getTeacherImageMin());
		vh.training_gv_title.setText(trainTeachersBean.getTeacherName());
		vh.training_gv_describe.setText(trainTeachersBean.getTeacherIntroduce());
		return converView;
	}
	
	/**
	 * Views are found once at inflation and reused for every later bind of the same cell.
	 */
	private class ViewHolder{
		public ImageView training_gv_img;
		public TextView training_gv_title;
		public TextView training_gv_describe;
	}
}
