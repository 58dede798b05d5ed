/*
 * Binds points-exchange records to rows showing the points, a sentence naming the points and the
 * good, and the time. setList replaces the list. addList appends a page, or adopts the given list
 * when none is held yet, so it can be called first. Both call notifyDataSetChanged. Views are
 * recycled through a ViewHolder kept in the row's tag.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.UserScoresExchangeListBean;

import java.util.List;

public class ScoreRecordAdatpter extends BaseAdapter{
	
	private List<UserScoresExchangeListBean> list;
	private LayoutInflater inflater;
	
	public ScoreRecordAdatpter(Context context) {
		inflater=LayoutInflater.from(context);
	}
	
	public List<UserScoresExchangeListBean> getList() {
		return list;
	}

	public void setList(List<UserScoresExchangeListBean> list) {
		this.list = list;
		this.notifyDataSetChanged();
	}
	
	public void addList(List<UserScoresExchangeListBean> list){
		// With no list held, the given list is adopted by reference rather than copied, so later
		// appends change the caller's list as well.
		if (this.list==null) {
			this.list=list;
		}else {
			this.list.addAll(list);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list==null?0:list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View view, ViewGroup arg2) {
		ViewHolder vh;
		if (view==null) {
			view=inflater.inflate(R.layout.scorerecord_items, null);
			vh=new ViewHolder();
			vh.tv_scores=(TextView) view.findViewById(R.id.tv_scores);
			vh.tv_goods=(TextView) view.findViewById(R.id.tv_goods);
			vh.tv_time=(TextView) view.findViewById(R.id.tv_time);
			view.setTag(vh);
		}else {
			vh=(ViewHolder) view.getTag();
		}
		// The background is set on every bind because rows are recycled: position 0 is white, 1 is
		// light grey, and 2 is white again.
		if (position%2==0) {
			view.setBackgroundResource(R.color.white);
		}else {
			view.setBackgroundResource(R.color.lightgrey);
		}
		UserScoresExchangeListBean scores=list.get(position);
		vh.tv_scores.setText(scores.getGoodIntegral());
		vh.tv_goods.setText("积分兑换了价值"+scores.getGoodIntegral()+"积分的"+scores.getGoodName());
		vh.tv_time.setText(scores.getGoodTime());
		return view;
	}
	
	private class ViewHolder{
		public TextView tv_scores;
		public TextView tv_goods;
		public TextView tv_time;
	}
}
