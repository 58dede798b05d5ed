// Stand-in for the Baidu location SDK (com.baidu.location), written from the app's calls: hands the
// platform LocationManager's newest last known fix (any provider) to the listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Handler main = new Handler(Looper.getMainLooper());
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private final Runnable scan = this::locate;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		locate();
	}

	public void stop() {
		started = false;
		main.removeCallbacks(scan);
	}

	private void locate() {
		final LocationClientOption opt = option;
		new Thread(() -> {
			final BDLocation result = lastKnown(opt.isNeedAddress);
			main.post(() -> {
				if (!started)
					return;
				// When no provider has a last known fix, the listeners get no call at all. The
				// Baidu SDK instead calls back with a BDLocation whose location type reports the
				// failure.
				if (result != null)
					for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners))
						l.onReceiveLocation(result);
				if (started && opt.scanSpan >= 1000)
					main.postDelayed(scan, opt.scanSpan);
			});
		}, "LocationClient").start();
	}

	private BDLocation lastKnown(boolean needAddress) {
		LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : lm.getAllProviders()) {
			try {
				Location l = lm.getLastKnownLocation(provider);
				if (l != null && (best == null || l.getTime() > best.getTime()))
					best = l;
			} catch (SecurityException e) {
				// 没有定位权限
			}
		}
		if (best == null)
			return null;
		String addr = null;
		if (needAddress && Geocoder.isPresent()) {
			try {
				List<Address> list = new Geocoder(context).getFromLocation(best.getLatitude(), best.getLongitude(), 1);
				if (list != null && !list.isEmpty()) {
					Address a = list.get(0);
					StringBuilder sb = new StringBuilder();
					for (int i = 0; i <= a.getMaxAddressLineIndex(); i++)
						sb.append(a.getAddressLine(i));
					addr = sb.toString();
				}
			} catch (Exception e) {
				// 取不到地址时只给坐标
			}
		}
		return new BDLocation(best.getLatitude(), best.getLongitude(), addr);
	}
}
