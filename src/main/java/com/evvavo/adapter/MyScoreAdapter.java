/*
 * Backs a list of score recharge options, each row showing an image, a cash amount with "元" and a
 * point count with "积分". Data is only replaced as a whole through setList, with no append.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.UserScoresInBean;

import java.util.List;

public class MyScoreAdapter extends BaseAdapter {
	private List<UserScoresInBean> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public MyScoreAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}

	public void setList(List<UserScoresInBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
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

	@Override
	public View getView(int position, View view, ViewGroup vg) {
		ViewHold vh = null;
		if (view == null) {
			vh = new ViewHold();
			// The holder goes in the tag so recycled rows skip the lookups.
			view = inflater.inflate(R.layout.myscore_items, null);

			vh.count = (TextView) view
					.findViewById(R.id.myscore_recharge_count);
			vh.img = (ImageView) view.findViewById(R.id.myscore_recharge_img);
			vh.score = (TextView) view.findViewById(R.id.myscore_score_count);
			view.setTag(vh);
		} else {
			vh = (ViewHold) view.getTag();
		}
		UserScoresInBean userScoresInBean = list.get(position);
		// The suffix is appended by string concatenation, so a cash value of 30 shows as "30元".
		vh.count.setText(userScoresInBean.getPriceCarsh() + "元");
		// There is no URL tag check here, so every bind, including one on a recycled row, calls
		// display again.
		bitmapUtils.display(vh.img, userScoresInBean.getPriceImg());
		vh.score.setText(userScoresInBean.getPriceCount() + "积分");
		return view;
	}

	private class ViewHold {
		public ImageView img;
		public TextView count, score;
	}
}
