/*
 * Supplies wheel picker rows from a list of AddAddressBean, labelling each row with the bean's
 * name.
 */
package com.evvavo.adapter;

import com.evvavo.beans.AddAddressBean;

import java.util.List;

import kankan.wheel.widget.WheelAdapter;

/**
 * 省、市、区选择滚轮的数据, 显示每项的名称
 */
public class AddAddressAdapter implements WheelAdapter {

	private List<AddAddressBean> list;

	public AddAddressAdapter(List<AddAddressBean> list) {
		this.list = list;
	}

	@Override
	public int getItemsCount() {
		// A null list counts as zero rows instead of throwing.
		return list == null ? 0 : list.size();
	}

	@Override
	public String getItem(int index) {
		return list.get(index).getName();
	}
}
