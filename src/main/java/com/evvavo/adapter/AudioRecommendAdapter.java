/*
 * Binds MusicListBean items to recommendation rows, each showing the cover image, name and author
 * with no prefix. getMusicListBean hands back the same list object that was set.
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

public class AudioRecommendAdapter extends BaseAdapter {
	private List<MusicListBean> musicListBean;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public AudioRecommendAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setMusicListBean(List<MusicListBean> musicListBean) {
		this.musicListBean = musicListBean;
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
		// Recycled rows are reused, and all three fields are reset on every bind, so no stale data
		// remains.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.audio_recommend_item, null);
		}
		MusicListBean bean = getItem(position);
		ImageView iv_audio_recommend_item = (ImageView) convertView
				.findViewById(R.id.iv_audio_recommend_item);
		bitmapUtils.display(iv_audio_recommend_item, bean.getMusicImageMin());
		TextView tv_audio_recommend_item_name = (TextView) convertView
				.findViewById(R.id.tv_audio_recommend_item_name);
		tv_audio_recommend_item_name.setText(bean.getMusicName());
		TextView tv_audio_recommend_item_author = (TextView) convertView
				.findViewById(R.id.tv_audio_recommend_item_author);
		tv_audio_recommend_item_author.setText(bean.getMusicAuthor());
		return convertView;
	}

}
