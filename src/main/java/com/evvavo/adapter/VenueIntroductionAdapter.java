/*
 * Lists venues from VenueIntroductionBean entries, each row showing the shop name, a thumbnail
 * from BitmapUtils and the shop phone number. Tapping the phone area opens a confirmation dialog
 * whose positive button starts a call to that number; tapping the image opens ChangguanNameUI with
 * the shop's id and name as extras. Both listeners are attached anew on each bind, replacing those
 * set for the row's previous position, so a recycled row acts for the position it now shows. The
 * list is given through setVenues and may be extended with addData.
 */
package com.evvavo.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.elsanix.yoga.R;
import com.evvavo.beans.VenueIntroductionBean;
import com.evvavo.ui.home.fine.ChangguanNameUI;

import java.util.List;

/**
 * 场馆介绍的adapter
 */

public class VenueIntroductionAdapter extends BaseAdapter {
    private LayoutInflater inflater;

    private List<VenueIntroductionBean> venues;

    public List<VenueIntroductionBean> getVenues() {
        return venues;
    }

    public void setVenues(List<VenueIntroductionBean> venues) {
        this.venues = venues;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place and redraws; setVenues must have supplied a non-null
     * list first.
     */
    public void addData(List<VenueIntroductionBean> venues) {
        this.venues.addAll(venues);
        notifyDataSetChanged();
    }

    private BitmapUtils bitmapUtils;
    /**
     * Needed beyond inflation: the dialog is built on it, and both click handlers start activities
     * from it.
     */
    private Context context;

    /**
     * Row holder stored in the view tag.
     */
    public class ListItem {
        public TextView tv1;
        public TextView tv3;
        public LinearLayout ll;
        public ImageView iv;
    }

    public VenueIntroductionAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        bitmapUtils = new BitmapUtils(context);
        bitmapUtils.configDefaultLoadingImage(R.drawable.near_info_item);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.near_info_item);
    }

    @Override
    public int getCount() {
        return venues == null ? 0 : venues.size();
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
        ListItem l;
        if (convertView == null) {
            l = new ListItem();
            convertView = inflater.inflate(R.layout.venue_introduction_item, null);
            l.tv1 = (TextView) convertView.findViewById(R.id.tv_shop_name);
            l.ll = (LinearLayout) convertView.findViewById(R.id.ll_shop_phone);
            l.tv3 = (TextView) convertView.findViewById(R.id.tv_shop_telephone);
            l.iv = (ImageView) convertView.findViewById(R.id.iv_shop_img);
            convertView.setTag(l);
        } else {
            l = (ListItem) convertView.getTag();
        }
        l.tv1.setText(venues.get(position).getShopName());
        bitmapUtils.display(l.iv, venues.get(position).getShopImageMin());
        l.tv3.setText(venues.get(position).getShoptel());

        // The number is read back from the text view after it was set, so the dialog gets the
        // displayed text of the current position.
        final String num = l.tv3.getText().toString();
        // Position frozen in a final local so the image listener can look up this row's bean when
        // clicked later.
        final int p=position;
        // Confirm before placing the call
        l.ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(num).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_CALL places the call directly rather than opening the dialer, and
                        // needs the CALL_PHONE permission.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + num));
                        context.startActivity(intent);
                    }
                }).setNegativeButton("取消", null);
                builder.show();
            }
        });

        l.iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ChangguanNameUI.class);
                // The list is read at click time, so if venues has been replaced in the meantime,
                // p indexes the new list.
                intent.putExtra("shopID", venues.get(p).getShopID());
                intent.putExtra("shopName", venues.get(p).getShopName());
                context.startActivity(intent);
            }
        });
        return convertView;
    }
}
