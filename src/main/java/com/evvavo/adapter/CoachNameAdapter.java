/*
 * Shows one thumbnail per teacher photo bean, loading each image URL through BitmapUtils.
 * setTeacherPhotos replaces the data and triggers a redraw, and getCount treats a null list as
 * empty.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.TeacherPhotoBean;

import java.util.ArrayList;

public class CoachNameAdapter extends BaseAdapter {
	private ArrayList<TeacherPhotoBean> teacherPhotos;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private Context context;

	public ArrayList<TeacherPhotoBean> getTeacherPhotos() {
		return teacherPhotos;
	}

	public void setTeacherPhotos(ArrayList<TeacherPhotoBean> teacherPhotos) {
		this.teacherPhotos = teacherPhotos;
		notifyDataSetChanged();
	}

	/**
	 * Configures the loader so every image shows the home_video drawable while loading and on
	 * failure, and decodes images as RGB_565.
	 */
	public CoachNameAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_video);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_video);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}
	@Override
	public int getCount() {
		return teacherPhotos == null ? 0 : teacherPhotos.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// No holder is kept here, so findViewById runs on every bind, and display is called again
		// even when a recycled row already shows the same URL.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.name_of_coach_item, null);
		}
		ImageView image = (ImageView) convertView.findViewById(R.id.image);
		bitmapUtils.display(image, teacherPhotos.get(position).getImageMin());
		return convertView;
	}

}
