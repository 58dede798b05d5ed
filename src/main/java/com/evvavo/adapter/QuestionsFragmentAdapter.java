/*
 * Shows questions as collapsible rows whose answers are HTML drawn in a WebView. Each bean's check
 * flag records whether its answer is open. Clicking the question header flips that flag and calls
 * notifyDataSetChanged, and the redraw in getView reads the flag to pick the toggle icon and to
 * show or hide the answer area. Rows are recycled through a ViewHolder kept in the view's tag.
 */
package com.evvavo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.QuestionsListBean;

import java.util.List;

public class QuestionsFragmentAdapter extends BaseAdapter{
	
	/**
	 * Held by reference, and clicks write the check flags into these beans, so the open state
	 * stays with the data rather than with the row.
	 */
	private List<QuestionsListBean> list;
	private LayoutInflater inflater;
	

	public QuestionsFragmentAdapter(Context context) {
		inflater=LayoutInflater.from(context);
	}
	
	public void setList(List<QuestionsListBean> list){
		this.list=list;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		final ViewHolder vh;
		if (view==null) {
			vh=new ViewHolder();
			view = inflater.inflate(R.layout.questions_fragment_item, null);
			vh.rl_questions=(RelativeLayout) view.findViewById(R.id.rl_questions);
			vh.answer_lay=(LinearLayout) view.findViewById(R.id.answer_lay);
			vh.questions_switch=(ImageView) view.findViewById(R.id.questions_switch);
			vh.questions=(TextView) view.findViewById(R.id.questions);
			vh.answer=(WebView) view.findViewById(R.id.answer);
			// This setup runs only when a row is first inflated. Text zoom 100 fixes the answer
			// font at 100 percent, and the transparent background lets the row's own background
			// show through.
			vh.answer.setBackgroundColor(Color.TRANSPARENT);
			vh.answer.getSettings().setTextZoom(100);
			view.setTag(vh);
		}else {
			vh=(ViewHolder) view.getTag();
		}
		final QuestionsListBean questionsListBean=list.get(position);
		vh.questions.setText(questionsListBean.getQuestionTitle());
		if (list.get(position).isCheck()) {
			vh.questions_switch.setBackgroundResource(R.drawable.questions_close);
			vh.answer_lay.setVisibility(View.VISIBLE);
		} else {
			vh.questions_switch.setBackgroundResource(R.drawable.questions_open);
			vh.answer_lay.setVisibility(View.GONE);
		}
		// The listener is replaced on every bind, so a recycled row toggles the item at its
		// current position rather than the one it was first built for.
		vh.rl_questions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (list.get(position).isCheck()) {
					list.get(position).setCheck(false);
				} else {
					list.get(position).setCheck(true);
				}
				notifyDataSetChanged();
			}
		});
		// Relative image paths in the answer HTML are pointed at the server
		String replace = "src=\"http://yoga-app.example/";
		// For example, src="/img/a.png" becomes the server prefix followed by img/a.png. The
		// answer must be non-null for replace to run. The WebView is given a null base URL, so
		// without this rewrite such paths have nothing to resolve against.
		String content = questionsListBean.getQuestionAnswer().replace("src=\"/",replace);
	    vh.answer.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
		return view;
	}
	
	private class ViewHolder{
		public RelativeLayout rl_questions;
		public LinearLayout answer_lay;
		public ImageView questions_switch;
		public TextView questions;
		public WebView answer;
	}
}
