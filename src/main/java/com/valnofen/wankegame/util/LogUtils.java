/*
 * Thin wrappers over android.util.Log at error, debug and info levels that log an empty string in
 * place of a null message.
 */
package com.valnofen.wankegame.util;

import android.util.Log;

public class LogUtils {
	public static void logError(String tag, String message) {
		Log.e(tag, message != null ? message : "");
	}
	
	public static void logDebug(String tag, String message) {
		Log.d(tag, message != null ? message : "");
	}

	public static void logInfo(String tag, String message) {
		Log.i(tag, message != null ? message : "");
	}
}
