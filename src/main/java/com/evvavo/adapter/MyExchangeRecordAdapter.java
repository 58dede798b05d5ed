/*
 * Backs the exchange-record list, each row showing an order's id, price, points, time and paid
 * state, with an edit mode that slides the row content left to uncover a delete button. getView
 * reads the flag on each bind to open or close rows. A delete tap calls cancelOrder on the hosting
 * screen with the row position and order id. The adapter keeps the caller's list and the Context
 * it was built with, which must be a MyExchangeRecordUI for the delete path to work.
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
import android.widget.TextView;

import com.elsanix.yoga.R;
import com.evvavo.beans.MyExchangeRecordBean;
import com.evvavo.ui.vip.MyExchangeRecordUI;
import com.evvavo.utils.Utils;

import java.util.List;

/**
 * 我兑换记录适配器
 * 
 */
public class MyExchangeRecordAdapter extends BaseAdapter {
	/**
	 * The same object passed to setList: addList appends into it and getList returns it.
	 */
	private List<MyExchangeRecordBean> list;
	/**
	 * Edit mode; setFlag does not notify, so rows change state only when they are bound again.
	 */
	private boolean flag = false;
	private LayoutInflater inflater;
	/**
	 * Left, top, right and bottom of the row content (the frame's second child), captured again on
	 * each inflate and shared by all rows; rect.left is where closing rows slide back to.
	 */
	private Rect rect = new Rect();
	/**
	 * Used for the dp conversion and the state colours, and cast to MyExchangeRecordUI when delete
	 * is tapped.
	 */
	private Context context;

	public MyExchangeRecordAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public boolean isFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	/**
	 * 获取antapter集合
	 * 
	 */
	public List<MyExchangeRecordBean> getList() {
		return list;
	}

	/**
	 * 设置数据
	 * 
	 */
	public void setList(List<MyExchangeRecordBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addList(List<MyExchangeRecordBean> list) {
		// Needs setList to have supplied a list first.
		this.list.addAll(list);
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
	public View getView(final int position, View converView, ViewGroup vg) {
		ViewHolder vh = null;
		if (converView == null) {
			vh = new ViewHolder();
			// Inflated with no parent; the holder is stored in the tag for reuse.
			converView = inflater.inflate(R.layout.myexchangerecord_item, null);
			// 侧滑删除按钮
			vh.fl_myexchangerecord = (FrameLayout) converView
					.findViewById(R.id.fl_myexchangerecord);
			rect.set(vh.fl_myexchangerecord.getChildAt(1).getLeft(),
					vh.fl_myexchangerecord.getChildAt(1).getTop(),
					vh.fl_myexchangerecord.getChildAt(1).getRight(),
					vh.fl_myexchangerecord.getChildAt(1).getBottom());
			vh.bt_myexchangerecord_delete = (Button) converView
					.findViewById(R.id.bt_myexchangerecord_delete);
			// 订单编号
			vh.tv_order_id = (TextView) converView
					.findViewById(R.id.tv_order_id);
			// 订单金额
			vh.tv_order_price = (TextView) converView
					.findViewById(R.id.tv_order_price);
			// 订单积分
			vh.tv_order_scores = (TextView) converView
					.findViewById(R.id.tv_order_scores);
			// 时间
			vh.tv_order_time = (TextView) converView
					.findViewById(R.id.tv_order_time);
			// 支付状态
			vh.tv_order_state = (TextView) converView
					.findViewById(R.id.tv_order_state);
			converView.setTag(vh);
		} else {
			vh = (ViewHolder) converView.getTag();
		}
		// The click listener reads list.get(position) again at tap time, so it acts on whatever
		// item sits at that index when tapped.
		MyExchangeRecordBean myExchangeRecordBean = list.get(position);
		if (flag) {
			// 删除按钮对应当前位置
			vh.bt_myexchangerecord_delete
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// 调用删除订单方法
							((MyExchangeRecordUI) context).cancelOrder(
									position, list.get(position).getOrderID());
						}
					});
			// Only a hidden button triggers the opening slide, so rebinding an open row does not
			// replay it.
			if (vh.bt_myexchangerecord_delete.getVisibility() == View.GONE) {
				vh.bt_myexchangerecord_delete.setVisibility(View.VISIBLE);
				
				// Moves the content 50 dp to the left; fill-after holds the shifted position after
				// the 300 ms run.
				TranslateAnimation animation = new TranslateAnimation(
						vh.fl_myexchangerecord.getChildAt(1).getLeft(),
						-Utils.getUtils().dip2px(context, 50), 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);
				vh.fl_myexchangerecord.getChildAt(1).setAnimation(animation);
			}
		}

		if (!flag) {

			// Closing applies only to rows whose button is visible: the content slides back to
			// rect.left and the button is hidden.
			if (vh.bt_myexchangerecord_delete.getVisibility() == View.VISIBLE) {
				TranslateAnimation animation = new TranslateAnimation(
						vh.fl_myexchangerecord.getChildAt(1).getLeft(),
						rect.left, 0, 0);
				animation.setDuration(300);
				animation.setFillAfter(true);

				vh.fl_myexchangerecord.getChildAt(1).setAnimation(animation);
				vh.bt_myexchangerecord_delete.setVisibility(View.GONE);
			}
		}
		// 订单编号
		vh.tv_order_id.setText(myExchangeRecordBean.getOrderID());
		// 订单金额
		vh.tv_order_price.setText(myExchangeRecordBean.getOrderPrice());
		// 订单积分
		vh.tv_order_scores.setText(myExchangeRecordBean.getOrderIntegral());
		// 交易时间
		vh.tv_order_time.setText(myExchangeRecordBean.getOrderTime());
		// 订单状态
		if (myExchangeRecordBean.getOrderState().equals("1")) {// 未付款
			// State "1" means unpaid and shows red "未支付"; any other value shows green "已支付", so
			// for example "2" displays as paid.
			vh.tv_order_state.setTextColor(context.getResources().getColor(
					R.color.red));
			vh.tv_order_state.setText("未支付");
		} else {
			vh.tv_order_state.setTextColor(context.getResources().getColor(
					R.color.green));
			vh.tv_order_state.setText("已支付");
		}
		return converView;
	}

	/**
	 * Caches a row's views; the frame's second child is the content that slides over the delete
	 * button.
	 */
	private class ViewHolder {
		// 每项的view
		public FrameLayout fl_myexchangerecord;
		// 删除按钮
		public Button bt_myexchangerecord_delete;
		// 订单编号
		public TextView tv_order_id;
		// 订单金额
		public TextView tv_order_price;
		// 订单积分
		public TextView tv_order_scores;
		// 交易时间
		public TextView tv_order_time;
		// 订单状态
		public TextView tv_order_state;
	}
}
