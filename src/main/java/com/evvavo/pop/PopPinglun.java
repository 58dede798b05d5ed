/*
 * Shows a full-screen comment-entry popup at the top of the anchor view's window. The constructor
 * inflates the layout and wires the OK and back views; showAsDropDown opens the window. onClick
 * forwards to the single callback method. The popup never closes itself on a click, so the caller
 * must call dismiss.
 */
package com.evvavo.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsanix.yoga.R;

/**
 * 评论输入弹出框
 */
public class PopPinglun implements View.OnClickListener {

	private View v;
	private EditText ev_pop_pinglun;
	private PopupWindow popupWindow;
	private OnPopPinglunCallBack onPopPinglunCallBack;


	public void setOnPopPinglunCallBack(
			OnPopPinglunCallBack onPopPinglunCallBack) {
		this.onPopPinglunCallBack = onPopPinglunCallBack;
	}

	public PopPinglun(View v, Context mContext) {
		this.v = v;
		View view = LayoutInflater.from(mContext).inflate(R.layout.pop_pinglun, null);
		this.popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		ev_pop_pinglun = (EditText) view.findViewById(R.id.ev_pop_pinglun);
		TextView tv_pop_pinglun_ok = (TextView) view.findViewById(R.id.tv_pop_pinglun_ok);
		TextView tv_pop_pinglun_back = (TextView) view.findViewById(R.id.tv_pop_pinglun_back);

		tv_pop_pinglun_ok.setOnClickListener(this);
		tv_pop_pinglun_back.setOnClickListener(this);
	}

	public void showAsDropDown() {
		this.popupWindow.setBackgroundDrawable(new BitmapDrawable());
		this.popupWindow.setOutsideTouchable(true);
		this.popupWindow.setFocusable(true); 
		// v is used only to find the window to attach to. Gravity.TOP with zero offsets places the
		// popup at the top of that window.
		this.popupWindow.showAtLocation(v, Gravity.TOP, 0, 0);
		this.popupWindow.update();
	}

	public void dismiss() {
		this.popupWindow.dismiss();
	}

	@Override
	public void onClick(View v) {
		// With no callback set, clicks do nothing at all, not even closing the popup.
		if (onPopPinglunCallBack != null) {
			switch (v.getId()) {
				case R.id.tv_pop_pinglun_ok:
					// OK passes the EditText so the receiver can read the typed comment. Back
					// passes the clicked view, so the receiver must check the view's id or type to
					// tell the two cases apart.
					onPopPinglunCallBack.onPopPinglunCallBack(ev_pop_pinglun);
				break;
				case R.id.tv_pop_pinglun_back:
					onPopPinglunCallBack.onPopPinglunCallBack(v);
				break;
			}
		}
	}

	public interface OnPopPinglunCallBack {
		public void onPopPinglunCallBack(View v);
	}
}
