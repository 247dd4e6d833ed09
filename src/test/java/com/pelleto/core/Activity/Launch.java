/*
 * Shared test helpers. app() is Robolectric's application. flight(intent) launches a Flight,
 * optionally with a starting intent. log(tag) returns, in order, the messages ShadowLog holds for
 * one tag.
 */
package com.pelleto.core.Activity;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.Signature;

import com.pelleto.flight.Flight;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** Starts Flight as Android does (create, start, resume), for an app with a signing certificate as installed. */
class Launch {
	static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	static ActivityController<Flight> flight(Intent intent) {
		// Set on every call, before setup, so any code reading the package's signatures at startup
		// finds one.
		shadowOf(app().getPackageManager()).getInternalMutablePackageInfo(app().getPackageName()).signatures =
				new Signature[] { new Signature("30820101") };
		return Robolectric.buildActivity(Flight.class, intent).setup();
	}

	static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}
}
