/*
 * Renders TeacherVedioBean entries as video cards: a thumbnail loaded through BitmapUtils, a
 * title, and play and comment counts. Cell geometry comes from the width passed to the constructor
 * and is applied once when a row is inflated, then kept with the row through a ViewHolder tag.
 * setList swaps the whole list and redraws; there is no append.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.TeacherVedioBean;

import java.util.List;

/**
 * 老师视频的adapter
 */

public class TeacherVideosAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<TeacherVedioBean> list;
	private BitmapUtils bitmapUtils;
	private int w;

	public TeacherVideosAdapter(Context context, int w) {
		inflater = LayoutInflater.from(context);
		this.w = w;
		bitmapUtils = new BitmapUtils(context);
	}

	public void setList(List<TeacherVedioBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns the bean at that position; the list must be set and the index in range.
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh;
		if (converView == null) {
			vh = new ViewHolder();
			converView = inflater.inflate(R.layout.teacher_videos_item, null);
			// Thumbnail height keeps a 175:100 aspect in integer math, e.g. w = 350 gives h = 200
			// and w = 360 gives 205.
			int h = w * 100 / 175;
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(w, h);
			vh.ll_bottom = (LinearLayout) converView
					.findViewById(R.id.ll_bottom);
			// The bottom bar matches the thumbnail width and is pinned to the bottom of its
			// RelativeLayout parent, so it sits along the bottom edge of the card.
			RelativeLayout.LayoutParams param2 = new RelativeLayout.LayoutParams(w, RelativeLayout.LayoutParams.WRAP_CONTENT);
			param2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			vh.ll_bottom.setLayoutParams(param2);
			vh.teacher_videos_img = (ImageView) converView
					.findViewById(R.id.teacher_videos_img);
			vh.teacher_videos_img.setLayoutParams(params);
			vh.teacher_videos_plays = (TextView) converView
					.findViewById(R.id.teacher_videos_plays);
			vh.teacher_videos_comments = (TextView) converView
					.findViewById(R.id.teacher_videos_comments);
			vh.teacher_videos_name = (TextView) converView
					.findViewById(R.id.teacher_videos_name);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		TeacherVedioBean video = list.get(position);
		bitmapUtils.display(vh.teacher_videos_img, video.getVideoImageMin());
		vh.teacher_videos_name.setText(video.getVideoTitle());
		// Both counts are shown exactly as the bean returns them, with no formatting.
		vh.teacher_videos_plays.setText(video.getVideoPlayCount());
		vh.teacher_videos_comments.setText(video.getVideoCommentCount());
		return converView;
	}

	private class ViewHolder {
		public ImageView teacher_videos_img;
		public LinearLayout ll_bottom;
		public TextView teacher_videos_name;
		public TextView teacher_videos_plays;
		public TextView teacher_videos_comments;
	}
}
