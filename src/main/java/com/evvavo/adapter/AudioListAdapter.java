/*
 * Text-only list of MusicListBean rows showing the name, the author prefixed "专辑:" and the
 * duration with no prefix. The extra v_audio_list_item view is visible only on the first row.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.MusicListBean;

import java.util.List;

public class AudioListAdapter extends BaseAdapter {
	private List<MusicListBean> musicList;
	private LayoutInflater inflater;

	public AudioListAdapter(Context context) {
		inflater = LayoutInflater.from(context);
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
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.audio_list_item, null);
		}
		// Both branches are needed because convertView may come from another row. Without the
		// else, a recycled first-row view would keep the marker visible at position 5, for
		// example.
		if (position==0) {
			convertView.findViewById(R.id.v_audio_list_item).setVisibility(View.VISIBLE);
		}else{
			convertView.findViewById(R.id.v_audio_list_item).setVisibility(View.GONE);
		}
		MusicListBean musicListBean = getItem(position);
		TextView tv_audio_list_item_name = (TextView) convertView
				.findViewById(R.id.tv_audio_list_item_name);
		tv_audio_list_item_name.setText(musicListBean.getMusicName());
		TextView tv_audio_list_item_author = (TextView) convertView
				.findViewById(R.id.tv_audio_list_item_author);
		tv_audio_list_item_author.setText("专辑:" + musicListBean.getMusicAuthor());
		TextView tv_audio_list_item_time = (TextView) convertView
				.findViewById(R.id.tv_audio_list_item_time);
		tv_audio_list_item_time.setText(musicListBean.getMusicTime());
		return convertView;
	}
}
