package com.evvavo.ui.home.finecenter;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.beans.FineCenterDataBean;
import com.evvavo.ui.BaseFragment;

import java.util.ArrayList;

/**
 * Shows the HTML remark of the first item in the list passed to its constructor.
 */
@SuppressLint("ValidFragment")
public class FineCenterFragment extends BaseFragment {
	ArrayList<FineCenterDataBean> list;
	private WebView wv_fine_center_reamrk;
	private MyApplication application;
	public FineCenterFragment(){
		
	}
	/**
	 * The list must come through this constructor and hold at least one item. The remark of
	 * list.get(0) travels in the arguments, which the system hands back when it recreates the
	 * fragment through the no-argument constructor; prepareData reads it there.
	 */
	public FineCenterFragment(ArrayList<FineCenterDataBean> list) {
		this.list = list;
		Bundle args = new Bundle();
		args.putString("remark", list.get(0).getRemark());
		setArguments(args);
	}
	@Override
	protected void loadViewLayout(LayoutInflater inflater, ViewGroup viewGroup) {
		view = inflater.inflate(R.layout.fine_center_other, null);
		application = (MyApplication) getActivity().getApplication();
	}
	@Override
	protected void onMyClick(View v) {}
	@Override
	protected void findViewAddListener() {
		wv_fine_center_reamrk = (WebView) view.findViewById(R.id.wv_fine_center_reamrk);
	}
	@Override
	protected void prepareData() {
		application = (MyApplication) getActivity().getApplication();
		// Root-relative image paths are made absolute because the WebView gets no base URL.
		String str = "src=\"http://images.example/";
		String body = getArguments().getString("remark").replace("src=\"/", str);
		wv_fine_center_reamrk.loadDataWithBaseURL(null, body, "text/html", "utf-8", null);
	}
}
