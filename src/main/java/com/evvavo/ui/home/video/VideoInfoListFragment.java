/*
 * Lists the comments held in the static VideoInfoUI.commentList and shows their count above the
 * list. findViewAddListener finds the views and creates the BitmapUtils. prepareData needs both of
 * these, and it builds a fresh VideoInfoListAdapter on each call.
 */
package com.evvavo.ui.home.video;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.adapter.VideoInfoListAdapter;
import com.evvavo.ui.BaseFragment;
import com.evvavo.views.MyListView;

/**
 * 
 * @see 视频详情 的列表信息  评论
 */

public class VideoInfoListFragment extends BaseFragment {
	private BitmapUtils bitmapUtils;
	private TextView tv_video_info_list_size;
	private MyListView mlv_video_info_list;

	@Override
	protected void onMyClick(View v) {
		
		
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater =inflater;
		view = inflater.inflate(R.layout.video_info_list,container, false);
	
	}

	
	@Override
	protected void prepareData() {
		// A null list leaves the count text and the list untouched. An empty list shows a count of
		// 0 and an empty adapter.
		if (VideoInfoUI.commentList != null) {
			// Logs the text of the whole list on every call.
			Log.i("VideoInfoListFragment", "评论列表的数据为："+ VideoInfoUI.commentList.toString());
			tv_video_info_list_size.setText(VideoInfoUI.commentList.size()+"条评论");
			VideoInfoListAdapter videoInfoListAdapter = new VideoInfoListAdapter(inflater, bitmapUtils);
			videoInfoListAdapter.setCommentList(VideoInfoUI.commentList);
			mlv_video_info_list.setAdapter(videoInfoListAdapter);
		}
	}

	@Override
	protected void findViewAddListener() {
		tv_video_info_list_size = (TextView) view.findViewById(R.id.tv_video_info_list_size);
		mlv_video_info_list = (MyListView) view.findViewById(R.id.mlv_video_info_list);
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

}
