/*
 * Backs a list of collected videos, each row showing a thumbnail, a title, a play count and a
 * comment count. setList and addList supply the data, and setFlag toggles edit mode. getView shows
 * each row's delete icon when the flag is on and hides it when off, attaching no click handling
 * here. setFlag does not notify, so visible rows change only when they are bound again.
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
import com.evvavo.beans.VideoInfobyidBean;

import java.util.List;

/**
 * 有关我的模块-我的视频adapter
 * 
 */
public class MyCollectVideoAdapter extends BaseAdapter {
	/**
	 * Shared with the caller: setList keeps the given reference, addList appends to it and getList
	 * returns it.
	 */
	private List<VideoInfobyidBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Edit-mode flag, read on each bind to set the delete icon's visibility.
	 */
	private boolean flag = false;

	public MyCollectVideoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}
	
	/**
	 * 设置数据
	 */
	public void setList(List<VideoInfobyidBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}
	/**
	 * 添加
	 */
	public void addList(List<VideoInfobyidBean> list) {
		// Requires setList to have supplied a list first, since this appends to the existing one.
		this.list.addAll(list);
		notifyDataSetChanged();
	}
	/**
	 * 获取集合
	 */
	public List<VideoInfobyidBean> getList() {
		return list;
	}
	/**
	 * adapter状态标记
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public boolean isFlag() {
		return flag;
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
		// Ids are positions, so they move when items before them are removed.
		return position;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh = null;
		if (converView == null) {
			// The holder stored in the tag lets recycled rows reuse views that were already looked
			// up.
			converView = inflater.inflate(R.layout.video_fragment_items, null);
			vh = new ViewHolder();
			// 视频图片
			vh.img_video_picture = (ImageView) converView
					.findViewById(R.id.img_video_picture);
			// 删除按钮
			vh.img_video_delete = (ImageView) converView
					.findViewById(R.id.img_video_delete);
			// 视频标题
			vh.tv_video_title = (TextView) converView
					.findViewById(R.id.tv_video_title);
			// 播放次数
			vh.tv_video_playcount = (TextView) converView
					.findViewById(R.id.tv_video_playcount);
			// 视频评论
			vh.tv_video_conmentcount = (TextView) converView
					.findViewById(R.id.tv_video_conmentcount);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		// Both mode checks run on every bind, so a recycled row last shown in the other mode is
		// corrected.
		if (flag) {
			if (vh.img_video_delete.getVisibility() == View.GONE) {
				vh.img_video_delete.setVisibility(View.VISIBLE);
			}
		}
		if (!flag) {
			if (vh.img_video_delete.getVisibility() == View.VISIBLE) {
				vh.img_video_delete.setVisibility(View.GONE);
			}
		}
		VideoInfobyidBean video = list.get(position);
		// The tag remembers the last thumbnail URL: loading is skipped when a recycled row already
		// shows this URL and repeated when it differs.
		if (vh.img_video_picture.getTag() == null) {
			vh.img_video_picture.setTag(video.getVideoImageMin());
			bitmapUtils.display(vh.img_video_picture, video.getVideoImageMin());
		} else {
			if (!vh.img_video_picture.getTag()
					.equals(video.getVideoImageMin())) {
				vh.img_video_picture.setTag(video.getVideoImageMin());
				bitmapUtils.display(vh.img_video_picture,
						video.getVideoImageMin());
			}
		}
		// 视频标题赋值
		vh.tv_video_title.setText(video.getVideoTitle());
		// 视频评论数赋值
		vh.tv_video_conmentcount.setText(video.getVideoCommentCount());
		// 播放次数赋值
		vh.tv_video_playcount.setText(video.getVideoPlayCount());
		return converView;
	}

	private class ViewHolder {
		// 视频图片
		public ImageView img_video_picture;
		// 删除按钮
		public ImageView img_video_delete;
		// 视频标题
		public TextView tv_video_title;
		// 播放次数
		public TextView tv_video_playcount;
		// 视频评论数
		public TextView tv_video_conmentcount;
	}
}
