/*
 * Shows the basic details of the video held in the static VideoInfoUI.videoInfobyidBean: teacher
 * image, title, play count, type, duration, points, teacher name and a one-row grid of related
 * videos. findViewAddListener binds the views and builds the BitmapUtils and the adapter.
 * prepareData then fills them from the shared bean, so it depends on that order. Tapping a related
 * video does not open anything here; it passes the video's ID to the host through
 * OnFragmentCallBack.
 */
package com.evvavo.ui.home.video;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.adapter.VideoNewAdapter;
import com.evvavo.beans.VideoListBean;
import com.evvavo.ui.BaseFragment;
import com.evvavo.utils.Utils;

/**
 * 
 * @see 视频详情 的基本信息  课程详情
 */

public class VideoInfoBasicFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	/**
	 * Shared by the teacher image and the related-video adapter. RGB_565 has no alpha channel and
	 * uses two bytes per pixel.
	 */
	private BitmapUtils bitmapUtils;
	private VideoNewAdapter videoNewAdapter;
	private ScrollView sv_video_info_basic;
	private GridView gv_video_info_basic;
	private ImageView iv_video_info_basic_ico;
	private TextView tv_video_info_basic_title;
	private TextView tv_video_info_basic_play_count;
	private TextView tv_video_info_basic_sect;
	private TextView tv_video_info_basic_type;
	private TextView tv_video_info_basic_time;
	private TextView tv_video_info_basic_point;
	private TextView tv_video_info_basic_teacher;
	private TextView tv_video_info_basic_recsize;
	@Override
	protected void onMyClick(View v) {


	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater =inflater;
		view = inflater.inflate(R.layout.video_info_basic,container, false);
	}

	@Override
	protected void prepareData() {
		// With no bean loaded the views keep their layout defaults, and nothing is cleared.
		if (VideoInfoUI.videoInfobyidBean != null) {
			bitmapUtils.display(iv_video_info_basic_ico, VideoInfoUI.videoInfobyidBean.getVedioTeacherBean().getTeacherImageMin());
			tv_video_info_basic_title.setText(VideoInfoUI.videoInfobyidBean.getVideoTitle());
			tv_video_info_basic_play_count.setText(VideoInfoUI.videoInfobyidBean.getVideoPlayCount()+"次播放");
			// The sect line is fixed text and does not come from the bean.
			tv_video_info_basic_sect.setText("流派: 没有");
			tv_video_info_basic_type.setText("类别: " + VideoInfoUI.videoInfobyidBean.getVedioTypeName());
			tv_video_info_basic_time.setText("时长: " + VideoInfoUI.videoInfobyidBean.getVedioTimeCount());
			tv_video_info_basic_point.setText(VideoInfoUI.videoInfobyidBean.getVedioPoint()+"积分");
			tv_video_info_basic_teacher.setText("教练: " + VideoInfoUI.videoInfobyidBean.getVedioTeacherBean().getTeacherName());
			tv_video_info_basic_recsize.setText("相关视频" + VideoInfoUI.videoInfobyidBean.getListRecListBean().size() + "个");
			videoNewAdapter.setVideoListBean(VideoInfoUI.videoInfobyidBean.getListRecListBean());
			ViewGroup.LayoutParams layoutParams = gv_video_info_basic.getLayoutParams();
			// Each related video gets a 150dp column and the column count equals the item count,
			// so the grid is a single row. Three related videos give a 450dp width with 3 columns.
			layoutParams.width = Utils.dip2px(getActivity(), 150) * videoNewAdapter.getCount();
			gv_video_info_basic.setLayoutParams(layoutParams);
			gv_video_info_basic.setNumColumns(videoNewAdapter.getCount());
			videoNewAdapter.notifyDataSetChanged();
			// Returns the scroll view to the top after the text and the grid have changed size.
			sv_video_info_basic.smoothScrollTo(0, 0);
		}
	}

	@Override
	protected void findViewAddListener() {
		sv_video_info_basic = (ScrollView) view.findViewById(R.id.sv_video_info_basic);
		gv_video_info_basic = (GridView) view.findViewById(R.id.gv_video_info_basic);
		iv_video_info_basic_ico = (ImageView) view.findViewById(R.id.iv_video_info_basic_ico);
		tv_video_info_basic_title = (TextView) view.findViewById(R.id.tv_video_info_basic_title);
		tv_video_info_basic_play_count = (TextView) view.findViewById(R.id.tv_video_info_basic_play_count);
		tv_video_info_basic_sect = (TextView) view.findViewById(R.id.tv_video_info_basic_sect);
		tv_video_info_basic_type = (TextView) view.findViewById(R.id.tv_video_info_basic_type);
		tv_video_info_basic_time = (TextView) view.findViewById(R.id.tv_video_info_basic_time);
		tv_video_info_basic_point = (TextView) view.findViewById(R.id.tv_video_info_basic_point);
		tv_video_info_basic_teacher = (TextView) view.findViewById(R.id.tv_video_info_basic_teacher);
		tv_video_info_basic_recsize = (TextView) view.findViewById(R.id.tv_video_info_basic_recsize);
		
		bitmapUtils = new BitmapUtils(getActivity());
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
		videoNewAdapter = new VideoNewAdapter(inflater, bitmapUtils);
		gv_video_info_basic.setAdapter(videoNewAdapter);
		// Registered with both the grid and the adapter, so either path ends in onItemClick.
		gv_video_info_basic.setOnItemClickListener(this);
		videoNewAdapter.setOnItemClickListener(this);
		sv_video_info_basic.smoothScrollTo(0,0);
	}
	
	/**
	 * Set by the host. While it is null, taps on related videos do nothing.
	 */
	private OnFragmentCallBack onFragmentCallBack;
	
	public interface OnFragmentCallBack{
		void videoInfo(String videoId);
	}
	public void setOnFragmentCallBack(OnFragmentCallBack onFragmentCallBack) {
		this.onFragmentCallBack = onFragmentCallBack;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if (null != onFragmentCallBack) {
			// The position indexes the related list read from the static bean at the moment of the
			// tap.
			onFragmentCallBack.videoInfo(VideoInfoUI.videoInfobyidBean.getListRecListBean().get(position).getVideoID());
		}
		
	}
}
