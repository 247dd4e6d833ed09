/*
 * Routes android.util.Log calls through one static on/off switch, using the game's tag when none
 * is given.
 */
package com.pelleto.core.Common;

import android.util.Log;

public class Logger {
	static final String TAG = GameConfig.LoggerTag;
	
	/**
	 * Starts false; CoreActivity's static initializer overwrites it from GameConfig before the
	 * activity runs.
	 */
	static boolean m_logEnabled = false; 
	
	public static void setLogEnabled(boolean isEnabled) {
		m_logEnabled = isEnabled;
	}
	
	public static void d(String text) {
		if (m_logEnabled) Log.d(TAG, text);
	}
	
	public static void d(String tag, String text) {
		if (m_logEnabled) Log.d(tag, text);
	}
	
	public static void e(String tag, String text) {
		if (m_logEnabled) Log.e(tag, text);
	}
	
	public static void w(String tag, String text) {
		if (m_logEnabled) Log.w(tag, text);
	}
	public static void e(String text) {
		if (m_logEnabled) Log.e(TAG, text);
	}
	
	public static void e(Exception ex) {
		// The message is built only when logging is enabled; an exception whose getMessage is null
		// yields the text null.
		if (m_logEnabled) Log.e(TAG, ex.getMessage() + " " + ex.getStackTrace());
	}

	public static void e(String tag, Exception ex) {
		if (m_logEnabled) Log.e(tag, ex.getMessage() + " " + ex.getStackTrace());
	}

}
