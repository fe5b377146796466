/*
 * Shows a shop's name and address and, when a current location and shop coordinates both exist,
 * adds the straight-line distance to the address. The back button only closes the screen.
 */
package com.evvitix.autocitytime;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.evvitix.autocitytime.common.model.MapModel;
import com.evvitix.citytest.R;

import java.text.DecimalFormat;

/**
 * 地图页：显示商家名称、地址与距当前位置的距离(x 经度, y 纬度)。地图本身只是占位区域。
 */
public class AmapActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basicmap_activity);
		Bundle bundle = getIntent().getExtras();
		if (bundle == null) {
			finish();
			return;
		}
		// Missing keys read as 0.0, so both values being zero means there are no coordinates. x is
		// passed as longitude and y as latitude.
		double x = bundle.getDouble("x");
		double y = bundle.getDouble("y");
		((TextView) findViewById(R.id.tv_brand_name)).setText(bundle.getString("shopname"));
		String address = bundle.getString("address");
		MapModel map = BaseApplication.getInstance().getMapModel();
		if (map != null && (x != 0 || y != 0)) {
			long meters = (long) DistanceUtil.getDistance(new LatLng(map.getLatitude(), map.getLongitude()), new LatLng(y, x));
			// Whole meters are shown below 1000, otherwise kilometers to one decimal: 850 gives
			// "850m" and 1234 gives "1.2km".
			address += "  " + (meters < 1000 ? meters + "m" : new DecimalFormat("0.0").format(meters / 1000.0) + "km");
		}
		((TextView) findViewById(R.id.tv_brand_address)).setText(address);
		findViewById(R.id.btn_map_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
