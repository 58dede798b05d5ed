/*
 * Backs a fixed menu of eight entries, each pairing an icon from idArr with a label from strArr at
 * the same index.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsanix.yoga.R;

public class HomeTitleAdapter extends BaseAdapter {
	/**
	 * Icons are matched to strArr by index, so the two arrays must keep the same order and the
	 * same length of eight.
	 */
	private int[] idArr = {R.drawable.home_title1,R.drawable.home_title2,R.drawable.home_title4,
			R.drawable.home_title3,R.drawable.home_title5,R.drawable.home_title6,R.drawable.home_title7,
			R.drawable.home_title8};
	private String[] strArr = {"瑜伽视频","瑜伽音乐","Fine静修中心","教练培训",
			"名师专栏","关于我们","积分兑换","求职招聘"};
	private LayoutInflater inflater;
	
	public HomeTitleAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// Fixed at eight to match the array lengths. A larger count would index past the arrays in
		// getView.
		return 8;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as is, and its icon and text are looked up and overwritten on
		// each call.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.home_title_item, null);
		}
		
		ImageView iv_home_title_item = (ImageView) convertView.findViewById(R.id.iv_home_title_item);// 标题对应的图标图片
		iv_home_title_item.setImageResource(idArr[position]);
		
		TextView tv_home_title_item = (TextView) convertView.findViewById(R.id.tv_home_title_item);// 标题文本
		tv_home_title_item.setText(strArr[position]);
		
		
		return convertView;
	}
}
