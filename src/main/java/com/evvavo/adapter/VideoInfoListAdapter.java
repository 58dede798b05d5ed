/*
 * Renders a video's comment list: each row shows the commenter's small avatar, display name,
 * comment text and time from a CommentListBean. The inflater and BitmapUtils come from the caller,
 * so image placeholders and caching follow whatever the caller configured. setCommentList only
 * stores the list, so the caller has to call notifyDataSetChanged itself for the change to appear.
 */
package com.evvavo.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.CommentListBean;

import java.util.List;

/**
 * 
 * @className VideoInfoListAdapter
 * @description 视频详情评论列表的适配器
 */
public class VideoInfoListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CommentListBean> commentList;
	private BitmapUtils bitmapUtils;
	
	
	public VideoInfoListAdapter(LayoutInflater inflater, BitmapUtils bitmapUtils) {
		this.inflater = inflater;
		this.bitmapUtils = bitmapUtils;
	}

	
	public void setCommentList(List<CommentListBean> commentList) {
		this.commentList = commentList;
	}

	@Override
	public int getCount() {
		return commentList != null ? commentList.size():0;
	}

	@Override
	public CommentListBean getItem(int position) {
		return commentList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
		{
			convertView = inflater.inflate(R.layout.video_info_list_item, null);
		}
		CommentListBean bean = getItem(position);
		ImageView iv_video_info_list_item = (ImageView) convertView.findViewById(R.id.iv_video_info_list_item);
		// The user bean and its name are dereferenced with no null check, so each comment needs a
		// non-null user with a non-null name.
		bitmapUtils.display(iv_video_info_list_item, bean.getCommentUserBean().getUserImageMin());
		TextView tv_video_info_list_item_name = (TextView) convertView.findViewById(R.id.tv_video_info_list_item_name);
		// An 11-character name is masked: characters 0 to 2, then four asterisks, then everything
		// from index 7. For example, "12345678901" becomes "123****8901", keeping the length at
		// 11. Names of any other length are shown unchanged.
		if(bean.getCommentUserBean().getUserName().length() == 11){//判断是否是手机号
			tv_video_info_list_item_name.setText(bean.getCommentUserBean().getUserName().subSequence(0, 3));
			tv_video_info_list_item_name.append("****");
			tv_video_info_list_item_name.append(bean.getCommentUserBean().getUserName().substring(7));
		} else {
			tv_video_info_list_item_name.setText(bean.getCommentUserBean().getUserName());
		}
		TextView tv_video_info_list_item_remark = (TextView) convertView.findViewById(R.id.tv_video_info_list_item_remark);
		tv_video_info_list_item_remark.setText(bean.getCommentRemark());
		TextView tv_video_info_list_item_time = (TextView) convertView.findViewById(R.id.tv_video_info_list_item_time);
		tv_video_info_list_item_time.setText(bean.getCommentTime());
		return convertView;
	}

}
