/*
 * Grid adapter fixed at zero cells, with a null item for any position; unlike the other adapters
 * it takes a LayoutInflater rather than a Context.
 */
package com.evvavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.elsanix.yoga.R;

/**
 * 视频详情"内容"页下方的网格. VideoInfoContentFragment 不传入数据, 所以网格为空.
 */
public class VideoInfoContentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	public VideoInfoContentAdapter(LayoutInflater inflater) {
		this.inflater = inflater;
	}

	@Override
	public int getCount() {
		return 0;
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			// Passing the parent with attachToRoot false lets the cell take layout params from the
			// grid without being added to it twice.
			converView = inflater.inflate(R.layout.video_info_content_item, parent, false);
		}
		return converView;
	}
}
