/*
 * Shows a venue information screen: setControlBasis titles it with the shopName extra and keeps
 * the shopID extra, then prepareData attaches a NearInfoAdapter built from this activity to the
 * list view.
 */
package com.evvavo.ui.near;

import android.widget.ListView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.adapter.NearInfoAdapter;
import com.evvavo.ui.BaseUI;

@ContentView(value = R.layout.near_info)
public class NearInfoUI extends BaseUI {
    @ViewInject(value = R.id.mlv_near_info)
    private ListView mlv_near_info;

    // 场馆id
    private String shopID;

    @Override
    protected void back() {
        finish();
    }

    @Override
    protected void setControlBasis() {
        shopID = getIntent().getStringExtra("shopID");
        setTitle(getIntent().getStringExtra("shopName"));
    }

    @Override
    protected void prepareData() {
        // The adapter receives only the activity, not shopID or any fetched data.
        NearInfoAdapter nearInfoAdapter = new NearInfoAdapter(this);
        mlv_near_info.setAdapter(nearInfoAdapter);
    }
}
