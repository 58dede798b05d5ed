/*
 * Gets the device location once with the Baidu location SDK and lists venues near it; tapping a
 * venue opens its detail screen. prepareData shows the progress dialog, then configures and starts
 * a LocationClient. The first fix reaches MyLocationListener, which shows the address, calls
 * getNet with latitude and longitude, and then unregisters itself and stops the client. getNet
 * fetches venues for those coordinates, fills the adapter and dismisses the dialog opened in
 * prepareData on every path, so the dialog spans both the location wait and the request.
 */
package com.evvavo.ui.near;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.elsanix.yoga.R;
import com.evvavo.MyApplication;
import com.evvavo.adapter.NearAdapter;
import com.evvavo.beans.BaseBean;
import com.evvavo.beans.VenueIntroductionBean;
import com.evvavo.ui.BaseUI;
import com.evvavo.ui.home.fine.ChangguanNameUI;
import com.evvavo.utils.Log;
import com.evvavo.utils.Utils;
import com.evvavo.views.MyListView;

import java.util.List;

/**
 * 附近界面
 */
@ContentView(value = R.layout.near)
public class NearUI extends BaseUI implements AdapterView.OnItemClickListener {

    /**
     * Holds the venues from the last successful request; onItemClick reads shopID and shopName
     * from it by position.
     */
    private NearAdapter nearAdapter;

    @ViewInject(value = R.id.mlv_near)
    private MyListView mlv_near;// 附近的场馆

    @ViewInject(value = R.id.sv_near)
    private ScrollView sv_near;// 滚动

    @ViewInject(value = R.id.near_address)
    private TextView near_address;//附近场馆地址

    /**
     * 定位SDK的核心类
     */
    private LocationClient mLocationClient;

    /**
     * Assigned in setControlBasis; getNet takes the HTTP client from it, so it must be set before
     * the first location callback arrives.
     */
    private MyApplication application;


    /**
     * 定位SDK监听函数
     */
    public BDLocationListener myListener = new MyLocationListener();


    /**
     * 返回按钮
     */
    @Override
    protected void back() {
        exit();
    }

    @Override
    protected void setControlBasis() {
        setTitle("附近的馆");
        setVisibility();

        application = (MyApplication) getApplication();
    }

    @Override
    protected void prepareData() {
        nearAdapter = new NearAdapter(this);
        mlv_near.setAdapter(nearAdapter);
        mlv_near.setOnItemClickListener(this);
        // 每次进入在最上面
        sv_near.smoothScrollTo(0, 0);
        Log.e("==========onResume=========");


        //显示提示框
        Utils.getUtils().showProgressDialog(NearUI.this,null);

        // 声明LocationClient类
        mLocationClient = new LocationClient(getApplicationContext());
        // 注册监听函数
        mLocationClient.registerLocationListener(myListener);

        // 配置定位SDK各配置参数，比如定位模式、定位时间间隔、坐标系类型等
        LocationClientOption option = new LocationClientOption();
        // 可选，是否需要地址信息，默认为不需要，即参数为false
        // 如果开发者需要获得当前点的地址信息，此处必须为true
        option.setIsNeedAddress(true);
        // bd09ll gives Baidu latitude/longitude coordinates, which getNet forwards to the server
        // unchanged.
        option.setCoorType("bd09ll");
        // The 1,800,000 ms span would repeat fixes every 30 minutes, but the listener stops the
        // client after its first callback, so only one fix is used.
        option.setScanSpan(1800000);//设置定位时间间隔
        option.setTimeOut(10000);//设置超时时间
        mLocationClient.setLocOption(option);
        // 开启定位SDK
        mLocationClient.start();

    }

    /**
     * 附近场馆的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the adapter's venue list directly, so the list and adapter must stay
        // aligned for the right shop to open.
        intent.putExtra("shopID", nearAdapter.getVenues().get(position).getShopID());
        intent.putExtra("shopName", nearAdapter.getVenues().get(position).getShopName());
        intent.setClass(this, ChangguanNameUI.class);
        startActivity(intent);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }

    public void getNet(String lat, String lon) {
        // The dialog was opened in prepareData before locating, so it has to be closed on this
        // early return as well.
        if (!Utils.getUtils().isNetworkConnected(this)) {
            makeText("请检查网络连接是否正常");
            // 关闭定位前显示的提示框
            Utils.getUtils().dismissDialog();
            return;
        }
        // 接口名
        String module = getString(R.string.get_about_venues);
        // 封装连接
        String url = getResources().getString(R.string.service_host_address).concat(
                module);

        // 请求参数
        RequestParams params = new RequestParams();
        // Both coordinates arrive as strings built by concatenating a double with "", e.g. 39.9
        // becomes "39.9".
        params.addQueryStringParameter("lon", lon);
        params.addQueryStringParameter("lat", lat);
        application.getHttpUtils().send(HttpRequest.HttpMethod.GET, url, params, new RequestCallBack<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                // Strips the underscore after an opening quote so the keys match BaseBean before
                // parsing.
                responseInfo.result = responseInfo.result.replaceAll("\"_", "\"");
                Log.e(responseInfo.result);
                // 把返回的结果解析为基类
                BaseBean baseBean = JSONObject.parseObject(responseInfo.result, BaseBean.class);
                if (baseBean.getSuccess()) {
                    List<VenueIntroductionBean> venues = JSONArray.parseArray(baseBean.getData(), VenueIntroductionBean.class);
                    // Replaces the whole list; onItemClick's positions refer to this new list from
                    // here on.
                    nearAdapter.setVenues(venues);

                } else {
                    makeText(baseBean.getError_msg());
                }
                Utils.getUtils().dismissDialog();
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                makeText("连接服务器失败");
                Utils.getUtils().dismissDialog();
            }
        });
    }


    /**
     * 实现定位回调
     *
     */
    class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            Log.e("=======" + location.getLatitude() + "=======" + location.getLongitude());
            // getAddrStr carries text because setIsNeedAddress(true) was set on the client
            // options.
            near_address.setText(location.getAddrStr());
            getNet(location.getLatitude() + "", location.getLongitude() + "");
            // Unregistering and stopping after the first fix makes this a one-shot lookup, so the
            // 30-minute scan span never triggers a second request.
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }

    }
}
