/*
 * Backs a list of music rows, each showing a cover image, a name, the author prefixed "专辑:", the
 * duration prefixed "时长:" and an add icon. Tapping the add icon reports the row position through
 * OnAudioAppreciateAdapterCallback, if one is registered. The data list is supplied by
 * setMusicListBean and grown by addMusicListBean, and neither calls notifyDataSetChanged, so the
 * caller must refresh the list itself.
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
import com.evvavo.beans.MusicListBean;

import java.util.List;

public class AudioAppreciateAdapter extends BaseAdapter {
	private List<MusicListBean> musicListBean;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	private OnAudioAppreciateAdapterCallback onAudioAppreciateAdapterCallback;

	public AudioAppreciateAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setOnAudioAppreciateAdapterCallback(
			OnAudioAppreciateAdapterCallback onAudioAppreciateAdapterCallback) {
		this.onAudioAppreciateAdapterCallback = onAudioAppreciateAdapterCallback;
	}

	public void setMusicListBean(List<MusicListBean> musicListBean) {
		this.musicListBean = musicListBean;
	}

	/**
	 * setMusicListBean must have been called with a non-null list first. The items are appended
	 * into that same list object, so the caller's list is modified too.
	 */
	public void addMusicListBean(List<MusicListBean> musicListBean) {
		this.musicListBean.addAll(musicListBean);
	}

	public List<MusicListBean> getMusicListBean() {
		return musicListBean;
	}

	@Override
	public int getCount() {
		return musicListBean != null ? musicListBean.size() : 0;
	}

	@Override
	public MusicListBean getItem(int position) {
		return musicListBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No view holder is used, so every bind repeats the findViewById lookups below.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.audio_appreciate_item, null);
		}
		MusicListBean bean = musicListBean.get(position);
		ImageView iv_audio_appreciate_item = (ImageView) convertView
				.findViewById(R.id.iv_audio_appreciate_item);
		bitmapUtils.display(iv_audio_appreciate_item, bean.getMusicImageMin());
		TextView tv_audio_appreciate_item_name = (TextView) convertView
				.findViewById(R.id.tv_audio_appreciate_item_name);
		tv_audio_appreciate_item_name.setText(bean.getMusicName());
		TextView tv_audio_appreciate_item_author = (TextView) convertView
				.findViewById(R.id.tv_audio_appreciate_item_author);
		tv_audio_appreciate_item_author.setText("专辑:" + bean.getMusicAuthor());
		TextView tv_audio_appreciate_item_time = (TextView) convertView
				.findViewById(R.id.tv_audio_appreciate_item_time);
		tv_audio_appreciate_item_time.setText("时长:" + bean.getMusicTime());
		ImageView iv_audio_appreciate_item_add = (ImageView) convertView
				.findViewById(R.id.iv_audio_appreciate_item_add);
		// A fresh listener is attached on every bind and captures this call's position, so a
		// recycled row reports its current position, not the one it was first inflated for.
		iv_audio_appreciate_item_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (null != onAudioAppreciateAdapterCallback) {
					onAudioAppreciateAdapterCallback
							.onAudioAppreciateAdapterCallback(position);
				}
			}
		});
		return convertView;
	}

	public interface OnAudioAppreciateAdapterCallback {
		public void onAudioAppreciateAdapterCallback(int position);
	}
}
