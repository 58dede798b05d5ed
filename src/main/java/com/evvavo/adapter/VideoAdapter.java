/*
 * Binds a list of VideoMusicBean records to rows of the video_item layout, each showing a remote
 * image, a name and a bracketed count. The owner hands over data through setList, which also
 * triggers a redraw; until then the adapter reports zero rows. Images load through a BitmapUtils
 * instance created per adapter, with one drawable shown both while loading and after a failure.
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
import com.evvavo.beans.VideoMusicBean;

import java.util.List;

/**
 * 
 * @className VideoAdapter
 * @description 视频分类的适配器
 */
public class VideoAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private List<VideoMusicBean> list;
	private BitmapUtils bitmapUtils;
	
	public VideoAdapter(Context context)
	{
		this.inflater = LayoutInflater.from(context);
		this.bitmapUtils = new BitmapUtils(context);
		this.bitmapUtils.configDefaultLoadFailedImage(R.drawable.video_appreciate_ico);
		this.bitmapUtils.configDefaultLoadingImage(R.drawable.video_appreciate_ico);
		// RGB_565 stores 16 bits per pixel with no alpha channel, half the memory of ARGB_8888, so
		// any transparency in the thumbnails is not kept.
		this.bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	public void setList(List<VideoMusicBean> list)
	{
		this.list = list;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list != null ? list.size():0;
	}

	@Override
	public VideoMusicBean getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.video_item, null);
		}
		VideoMusicBean bean = getItem(position);
		ImageView iv_video_item = (ImageView) convertView.findViewById(R.id.iv_video_item);
		bitmapUtils.display(iv_video_item, bean.getImage());
		TextView tv_video_item_name = (TextView) convertView.findViewById(R.id.tv_video_item_name);
		tv_video_item_name.setText(bean.getName());
		TextView tv_video_item_num = (TextView) convertView.findViewById(R.id.tv_video_item_num);
		// A count of 12 is shown as "(12)".
		tv_video_item_num.setText("(" + bean.getCount() + ")");
		return convertView;
	}

}
