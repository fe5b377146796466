/*
 * A LinearLayout base for ad views that holds one click callback; subclasses pass the tapped page
 * view to mInterface.setAdvertisement when a callback has been set.
 */
package com.evvitix.autocitytime.dynamic.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class DynamicAdsView extends LinearLayout {

	/**
	 * Null until setAdvertisementOnclik runs; subclasses read it while they build their pages.
	 */
	protected AdvertisementOnclik mInterface;

	public DynamicAdsView(Context context) {
		super(context);
	}

	public DynamicAdsView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DynamicAdsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public static interface AdvertisementOnclik {
		void setAdvertisement(View v);
	}

	public void setAdvertisementOnclik(AdvertisementOnclik i) {
		mInterface = i;
	}
}
