package com.evvavo.views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 可下拉刷新、上拉加载的LinearLayout，头部和尾部由addHeader/addFooter加上
 */
public class PullLinearLayout extends PullLayout {

	public PullLinearLayout(Context context) {
		this(context, null);
	}

	public PullLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addHeader() {
		addHeaderView();
	}

	public void addFooter() {
		addFooterView();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerListener = listener;
	}

	public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
		footerListener = listener;
	}

	@Override
	void fire(boolean head) {
		if (head) {
			((OnHeaderRefreshListener) headerListener).onHeaderRefresh(this);
		} else {
			((OnFooterRefreshListener) footerListener).onFooterRefresh(this);
		}
	}

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(PullLinearLayout view);
	}

	public interface OnFooterRefreshListener {
		void onFooterRefresh(PullLinearLayout view);
	}
}
