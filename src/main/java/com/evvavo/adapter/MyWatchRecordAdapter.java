/*
 * Backs the watch-history list, each row showing a video thumbnail, title, play count and comment
 * count taken from a JSON string stored in each record. getView parses that string with fastjson
 * into a TeacherVedioBean on every bind, and shows or hides the delete icon according to the
 * edit-mode flag. The delete icon gets no click handling here.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.MyWatchRecordBean;
import com.evvavo.beans.TeacherVedioBean;

import java.util.List;

/**
 * 有关我的模块-我的观看记录
 * 
 */
public class MyWatchRecordAdapter extends BaseAdapter {
	/**
	 * Shared with the caller: setList keeps the reference, addList appends to it and getList
	 * returns it.
	 */
	private List<MyWatchRecordBean> list;
	private LayoutInflater inflater;
	/**
	 * Edit mode; there is no getter, and setFlag does not notify, so visible rows update only when
	 * they are bound again.
	 */
	private boolean flag = false;
	private BitmapUtils bitmapUtils;

	public MyWatchRecordAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * 获取adapter集合
	 * 
	 */
	public List<MyWatchRecordBean> getList() {
		return list;
	}

	/**
	 * 设置数据
	 * 
	 */
	public void setList(List<MyWatchRecordBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 设置adapter状态
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addList(List<MyWatchRecordBean> list) {
		// Needs setList to have supplied a list first.
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and shift when earlier items are removed.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup viewGroup) {
		ViewHold vh = null;
		if (converView == null) {
			converView = inflater.inflate(R.layout.mywatchrecord_items, null);
			vh = new ViewHold();
			// 删除按钮
			vh.myWatchRecorddel_delete = (ImageView) converView
					.findViewById(R.id.myWatchRecorddel_delete);
			// 视频图片
			vh.myWatchRecord_img = (ImageView) converView
					.findViewById(R.id.myWatchRecord_img);
			// 播放次数
			vh.tv_video_playcount = (TextView) converView
					.findViewById(R.id.tv_video_playcount);
			// 评论数
			vh.tv_video_conmentcount = (TextView) converView
					.findViewById(R.id.tv_video_conmentcount);
			// 文字
			vh.myWatchRecord_text = (TextView) converView
					.findViewById(R.id.myWatchRecord_text);
			converView.setTag(vh);
		} else {
			vh = (ViewHold) converView.getTag();
		}
		// Both visibilities are set on every bind, so recycled rows match the current mode.
		if (flag) {
			vh.myWatchRecorddel_delete.setVisibility(View.VISIBLE);
		} else {
			vh.myWatchRecorddel_delete.setVisibility(View.GONE);
		}
		MyWatchRecordBean record = list.get(position);
		// Parsed anew on each bind rather than cached, because the record stores the video only as
		// a JSON string.
		TeacherVedioBean vedio = JSONObject.parseObject(record.getSaveVedio(),
				TeacherVedioBean.class);
		// The tag holds the last thumbnail URL and display runs only when it changes, so scrolling
		// back to a row showing the same video does not reload it.
		if (vh.myWatchRecord_img.getTag() == null) {
			vh.myWatchRecord_img.setTag(vedio.getVideoImageMin());
			bitmapUtils.display(vh.myWatchRecord_img, vedio.getVideoImageMin());
		} else {
			if (!vh.myWatchRecord_img.getTag()
					.equals(vedio.getVideoImageMin())) {
				vh.myWatchRecord_img.setTag(vedio.getVideoImageMin());
				bitmapUtils.display(vh.myWatchRecord_img,
						vedio.getVideoImageMin());
			}
		}
		vh.tv_video_playcount.setText(vedio.getVideoPlayCount());
		vh.tv_video_conmentcount.setText(vedio.getVideoCommentCount());
		vh.myWatchRecord_text.setText(vedio.getVideoTitle());
		return converView;
	}

	private class ViewHold {
		public ImageView myWatchRecorddel_delete, myWatchRecord_img;
		public TextView myWatchRecord_text, tv_video_playcount,
				tv_video_conmentcount;
	}
}
