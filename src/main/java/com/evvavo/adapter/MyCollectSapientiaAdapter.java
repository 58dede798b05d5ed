/*
 * Backs a list of collected sapientia items, each row showing an image, a title and a remark, with
 * an edit mode that reveals a per-row delete button. setList supplies the data and setFlag
 * switches edit mode. getView reads the flag on each bind, slides the row content left to uncover
 * the button or back to hide it, and reports delete taps through the AdapterSapientiaDel callback.
 * setFlag does not call notifyDataSetChanged, so rows already on screen keep their state until
 * they are bound again.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.UserSapientiaCollectListBean;
import com.evvavo.utils.Utils;

import java.util.List;

/**
 * 有关我的模块-我的圣言Adapter
 * 
 */
public class MyCollectSapientiaAdapter extends BaseAdapter {
	/**
	 * setList keeps the given reference without copying, addList appends into that same object and
	 * getList hands it back, so the caller and the adapter share one list.
	 */
	private List<UserSapientiaCollectListBean> list;
	private Context context;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	/**
	 * Edit mode: when true, rows bound from then on show their delete button.
	 */
	private boolean flag = false;
	/**
	 * Bounds of the row content view (the frame's second child), captured each time a row is
	 * inflated and shared by all rows; its left edge is where content slides back to when edit
	 * mode ends.
	 */
	private Rect rect = new Rect();
	private AdapterSapientiaDel sapientiaDel;

	/**
	 * Receives the position of the row whose delete button was tapped; the adapter itself removes
	 * nothing.
	 */
	public interface AdapterSapientiaDel {
		/**
		 * 获取position
		 * 
		 * @param position
		 */
		public void adapterSapientiaDel(int position);
	}

	/**
	 * Must be set before edit mode is used, because the click listener calls it without a null
	 * check.
	 */
	public void setSapientiaDel(AdapterSapientiaDel sapientiaDel) {
		this.sapientiaDel = sapientiaDel;
	}

	public boolean isFlag() {
		return flag;
	}

	public MyCollectSapientiaAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
	}

	/**
	 * 添加
	 */
	public void addList(List<UserSapientiaCollectListBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * 设置数据
	 */
	public void setList(List<UserSapientiaCollectListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * adapter状态标记
	 */
	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 获取集合
	 */
	public List<UserSapientiaCollectListBean> getList() {
		return list;
	}

	@Override
	public int getCount() {
		// A null list, as before setList is called, counts as zero rows.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are just positions, so they shift when an earlier item is removed.
		return position;
	}

	@Override
	public View getView(final int position, View converView, ViewGroup viewGroup) {
		ViewHolder vh = null;
		if (converView == null) {
			vh = new ViewHolder();
			// Inflated without a parent; the holder is stored in the view tag so recycled rows
			// skip the findViewById lookups.
			converView = inflater.inflate(R.layout.book_fragment_items, null);

			// 侧滑删除按钮
			vh.frame = (FrameLayout) converView.findViewById(R.id.fl_book);
			rect.set(vh.frame.getChildAt(1).getLeft(), vh.frame.getChildAt(1)
					.getTop(), vh.frame.getChildAt(1).getRight(), vh.frame
					.getChildAt(1).getBottom());
			vh.bt_book_delete = (Button) converView
					.findViewById(R.id.bt_book_delete);

			// 圣言内容
			// 图片
			vh.img_book_picture = (ImageView) converView
					.findViewById(R.id.img_book_picture);
			// 标题
			vh.tv_book_name = (TextView) converView
					.findViewById(R.id.tv_book_name);
			// 描述
			vh.tv_book_description = (TextView) converView
					.findViewById(R.id.tv_book_description);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		
		
		if (flag) {
			// 删除按钮对应当前位置
			vh.bt_book_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					sapientiaDel.adapterSapientiaDel(position);
				}
			});
			// Only a hidden button triggers the slide, so rebinding a row that is already open
			// does not replay it.
			if (vh.bt_book_delete.getVisibility() == View.GONE) {
				vh.bt_book_delete.setVisibility(View.VISIBLE);
				// Slides the content from its left edge to 80 dp left, uncovering the button;
				// fill-after keeps it there once the 300 ms run ends.
				TranslateAnimation animation = new TranslateAnimation(vh.frame
						.getChildAt(1).getLeft(), -Utils.getUtils().dip2px(context, 80),
						0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				vh.frame.getChildAt(1).setAnimation(animation);
			}
		}
		
		if (!flag) {

			// Leaving edit mode slides open rows back to the captured left edge and hides their
			// button; rows already closed are left alone.
			if (vh.bt_book_delete.getVisibility() == View.VISIBLE) {
				TranslateAnimation animation = new TranslateAnimation(vh.frame
						.getChildAt(1).getLeft(), rect.left, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				vh.frame.getChildAt(1).setAnimation(animation);
				vh.bt_book_delete.setVisibility(View.GONE);
			}
		}
		
		UserSapientiaCollectListBean sapientia = list.get(position);
		// 图片赋值
		if (vh.img_book_picture.getTag() == null) {
			vh.img_book_picture.setTag(sapientia.getImage());
			bitmapUtils.display(vh.img_book_picture, sapientia.getImage());
		} else {
			if (!vh.img_book_picture.getTag().equals(sapientia.getImage())) {
				vh.img_book_picture.setTag(sapientia.getImage());
				bitmapUtils.display(vh.img_book_picture, sapientia.getImage());
			}
		}
		// 标题
		vh.tv_book_name.setText(sapientia.getTitle());
		// 内容
		vh.tv_book_description.setText(sapientia.getRemark());
		return converView;
	}

	/**
	 * Caches a row's views; the frame's second child is the content that slides over the delete
	 * button.
	 */
	private class ViewHolder {
		public FrameLayout frame;
		// 侧滑删除按钮
		public Button bt_book_delete;
		// 圣言图片
		public ImageView img_book_picture;
		// 圣言标题
		public TextView tv_book_name;
		// 圣言描述
		public TextView tv_book_description;
	}
}
