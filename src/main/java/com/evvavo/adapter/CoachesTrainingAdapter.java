/*
 * Fills a grid of training projects with square images whose side is the w passed to the
 * constructor, in layout pixels. setList replaces the list and addList appends a loaded page, and
 * both then redraw. getView keeps the bound image URL in the ImageView's own tag, apart from the
 * ViewHolder in the row's tag. It starts a new load only when that URL changes.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.TrainProjecLlistBean;

import java.util.List;

/**
 * 教练培训的adapter
 * 
 */
public class CoachesTrainingAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	/**
	 * Side length in pixels for each image. It is read only when a row is inflated, so rows that
	 * already exist keep the size they were given.
	 */
	private int w = 0;

	private List<TrainProjecLlistBean> list;

	public CoachesTrainingAdapter(Context context, int w) {
		inflater = LayoutInflater.from(context);
		this.w = w;
		bitmapUtils = new BitmapUtils(context);
		//设置图片为RGB_565模式，该模式比ARGB_8888模式少消耗一般的内存
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	/**
	 * 上啦加载，增加数据源并更新
	 * @param list
	 */
	public void addList(List<TrainProjecLlistBean> list){
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	public List<TrainProjecLlistBean> getList() {
		return list;
	}

	public void setList(List<TrainProjecLlistBean> list) {
		this.list = list;
		notifyDataSetChanged();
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

	@Override
	public View getView(int position, View converView, ViewGroup vg) {
		ViewHolder vh;
		if (converView == null) {
			converView = inflater.inflate(R.layout.coachestraining_gv_item,
					null);
			vh = new ViewHolder();
			vh.img_coachesttaining = (ImageView) converView
					.findViewById(R.id.img_coachesttaining);
			// These params are applied only at inflation, so recycled rows keep their w-by-w size
			// without setting it again.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, w);
			vh.img_coachesttaining.setLayoutParams(params);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		TrainProjecLlistBean tpl = list.get(position);
		// A row bound for the first time always loads. A recycled row loads only when its stored
		// URL differs from this item's, so rebinding the same item does not restart the load.
		if(vh.img_coachesttaining.getTag()==null){//从来没有绑定过
			//绑定url
			vh.img_coachesttaining.setTag(tpl.getTrainImage());
			bitmapUtils.display(vh.img_coachesttaining, tpl.getTrainImage());
		}
		else if(!vh.img_coachesttaining.getTag().equals(tpl.getTrainImage())){//与之前绑定的不一样
			vh.img_coachesttaining.setTag(tpl.getTrainImage());
			bitmapUtils.display(vh.img_coachesttaining, tpl.getTrainImage());
		}
		return converView;
	}

	private static class ViewHolder {

		public ImageView img_coachesttaining;

	}

}
