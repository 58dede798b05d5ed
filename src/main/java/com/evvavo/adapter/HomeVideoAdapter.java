/*
 * Shows LatestAudioBean items as list rows with title, comment count, play count and a thumbnail.
 * The list arrives through setAudios, which triggers a redraw. The thumbnail loads through
 * BitmapUtils with the home_video drawable while loading and on failure.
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
import com.evvavo.beans.LatestAudioBean;

import java.util.List;

public class HomeVideoAdapter extends BaseAdapter {
	private List<LatestAudioBean> audios;
	public List<LatestAudioBean> getAudios() {
		return audios;
	}
	/**
	 * Stores the caller's list reference without copying it, then notifies the view so rows are
	 * rebuilt from the new data.
	 */
	public void setAudios(List<LatestAudioBean> audios) {
		this.audios = audios;
		this.notifyDataSetChanged();
	}

	private BitmapUtils bitmapUtils;
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The context is used only to create BitmapUtils. Row layouts come from the inflater the
	 * caller passes in.
	 */
	public HomeVideoAdapter(LayoutInflater inflater,Context context) {
		this.inflater = inflater;
		this.bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.home_video);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.home_video);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);		
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, so getView is not asked for any position before setAudios
		// supplies data.
		return audios==null?0:audios.size();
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
		// Only inflation is skipped for a recycled row. All four child views are looked up again
		// and refilled on each call.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.home_video_item, null);
		}
		TextView home_viedo_item_title = (TextView) convertView.findViewById(R.id.home_viedo_item_title);
		home_viedo_item_title.setText(audios.get(position).getVideoTitle());
		TextView home_video_item_comment = (TextView) convertView.findViewById(R.id.home_video_item_comment);
		home_video_item_comment.setText(audios.get(position).getVideoCommentCount());
		TextView home_video_item_count = (TextView) convertView.findViewById(R.id.home_video_item_count);
		home_video_item_count.setText(audios.get(position).getVideoPlayCount());
		ImageView iv_home_video_item = (ImageView) convertView.findViewById(R.id.iv_home_video_item);
		// Loads the small image URL. Until it arrives, or if it fails, the configured home_video
		// drawable shows.
		bitmapUtils.display(iv_home_video_item, audios.get(position).getVideoImageMin());
		return convertView;
	}

}
