/*
 * Shows the video's description as HTML in a WebView, read from the static
 * VideoInfoUI.videoInfobyidBean, above a grid whose adapter is built with only the inflater.
 * findViewAddListener sets up both views and prepareData loads the HTML, so the WebView must exist
 * before prepareData runs.
 */
package com.evvavo.ui.home.video;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;

import com.elsanix.yoga.R;
import com.evvavo.adapter.VideoInfoContentAdapter;
import com.evvavo.ui.BaseFragment;

/**
 * 
 * @see 视频详情 的内容信息  详情
 */

public class VideoInfoContentFragment extends BaseFragment {
	private WebView wv_video_info_content;
	private GridView gv_video_info_content;

	@Override
	protected void onMyClick(View v) {
		
		
	}

	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup container) {
		this.inflater =inflater;
		view = inflater.inflate(R.layout.video_info_content,container, false);
	}

	
	@Override
	protected void prepareData() {
		if (null != VideoInfoUI.videoInfobyidBean) {
			// An XHTML doctype and a UTF-8 meta tag go in front of the remark, so the page is read
			// as XHTML with that charset. The remark's HTML is appended as is, and both the base
			// URL and the history URL are null.
			String strHtml = "<!DOCTYPE html PUBLIC '-//W3C//DTD XHTML 1.0 Transitional//EN' ";
			strHtml += "'http://www.w3.org/TR/xhtml1/DTD/xhtml1-transitional.dtd'><meta http-equiv=Content-Type content=\"text/html;charset=utf-8\">";
			wv_video_info_content.loadDataWithBaseURL(null, strHtml + VideoInfoUI.videoInfobyidBean.getVedioRemak(), "text/html", "utf-8", null);
		}
	}

	@SuppressLint("SetJavaScriptEnabled") 
	@Override
	protected void findViewAddListener() {
		wv_video_info_content = (WebView) view.findViewById(R.id.wv_video_info_content);
		wv_video_info_content.getSettings().setJavaScriptEnabled(true);
		wv_video_info_content.setHorizontalScrollBarEnabled(true);
		wv_video_info_content.setVerticalScrollBarEnabled(false);
		// A transparent background lets the layout behind the WebView show through.
		wv_video_info_content.setBackgroundColor(Color.TRANSPARENT);
		gv_video_info_content = (GridView) view.findViewById(R.id.gv_video_info_content);
		VideoInfoContentAdapter videoInfoContentAdapter  = new VideoInfoContentAdapter(inflater);
		gv_video_info_content.setAdapter(videoInfoContentAdapter);
	}
}
