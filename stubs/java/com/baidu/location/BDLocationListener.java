// Stand-in for Baidu's BDLocationListener: receives location fixes from LocationClient.
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
