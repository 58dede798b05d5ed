/*
 * List adapter for job seekers, showing name, job type, intended job, time and photo for each
 * JobWantedInformationBean. setJobWants replaces the data and addData appends more, and both
 * trigger a redraw. Rows are reused, but their child views are looked up again on every getView
 * call.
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
import com.evvavo.beans.JobWantedInformationBean;

import java.util.List;

public class JobWantedAdapter extends BaseAdapter {
	private List<JobWantedInformationBean> jobWants;

	public List<JobWantedInformationBean> getJobWants() {
		return jobWants;
	}


	/**
	 * Stores the caller's list reference, so addData later appends to that same list object.
	 */
	public void setJobWants(List<JobWantedInformationBean> jobWants) {
		this.jobWants = jobWants;
		this.notifyDataSetChanged();
	}
	/**
	 * A non-null, modifiable list must already be set through setJobWants, or addAll throws.
	 */
	public void addData(List<JobWantedInformationBean> jobWants){
		this.jobWants.addAll(jobWants);
		this.notifyDataSetChanged();
	}

	private Context context;
	private BitmapUtils bitmapUtils;
	private LayoutInflater inflater;
	public JobWantedAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.bitmapUtils = new BitmapUtils(this.context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return jobWants==null?0:jobWants.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, whatever its position.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Only inflation is skipped for a recycled row. Each field is found and refilled below, so
		// stale content never remains.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.job_wanted_item, null);			
		}
		TextView job_wanted_item_name = (TextView) convertView.findViewById(R.id.job_wanted_item_name);
		TextView job_wanted_item_job = (TextView) convertView.findViewById(R.id.job_wanted_item_job);
		TextView job_wanted_item_address = (TextView) convertView.findViewById(R.id.job_wanted_item_address);
		TextView job_wanted_item_time = (TextView) convertView.findViewById(R.id.job_wanted_item_time);
		ImageView job_wanted_item_img = (ImageView) convertView.findViewById(R.id.job_wanted_item_img);
		job_wanted_item_name.setText(jobWants.get(position).getJobName());
		// Job type and intention are shown after fixed label prefixes. Name and time are shown as
		// given.
		job_wanted_item_job.setText("求职工种："+jobWants.get(position).getJobType());
		job_wanted_item_address.setText("求职意向："+jobWants.get(position).getJobDream());
		job_wanted_item_time.setText(jobWants.get(position).getJobTime());
		// The photo loads from the large image URL, with integral_exchange_icon shown while
		// loading and on failure.
		bitmapUtils.display(job_wanted_item_img, jobWants.get(position).getJobImageMax());
		return convertView;
	}

}
