/*
 * Fills a grid or list with TeacherPhotoBean thumbnails loaded through BitmapUtils, sizing each
 * image from a width handed to the constructor. A ViewHolder kept in the row tag lets recycled
 * rows skip both the view lookup and the size setup.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.TeacherPhotoBean;

import java.util.List;

/**
 * 老师相册的adapter
 */
public class TeacherPhotosAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TeacherPhotoBean> list;
	private BitmapUtils bitmapUtils;
	/**
	 * Image width in pixels used for every cell; the height is derived from it.
	 */
	private int w;

	public TeacherPhotosAdapter(Context context, int w) {
		inflater = LayoutInflater.from(context);
		this.w = w;
		bitmapUtils = new BitmapUtils(context);
	}

	public void setList(List<TeacherPhotoBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Unlike getCount, this assumes the list is set and the position is in range.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh;
		if (converView == null) {
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.teacher_photos_item, null);
			vh.photo = (ImageView) converView
					.findViewById(R.id.teacher_photos_img);
			// Height is five sixths of the width in integer math, e.g. w = 300 gives h = 250, and
			// w = 100 gives 83.
			int h = w * 5 / 6;
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
			vh.photo.setLayoutParams(params);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		TeacherPhotoBean photo = list.get(position);
		bitmapUtils.display(vh.photo, photo.getImageMin());
		return converView;
	}

	private class ViewHolder {
		public ImageView photo;
	}
}
