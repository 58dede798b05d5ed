/*
 * Abstract fragment base that fixes the order of subclass hooks. onCreateView calls
 * loadViewLayout, then findViewAddListener, then returns the protected view field, so
 * loadViewLayout must assign view. prepareData runs on every resume, and every click is forwarded
 * to onMyClick.
 */
package com.evvavo.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

/**
 * 封装的Fragment
 * 
 */
public abstract class BaseFragment extends Fragment implements
		View.OnClickListener
{
	protected LayoutInflater inflater;
	protected View view;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// Runs on every resume, not just the first, so data reloads each time the user returns to
		// the fragment.
		prepareData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		// If loadViewLayout leaves view null, the fragment ends up with no view.
		loadViewLayout(inflater, container);

		findViewAddListener();

		return view;
	}

	@Override
	public void onClick(View v)
	{
		onMyClick(v);
	}

	@Override
	public void startActivity(Intent intent)
	{
		// Starts the activity through the host activity, so the fragment must be attached when
		// this is called.
		getActivity().startActivity(intent);

	}

	/**
	 * 初始化时加载布局使用
	 */
	protected abstract void loadViewLayout(LayoutInflater inflater,
			ViewGroup container);

	/**
	 * 查找加载控件的地方使用
	 */
	protected abstract void findViewAddListener();

	/**
	 * 当控件被点击时使用
	 */
	protected abstract void onMyClick(View v);

	/**
	 * 加载数据使用
	 */
	protected abstract void prepareData();

	/**
	 * 显示提示
	 */
	protected void makeText(String msg)
	{
		Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
	}
}
