/*
 * Previews a list of picked image paths, one ImageView per row, loaded through a BitmapUtils the
 * adapter creates for itself. The caller sets the list with setList and can read it back with
 * getList, which returns that same list object, so edits made through it show on screen after the
 * adapter is notified.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;

import java.util.List;

/**
 * 选好的本地图片(文件路径), 上传前预览
 */
public class OutImgAdapter extends BaseAdapter {

	private List<String> list;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;

	public OutImgAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		// No placeholder or bitmap config is set, so this loader keeps the library defaults.
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * null until the first setList.
	 */
	public List<String> getList() {
		return list;
	}

	public void setList(List<String> list) {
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
	public View getView(int position, View converView, ViewGroup parent) {
		if (converView == null) {
			converView = inflater.inflate(R.layout.rent_out_img_item, null);
		}
		ImageView iv_rent_out_img_item = (ImageView) converView.findViewById(R.id.iv_rent_out_img_item);
		bitmapUtils.display(iv_rent_out_img_item, list.get(position));
		return converView;
	}
}
