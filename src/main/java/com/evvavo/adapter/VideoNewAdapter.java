/*
 * Shows the newest-videos list: each row binds a VideoListBean's large image, play count, comment
 * count and title into the video_new_item layout. The list is replaced with setVideoListBean or
 * extended with addVideoListBean, and both trigger a redraw. Row taps are caught on the row view
 * itself and forwarded to an optional AdapterView.OnItemClickListener, with only the position
 * filled in.
 */
package com.evvavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.VideoListBean;
import com.evvavo.utils.Log;

import java.util.List;

/**
 * 
 * @className VideoNewAdapter
 * @description 最新视频列表的适配器
 */
public class VideoNewAdapter extends BaseAdapter {
	
	private AdapterView.OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	private List<VideoListBean> videoListBean;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public VideoNewAdapter(LayoutInflater inflater, BitmapUtils bitmapUtils) {
		this.inflater = inflater;
		this.bitmapUtils = bitmapUtils;
	}
	
	public List<VideoListBean> getVideoListBean() {
		return videoListBean;
	}
	
	public void setVideoListBean(List<VideoListBean> videoListBean) {
		this.videoListBean = videoListBean;
		notifyDataSetChanged();
	}
	
	/**
	 * addAll runs on the stored list, so setVideoListBean must already have supplied a non-null
	 * list that can be modified. The new items are appended after the existing ones.
	 */
	public void addVideoListBean(List<VideoListBean> videoListBean) {
		this.videoListBean.addAll(videoListBean);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return videoListBean != null ? videoListBean.size():0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.video_new_item, null);
		}
		VideoListBean bean = videoListBean.get(position);
		ImageView iv_video_new_item = (ImageView) convertView.findViewById(R.id.iv_video_new_item);
		bitmapUtils.display(iv_video_new_item, bean.getVideoImageMax());
		TextView tv_video_new_item_play = (TextView) convertView.findViewById(R.id.tv_video_new_item_play);
		tv_video_new_item_play.setText(bean.getVideoPlayCount());
		TextView tv_video_new_item_comment = (TextView) convertView.findViewById(R.id.tv_video_new_item_comment);
		tv_video_new_item_comment.setText(bean.getVideoCommentCount());
		TextView tv_video_new_item_title = (TextView) convertView.findViewById(R.id.tv_video_new_item_title);
		tv_video_new_item_title.setText(bean.getVideoTitle());
		
		// A fresh listener is attached every time the row is bound, replacing the one left from
		// its previous position, so a recycled view always reports the position it now shows.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("VideoNewAdapter");
				if(onItemClickListener != null){
					// The parent and view arguments are null and the id is 0, so a listener can
					// rely only on the position.
					onItemClickListener.onItemClick(null, null, position, 0L);
				}
			}
		});
		return convertView;
	}

}
