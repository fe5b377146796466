// Stand-in for Baidu's LocationClient (the device's location service). This machine has no
// location source, so the host gives one: with system property location=lat,lng,city (e.g.
// -Dlocation=34.62,112.45,洛阳市) start() reports that fix to the listeners; without it, none.
package com.baidu.location;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	private boolean started;
	private LocationClientOption option;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();

	public LocationClient(Context context) {
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void start() {
		started = true;
		String given = System.getProperty("location");
		if (given != null && !given.isEmpty()) {
			String[] f = given.split(",", 3);
			BDLocation fix = new BDLocation(BDLocation.TypeNetWorkLocation, Double.parseDouble(f[0].trim()),
					Double.parseDouble(f[1].trim()), f[2].trim(), f[2].trim());
			// Listeners hear the fix inside start(), not later as they do from Baidu's client.
			for (BDLocationListener l : new ArrayList<BDLocationListener>(listeners)) {
				l.onReceiveLocation(fix);
			}
		}
	}

	public void stop() {
		started = false;
	}

	public boolean isStarted() {
		return started;
	}
}
