/*
 * Builds a ViewPager page for each LatestAudioBean in the constructor, reusing the home_video_item
 * row layout. Tapping a page starts VideoInfoUI with that video's id. The prebuilt views in
 * listView are added to and removed from the pager by position, so the audio list must keep its
 * size after construction.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.LatestAudioBean;
import com.evvavo.ui.home.video.VideoInfoUI;

import java.util.ArrayList;
import java.util.List;

public class HomeViedoPagerAdapter extends PagerAdapter {
/**
 * Set only during construction and left at the last built index. For three items it ends at 2;
 * with no items it stays 0.
 */
public int position = 0;
	
	private Context context;
	private BitmapUtils bitmapUtils;
	private List<LatestAudioBean> audios;
	
	private List<View> listView = new ArrayList<View>();
	
	public HomeViedoPagerAdapter(Context context, List<LatestAudioBean> audios) {
		this.context = context;
		this.bitmapUtils = new BitmapUtils(this.context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.integral_exchange_icon);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		this.audios = audios;
		// audios must be assigned before this call, since the loop bound comes from getCount.
		getView();		
	}
	private void getView() {
		for (int i = 0; i < getCount(); i++) {
			position = i;
			View v = View.inflate(context, R.layout.home_video_item, null);
			// The index tagged on the page is read back in onClick to find the video id.
			v.setTag(i);
			
			TextView home_viedo_item_title = (TextView) v.findViewById(R.id.home_viedo_item_title);
			home_viedo_item_title.setText(audios.get(i).getVideoTitle());
			TextView home_video_item_comment = (TextView) v.findViewById(R.id.home_video_item_comment);
			home_video_item_comment.setText(audios.get(i).getVideoCommentCount());
			TextView home_video_item_count = (TextView) v.findViewById(R.id.home_video_item_count);
			home_video_item_count.setText(audios.get(i).getVideoPlayCount());
			ImageView iv_home_video_item = (ImageView) v.findViewById(R.id.iv_home_video_item);
			bitmapUtils.display(iv_home_video_item, audios.get(i).getVideoImageMin());

			listView.add(v);
			// The listener reads the tag from the clicked view rather than capturing the loop
			// variable.
			v.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(context,VideoInfoUI.class);
					intent.putExtra("vedioID", audios.get((Integer) v.getTag()).getVideoID());
					context.startActivity(intent);
				}
			});
		}
	}
	
	@Override
	public int getCount() {
		// A null list gives zero pages and no prebuilt views.
		return audios != null ? audios.size() : 0;
	}
	
	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1 ;
	}
	
	/**
	 * Returns the same prebuilt view it attached, which isViewFromObject matches by identity.
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(listView.get(position));
		return listView.get(position);
	}
	
	/**
	 * Detaches without discarding, so the view can be attached again for the same position.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(listView.get(position));
	}
	
}
