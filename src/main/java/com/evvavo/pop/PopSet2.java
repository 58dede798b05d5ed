/*
 * Builds a full-width popup of up to three buttons from an array of labels and shows it over an
 * anchor view. The constructor inflates the layout and labels the buttons once, so the same
 * instance can be shown and dismissed repeatedly. Clicks on labelled buttons are forwarded to an
 * optional sink registered with setOnPopSetSink, which identifies the button from the view it
 * receives.
 */
package com.evvavo.pop;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.elsanix.yoga.R;

/**
 * 底部弹出的按钮菜单. 按钮文字依次放在 btn_pop_set_1、btn_pop_set_2、btn_pop_set_3 上, 多余的按钮隐藏
 */
public class PopSet2 implements View.OnClickListener {

	private View v;
	private PopupWindow popupWindow;
	private OnPopSetSink onPopSetSink;

	/**
	 * v is only the anchor for showAtLocation.
	 */
	public PopSet2(View v, Context context, String[] texts) {
		this.v = v;
		View view = LayoutInflater.from(context).inflate(R.layout.pop_set2, null);
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		int[] ids = { R.id.btn_pop_set_1, R.id.btn_pop_set_2, R.id.btn_pop_set_3 };
		// Labels map by position: with two texts, buttons one and two get them and a listener, and
		// the third is hidden; texts beyond three are ignored.
		for (int i = 0; i < ids.length; i++) {
			Button btn = (Button) view.findViewById(ids[i]);
			if (i < texts.length) {
				btn.setText(texts[i]);
				btn.setOnClickListener(this);
			} else {
				btn.setVisibility(View.GONE);
			}
		}
	}

	public void setOnPopSetSink(OnPopSetSink onPopSetSink) {
		this.onPopSetSink = onPopSetSink;
	}

	/**
	 * Shown at the bottom of the window; outside touches dismiss it.
	 */
	public void showAsDropDown() {
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		popupWindow.update();
	}

	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * The popup does not dismiss itself; the sink tells the buttons apart by id.
	 */
	@Override
	public void onClick(View v) {
		// With no sink registered, clicks do nothing.
		if (onPopSetSink != null) {
			onPopSetSink.onPopSetSink(v);
		}
	}

	public interface OnPopSetSink {
		public void onPopSetSink(View v);
	}
}
