package com.pelleto.flight;

import android.os.Bundle;

import com.pelleto.core.Activity.CoreActivity;

public class Flight extends CoreActivity {
	static {
		System.loadLibrary("game");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set by FuelNotification and DailyNotification, so the two launches tell apart in analytics.
		String startFrom = getIntent().getStringExtra("StartFromLocalNotification");
		if (startFrom != null) {
			mFlurryWrapper.AnalyticsEventSend(startFrom);
		}
	}
}
