/*
 * Binds venue beans to list rows showing an image, name, address, price and distance, and shows no
 * more than the first 15 venues. setVenues replaces the held list and calls notifyDataSetChanged,
 * so the list view calls getCount and getView again. Until setVenues is called, getCount returns 0
 * and no row is built. BitmapUtils loads each row image and shows the near_ico drawable while it
 * loads or after it fails.
 */
package com.evvavo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.VenueIntroductionBean;

import java.text.DecimalFormat;
import java.util.List;

public class NearAdapter extends BaseAdapter{
	private List<VenueIntroductionBean> venues;
	private LayoutInflater inflater;
	private BitmapUtils bitmapUtils;
	
	public List<VenueIntroductionBean> getVenues() {
		return venues;
	}

	public void setVenues(List<VenueIntroductionBean> venues) {
		this.venues = venues;
		this.notifyDataSetChanged();
	}
	
	public NearAdapter(Context context){
		inflater = LayoutInflater.from(context);
		bitmapUtils = new BitmapUtils(context);
		bitmapUtils.configDefaultLoadingImage(R.drawable.near_ico);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.near_ico);
	}

	@Override
	public int getCount() {
		// Caps the row count at 15: a list of 40 venues shows 15 rows, and a list of 3 shows 3.
		if(venues == null){
			return 0;			
		}else if(venues.size() < 15){
			return venues.size();
		}else{
			return 15;
		}
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, with its children looked up again on every call. All
		// five fields are overwritten each time, so nothing from the previous venue stays on
		// screen.
		if(convertView == null){
			convertView = inflater.inflate(R.layout.near_item, null);
		}
		ImageView near_item_img = (ImageView) convertView.findViewById(R.id.near_item_img);
		bitmapUtils.display(near_item_img, venues.get(position).getShopImageMin());
		TextView near_item_content = (TextView) convertView.findViewById(R.id.near_item_content);		
		near_item_content.setText(venues.get(position).getShopAdress());
		TextView near_item_price = (TextView) convertView.findViewById(R.id.near_item_price);
		near_item_price.setText("￥"+venues.get(position).getShopPrice());
		TextView near_item_title = (TextView) convertView.findViewById(R.id.near_item_title);
		near_item_title.setText(venues.get(position).getShopName());
		TextView near_item_distance = (TextView) convertView.findViewById(R.id.near_item_distance);
		// The distance string is divided by 1000 before the km suffix is added: "1234" becomes
		// 1.234 and prints as 1.23km. A null or non-numeric string makes parseDouble throw.
		double distance = Double.parseDouble(venues.get(position).getShopDistance())/1000;
		DecimalFormat df = new DecimalFormat("0.00"); 
		near_item_distance.setText(df.format(distance)+"km");
		return convertView;
	}

}
