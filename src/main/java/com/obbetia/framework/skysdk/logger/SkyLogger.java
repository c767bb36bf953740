package com.obbetia.framework.skysdk.logger;

import android.util.Log;

/**
 * Writes the SDK's log lines to Android's log.
 */
public class SkyLogger {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}
}
