/*
 * Binds MusicListBean items to rows that show only the small cover image, loaded asynchronously
 * through BitmapUtils with RGB_565 bitmaps. Returns a count of 0 until setMusicList is given a
 * list.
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
import com.evvavo.beans.MusicListBean;

import java.util.List;

public class AudioInfoAdapter extends BaseAdapter {
	private List<MusicListBean> musicList;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public AudioInfoAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setMusicList(List<MusicListBean> musicList) {
		this.musicList = musicList;
	}

	@Override
	public int getCount() {
		return musicList != null ? musicList.size() : 0;
	}

	@Override
	public MusicListBean getItem(int position) {
		return musicList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled rows are reused as they are. The image is simply re-pointed at the new URL.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.audio_info_item, null);
		}
		MusicListBean musicListBean = getItem(position);
		ImageView iv_audio_info_item = (ImageView) convertView
				.findViewById(R.id.iv_audio_info_item);
		bitmapUtils.display(iv_audio_info_item, musicListBean.getMusicImageMin());
		return convertView;
	}
}
