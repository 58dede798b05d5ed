/*
 * Binds job recruitment beans to rows showing an image, address, type, price and time. BitmapUtils
 * loads each image and shows integral_exchange_icon as the loading and failure placeholder.
 * setRecruitments replaces the held list and addData appends a further page, and both call
 * notifyDataSetChanged to redraw. Because addData calls addAll on the held list, setRecruitments
 * must first be given a non-null, modifiable list.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.RecruitmentBean;

import java.util.List;

public class RecruitmentAdapter extends BaseAdapter{
	private List<RecruitmentBean> recruitments;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	/**
	 * The inflater setter affects only rows inflated after the change, because recycled rows are
	 * reused as they are.
	 */
	public Context getContext() {
		return context;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	public LayoutInflater getInflater() {
		return inflater;
	}
	public void setInflater(LayoutInflater inflater) {
		this.inflater = inflater;
	}
	public List<RecruitmentBean> getRecruitments() {
		return recruitments;
	}
	/**
	 * The list is kept by reference, so later addData calls grow the caller's list too.
	 */
	public void setRecruitments(List<RecruitmentBean> recruitments) {
		this.recruitments = recruitments;
		this.notifyDataSetChanged();
	}
	
	public RecruitmentAdapter(Context context){
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		// RGB_565 stores two bytes per pixel and no alpha, which halves memory compared with
		// ARGB_8888 for these images.
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	
	@Override
	public int getCount() {
		return recruitments == null ? 0 : recruitments.size();
	}
	
	public void addData(List<RecruitmentBean> recruitments){
		this.recruitments.addAll(recruitments);
		this.notifyDataSetChanged();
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
		if(convertView == null){
			convertView = inflater.inflate(R.layout.job_recruitment_item, null);
		}
		ImageView job_recuitment_item_img = (ImageView) convertView.findViewById(R.id.job_recuitment_item_img);
		// Every field is rewritten on each bind, so a recycled row carries nothing over from its
		// previous item.
		bitmapUtils.display(job_recuitment_item_img, recruitments.get(position).getZhaoImageMax());
		TextView job_recuitment_item_address = (TextView) convertView.findViewById(R.id.job_recuitment_item_address);
		job_recuitment_item_address.setText(recruitments.get(position).getZhaoAdress());
		TextView job_recuitment_item_name = (TextView) convertView.findViewById(R.id.job_recuitment_item_name);
		job_recuitment_item_name.setText(recruitments.get(position).getZhaoType());
		TextView job_recuitment_item_price = (TextView) convertView.findViewById(R.id.job_recuitment_item_price);
		job_recuitment_item_price.setText(recruitments.get(position).getZhaoPrice());
		TextView job_recuitment_item_time = (TextView) convertView.findViewById(R.id.job_recuitment_item_time);
		job_recuitment_item_time.setText(recruitments.get(position).getZhaoTime());
		return convertView;
	}

}
